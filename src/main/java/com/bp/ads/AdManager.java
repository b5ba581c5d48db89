/*
 * Static helpers that create Google Mobile Ads objects and start each load with an empty
 * AdRequest. Each request is logged through AdHelper with type 1 for an interstitial, 3 for a
 * banner and 2 for a native ad. Results reach the caller only through the listener or callback it
 * passes.
 */
package com.bp.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads the app's interstitial, banner and native ads.
 */
public class AdManager {

    /** Result of a native-ad load. */
    public interface AdLoadCallback {
        void onAdLoaded(UnifiedNativeAd ad);

        void onAdFailed(int reason);
    }

    /** Starts loading an interstitial; the listener hears when it is ready, shown and closed. */
    public static InterstitialAd loadInterstitial(Context context, String adUnitId, AdListener listener) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(listener);
        AdHelper.logRequest(adUnitId, 1);
        ad.loadAd(new AdRequest.Builder().build());
        // Returned before loading ends; the caller should show it only after the listener reports
        // it loaded.
        return ad;
    }

    /** Puts a banner of the given size into container (replacing its views) and loads it. */
    public static void showBanner(Context context, AdSize size, String adUnitId, FrameLayout container, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(listener);
        // Clearing first means repeated calls replace the previous banner instead of stacking
        // them.
        container.removeAllViews();
        container.addView(adView);
        AdHelper.logRequest(adUnitId, 3);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadNativeAd(Context context, String adUnitId, AdLoadCallback callback) {
        AdHelper.logRequest(adUnitId, 2);
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(callback::onAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        callback.onAdFailed(errorCode);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
