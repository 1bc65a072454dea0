/*
 * Carries only the status string that the logout and request calls return.
 */
package org.velvinia.baz.network.model;

import com.google.gson.annotations.SerializedName;

public class RatingModel {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
