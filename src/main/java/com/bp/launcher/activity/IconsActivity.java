/*
 * Shows an icon pack passed as the "iconModel" extra, with one button whose action depends on
 * whether IconUnlockStore holds the pack's series name. A locked pack's button registers this
 * activity with the rewarded-ad manager under REWARD_TYPE and shows a video. onRewarded then
 * unlocks the series and turns the button into the apply button. For non-subscribers an
 * interstitial is loaded, and closing it sets adShown and finishes the page through finishApply.
 */
package com.bp.launcher.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bp.R;
import com.bp.activity.RewardedAdManager;
import com.bp.ads.AdManager;
import com.bp.data.prefs.IconUnlockStore;
import com.bp.model.IconModel;
import com.bp.reward.RewardCallback;
import com.bp.util.ImageLoader;
import com.bp.util.billing.BillingManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An icon pack ("iconModel"): its preview and the apply button. A locked pack is first unlocked
 * by watching a rewarded video.
 */
public class IconsActivity extends LauncherBaseActivity implements RewardCallback {

    static final int REWARD_TYPE = 2;

    IconModel iconSeries;
    boolean adShown;
    boolean adEnabled;
    InterstitialAd interstitialAd;
    private TextView applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icons);
        // The extra must be present: its fields are read on the next lines without a null check.
        iconSeries = getIntent().getParcelableExtra("iconModel");
        ImageLoader.load(findViewById(R.id.icon_image), iconSeries.resourcePath);
        ((TextView) findViewById(R.id.title_text)).setText(iconSeries.title);
        applyButton = findViewById(R.id.btn_apply);
        // Only non-subscribers load the interstitial; for subscribers interstitialAd stays null.
        adEnabled = !BillingManager.isSubscribed();
        if (adEnabled) {
            interstitialAd = AdManager.loadInterstitial(this, getString(R.string.admob_interstitial_ad_unit_id), new AdListener() {
                @Override
                public void onAdClosed() {
                    adShown = true;
                    finishApply();
                }
            });
        }
        updateApplyButton();
    }

    /**
     * Called at start and after a reward, so the button always matches the stored unlock state.
     */
    private void updateApplyButton() {
        if (IconUnlockStore.getInstance().isUnlocked(iconSeries.getSeriesName())) {
            applyButton.setText(R.string.icon_pack_apply);
            applyButton.setOnClickListener(new IconApplyClickListener(this));
        } else {
            applyButton.setText(R.string.icon_pack_unlock);
            applyButton.setOnClickListener(v -> {
                // The callback is registered and the ad loaded before showing, so the reward for
                // REWARD_TYPE comes back to onRewarded here.
                RewardedAdManager manager = RewardedAdManager.getInstance();
                manager.setContext(this);
                manager.registerCallback(REWARD_TYPE, this);
                manager.ensureLoaded();
                manager.showRewardedVideo(REWARD_TYPE);
            });
        }
    }

    final void finishApply() {
        finish();
    }

    @Override
    public void onRewarded() {
        // The unlock is stored before the button is rebuilt, so updateApplyButton now finds the
        // series unlocked.
        IconUnlockStore.getInstance().unlock(iconSeries.getSeriesName());
        updateApplyButton();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onAdShown() {
    }
}
