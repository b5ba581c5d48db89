/*
 * Click handler that starts MoreAppActivity from the result activity it holds; the result screen
 * stays underneath because it is not finished.
 */
package com.bp.clean.junkclean;

import android.content.Intent;
import android.view.View;

import com.bp.module.themestore.MoreAppActivity;

/**
 * "More" under the result prompt opens the theme list.
 */
class PromptClickListener implements View.OnClickListener {
    final JunkResultActivity activity;

    PromptClickListener(JunkResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MoreAppActivity.class));
    }
}
