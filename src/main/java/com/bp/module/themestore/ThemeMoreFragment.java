/*
 * Lists themes in a paged grid with pull-to-refresh and load-more. page starts at 1, and
 * loadThemes asks ThemeRefreshHelper for that page for this app's package. showThemes replaces the
 * list for page 1 or appends for later pages, then advances page. A tap opens ThemeDetailActivity
 * with theme type 2, unless the item is a Google ad entry or a loaded interstitial is shown
 * instead. Both refresh indicators are stopped after each result or error.
 */
package com.bp.module.themestore;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.base.BaseMvpFragment;
import com.bp.core.app.util.AdConfig;
import com.bp.data.prefs.ScreenUtils;
import com.bp.model.ThemeBean;
import com.bp.module.themestore.adapter.ThemeListAdapter;
import com.bp.module.themestore.previewer.ThemeMoreView;
import com.bp.module.themestore.previewer.ThemeMorePresenter;
import com.bp.util.AdFrequency;
import com.bp.util.Analytics;
import com.bp.util.FileUtil;
import com.bp.util.ToastUtils;
import com.bp.widget.itemdecoration.GridDividerItemDecoration;
import com.google.android.gms.ads.InterstitialAd;
import com.lwp.mvp.exception.ApiException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ThemeMoreFragment extends BaseMvpFragment<ThemeMorePresenter> implements
        ThemeMoreView, OnRefreshListener, OnLoadMoreListener {

    RecyclerView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    FrameLayout mainAdLayout;

    private ThemeListAdapter adapter;
    private InterstitialAd interstitialAd;
    private ThemeBean selectedTheme;

    /**
     * The next page to request, counting from 1; only showThemes advances it and only onRefresh
     * resets it.
     */
    private int page = 1;

    private boolean fromLauncher;

    public static ThemeMoreFragment newInstance(boolean fromLauncher) {
        ThemeMoreFragment fragment = new ThemeMoreFragment();
        Bundle args = new Bundle();
        args.putBoolean("fromLauncher", fromLauncher);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_more;
    }

    private void openThemeDetail(ThemeBean themeBean) {
        if (themeBean == null) {
            return;
        }
        // The click is logged with the theme's package, and the detail page opens with type 2,
        // which makes it load an interstitial.
        Analytics.logEvent("L_Theme_Detail", "Theme_More_List_Click", themeBean.pkgName, 0L);
        Bundle bundle = new Bundle();
        bundle.putParcelable("theme_info", themeBean);
        bundle.putInt("theme_type", 2);
        bundle.putBoolean("fromLauncher", fromLauncher);
        openActivity(ThemeDetailActivity.class, bundle);
    }


    private void loadThemes() {
        ThemeRefreshHelper.refresh(AdConfig.getContext().getPackageName(), page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running refresh or load-more animation as the fragment is destroyed.
        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadMore();
    }

    @Override
    protected void initData() {
        loadThemes();
    }

    @Override
    protected void initView() {
        if(getArguments()!=null){
            fromLauncher = getArguments().getBoolean("fromLauncher",false);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Six spans: the item at position 0 takes all six and every other item takes two, giving
        // three per row.
        int span = 6;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), span);
        swipeTarget.setLayoutManager(gridLayoutManager);
        adapter = new ThemeListAdapter();
        adapter.setSpanSizeLookup((gridManager, position, count) -> {
            if(position==0){
                return 6;
            }
            return 2;
        });
        float itemWidth = AdConfig.getResources().getDimension(R.dimen.x486);
        float rvPaddingHorizontal = AdConfig.getResources().getDimension(R.dimen.x57);
        int screenWidth = ScreenUtils.getScreenWidth(AdConfig.getContext());
        // The horizontal space left after both paddings and three items is split over four gaps,
        // the two edges and the two between items. For example, width 1080 with paddings of 30 and
        // items of 300 leaves 1080 - 60 - 900 = 120, so space is 30.
        float remainSpace = screenWidth - 2*rvPaddingHorizontal - itemWidth*3;
        int space = (int) (remainSpace / 4f);
        GridDividerItemDecoration divider = new GridDividerItemDecoration(space,3);
        swipeTarget.addItemDecoration(divider);
        swipeTarget.setAdapter(adapter);
        swipeTarget.addOnScrollListener(new ThemeMoreScrollListener(this));

        adapter.setOnItemClickListener((adapterRef, view, position) -> {
            ThemeBean themeBean;
            // Out-of-range positions are ignored, and a valid tap records selectedTheme even when
            // nothing else happens.
            if (FileUtil.isIndexValid(position, adapterRef.getData())) {
                themeBean = adapterRef.getData().get(position);
                selectedTheme = themeBean;

                if (themeBean.isGoogleAd) {
                    return;
                }

                // A loaded interstitial is shown in place of opening the detail page; while
                // AdFrequency.isLimited() is true, the tap does nothing.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    if(AdFrequency.isLimited()){
                        return;
                    }
                    interstitialAd.show();
                } else {
                    openThemeDetail(themeBean);
                }

            }
        });
    }

    @Override
    public ThemeMorePresenter createPresenter() {
        return new ThemeMorePresenter(this);
    }

    // Loads the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadThemes();
    }


    @Override
    public void showThemes(List<ThemeBean> themeBeanList) {
        // Page 1 replaces the list even with an empty result. A later page that comes back empty
        // or null stops the indicators, shows a no-more-data toast and leaves page unchanged, so
        // the next load-more asks for it again.
        if (page == 1) {
            adapter.setNewData(themeBeanList);
        } else {
            if (themeBeanList == null || themeBeanList.isEmpty()) {
                swipeToLoadLayout.finishRefresh();
                swipeToLoadLayout.finishLoadMore();
                ToastUtils.showToast(R.string.no_more_data);
                return;
            } else {
                adapter.addData(themeBeanList);
            }
        }
        // Advances only after data was shown; for example, after page 1 loads, the next load-more
        // asks for page 2.
        page++;
        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadMore();
    }


    @Override
    public void showError(ApiException exception) {
        super.showError(exception);

        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadMore();

    }

    // Reloads from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next showThemes replace the list instead of appending to it.
        page = 1;
        loadThemes();
    }
}
