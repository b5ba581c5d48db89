/*
 * Names wallpaper cache files by the URL's hash under the app cache folder. Sets a wallpaper on a
 * fresh worker thread and reports the result through WallpaperSetCallback.
 */
package com.bp.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bp.BpApplication;
import com.bp.callback.WallpaperSetCallback;

import java.io.File;

/**
 * Wallpaper cache paths and setting a wallpaper off the main thread.
 */
public class WallpaperUtils {

    /** The cache file for the wallpaper at url (its folder is created). */
    public static String getLocalPath(String url) {
        File dir = new File(BpApplication.getInstance().getCacheDir(), "wallpaper");
        // The folder is created on every call; if it already exists, nothing changes.
        dir.mkdirs();
        // The name is the hex of the URL text's hashCode; a hash of 255 gives ff.jpg, and a null
        // url is hashed as "null".
        return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + ".jpg").getAbsolutePath();
    }

    /** Sets bitmap on a worker thread; the callback is told there. */
    public static void setWallpaper(Context context, Bitmap bitmap, WallpaperSetCallback callback) {
        // A new thread per call, and the callback runs on it, so UI work there must be posted to
        // the main thread.
        new Thread(() -> {
            if (FileUtil.setWallpaper(context, bitmap)) {
                callback.onSetWallpaperSuccess();
            } else {
                callback.onSetWallpaperFailure();
            }
        }, "wallpaper").start();
    }
}
