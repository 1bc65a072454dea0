/*
 * One subtitle track as the server sends it: a language label and the url of its file.
 */
package org.velvinia.baz.models;

import com.google.gson.annotations.SerializedName;

public class SubtitleModel {

    @SerializedName("language")
    private String language;
    @SerializedName("url")
    private String url;

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }
}
