/*
 * The payment_config block: two enable switches as primitive booleans, false when missing, and
 * eight strings for the provider key id and key secret, client id, currency symbol, exchange rate,
 * contact email, and the offline payment title and instruction. Each string is null when its key
 * is absent.
 */
package org.velvinia.baz.network.model.config;

import com.google.gson.annotations.SerializedName;

public class PaymentConfig {

    @SerializedName("razorpay_enable")
    private boolean razorpayEnable;
    @SerializedName("razorpay_key_id")
    private String razorpayKeyId;
    @SerializedName("offline_payment_enable")
    private boolean offlinePaymentEnable;
    @SerializedName("paypal_client_id")
    private String paypalClientId;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    /**
     * The exchange rate is a string here, so callers must parse it before any arithmetic.
     */
    @SerializedName("razorpay_exchange_rate")
    private String razorpayExchangeRate;
    @SerializedName("razorpay_key_secret")
    private String razorpayKeySecret;
    @SerializedName("paypal_email")
    private String paypalEmail;
    /**
     * Title and instruction text for the offline payment option, read as sent.
     */
    @SerializedName("offline_payment_title")
    private String offlinePaymentTitle;
    @SerializedName("offline_payment_instruction")
    private String offlinePaymentInstruction;

    public boolean getRazorpayEnable() {
        return razorpayEnable;
    }

    public String getRazorpayKeyId() {
        return razorpayKeyId;
    }

    /**
     * Returns the offline switch; a reply without the key gives false.
     */
    public boolean isOfflinePaymentEnable() {
        return offlinePaymentEnable;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getRazorpayExchangeRate() {
        return razorpayExchangeRate;
    }

    public String getRazorpayKeySecret() {
        return razorpayKeySecret;
    }

    public String getPaypalEmail() {
        return paypalEmail;
    }

    public String getOfflinePaymentTitle() {
        return offlinePaymentTitle;
    }

    public String getOfflinePaymentInstruction() {
        return offlinePaymentInstruction;
    }
}
