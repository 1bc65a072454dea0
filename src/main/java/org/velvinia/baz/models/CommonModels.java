/*
 * Gson fills this card model from the keys id, title, image_url, imdb_rating, release, is_persian
 * and type, each kept as a string. Only id, title and image url have setters, and MainActivity
 * uses them to build country tiles that carry just an id and a title.
 */
package org.velvinia.baz.models;

import com.google.gson.annotations.SerializedName;

/**
 * A title, genre or country as a poster or tile shows it.
 */
public class CommonModels {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("imdb_rating")
    private String imdbRating;
    @SerializedName("release")
    private String release;
    @SerializedName("is_persian")
    private String isPersian;
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getimdb() {
        return imdbRating;
    }

    public String getReleaseDate() {
        return release;
    }

    /**
     * is_persian stays a string, so callers compare its text rather than read a boolean.
     */
    public String getisPersian() {
        return isPersian;
    }

    public String getVideoType() {
        return type;
    }
}
