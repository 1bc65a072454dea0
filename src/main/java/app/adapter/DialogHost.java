/*
 * Lists Episode objects as rows of card_subtitle that show only the episode name. The hosting
 * screen registers a ClickListener through setClickListener. Each bound row then forwards its own
 * episode to that listener when tapped, so the adapter does nothing with the choice itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.baz.R;
import org.velvinia.baz.models.single_details.Episode;

/**
 * The episodes of one season (or one page of it); a tap goes to the click listener.
 */
public class DialogHost extends RecyclerView.Adapter<DialogHost.EpisodeViewHolder> {

    public interface ClickListener {
        void onEpisodeClick(Episode episode);
    }

    private final Context context;
    private final List episodes;
    /**
     * Not final and unset until setClickListener is called. A tap calls whichever listener is set
     * at that moment, so set it before rows can be tapped.
     */
    private ClickListener listener;

    public DialogHost(Context context, List episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.card_subtitle, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        Episode episode = (Episode) episodes.get(position);
        holder.nameView.setText(episode.getEpisodesName());
        holder.itemView.setOnClickListener(v -> listener.onEpisodeClick(episode));
    }

    static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        EpisodeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
        }
    }
}
