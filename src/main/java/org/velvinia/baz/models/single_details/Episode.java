/*
 * One episode of a season: its id, its name and the file_url string, all filled by Gson and left
 * null when a key is absent.
 */
package org.velvinia.baz.models.single_details;

import com.google.gson.annotations.SerializedName;

public class Episode {

    @SerializedName("episodes_id")
    private String episodesId;
    @SerializedName("episodes_name")
    private String episodesName;
    @SerializedName("file_url")
    private String fileUrl;

    public String getEpisodesId() {
        return episodesId;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
