/*
 * Asks for a user's subscription state, sending the user id, app version name and android id with
 * the key, and parses the reply as ActiveStatusNew.
 */
package org.velvinia.baz.network.apis;

import org.velvinia.baz.network.model.ActiveStatusNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SubscriptionApi {

    @GET("rest-api/v130/check_user_subscription_status")
    Call<ActiveStatusNew> getActiveStatusappNew(@Query("API-KEY") String apiKey, @Query("user_id") String userId,
                                                @Query("version") String versionName, @Query("android_id") String androidId);
}
