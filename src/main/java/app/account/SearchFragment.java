/*
 * Shows a search screen with a query box, a collapsible filter card and a grid of results fetched
 * page by page through the SearchApi Retrofit service. Typing or pressing search resets page to 1
 * and calls loadPage, which replaces the shared results list; scrolling to the bottom advances
 * page and calls loadNextPage, which appends to it. The genre and country dialogs write genreId
 * and countryId straight into this fragment, and the year and rating bounds are parsed from their
 * label texts when each request is built. The loading, reachedEnd, page and querySerial fields
 * keep the two request paths from mixing their replies.
 */
package app.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MovieAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velvinia.baz.DetailsActivity;
import org.velvinia.baz.MainActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.models.single_details.Country;
import org.velvinia.baz.models.single_details.Genre;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.SearchApi;
import org.velvinia.baz.network.model.CommonModel;
import org.velvinia.baz.network.model.SearchModel;
import org.velvinia.baz.network.model.TvCategory;
import org.velvinia.baz.utils.CategoryCache;
import org.velvinia.baz.utils.DimenUtils;
import org.velvinia.baz.utils.GridSpacingDecoration;
import org.velvinia.baz.utils.NetworkChecker;
import org.velvinia.baz.utils.ToastHelper;
import org.velvinia.baz.widget.RangeSeekBar;

import org.velvinia.baz.widget.RangeSeekBar.OnRangeSeekbarChangeListener;

public class SearchFragment extends Fragment  implements MovieAdapter.MovieClickListener{

    /**
     * Cast in onCreateView and used as the context for dialogs, toasts and network checks, so the
     * fragment must be hosted by a MainActivity.
     */
    MainActivity mainActivity;
    ImageView filtersButton,goUpButton;
    /**
     * Content-type flags in the order movie, tvseries, live; initViews turns all three on, and
     * performSearch joins the chosen names only to decide whether a search may run.
     */
    private boolean[] typeSelected = new boolean[3];
    private Button searchButton;
    private EditText searchEditText;
    private RangeSeekBar yearRangeSeekBar,ratingRangeSeekBar;
    private TextView yearMinText, yearMaxText,ratingMinText, ratingMaxText;
    TextView noResultText;
    private LinearLayout rangePickerLayout;
    CardView filterCard;
    private RelativeLayout tvCategoryLayout,genreLayout,countryLayout;
    RelativeLayout noSearchLayout;
    private EditText genreSpinner,countrySpinner;
    /**
     * Package-visible so GenreDialogListener can write it: 0 when the dialog's first, all-genres
     * row is picked, otherwise the parsed id of the chosen Genre.
     */
    int genreId = 0;
    private int tvCategoryId = 0 ;
    /**
     * Written by CountryDialogListener the same way as genreId: 0 for the first row, otherwise the
     * chosen Country's parsed id.
     */
    int countryId = 0;
    /**
     * Number of the last page requested; both callers of loadPage reset it to 1, and the scroll
     * listener moves it forward.
     */
    private int page = 1;
    private ProgressBar progressBar;
    private RecyclerView movieRecyclerView;
    private MovieAdapter adapter;
    /**
     * The list instance passed to MovieAdapter; replies clear or extend it in place and then call
     * notifyDataSetChanged.
     */
    private List<CommonModel> results = new ArrayList<>();
    /**
     * True while a scroll-triggered page request is outstanding, which keeps the scroll listener
     * from sending another; loadPage never sets it, but the reply handlers clear it.
     */
    private boolean loading = false;
    /**
     * Set once a next-page reply is empty or has no body, which stops further scroll loads;
     * loadPage clears it for each new first-page query.
     */
    boolean reachedEnd = false;
    /**
     * Counts first-page requests. A reply to a request made before the latest one is dropped, so an
     * older query's results never replace or extend the newest ones; the latest reply clears
     * loading.
     */
    private int querySerial = 0;


