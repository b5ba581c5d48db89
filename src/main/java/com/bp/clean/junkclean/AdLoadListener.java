/*
 * Builds the large native ad card for JunkResultActivity once an ad load succeeds. onAdLoaded
 * inflates the card layout and binds the ad's icon, headline, body, call-to-action and media into
 * it. It registers the clickable views and swaps the card into the activity's adContainer. The ad
 * is stored in the activity's nativeAd field so the activity can destroy it in onDestroy, while an
 * ad that arrives after the activity is destroyed is released at once. A failed load leaves the
 * container as it was.
 */
package com.bp.clean.junkclean;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bp.ads.AdManager.AdLoadCallback;
import com.bp.widget.AdClickViewContainer;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.bp.R;

/**
 * Needs the activity's adContainer to be assigned already, which JunkResultActivity does in
 * initViews before it starts the load.
 */
class AdLoadListener implements AdLoadCallback {

    final JunkResultActivity activity;

    AdLoadListener(JunkResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(UnifiedNativeAd nativeAdData) {
        // An ad that arrives after the screen is gone is released, not shown.
        if (activity.isDestroyed()) {
            nativeAdData.destroy();
            return;
        }
        activity.nativeAd = nativeAdData;
        // The card is inflated with the container as parent for layout params but is not attached;
        // the container is emptied before the card is added, so it holds one card.
        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) LayoutInflater.from
                (activity).inflate(R.layout.layout_admob_native_large_board_ad,
                activity.adContainer, false);
        AdClickViewContainer clickContainer = nativeAdView.findViewById(R.id.ad_click_container);
        AppCompatImageView icon = nativeAdView.findViewById(R.id.ad_icon);
        TextView title = nativeAdView.findViewById(R.id.ad_title);
        TextView body = nativeAdView.findViewById(R.id.ad_body);
        View button = nativeAdView.findViewById(R.id.ad_cta);
        TextView cta = nativeAdView.findViewById(R.id.ad_cta_text);
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable from getIcon() is used when present. Otherwise the layout falls back to
        // default_head_bg.
        if (nativeAdData.getIcon() != null) {
            icon.setImageDrawable(nativeAdData.getIcon().getDrawable());
        } else {
            icon.setImageResource(R.drawable.default_head_bg);
        }
        title.setText(nativeAdData.getHeadline());
        body.setText(nativeAdData.getBody());
        String callToAction = nativeAdData.getCallToAction();
        // The call-to-action button is made visible and clickable only when the ad supplies
        // non-empty text; otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(callToAction)) {
            button.setVisibility(View.VISIBLE);
            cta.setText(callToAction);
            clickContainer.addClickView(button);
        }
        clickContainer.addClickView(icon);
        clickContainer.addClickView(title);
        clickContainer.addClickView(body);
        clickContainer.addClickView(mediaView);
        nativeAdView.setMediaView(mediaView);
        // The click container now holds every view added above and is registered as the
        // call-to-action view; setNativeAd comes last so the ad binds to the views already set.
        nativeAdView.setCallToActionView(clickContainer);
        nativeAdView.setNativeAd(nativeAdData);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(nativeAdView);
    }

    @Override
    public void onAdFailed(int reason) {
    }
}
