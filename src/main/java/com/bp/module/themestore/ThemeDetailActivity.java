/*
 * Shows one theme's details in a ThemeDetailFragment tagged "others" and handles back navigation
 * around it. initView reads "theme_info", "theme_type" and "fromLauncher" from the starting
 * intent. onNewIntent does the same for later intents, replacing or stacking the fragment
 * depending on whether a "self" fragment exists. For theme type 2 an interstitial ad is loaded,
 * and back may show it instead of finishing. Activity results are posted on EventBus as
 * ThemeChangedEvent.
 */
package com.bp.module.themestore;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lib.mvp.presenter.BasePresenter;

import com.bp.R;
import com.bp.ads.AdManager;
import com.bp.base.BaseMvpActivity;
import com.bp.core.app.util.AdConfig;
import com.bp.event.ThemeChangedEvent;
import com.bp.model.ThemeBean;
import com.bp.module.themestore.previewer.ThemeDetailFragment;
import com.bp.util.AdFrequency;
import com.bp.util.FileUtil;
import com.bp.util.Logger;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThemeDetailActivity extends BaseMvpActivity {

    /**
     * Only type 2 loads an interstitial, and ThemeMoreFragment opens this page with 2.
     */
    private int themeType;
    private boolean fromLauncher;
    private InterstitialAd interstitialAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Starts from the default interstitial unit id and switches to the resource AdConfig maps for
     * "theme_detail_interstitial" when that id is nonzero; any exception falls back to the
     * default.
     */
    private String getAdUnitId(){
        String adUnitId = getString(R.string.admob_interstitial_ad_unit_id);
        try {
            int id = AdConfig.getAdUnitIdRes("theme_detail_interstitial");
            if (id != 0) {
                adUnitId = getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adUnitId = getString(R.string.admob_interstitial_ad_unit_id);
        }
        return adUnitId;
    }

    private void loadInterstitialAd() {
        if (themeType != 2) {
            return;
        }
        String adUnitId = getAdUnitId();
        Logger.info("theme detail ad id ="+adUnitId);
        // The ad is kept for handleBack, and ThemeDetailAdListener holds this activity.
        this.interstitialAd = AdManager.loadInterstitial(AdConfig.getContext(), adUnitId, new ThemeDetailAdListener(this));
    }


    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("theme_info")) {
            ThemeBean themeBean = extras.getParcelable("theme_info");
            if (themeBean == null) {
                return;
            }
            themeType = extras.getInt("theme_type");
            fromLauncher = extras.getBoolean("fromLauncher", false);
            ThemeDetailFragment themeDetailFragment = ThemeDetailFragment.newInstance(themeBean,themeType);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Both branches add the same fragment; only when the theme's package is not installed
            // does the transaction also go on the back stack under "others".
            if (FileUtil.isPackageInstalled(themeBean.pkgName)) {
                transaction.add(R.id.fragment_container, themeDetailFragment, "others");
            } else {
                transaction.add(R.id.fragment_container, themeDetailFragment, "others");
                transaction.addToBackStack("others");
            }
            transaction.commit();
            // This is reached only after a non-null theme was read, so a missing or null
            // "theme_info" loads no ad.
            loadInterstitialAd();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeChangedEvent event = new ThemeChangedEvent();
        event.requestCode = requestCode;
        event.resultCode = resultCode;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onBackPressed() {
        // Only the first fragment is checked. If it is a ThemeDetailFragment whose
        // collapsePreview() returns true, the press is consumed there; otherwise handleBack runs.
        // With no fragments at all, handleBack runs too.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments!=null&&fragments.size()>=1){
            Fragment firstFragment = fragments.get(0);
            if(firstFragment!=null&&firstFragment instanceof ThemeDetailFragment){
                if(!((ThemeDetailFragment) firstFragment).collapsePreview()){
                    handleBack();
                }
            }else{
                handleBack();
            }
            return;
        }
        handleBack();
    }

    private void handleBack(){
        // With "self" present, back pops down to and including the "others" entry. Without "self",
        // a loaded interstitial is shown instead of finishing. While AdFrequency.isLimited() is
        // true, the page finishes without the ad.
        if (getSupportFragmentManager().findFragmentByTag("others") != null) {
            if (getSupportFragmentManager().findFragmentByTag("self") != null) {
                getSupportFragmentManager().popBackStack("others", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    if(AdFrequency.isLimited()){
                        finish();
                        return;
                    }
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the same extras as initView and overwrites themeType and fromLauncher, but loads
        // no new ad.
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("theme_info")) {
            ThemeBean themeBean = extras.getParcelable("theme_info");
            if (themeBean == null) {
                return;
            }
            themeType = extras.getInt("theme_type");
            fromLauncher = extras.getBoolean("fromLauncher", false);
            ThemeDetailFragment themeDetailFragment = ThemeDetailFragment.newInstance(themeBean,themeType);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // With "self" present, the new fragment replaces an existing "others" or is added
            // above "self", and goes on the back stack so handleBack can pop back to "self".
            // Without "self", it simply replaces the container's content with no back stack entry.
            if (getSupportFragmentManager().findFragmentByTag("self") != null) {
                if (getSupportFragmentManager().findFragmentByTag("others") != null) {
                    transaction.replace(R.id.fragment_container, themeDetailFragment, "others");
                } else {
                    transaction.add(R.id.fragment_container, themeDetailFragment, "others");
                }
                transaction.addToBackStack("others");
            } else {
                transaction.replace(R.id.fragment_container, themeDetailFragment, "others");
            }
            transaction.commit();
            // Runs the commit at once, so later findFragmentByTag calls, such as those in
            // handleBack, see the new fragment.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through the same back logic, including collapsing the preview and the ad.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
