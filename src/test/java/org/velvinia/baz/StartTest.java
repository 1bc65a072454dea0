/*
 * Tests SplashScreenActivity's start-up against the backend: the server check and written
 * defaults, mandatory login, a saved user's subscription answer and the device limit, the package
 * check, the update dialog, a server failure with retry, and share links. Each case edits
 * backend.config() JSON, ApiConfig.baseUrls or the backend's garbage flag before building the
 * activity. It then follows to the next activity with next, or clicks in the latest dialog.
 */
package org.velvinia.baz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import org.velvinia.baz.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    /**
     * A null intent stands for a plain launch; setup drives create, start and resume.
     */
    private static SplashScreenActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    @Test
    public void startChecksTheServerWritesDefaultsAndOpensTheMainScreen() {
        SplashScreenActivity splash = splash(null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.serverlog).getVisibility());
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        PrefsManager prefs = new PrefsManager(main);
        // The start-up writes the server it reached plus subtitle defaults: size 20 and colour
        // code 1.
        assertEquals(backend.url(), prefs.getString("SERVER_URL"));
        assertEquals(20, prefs.getInt("TXT_SIZE"));
        assertEquals(1, prefs.getInt("txt_COLOR_CODE"));
        // The default passed here is true, so the check fails unless false was actually stored.
        assertFalse(main.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", true));
    }

    @Test
    public void mandatoryLoginOpensSignIn() {
        // The config must change before the splash is built, since the splash reads it during
        // start-up.
        backend.config().getAsJsonObject("app_config").addProperty("mandatory_login", true);
        assertTrue(next(splash(null)) instanceof LoginActivity);
    }

    @Test
    public void savedUserGetsTheSubscriptionAnswerWithinTheDeviceLimit() throws Exception {
        savedUser();
        Activity main = next(splash(null));
        assertTrue(main instanceof MainActivity);
        assertEquals("inactive", new PrefsManager(main).getString("SUBS_COLUMN_STATUS"));
    }

    @Test
    public void deviceOverTheLoginLimitIsSignedOutWithADialog() throws Exception {
        // Two other devices sign in first, so this saved user's device is over the limit.
        signInElsewhere("sara@example.com", "sara1234", "phone");
        signInElsewhere("sara@example.com", "sara1234", "tablet");
        PrefsManager prefs = savedUser();
        assertTrue(prefs.getBoolean("LOGGED"));
        SplashScreenActivity splash = splash(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The user id and LOGGED are already cleared before any dialog button is pressed.
        assertEquals("", prefs.getString("USER_COLUMN_USER_ID"));
        assertFalse(prefs.getBoolean("LOGGED"));
        // Both buttons are tried on the same dialog: login opens LoginActivity and goinapp opens
        // MainActivity.
        dialog.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.goinapp).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherPackageIsRefusedAndCloses() {
        // This config field now names a different package. The splash answers with an AlertDialog
        // whose positive button finishes it without starting anything.
        backend.config().getAsJsonObject("app_config").addProperty("free_sub_edu_link", "com.example.genuine");
        SplashScreenActivity splash = splash(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerVersionOffersTheUpdateAndSkipOnlyWhenSkippable() {
        // With this version_code the dialog shows "1.3.0". updateapp opens media/app.apk under the
        // backend URL with ACTION_VIEW, and goinapp still continues to the main screen.
        backend.config().getAsJsonObject("apk_version_info").addProperty("version_code", "131");
        SplashScreenActivity splash = splash(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.3.0", ((TextView) dialog.findViewById(R.id.dfjhg)).getText().toString());
        dialog.findViewById(R.id.updateapp).performClick();
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(backend.url() + "media/app.apk", update.getDataString());
        dialog.findViewById(R.id.goinapp).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With is_skipable false, a new splash shows a new dialog whose goinapp button is hidden.
        backend.config().getAsJsonObject("apk_version_info").addProperty("is_skipable", false);
        splash(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.goinapp).getVisibility());
    }

    @Test
    public void serverDownOrGarbageShowsTryAgainWhichTriesAgain() {
        // Port 1 on the loopback address has no server, so the request fails and tryagain appears
        // with the connection error text.
        ApiConfig.baseUrls = Collections.singletonList("http://127.0.0.1:1/");
        SplashScreenActivity splash = splash(null);
        View tryAgain = splash.findViewById(R.id.tryagain);
        waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        assertEquals("خطا در اتصال به سرور", ((TextView) splash.findViewById(R.id.serverlog)).getText().toString());

        ApiConfig.baseUrls = Collections.singletonList(backend.url());
        // A garbled answer also shows tryagain. Once the garbage flag is cleared, one click on it
        // retries and reaches the main screen.
        backend.garbage = true;
        SplashScreenActivity second = splash(null);
        View tryAgain2 = second.findViewById(R.id.tryagain);
        waitFor(() -> tryAgain2.getVisibility() == View.VISIBLE);
        backend.garbage = false;
        tryAgain2.performClick();
        assertTrue(next(second) instanceof MainActivity);
    }

    @Test
    public void shareLinksAndExtrasOpenTheDetails() {
        // The share path series/201 becomes id "201" with vType "tvseries", and the started
        // details intent also carries "from" set to "splash".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://backend.example/share/series/201.html"));
        Activity details = next(splash(link));
        assertTrue(details instanceof DetailsActivity);
        assertEquals("201", details.getIntent().getStringExtra("id"));
        assertEquals("tvseries", details.getIntent().getStringExtra("vType"));
        assertEquals("splash", details.getIntent().getStringExtra("from"));

        // Plain id and vType extras are passed straight on to the details screen.
        Intent extras = new Intent().putExtra("id", "101").putExtra("vType", "movie");
        Activity movie = next(splash(extras));
        assertEquals("101", movie.getIntent().getStringExtra("id"));
        assertEquals("movie", movie.getIntent().getStringExtra("vType"));
    }
}
