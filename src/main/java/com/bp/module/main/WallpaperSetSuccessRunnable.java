/*
 * Works only through the listener's weak references, so each step is skipped when its target has
 * been collected.
 */
package com.bp.module.main;

import android.view.View;

import com.bp.R;
import com.bp.util.ToastUtils;

/**
 * Runs on the UI thread after the wallpaper is set: hides the spinner, toasts and marks the
 * activity so that leaving it reports RESULT_OK.
 */
class WallpaperSetSuccessRunnable implements Runnable {
    final StaticWallpaperSetActivity.WallpaperSetListener listener;

    WallpaperSetSuccessRunnable(StaticWallpaperSetActivity.WallpaperSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.layoutRef.get() != null) {
            listener.layoutRef.get().setVisibility(View.GONE);
        }
        ToastUtils.showToast(R.string.toast_set_wallpaper_success);
        // activityRef is cast to the activity type; once the activity has been collected, the flag
        // is not set.
        StaticWallpaperSetActivity activity = (StaticWallpaperSetActivity) listener.activityRef.get();
        if (activity != null) {
            activity.wallpaperSet = true;
        }
    }
}
