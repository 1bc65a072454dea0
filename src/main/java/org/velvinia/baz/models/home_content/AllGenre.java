/*
 * One entry of the all_genre list; Gson fills the id, name and image url, and with no setters the
 * shown code sets them only through parsing.
 */
package org.velvinia.baz.models.home_content;

import com.google.gson.annotations.SerializedName;

public class AllGenre {

    @SerializedName("genre_id")
    private String genreId;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
