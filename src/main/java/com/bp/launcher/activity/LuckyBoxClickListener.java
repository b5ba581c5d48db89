/*
 * Opens LuckyBoxActivity through the resource list's openActivity when its view is clicked.
 */
package com.bp.launcher.activity;

import android.view.View;

/**
 * Opens the lucky box from the resource lists.
 */
class LuckyBoxClickListener implements View.OnClickListener {
    final ResListActivity activity;

    LuckyBoxClickListener(ResListActivity resListActivity) {
        activity = resListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(LuckyBoxActivity.class);
    }
}
