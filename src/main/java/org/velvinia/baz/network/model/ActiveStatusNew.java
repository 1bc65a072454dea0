/*
 * The subscription status reply: status, package title, expiry date, expiry time and a
 * user_valid_id, all kept as strings and null when missing. Nothing is parsed here, so callers
 * convert the date and time themselves.
 */
package org.velvinia.baz.network.model;

import com.google.gson.annotations.SerializedName;

public class ActiveStatusNew {

    @SerializedName("status")
    private String status;
    @SerializedName("package_title")
    private String packageTitle;
    @SerializedName("expire_date")
    private String expireDate;
    @SerializedName("expire_time")
    private String expireTime;
    @SerializedName("user_valid_id")
    private String userValidId;

    public String getStatus() {
        return status;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getexpire_Time() {
        return expireTime;
    }

    public String getuser_valid_id() {
        return userValidId;
    }
}
