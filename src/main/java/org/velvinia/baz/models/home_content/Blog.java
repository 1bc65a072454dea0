/*
 * One entry of the paged blogs list: title, image url and description, all strings that Gson
 * leaves null when a key is missing.
 */
package org.velvinia.baz.models.home_content;

import com.google.gson.annotations.SerializedName;

public class Blog {

    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("description")
    private String description;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
