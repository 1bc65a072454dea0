/*
 * Runs the app's launch screen. It first takes a video id and type from a share link or from
 * intent extras. It then sends a Volley probe to every base URL in ApiConfig at once, and the
 * first one that answers "success" is saved as SERVER_URL. Next it loads the remote configuration
 * with Retrofit, copies its fields into PrefsManager and Hawk, and compares the package name
 * against a server value. From there it shows an update dialog, refreshes the stored user's
 * subscription status, or routes straight to the details, main or login screen. The asynchronous
 * callbacks share state through fields: failedCount, serverSelected, the static serverConnected,
 * and the video id and type.
 */
package org.velvinia.baz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.velvinia.baz.network.RetrofitClient;
import org.velvinia.baz.network.apis.ConfigurationApi;
import org.velvinia.baz.network.apis.SubscriptionApi;
import org.velvinia.baz.network.model.ActiveStatusNew;
import org.velvinia.baz.network.model.config.ApkUpdateInfo;
import org.velvinia.baz.network.model.config.Configuration;
import org.velvinia.baz.utils.CategoryCache;
import org.velvinia.baz.utils.MyAppClass;
import org.velvinia.baz.utils.PrefsManager;
import org.velvinia.baz.utils.TlsSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Suppresses the lint check that flags activities acting as custom splash screens.
 */
