/*
 * Shows or hides the resource list's banner container depending on how the ad load ends.
 */
package com.bp.launcher.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner container once the ad has loaded and hides it when loading fails.
 */
class ResListAdListener extends AdListener {
    final LinearLayout adContainer;

    ResListAdListener(ResListActivity resListActivity, LinearLayout container) {
        adContainer = container;
    }

    @Override
    public void onAdLoaded() {
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so the layout collapses the empty slot and leaves no blank
        // band.
        adContainer.setVisibility(View.GONE);
    }
}
