/*
 * Copies connectivity into the category screen's isNetworkAvailable flag. Wi-Fi events are
 * ignored, and regaining any network reloads the fragment in view.
 */
package com.bp.launcher.activity;

import com.bp.receiver.NetWorkReceiver;

/**
 * Refreshes the category page when the network comes back.
 */
class WallpaperCategoryNetworkListener implements NetWorkReceiver.Listener {
    final WallPaperCategoryActivity activity;

    WallpaperCategoryNetworkListener(WallPaperCategoryActivity wallPaperCategoryActivity) {
        activity = wallPaperCategoryActivity;
    }

    @Override
    public void onWiFiOn() {
    }

    @Override
    public void onWiFiOff() {
    }

    @Override
    public void onNetWorkStateOn() {
        // Set first, so it is already true when refreshCurrentFragment runs.
        activity.isNetworkAvailable = true;
        activity.refreshCurrentFragment();
    }

    @Override
    public void onNetWorkStateOff() {
        activity.isNetworkAvailable = false;
    }
}
