/*
 * Apply button of the static wallpaper preview; taps are ignored while loading or before a bitmap
 * is there.
 */
package com.bp.launcher.activity;

import android.view.View;

/**
 * Applies the previewed wallpaper once its picture has loaded.
 */
class StaticWallpaperApplyListener implements View.OnClickListener {
    final StaticWallpaperActivity activity;

    StaticWallpaperApplyListener(StaticWallpaperActivity staticWallpaperActivity) {
        activity = staticWallpaperActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loading || !activity.hasLoaded || activity.previewBitmap == null) {
            return;
        }
        activity.applyWallpaper();
        // Set only after applyWallpaper returns, so a tap that was ignored never marks the
        // wallpaper as set.
        activity.wallpaperSet = true;
    }
}
