/*
 * The search reply; its movie key holds the hits as CommonModel entries, or null if the key is
 * absent.
 */
package org.velvinia.baz.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel {

    @SerializedName("movie")
    private List<CommonModel> movie;

    public List<CommonModel> getMovie() {
        return movie;
    }
}
