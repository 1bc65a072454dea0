/*
 * The whole config reply: app settings, payment settings and update info as nested objects, plus
 * the genre, country and tv category lists. Each part is null when its key is missing. Update info
 * is read from the apk_version_info key, though its getter is named getApkUpdateInfo.
 */
package org.velvinia.baz.network.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Configuration {

    @SerializedName("app_config")
    private AppConfig appConfig;
    @SerializedName("payment_config")
    private PaymentConfig paymentConfig;
    @SerializedName("apk_version_info")
    private ApkUpdateInfo apkVersionInfo;
    @SerializedName("genre")
    private List<org.velvinia.baz.models.single_details.Genre> genre;
    @SerializedName("country")
    private List<org.velvinia.baz.models.single_details.Country> country;
    /**
     * Entries are TvCategory objects, each holding an id and a name.
     */
    @SerializedName("tv_category")
    private List<org.velvinia.baz.network.model.TvCategory> tvCategory;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public ApkUpdateInfo getApkUpdateInfo() {
        return apkVersionInfo;
    }

    public List<org.velvinia.baz.models.single_details.Genre> getGenre() {
        return genre;
    }

    public List<org.velvinia.baz.models.single_details.Country> getCountry() {
        return country;
    }

    public List<org.velvinia.baz.network.model.TvCategory> getTvCategory() {
        return tvCategory;
    }
}
