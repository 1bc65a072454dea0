/*
 * One live tv category from the configuration's tv_category list: its id and its display name,
 * both strings.
 */
package org.velvinia.baz.network.model;

import com.google.gson.annotations.SerializedName;

public class TvCategory {

    @SerializedName("live_tv_category_id")
    private String liveTvCategoryId;
    @SerializedName("live_tv_category")
    private String liveTvCategory;

    public String getLiveTvCategoryId() {
        return liveTvCategoryId;
    }

    public String getLiveTvCategory() {
        return liveTvCategory;
    }
}
