/*
 * Only onAdClosed is overridden; load failures and other ad events fall through to AdListener and
 * do not finish the activity.
 */
package com.bp.module.themestore;

import com.google.android.gms.ads.AdListener;

/**
 * The interstitial shown on back closes the detail screen once it is dismissed.
 */
class ThemeDetailAdListener extends AdListener {
    final ThemeDetailActivity activity;

    ThemeDetailAdListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
