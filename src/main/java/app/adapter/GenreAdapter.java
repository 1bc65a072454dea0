/*
 * Shows CommonModels items as tiles of layout_country_item_2, each with a title and a Glide-loaded
 * image. Tapping a tile starts ItemMovieActivity with the item's id and title plus the type string
 * given to the constructor. That activity asks the country API when the type is "country" and the
 * genre API otherwise, so one adapter serves both lists.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.velvinia.baz.ItemMovieActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.models.CommonModels;

/**
 * Tiles of genres (or countries) with name and image; a tap lists that item's titles.
 */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {

    private final Context context;
    private final List items;
    /**
     * Passed unchanged into every launched screen as the "type" extra; all tiles of one adapter
     * share it.
     */
    private final String type;

    public GenreAdapter(Context context, List items, String type, String layout) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_country_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        // Elements must be CommonModels; the cast throws for anything else.
        CommonModels model = (CommonModels) items.get(position);
        holder.nameView.setText(model.getTitle());
        Glide.with(context).load(model.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.iconView);
        // The lambda captures this row's model, so a recycled view gets a fresh listener for its
        // new item on each bind.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ItemMovieActivity.class);
            intent.putExtra("id", model.getId());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("type", type);
            context.startActivity(intent);
        });
    }

    static class GenreViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView iconView;

        GenreViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.genre_name_tv);
            iconView = view.findViewById(R.id.icon);
        }
    }
}
