/*
 * Shows a bottom sheet that, as soon as its view is inflated, requests home content over Retrofit
 * and lists the response's slider items in a vertical RecyclerView. onCreateView binds the close
 * icon, progress bar and list into fields and then starts the request. The asynchronous callback
 * reads those fields later, so loadNotifications must run after they are assigned. The close icon
 * just dismisses the sheet.
 */
package org.velvinia.baz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.velvinia.baz.models.home_content.HomeContent;
import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.HomeContentApi;

import adapter.SliderAdapter;

public class NotificationBottomSheet extends BottomSheetDialogFragment {
    ProgressBar progressBar;
    RecyclerView commentsRecycler;
    private SliderAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notif, container, false);

        ImageView closeDialog = view.findViewById(R.id.image_view_comment_dialog_close);
        progressBar = view.findViewById(R.id.progress_comment);

        commentsRecycler = view.findViewById(R.id.allcomments);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        loadNotifications();
        return view;
    }

    private void loadNotifications() {
        HomeContentApi service = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        // enqueue returns at once, and Retrofit on Android delivers onResponse and onFailure on
        // the main thread, which is why the callback may touch views directly.
        Call call = service.getnotifContent("YOUR_API_KEY");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call apiCall, Response apiResponse) {
                // Only status 200 fills the list; any other code, including other 2xx codes or
                // errors, leaves it empty, and the body is cast unchecked to HomeContent.
                if (apiResponse.code()==200) {
                    HomeContent homeContent = (HomeContent) apiResponse.body();
                    adapter = new SliderAdapter(getContext(),homeContent.getSlider().getSlideArrayList());

                    LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    commentsRecycler.setAdapter(adapter);
                    commentsRecycler.setLayoutManager(manager);
                    commentsRecycler.setHasFixedSize(true);
                    commentsRecycler.setNestedScrollingEnabled(false);

                }
            }

            // Failures such as no connectivity or an unparseable body are dropped without any
            // change to the sheet.
            @Override
            public void onFailure(Call apiCall, Throwable t) {

            }


        });
    }

}
