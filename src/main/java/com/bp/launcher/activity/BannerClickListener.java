/*
 * Routes a tap on the banner pager to the action string of the banner shown.
 */
package com.bp.launcher.activity;

import android.content.Intent;
import android.view.View;

import com.bp.data.prefs.BannerActions;
import com.bp.launcher.model.BannerRecommModel;
import com.bp.util.AppUtils;
import com.bp.util.FileUtil;

/**
 * Does the action of the banner shown: "luckybox" opens the lucky box, "themes" the theme center,
 * a web address the browser; any other action names an app, which opens (or its store page when it is
 * not installed).
 */
class BannerClickListener implements View.OnClickListener {
    final BannerManager.BannerPagerAdapter adapter;

    BannerClickListener(BannerManager.BannerPagerAdapter bannerPagerAdapter) {
        adapter = bannerPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter is asked at click time for its current banner, so one listener serves every
        // page.
        BannerRecommModel banner = adapter.getCurrentBanner();
        // Checked in order: BannerActions.BADGE_ACTION, then "themes", then web addresses, and
        // whatever remains is taken as a package name.
        if (BannerActions.BADGE_ACTION.equals(banner.action)) {
            v.getContext().startActivity(new Intent(v.getContext(), LuckyBoxActivity.class));
        } else if ("themes".equals(banner.action)) {
            v.getContext().startActivity(new Intent(v.getContext(), ThemeListActivity.class));
        } else if (banner.action.startsWith("http")) {
            // Only the prefix is checked, so both http and https addresses open in the browser.
            AppUtils.openBrowser(v.getContext(), banner.action);
        } else {
            FileUtil.openPackage(v.getContext(), banner.action);
        }
    }
}
