/*
 * All output goes to Android's log under one fixed tag, one method per level.
 */
package com.bp.util;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class Logger {
    private static final String TAG = "bp";

    public static void debug(String msg) {
        // String.valueOf turns null into the text "null", so a null message still logs.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // Passing e as the third argument adds its stack trace after its toString text.
        Log.e(TAG, String.valueOf(e), e);
    }
}
