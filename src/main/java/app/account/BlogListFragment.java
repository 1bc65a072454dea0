/*
 * Shows a paged list of blog entries fetched from a remote API and appends each page to a list the
 * adapter reads. The first request starts only the first time the fragment becomes visible to the
 * user, not when its view is created. Later pages are asked for when the list is scrolled to its
 * bottom, and swipe-to-refresh clears everything and starts again from page 1. The page, isLoading
 * and isLastPage fields are shared between the scroll listener, the refresh listener and the
 * network callbacks. The page number is raised before a request and lowered again when that
 * request fails, isLoading blocks overlapping page loads, and isLastPage stops paging once a short
 * page arrives.
 */
package app.account;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import org.velvinia.baz.models.home_content.Blog;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.TvSeriesApi;
import org.velvinia.baz.utils.DimenUtils;
import org.velvinia.baz.utils.GridSpacingDecoration;
import org.velvinia.baz.utils.NetworkChecker;

import app.adapter.BlogAdapter;

public class BlogListFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so rows change only by adding to or clearing
     * this list and then notifying the adapter; the field is never reassigned.
     */
    private List blogs = new ArrayList<>();
    private BlogAdapter adapter;
    private RelativeLayout emptyLayout;
    private ProgressBar itemProgressBar;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * isLoading is set only by the scroll listener before a next-page request, and cleared by
     * whichever callback handles the reply for the current page.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back with fewer than 15 items, and reset when a view is created and on
     * refresh.
     */
    private boolean isLastPage = false;
    /**
     * The page most recently asked for, starting at 1; callbacks compare their own page against it
     * to drop stale replies.
     */
    private int page = 1;
    private TextView noItemText;
    private MainActivity activity;
    /**
     * Set once on the first visible hint and never cleared, so later visibility changes do not
     * fetch again; initViews also reads it to show the list straight away.
     */
    boolean isDataRequested = false;
    ProgressBar loadingProgress;

    public BlogListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity)getActivity();
        return inflater.inflate(R.layout.fragment_list_dark, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the fragment is shown does it fetch; with no connection it shows the
        // no_internet text instead and makes no request.
        if (isVisibleToUser && !isDataRequested) {
            isDataRequested = true;
            if (new NetworkChecker(getContext()).isConnected()) {
                loadBlogs(page);
            } else {
                noItemText.setText(getResources().getString(R.string.no_internet));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLastPage = false;
        initViews(view);
    }

    private void initViews(View view) {
        loadingProgress = view.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.VISIBLE);
        itemProgressBar = view.findViewById(R.id.item_progress_bar);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        emptyLayout = view.findViewById(R.id.coordinator_lyt);
        noItemText = view.findViewById(R.id.tv_noitem);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        if (isDataRequested) {
            // A view made again after the first request shows the blogs already held.
            loadingProgress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Landscape lays out two columns and portrait one, both with 0 dp spacing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(2,
                    DimenUtils.dpToPx(getActivity(), 0), true));
        } else {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(1,
                    DimenUtils.dpToPx(getActivity(), 0), true));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BlogAdapter(getContext(), blogs);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                // canScrollVertically(1) is false once the list cannot move further down. For
                // example, with page 2 shown and no load running, reaching the bottom raises page
                // to 3 and requests page 3.
                if (!recyclerView1.canScrollVertically(1) && !isLoading && !isLastPage) {
                    emptyLayout.setVisibility(View.GONE);
                    page++;
                    isLoading = true;
                    itemProgressBar.setVisibility(View.VISIBLE);
                    loadBlogs(page);
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the callback treat the reply as the first page, so it
                // shows the list again or the empty view when nothing comes back.
                page = 1;
                emptyLayout.setVisibility(View.GONE);
                blogs.clear();
                recyclerView.removeAllViews();
                recyclerView.clearAnimation();
                recyclerView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(getContext()).isConnected()) {
                    isLastPage = false;
                    loadBlogs(page);
                } else {
                    noItemText.setText(getResources().getString(R.string.no_internet));
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The parameter shadows the field: callbacks keep the page this request was for and compare it
     * with the field, which holds the latest page asked for.
     */
    private void loadBlogs(int page) {
        TvSeriesApi tvSeriesApi = RetrofitClient.getRetrofitInstance().create(TvSeriesApi.class);
        Call<List<Blog>> blogCall = tvSeriesApi.getBlog("YOUR_API_KEY", page);
        blogCall.enqueue(new Callback<List<Blog>>() {
            @Override
            public void onResponse(Call<List<Blog>> call, Response<List<Blog>> response) {
                // A reply for a page asked before a refresh is dropped; the refresh's own reply
                // clears the flags.
                if (page != BlogListFragment.this.page) {
                    return;
                }
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // takes the error branch.
                if (response.code() == 200) {
                    isLoading = false;
                    itemProgressBar.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // A full page of 15 leaves paging open. So if the last real page holds exactly
                    // 15 items, one more request is made, returns 0 items and then sets this flag.
                    if (response.body().size() < 15) {
                        isLastPage = true;
                    }
                    // The empty view appears only for an empty first page; an empty later page
                    // leaves the rows already shown in place.
                    if (response.body().size() == 0 && BlogListFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // Items are appended in reply order after the rows already held.
                    for (int i = 0; i < response.body().size(); i++) {
                        blogs.add(response.body().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // Only the first page makes the list visible and plays the layout animation;
                    // later pages just appear through the notify call.
                    if (BlogListFragment.this.page == 1) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.startLayoutAnimation();
                    }
                } else {
                    isLoading = false;
                    itemProgressBar.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // A failure on a later page keeps the items already shown, and the next
                    // scroll asks for that page again.
                    if (BlogListFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        BlogListFragment.this.page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Blog>> call, Throwable t) {
                if (page != BlogListFragment.this.page) {
                    return;
                }
                // A failed call is handled the same way as a non-200 reply.
                isLoading = false;
                itemProgressBar.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (BlogListFragment.this.page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    BlogListFragment.this.page--;
                }
            }
        });
    }
}
