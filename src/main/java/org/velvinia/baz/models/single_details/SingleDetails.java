/*
 * Gson maps the single_details reply onto this class: ids, text, thumbnail, release and stream url
 * as strings, plus a list of seasons and a list of subtitle tracks. A key the server leaves out
 * keeps its field null, lists included, so callers check before iterating.
 */
package org.velvinia.baz.models.single_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A movie or series with what its details screen shows and plays.
 */
public class SingleDetails {

    @SerializedName("videos_id")
    private String videosId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("release")
    private String release;
    @SerializedName("stream_url")
    private String streamUrl;
    /**
     * Each season brings its own episodes, nested under the episodes key.
     */
    @SerializedName("season")
    private List<org.velvinia.baz.models.SesonModel> season;
    /**
     * Each track is a language label and a url.
     */
    @SerializedName("subtitle")
    private List<org.velvinia.baz.models.SubtitleModel> subtitle;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getRelease() {
        return release;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public List<org.velvinia.baz.models.SesonModel> getSeason() {
        return season;
    }

    public List<org.velvinia.baz.models.SubtitleModel> getSubtitle() {
        return subtitle;
    }
}
