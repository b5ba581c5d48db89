/*
 * Spin animation listener for LuckyBoxActivity that keeps its isSpinning flag in step with the
 * animation.
 */
package com.bp.launcher.activity;

import android.view.animation.Animation;

/**
 * Tracks the lucky-box spin and shows the result when it stops.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final LuckyBoxActivity activity;

    AnimationEndListener(LuckyBoxActivity luckyBoxActivity) {
        activity = luckyBoxActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isSpinning = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.isSpinning = false;
        // When the spin ends the go button is enabled again, then showResultOrAd(true) presents
        // the outcome.
        activity.goButton.setEnabled(true);
        activity.showResultOrAd(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
