/*
 * Shows watch-history entries as cards in a RecyclerView, each with the entry's title and a poster
 * loaded by Glide. Tapping a card opens DetailsActivity for that entry's id and video type.
 * Tapping the delete icon passes a rebuilt entry to the HistoryRepository ViewModel of the hosting
 * activity. The list comes from the caller and is read by position without being changed here.
 */
package app.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import history.HistoryRepository;
import history.WatchHistoryEntry;
import org.velvinia.baz.DetailsActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.utils.MyAppClass;

public class ContinueWatchingAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty default list is replaced by the constructor argument, so items is whatever list
     * the caller passed.
     */
    private List items = new ArrayList();
    private int selectedIndex = -1;
    /**
     * Looked up again on every delete tap from the ViewModel store of the activity that hosts the
     * tapped view, so it is null until the first delete.
     */
    HistoryRepository viewModel;

    public ContinueWatchingAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView posterView;
        private RelativeLayout parentLayout;
        private ImageView deleteButton;

        public ContinueWatchingViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.name);
            // Marquee scrolling runs only on a selected TextView, so this lets a long title scroll
            // if the layout sets marquee ellipsizing.
            titleView.setSelected(true);
            posterView = (ImageView) view.findViewById(R.id.image);
            parentLayout = (RelativeLayout) view.findViewById(R.id.lyt_parent);
            deleteButton = (ImageView) view.findViewById(R.id.delete);
        }
    }

    @Override
    public ContinueWatchingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_continue_watching, parent, false);
        return new ContinueWatchingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ContinueWatchingViewHolder) viewHolder, position);
    }

    public void bindItem(ContinueWatchingViewHolder holder, final int position) {
        final WatchHistoryEntry item = (WatchHistoryEntry) items.get(position);

        // A null entry returns before any setter runs, so a recycled holder keeps the previous
        // entry's title, poster and click listeners.
        if (item == null) return;

        holder.titleView.setText(item.getTitle());

        // Using the application context ties this image load to the app's lifecycle rather than to
        // the hosting screen.
        Glide.with(MyAppClass.getContext())
                .load(item.getImageUrl())
                .placeholder(R.drawable.poster_placeholder)
                .into(holder.posterView);

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("vType", item.getVideoType());
                intent.putExtra("id", item.getId());
                // CLEAR_TOP brings an existing DetailsActivity forward and finishes anything above
                // it instead of stacking another copy; NEW_TASK allows starting from a context
                // that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle animationBundle = ActivityOptions.makeCustomAnimation(
                        context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                context.startActivity(intent, animationBundle);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's context must be a FragmentActivity, or this cast throws a
                // ClassCastException.
                viewModel = ViewModelProviders
                        .of((FragmentActivity) v.getContext())
                        .get(HistoryRepository.class);

                // The delete call receives a new entry that copies only id, title, image URL and
                // video type from the shown one; the other constructor arguments get fixed values.
                WatchHistoryEntry updatedItem = new WatchHistoryEntry(
                        item.getId(), item.getTitle(), item.getImageUrl(), 0.0f, 0L, "", "mp4", item.getVideoType());
                viewModel.delete(updatedItem);
            }
        });
    }
}
