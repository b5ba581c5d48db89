/*
 * Header click handler for the theme list screen; a tap closes the page through the activity's
 * closePage.
 */
package com.bp.launcher.activity;

import android.view.View;

/**
 * Closes the theme center from its header.
 */
class ThemeListHeaderClickListener implements View.OnClickListener {
    final ThemeListActivity activity;

    ThemeListHeaderClickListener(ThemeListActivity themeListActivity) {
        activity = themeListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
