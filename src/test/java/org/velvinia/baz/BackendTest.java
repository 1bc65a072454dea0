package org.velvinia.baz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;
import org.velvinia.baz.utils.PrefsManager;

/**
 * Starts the backend stand-in on a free loopback port for each test and points the app at it.
 */
public abstract class BackendTest {

    protected Backend backend;
    private HttpServer other;
    /** Requests that the server of otherServer got. */
    protected final AtomicInteger otherHits = new AtomicInteger();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(new File("stubs"));
        ApiConfig.baseUrls = Collections.singletonList(backend.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "this-device");
    }

    /** Signs a user in from another device, as that device's app would. */
    protected void signInElsewhere(String email, String password, String androidId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "rest-api/v130/login?API-KEY=YOUR_API_KEY").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("email=" + email + "&password=" + password + "&android_id=" + androidId).getBytes());
        assertEquals(200, connection.getResponseCode());
    }

    /** Starts a loopback server that answers every request with this status and body; returns its address. */
    protected String otherServer(int status, String body) throws IOException {
        stopOther();
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            otherHits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        return "http://127.0.0.1:" + other.getAddress().getPort() + "/";
    }

    @After
    public void stopBackend() {
        backend.stop();
        stopOther();
    }

    private void stopOther() {
        if (other != null) {
            other.stop(0);
        }
    }

    /** Runs the main looper until the condition holds, while network threads answer. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 30000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, reached from the start screen as the app reaches it. */
    public static MainActivity mainScreen() {
        return (MainActivity) next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    /** After a first run, a user signed in on this device as sara (user 1), as the sign-in screen saves her. */
    protected PrefsManager savedUser() throws Exception {
        mainScreen();
        signInElsewhere("sara@example.com", "sara1234", "this-device");
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.putString("USER_COLUMN_USER_ID", "1");
        prefs.putString("USER_COLUMN_NAME", "سارا");
        prefs.putBoolean("LOGGED", true);
        return prefs;
    }

    /** The view of the main screen's tab of the given type. */
    public static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** Waits for the activity to start another one, and starts that one as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        return next(from, 30000);
    }

    @SuppressWarnings("unchecked")
    public static Activity next(Activity from, long millis) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
