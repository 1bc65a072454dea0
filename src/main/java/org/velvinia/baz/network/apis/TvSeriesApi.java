/*
 * Fetches one page of blog entries per call; the page number goes in the query beside the key.
 */
package org.velvinia.baz.network.apis;

import java.util.List;

import org.velvinia.baz.models.home_content.Blog;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TvSeriesApi {

    @GET("rest-api/v130/blogs")
    Call<List<Blog>> getBlog(@Query("API-KEY") String apiKey, @Query("page") int page);
}
