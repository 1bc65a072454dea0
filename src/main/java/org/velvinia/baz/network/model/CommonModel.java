/*
 * One search hit: id, title, thumbnail url and the is_tvseries flag, which stays the string the
 * server sends, so callers compare its text instead of a boolean.
 */
package org.velvinia.baz.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A search result.
 */
public class CommonModel {

    @SerializedName("videos_id")
    private String videosId;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("is_tvseries")
    private String isTvseries;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIsTvseries() {
        return isTvseries;
    }
}
