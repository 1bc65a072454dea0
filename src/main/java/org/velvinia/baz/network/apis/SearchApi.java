/*
 * Runs one page of search with text and type, plus numeric filters for year, tv category, genre,
 * country and rating.
 */
package org.velvinia.baz.network.apis;

import org.velvinia.baz.network.model.SearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * The int filters can never be null, so Retrofit sends all of them; range_to takes yearMax and
     * range_from takes yearMin.
     */
    @GET("rest-api/v130/search")
    Call<SearchModel> getSearchData(@Query("API-KEY") String apiKey, @Query("q") String query, @Query("page") int page,
                                    @Query("type") String type, @Query("range_to") int yearMax, @Query("range_from") int yearMin,
                                    @Query("tv_category_id") int tvCategoryId, @Query("genre_id") int genreId,
                                    @Query("country_id") int countryId, @Query("rating_max") int ratingMax,
                                    @Query("rating_min") int ratingMin);
}
