/*
 * A genre from the configuration's genre list, with an id, a name and a url; it also has setters,
 * so code can build or change one without parsing JSON.
 */
package org.velvinia.baz.models.single_details;

import com.google.gson.annotations.SerializedName;

public class Genre {

    @SerializedName("genre_id")
    private String genreId;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
