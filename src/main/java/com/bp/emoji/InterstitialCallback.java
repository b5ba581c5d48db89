/*
 * Holds the detail screen so the ad callback can reach addStickerPack, which still skips packs
 * already added.
 */
package com.bp.emoji;

import com.google.android.gms.ads.AdListener;

/**
 * After the interstitial shown for an added pack closes, the add request runs again as without the ad.
 */
class InterstitialCallback extends AdListener {
    final EmojiDetailActivity activity;

    InterstitialCallback(EmojiDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onAdClosed() {
        activity.addStickerPack();
    }
}
