/*
 * Keeps the resource list screen's connected flag in step with connectivity. Wi-Fi events are
 * ignored, and regaining any network reloads the page in view.
 */
package com.bp.launcher.activity;

import com.bp.receiver.NetWorkReceiver;

/**
 * Refreshes the page shown when the network comes back.
 */
class ResListNetworkListener implements NetWorkReceiver.Listener {
    final ResListActivity activity;

    ResListNetworkListener(ResListActivity resListActivity) {
        activity = resListActivity;
    }

    @Override
    public void onWiFiOn() {
    }

    @Override
    public void onWiFiOff() {
    }

    @Override
    public void onNetWorkStateOn() {
        // Set first, so it is already true when refreshCurrentPage runs.
        activity.connected = true;
        activity.refreshCurrentPage();
    }

    @Override
    public void onNetWorkStateOff() {
        activity.connected = false;
    }
}
