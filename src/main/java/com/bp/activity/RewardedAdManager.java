/*
 * Holds one shared rewarded video ad for the app, created lazily by getInstance. setContext must
 * be called first, since loading and showing use its weakly held Context. Callers register a
 * RewardCallback per int type and call showRewardedVideo(type). That method loads, waits or shows
 * at once, depending on needsLoad and the ad's state. loading records that a show is still wanted,
 * and cancelRequest clears it, so showRewardedAd then does nothing.
 */
package com.bp.activity;

import android.app.Activity;
import android.content.Context;

import com.bp.R;
import com.bp.ads.AdHelper;
import com.bp.reward.RewardCallback;
import com.bp.util.Logger;
import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RewardedAdManager {
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    private WeakReference<Context> contextRef;
    private static RewardedAdManager instance;
    /**
     * Volatile, so a cancelRequest made on one thread is seen by showRewardedAd on another.
     */
    volatile boolean loading = false;
    private HashMap<Integer, RewardCallback> callbacks = new HashMap<>();
    /**
     * The callback for the type most recently passed to showRewardedVideo. It receives load-start,
     * waiting and shown events.
     */
    RewardCallback currentCallback;

    boolean needsLoad;
    boolean rewardPending;

    private RewardedAdManager() {
    }

    final void loadRewardedAd() {
        Logger.debug("RewardedVideoAd  -->start load!!!");
        if (currentCallback != null) {
            currentCallback.onLoadStart();
        }
        // Cleared before loading, so the next showRewardedVideo waits for this load instead of
        // starting another one.
        needsLoad = false;
        Context context = contextRef.get();
        // Reads the Context through contextRef without a null check, so setContext must have been
        // given a Context that is still alive.
        String adUnitId = contextRef.get().getString(R.string.REWARDED_VIDEO_AD);
        AdHelper.logRequest(adUnitId, 4);
        rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(context, adUnitId);
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback(this);
        rewardedAd.loadAd(new AdRequest.Builder().build(), callback);
    }

    final void showRewardedAd() {
        // A request dropped by cancelRequest, or already consumed, is not shown.
        if (!loading) {
            return;
        }
        RewardedAdShowCallback adCallback = new RewardedAdShowCallback(this);

        if (contextRef != null && contextRef.get() instanceof Activity) {
            if (com.bp.util.AdFrequency.isLimited()) return;
            rewardedAd.show((Activity) contextRef.get(), adCallback);
        }
        // The pending request is consumed even when no Activity is available to show the ad.
        loading = false;
        if (currentCallback != null) {
            currentCallback.onAdShown();
        }
    }

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void registerCallback(int key, RewardCallback callback) {
        callbacks.put(key, callback);
    }

    public void ensureLoaded() {
        // Loads only when no ad object exists yet and the Context is still alive. Repeated calls
        // do not reload.
        if (rewardedAd == null && contextRef != null && contextRef.get() != null) {
            loadRewardedAd();
        }
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void showRewardedVideo(int type) {
        // A type with no registered callback gives null. The method then proceeds without
        // notifying anyone.
        currentCallback = callbacks.get(type);
        // Resets the reward flag for this new request.
        this.rewardPending = false;
        loading = true;
        // When needsLoad is set, this call starts the load and reports waiting. When an ad exists
        // but is not loaded yet, it only reports waiting.
        if (needsLoad) {
            loadRewardedAd();
            if (currentCallback != null) {
                currentCallback.onWaiting();
            }
        } else if (rewardedAd == null || !rewardedAd.isLoaded()) {
            if (currentCallback != null) {
                currentCallback.onWaiting();
            }
        } else {
            showRewardedAd();
            // Cleared again after an immediate show. This matches showRewardedAd, so a later load
            // cannot show a second time.
            loading = false;
        }
    }

    public void cancelRequest() {
        Logger.debug("RewardedVideoAd cancle request");
        this.loading = false;
    }
}
