/*
 * Binds CommonModel results to item_movie rows that show a title and a thumbnail. A click hands
 * the row's model to the MovieClickListener registered with setOnMovieClickListener, which leaves
 * navigation to the caller.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.velvinia.baz.R;
import org.velvinia.baz.network.model.CommonModel;

/**
 * Search results: poster and title; a click goes to the listener.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    public interface MovieClickListener {
        void onMovieClick(CommonModel model);
    }

    private final List<CommonModel> movies;
    private final Context context;
    /**
     * Set by setOnMovieClickListener and read only when a row is tapped, so it must be set before
     * the first tap.
     */
    private MovieClickListener listener;

    /**
     * Takes the list first and the context second, unlike the other adapters here. The list is
     * stored, not copied, so later changes need a notify call.
     */
    public MovieAdapter(List<CommonModel> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    public void setOnMovieClickListener(MovieClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        CommonModel model = movies.get(position);
        holder.titleView.setText(model.getTitle());
        Glide.with(context).load(model.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(holder.posterView);
        // Each bind replaces the click listener, so a recycled view reports the model now at its
        // position.
        holder.itemView.setOnClickListener(v -> listener.onMovieClick(model));
    }

    static class MovieViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView posterView;

        MovieViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.name);
            posterView = view.findViewById(R.id.image);
        }
    }
}
