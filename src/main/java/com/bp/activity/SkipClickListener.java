/*
 * Forwards each tap to the activity's showAdOrNext; nothing here stops repeated taps from calling
 * it again.
 */
package com.bp.activity;

import android.view.View;

/**
 * The splash skip button.
 */
class SkipClickListener implements View.OnClickListener {
    final ActSplashActivity activity;

    SkipClickListener(ActSplashActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.showAdOrNext();
    }
}
