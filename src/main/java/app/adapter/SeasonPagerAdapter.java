/*
 * Turns a list of Genre objects into numbered page buttons for one season. Each Genre's genre id
 * holds a zero-based page index, and the button shows that index plus one. A tap passes the index
 * to the PageSelectListener, together with the season's view holder and season index, which were
 * fixed when the adapter was made.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.baz.R;
import org.velvinia.baz.models.single_details.Genre;

/**
 * The page buttons of a long season (1, 2, ...); a tap shows that page's episodes.
 */
public class SeasonPagerAdapter extends RecyclerView.Adapter<SeasonPagerAdapter.PageViewHolder> {

    public interface PageSelectListener {
        void onPageSelected(int pageIndex, SeasonAdapter.SeasonViewHolder holder, int seasonIndex);
    }

    private final List pages;
    /**
     * The season row this pager belongs to; it is passed back untouched so the listener knows
     * which row to update.
     */
    private final SeasonAdapter.SeasonViewHolder seasonHolder;
    private final int seasonIndex;
    private PageSelectListener listener;

    public SeasonPagerAdapter(List pages, SeasonAdapter.SeasonViewHolder seasonHolder, int seasonIndex) {
        this.pages = pages;
        this.seasonHolder = seasonHolder;
        this.seasonIndex = seasonIndex;
    }

    public void setPageSelectListener(PageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // Example: a genre id of "0" gives page index 0 and the label "1". A non-numeric id throws
        // NumberFormatException during binding.
        int pageIndex = Integer.parseInt(((Genre) pages.get(position)).getGenreId());
        holder.nameView.setText(String.valueOf(pageIndex + 1));
        // Only the text view is clickable, not the whole row, and the listener must be set before
        // a tap.
        holder.nameView.setOnClickListener(v -> listener.onPageSelected(pageIndex, seasonHolder, seasonIndex));
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        PageViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.text_view_item_genre_title);
        }
    }
}
