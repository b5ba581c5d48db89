/*
 * An AnimatorListenerAdapter with every callback left empty; the activity passed in is ignored.
 */
package com.bp.activity;

import android.animation.AnimatorListenerAdapter;

/**
 * The splash animation repeats without end, so there is nothing to do when it ends.
 */
class SplashAnimEndListener extends AnimatorListenerAdapter {

    SplashAnimEndListener(ActSplashActivity act) {
    }
}
