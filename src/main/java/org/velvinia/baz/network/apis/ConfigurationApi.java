/*
 * Fetches the whole app configuration in one GET, passing the key as the API-KEY query parameter.
 */
package org.velvinia.baz.network.apis;

import org.velvinia.baz.network.model.config.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigurationApi {

    @GET("rest-api/v130/config")
    Call<Configuration> getConfigurationData(@Query("API-KEY") String apiKey);
}
