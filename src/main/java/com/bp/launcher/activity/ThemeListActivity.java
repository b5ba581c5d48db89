/*
 * Runs the theme centre screen: a strip of four titled tabs, a pager fed from mFragments, a header
 * and a billing button, and two receivers. onCreate reads the "index", "param_name" and "fcm_icon"
 * extras before building tabs, and the "param_name" value reaches IconFragment as pendingIndex. A
 * Remote Config fetch decides whether the billing button is shown. An icon chosen through
 * ThemeListener either goes to the interstitial path or opens IconsActivity, and an
 * "action_icon_change" broadcast restarts the screen on index 2.
 */
package com.bp.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.IconUnlockStore;
import com.bp.launcher.fragment.IconFragment;
import com.bp.launcher.fragment.ThemeBaseFragment;
import com.bp.launcher.widget.CanStopScrollViewPager;
import com.bp.model.IconModel;
import com.bp.receiver.NetWorkReceiver;
import com.bp.util.AdFrequency;
import com.bp.util.Analytics;
import com.bp.util.FileUtil;
import com.bp.util.Logger;
import com.bp.util.NetworkUtil;
import com.bp.util.billing.BillingManager;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

public class ThemeListActivity extends LauncherBaseActivity implements ThemeBaseFragment.ThemeListener, View.OnClickListener {
    CanStopScrollViewPager viewPager;
    private TabLayout tabLayout;

    private TextView titleView;
    private IconModel pendingIcon;
    /**
     * Holds the pages served by ThemePagerAdapter; setupTabs adds a single IconFragment, so the
     * adapter count is 1.
     */
    ArrayList<ThemeBaseFragment> mFragments = new ArrayList<ThemeBaseFragment>();
    private int currentIndex = 0;
    private boolean isLoading = true;
    /**
     * Plain strings indexed 0 to 3 by both the tab loop and updateTitle.
     */
    private String[] tabTitles = {"Wallpaper", "Live", "Icons", "Featured"};
    private BroadcastReceiver iconReceiver;
    /**
     * Filled with its two actions in registerThemeReceiver, which onCreate calls once.
     */
    private IntentFilter actionFilter = new IntentFilter();
    private RelativeLayout contentLayout;
    private NetWorkReceiver networkReceiver;
    boolean connected;
    private InterstitialAd interstitialAd;
    /**
     * -1 unless the launching intent carries "param_name".
     */
    private int pendingIndex = -1;
    /**
     * Starts false and is set only by a successful fetch; a failed fetch keeps the current value.
     */
    boolean showBilling = false;

