/*
 * Describes the newest app build from the configuration: version code and name as strings, the
 * release notes, the apk url, and whether the update may be skipped. isSkipable is a primitive
 * boolean, so a missing key reads as false.
 */
package org.velvinia.baz.network.model.config;

import com.google.gson.annotations.SerializedName;

public class ApkUpdateInfo {

    @SerializedName("version_code")
    private String versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("whats_new")
    private String whatsNew;
    @SerializedName("apk_url")
    private String apkUrl;
    @SerializedName("is_skipable")
    private boolean isSkipable;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isSkipable() {
        return isSkipable;
    }
}
