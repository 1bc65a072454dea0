/*
 * Checks that both fields are filled, then posts the email, the password and the device's Android
 * ID to the login API. Only a 200 reply whose body has status "success" counts. The user's fields
 * are then saved to preferences, the logged-in flag is set in two places, and the task is cleared
 * before the start screen opens.
 */
package org.velvinia.baz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.LoginApi;
import org.velvinia.baz.network.model.User;
import org.velvinia.baz.utils.PrefsManager;
import org.velvinia.baz.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with email and password. A signed-in user goes back through the start screen, which
 * checks the subscription and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText email = findViewById(R.id.email);
        EditText password = findViewById(R.id.password);
        // The email is trimmed of surrounding spaces, but the password is sent exactly as typed.
        findViewById(R.id.signin).setOnClickListener(v ->
                signIn(email.getText().toString().trim(), password.getText().toString()));
    }

    private void signIn(String email, String password) {
        ToastHelper toast = new ToastHelper(this);
        if (email.isEmpty() || password.isEmpty()) {
            toast.showError(getString(R.string.fill_all_fields));
            return;
        }
        // The device's Settings.Secure.ANDROID_ID goes with every sign-in attempt.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginApi api = RetrofitClient.getRetrofitInstance().create(LoginApi.class);
        api.postLoginStatus("YOUR_API_KEY", email, password, androidId).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                User user = response.body();
                // A reply that is not 200, has no body, or carries any other status shows the
                // wrong-login message rather than the network error.
                if (response.code() != 200 || user == null || !"success".equals(user.getStatus())) {
                    toast.showError(getString(R.string.wrong_login));
                    return;
                }
                PrefsManager prefs = new PrefsManager(LoginActivity.this);
                prefs.putString("USER_COLUMN_USER_ID", user.getUserId());
                prefs.putString("USER_COLUMN_NAME", user.getName());
                prefs.putString("USER_COLUMN_EMAIL", user.getEmail());
                prefs.putString("USER_COLUMN_STATUS", user.getStatus());
                prefs.putString("USER_COLUMN_PROFILE_IMAGE_URL", user.getProfileImageUrl());
                // The logged-in state is written both to PrefsManager and to the separate
                // login_status preferences file, so readers of either see it.
                prefs.putBoolean("LOGGED", true);
                getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
                startActivity(new Intent(LoginActivity.this, SplashScreenActivity.class));
                // Closing every activity of this task means back from the next screen does not
                // return to login.
                finishAffinity();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                toast.showError(getString(R.string.something_went_text));
            }
        });
    }
}
