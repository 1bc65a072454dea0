/*
 * Requests the first page of titles for the given id, from the country API when the type extra is
 * "country" and from the genre API otherwise. The titles appear as posters in a three-column grid.
 * The response fills the list the adapter was built with. The empty message appears whenever no
 * items arrive or the request fails.
 */
package org.velvinia.baz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PosterAdapter;
import org.velvinia.baz.models.CommonModels;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.CountryApi;
import org.velvinia.baz.network.apis.GenreApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The titles of one genre or country (extras id, title and type "genre" or "country").
 */
public class ItemMovieActivity extends AppCompatActivity {

    /**
     * The same list object is handed to the adapter and filled in place by the callback.
     */
    private final List<CommonModels> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_movie);
        String id = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("title"));
        TextView emptyText = findViewById(R.id.tv_noitem);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        PosterAdapter adapter = new PosterAdapter(this, items);
        recyclerView.setAdapter(adapter);

        // Any type other than "country", including a missing extra, falls to the genre request.
        // Both ask for page 1 only.
        Call<List<CommonModels>> call = "country".equals(getIntent().getStringExtra("type"))
                ? RetrofitClient.getRetrofitInstance().create(CountryApi.class).getMovieByCountry("YOUR_API_KEY", id, 1)
                : RetrofitClient.getRetrofitInstance().create(GenreApi.class).getMovieByGenre("YOUR_API_KEY", id, 1);
        call.enqueue(new Callback<List<CommonModels>>() {
            @Override
            public void onResponse(Call<List<CommonModels>> call, Response<List<CommonModels>> response) {
                if (response.code() == 200 && response.body() != null) {
                    items.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
                // Also shown on a non-200 reply or a null body, because the list then stays empty.
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<CommonModels>> call, Throwable t) {
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}
