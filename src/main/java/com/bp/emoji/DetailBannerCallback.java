package com.bp.emoji;

import com.bp.util.Logger;
import com.google.android.gms.ads.AdListener;

/**
 * The banner of EmojiDetailActivity: a failed load is logged and the container stays empty.
 */
class DetailBannerCallback extends AdListener {
    final EmojiDetailActivity activity;

    DetailBannerCallback(EmojiDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.warn(activity.getLocalClassName() + " banner failed: " + errorCode);
    }
}
