/*
 * When the Lottie composition loads, posts the activity's countdownRunnable on its handler to run
 * 1000 ms later; the composition itself is not used here.
 */
package com.bp.activity;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * Starts the splash countdown once the animation is loaded, since the first onResume does not.
 */
class SplashAnimListener implements LottieOnCompositionLoadedListener {
    final ActSplashActivity activity;

    SplashAnimListener(ActSplashActivity act) {
        this.activity = act;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        activity.handler.postDelayed(activity.countdownRunnable, 1000);
    }
}
