/*
 * getnotifContent loads the notifications into HomeContent; logOutUser sends the user id and
 * android id to the logout endpoint and reads only a status back.
 */
package org.velvinia.baz.network.apis;

import org.velvinia.baz.models.home_content.HomeContent;
import org.velvinia.baz.network.model.RatingModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeContentApi {

    @GET("rest-api/v130/notifications")
    Call<HomeContent> getnotifContent(@Query("API-KEY") String apiKey);

    @GET("rest-api/v130/logout")
    Call<RatingModel> logOutUser(@Query("API-KEY") String apiKey, @Query("user_id") String userId, @Query("android_id") String androidId);
}
