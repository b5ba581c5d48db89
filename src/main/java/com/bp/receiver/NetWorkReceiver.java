/*
 * Turns each connectivity broadcast into a fresh check of the active network. The listener
 * receives two calls every time: one about WiFi, then one about connectivity in general.
 */
package com.bp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity changes (register for ConnectivityManager.CONNECTIVITY_ACTION), told to a listener.
 */
public class NetWorkReceiver extends BroadcastReceiver {
    /**
     * Set by the owner, and only read when a broadcast arrives.
     */
    private Listener listener;

    public interface Listener {
        void onWiFiOn();

        void onWiFiOff();

        void onNetWorkStateOn();

        void onNetWorkStateOff();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener the broadcast is dropped; nothing is held for a listener set later.
        if (listener == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and a network that isn't connected both count as offline.
        boolean connected = info != null && info.isConnected();
        // Example: a connected mobile network gives onWiFiOff followed by onNetWorkStateOn.
        if (connected && info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onWiFiOn();
        } else {
            listener.onWiFiOff();
        }
        if (connected) {
            listener.onNetWorkStateOn();
        } else {
            listener.onNetWorkStateOff();
        }
    }
}
