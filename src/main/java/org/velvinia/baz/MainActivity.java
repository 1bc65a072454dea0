/*
 * Builds the home screen in onCreate: a ViewPager with four fixed tab fragments tied to a
 * TabLayout, a notification button that opens a bottom sheet, two horizontal country rows made
 * from the list stored under COUNTRY_LIST, and a continue watching row that follows the history
 * repository. The watching list is shared by that row's adapter and the history observer. Every
 * row gets its layout manager and adapter before the observer starts.
 */
package org.velvinia.baz;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountFragment;
import app.account.BlogListFragment;
import app.account.GenreListFragment;
import app.account.SearchFragment;
import app.adapter.ContinueWatchingAdapter;
import app.adapter.CountryAdapter;
import app.adapter.CountryHomeAdapter;
import history.HistoryRepository;
import org.velvinia.baz.models.CommonModels;
import org.velvinia.baz.models.single_details.Country;

/**
 * The main screen: continue watching, the countries, and the search, genre, blog and account tabs.
 */
public class MainActivity extends AppCompatActivity {

    public boolean movieRequestEnabled = true;
    /**
     * Handed to ContinueWatchingAdapter, then cleared and refilled in place by the history
     * observer; it is never reassigned.
     */
    private final List watching = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Fragments and titles pair by index, so both arrays must keep the same order and length.
        Fragment[] tabs = {new SearchFragment(), new GenreListFragment(), new BlogListFragment(), new AccountFragment()};
        String[] titles = {"جستجو", "ژانرها", "بلاگ", "حساب"};
        ViewPager pager = findViewById(R.id.view_pager);
        // A limit equal to the tab count keeps every created page alive while the user moves
        // between tabs.
        pager.setOffscreenPageLimit(tabs.length);
        // This behaviour calls setUserVisibleHint, on which the genre and blog tabs load.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no fragment for this position yet;
                // after a restore, the restored fragment is reused instead of the array's.
                return tabs[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        findViewById(R.id.notification).setOnClickListener(v ->
                new NotificationBottomSheet().show(getSupportFragmentManager(), "notifications"));

        // Hawk returns null when nothing was stored, and the empty list that replaces it leaves
        // both country rows empty.
        List<Country> countries = Hawk.get("COUNTRY_LIST");
        if (countries == null) {
            countries = new ArrayList<>();
        }
        // Each tile copies only the country's id and name; its other fields stay null.
        List<CommonModels> tiles = new ArrayList<>();
        for (Country country : countries) {
            CommonModels tile = new CommonModels();
            tile.setId(country.getCountryId());
            tile.setTitle(country.getName());
            tiles.add(tile);
        }
        showRow(R.id.country_home_rv, new CountryHomeAdapter(this, tiles, "home"));
        showRow(R.id.country_rv, new CountryAdapter(countries, this));

        ContinueWatchingAdapter watchingAdapter = new ContinueWatchingAdapter(this, watching);
        RecyclerView watchingRow = showRow(R.id.continue_watching_rv, watchingAdapter);
        // The observer is bound to this activity's lifecycle, so updates stop once the activity is
        // destroyed; an empty history hides the whole row.
        ViewModelProviders.of(this).get(HistoryRepository.class).getAll().observe(this, entries -> {
            watching.clear();
            watching.addAll(entries);
            watchingAdapter.notifyDataSetChanged();
            watchingRow.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Gives the view with this id a left-to-right horizontal layout and the adapter, and returns
     * the view so the caller can change its visibility.
     */
    private RecyclerView showRow(int id, RecyclerView.Adapter adapter) {
        RecyclerView row = findViewById(id);
        row.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(adapter);
        return row;
    }
}
