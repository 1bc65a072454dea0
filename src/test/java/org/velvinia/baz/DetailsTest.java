/*
 * Drives DetailsActivity under Robolectric against the backend from BackendTest: a movie and a
 * series episode playing, season and episode paging, the subtitle dialog's size and colour
 * settings, and a chosen subtitle reaching the player. Each test opens the activity through open,
 * which brings up the main screen first. It then waits until the ExoPlayer track selector has
 * mapped the expected track groups before asserting. Seen titles are read back from Hawk's
 * "poster_watch" list, and subtitle settings from PrefsManager. The class runs with a screen
 * height qualifier of 1000dp.
 */
package org.velvinia.baz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import org.velvinia.baz.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DetailsTest extends BackendTest {

    /**
     * Passes the title through the "id" and "vType" extras, the same pair the other tests read
     * from intents that start DetailsActivity. setup drives the activity through create, start and
     * resume.
     */
    private ActivityController<DetailsActivity> open(String id, String vType) {
        mainScreen();
        Intent intent = new Intent().putExtra("id", id).putExtra("vType", vType);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup();
    }

    /**
     * Waits until the player exists and its mapped track info has exactly groups track groups on
     * the renderer at index renderer. In these tests index 0 is the video renderer and index 2 the
     * text one, as the renderer-type asserts show.
     */
    private static void waitForTracks(DetailsActivity details, int renderer, int groups) {
        waitFor(() -> details.trackSelector != null && details.trackSelector.getCurrentMappedTrackInfo() != null
                && details.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(renderer).length == groups);
    }

    /**
     * Opens the dialog with the subtitle button and returns the root view of the fragment tagged
     * "subtitles". Callers that reopen it first wait for that tag to disappear, so the lookup here
     * finds the new fragment and not the closing one.
     */
    private static View subtitleDialog(DetailsActivity details) {
        details.findViewById(R.id.subtitle_btn).performClick();
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("subtitles") != null);
        return details.getSupportFragmentManager().findFragmentByTag("subtitles").getView();
    }

    @Test
    public void moviePlaysIsMarkedSeenAndIsContinuedFromTheMainScreen() {
        ActivityController<DetailsActivity> controller = open("101", "movie");
        DetailsActivity details = controller.get();
        // One mapped video group means the media has loaded before anything on screen is checked.
        waitForTracks(details, 0, 1);
        assertEquals("شب های تهران", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals(C.TRACK_TYPE_VIDEO, details.trackSelector.getCurrentMappedTrackInfo().getRendererType(0));
        // Hawk.get is generic, so the value is cast to a raw List to test membership.
        assertTrue(((List) Hawk.get("poster_watch")).contains("101"));
        // The activity is paused before the main screen is rebuilt; the continue-watching row is
        // expected to show the movie after that.
        controller.pause();

        MainActivity main = mainScreen();
        RecyclerView row = main.findViewById(R.id.continue_watching_rv);
        // The row turns visible holding exactly one entry, for the movie just played.
        waitFor(() -> row.getVisibility() == View.VISIBLE && row.getChildCount() == 1);
        assertEquals("شب های تهران", ((TextView) row.getChildAt(0).findViewById(R.id.name)).getText().toString());
        row.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals("101", again.getStringExtra("id"));
        assertEquals("movie", again.getStringExtra("vType"));
        // Deleting the only entry hides the whole row, not just the item.
        row.getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor(() -> row.getVisibility() == View.GONE);
    }

    @Test
    public void seriesShowsSeasonsInPagesOneOpenAtATimeAndPlaysEpisodes() {
        DetailsActivity details = open("201", "tvseries").get();
        RecyclerView seasons = details.findViewById(R.id.season_rv);
        // Series 201 has two seasons.
        waitFor(() -> seasons.getChildCount() == 2);
        View first = seasons.getChildAt(0), second = seasons.getChildAt(1);
        RecyclerView pages = first.findViewById(R.id.recyclerViewpages);
        RecyclerView episodes = first.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, pages.getVisibility());
        // The first season's episodes come in two pages: 50 on the first page, and 5 once the
        // second page button is clicked below.
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(50, episodes.getAdapter().getItemCount());
        waitFor(() -> pages.getChildCount() == 2);
        pages.getChildAt(1).findViewById(R.id.text_view_item_genre_title).performClick();
        assertEquals(5, ((RecyclerView) first.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Opening the second season collapses the first, so only one season is expanded at a time.
        second.findViewById(R.id.more).performClick();
        waitFor(() -> first.findViewById(R.id.sesonepisodes).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, second.findViewById(R.id.sesonepisodes).getVisibility());
        // Rebinding position 0 checks that the collapsed state survives a fresh bind and is not
        // held only in the old view.
        seasons.getAdapter().notifyItemChanged(0);
        waitFor(() -> !seasons.isAnimating());
        assertEquals(View.GONE, seasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sesonepisodes).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.sesonepisodes).getVisibility());
        RecyclerView secondEpisodes = second.findViewById(R.id.recyclerView);
        assertEquals(12, secondEpisodes.getAdapter().getItemCount());
        waitFor(() -> secondEpisodes.getChildCount() > 0);
        // Clicking an episode starts playback, and series 201 then appears in the seen list.
        secondEpisodes.getChildAt(0).performClick();
        waitForTracks(details, 0, 1);
        assertTrue(((List) Hawk.get("poster_watch")).contains("201"));
    }

    @Test
    public void subtitleDialogKeepsTheSizeInBoundsAndSavesTheStyleOnOk() {
        DetailsActivity details = open("101", "movie").get();
        waitForTracks(details, 0, 1);
        PrefsManager prefs = new PrefsManager(details);
        View dialog = subtitleDialog(details);
        // With no subtitle loaded yet, the track pager stays hidden; the last test shows it
        // visible after one is chosen.
        assertEquals(View.GONE, dialog.findViewById(R.id.track_selection_dialog_view_pager).getVisibility());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recyclerView_subs)).getAdapter().getItemCount());
        // One plus click takes the size from the default 20 that the start-up writes to 21.
        dialog.findViewById(R.id.size_plus).performClick();
        // List position 4 is saved as txt_COLOR_CODE 4 with Color.RED as the colour value.
        dialog.findViewById(R.id.txt_color_spinner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        // Background position 1 is saved as BG_COLOR_CODE 1 with Color.BLACK.
        dialog.findViewById(R.id.bg_color_spinner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The values are checked only after OK, which is the step that saves them.
        dialog.findViewById(R.id.track_selection_dialog_ok_button).performClick();
        assertEquals(21, prefs.getInt("TXT_SIZE"));
        assertEquals(Color.RED, prefs.getInt("TXT_COLOR"));
        assertEquals(Color.BLACK, prefs.getInt("BG_COLOR"));
        assertEquals(4, prefs.getInt("txt_COLOR_CODE"));
        assertEquals(1, prefs.getInt("BG_COLOR_CODE"));

        // At 99 a plus click leaves the size unchanged, so 99 is the upper bound; the label shows
        // it as the float text "99.0".
        prefs.putInt("TXT_SIZE", 99);
        // Waits for the previous dialog's fragment to be removed, so subtitleDialog finds the new
        // one.
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("subtitles") == null);
        View top = subtitleDialog(details);
        top.findViewById(R.id.size_plus).performClick();
        assertEquals("99.0", ((TextView) top.findViewById(R.id.size_txt)).getText().toString());
        // Cancel closes the dialog; the test then sets the size directly to try the other bound.
        top.findViewById(R.id.track_selection_dialog_cancel_button).performClick();
        prefs.putInt("TXT_SIZE", 1);
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("subtitles") == null);
        View bottom = subtitleDialog(details);
        // At 1 a minus click leaves the size at 1, so 1 is the lower bound.
        bottom.findViewById(R.id.size_neg).performClick();
        assertEquals("1.0", ((TextView) bottom.findViewById(R.id.size_txt)).getText().toString());
    }

    @Test
    public void chosenSubtitleIsMergedIntoTheTextRenderer() {
        DetailsActivity details = open("101", "movie").get();
        waitForTracks(details, 0, 1);
        // Before a subtitle is chosen, renderer 2 has no track groups.
        assertEquals(0, details.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2).length);
        RecyclerView subs = subtitleDialog(details).findViewById(R.id.recyclerView_subs);
        waitFor(() -> subs.getChildCount() == 2);
        subs.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        // Choosing the first subtitle adds one text track group to renderer 2.
        waitForTracks(details, 2, 1);
        assertEquals(C.TRACK_TYPE_TEXT, details.trackSelector.getCurrentMappedTrackInfo().getRendererType(2));
        View dialog = subtitleDialog(details);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.track_selection_dialog_view_pager).getVisibility());
    }
}
