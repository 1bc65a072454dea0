/*
 * The app_config block of the configuration. Four switches are primitive booleans, so a missing
 * key reads as false; the other twelve values are strings that stay null when absent. Every getter
 * returns its field unchanged.
 */
package org.velvinia.baz.network.model.config;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("mandatory_login")
    private boolean mandatoryLogin;
    /**
     * The login limit arrives as a string, so callers parse it before comparing numbers.
     */
    @SerializedName("login_limit")
    private String loginLimit;
    @SerializedName("support_link")
    private String supportLink;
    @SerializedName("support_type")
    private String supportType;
    @SerializedName("shop_site_url")
    private String shopSiteUrl;
    /**
     * Three download links, kept under the keys adm, vlc and mx as they stand.
     */
    @SerializedName("adm_download_link")
    private String admDownloadLink;
    @SerializedName("vlc_download_link")
    private String vlcDownloadLink;
    @SerializedName("mx_download_link")
    private String mxDownloadLink;
    /**
     * genre_visible and country_visible are separate switches, read straight from the reply.
     */
    @SerializedName("genre_visible")
    private boolean genreVisible;
    @SerializedName("country_visible")
    private boolean countryVisible;
    @SerializedName("program_guide_enable")
    private boolean programGuideEnable;
    /**
     * video_not_played and trailer_not_played are strings, taken as sent.
     */
    @SerializedName("video_not_played")
    private String videoNotPlayed;
    @SerializedName("website_url")
    private String websiteUrl;
    @SerializedName("trailer_not_played")
    private String trailerNotPlayed;
    @SerializedName("downloads_link")
    private String downloadsLink;
    @SerializedName("free_sub_edu_link")
    private String freeSubEduLink;

    /**
     * Named get rather than is, but returns the primitive flag, which is false when the key was
     * absent.
     */
    public boolean getMandatoryLogin() {
        return mandatoryLogin;
    }

    public String getlogin_limit() {
        return loginLimit;
    }

    public String getsupport_link() {
        return supportLink;
    }

    public String getsupport_type() {
        return supportType;
    }

    public String getshop_site_url() {
        return shopSiteUrl;
    }

    public String getadm_download_link() {
        return admDownloadLink;
    }

    public String getvlc_download_link() {
        return vlcDownloadLink;
    }

    public String getmx_download_link() {
        return mxDownloadLink;
    }

    public boolean getGenreVisible() {
        return genreVisible;
    }

    public boolean getCountryVisible() {
        return countryVisible;
    }

    public boolean getProgramGuideEnable() {
        return programGuideEnable;
    }

    public String getvideo_not_played() {
        return videoNotPlayed;
    }

    public String getwebsite_url() {
        return websiteUrl;
    }

    public String gettrailer_not_played() {
        return trailerNotPlayed;
    }

    public String getdownloads_link() {
        return downloadsLink;
    }

    public String getfree_sub_edu_link() {
        return freeSubEduLink;
    }
}
