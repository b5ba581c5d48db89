/*
 * Reads imagePath when it runs, not when it is built, so it applies whatever path the activity
 * holds by then.
 */
package com.bp.module.main;

/**
 * Runs after the spinner has shown and applies the activity's image.
 */
class ApplyWallpaperRunnable implements Runnable {
    final StaticWallpaperSetActivity activity;

    ApplyWallpaperRunnable(StaticWallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setWallpaper(activity.imagePath);
    }
}
