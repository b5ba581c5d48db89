/*
 * Callbacks a screen implements to follow a rewarded-video request; no order between them is fixed
 * here.
 */
package com.bp.reward;

/**
 * Progress of one rewarded-video request, told to the screen that asked for it.
 */
public interface RewardCallback {
    void onLoadStart();

    void onWaiting();

    void onAdShown();

    void onRewarded();
}
