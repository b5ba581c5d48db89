/*
 * Connects ImageDownloader to WallpaperUtils. On success it writes the bitmap as a JPEG to
 * localPath, then sets it as the wallpaper whether or not the write worked; on failure it only
 * notifies the listener.
 */
package com.bp.module.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.bp.download.ImageDownloader;
import com.bp.util.Logger;
import com.bp.util.WallpaperUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the downloaded wallpaper at its cache path, then sets it; a failed download is reported
 * to the listener as a failure.
 */
class WallpaperDownloadCallback implements ImageDownloader.Callback {
    final Context context;
    final String localPath;
    final StaticWallpaperSetActivity.WallpaperSetListener listener;

    WallpaperDownloadCallback(StaticWallpaperSetActivity activity, String localPath,
                              StaticWallpaperSetActivity.WallpaperSetListener listener) {
        // Keeps the application context, so the callback holds no reference to the activity
        // itself.
        this.context = activity.getApplicationContext();
        this.localPath = localPath;
        this.listener = listener;
    }

    @Override
    public void onDownloaded(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(localPath)) {
            // JPEG at quality 90; an IOException from opening or closing the file is only logged
            // and does not stop the wallpaper from being set.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.warn("wallpaper not cached: " + e);
        }
        WallpaperUtils.setWallpaper(context, bitmap, listener);
    }

    @Override
    public void onFailed() {
        listener.onSetWallpaperFailure();
    }
}
