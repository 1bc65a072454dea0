package org.velvinia.baz.utils;

import android.app.Activity;

public class AppUtils {

    /**
     * True when the subscription stored by the start screen is active and has not expired. The
     * start screen keeps the first nine digits of the expiry in seconds, that is tens of seconds.
     */
    public static boolean hasActiveSubscription(Activity activity) {
        PrefsManager prefs = new PrefsManager(activity);
        return prefs.getString("SUBS_COLUMN_STATUS").equals("active")
                && prefs.getInt("SUBS_COLUMN_EXPIRE_TIME_INT") > System.currentTimeMillis() / 10000;
    }

    /**
     * Removes what is left of the signed-out user's subscription.
     */
    public static void onLogout(Activity activity) {
        PrefsManager prefs = new PrefsManager(activity);
        prefs.remove("SUBS_COLUMN_STATUS");
        prefs.remove("SUBS_COLUMN_PACKAGE_TITLE");
        prefs.remove("SUBS_COLUMN_EXPIRE_DATE");
        prefs.remove("SUBS_COLUMN_EXPIRE_TIME_INT");
    }
}
