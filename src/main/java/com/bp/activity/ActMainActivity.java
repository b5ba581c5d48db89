/*
 * Drives the main wallpaper pager. onCreate wires a horizontal RecyclerView to ResPreAdapter and
 * to a SnapHelper that reports page changes, then asks WallpaperRequest for the list; its
 * WallpaperDataCallback also listens to connectivity changes. Answers arrive through
 * setWallpaperList, which makes wallpaperList and the adapter share one list object, so addAdPages
 * can append ad pages in place. currentPosition indexes that list, and selectedPkg carries the
 * chosen page across list reloads.
 */
package com.bp.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.activity.adapter.ResPreAdapter;
import com.bp.common.act.BaseActivity;
import com.bp.model.WallpaperModel;
import com.bp.receiver.NetWorkReceiver;
import com.bp.widget.SnapHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Main page: the wallpapers of type Custom_wallpaper_id in a snapping horizontal pager with ad
 * pages, the like/similar overlay and, when Remote Config allows, the billing entry.
 */
public class ActMainActivity extends BaseActivity implements View.OnClickListener {
    List wallpaperList = new ArrayList();
    int lastPosition;
    /**
     * Must be a valid index into wallpaperList whenever onCurrentPageChanged or refreshCurrentPage
     * runs, since both read it without a check.
     */
    int currentPosition;
    int adPosition = -1;
    RecyclerView bannerList;
    Animation likeAnimation;
    ImageView similarIcon;
    TextView similarText;
    boolean showSetting;
    boolean showForbidToast;
    boolean showBilling;
    View billingView;
    WallpaperRequest wallpaperRequest;

    private ResPreAdapter adapter;
    private MainPageChangeListener pageListener;
    private NetWorkReceiver networkReceiver;
    /** The package of the page to show; "param_name" from the lucky box, then the current page. */
    private String selectedPkg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_layout);
        selectedPkg = getIntent().getStringExtra("param_name");
        bannerList = findViewById(R.id.rv_banner);
        similarIcon = findViewById(R.id.iv_similar);
        similarText = findViewById(R.id.tv_similar);
        billingView = findViewById(R.id.iv_billing);
        likeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        billingView.setOnClickListener(this);

        adapter = new ResPreAdapter(this);
        bannerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bannerList.setAdapter(adapter);
        pageListener = new MainPageChangeListener(this);
        SnapHelper snapHelper = new SnapHelper();
        snapHelper.setPageChangeListener(pageListener);
        snapHelper.attachToRecyclerView(bannerList);

        WallpaperDataCallback callback = new WallpaperDataCallback(this);
        wallpaperRequest = new WallpaperRequest(callback);
        networkReceiver = new NetWorkReceiver();
        networkReceiver.setListener(callback);
        // The same callback hears the answer and the connectivity changes, so its failure flag
        // decides whether a reconnect asks again; onDestroy unregisters the receiver.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The Custom_wallpaper_id string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException here.
        wallpaperRequest.request(Integer.valueOf(getString(R.string.Custom_wallpaper_id)), getPackageName());

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(this, remoteConfig));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Shows items; unless keepPosition, the page of selectedPkg (else the first) is selected.
     */
    void setWallpaperList(List items, boolean keepPosition) {
        wallpaperList = items;
        adapter.setData(items);
        if (keepPosition) {
            return;
        }
        int position = 0;
        // The last matching index wins. For example, pkgNames [a, b, a] with selectedPkg a give
        // position 2; a null selectedPkg or no match leaves position 0.
        for (int i = 0; i < items.size(); i++) {
            if (selectedPkg != null && selectedPkg.equals(((WallpaperModel) items.get(i)).pkgName)) {
                position = i;
            }
        }
        bannerList.scrollToPosition(position);
        // The page listener is told of the selected page as well as the view being scrolled to it.
        pageListener.onPageSelect(position);
    }

    /**
     * Adds count ad pages after the last page, unless the list already ends with one.
     */
    void addAdPages(int count) {
        int size = wallpaperList.size();
        // An empty list, or one that already ends in a non-wallpaper page, is left alone, so
        // repeated calls add the ad pages only once.
        if (size == 0 || ((WallpaperModel) wallpaperList.get(size - 1)).type != 0) {
            return;
        }
        // Appending to wallpaperList reaches the adapter only because setWallpaperList gave both
        // the same list. For example, size 5 and count 2 add pages at 5 and 6 and notify that
        // range.
        for (int i = 0; i < count; i++) {
            WallpaperModel ad = new WallpaperModel();
            ad.type = 1;
            wallpaperList.add(ad);
        }
        adapter.notifyItemRangeInserted(size, count);
    }

    void onPageScrolling() {
        likeAnimation.cancel();
    }

    void onCurrentPageChanged() {
        // On an ad page this takes the pkgName of a model that addAdPages never set.
        selectedPkg = ((WallpaperModel) wallpaperList.get(currentPosition)).pkgName;
    }

    /**
     * iv_free follows the page: shown on wallpaper pages while showBilling is set.
     */
    void refreshCurrentPage() {
        boolean wallpaperPage = ((WallpaperModel) wallpaperList.get(currentPosition)).type == 0;
        // For example, with showBilling true a type 0 page shows iv_free, and any ad page hides
        // it.
        findViewById(R.id.iv_free).setVisibility(showBilling && wallpaperPage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only billingView is registered with this listener, so any click opens BillingActivity
        // with no extras.
        openActivity(BillingActivity.class, null);
    }
}