    /**
     * Binds the views and wires every listener except the result list's; it runs before
     * onViewCreated assigns movieRecyclerView and adapter, which these listeners only use when
     * they fire.
     */
    private void initViews(View view) {
        searchButton = view.findViewById(R.id.search_btn);
        genreLayout = view.findViewById(R.id.genre_layout);
        genreSpinner = view.findViewById(R.id.genre_spinner);
        tvCategoryLayout = view.findViewById(R.id.tv_category_layout);
        filterCard = view.findViewById(R.id.myfilters);
        noResultText = view.findViewById(R.id.text_nofind);
        noSearchLayout = view.findViewById(R.id.nosearch);
        filtersButton = view.findViewById(R.id.filters);
        goUpButton = view.findViewById(R.id.goup);
        progressBar = view.findViewById(R.id.item_progress_bar);
        countryLayout = view.findViewById(R.id.country_layout);
        countrySpinner = view.findViewById(R.id.country_spinner);


        typeSelected[0] = true;
        typeSelected[1] = true;
        typeSelected[2] = true;

        // May be null, in which case the genre dialog gets an empty options array and a null genre
        // list.
        List<Genre> myGenres = Hawk.get("GENRE_LIST");

        // First entry stands for "all genres", the rest follow the cached genre list
        List<String> genreNameList = new ArrayList<>();
        if (myGenres != null) {
            genreNameList.add(0, "همه ژانر ها");
            // Example: a cached list [Action, Drama] gives [all, Action, Drama], so dialog row i
            // maps back to myGenres index i - 1.
            for (int i = 0; i < myGenres.size(); i++) {
                genreNameList.add(i+1, myGenres.get(i).getName());
            }
        }
        // Copied into an array because AlertDialog single-choice items take a CharSequence array.
        String[] genreArray = new String[genreNameList.size()];
        for (int i = 0; i < genreNameList.size(); i++) {
            genreArray[i] = genreNameList.get(i);
        }

        genreSpinner.setOnClickListener(new GenreClickListener(this,genreArray,myGenres));

        // Hiding slides the card up by its own height and sets it GONE when the slide ends;
        // showing makes it VISIBLE first so the slide back to zero offset and the downfast
        // animation are drawn.
        filtersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterCard.getVisibility() == View.VISIBLE) {
                    // Slide the CardView up out of view
                    filterCard.animate()
                            .translationY(-filterCard.getHeight()) // Move up by the height of the CardView
                            .setDuration(300) // Set the animation duration in milliseconds
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filterCard.setVisibility(View.GONE); // Hide the CardView after the animation
                                }
                            });

                } else {
                    // Slide the CardView back into its original position
                    filterCard.animate()
                            .translationY(0)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filterCard.setVisibility(View.VISIBLE); // Make the CardView visible after the animation
                                }
                            });
                    filterCard.setVisibility(View.VISIBLE);

                    filterCard.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.downfast));
                }
            }
        });

        // Only collapses the filter card, using the same slide-up as filtersButton; if the card is
        // already hidden the tap does nothing.
        goUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterCard.getVisibility() == View.VISIBLE) {

                    filterCard.animate()
                            .translationY(-filterCard.getHeight()) // Move up by the height of the CardView
                            .setDuration(300) // Set the animation duration in milliseconds
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filterCard.setVisibility(View.GONE); // Hide the CardView after the animation
                                }
                            });

                }
            }
        });

        // Built like the genre names, with index 0 first and then each cached category's name in
        // order; the cast expects every cached item to be a TvCategory.
        List<String> tvCategoryNameList = new ArrayList<>();
        if (CategoryCache.tvCategories != null) {
            tvCategoryNameList.add(0, "All Categories");
            for (int i = 0; i < CategoryCache.tvCategories.size(); i++) {
                tvCategoryNameList.add(i+1, ((TvCategory) CategoryCache.tvCategories.get(i)).getLiveTvCategory());
            }
        }

        String[] tvCategoryArray = new String[tvCategoryNameList.size()];
        for (int i = 0; i < tvCategoryNameList.size(); i++) {
            tvCategoryArray[i] = tvCategoryNameList.get(i);
        }

        // May be null like the genre cache, which leaves the country dialog without rows.
        List<Country> myCountries = Hawk.get("COUNTRY_LIST");

        // First entry stands for "all countries", the rest follow the cached country list
        List<String> countryNameList = new ArrayList<>();
        if (myCountries != null) {
            countryNameList.add(0, "همه کشور ها");
            for (int i = 0; i < myCountries.size(); i++) {
                countryNameList.add(i+1, myCountries.get(i).getName());
            }
        }

        String[] countryArray = new String[countryNameList.size()];
        for (int i = 0; i < countryNameList.size(); i++) {
            countryArray[i] = countryNameList.get(i);
        }

        // The listener keeps countryArray and myCountries side by side, so their order must match
        // for the i - 1 lookup in CountryDialogListener.
        countrySpinner.setOnClickListener(new CountryClickListener(this,countryArray,myCountries));


        rangePickerLayout =   view.findViewById(R.id.range_picker_layout);
         yearRangeSeekBar = view.findViewById(R.id.range_seek_bar);
         yearMinText = view.findViewById(R.id.year_min);
         yearMaxText = view.findViewById(R.id.year_max);

        ratingRangeSeekBar = view.findViewById(R.id.range_seek_bar1);
        ratingMinText = view.findViewById(R.id.year_min1);
        ratingMaxText = view.findViewById(R.id.year_max1);

        searchEditText = view.findViewById(R.id.search_text);


        // Set the initial range
        yearRangeSeekBar.setMaxValue(Float.parseFloat(getString(R.string.year_range_end)));
        // Both bounds come from string resources and must parse as floats, otherwise
        // Float.parseFloat throws while the view is being set up.
        yearRangeSeekBar.setMinValue(Float.parseFloat(getString(R.string.year_range_start)));


        // Copies the chosen range into the labels; the request builders read the year filter back
        // from these label texts, not from the seek bar.
        yearRangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(final Number minValue, final Number maxValue) {
                yearMinText.setText(String.valueOf(minValue));
                yearMaxText.setText(String.valueOf(maxValue));
            }
        });

        // Rating range fixed at 1 to 10; as with the years, the chosen bounds reach the request
        // only through the two labels.
        ratingRangeSeekBar.setMaxValue(10f);
        ratingRangeSeekBar.setMinValue(1f);

        ratingRangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(final Number minValue, final Number maxValue) {
                ratingMinText.setText(String.valueOf(minValue));
                ratingMaxText.setText(String.valueOf(maxValue));
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                performSearch();

            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Clearing the box shows the placeholder and hides the list without touching
                // results or sending a request.
                if (String.valueOf(searchEditText.getText()).equals("")){
                    noSearchLayout.setVisibility(View.VISIBLE);
                    movieRecyclerView.setVisibility(View.GONE);
                    return;
                }

                NetworkChecker networkChecker = new NetworkChecker(mainActivity);

                // Each non-empty edit sends a page-1 request while online, and querySerial lets
                // only the reply for the latest edit land; offline, the edit is ignored with no
                // message.
                if (networkChecker.isConnected()) {
                    page = 1;
                    movieRecyclerView.setVisibility(View.VISIBLE);
                    noSearchLayout.setVisibility(View.GONE);
                    loadPage(page);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
    /**
     * Runs a fresh page-1 search from the button: rejects an empty query with an empty type, shows
     * a toast when offline, collapses the filter card, clears the current results and then calls
     * loadPage.
     */
    private void performSearch() {
        // Get the values from the views
        String searchText = searchEditText.getText().toString();

        String type = "";

        if (typeSelected[0])
            type+="movie";
        if (typeSelected[1])
            type+="tvseries";
        if (typeSelected[2])
            type+="live";


        // Example: with all three flags on, type is movietvserieslive, so even an empty query
        // passes this check.
        if ( TextUtils.isEmpty(searchText) && TextUtils.isEmpty(type)) {
            new ToastHelper(mainActivity).show(getResources().getString(R.string.searcHError_message));
            return;
        }

        NetworkChecker networkChecker = new NetworkChecker(mainActivity);

        if (!networkChecker.isConnected()) {
            new ToastHelper(mainActivity).show(getResources().getString(R.string.no_internet));
            return;
        }

        if (filterCard.getVisibility() == View.VISIBLE) {
            // Slide the CardView up out of view

            filterCard.animate()
                    .translationY(-filterCard.getHeight()) // Move up by the height of the CardView
                    .setDuration(300) // Set the animation duration in milliseconds
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            filterCard.setVisibility(View.GONE); // Hide the CardView after the animation
                        }
                    });

        }

        noSearchLayout.setVisibility(View.GONE);
        movieRecyclerView.setVisibility(View.VISIBLE);


        // Emptying the list before the request clears the grid at once, instead of leaving the
        // previous query's items visible until the reply arrives.
        movieRecyclerView.removeAllViews();
        results.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadPage(page);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Throws ClassCastException unless the host activity is a MainActivity.
        mainActivity = (MainActivity) getActivity();

        // With a null root nothing is attached here; the fragment framework adds the returned view
        // to its container.
        return inflater.inflate(R.layout.activity_search,null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the home item as handled without doing anything with it.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Force a right-to-left layout direction
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        super.onCreate(savedInstanceState);

        // Must run first so the filter views and their listeners exist; the list and adapter are
        // set up below.
        initViews(view);


        movieRecyclerView = view.findViewById(R.id.movie_rv);
        // Six columns in landscape and three in portrait, with zero spacing passed to the
        // decoration in both cases.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            movieRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            movieRecyclerView.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.dpToPx(getContext(), 0), true));

        } else {
            movieRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            movieRecyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.dpToPx(getContext(), 0), true));

        }

        movieRecyclerView.setHasFixedSize(true);



        adapter = new MovieAdapter(results, getContext());
        // Taps on grid items come back to this fragment through onMovieClick.
        adapter.setOnMovieClickListener(this);
        movieRecyclerView.setAdapter(adapter);


        // Load the next page once the list can no longer scroll down
        movieRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both guards matter: loading blocks a second request while one is out, and
                // reachedEnd stops asking once a page came back empty.
                if (!recyclerView.canScrollVertically(1) &&
                        !loading && !reachedEnd) {

                    // The page is advanced before the request. A failed or non-200 response takes
                    // it back, so the next scroll asks for the same page again.
                    page++;
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadNextPage(page);
                }
            }
        });

    }


    @Override
    public void onMovieClick(CommonModel model) {
        // Any value other than "1" opens the item as a movie; getIsTvseries must not return null,
        // since equals is called on its result.
        String movieType = model.getIsTvseries().equals("1") ? "tvseries" : "movie";
        Intent intent = new Intent(getContext(), DetailsActivity.class);
        // DetailsActivity receives the content type under vType and the video id under id.
        intent.putExtra("vType", movieType);
        intent.putExtra("id", model.getVideosId());
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        startActivity(intent,bundle);

    }


    /**
     * Sends the first-page request for the current query and filters, and replaces results with
     * its reply. It bumps querySerial, so any reply from an earlier first-page or next-page
     * request is dropped.
     */
    public void loadPage(int page) {

        reachedEnd = false;
        progressBar.setVisibility(View.VISIBLE);
        // Perform API call to get search results using the specified parameters
        String apiKey = "YOUR_API_KEY";

        SearchApi apiInterface = RetrofitClient.getRetrofitInstance().create(SearchApi.class);

        // The four range bounds are parsed from the label texts, maximum before minimum, so each
        // label must hold a whole number or Integer.parseInt throws before anything is sent.
        Call<SearchModel> myCall = apiInterface.getSearchData(apiKey,searchEditText.getText().toString(),page, "movie",Integer.parseInt(yearMaxText.getText().toString()), Integer.parseInt(yearMinText.getText().toString()),tvCategoryId,genreId,countryId,Integer.parseInt(ratingMaxText.getText().toString()),Integer.parseInt(ratingMinText.getText().toString()));
        // Example: two quick edits send serials 1 and 2; if reply 1 arrives after request 2 was
        // sent, 1 != 2 and it is ignored.
        final int serial = ++querySerial;
        myCall.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                if (serial != querySerial) return;

                progressBar.setVisibility(View.GONE);
                // Results are cleared before the status check, so a non-200 reply leaves an empty
                // grid.
                movieRecyclerView.removeAllViews();
                results.clear();
                if (response.code() == 200) {
                    loading = false;
                    SearchModel searchModel = response.body();
                    if (searchModel != null) {
                        results.addAll(searchModel.getMovie());
                    }
                    adapter.notifyDataSetChanged();
                    // The no-results text shows only when the reply carried no items.
                    if (results.size() == 0) noResultText.setVisibility(View.VISIBLE);
                    else noResultText.setVisibility(View.GONE);
                } else {
                    loading = false;
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                if (serial != querySerial) return;
                loading = false;
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Appends the next page for the same query and filters. It reads querySerial without bumping
     * it, so its reply is dropped if a first-page search started meanwhile; loading then stays set
     * until that newer reply clears it.
     */
    public void loadNextPage(int page) {

        progressBar.setVisibility(View.VISIBLE);

        // Perform API call to get search results using the specified parameters
        String apiKey = "YOUR_API_KEY";

        SearchApi apiInterface = RetrofitClient.getRetrofitInstance().create(SearchApi.class);

        Call<SearchModel> myCall = apiInterface.getSearchData(apiKey,searchEditText.getText().toString(),page, "movie",Integer.parseInt(yearMaxText.getText().toString()), Integer.parseInt(yearMinText.getText().toString()),tvCategoryId,genreId,countryId,Integer.parseInt(ratingMaxText.getText().toString()),Integer.parseInt(ratingMinText.getText().toString()));
        final int serial = querySerial;
        myCall.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                if (serial != querySerial) return;

                progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    loading = false;
                    SearchModel searchModel = response.body();
                    // An empty page, or none at all, means there are no more results
                    if (searchModel == null || searchModel.getMovie().size()==0){
                        reachedEnd = true;
                    }
                    if (searchModel != null) {
                        // Appended rather than replaced, so earlier pages stay in the grid.
                        results.addAll(searchModel.getMovie());
                    }

                    adapter.notifyDataSetChanged();
                    if (results.size() == 0) noResultText.setVisibility(View.VISIBLE);
                    else noResultText.setVisibility(View.GONE);
                } else {
                    // A non-200 reply keeps the results already shown and leaves reachedEnd as it
                    // was.
                    loading = false;
                    SearchFragment.this.page--;

                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                // A stale failure is ignored entirely, so page is not stepped back; both callers
                // of loadPage have already reset it to 1.
                if (serial != querySerial) return;
                loading = false;
                SearchFragment.this.page--;
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

}
