package com.bp.emoji;

import com.bp.util.Logger;
import com.google.android.gms.ads.AdListener;

/**
 * The banner of EmojiActivity: a failed load is logged and the container stays empty.
 */
class ActivityBannerCallback extends AdListener {
    final EmojiActivity activity;

    ActivityBannerCallback(EmojiActivity act) {
        this.activity = act;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.warn(activity.getLocalClassName() + " banner failed: " + errorCode);
    }
}
