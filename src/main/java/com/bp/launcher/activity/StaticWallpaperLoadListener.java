/*
 * Receives the result of decoding the wallpaper bitmap. It raises the loading flag at the start
 * and, on success, stores and shows the bitmap and sets hasLoaded, which the apply button checks.
 */
package com.bp.launcher.activity;

import android.graphics.Bitmap;

import com.bp.util.FileUtil;

/**
 * Shows the wallpaper picture once it is decoded; a failed load leaves the page unloaded.
 */
class StaticWallpaperLoadListener implements FileUtil.BitmapCallback {
    final StaticWallpaperActivity activity;

    StaticWallpaperLoadListener(StaticWallpaperActivity staticWallpaperActivity) {
        activity = staticWallpaperActivity;
    }

    @Override
    public void onLoadStart() {
        activity.loading = true;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // Cleared whether or not decoding worked, so loading never stays true after this callback.
        activity.loading = false;
        if (bitmap != null) {
            activity.previewBitmap = bitmap;
            activity.previewImage.setImageBitmap(bitmap);
            activity.hasLoaded = true;
        }
    }
}
