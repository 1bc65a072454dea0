/*
 * Wraps the private "app_prefs" SharedPreferences file with typed getters and setters. Every write
 * goes through apply, so it takes effect in memory at once and reaches disk later. Reads give
 * false, 0 or an empty string for absent keys, so a missing key cannot be told apart from one
 * holding that value.
 */
package org.velvinia.baz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and signed-in user, kept in one SharedPreferences file.
 */
public class PrefsManager {

    private final SharedPreferences preferences;

    public PrefsManager(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Booleans and Integers keep their type. Anything else, including a Long or null, is stored as
     * its String.valueOf text, so null becomes "null" and must be read back with getString.
     */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
