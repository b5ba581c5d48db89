/*
 * Carries one status string to the load screen's text view; it must run on the UI thread because
 * it touches a view.
 */
package com.bp.launcher.activity;

/**
 * Shows one loading step in the status text, on the UI thread.
 */
class StatusRunnable implements Runnable {
    final LoadActivity activity;
    final String status;

    StatusRunnable(LoadActivity loadActivity, String status) {
        activity = loadActivity;
        this.status = status;
    }

    @Override
    public void run() {
        activity.statusText.setText(status);
    }
}
