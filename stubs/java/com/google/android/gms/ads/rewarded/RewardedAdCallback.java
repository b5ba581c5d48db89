package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (19.x): rewarded-ad show events. */
public abstract class RewardedAdCallback {
    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
