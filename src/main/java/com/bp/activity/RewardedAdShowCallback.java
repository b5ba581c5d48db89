/*
 * Passes the reward to the manager's currentCallback only when the ad closes, and only if a reward
 * was earned during that showing.
 */
package com.bp.activity;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Notes the earned reward and tells it when the ad closes; a shown ad is used up, so the next show loads.
 */
class RewardedAdShowCallback extends RewardedAdCallback {
    final RewardedAdManager manager;

    RewardedAdShowCallback(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        manager.rewardPending = true;
    }

    @Override
    public void onRewardedAdClosed() {
        manager.needsLoad = true;
        if (manager.rewardPending && manager.currentCallback != null) {
            // Cleared before the callback runs, so one earned reward fires onRewarded once; with
            // no currentCallback the flag stays set for a later close.
            manager.rewardPending = false;
            manager.currentCallback.onRewarded();
        }
    }
}
