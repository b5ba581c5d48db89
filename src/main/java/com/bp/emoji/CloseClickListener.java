/*
 * Shows the leave confirmation when the detail screen's close button is tapped.
 */
package com.bp.emoji;

import android.view.View;

/**
 * The close button asks through BackDialog before leaving.
 */
class CloseClickListener implements View.OnClickListener {
    final EmojiDetailActivity activity;

    CloseClickListener(EmojiDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // Created on first tap and kept on the activity, so later taps show the same dialog.
        if (activity.backDialog == null) {
            activity.backDialog = new BackDialog(activity);
        }
        activity.backDialog.show();
    }
}
