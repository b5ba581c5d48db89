/*
 * Stateless helpers grouped by what they touch: assets and files, installed packages and their
 * launch intents, images through Glide, and the system wallpaper. Package and resource lookups go
 * through the application instance, so they need no caller context. Lookup failures are turned
 * into false, null or a fallback value rather than thrown.
 */
package com.bp.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import com.bp.BpApplication;
import com.bp.util.billing.BillingManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * File, package and resource helpers.
 */
public class FileUtil {

    /** Told when FileUtil.loadBitmap starts and ends; the bitmap is null when loading failed. */
    public interface BitmapCallback {
        void onLoadStart();

        void onLoaded(Bitmap bitmap);
    }

    public static boolean assetExists(Context context, String assetPath) {
        // Opening the asset is the existence test, and try-with-resources closes the stream right
        // away.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The used fraction (0..1) of the data partition. */
    public static float getStorageUsage(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        // 64 GB total with 16 GB available gives 0.75; a zero total gives 0 instead of dividing by
        // zero.
        return total <= 0 ? 0f : 1f - (float) stat.getAvailableBytes() / total;
    }

    public static void copy(InputStream in, String destPath) throws IOException {
        // Both streams close on every path, including the caller's input. An existing file at
        // destPath is truncated and overwritten.
        try (InputStream input = in; OutputStream out = new FileOutputStream(destPath)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 only at end of stream, so the loop copies every byte.
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /** Opens the app if it is installed, else its store page. */
    public static void openPackage(Context context, String packageName) {
        // null when the package isn't installed or has no launcher activity; both cases go to the
        // store page.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            openMarket(context, packageName);
        } else {
            // NEW_TASK lets a non-activity context start the app.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    public static void openMarket(Context context, String packageName) {
        // Same as AppUtils.openPlayStore without a referrer source.
        AppUtils.openPlayStore(context, packageName, null);
    }

    /** Subscribers see no ads, so the ad hint is hidden for them. */
    public static boolean shouldHideAdHint(Context context) {
        return BillingManager.isSubscribed();
    }

    public static String getResString(int resId) {
        // Resolved through the application, so it needs no activity.
        return BpApplication.getInstance().getString(resId);
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            BpApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static boolean isIndexValid(int index, List<?> list) {
        // A null list, or an index outside 0..size-1, gives false; for example, index 3 in a list
        // of 3.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static Drawable getAppIcon(String packageName) {
        try {
            return BpApplication.getInstance().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // null for an unknown package, so callers must handle a missing icon.
            return null;
        }
    }

    public static CharSequence getAppLabel(String packageName) {
        PackageManager pm = BpApplication.getInstance().getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name itself when the package isn't found.
            return packageName;
        }
    }

    /** Decodes the image at path (URL or file) off the main thread; the callback runs on the main thread. */
    public static void loadBitmap(Context context, String path, BitmapCallback callback) {
        // Runs synchronously on the caller's thread, before the load begins.
        callback.onLoadStart();
        // The anonymous target is handed only to Glide, so no handle is kept to cancel this load.
        Glide.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Failure arrives as onLoaded(null), so both outcomes come through one method.
                callback.onLoaded(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static boolean setWallpaper(Context context, Bitmap bitmap) {
        // A null bitmap, as from a failed decode, returns false without touching WallpaperManager.
        if (bitmap == null) {
            return false;
        }
        try {
            // setBitmap blocks while the image is written; WallpaperUtils calls this from a worker
            // thread.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.error(e);
            return false;
        }
    }
}
