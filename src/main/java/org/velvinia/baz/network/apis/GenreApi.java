/*
 * all_genre returns every genre in one call, while content_by_genre_id returns one page of titles
 * for a genre id; both calls send the key as API-KEY.
 */
package org.velvinia.baz.network.apis;

import java.util.List;

import org.velvinia.baz.models.CommonModels;
import org.velvinia.baz.models.home_content.AllGenre;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GenreApi {

    @GET("rest-api/v130/all_genre")
    Call<List<AllGenre>> getGenre(@Query("API-KEY") String apiKey);

    @GET("rest-api/v130/content_by_genre_id")
    Call<List<CommonModels>> getMovieByGenre(@Query("API-KEY") String apiKey, @Query("id") String id, @Query("page") int page);
}
