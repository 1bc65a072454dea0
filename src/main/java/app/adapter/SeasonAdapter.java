/*
 * Shows a title's seasons as collapsible rows; opening a row fills its horizontal episode list
 * with a DialogHost adapter. Seasons with more than pageSize episodes also get a row of page tabs
 * from SeasonPagerAdapter, and a tab selection calls back onPageSelected to swap in that page's
 * episodes. Opening and closing animate the episode container's height over 400 ms, and opening
 * one season collapses the previously open one, tracked through expandedHolder and
 * expandedPosition. heightAnimator and heightDp are shared by every row, and setupEpisodePages
 * rebuilds them before each expand starts the animator. The context must implement
 * DialogHost.ClickListener, because every episode adapter casts it to that type.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.baz.R;
import org.velvinia.baz.models.SesonModel;
import org.velvinia.baz.models.single_details.Genre;

public class SeasonAdapter extends RecyclerView.Adapter implements SeasonPagerAdapter.PageSelectListener {

    /**
     * The seasons of this adapter's title; each adapter keeps its own.
     */
    private List seasons;
    Context context;
    /**
     * One list shared by all paged seasons; each paged setup clears and refills it, then passes it
     * to a new pager adapter.
     */
    List episodePages = new ArrayList();
    /**
     * Pixel value of heightDp from the most recent computation, used as the expand animator's end
     * height.
     */
    float dimensionPx;
    /**
     * Expand animator from 0 to dimensionPx; bind and every setup replace it, and each expand adds
     * a new update listener to whichever instance is current.
     */
    ValueAnimator heightAnimator;
    /**
     * A one-element array so the holder reference can be reassigned by the toggle lambdas; it
     * holds the currently open row and is null until one opens.
     */
    final SeasonAdapter.SeasonViewHolder[] expandedHolder = {null};
    /**
     * Static, so every SeasonAdapter pages at the same size: a season of 120 episodes gets 3 tabs.
     */
    static int pageSize = 50;
    /**
     * Kept per adapter. collapseOthers resets it to 100 after closing a season.
     */
    int expandedPosition = 100;
    /**
     * Height the episode area opens to: 205dp for a paged season and 155dp for a short one, set
     * each time a season is set up.
     */
    float heightDp = 155.0f;

    public SeasonAdapter(Context context, List seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public static class SeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        RecyclerView episodesView;
        RecyclerView pagesView;
        ImageView downloadAllButton, expandButton;
        RelativeLayout episodesContainer;
        LinearLayout moreLayout;
        RelativeLayout backgroundLayout;

        public SeasonViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            episodesView = (RecyclerView) view.findViewById(R.id.recyclerView);
            expandButton = (ImageView) view.findViewById(R.id.btn_more);
            moreLayout = (LinearLayout) view.findViewById(R.id.more);
            downloadAllButton = (ImageView) view.findViewById(R.id.download_all);
            backgroundLayout = (RelativeLayout) view.findViewById(R.id.backgenre);
            pagesView = (RecyclerView) view.findViewById(R.id.recyclerViewpages);
            episodesContainer = (RelativeLayout) view.findViewById(R.id.sesonepisodes);
        }
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_seson, parent, false);
        return new SeasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindSeason((SeasonViewHolder) viewHolder, position);
    }

    public void bindSeason(final SeasonViewHolder holder, final int position) {
        SesonModel season = (SesonModel) seasons.get(position);
        holder.titleView.setText(season.getName());

        // The first season opens on bind and becomes the open holder, unless another season is
        // open by then.
        if (position == 0 && (expandedHolder[0] == null || expandedHolder[0] == holder)) {
            setupEpisodePages(holder, position);
            holder.episodesContainer.setVisibility(View.VISIBLE);
            holder.expandButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.minus_box_outline));
            expandedHolder[0] = holder;
        } else {
            holder.episodesContainer.setVisibility(View.GONE);
        }

        Resources resources = context.getResources();
        // Uses the heightDp left by the latest setup, which may belong to another season; the
        // toggles rebuild the animator through setupEpisodePages before starting it, so an expand
        // gets the right target.
        heightAnimator = ValueAnimator.ofInt(0,
                (int) (dimensionPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, resources.getDisplayMetrics())));

        holder.moreLayout.setOnClickListener(v -> onSeasonToggle(holder, position, v));
        holder.expandButton.setOnClickListener(v -> onEpisodeToggle(holder, position, v));
    }

    private void onSeasonToggle(SeasonViewHolder holder, int position, View v) {
        // Current visibility decides the direction: a visible container collapses, and a hidden
        // one is set up and expanded.
        if (holder.episodesContainer.getVisibility() == View.VISIBLE) {
            // Recording the closed row lets collapseOthers skip it if the same row is reopened
            // next: close season 2, then reopen it, and expandedPosition equals 2, so no collapse
            // runs on the row being opened.
            expandedPosition = position;
            holder.expandButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.plus_box_outline));
            // Starting from the measured height makes the shrink begin at the container's current
            // on-screen size.
            ValueAnimator heightAnimator2 = ValueAnimator.ofInt(
                    holder.episodesContainer.getMeasuredHeight(), 0);
            heightAnimator2.setDuration(400L);
            heightAnimator2.addUpdateListener(animation -> applyHeightForToggleCollapse(holder, animation));
            heightAnimator2.addListener(new CollapseEndListener(this, holder));
            heightAnimator2.start();
        } else {
            // Setup must come before the animator is used, because it replaces heightAnimator with
            // one sized for this season's height.
            setupEpisodePages(holder, position);
            holder.expandButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.minus_box_outline));
            heightAnimator.setDuration(400L);
            heightAnimator.addUpdateListener(animation -> applyHeightForToggleExpand(holder, animation));
            heightAnimator.start();
            // Made visible in the same pass as start(), so the animator's update callbacks then
            // grow the height from 0.
            holder.episodesContainer.setVisibility(View.VISIBLE);
            // Runs before expandedHolder is reassigned so it receives the previously open row, not
            // the one being opened.
            collapseOthers(expandedHolder[0], position);
            expandedHolder[0] = holder;
        }
    }

    /**
     * Writes each animated integer into the container's layout height and requests a layout pass;
     * the other three height helpers below do the same for their own animators.
     */
    private static void applyHeightForToggleCollapse(SeasonViewHolder holder, ValueAnimator animation) {
        holder.episodesContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        holder.episodesContainer.requestLayout();
    }

    private static void applyHeightForToggleExpand(SeasonViewHolder holder, ValueAnimator animation) {
        holder.episodesContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        holder.episodesContainer.requestLayout();
    }

    /**
     * Same open and close flow as onSeasonToggle, but wired to the expand button; here the minus
     * icon is set after the animation starts.
     */
    private void onEpisodeToggle(SeasonViewHolder holder, int position, View v) {
        if (holder.episodesContainer.getVisibility() == View.VISIBLE) {
            expandedPosition = position;
            holder.expandButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.plus_box_outline));
            ValueAnimator heightAnimator2 = ValueAnimator.ofInt(
                    holder.episodesContainer.getMeasuredHeight(), 0);
            heightAnimator2.setDuration(400L);
            heightAnimator2.addUpdateListener(animation -> applyHeightForSecondCollapse(holder, animation));
            heightAnimator2.addListener(new CollapseEndListenerAlt(this, holder));
            heightAnimator2.start();
        } else {
            setupEpisodePages(holder, position);
            heightAnimator.setDuration(400L);
            heightAnimator.addUpdateListener(animation -> applyHeightForSecondExpand(holder, animation));
            heightAnimator.start();
            holder.episodesContainer.setVisibility(View.VISIBLE);
            holder.expandButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.minus_box_outline));
            collapseOthers(expandedHolder[0], position);
            expandedHolder[0] = holder;
        }
    }

    private static void applyHeightForSecondCollapse(SeasonViewHolder holder, ValueAnimator animation) {
        holder.episodesContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        holder.episodesContainer.requestLayout();
    }

    private static void applyHeightForSecondExpand(SeasonViewHolder holder, ValueAnimator animation) {
        holder.episodesContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        holder.episodesContainer.requestLayout();
    }

    // Collapses the previously expanded season unless it is the one being toggled
    private void collapseOthers(SeasonViewHolder holder, int position) {
        // Nothing is collapsed when no row has opened yet (holder null) or when the row being
        // opened is the one recorded by its own last collapse.
        if (holder != null && expandedPosition != position) {
            holder.expandButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.plus_box_outline));
            ValueAnimator heightAnimator2 = ValueAnimator.ofInt(
                    holder.episodesContainer.getMeasuredHeight(), 0);
            heightAnimator2.setDuration(400L);
            heightAnimator2.addUpdateListener(animation -> applyHeightFromCollapse(holder, animation));
            heightAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    holder.episodesContainer.setVisibility(View.GONE);
                }
            });
            heightAnimator2.start();
            // Sets 100 as the value that means no row was just closed; it equals a real position
            // only when there are more than 100 seasons.
            expandedPosition = 100;
        }
    }

    private static void applyHeightFromCollapse(SeasonViewHolder holder, ValueAnimator animation) {
        holder.episodesContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        holder.episodesContainer.requestLayout();
    }

    public void setupEpisodePages(SeasonViewHolder holder, int seasonIndex) {
        SesonModel season = (SesonModel) seasons.get(seasonIndex);
        List sesonepiList = season.getList();

        // Only counts strictly above pageSize are paged, so a season of exactly 50 episodes shows
        // in one list without tabs.
        if (((SesonModel) seasons.get(seasonIndex)).getList().size() > pageSize) {
            // Long seasons are split into pages of pageSize episodes
            heightDp = 205.0f;
            Resources resources = context.getResources();
            heightAnimator = ValueAnimator.ofInt(0,
                    (int) (dimensionPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, resources.getDisplayMetrics())));
            holder.pagesView.setVisibility(View.VISIBLE);
            episodePages.clear();

            // Rounds up so a partial last page gets its own tab: 120 / 50 = 2.4 gives 3 pages.
            double pageCount = Math.ceil(
                    ((double) ((SesonModel) seasons.get(seasonIndex)).getList().size()) / pageSize);
            ((SesonModel) seasons.get(seasonIndex)).setpages((int) pageCount);

            // Builds one tab model per page with ids "0", "1", "2" and empty name and url.
            for (int j = 0; j < ((SesonModel) seasons.get(seasonIndex)).getpages(); j++) {
                Genre page = new Genre();
                page.setGenreId(String.valueOf(j));
                page.setName("");
                page.setUrl("");
                episodePages.add(page);
            }

            // The pager is given this holder and season index so that its selection callback can
            // tell which row to refill.
            SeasonPagerAdapter pagerAdapter = new SeasonPagerAdapter(episodePages, holder, seasonIndex);
            holder.pagesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.pagesView.setAdapter(pagerAdapter);
            pagerAdapter.setPageSelectListener(this);
            holder.pagesView.setItemViewCacheSize(25);

            List episodes = new ArrayList();
            // The first page always shows episodes 0 to 49; indexing up to pageSize is within
            // range because this branch requires more than pageSize episodes.
            for (int k = 0; k < pageSize; k++) {
                episodes.add(((SesonModel) seasons.get(seasonIndex)).getList().get(k));
            }

            DialogHost dialogHost = new DialogHost(context, episodes);
            holder.episodesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.episodesView.setAdapter(dialogHost);
            holder.episodesView.setItemViewCacheSize(50);
            // Throws ClassCastException unless the context implements DialogHost.ClickListener.
            dialogHost.setClickListener((DialogHost.ClickListener) context);
        } else {
            heightDp = 155.0f;
            heightAnimator = ValueAnimator.ofInt(0, (int) (dimensionPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                    context.getResources().getDisplayMetrics())));
            holder.pagesView.setVisibility(View.GONE);
            DialogHost dialogHost2 = new DialogHost(context, sesonepiList);
            holder.episodesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.episodesView.setAdapter(dialogHost2);
            holder.episodesView.setItemViewCacheSize(50);
            dialogHost2.setClickListener((DialogHost.ClickListener) context);
        }

        ((SesonModel) seasons.get(seasonIndex)).setloaded(1);
    }

    @Override
    public void onPageSelected(int pageIndex, SeasonViewHolder holder, int seasonIndex) {
        // Page 2 starts at 100; with 120 episodes, 100 + 50 exceeds 120, so the first branch
        // copies only episodes 100 to 119.
        int startIndex = pageIndex * pageSize;
        List episodes = new ArrayList();

        // Pages that fit copy exactly pageSize episodes; only the last partial page takes the
        // shorter remainder.
        if ((startIndex + pageSize) > ((SesonModel) seasons.get(seasonIndex)).getList().size()) {
            for (int i = startIndex; i < ((SesonModel) seasons.get(seasonIndex)).getList().size(); i++) {
                episodes.add(((SesonModel) seasons.get(seasonIndex)).getList().get(i));
            }
        } else {
            for (int j = startIndex; j < pageSize + startIndex; j++) {
                episodes.add(((SesonModel) seasons.get(seasonIndex)).getList().get(j));
            }
        }

        // The item view cache size set during setup belongs to the RecyclerView, so it still
        // applies when this new adapter is swapped in.
        DialogHost dialogHost = new DialogHost(context, episodes);
        holder.episodesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.episodesView.setAdapter(dialogHost);
        dialogHost.setClickListener((DialogHost.ClickListener) context);
    }
}
