/*
 * Wraps the notifications reply; slider is the only key read, and it holds the rows.
 */
package org.velvinia.baz.models.home_content;

import com.google.gson.annotations.SerializedName;

public class HomeContent {

    @SerializedName("slider")
    private Slider slider;

    public Slider getSlider() {
        return slider;
    }
}
