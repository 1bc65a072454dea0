/*
 * Keeps one Retrofit instance in a static field and returns it until the stored server url
 * changes; then it builds a new instance with Gson conversion.
 */
package org.velvinia.baz.network;

import android.os.Handler;
import android.os.Looper;

import org.velvinia.baz.utils.MyAppClass;
import org.velvinia.baz.utils.PrefsManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the server that the start screen chose (SERVER_URL); callbacks run on the main thread.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * Synchronized so two threads cannot both replace the instance; the url is read again on every
     * call.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        String serverUrl = new PrefsManager(MyAppClass.getContext()).getString("SERVER_URL");
        // Retrofit rejects a base url that does not end in a slash, so the stored value needs one.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(serverUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
