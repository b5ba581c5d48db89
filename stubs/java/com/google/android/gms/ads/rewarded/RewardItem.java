package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads: the reward of a rewarded ad. */
public interface RewardItem {
}
