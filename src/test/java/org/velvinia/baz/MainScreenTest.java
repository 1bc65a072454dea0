/*
 * Exercises MainActivity's tabs: country lists, the notifications sheet, search by text, genre and
 * country with paged results, the genres tab with seen marks, and blog paging. Failed or empty
 * pages are produced by pointing the "SERVER_URL" preference at the URL otherServer returns for a
 * status and body. The test counts its requests through otherHits, then points the preference back
 * at backend.url(). Row checks read getChildCount, which covers only rows the RecyclerView has
 * laid out, while getAdapter().getItemCount() counts every loaded item.
 */
package org.velvinia.baz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.BlogListFragment;
import app.account.GenreListFragment;
import app.account.SearchFragment;
import org.velvinia.baz.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTest {

    /**
     * Selects the tab by index, then waits until the ViewPager's current item matches, so callers
     * read views from the selected page.
     */
    private static void select(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        waitFor(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == index);
    }

    /**
     * Collects the text of view id from each laid-out child, in layout order; rows that are not
     * laid out are left out.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * A click on the spinner opens an AlertDialog list, and the item click picks position option,
     * passed as both position and id.
     */
    private static void choose(View spinner, int option) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
    }

    @Test
    public void mainScreenShowsTabsCountriesAndNotifications() {
        MainActivity main = mainScreen();
        select(main, 2);
        RecyclerView countries = main.findViewById(R.id.country_home_rv);
        // Tab 2 lists three countries.
        waitFor(() -> countries.getChildCount() == 3);
        assertEquals(Arrays.asList("ایران", "آمریکا", "کره جنوبی"), texts(countries, R.id.genre_name_tv));
        RecyclerView countryNames = main.findViewById(R.id.country_rv);
        assertEquals(3, countryNames.getChildCount());

        // The notifications sheet is found by its "notifications" tag, and its first row carries
        // the newest-films title.
        main.findViewById(R.id.notification).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("notifications") != null);
        RecyclerView rows = ((NotificationBottomSheet) main.getSupportFragmentManager().findFragmentByTag("notifications"))
                .getView().findViewById(R.id.allcomments);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("فیلم های جدید", texts(rows, R.id.title).get(0));

        // The second country opens a titles activity of type "country" with four posters, one of
        // them Star Harbor.
        countries.getChildAt(1).findViewById(R.id.card_view).performClick();
        Activity titles = next(main);
        assertEquals("country", titles.getIntent().getStringExtra("type"));
        RecyclerView posters = titles.findViewById(R.id.recyclerView);
        waitFor(() -> posters.getChildCount() == 4);
        assertTrue(texts(posters, R.id.name).contains("Star Harbor"));
    }

    @Test
    public void searchFiltersByTextGenreCountryAndPagesToTheEnd() {
        MainActivity main = mainScreen();
        View search = tab(main, SearchFragment.class);
        RecyclerView results = search.findViewById(R.id.movie_rv);
        ((EditText) search.findViewById(R.id.search_text)).setText("star");
        // Typing alone starts the search without the search button; "star" matches a single title.
        waitFor(() -> results.getChildCount() == 1);
        assertEquals("Star Harbor", texts(results, R.id.name).get(0));
        results.getChildAt(0).performClick();
        // The result opens details with id 103 as a movie.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("103", details.getStringExtra("id"));
        assertEquals("movie", details.getStringExtra("vType"));

        ((EditText) search.findViewById(R.id.search_text)).setText("");
        // With the text cleared, genre and country position 2 together narrow the results to one
        // title.
        choose(search.findViewById(R.id.genre_spinner), 2);
        choose(search.findViewById(R.id.country_spinner), 2);
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> results.getChildCount() == 1);
        assertEquals("The Long River", texts(results, R.id.name).get(0));

        // Position 0 on both spinners removes the filters. The first page then holds 6 items, and
        // reaching the end loads the rest, for 8 in all.
        choose(search.findViewById(R.id.genre_spinner), 0);
        choose(search.findViewById(R.id.country_spinner), 0);
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 6);
        results.smoothScrollToPosition(5);
        waitFor(() -> results.getAdapter().getItemCount() == 8);
        results.smoothScrollToPosition(7);
        waitFor(() -> search.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        // Scrolling to the top and back to the end reaches the end again; the count stays 8 once
        // the loader is gone, so no further items arrive.
        results.smoothScrollToPosition(0);
        results.smoothScrollToPosition(7);
        waitFor(() -> search.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        assertEquals(8, results.getAdapter().getItemCount());
    }

    @Test
    public void searchTellsItsListOfEveryChangeAsksAFailedPageAgainAndStopsAtANullPage() throws Exception {
        MainActivity main = mainScreen();
        View search = tab(main, SearchFragment.class);
        RecyclerView results = search.findViewById(R.id.movie_rv);
        View progress = search.findViewById(R.id.item_progress_bar);
        PrefsManager prefs = new PrefsManager(main);
        // A counter in a one-element array, so the anonymous observer can increment it.
        int[] told = {0};
        results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 6);
        // Reset after the first load. The check comes straight after the next click, so exactly
        // one onChanged must come from the click itself.
        told[0] = 0;
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(1, told[0]);
        waitFor(() -> results.getAdapter().getItemCount() == 6);

        // A 500 from the other server for the next page: one request, then the loader is hidden.
        prefs.putString("SERVER_URL", otherServer(500, ""));
        results.smoothScrollToPosition(5);
        waitFor(() -> otherHits.get() == 1 && progress.getVisibility() == View.GONE);
        prefs.putString("SERVER_URL", backend.url());
        // Back on the real backend, leaving the end and returning asks for the same page again,
        // and this time the list grows to 8.
        results.smoothScrollToPosition(0);
        results.smoothScrollToPosition(5);
        waitFor(() -> results.getAdapter().getItemCount() == 8);

        prefs.putString("SERVER_URL", otherServer(500, ""));
        told[0] = 0;
        ((EditText) search.findViewById(R.id.search_text)).setText("a");
        // A text search against the failing server empties the list, and the list is told of this
        // with a single onChanged.
        waitFor(() -> otherHits.get() == 2 && progress.getVisibility() == View.GONE);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(1, told[0]);

        prefs.putString("SERVER_URL", backend.url());
        ((EditText) search.findViewById(R.id.search_text)).setText("");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 6);
        // A 200 whose body is "null" ends paging: the loader hides and the count stays at 6.
        prefs.putString("SERVER_URL", otherServer(200, "null"));
        results.smoothScrollToPosition(5);
        waitFor(() -> otherHits.get() == 3 && progress.getVisibility() == View.GONE);
        assertEquals(6, results.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutConnectionSaysSo() {
        MainActivity main = mainScreen();
        // With no active network info, the search button shows the no_internet toast at once, with
        // no wait.
        shadowOf((ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tab(main, SearchFragment.class).findViewById(R.id.search_btn).performClick();
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genresTabListsGenresAndOpensTheirTitlesWithSeenMarks() {
        MainActivity main = mainScreen();
        // The seen list holds "0" and "107"; of the four posters in the genre below, only The Long
        // River's row shows the seen mark.
        Hawk.put("poster_watch", new ArrayList<>(Arrays.asList("0", "107")));
        select(main, 1);
        RecyclerView genres = tab(main, GenreListFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> genres.getChildCount() == 4);
        assertEquals("درام", texts(genres, R.id.genre_name_tv).get(1));
        // The second genre opens a titles activity with id "2", type "genre" and the genre name as
        // its title.
        genres.getChildAt(1).performClick();
        Activity titles = next(main);
        assertEquals("2", titles.getIntent().getStringExtra("id"));
        assertEquals("genre", titles.getIntent().getStringExtra("type"));
        assertEquals("درام", titles.getTitle().toString());
        RecyclerView posters = titles.findViewById(R.id.recyclerView);
        waitFor(() -> posters.getChildCount() == 4);
        for (int i = 0; i < posters.getChildCount(); i++) {
            View row = posters.getChildAt(i);
            boolean seen = ((TextView) row.findViewById(R.id.name)).getText().toString().equals("The Long River");
            assertEquals(seen ? View.VISIBLE : View.GONE, row.findViewById(R.id.seen).getVisibility());
        }
        // A poster image click starts DetailsActivity.
        posters.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(DetailsActivity.class.getName(), shadowOf(titles).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blogsComeInPagesOfFifteenUntilAShortPage() throws Exception {
        MainActivity main = mainScreen();
        select(main, 2);
        RecyclerView blogs = tab(main, BlogListFragment.class).findViewById(R.id.recyclerView);
        View progress = tab(main, BlogListFragment.class).findViewById(R.id.item_progress_bar);
        // The first blog page holds 15 items.
        waitFor(() -> blogs.getAdapter().getItemCount() == 15);
        PrefsManager prefs = new PrefsManager(main);
        // A 500 for the next page costs one request and hides the loader without adding items.
        prefs.putString("SERVER_URL", otherServer(500, ""));
        blogs.smoothScrollToPosition(14);
        waitFor(() -> otherHits.get() == 1 && progress.getVisibility() == View.GONE);
        prefs.putString("SERVER_URL", backend.url());
        blogs.smoothScrollToPosition(0);
        // Waits until the list is back at the top and idle, so the next scroll reaches the end
        // afresh.
        waitFor(() -> blogs.canScrollVertically(1) && blogs.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        blogs.smoothScrollToPosition(14);
        // The next page adds 3 items, for 18. Being shorter than fifteen, it ends paging, so the
        // later scroll to the end adds nothing.
        waitFor(() -> blogs.getAdapter().getItemCount() == 18);
        blogs.smoothScrollToPosition(0);
        blogs.smoothScrollToPosition(17);
        waitFor(() -> !blogs.canScrollVertically(1));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(18, blogs.getAdapter().getItemCount());

        Fragment fragment = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BlogListFragment).findFirst().get();
        // Detaching and reattaching rebuilds the fragment's view. With items already loaded, the
        // new view shows the list and hides loading_progress.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loading_progress).getVisibility());
    }
}
