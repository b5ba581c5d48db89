/*
 * Static helpers that read display metrics, convert dp to pixels, turn stored URI text back into
 * an Intent and show a short toast.
 */
package com.bp.data.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * Screen sizes, dp conversion, stored intent text and short toasts.
 */
public class ScreenUtils {

    public static int dpToPx(float dp) {
        // Uses the system display metrics, so no Context is needed; the int cast truncates, so
        // 10.5 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenHeight() {
        // Height comes from the system resources, while getScreenWidth reads the given context's
        // resources.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The intent written as URI text, or null when the text is empty or not an intent URI. */
    public static Intent toIntent(String uri) {
        if (TextUtils.isEmpty(uri)) return null;
        try {
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
