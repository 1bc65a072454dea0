package org.velvinia.baz.models.home_content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The notifications, one Slide a row.
 */
public class Slider {

    @SerializedName("slide")
    private List<Slide> slide;

    public List<Slide> getSlideArrayList() {
        return slide;
    }
}
