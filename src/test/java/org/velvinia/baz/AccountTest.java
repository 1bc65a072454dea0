/*
 * Drives the account tab and the screens it opens, end to end under Robolectric against the test
 * backend. It covers signing in and out, which entries show for signed-in and signed-out users,
 * the subscription countdown, the movie request dialog and the in-app web page. Screens are
 * reached the way the app reaches them, starting from the splash screen, and next builds each
 * activity the previous one launched. waitFor runs the main looper while backend replies arrive on
 * network threads.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountFragment;
import org.velvinia.baz.nav_fragments.Activitywhatch;
import org.velvinia.baz.nav_fragments.FavoriteFragment;
import org.velvinia.baz.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {

    /**
     * savedUser writes a signed-in user after one run of the app. A fresh main screen is then
     * built, so it starts up with that user already saved.
     */
    private MainActivity signedIn() throws Exception {
        savedUser();
        return mainScreen();
    }

    /**
     * Names what an activity launched last: the target class for an explicit intent, or the data
     * URI for a link intent that carries no component.
     */
    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void signInChecksTheFieldsAndPasswordThenGoesOnSignedIn() {
        MainActivity main = mainScreen();
        // While signed out, the sign-out button serves as the sign-in entry and opens
        // LoginActivity.
        tab(main, AccountFragment.class).findViewById(R.id.sign_out).performClick();
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.signin).performClick();
        // Empty fields are rejected on the device, before any request is sent.
        assertEquals(login.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.email)).setText("sara@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.signin).performClick();
        // The wrong-password toast appears only after the server replies, so the test waits for
        // it; the login screen stays open.
        waitFor(() -> login.getString(R.string.wrong_login).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password)).setText("sara1234");
        login.findViewById(R.id.signin).performClick();
        // A correct sign-in leads to the splash screen. By then user 1's id, email and signed-in
        // flag are saved in app_prefs, and a separate flag is saved in the login_status file.
        Activity splash = next(login);
        PrefsManager prefs = new PrefsManager(login);
        assertEquals("1", prefs.getString("USER_COLUMN_USER_ID"));
        assertEquals("sara@example.com", prefs.getString("USER_COLUMN_EMAIL"));
        assertTrue(prefs.getBoolean("LOGGED"));
        assertTrue(login.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", false));
        // By the time the splash opens the main screen, the subscription status "inactive" is
        // saved. The account tab shows the user's saved name, with its name row visible.
        MainActivity home = (MainActivity) next(splash);
        assertEquals("inactive", prefs.getString("SUBS_COLUMN_STATUS"));
        View account = tab(home, AccountFragment.class);
        assertEquals("سارا", ((TextView) account.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, account.findViewById(R.id.layoutnams).getVisibility());
    }

    @Test
    public void signedInEntriesOpenTheirScreensAndLinks() throws Exception {
        MainActivity main = signedIn();
        View account = tab(main, AccountFragment.class);
        // ids and screens are parallel arrays: clicking each entry must start the class at the
        // same index. Each launch is taken from the queue right after its click, so every entry is
        // checked against its own launch.
        int[] ids = {R.id.profile, R.id.payments, R.id.invite, R.id.reports, R.id.settings, R.id.fav, R.id.conwhch, R.id.subscr};
        Class[] screens = {ProfileActivity.class, PaymentsActivity.class, InviteActivity.class, ReportsActivity.class,
                SettingsActivity.class, FavoriteFragment.class, Activitywhatch.class, SubscriptionActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(View.VISIBLE, account.findViewById(ids[i]).getVisibility());
            account.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        assertEquals("© 1405 باز", ((TextView) account.findViewById(R.id.code_team)).getText().toString());
        // By default, support opens in the in-app WebViewActivity, with the page address passed as
        // the url extra.
        account.findViewById(R.id.support).performClick();
        Intent support = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), support.getComponent().getClassName());
        assertEquals(backend.url() + "support.html", support.getStringExtra("url"));
        // With SUPPORT_TYPE set to outside in Hawk, support opens the page as a link started from
        // the application context. That launch is therefore read from the application's queue, not
        // the activity's.
        Hawk.put("SUPPORT_TYPE", "outside");
        account.findViewById(R.id.support).performClick();
        assertEquals(backend.url() + "support.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Rate opens the store page for the app's own package, and the social entry opens its site
        // as a link.
        account.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=org.velvinia.baz", started(main));
        account.findViewById(R.id.insta).performClick();
        assertEquals("https://www.instagram.com/", started(main));
    }

    @Test
    public void signedOutHidesAccountEntriesAndSubscribingNeedsSignIn() {
        MainActivity main = mainScreen();
        View account = tab(main, AccountFragment.class);
        // With no saved user, these nine views are hidden, and the sign-out button reads as sign
        // in or sign up.
        for (int id : new int[]{R.id.profile, R.id.invite, R.id.reports, R.id.subscr, R.id.fav, R.id.payments,
                R.id.layoutnams, R.id.subscribe_date, R.id.subscriber}) {
            assertEquals(View.GONE, account.findViewById(id).getVisibility());
        }
        assertEquals("ورود / ثبت نام", ((Button) account.findViewById(R.id.sign_out)).getText().toString());
        // Subscribing while signed out sends the user to LoginActivity with a login-first toast.
        account.findViewById(R.id.subscr).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals(main.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activeSubscriptionShowsTheDaysLeft() throws Exception {
        // The expiry is in Unix seconds: now plus 10 × 86400 = 864000 seconds, so the tab shows 10
        // days left. It is set before signedIn, so the fresh main screen loads it.
        backend.setSubscription("1", System.currentTimeMillis() / 1000 + 10 * 86400);
        View account = tab(signedIn(), AccountFragment.class);
        assertEquals("اشتراک باقی مانده : 10 روز", ((TextView) account.findViewById(R.id.subscribe_date)).getText().toString());
        // With an active subscription, the subscribe entry reads as renewal and the subscriber
        // view is shown.
        assertEquals("تمدید اشتراک", ((TextView) account.findViewById(R.id.subscr)).getText().toString());
        assertEquals(View.VISIBLE, account.findViewById(R.id.subscriber).getVisibility());
    }

    @Test
    public void movieRequestIsSentOnlyWithEveryFieldAndOnlyWhenEnabled() {
        MainActivity main = mainScreen();
        // With requests disabled, the share entry opens no dialog at all.
        main.movieRequestEnabled = false;
        tab(main, AccountFragment.class).findViewById(R.id.shareapp).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        main.movieRequestEnabled = true;
        tab(main, AccountFragment.class).findViewById(R.id.shareapp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.nameEditText, R.id.emailEditText, R.id.movieNameEditText, R.id.messageEditText};
        // Only the first three of the four fields are filled, leaving the message empty.
        for (int i = 0; i < 3; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText("value " + i);
        }
        dialog.findViewById(R.id.sendButton).performClick();
        // A condition that is already true skips the loop, so this only runs the main looper until
        // idle, letting queued work finish.
        waitFor(() -> true);
        // The incomplete form sends nothing: the dialog stays open, its buttons stay shown and the
        // sending view stays hidden.
        assertTrue(backend.requests.isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttns).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sendreport).getVisibility());

        ((EditText) dialog.findViewById(R.id.messageEditText)).setText("لطفا اضافه کنید");
        dialog.findViewById(R.id.sendButton).performClick();
        // Once every field is filled, sending closes the dialog after the server replies. The
        // backend records each form field by name, with the third field stored as movie_name.
        waitFor(() -> !dialog.isShowing());
        assertEquals("value 2", backend.requests.get(0).get("movie_name"));
        assertEquals("لطفا اضافه کنید", backend.requests.get(0).get("message"));
        assertEquals("درخواست ارسال شد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutTellsTheServerClearsTheUserAndRestartsTheStart() throws Exception {
        MainActivity main = signedIn();
        // Signing out first asks for confirmation; the positive button goes ahead.
        tab(main, AccountFragment.class).findViewById(R.id.sign_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the splash screen and finishes the main one.
        Activity splash = next(main);
        assertTrue(splash instanceof SplashScreenActivity);
        assertTrue(main.isFinishing());
        PrefsManager prefs = new PrefsManager(main);
        // Cleared keys read back as empty text and false through PrefsManager's defaults.
        // login_status is read with a default of true, so the check passing proves false was
        // stored.
        assertEquals("", prefs.getString("USER_COLUMN_USER_ID"));
        assertEquals("", prefs.getString("SUBS_COLUMN_STATUS"));
        assertFalse(prefs.getBoolean("LOGGED"));
        assertFalse(main.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", true));
        // After signing out, the splash still goes on to the main screen.
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void signOutGoesOnWhenTheServerAnswersWithAnError() throws Exception {
        MainActivity main = signedIn();
        // Points the app at a server that answers every request with status 500 and an empty body.
        new PrefsManager(main).putString("SERVER_URL", otherServer(500, ""));
        tab(main, AccountFragment.class).findViewById(R.id.sign_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity splash = next(main);
        // The sign-out call reaches that server, and its error does not stop the splash from going
        // on to the main screen.
        waitFor(() -> otherHits.get() == 1);
        assertTrue(next(splash) instanceof MainActivity);
    }

    /**
     * Fake request that carries the URL and the main-frame flag, the two things the page's error
     * handling is tested on; every other getter returns a fixed value.
     */
    private static WebResourceRequest failed(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void webPageShowsProgressAlertsPermissionsErrorsAndGoesBack() {
        MainActivity main = mainScreen();
        tab(main, AccountFragment.class).findViewById(R.id.support).performClick();
        Intent support = shadowOf(main).getNextStartedActivity();
        // The support intent is built into a real WebViewActivity, so its WebView clients can be
        // called directly through the shadow.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, support).setup().get();
        ShadowWebView web = shadowOf((WebView) page.webView);
        assertEquals(backend.url() + "support.html", web.getLastLoadedUrl());
        View progress = page.findViewById(R.id.progress_bar);
        // Progress below 100 shows the bar, and 100 hides it.
        web.getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        boolean[] confirmed = {false};
        // A JavaScript alert is confirmed straight away, and a dialog is shown.
        web.getWebChromeClient().onJsAlert(page.webView, support.getStringExtra("url"), "سلام", new JsResult(result -> confirmed[0] = true));
        assertTrue(confirmed[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        String[] granted = {null};
        // A camera request raises a dialog whose positive button grants exactly the requested
        // video capture; the test waits for the grant to arrive.
        web.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(backend.url()); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources[0]; }
            public void deny() { }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> granted[0] != null);
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0]);

        boolean[] hidden = {false};
        // Hiding the custom view calls the callback it was shown with.
        web.getWebChromeClient().onShowCustomView(new View(page), () -> hidden[0] = true);
        web.getWebChromeClient().onHideCustomView();
        assertTrue(hidden[0]);

        // A new-window request gets a fresh WebView placed in the same parent while the page's own
        // WebView hides. Closing that window brings the page back.
        WebView.WebViewTransport transport = page.webView.new WebViewTransport();
        assertTrue(web.getWebChromeClient().onCreateWindow(page.webView, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        assertEquals(View.GONE, page.webView.getVisibility());
        assertEquals(page.webView.getParent(), transport.getWebView().getParent());
        web.getWebChromeClient().onCloseWindow(transport.getWebView());
        assertEquals(View.VISIBLE, page.webView.getVisibility());

        WebResourceError offline = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        };
        // A failed image, which is not the main frame, leaves the page showing. A failed
        // main-frame load instead hides the WebView and shows the no-connection view.
        web.getWebViewClient().onReceivedError(page.webView, failed(backend.url() + "logo.png", false), offline);
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.noconnection).getVisibility());
        web.getWebViewClient().onReceivedError(page.webView, failed(support.getStringExtra("url"), true), offline);
        assertEquals(View.GONE, page.webView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.noconnection).getVisibility());
        // Both back and img_back finish the page. img_back is checked on a second instance because
        // the first is already finishing.
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        WebViewActivity second = Robolectric.buildActivity(WebViewActivity.class, support).setup().get();
        second.findViewById(R.id.img_back).performClick();
        assertTrue(second.isFinishing());
    }
}
