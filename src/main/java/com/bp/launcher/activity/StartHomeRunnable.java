/*
 * Delayed task of the load screen that hands app loading to AppLoaderManager, with an
 * AppLoadCallback to take over when loading ends.
 */
package com.bp.launcher.activity;

import com.bp.data.prefs.AppLoaderManager;

/**
 * Once the fixed delay of the ad-free start has passed, loads the apps, builds the first layout and
 * opens the home screen, as the ad path does (AppLoadCallback).
 */
class StartHomeRunnable implements Runnable {
    final LoadActivity activity;

    StartHomeRunnable(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public void run() {
        // The listener is installed before load is called, so the callback is in place before
        // loading begins.
        AppLoaderManager.getInstance(activity).setListener(new AppLoadCallback(activity));
        AppLoaderManager.getInstance(activity).load(101);
    }
}
