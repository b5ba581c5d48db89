/*
 * One countdown tick for the splash screen. It reposts itself on the activity's handler every
 * second until the counter reaches 1, then asks the splash to show an ad or move on.
 */
package com.bp.activity;

import com.bp.R;
import com.bp.util.Logger;

class CountdownTask implements Runnable {
    final ActSplashActivity splashActivity;

    CountdownTask(ActSplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        // Starting from 15, the label first appears as "(10)". It then counts down to "(1)", and
        // the skip button is enabled from then on.
        if (splashActivity.countdownSeconds <= 10) {
            Logger.info("splash countdown time can skip");
            splashActivity.skipButton.setEnabled(true);
            splashActivity.skipButton.setText(splashActivity.getString(R.string.app_skip)
                    + "(" + splashActivity.countdownSeconds + ")");
        }
        // The tick that sees 1 ends the splash and does not repost. This means 15 runs over
        // roughly 14 seconds.
        if (splashActivity.countdownSeconds <= 1) {
            Logger.info("splash countdown time is over , go to Home");
            splashActivity.showAdOrNext();
        } else {
            splashActivity.countdownSeconds--;
            splashActivity.handler.postDelayed(this, 1000);
        }
    }
}
