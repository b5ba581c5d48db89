/*
 * Shows a list of banner models in a vertical pager, either as native ad views or as image banners
 * with an optional badge icon. The adapter reports ten times the real list length and maps each
 * position back with a modulo, so swipes and showNextBanner move through repeated copies of the
 * same banners. The adapter reads the shared banners list each time it creates a page. Because
 * getItemPosition returns POSITION_NONE, every existing page is rebuilt whenever the adapter is
 * notified.
 */
package com.bp.launcher.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bp.R;
import com.bp.data.prefs.BannerActions;
import com.bp.launcher.model.BannerRecommModel;
import com.bp.launcher.widget.VerticalViewPager;
import com.bp.util.ImageLoader;
import com.bp.widget.RoundImageView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class BannerManager  {

    VerticalViewPager viewPager;

    private BannerPagerAdapter adapter;
    private long lastSwitchTime = 0;

    /**
     * Shared with the inner adapter, which reads it on every page creation and maps each pager
     * position onto it with a modulo of its size.
     */
    List<BannerRecommModel> banners = new ArrayList<>();

    private View root;

    public BannerManager(View view) {
        this.root = view;
        initViews();
    }

    private void initViews() {
        viewPager = root.findViewById(R.id.vertical_view_pager);
        adapter = new  BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so up to five banner views exist
        // at once.
        viewPager.setOffscreenPageLimit(2);
    }

    public void showNextBanner() {
        int index = viewPager.getCurrentItem();

        // Wraps to item 0 when the current item is the last list index or past it (a swipe can
        // go there). With 3 banners, the sequence is items 0, 1, 2, 0.
        if (index >= banners.size()-1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(index + 1);
        }

    }

    /**
     * Fills a native ad layout from the ad's assets: the icon, or a default drawable when there is
     * none, and the headline. The call-to-action view is made visible only when its text is
     * non-empty; otherwise it keeps the layout's visibility. The media and call-to-action views
     * are registered on the ad view before setNativeAd is called.
     */
    private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        ImageView logoImage = adView.findViewById(R.id.logo);
        // Set other ad assets.
        TextView title = adView.findViewById(R.id.adTitle);
        TextView downloadTextView = adView.findViewById(R.id.ad_download);
        MediaView mediaView = adView.findViewById(R.id.adPicture);

        if  (nativeAd.getIcon() != null) {
            logoImage.setImageDrawable(nativeAd.getIcon().getDrawable());
        } else {
            logoImage.setImageResource(R.drawable.ic_ad_default);
        }

        title.setText(nativeAd.getHeadline());

        String cta = nativeAd.getCallToAction();
        if (!TextUtils.isEmpty(cta)) {
            downloadTextView.setVisibility(View.VISIBLE);
            downloadTextView.setText(cta);
        }
        adView.setMediaView(mediaView);
        adView.setCallToActionView(downloadTextView);
        // This call adds our NativeAd object to the NativeAdView
        adView.setNativeAd(nativeAd);

    }

    public void onStart() {

    }

    public void onStop() {
    }

    class BannerPagerAdapter extends PagerAdapter {
        private BannerPagerAdapter() {
        }

        BannerRecommModel getCurrentBanner() {
            // Needs a non-empty list, since the modulo divides by the list size. With 3 banners
            // and current item 7, this returns banner 1.
            return banners.get(viewPager.getCurrentItem() % banners.size());
        }

        @Override
        public int getCount() {
            // Ten copies of the list let the pager move past the last banner: 3 banners give 30
            // items, and an empty list gives 0 pages.
            return banners.size() * 10;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BannerRecommModel model = banners.get(position%banners.size());

            // The ad layout is inflated without a parent, filled by bindNativeAd and then added to
            // the container by hand.
            if (model.isAd) {

                UnifiedNativeAd nativeAd = model.nativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(container.getContext())
                        .inflate(R.layout.ad_rec_item, null);

                bindNativeAd(nativeAd, adView);
                container.addView(adView);

                return adView;
            } else {
                View root = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.layout_item_banner, container, false);
                RoundImageView imageView = root.findViewById(R.id.iv_preview);

                ImageView ttsImage = root.findViewById(R.id.iv_tts);
                if  (BannerActions.BADGE_ACTION.equals(model.action)) {
                    ttsImage.setVisibility(View.VISIBLE);
                } else {
                    ttsImage.setVisibility(View.GONE);
                }

                ImageLoader.load(imageView, model.previewPath);
                // The click listener gets the adapter itself, which exposes getCurrentBanner.
                imageView.setOnClickListener(new BannerClickListener(this));

                container.addView(root);

                return root;
            }
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This works because instantiateItem returns the added view itself as the page key,
            // which isViewFromObject also relies on.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages made before banners were added are made again from the new list.
            return POSITION_NONE;
        }
    }
}
