/*
 * Header click handler for the resource list screen; a tap closes the page through the activity's
 * closePage.
 */
package com.bp.launcher.activity;

import android.view.View;

/**
 * Closes the resource lists from their header.
 */
class ResListHeaderClickListener implements View.OnClickListener {
    final ResListActivity activity;

    ResListHeaderClickListener(ResListActivity resListActivity) {
        activity = resListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
