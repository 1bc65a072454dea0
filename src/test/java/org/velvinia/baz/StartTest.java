package org.velvinia.baz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void startChecksTheServerAndOpensTheMainScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.serverlog).getVisibility());
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        assertEquals(backend.url(), new org.velvinia.baz.utils.PrefsManager(main).getString("SERVER_URL"));
    }
}
