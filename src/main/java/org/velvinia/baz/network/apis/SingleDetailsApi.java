/*
 * Loads one title's details by type and id, both sent as query parameters beside the key.
 */
package org.velvinia.baz.network.apis;

import org.velvinia.baz.models.single_details.SingleDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SingleDetailsApi {

    @GET("rest-api/v130/single_details")
    Call<SingleDetails> getSingleDetails(@Query("API-KEY") String apiKey, @Query("type") String type, @Query("id") String id);
}
