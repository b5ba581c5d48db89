package com.bp.launcher.activity;

/**
 * Opens the home screen once the fixed delay of the ad-free start has passed.
 */
class StartHomeRunnable implements Runnable {
    final LoadActivity activity;

    StartHomeRunnable(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public void run() {
        activity.startHomeActivity();
    }
}
