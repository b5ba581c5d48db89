package com.bp.launcher.activity;

import android.content.Intent;
import android.view.View;

import com.bp.R;
import com.bp.data.prefs.AppSettings;
import com.bp.util.AdFrequency;
import com.bp.util.Analytics;
import com.bp.util.ToastUtils;
import com.bp.util.Logger;
import com.bp.util.billing.BillingManager;

/**
 * Applies the activity's icon series, tells listeners through a broadcast, and then either offers
 * an interstitial or finishes the apply.
 */
class IconApplyClickListener implements View.OnClickListener {
    final IconsActivity activity;

    IconApplyClickListener(IconsActivity iconsActivity) {
        activity = iconsActivity;
    }

    @Override
    public void onClick(View v) {

        Analytics.logEvent("L_Theme_Center", "Icon_Apply", activity.iconSeries.getSeriesName(), 0L);

        // The series name is stored before "action_icon_change" is broadcast, so receivers can
        // read the new value.
        AppSettings.getInstance().setCustomIconPath(activity.iconSeries.getSeriesName());
        Logger.debug("icon used " + activity.iconSeries.getSeriesName());

        Intent intent = new Intent();
        intent.setAction("action_icon_change");
        activity.sendBroadcast(intent);
        ToastUtils.showToast(R.string.msg_icon_apply_success);
        // An interstitial is considered only if none was shown yet, ads are enabled and loaded,
        // and no purchase is recorded. In every other case, and under the ad cap, the apply
        // finishes at once.
        if (!activity.adShown && activity.adEnabled && activity.interstitialAd != null
                && activity.interstitialAd.isLoaded() && !BillingManager.isSubscribed()) {
            if (AdFrequency.isLimited()) {
                activity.finishApply();
                return;
            }
            activity.interstitialAd.show();
        } else {
            activity.finishApply();
        }
    }
}
