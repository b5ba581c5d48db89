/*
 * A click forwarder that holds the activity and calls its onViewClicked with no arguments,
 * whatever view was tapped.
 */
package com.bp.module.main;

import android.view.View;

/**
 * Sends taps on btn_apply to StaticWallpaperSetActivity.onViewClicked.
 */
class ApplyClickListener implements View.OnClickListener {
    final StaticWallpaperSetActivity target;

    ApplyClickListener(StaticWallpaperSetActivity_ViewBinding binding, StaticWallpaperSetActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked();
    }
}
