/*
 * Shows a grid of genres fetched in a single request with no paging. The fetch starts the first
 * time the fragment becomes visible, and swipe-to-refresh empties the list and fetches again
 * through reloadGenres. Each genre in the reply is turned into a CommonModels entry with its id,
 * title and image URL and appended to the list shared with GenreAdapter. A shimmer container shows
 * while loading and is hidden once a reply or a failure arrives, or when there is no connection. A
 * scroll listener adds up scroll distance to flip the isHeaderShown flag.
 */
package app.account;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.baz.MainActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.models.CommonModels;
import org.velvinia.baz.models.home_content.AllGenre;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.GenreApi;
import org.velvinia.baz.utils.DimenUtils;
import org.velvinia.baz.utils.GridSpacingDecoration;
import org.velvinia.baz.utils.NetworkChecker;

import app.adapter.GenreAdapter;

public class GenreListFragment extends Fragment {


    RecyclerView recyclerView;
    GenreAdapter genreAdapter;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout emptyLayout;
    TextView noItemText;
    MainActivity activity;
    RelativeLayout shimmerContainer;
    /**
     * The adapter reads this same list, so it is filled and cleared in place and the adapter is
     * then notified.
     */
    List genres = new ArrayList<>();
    /**
     * Adds up dy only in the direction that would flip isHeaderShown, and goes back to 0 on each
     * flip.
     */
    int scrollDy = 0;
    boolean isHeaderShown = true;
    /**
     * Set on the first visible hint so the genres are fetched only once through that path.
     */
    boolean isDataRequested = false;

    public GenreListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.genre_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isDataRequested) {
            isDataRequested = true;
            if (new NetworkChecker(getContext()).isConnected()) {
                this.loadGenres();
            } else {
                // The label text is the no_internet string.
                noItemText.setText(getString(R.string.no_internet));
                shimmerContainer.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity title is set to the genre string each time this view is created.
        requireActivity().setTitle(getString(R.string.genre));
        emptyLayout = view.findViewById(R.id.coordinator_lyt);
        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noItemText = view.findViewById(R.id.tv_noitem);
        // Default empty-state text; the no-connection paths replace it with no_internet, and it
        // stays that way until a new view is created.
        noItemText.setText(getString(R.string.no_item_found));

        // Landscape uses three columns with 10 dp spacing, and portrait uses two with 8 dp.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(3,
                    DimenUtils.dpToPx(getContext(), 10), true));
        } else {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(2,
                    DimenUtils.dpToPx(getContext(), 8), true));
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        genreAdapter = new GenreAdapter(activity, genres, "genre", "genre");
        recyclerView.setAdapter(genreAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs before this call's dy is added, so a flip happens one callback
                // after the threshold is passed. For example, with the header shown, dy 15 then 10
                // makes scrollDy 25, and the next call flips the flag and resets scrollDy.
                if (scrollDy > 20 && isHeaderShown) {
                    isHeaderShown = false;
                    scrollDy = 0;
                } else if (scrollDy < -20 && !isHeaderShown) {
                    isHeaderShown = true;
                    scrollDy = 0;
                }


                // Only movement toward a flip counts: downward while shown and upward while
                // hidden. Movement the other way is ignored rather than subtracted.
                if ((isHeaderShown && (dy > 0)) || (!isHeaderShown && (dy < 0))) {
                    scrollDy += dy;
                }
            }

        });

        swipeRefresh.setOnRefreshListener(() -> {
            this.reloadGenres();
        });
    }

    /**
     * The old list is cleared and the adapter notified before fetching, so the reload replaces the
     * list rather than appending to it. With no connection the shimmer and refresh spinner are
     * stopped and the no_internet text is shown.
     */
    private void reloadGenres() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.removeAllViews();
        recyclerView.setVisibility(View.GONE);
        recyclerView.clearAnimation();
        genres.clear();
        genreAdapter.notifyDataSetChanged();
        if (new NetworkChecker(getContext()).isConnected()) {
            this.loadGenres();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            shimmerContainer.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes one request with no page and no stale-reply check, and appends the results. Callers
     * that want a fresh list must clear it first, as reloadGenres does.
     */
    private void loadGenres() {
        GenreApi genreApi = RetrofitClient.getRetrofitInstance().create(GenreApi.class);
        Call<List<AllGenre>> allGenreCall = genreApi.getGenre("YOUR_API_KEY");
        allGenreCall.enqueue(new Callback<List<AllGenre>>() {
            @Override
            public void onResponse(Call<List<AllGenre>> call, Response<List<AllGenre>> response) {
                // Only status 200 is treated as success; every other code takes the error branch.
                if (response.code() == 200) {
                    shimmerContainer.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // On an empty reply the empty layout shows, while the list below is still made
                    // visible with no rows.
                    if (response.body().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < response.body().size(); i++) {
                        AllGenre allGenre = response.body().get(i);
                        // Each genre is copied field by field into the model the adapter displays.
                        CommonModels models = new CommonModels();
                        models.setId(allGenre.getGenreId());
                        models.setTitle(allGenre.getName());
                        models.setImageUrl(allGenre.getImageUrl());
                        genres.add(models);
                    }
                    genreAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.startLayoutAnimation();
                } else {
                    swipeRefresh.setRefreshing(false);
                    shimmerContainer.setVisibility(View.GONE);
                    // The empty layout shows whatever text the label holds at the time:
                    // no_item_found by default, or no_internet if a no-connection path set it
                    // earlier.
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<AllGenre>> call, Throwable t) {
                // A failed call is handled the same way as a non-200 reply.
                swipeRefresh.setRefreshing(false);
                shimmerContainer.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }


}
