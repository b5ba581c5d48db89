package com.bp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Moves on when the splash animation ends (a repeating one never does).
 */
class SplashAnimEndListener extends AnimatorListenerAdapter {
    final ActSplashActivity activity;

    SplashAnimEndListener(ActSplashActivity act) {
        this.activity = act;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showAdOrNext();
    }
}
