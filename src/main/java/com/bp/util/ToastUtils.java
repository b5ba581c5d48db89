/*
 * Uses the application context, so no activity is needed; the call must still come from a looper
 * thread.
 */
package com.bp.util;

import android.widget.Toast;

import com.bp.BpApplication;

/**
 * Short toasts from string resources.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        Toast.makeText(BpApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
