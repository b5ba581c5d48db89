/*
 * Forwards rewarded-ad load results to RewardedAdManager: a success calls showRewardedAd, and a
 * failure logs the error code and sets the manager's needsLoad flag.
 */
package com.bp.activity;

import com.bp.util.Logger;

/**
 * A loaded ad is shown at once if a show is waiting; a failed load makes the next show load again.
 */
class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {
    final RewardedAdManager manager;

    RewardedAdLoadCallback(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedAdLoaded() {
        manager.showRewardedAd();
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Logger.debug("RewardedVideoAd load failed: " + errorCode);
        manager.needsLoad = true;
    }
}
