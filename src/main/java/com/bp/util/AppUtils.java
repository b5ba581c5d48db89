/*
 * Stateless helpers. The browser and store methods build an intent and send it through start,
 * which adds NEW_TASK and logs a missing handler instead of throwing.
 */
package com.bp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * App-level helpers: wallpaper from a file, browser and store pages.
 */
public class AppUtils {

    public static void setWallpaper(Context context, String path) {
        // decodeFile gives null for an unreadable file, and FileUtil.setWallpaper then returns
        // false, which is dropped here.
        FileUtil.setWallpaper(context, BitmapFactory.decodeFile(path));
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static void openBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the store page of pkg; source, when given, goes in the referrer. */
    public static void openPlayStore(Context context, String pkg, String source) {
        // pkg "a.b" with source "x" gives details?id=a.b&referrer=utm_source%3Dx; the %3D is an
        // encoded '='.
        String query = "details?id=" + pkg + (source == null ? "" : "&referrer=utm_source%3D" + source);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        if (market.resolveActivity(context.getPackageManager()) == null) {
            market = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + query));
        }
        start(context, market);
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
        }
    }
}
