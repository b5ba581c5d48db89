/*
 * Shows one wallpaper category passed in the intent: a header with the category name, back and
 * lucky box buttons, a single-page pager holding a refreshable category fragment, and a large
 * banner ad. The fragment reports loading through the RefreshListener callbacks, which toggle the
 * progress bar and dataLoaded. A network receiver, registered in onCreate and unregistered in
 * onDestroy, reports connectivity changes to WallpaperCategoryNetworkListener. When the intent
 * carries no category, onCreate stops after setting the content view and status bar, so no views,
 * ad or receiver are set up.
 */
package com.bp.launcher.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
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
import com.bp.launcher.fragment.RefreshBaseFragment;
import com.bp.launcher.fragment.WallpaperCategoryFragment;
import com.bp.launcher.widget.CanStopScrollViewPager;
import com.bp.model.WallpaperType;
import com.bp.receiver.NetWorkReceiver;
import com.bp.util.ImageLoader;
import com.bp.util.Logger;
import com.bp.util.NetworkUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class WallPaperCategoryActivity extends LauncherBaseActivity implements RefreshBaseFragment.RefreshListener {

    private ImageView luckyBoxImage;
    private CanStopScrollViewPager viewPager;

    private TextView titleView;

    private ProgressBar progressBar;

    /**
     * Holds exactly one fragment, at index 0, which both the adapter and refreshCurrentFragment
     * read.
     */
    ArrayList<RefreshBaseFragment> mFragments = new ArrayList<>();
    /**
     * Starts from the connectivity state read in onCreate.
     */
    boolean isNetworkAvailable;

    private WallpaperType wallpaperType;

    private NetWorkReceiver networkReceiver;

    private boolean dataLoaded;

    private void initHeader() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText(wallpaperType.name);
        findViewById(R.id.iv_back).setOnClickListener(new WallpaperCategoryBackClickListener(this));

        luckyBoxImage = findViewById(R.id.iv_luckybox);
        // The animated gif is loaded from the app's assets through a file URL.
        ImageLoader.load(this.getContext(), luckyBoxImage, "file:///android_asset/icon_luckybox.gif");

        luckyBoxImage.setOnClickListener(new WallpaperCategoryLuckyBoxClickListener(this));
    }

    private void initViewPager() {
        progressBar = findViewById(R.id.progress_bar);
        viewPager = findViewById(R.id.vp_content);

        // The fragment restored with the activity's state, if any, is the pager's page
        RefreshBaseFragment fragment = WallpaperCategoryFragment.newInstance(wallpaperType.code);
        // If several restored fragments are RefreshBaseFragment instances, the last one in the
        // manager's list wins. If there are none, the new instance is used.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof RefreshBaseFragment) fragment = (RefreshBaseFragment) restored;
        }
        // Set before the adapter is created, so the fragment can report loading to this activity.
        fragment.setRefreshListener(this);
        mFragments.add(0, fragment);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void initAd() {
        LinearLayout adParent = findViewById(R.id.ll_ad_loading);

        FrameLayout frameLayout = findViewById(R.id.fl_ad_content);
        // Built with the application object as context and placed to fill the frame, centered
        // horizontally.
        AdView adView = new AdView(BpApplication.getInstance());
        adView.setAdSize(AdSize.LARGE_BANNER);
        String id = getString(R.string.admob_large_banner_home_id);
        AdHelper.logRequest(id, 3);
        adView.setAdUnitId(id);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        frameLayout.addView(adView, params);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener is attached before loadAd, so it is in place when the result arrives.
        adView.setAdListener(new WallpaperCategoryAdListener(this, adParent));
        adView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper_category);
        initStatusBar(R.color.status_bar_bg_color, true);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without a parcelable under param_name, wallpaperType stays null and none of the later
        // setup runs.
        if (bundle == null || !bundle.containsKey("param_name")) {
            return;
        }
        wallpaperType = bundle.getParcelable("param_name");
        isNetworkAvailable = NetworkUtil.isConnected(getContext());

        // initViewPager assigns progressBar, which onLoadingStarted and onLoadingFinished use. It
        // therefore runs before the fragment can report loading.
        initViewPager();
        initHeader();
        initAd();

        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // the receiver is only registered when the activity was started with a wallpaper type
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    private class CategoryPagerAdapter extends FragmentPagerAdapter
    {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Always one page, since mFragments holds the single category fragment.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    final void refreshCurrentFragment() {
        try {
            // Returns quietly when the pager was never built, as happens when onCreate returned
            // early.
            if (viewPager == null || mFragments == null) {
                return;
            }

            RefreshBaseFragment currentFrag = mFragments.get(0); // we have only one Fragment
            // A refresh runs only when the fragment reports that it needs one; any exception is
            // logged instead of thrown.
            if (currentFrag != null && currentFrag.needsRefresh()) {
                currentFrag.onRefresh();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void registerNetworkReceiver() {

        networkReceiver = new NetWorkReceiver();
        networkReceiver.setListener(new WallpaperCategoryNetworkListener(this));

        IntentFilter filter = new IntentFilter();
        // Listens for general connectivity changes plus Wi-Fi state and Wi-Fi network state
        // changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);
    }


    @Override
    public void onLoadingStarted() {
        progressBar.setVisibility(View.VISIBLE);
        // dataLoaded stays false from the start of a load until the fragment reports that loading
        // finished.
        dataLoaded = false;
    }

    @Override
    public void onLoadingFinished() {
        progressBar.setVisibility(View.GONE);
        dataLoaded = true;
    }
}
