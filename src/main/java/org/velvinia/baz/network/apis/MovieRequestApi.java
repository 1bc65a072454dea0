/*
 * Sends a title request as a form post of name, email, movie name and message, with the key in the
 * query; only a status string comes back.
 */
package org.velvinia.baz.network.apis;

import org.velvinia.baz.network.model.RatingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MovieRequestApi {

    @FormUrlEncoded
    @POST("rest-api/v130/request")
    Call<RatingModel> submitRequest(@Query("API-KEY") String apiKey, @Field("name") String name, @Field("email") String email,
                                    @Field("movie_name") String movieName, @Field("message") String message);
}