@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends AppCompatActivity {

    TextView serverLogText;
    ProgressBar progressBar;
    Button tryAgainButton;
    /**
     * Both stay null unless the launching intent supplies them, and a non-null videoId sends the
     * user to DetailsActivity instead of the main flow.
     */
    String videoId = null, videoType = null;
    PrefsManager prefs;
    /**
     * Counts failed probes in the current round, where a network error or a "false" status each
     * add one; the round gives up when this reaches the number of base URLs.
     */
    int failedCount = 0;
    /**
     * Once true, later "success" answers are ignored, so only the first responding server is
     * stored and configuration is loaded just once.
     */
    boolean serverSelected = false;
    /**
     * Activity-private preferences from getPreferences that hold the one-time flags; they and the
     * editor below are only assigned in onStart, so the isFirstTime methods rely on onStart having
     * run.
     */
    SharedPreferences preferences;

    SharedPreferences.Editor prefsEditor;

    TextView changeLogsText;
    Button goInAppButton, updateAppButton;
    String versionName;
    /**
     * serverConnected becomes 1 after a successful probe and, being static, keeps that value for
     * later instances in the same process; serverIndex is the loop counter of connectToServer and
     * is reset to 0 when a round fails.
     */
    static int serverConnected, serverIndex;
    /** One queue serves every probe of this screen. */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Link data takes precedence, and extras are read only when the activity was not opened
        // from a link.
        Uri data = this.getIntent().getData();
        if (data == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                videoId = extras.getString("id");
                videoType = extras.getString("vType");
            }
        } else {
            String path = data.getPath();
            // A movie link such as "/share/movie/123.html" yields id "123": the prefix is stripped
            // first, then the ".html" suffix.
            if (path.contains("/share/movie/")) {
                videoType = "movie";
                videoId = path.replace("/share/movie/", "");
                videoId = videoId.replace(".html", "");
            } else {
                // Any path without the movie prefix is treated as a series; if it also lacks
                // "/share/series/", only ".html" is removed, so "/x/7.html" gives "/x/7".
                videoType = "tvseries";
                videoId = path.replace("/share/series/", "");
                videoId = videoId.replace(".html", "");
            }
        }
        // prefs must exist before connectToServer, because every probe callback writes through it.
        prefs = new PrefsManager(getApplicationContext());
        setContentView(R.layout.splashscreen_activity);
        serverLogText = (TextView) findViewById(R.id.serverlog);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tryAgainButton = findViewById(R.id.tryagain);
        // Retry starts a whole new probe round from the first server.
        tryAgainButton.setOnClickListener(this::onTryAgainClick);


        // On S and above the probes wait until notification permission is settled; when it is not
        // yet granted, onRequestPermissionsResult starts them instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkNotificationPermission()) {
                connectToServer();
            }
        } else {
            connectToServer();
        }

    }
    /**
     * Returns true when notification permission is already granted; otherwise it sends a request
     * with code 1 and returns false. It is only called on S and above, so the M branch is always
     * the one taken.
     */
    private boolean checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            connectToServer();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        final android.content.res.Configuration config = getResources().getConfiguration();
        // Forces the layout direction of the Persian locale, which is right to left, whatever the
        // device language is.
        config.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        preferences = getPreferences(MODE_PRIVATE);
        prefsEditor = preferences.edit();
        // Each isFirstTime method clears its own flag as a side effect, so a second call in the
        // same install returns false.
        if (isFirstTime()) {
            SharedPreferences.Editor editor = getSharedPreferences("login_status", MODE_PRIVATE).edit();
            editor.putBoolean("login_status", false);
            editor.putBoolean("status", true);
            editor.apply();
            // Writes login_status false and status true once, the first time this preference file
            // is used.
            editor.commit();
            prefs.putBoolean("LOGGED", false);

        }
        if (isFirstTimeInThisVersion()) {
            // Wipes all Hawk storage once; it runs before configuration values are put into Hawk
            // later in the launch.
            Hawk.deleteAll();
        }
        // Seeds display defaults once: text size 20, white text, a transparent background, and
        // their matching color codes 1 and 0.
        if (isFirstTimeInThisVersion2()) {
            prefs.putInt("TXT_SIZE", 20);
            prefs.putInt("TXT_COLOR", Color.WHITE);
            prefs.putInt("BG_COLOR", Color.TRANSPARENT);

            prefs.putInt("txt_COLOR_CODE", 1);
            prefs.putInt("BG_COLOR_CODE", 0);

            prefs.putBoolean("SECRET_PROFILE", false);
            prefs.putBoolean("IS_SHOWED", false);
        }



    }

    /**
     * Reads a flag that defaults to true when absent, writes false and returns true, so only the
     * first call on this preference file returns true.
     */
    public boolean isFirstTime() {
        if (preferences.getBoolean("firstTimee", true)) {

            prefsEditor.putBoolean("firstTimee", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        }
        return false;
    }

    /**
     * Uses its own key, so this one-time block runs independently of isFirstTime and
     * isFirstTimeInThisVersion2.
     */
    public boolean isFirstTimeInThisVersion() {
        if (preferences.getBoolean("firstTimeinthisversion", true)) {
            //this is the first time in this version
            prefsEditor.putBoolean("firstTimeinthisversion", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        }
        return false;
    }

    /**
     * A separate key from the two methods above, so the display defaults are seeded once even on
     * installs that already consumed the other flags.
     */
    public boolean isFirstTimeInThisVersion2() {
        if (preferences.getBoolean("firstTimeinthisversion2", true)) {
            //this is the first time in this version
            prefsEditor.putBoolean("firstTimeinthisversion2", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        }
        return false;
    }

    /**
     * Parses the server's version code and compares it with the installed versionCode, which falls
     * back to 1 if the package lookup fails. For example, "12" against installed 10 returns true,
     * while "10" against 10 returns false.
     */
    private boolean isUpdateAvailable(String upd) {
        /*Code to get your package  version*/
        int verCode = 1;
        try {
            PackageInfo pInfo = MyAppClass.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = pInfo.versionCode;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        int aInt = Integer.parseInt(upd);
        return aInt > verCode;

    }

    /**
     * Queues one GET per base URL in a single pass without waiting for answers, so every server is
     * probed in parallel. With three URLs the loop enqueues positions 0, 1 and 2 and leaves
     * serverIndex at 3.
     */
    public void connectToServer() {

        tryAgainButton.setVisibility(View.GONE);

        serverIndex = 0;
        // Each round counts its own failures.
        failedCount = 0;

        // Probe every server and keep the first one that answers with "success"
        while (serverIndex < ApiConfig.baseUrls.size()) {
            // Copies the index for the callbacks, since serverIndex has already moved on by the
            // time a response arrives.
            final int position = serverIndex;
            String url = ApiConfig.baseUrls.get(position) + "rest-api/v130/test?API-KEY=YOUR_API_KEY";
            Request request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }
                public void handleResponse(String response) {
                    Log.d("RESPONSE_SERVER", response.toString());
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        // Only the first "success" is acted on; later successes, and any status
                        // other than "success" or "false", change nothing.
                        if (status.equals("success") && !serverSelected) {
                            serverSelected = true;
                            prefs.putString("SERVER_URL", (String) ApiConfig.baseUrls.get(position));
                            serverLogText.setText("متصل به سرور");
                            progressBar.setProgress(20);
                            // loadConfiguration only enqueues its request, so progress reaches 40
                            // and serverConnected is set before that request completes.
                            loadConfiguration();
                            progressBar.setProgress(40);
                            serverConnected = 1;
                        } else if (status.equals("false") && ++failedCount >= ApiConfig.baseUrls.size()) {
                            serverIndex = 0;
                            serverLogText.setText("خطا در اتصال به سرور");
                            tryAgainButton.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        serverIndex = 0;
                        serverLogText.setText("خطا در اتصال به سرور");
                        tryAgainButton.setVisibility(View.VISIBLE);
                    }
                }
                }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ERROR_SERVER", error.toString());
                    // Volley errors, including timeouts after the retry, count the same way as a
                    // "false" status.
                    if (++failedCount >= ApiConfig.baseUrls.size()) {
                        serverIndex = 0;
                        serverLogText.setText("خطا در اتصال به سرور");
                        tryAgainButton.setVisibility(View.VISIBLE);
                    }
                }

            });


            // The queue is built on the first iteration and reused by later ones and later rounds.
            // On KitKat and below it uses a HurlStack with TlsSocketFactory, and falls back to the
            // default stack if that factory cannot be built.
            if (requestQueue == null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                HurlStack stack = null;
                try {
                    stack = new HurlStack(null, new TlsSocketFactory());
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    stack = new HurlStack();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    stack = new HurlStack();
                }
                requestQueue = Volley.newRequestQueue(getApplicationContext(), stack);
            } else if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }

            // Gives each probe a 5000 ms timeout and one retry; with a backoff multiplier of 1.0,
            // Volley lengthens the timeout by its own size for the retry.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

            // Turns caching off, so every probe reaches the server rather than replaying an
            // earlier answer.
            request.setShouldCache(false);

            requestQueue.add(request);
            serverIndex++;
        }
    }

    /**
     * Removes all five subscription keys so that none survive from an earlier status.
     */
    public void clearSubscription() {
        prefs.remove("SUBS_COLUMN_STATUS");
        prefs.remove("SUBS_COLUMN_PACKAGE_TITLE");
        prefs.remove("SUBS_COLUMN_EXPIRE_DATE");
        prefs.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
        prefs.remove("SUBS_COLUMN_EXPIRE_TIME_INT");
    }

    /**
     * Called only from the first successful probe. A non-200 code, an empty body or a transport
     * failure each show the retry button.
     */
    public void loadConfiguration() {
        ConfigurationApi configurationApi = RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class);
        Call call = configurationApi.getConfigurationData("YOUR_API_KEY");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    Configuration config = (Configuration) response.body();
                    if (config == null) {
                        serverLogText.setText("خطا در اتصال به سرور");
                        tryAgainButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    progressBar.setProgress(60);

                    // Country and genre lists go to Hawk, while TV categories go to the static
                    // CategoryCache for other screens to read.
                    Hawk.put("COUNTRY_LIST", config.getCountry());
                    Hawk.put("GENRE_LIST", config.getGenre());
                    CategoryCache.tvCategories = config.getTvCategory();
                    // Each key receives exactly the getter on its own line, whatever the getter is
                    // called, so code that reads these keys depends on this pairing.
                    prefs.putBoolean("CONFIG_COLUMN_MANDATORY_LOGIN", config.getAppConfig().getMandatoryLogin());
                    prefs.putBoolean("PAYMENT_CONFIG_RAZORPAY_ENABLE", config.getPaymentConfig().getRazorpayEnable());
                    prefs.putString("PAYMENT_CONFIG_RAZOR_PAY_KEY_ID", config.getPaymentConfig().getRazorpayKeyId());
                    prefs.putBoolean("PAYMENT_CONFIG_OFFLINE_PAYMENT_ENABLED", config.getPaymentConfig().isOfflinePaymentEnable());
                    prefs.putString("INTRO_VIDEO", config.getPaymentConfig().getPaypalClientId());
                    prefs.putString("PAYMENT_CONFIG_CURRENCY_SYMBOL", config.getPaymentConfig().getCurrencySymbol());
                    prefs.putString("LOGIN_CHECK", config.getPaymentConfig().getRazorpayExchangeRate());
                    prefs.putString("IS_APP_FREE", config.getPaymentConfig().getRazorpayKeySecret());
                    prefs.putString("IS_DOWNLOAD_FREE", config.getPaymentConfig().getPaypalEmail());
                    prefs.putString("SUB_LINK", config.getPaymentConfig().getOfflinePaymentTitle());
                    prefs.putString("VERSION_CODE", config.getApkUpdateInfo().getVersionCode());
                    prefs.putString("LOGIN_OPEN", config.getPaymentConfig().getOfflinePaymentInstruction());
                    prefs.putString("LOGIN_LIMIT", config.getAppConfig().getlogin_limit());
                    Hawk.put("SUPPORT_LINK", config.getAppConfig().getsupport_link());
                    Hawk.put("SUPPORT_TYPE", config.getAppConfig().getsupport_type());
                    Hawk.put("TERMS", config.getAppConfig().getshop_site_url());
                    Hawk.put("COPYRIGHT", config.getAppConfig().getadm_download_link());
                    Hawk.put("CONTACT_US", config.getAppConfig().getvlc_download_link());
                    Hawk.put("LANDING_PAGE", config.getAppConfig().getmx_download_link());
                    // Values are stored as strings, so true is saved as "true" and readers must
                    // compare against text.
                    Hawk.put("SHARE_VISIBLE", String.valueOf(config.getAppConfig().getGenreVisible()));
                    Hawk.put("COUNTRY_VISIBLE", String.valueOf(config.getAppConfig().getCountryVisible()));
                    Hawk.put("LIVETV_VISIBLE", String.valueOf(config.getAppConfig().getProgramGuideEnable()));
                    Hawk.put("EXTERNAL_PLAYER", String.valueOf(config.getAppConfig().getvideo_not_played()));
                    Hawk.put("COUNTING_VISIBLE", String.valueOf(config.getAppConfig().getwebsite_url()));
                    Hawk.put("INTERNAL_DOWNLOAD", String.valueOf(config.getAppConfig().gettrailer_not_played()));
                    Hawk.put("EXTERNAL_DOWNLOAD", String.valueOf(config.getAppConfig().getdownloads_link()));

                    // The server sends the expected package name; any other package is treated as tampered
                    if (!getPackageName().equals(config.getAppConfig().getfree_sub_edu_link())) {
                        // finishAffinity closes this activity and the ones beneath it in the task,
                        // and the return below keeps routing from going on.
                        new AlertDialog.Builder(SplashScreenActivity.this)
                                .setMessage("\u0628\u0647 \u0646\u0638\u0631 \u0645\u06cc\u0631\u0633\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0634\u0645\u0627 \u062f\u0633\u062a\u06a9\u0627\u0631\u06cc \u0634\u062f\u0647. \u0627\u0645\u06a9\u0627\u0646 \u0648\u0631\u0648\u062f \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f. \u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648 \u0627\u0632 \u0645\u0646\u0628\u0639 \u0627\u0635\u0644\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f.")

                                .setPositiveButton("متوجه شدم", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finishAffinity();
                                        finish();
                                    }
                                })
                                .create()
                                .show();
                        return;
                    }
                    // The isFinishing check keeps the update dialog from being shown on an
                    // activity that is already closing.
                    if (isUpdateAvailable(config.getApkUpdateInfo().getVersionCode()) && !isFinishing()) {
                        showUpdateDialog(config.getApkUpdateInfo());
                    } else {
                        // serverConnected is set to 1 in the probe handler right after this
                        // request is enqueued.
                        if (serverConnected == 1) {
                            // A missing or empty user id goes straight to the next screen;
                            // otherwise the subscription is refreshed first.
                            String userId = prefs.getString("USER_COLUMN_USER_ID");
                            if (userId == null || userId.equals("")) {
                                openNextScreen();
                            } else {
                                checkActiveStatus(userId);
                            }
                        } else {
                            continueToApp();
                        }
                    }
                } else {
                    serverLogText.setText("خطا در اتصال به سرور");
                    tryAgainButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                serverLogText.setText("خطا در اتصال به سرور");
                tryAgainButton.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Sets progress to 100 and uses the same routing as openNextScreen: a video id opens
     * DetailsActivity, a logged-in user opens MainActivity, mandatory login opens LoginActivity,
     * and anything else opens MainActivity; then it finishes the splash screen.
     */
    private void continueToApp() {
        progressBar.setProgress(100);

        if (videoId != null) {
            Intent mainIntent = new Intent(SplashScreenActivity.this, DetailsActivity.class);
            mainIntent.putExtra("id", videoId);
            mainIntent.putExtra("vType", videoType);
            mainIntent.putExtra("from", "splash");
            ActivityOptions options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(),
                    R.anim.slide_in_left, R.anim.slide_out_right);
            startActivity(mainIntent, options.toBundle());
        } else {
            Intent mainIntent;
            if (prefs.getBoolean("LOGGED")) {
                mainIntent = new Intent(SplashScreenActivity.this,  MainActivity.class);
            } else {
                if (prefs.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                    mainIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                } else {
                    mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                }
            }
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }

        finish();
    }

    /**
     * Click handler for the logout dialog's login button; it opens LoginActivity and closes the
     * splash screen.
     */
    private void onLoginClick(View view) {
        Intent mainIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    /**
     * Click handler for the logout dialog; after clearUserData, LOGGED is false, so openNextScreen
     * routes by the mandatory login setting.
     */
    private void onGoInAppClick(View view) {
        openNextScreen();
    }

    private void onTryAgainClick(View view) {
        connectToServer();
    }
    /**
     * Progress goes to 100 before navigating, and the final finish removes the splash screen from
     * the back stack in every branch.
     */
    private void openNextScreen() {
        progressBar.setProgress(100);

        if (videoId != null) {
            // The "from" extra tells DetailsActivity it was opened from the splash screen, and the
            // custom animation is passed through the options bundle.
            Intent mainIntent = new Intent(SplashScreenActivity.this, DetailsActivity.class);
            mainIntent.putExtra("id", videoId);
            mainIntent.putExtra("vType", videoType);
            mainIntent.putExtra("from", "splash");
            ActivityOptions options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(),
                    R.anim.slide_in_left, R.anim.slide_out_right);
            startActivity(mainIntent, options.toBundle());
        } else {
            Intent mainIntent;
            if (prefs.getBoolean("LOGGED")) {
                mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
            } else {
                if (prefs.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                    mainIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                } else {
                    mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                }
            }
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        finish();
    }
    /**
     * Builds a bottom-anchored dialog from dialog_update showing the change log and version name.
     * The skip button is hidden when the update is not skippable, which leaves update as the only
     * button.
     */
    public void showUpdateDialog(ApkUpdateInfo info) {
        final Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_update);
        // Sized once the content is set, which makes a floating dialog wrap its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        changeLogsText = dialog.findViewById(R.id.change_logs);
        goInAppButton = dialog.findViewById(R.id.goinapp);
        updateAppButton = dialog.findViewById(R.id.updateapp);
        changeLogsText.setText(info.getWhatsNew());
        // dfjhg is the text view that shows the new version name.
        TextView versionNameText = dialog.findViewById(R.id.dfjhg);

        updateAppButton.setOnClickListener(view -> onUpdateClick(info, view));

        // Saves the download URL under UPDATE_LINK in Hawk, where other code can read it.
        Hawk.put("UPDATE_LINK", info.getApkUrl());
        versionNameText.setText(info.getVersionName());
        if (!info.isSkipable())
            goInAppButton.setVisibility(View.GONE);
        goInAppButton.setOnClickListener(view -> onSkipUpdateClick(dialog, view));

        dialog.show();
    }

    /**
     * Opens the APK URL with ACTION_VIEW, so any app that handles the link receives it, then
     * closes the splash screen.
     */
    private void onUpdateClick(ApkUpdateInfo info, View view) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkUrl()));
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Both branches route the same way: an empty user id goes to openNextScreen or continueToApp,
     * which behave alike, and any other id goes to checkActiveStatus.
     */
    private void onSkipUpdateClick(Dialog dialog, View view) {
        dialog.dismiss();
        if (serverConnected == 1) {
            String userId = prefs.getString("USER_COLUMN_USER_ID");
            if (userId == null || userId.equals("")) {
                openNextScreen();
            } else {
                checkActiveStatus(userId);
            }
        } else {
            String userId = prefs.getString("USER_COLUMN_USER_ID");
            if (userId == null || userId.equals("")) {
                continueToApp();
            } else {
                checkActiveStatus(userId);
            }
        }
    }

    /**
     * Sends the user id, the installed version name and the device's ANDROID_ID to the
     * subscription endpoint. If the package lookup fails, versionName keeps its earlier value,
     * which is null on first use.
     */
    private void checkActiveStatus(String userId) {
        try {
            PackageInfo pInfo = MyAppClass.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String android_id = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SubscriptionApi activeStatus = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class);
        Call call = activeStatus.getActiveStatusappNew("YOUR_API_KEY", userId, versionName, android_id);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    // Only a 200 response goes on to routing; other codes and failures leave the
                    // splash screen where it is.
                    progressBar.setProgress(100);

                    ActiveStatusNew activeStatusNew = (ActiveStatusNew) response.body();
                    // Clears old subscription values before writing the new ones, so a field the
                    // server no longer returns is not left behind.
                    clearSubscription();
                    prefs.putString("SUBS_COLUMN_STATUS", activeStatusNew.getStatus());
                    prefs.putString("SUBS_COLUMN_PACKAGE_TITLE", activeStatusNew.getPackageTitle());
                    prefs.putString("SUBS_COLUMN_EXPIRE_DATE", activeStatusNew.getExpireDate());
                    prefs.putString("SUBS_COLUMN_EXPIRE_TIME_ST", activeStatusNew.getexpire_Time());
                    // Keeps the first nine characters of the expire time as an int, so
                    // "1234567890" becomes 123456789.
                    prefs.putInt("SUBS_COLUMN_EXPIRE_TIME_INT", Integer.parseInt(activeStatusNew.getexpire_Time().substring(0, 9)));

                    // Forces a logout only when LOGIN_CHECK is "1" and user_valid_id is neither
                    // empty nor "1". For example, an id of "0" logs the user out, while "1"
                    // continues to the next screen.
                    if (prefs.getString("LOGIN_CHECK").equals("1") && !((ActiveStatusNew) response.body()).getuser_valid_id().equals("") && !((ActiveStatusNew) response.body()).getuser_valid_id().equals("1")) {
                        clearUserData();
                        showLogoutDialog();
                    } else {
                        openNextScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * Removes the user profile and subscription keys and sets LOGGED and login_status to false, so
     * the next routing sends the user to login or main according to the mandatory login setting.
     */
    public void clearUserData() {
        prefs.remove("USER_COLUMN_NAME");
        prefs.remove("USER_COLUMN_EMAIL");
        prefs.remove("USER_COLUMN_STATUS");
        prefs.remove("USER_COLUMN_PROFILE_IMAGE_URL");
        prefs.remove("USER_COLUMN_USER_ID");

        prefs.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
        prefs.remove("SUBS_COLUMN_EXPIRE_TIME_INT");
        prefs.remove("SUBS_COLUMN_STATUS");
        prefs.remove("SUBS_COLUMN_PACKAGE_TITLE");
        prefs.remove("SUBS_COLUMN_EXPIRE_DATE");

        prefs.putBoolean("LOGGED", false);

        SharedPreferences.Editor editor = getSharedPreferences("login_status", MODE_PRIVATE).edit();
        editor.putBoolean("login_status", false);
        editor.apply();
        editor.commit();
    }

    /**
     * Shows a bottom-anchored dialog with two buttons: one continues into the app through
     * openNextScreen, and the other opens LoginActivity.
     */
    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_log_out);
        // Sized once the content is set, which makes a floating dialog wrap its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        Button goinapp = dialog.findViewById(R.id.goinapp);

        Button login = dialog.findViewById(R.id.login);

        // Bound after clearUserData has run, so openNextScreen sees the user as logged out.
        goinapp.setOnClickListener(view -> onGoInAppClick(view));

        login.setOnClickListener(view -> onLoginClick(view));

        dialog.show();
    }


}
