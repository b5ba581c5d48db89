/*
 * Hosts a two-page screen in which tabs and a pager show two list fragments, with a header and
 * icon click area, a large banner ad and a network-change receiver on top. onCreate builds the
 * tabs and pager first, then the icon, the ad and the receiver, in that order. Both fragments
 * report the start and end of loading through the RefreshListener callbacks, which show or hide
 * the progress bar and flip loadFinished. refreshCurrentPage refreshes only the fragment under the
 * pager's current item, and only when that fragment says it needs a refresh.
 */
package com.bp.launcher.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.ads.AdHelper;
import com.bp.launcher.fragment.HomeFragment;
import com.bp.launcher.fragment.RefreshBaseFragment;
import com.bp.launcher.widget.CanStopScrollViewPager;
import com.bp.receiver.NetWorkReceiver;
import com.bp.util.ImageLoader;
import com.bp.util.Logger;
import com.bp.util.NetworkUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ResListActivity extends LauncherBaseActivity implements RefreshBaseFragment.RefreshListener {
    CanStopScrollViewPager viewPager;
    private TextView titleView;
    private NetWorkReceiver networkReceiver;
    /**
     * Snapshot of connectivity taken once in onCreate; the receiver registered later does not
     * update it in the code shown here.
     */
    boolean connected;
    private ProgressBar progressBar;
    private ImageView luckyBoxView;
    private TabLayout tabLayout;
    /**
     * Position i in this list is pager page i and tab i, and the adapter reads the list directly,
     * so fragments must be added before setAdapter.
     */
    ArrayList<RefreshBaseFragment> mFragments = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * False between onLoadingStarted and onLoadingFinished, true otherwise, starting true.
     */
    private boolean loadFinished = true;
    /**
     * String resource ids; the length sets how many tabs are built, while updateTitle picks its
     * text by index 0 or 1 only.
     */
    private int[] tabTitles = {R.string.res_list_title_first, R.string.res_list_title_second};

    private void setupLuckyBox() {
        findViewById(R.id.page_header).setOnClickListener(new ResListHeaderClickListener(this));
        luckyBoxView = findViewById(R.id.lucky_box_icon);
        // The icon is an asset image loaded by URI through ImageLoader rather than from a drawable
        // resource.
        ImageLoader.load(getContext(), luckyBoxView, "file:///android_asset/icon_luckybox.gif");
        luckyBoxView.setOnClickListener(new LuckyBoxClickListener(this));
    }

    private void setupTabs() {
        titleView = findViewById(R.id.page_title);
        progressBar = findViewById(R.id.loading_progress);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // Each tab gets a custom view inflated from item_tab, and only index 0 is added as
        // selected, which matches currentIndex being 0 when the pager's current item is set below.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = View.inflate(this, R.layout.item_tab, null);
            ((TextView) tabView.findViewById(R.id.tab_title)).setText(tabTitles[i]);
            tab.setCustomView(tabView);
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }
        tabLayout.addOnTabSelectedListener(new ResListTabListener(this));
        // The two pages are HomeFragment instances created with 1 and 2; each gets this activity
        // as refresh listener so the progress bar follows its loading.
        RefreshBaseFragment firstFragment = HomeFragment.newInstance(1);
        firstFragment.setRefreshListener(this);
        mFragments.add(0, firstFragment);
        RefreshBaseFragment secondFragment = HomeFragment.newInstance(2);
        secondFragment.setRefreshListener(this);
        mFragments.add(1, secondFragment);
        viewPager.setAdapter(new ResPagerAdapter(getSupportFragmentManager()));
        // With two pages and a limit of 2, neither page is destroyed when the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ResListPageChangeListener(this));
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Builds the AdView with the application object as context and a LARGE_BANNER size, logs the
     * unit id with AdHelper before assigning it, and attaches the listener before loadAd so it is
     * set before any load result.
     */
    private void loadBannerAd() {
        LinearLayout adContainer = findViewById(R.id.res_list_ad_container);
        FrameLayout adFrame = findViewById(R.id.res_list_ad_frame);
        AdView adView = new AdView(BpApplication.getInstance());
        adView.setAdSize(AdSize.LARGE_BANNER);
        String adUnitId = getString(R.string.res_list_banner_ad_unit_id);
        AdHelper.logRequest(adUnitId, 3);
        adView.setAdUnitId(adUnitId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        adFrame.addView(adView, params);
        AdRequest request = new AdRequest.Builder().build();
        adView.setAdListener(new ResListAdListener(this, adContainer));
        adView.loadAd(request);
    }

    /**
     * Stores the pager's current item in currentIndex and uses it to index mFragments; any
     * exception from the lookup or the refresh is logged, not thrown.
     */
    final void refreshCurrentPage() {
        try {
            if (viewPager != null && mFragments != null) {
                currentIndex = viewPager.getCurrentItem();
                RefreshBaseFragment fragment = mFragments.get(currentIndex);
                if (fragment != null && fragment.needsRefresh()) {
                    Logger.debug("onRefresh --> Page Index = " + currentIndex);
                    fragment.onRefresh();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Listens for one connectivity action and two Wi-Fi actions; the receiver is unregistered in
     * onDestroy, so each registration here is paired with one unregister.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkReceiver();
        networkReceiver.setListener(new ResListNetworkListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    /**
     * progressBar is bound in setupTabs, so this callback relies on onCreate having run first.
     */
    @Override
    public void onLoadingFinished() {
        progressBar.setVisibility(View.GONE);
        loadFinished = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    /**
     * setContentView must come before the setup methods, since each of them looks views up by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_list);
        initStatusBar(R.color.res_list_status_bar, true);
        // Resets the page to the first one before setupTabs passes it to setCurrentItem.
        currentIndex = 0;
        connected = NetworkUtil.isConnected(BpApplication.getInstance());
        setupTabs();
        setupLuckyBox();
        loadBannerAd();
        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onLoadingStarted() {
        progressBar.setVisibility(View.VISIBLE);
        loadFinished = false;
    }

    /**
     * Index 0 or 1 sets the matching title; any other index only updates currentIndex and leaves
     * the text as it was.
     */
    final void updateTitle(int index) {
        currentIndex = index;
        if (index == 0) {
            titleView.setText(getResources().getString(R.string.res_list_title_first));
        } else if (index == 1) {
            titleView.setText(getResources().getString(R.string.res_list_title_second));
        }
    }

    /**
     * Serves the fragment instances already held in mFragments instead of creating new ones, and
     * its count follows the list size.
     */
    private class ResPagerAdapter extends FragmentPagerAdapter {
        public ResPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
