/*
 * Posts the sign-in form: email, password and android_id go form-encoded in the body and the key
 * goes in the query, and the reply is parsed as User.
 */
package org.velvinia.baz.network.apis;

import org.velvinia.baz.network.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    @FormUrlEncoded
    @POST("rest-api/v130/login")
    Call<User> postLoginStatus(@Query("API-KEY") String apiKey, @Field("email") String email,
                               @Field("password") String password, @Field("android_id") String androidId);
}
