/*
 * When the Lottie load fails, logs the error and posts the activity's countdownRunnable on its
 * handler after 1000 ms, the same delay SplashAnimListener uses on success.
 */
package com.bp.activity;

import com.airbnb.lottie.LottieListener;
import com.bp.util.Logger;

/**
 * An animation that cannot load is logged and the countdown starts without it.
 */
class SplashAnimFailureListener implements LottieListener<Throwable> {
    final ActSplashActivity activity;

    SplashAnimFailureListener(ActSplashActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(Throwable error) {
        Logger.error("splash animation failed: " + error);
        activity.handler.postDelayed(activity.countdownRunnable, 1000);
    }
}
