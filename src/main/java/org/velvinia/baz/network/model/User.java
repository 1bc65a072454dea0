/*
 * Gson fills the status, user id, name, email and profile image url from the login reply; every
 * field is a string and stays null when the server leaves it out.
 */
package org.velvinia.baz.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a sign-in.
 */
public class User {

    @SerializedName("status")
    private String status;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("profile_image_url")
    private String profileImageUrl;

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
