/*
 * Posted to the UI thread when setting a wallpaper fails, to report the failure and hide the
 * loading layout.
 */
package com.bp.module.main;

import android.view.View;

import com.bp.R;
import com.bp.util.ToastUtils;

class ShowErrorToastRunnable implements Runnable {
    final StaticWallpaperSetActivity.WallpaperSetListener listener;

    ShowErrorToastRunnable(StaticWallpaperSetActivity.WallpaperSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The layout is held weakly, and once it is cleared no toast is shown either.
        if (listener.layoutRef.get() != null) {
            ToastUtils.showToast(R.string.toast_set_wallpaper_failure);
            (listener.layoutRef.get()).setVisibility(View.GONE);
        }
    }
}
