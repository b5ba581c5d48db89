/*
 * Click handler that holds the result activity and routes a tap into its back handling, so
 * Continue and Back share one exit path.
 */
package com.bp.clean.junkclean;

import android.view.View;

/**
 * Continue leaves the result screen the way back does.
 */
class ContinueClickListener implements View.OnClickListener {
    final JunkResultActivity activity;

    ContinueClickListener(JunkResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
