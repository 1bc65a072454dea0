/*
 * Loads one title's details from the API by id and type, then either lists its seasons or starts
 * playing its stream. Playback goes through play, which first saves the previous stream's
 * progress. It then creates the ExoPlayer and track selector on first use, applies the saved
 * subtitle style, and records the id in the watched list. loadSubtitles rebuilds the player's
 * source with an external subtitle track. saveProgress runs again on pause, and the player is
 * released on destroy.
 */
package org.velvinia.baz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DialogHost;
import app.adapter.SeasonAdapter;
import history.HistoryRepository;
import history.WatchHistoryEntry;
import org.velvinia.baz.models.single_details.Episode;
import org.velvinia.baz.models.single_details.SingleDetails;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.SingleDetailsApi;
import org.velvinia.baz.utils.PrefsManager;
import org.velvinia.baz.utils.ToastHelper;
import org.velvinia.baz.utils.TrackSelectionDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A movie or series (extras id, vType and from): its details, its seasons, and the player with
 * external subtitles. What is played is kept for continue watching and marked as seen.
 */
public class DetailsActivity extends AppCompatActivity implements DialogHost.ClickListener {

    /**
     * Static, so these are shared by every instance of this activity; each onCreate replaces the
     * view and each play replaces the source.
     */
    public static PlayerView playerView;
    public static MediaSource mediaSource;
    /**
     * Null until the first play; openSubtitles and saveProgress check for that.
     */
    SimpleExoPlayer player;
    DefaultTrackSelector trackSelector;
    DataSource.Factory dataSourceFactory;
    /**
     * Null until the API response is shown; saveProgress returns early while it is.
     */
    SingleDetails details;
    String id, vType, streamUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        id = getIntent().getStringExtra("id");
        vType = getIntent().getStringExtra("vType");
        playerView = findViewById(R.id.player_view);
        // One factory serves both the main stream and the subtitle sources.
        dataSourceFactory = new DefaultDataSourceFactory(this);
        findViewById(R.id.subtitle_btn).setOnClickListener(v -> openSubtitles());

        SingleDetailsApi api = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        api.getSingleDetails("YOUR_API_KEY", vType, id).enqueue(new Callback<SingleDetails>() {
            @Override
            public void onResponse(Call<SingleDetails> call, Response<SingleDetails> response) {
                // Any status other than 200, or a null body, is handled like a network failure and
                // only shows an error toast.
                if (response.code() == 200 && response.body() != null) {
                    showDetails(response.body());
                } else {
                    new ToastHelper(DetailsActivity.this).showError(getString(R.string.something_went_text));
                }
            }

            @Override
            public void onFailure(Call<SingleDetails> call, Throwable t) {
                new ToastHelper(DetailsActivity.this).showError(getString(R.string.something_went_text));
            }
        });
    }

    private void showDetails(SingleDetails details) {
        this.details = details;
        ((TextView) findViewById(R.id.title)).setText(details.getTitle());
        ((TextView) findViewById(R.id.description)).setText(details.getDescription());
        Glide.with(this).load(details.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder)
                .into((ImageView) findViewById(R.id.poster));
        // Series get a season list and wait for an episode tap; anything else plays the title's
        // own stream at once.
        if ("tvseries".equals(vType)) {
            RecyclerView seasons = findViewById(R.id.season_rv);
            seasons.setLayoutManager(new LinearLayoutManager(this));
            seasons.setAdapter(new SeasonAdapter(this, details.getSeason()));
        } else {
            play(details.getStreamUrl());
        }
    }

    @Override
    public void onEpisodeClick(Episode episode) {
        play(episode.getFileUrl());
    }

    /**
     * Plays url from the start with the subtitle style that the subtitle dialog saved.
     */
    void play(String url) {
        // Runs before the source is replaced, so the position of the stream still loaded gets
        // saved. On the first call there is no player yet, and nothing is saved.
        saveProgress();
        if (player == null) {
            trackSelector = new DefaultTrackSelector(this);
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            playerView.setPlayer(player);
        }
        streamUrl = url;
        // Setting a new source and preparing restarts playback from zero, while the existing
        // player is reused across episodes.
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url));
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);

        PrefsManager prefs = new PrefsManager(this);
        // Subtitle size and colours are reapplied on every play from the values stored under these
        // keys.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt("TXT_SIZE"));
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(prefs.getInt("TXT_COLOR"), prefs.getInt("BG_COLOR"),
                Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null));

        // The watched list holds each id once: the id is appended and saved only if absent, and a
        // missing list starts empty.
        List watched = Hawk.get("poster_watch");
        if (watched == null) {
            watched = new ArrayList();
        }
        if (!watched.contains(id)) {
            watched.add(id);
            Hawk.put("poster_watch", watched);
        }
    }

    private void openSubtitles() {
        // Track info is null until the player has mapped tracks, so the dialog is not offered
        // before then.
        if (player == null || trackSelector.getCurrentMappedTrackInfo() == null) {
            return;
        }
        TrackSelectionDialog.newInstance(details.getSubtitle(), trackSelector, dialog -> { })
                .show(getSupportFragmentManager(), "subtitles");
    }

    /**
     * Plays source on from where it is, with the subtitle file at url merged in.
     */
    public void loadSubtitles(MediaSource source, String url, Context context) {
        MediaItem.Subtitle subtitle = new MediaItem.Subtitle(Uri.parse(url), MimeTypes.APPLICATION_SUBRIP, "fa", C.SELECTION_FLAG_DEFAULT);
        MediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(subtitle, C.TIME_UNSET);
        // Passing false keeps the current playback position, so the subtitle joins mid-stream. The
        // player must already exist.
        player.setMediaSource(new MergingMediaSource(source, subtitleSource), false);
        player.prepare();
    }

    private void saveProgress() {
        if (player == null || details == null) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // Example: position 150000 and duration 600000 give 0.25. An unset or zero duration gives
        // 0 instead of dividing by it.
        float progress = duration > 0 ? (float) position / duration : 0f;
        // The view model is scoped to this activity. The entry stores the title's id, "mp4" as the
        // type and vType as the video type.
        ViewModelProviders.of(this).get(HistoryRepository.class).insert(new WatchHistoryEntry(
                id, details.getTitle(), details.getThumbnailUrl(), progress, position, streamUrl, "mp4", vType));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here records progress whenever the screen leaves the foreground, not only when
        // the stream changes.
        saveProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Opened by a share link from the start screen, there is no main screen to go back to.
        if ("splash".equals(getIntent().getStringExtra("from"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
