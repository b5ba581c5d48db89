/*
 * Click handler kept by ThemeListActivity that opens BillingActivity through the activity's own
 * openActivity helper rather than building an intent itself.
 */
package com.bp.launcher.activity;

import android.view.View;

import com.bp.activity.BillingActivity;

/**
 * Opens the subscription screen from the theme center.
 */
class BillingClickListener implements View.OnClickListener {
    final ThemeListActivity activity;

    BillingClickListener(ThemeListActivity themeListActivity) {
        activity = themeListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(BillingActivity.class);
    }
}
