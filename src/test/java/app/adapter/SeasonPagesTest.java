/*
 * Checks how SeasonAdapter splits a season's episodes into pages of 50. A 50-episode season keeps
 * the page strip hidden and shows one list; a 51-episode season shows two page entries and a short
 * second page. It starts a DetailsActivity against the test backend for a real context. One view
 * holder is reused across seasons to check that each bind resets it.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import org.velvinia.baz.BackendTest;
import org.velvinia.baz.DetailsActivity;
import org.velvinia.baz.models.SesonModel;
import org.velvinia.baz.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class SeasonPagesTest extends BackendTest {

    /**
     * Builds season JSON holding the given number of episodes, named e0, e1 and so on and
     * separated by commas, using the field names SesonModel is read from.
     */
    private static String season(int episodes) {
        StringBuilder json = new StringBuilder("{\"seasons_name\":\"s\",\"episodes\":[");
        for (int i = 0; i < episodes; i++) {
            json.append(i == 0 ? "" : ",").append("{\"episodes_name\":\"e").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void fiftyEpisodesStayOneListFiftyOneMakeTwoPagesWithAShortLastPageForThisAdapterOnly() {
        // Points the app's saved server address at the test backend before DetailsActivity starts.
        new PrefsManager(org.robolectric.RuntimeEnvironment.getApplication()).putString("SERVER_URL", backend.url());
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("id", "0")).setup().get();
        List<SesonModel> seasons = new Gson().fromJson("[" + season(50) + "," + season(51) + "]",
                new TypeToken<List<SesonModel>>() { }.getType());
        SeasonAdapter adapter = new SeasonAdapter(details, seasons);
        SeasonAdapter.SeasonViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(details), 0);

        adapter.setupEpisodePages(holder, 0);
        assertEquals(View.GONE, holder.pagesView.getVisibility());
        assertEquals(50, holder.episodesView.getAdapter().getItemCount());

        adapter.setupEpisodePages(holder, 1);
        assertEquals(View.VISIBLE, holder.pagesView.getVisibility());
        assertEquals(2, holder.pagesView.getAdapter().getItemCount());
        assertEquals(50, holder.episodesView.getAdapter().getItemCount());
        // On the second page only 51 − 50 = 1 episode is left.
        adapter.onPageSelected(1, holder, 1);
        assertEquals(1, holder.episodesView.getAdapter().getItemCount());

        // Binding season 0 again into the same holder hides the page strip that season 1 left
        // visible.
        adapter.setupEpisodePages(holder, 0);
        assertEquals(View.GONE, holder.pagesView.getVisibility());
        // Building a second adapter over only the first season leaves this adapter's two seasons
        // untouched.
        new SeasonAdapter(details, seasons.subList(0, 1));
        assertEquals(2, adapter.getItemCount());
    }
}
