/*
 * Fetches one page of a country's titles; the key, id and page go as query parameters and a JSON
 * array comes back.
 */
package org.velvinia.baz.network.apis;

import java.util.List;

import org.velvinia.baz.models.CommonModels;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CountryApi {

    @GET("rest-api/v130/content_by_country_id")
    Call<List<CommonModels>> getMovieByCountry(@Query("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page);
}
