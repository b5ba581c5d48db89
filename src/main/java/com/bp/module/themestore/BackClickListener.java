/*
 * A click forwarder that holds the activity strongly and calls its onViewClicked for any tap.
 */
package com.bp.module.themestore;

import android.view.View;

/**
 * Sends taps on iv_back to MoreAppActivity.onViewClicked.
 */
class BackClickListener implements View.OnClickListener {
    final MoreAppActivity target;

    BackClickListener(MoreAppActivity_ViewBinding binding, MoreAppActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked();
    }
}
