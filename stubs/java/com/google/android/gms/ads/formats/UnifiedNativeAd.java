package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Stand-in for Google Mobile Ads (19.x): a placeholder native ad made from its ad unit id. */
public class UnifiedNativeAd extends NativeAd {
    private final String adUnitId;

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0xFF000000 | String.valueOf(adUnitId).hashCode());
            }
        };
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Placeholder ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }
}
