/*
 * Static accessors over one private preferences file; writes return before the data reaches disk.
 */
package com.bp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value settings kept outside AppSettings (file "bp_prefs").
 */
public class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        // Fetched per call; the framework keeps one instance per file name, so the file isn't
        // reloaded each time.
        return context.getSharedPreferences("bp_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes in the background and returns at once; a read right after already sees the
        // new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // Same asynchronous write as putBoolean.
        prefs(context).edit().putString(key, value).apply();
    }
}