    /**
     * The click listeners are set whatever the config holds, and when getRemoteConfig returns null
     * the billing button keeps its layout visibility.
     */
    private void setupRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = BpApplication.getRemoteConfig();
        if (firebaseRemoteConfig != null) {
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    showBilling = firebaseRemoteConfig.getBoolean("showBilling");
                    Logger.info("firebase remote config fetch isShowBilling is " + showBilling);
                } else {
                    Logger.info("firebase remote config fetch Failed");
                }
                // This callback only ever sets the button to VISIBLE and never hides it.
                if (showBilling) {
                    findViewById(R.id.theme_list_billing).setVisibility(View.VISIBLE);
                }
            });
        }


        findViewById(R.id.page_header).setOnClickListener(new ThemeListHeaderClickListener(this));
        findViewById(R.id.theme_list_billing).setOnClickListener(new BillingClickListener(this));
    }


    private void setupTabs() {
        titleView = findViewById(R.id.page_title);
        // The title starts at tabTitles[2] even though tab 0 is the one added as selected.
        titleView.setText(tabTitles[2]);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View headerView = View.inflate(this, R.layout.theme_list_header, null);
            ((TextView) headerView.findViewById(R.id.tab_title)).setText(tabTitles[i]);
            tab.setCustomView(headerView);
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }
        // Selecting a tab moves the pager to the same position and updates the title to match.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                updateTitle(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The fragment gets false and pendingIndex, so the "param_name" extra read in onCreate
        // must be read before setupTabs runs.
        com.bp.launcher.fragment.ThemeBaseFragment iconFragment = IconFragment.newInstance(false, pendingIndex);
        iconFragment.setThemeListener(ThemeListActivity.this);
        mFragments.add(iconFragment);
        viewPager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager()));

        contentLayout = findViewById(R.id.theme_list_content);
    }


    /**
     * Same lookup as in the list screen: the current pager item indexes mFragments, and any
     * exception is logged rather than thrown.
     */
    final void refreshCurrentPage() {
        try {
            if (viewPager != null && mFragments != null) {
                currentIndex = viewPager.getCurrentItem();
                ThemeBaseFragment fragment = mFragments.get(currentIndex);
                if (fragment != null && fragment.needsRefresh()) {
                    fragment.onRefresh();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkReceiver();
        // Only onNetWorkStateOn acts, refreshing the current page; the other three callbacks do
        // nothing.
        networkReceiver.setListener(new NetWorkReceiver.Listener() {

            @Override
            public void onWiFiOn() {

            }

            @Override
            public void onWiFiOff() {

            }

            @Override
            public void onNetWorkStateOn() {
                refreshCurrentPage();
            }

            @Override
            public void onNetWorkStateOff() {
            }
        });
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION is the same "android.net.conn.CONNECTIVITY_CHANGE" string registered
        // as a literal elsewhere.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");

        ThemeListActivity.this.registerReceiver(networkReceiver, filter);
    }


    private void registerThemeReceiver() {
        actionFilter.addAction("action_icon_change");
        actionFilter.addAction("action_wallpaper_change");
        iconReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only an icon change reacts, by starting this activity again with "index" 2 in
                // place of this one. The wallpaper action is in the filter but ignored here.
                if (FileUtil.isNotNull(intent) && "action_icon_change".equals(intent.getAction())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 2);
                    Intent refreshIntent = new Intent(ThemeListActivity.this, ThemeListActivity.class);
                    refreshIntent.putExtras(bundle);
                    startActivity(refreshIntent);
                    finish();

                }
            }
        };
        ThemeListActivity.this.registerReceiver(iconReceiver, actionFilter);
    }

    /**
     * The null check lets this run even if registerThemeReceiver never ran.
     */
    private void unregisterThemeReceiver() {
        if (iconReceiver != null) {
            ThemeListActivity.this.unregisterReceiver(iconReceiver);
        }
    }

    @Override
    public void onLoadingFinished() {
        // hideLoading comes from the base activity.
        hideLoading();
        isLoading = true;
    }

    /**
     * Goes straight to closePage without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout throws, the error is printed and closePage is called, but
        // onCreate still goes on to the steps below.
        try {
            setContentView(R.layout.activity_theme_list);
        } catch (Exception e) {
            e.printStackTrace();
            closePage();
        }

        initStatusBar(R.color.theme_list_status_bar, false);


        Bundle bundle = getIntent().getExtras();
        // "index" defaults to 0 and is 2 when the icon-change receiver restarts the screen.
        if (bundle != null && bundle.containsKey("index")) {
            currentIndex = bundle.getInt("index");
        } else {
            currentIndex = 0;
        }
        if (bundle != null && bundle.containsKey("param_name")) {
            pendingIndex = bundle.getInt("param_name");
        }
        if (bundle != null && bundle.containsKey("fcm_icon") && bundle.getBoolean("fcm_icon")) {
            Analytics.logEvent("Firebase_msg", "fcm_icon_click", "", 0L);
        }


        Logger.debug("current page = " + currentIndex);
        // A snapshot of connectivity taken once, using the context held by AppConfigHolder.
        connected = NetworkUtil.isConnected(AppConfigHolder.getInstance().getContext());

        setupTabs();
        setupRemoteConfig();
        // Both receivers are registered last and are unregistered in onDestroy.
        registerNetworkReceiver();
        registerThemeReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The network receiver is unregistered without a null check, unlike the theme receiver.
        ThemeListActivity.this.unregisterReceiver(networkReceiver);
        unregisterThemeReceiver();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Index 0 to 3 sets the matching title; any other index only updates currentIndex.
     */
    final void updateTitle(int index) {
        currentIndex = index;
        switch (index) {
            case 0:
                titleView.setText(tabTitles[0]);

                break;
            case 1:
                titleView.setText(tabTitles[1]);

                break;
            case 2:
                titleView.setText(tabTitles[2]);

                break;
            case 3:
                titleView.setText(tabTitles[3]);

                break;
            default:

        }

    }

    @Override
    public void onClick(View v) {
        // No view id is handled, so every click falls through the empty default.
        switch (v.getId()) {
            default:
        }
    }

    /**
     * pendingIcon is kept before any early return. When the series is unlocked and
     * interstitialAd.isLoaded() holds for a non-subscriber, IconsActivity is not opened: either the ad is
     * skipped by AdFrequency or interstitialAd.show() is called. A locked series, or any other case,
     * opens IconsActivity with the model under "iconModel".
     */
    public void onIconSelected(IconModel iconModel) {
        pendingIcon = iconModel;
        if (IconUnlockStore.getInstance().isUnlocked(iconModel.getSeriesName())) {
            if (interstitialAd != null && interstitialAd.isLoaded() && !BillingManager.isSubscribed()) {
                if (AdFrequency.isLimited()) {
                    return;
                }
                interstitialAd.show();
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("iconModel", iconModel);
        openActivity(IconsActivity.class, bundle);

    }


    /**
     * Returns the fragments held in mFragments, so the page count follows that list rather than
     * the number of tabs.
     */
    private class ThemePagerAdapter extends FragmentPagerAdapter {
        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


}
