package org.velvinia.baz.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.velvinia.baz.models.single_details.Episode;

/**
 * A season and its episodes; pages and loaded are kept by the season list, not sent by the server.
 */
public class SesonModel {

    @SerializedName("seasons_name")
    private String name;
    @SerializedName("episodes")
    private List<Episode> list;
    private int pages;
    private int loaded;

    public String getName() {
        return name;
    }

    public List<Episode> getList() {
        return list;
    }

    public int getpages() {
        return pages;
    }

    public void setpages(int pages) {
        this.pages = pages;
    }

    public void setloaded(int loaded) {
        this.loaded = loaded;
    }
}
