/*
 * One notification row inside Slider: a title, a description and a link read from the image_link
 * key, each null when the key is absent.
 */
package org.velvinia.baz.models.home_content;

import com.google.gson.annotations.SerializedName;

public class Slide {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image_link")
    private String imageLink;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageLink() {
        return imageLink;
    }
}
