/*
 * Shows one theme's detail screen: a full-height preview above a scrollable grid of recommended
 * themes, with an apply or download action at the bottom. initContent reads the arguments and sets
 * up the grid. It then previews the theme at once or asks the presenter for details, and
 * onThemeLoaded calls showPreview, which builds the previewer and registers a one-shot layout pass
 * that sizes the list and loads recommend page 1. Touch, snap and animation helpers share the
 * scroll state (scrollOffset, scrollFraction, scrolledDown, velocityTracker) with the package's
 * listener classes. Apply results arrive through the presenter, activity results or a
 * ThemeChangedEvent, and success relaunches the home flow.
 */
package com.bp.module.themestore.previewer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.base.BaseMvpFragment;
import com.bp.core.app.util.AdConfig;
import com.bp.event.ThemeChangedEvent;
import com.bp.event.WallpaperChangedEvent;
import com.bp.launcher.activity.HomeActivity;
import com.bp.launcher.activity.LoadActivity;
import com.bp.model.ThemeBean;
import com.bp.module.themestore.ThemeDetailActivity;
import com.bp.module.themestore.adapter.ThemeListAdapter;
import com.bp.module.themestore.contract.ThemeDetailPresenter;
import com.bp.module.themestore.contract.ThemeDetailView;
import com.bp.module.themestore.widget.ScrollViewForStoreDetail;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.ScreenUtils;
import com.bp.util.Analytics;
import com.bp.util.FileUtil;
import com.bp.util.Logger;
import com.bp.util.ToastUtils;
import com.bp.widget.itemdecoration.GridDividerItemDecoration;
import com.lwp.mvp.exception.ApiException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import com.bp.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Theme detail fragment.
 */

public class ThemeDetailFragment extends BaseMvpFragment<ThemeDetailPresenter> implements ThemeDetailView,
        ViewTreeObserver.OnGlobalLayoutListener {
    /** Share of the screen height used for the preview height */
    private static final double PREVIEW_HEIGHT_RATIO = 0.6;

    /**
     * Both values are computed once, when the class loads. previewHeight is 60% of the screen
     * height, so a 2000 px screen gives 1200 px, and scrollOffset is then 800 px.
     */
    public static final int screenHeight = ScreenUtils.getScreenHeight();
    public static final int previewHeight = (int) (ScreenUtils.getScreenHeight() * PREVIEW_HEIGHT_RATIO);

    private static final String KEY_THEME_INFO = "theme_info";
    private static final String KEY_THEME_TYPE = "theme_type";

    /**
     * Scroll distance past scrollOffset over which updateActionbarAlpha raises the action bar
     * background from 0 to full alpha.
     */
    private final float actionbarHeight = ScreenUtils.dpToPx(85f);
    /**
     * Distance from the bottom of the content within which onPageScrolled asks for the next
     * recommend page.
     */
    private final int recommendOffset = ScreenUtils.dpToPx(55f);
    /** Scroll offset */
    public final int scrollOffset = screenHeight - previewHeight;
    /** For vertical scrolling */
    public boolean scrolledDown;
    /**
     * snapScroll reads this: below 0.5 it snaps to the collapsed position (scrollOffset),
     * otherwise it snaps to 0, where the preview fills the view.
     */
    public float scrollFraction;
    public float lastTouchY;
    float previewOffset;
    /**
     * Obtained on the first touch of the scroll view and fed every later event, so it holds the
     * gesture's history when the finger lifts.
     */
    public VelocityTracker velocityTracker;
    /** Apply mark */
    private boolean applying;
    private ThemeListAdapter adapter;
    /**
     * Next recommend page to request. It starts at 1 and rises only after a non-empty page
     * arrives.
     */
    private int pageIndex = 1;
    /**
     * Keeps a second recommend request from starting while one is in flight; onThemesLoaded and
     * onError clear it.
     */
    private boolean loadingRecommend;
    private ThemeBean themeInfo;
    /**
     * Theme being previewed and applied: themeInfo itself when it already has previews and a
     * background path, otherwise the theme the presenter loads.
     */
    private ThemeBean currentTheme;

    /**
     * These views are assigned by ThemeDetailFragment_ViewBinding and set back to null by its
     * unbind; previewer is not among them.
     */
    ScrollViewForStoreDetail scrollView;
    LinearLayout container;
    View actionbar_background;
    TextView actionbar_title;
    View buffer;
    TextView tvRecommend;
    ViewGroup root_view;
    View recommendThemeBar;
    RecyclerView rl_more;
    LinearLayout containerPreviewer;
    LinearLayout ll_download;
    Button bt_wallpaper_apply;
    LinearLayout ll_bottom;
    /** Theme type */
    private int themeType;
    /** For preview */
    Previewer previewer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_detail;
    }

    @Override
    public ThemeDetailPresenter createPresenter() {
        return new ThemeDetailPresenter(this);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Theme and type travel in the arguments Bundle, so loadArguments can read them back after the
     * fragment is re-created.
     */
    public static ThemeDetailFragment newInstance(ThemeBean theme, int themeType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_THEME_INFO, theme);
        bundle.putInt(KEY_THEME_TYPE, themeType);
        ThemeDetailFragment fragment = new ThemeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always requests page 1 and needs currentTheme set, which holds once showPreview has run.
     */
    private void loadFirstRecommendPage() {
        presenter.loadRecommendThemes(1, currentTheme.pkgName);
    }

    private void setupPreviewer() {
        // Builds the previewer only while the container is empty, so a second showPreview keeps
        // the existing previewer and its listeners.
        if (containerPreviewer.getChildCount() <= 0) {
            final ShopPageDetailPreviewer.Config theConfig = new ShopPageDetailPreviewer.Config();
            theConfig.layoutId = R.layout.item_theme_preview;
            ShopPageDetailPreviewerTheme themePreviewer = new ShopPageDetailPreviewerTheme(getActivity(), theConfig);
            previewer = themePreviewer;
            // The preview view is a full screen tall. At scrollY = scrollOffset, its lower
            // previewHeight part shows; at scrollY 0 the whole preview fills the view. For
            // example, 800 px of a 2000 px preview are scrolled off when collapsed.
            themePreviewer.getView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));
            themePreviewer.setOnPreviewListener(previewListener);
            themePreviewer.setTheme(currentTheme);
            containerPreviewer.removeAllViews();
            containerPreviewer.addView(previewer.getView());
            setupScrollTouch();
            scrollView.setDefaultScrollY(scrollOffset);
        }
    }

    /**
     * Created with the fragment instance, before any view exists, and handed to the previewer in
     * setupPreviewer.
     */
    final Previewer.OnPreviewListener previewListener = new PreviewCallback(this);

    private void setupScrollTouch() {
        scrollView.setOnTouchListener((v, event) -> {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch(event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Once the content has scrolled past the collapsed position into the recommend
                    // list, release does not snap, and the list keeps its free scroll.
                    scrolledDown = scrollOffset < scrollView.getScrollY();
                    if (!scrolledDown) {
                        // Units of 1 give pixels per millisecond. Between -1 and 1 px/ms,
                        // snapScroll decides by scrollFraction. A faster downward fling (for
                        // example 1.5) expands to 0, and a faster upward fling (below -1)
                        // collapses to scrollOffset.
                        velocityTracker.computeCurrentVelocity(1);
                        float yVelocity = velocityTracker.getYVelocity();
                        if (-1.0f <= yVelocity) {
                            if (1.0f >= yVelocity) {
                                snapScroll();
                                break;
                            } else {
                                animateScrollTo(0);
                                break;
                            }
                        } else {
                            animateScrollTo(scrollOffset);
                            break;
                        }
                    }
            }
            // Returning false lets the scroll view handle every event itself as well; the listener
            // only adds the release-time snapping.
            return false;
        });
    }

    private void showPreview() {
        // The order matters. The previewer must exist before snapScroll animates, and the layout
        // listener comes last, so recommend loading waits for the next layout, when ll_bottom has
        // a measured height.
        getActionView().setVisibility(View.VISIBLE);
        setupPreviewer();
        setupScrollListener(scrollView);
        snapScroll();
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void downloadTheme() {
        // With no currentTheme or an empty package name, nothing is sent to the presenter.
        if (currentTheme != null && !TextUtils.isEmpty(currentTheme.pkgName)) {
            presenter.applyTheme(currentTheme);
        }
    }

    /**
     * Load arguments from bundle.
     *
     * @return true if fail, else false
     */
    private boolean loadArguments() {
        // If the arguments lack the theme key, themeInfo keeps whatever value it already had.
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_THEME_INFO)) {
            themeInfo = args.getParcelable(KEY_THEME_INFO);
            themeType = args.getInt(KEY_THEME_TYPE);
        }

        // Returns true on failure. For example, an empty pkgName stops initContent early and makes
        // collapsePreview return false.
        if (themeInfo == null || TextUtils.isEmpty(themeInfo.pkgName)) {
            return true;
        }

        return false;
    }

    final View getActionView() {
        // Shows the apply button for an installed package and the download layout otherwise; both
        // lead to onViewClicked.
        if (!FileUtil.isPackageInstalled(themeInfo.pkgName)) {
            return ll_download;
        }
        return bt_wallpaper_apply;
    }

    private void setupActionBar() {
        AppCompatActivity compat = (AppCompatActivity)getActivity();
        if (compat != null && compat.getSupportActionBar() != null) {
            compat.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Pulls the title 10dp left of its current left padding and zeroes the other padding,
            // but only when a support action bar exists.
            actionbar_title.setPadding(actionbar_title.getPaddingLeft() -
                    ScreenUtils.dpToPx(10f), 0, 0, 0);
            if (themeInfo.title != null) {
                actionbar_title.setText(themeInfo.title);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so the margin update and the page-1 request happen once and not on
        // every layout pass.
        root_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rl_more.getLayoutParams();
        // Reserves the bottom bar's measured height plus 10dp below the list. That height is known
        // only after layout, which is why this runs here.
        lp.bottomMargin = ll_bottom.getHeight() + ScreenUtils.dpToPx(10f);
        rl_more.setLayoutParams(lp);

        loadFirstRecommendPage();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up navigation becomes a back press only inside ThemeDetailActivity; everywhere else the
        // default handling applies.
        if (item.getItemId() == android.R.id.home && getActivity() instanceof ThemeDetailActivity) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onApplyFailed() {
        Toast.makeText(getContext(), R.string.apply_failed, Toast.LENGTH_SHORT).show();
        // Clearing the flag lets the next tap try the apply again.
        applying = false;
    }

    @Override
    public void onApplySuccess() {
        Intent intent = new Intent();
        // Sends a broadcast with this action, shows a toast, then launchAfterApply ends this
        // screen.
        intent.setAction("action_icon_change");
        context.sendBroadcast(intent);
        Toast.makeText(getContext(), R.string.apply_success, Toast.LENGTH_SHORT).show();
        launchAfterApply(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("set wallpaper return : MANUFACTURER = " + Build.MANUFACTURER + " , resultCode = " + resultCode + ", ok_code = " + Activity.RESULT_OK +
                " cancel_code = " + Activity.RESULT_CANCELED);
        // Only REQUEST_APPLY is handled here. ThemeChangedEvent also arrives here with its own
        // codes.
        if (requestCode == ThemeDetailPresenter.REQUEST_APPLY) {
            // RESULT_OK counts as success. Every other result code, including a cancel, counts as
            // failure, and other request codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                onWallpaperApplied(true);
            } else {
                onApplyFailed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // previewer stays null if the preview was never shown, for example when the arguments
        // failed or the detail never loaded.
        if (previewer != null) {
            previewer.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeChangedEvent event) {
        if (event != null) {
            // Sends the event's codes through onActivityResult with no Intent, so bus results and
            // activity results share one handling path.
            onActivityResult(event.requestCode, event.resultCode, null);
        }
    }

    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.bt_wallpaper_apply || i == R.id.ll_download) {
            // An installed theme is guarded by applying against repeat taps. Otherwise, including
            // a null currentTheme, every tap goes to downloadTheme, which does nothing without a
            // usable package name.
            if (currentTheme != null && FileUtil.isPackageInstalled(currentTheme.pkgName)) {
                if (applying) {
                    return;
                }
                applying = true;

                downloadTheme();
            } else {
                downloadTheme();
            }
        }
    }

    @Override
    protected void initContent() {
        // Stops before any scroll, grid or action bar setup when the arguments are unusable.
        if (loadArguments()) {
            return;
        }

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts collapsed at scrollOffset, with only the lower previewHeight of the preview in
        // view.
        scrollView.setScrollY(scrollOffset);
        scrollView.setDefaultScrollY(scrollOffset);

        getActionView().setVisibility(View.VISIBLE);
        // Hides the scrollbar thumb by giving it a transparent drawable.
        setScrollThumb(new ColorDrawable(Color.TRANSPARENT));
        // A 6-span grid. Item 0 takes all 6 spans, a full row, and every other item takes 2, so
        // three items share a row.
        rl_more.setLayoutManager(new ThemeGridLayoutManager(this, getContext(), 6));
        adapter = new ThemeListAdapter();

        adapter.setSpanSizeLookup((manager, position, itemSpanCount) -> {
            if (position == 0) {
                return 6;
            } else {
                return 2;
            }
        });
        float itemOuterSpacing = AdConfig.getResources().getDimension(R.dimen.theme_detail_item_spacing);
        float containerHoriMargin = AdConfig.getResources().getDimension(R.dimen.theme_detail_container_margin);

        // For example, with a 1080 px width, a 40 px margin and 30 px spacing: (1080 - 80 - 90) /
        // 4 = 227 px, passed with 3 to the divider decoration.
        int res = (int) (((ScreenUtils.getScreenWidth(AdConfig.getContext()) - containerHoriMargin
                * 2 - itemOuterSpacing * 3) / 4));
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(res, 3);

        rl_more.addItemDecoration(gridDividerItemDecoration);
        rl_more.setAdapter(adapter);
        adapter.setEmptyView(R.layout.theme_detail_empty);
        adapter.setOnItemClickListener(new ThemeItemClickListener(this));

        setupActionBar();

        // A theme that arrives with previews and a background path is shown at once; otherwise the
        // detail is fetched by package name, and onThemeLoaded continues.
        if (themeInfo.previewList != null && themeInfo.getBgPath() != null) {
            currentTheme = themeInfo;
            showPreview();
        } else {
            presenter.loadThemeDetail(themeInfo.pkgName);
        }
    }

    public void snapScroll() {
        // For example, scrollFraction 0.3 animates scrollY to scrollOffset (collapsed), and 0.7
        // animates it to 0 (expanded), both over 300 ms.
        if (scrollFraction < 0.5d) {
            final ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{this.scrollOffset});
            anim.setDuration(300L);
            anim.addListener(animatorListener);
            anim.start();
            return;
        }
        final ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{0});
        anim.setDuration(300L);
        anim.addListener(animatorListener);
        anim.start();
    }

    /**
     * Returns true only when it acts: the arguments are valid and the preview is fully expanded
     * (scrollY 0), and it then animates to the collapsed position. A false result leaves the event
     * to the caller.
     */
    public boolean collapsePreview() {
        if (loadArguments()) {
            return false;
        }

        if (scrollView.getScrollY() != 0) {
            return false;
        }
        animateScrollTo(scrollOffset);
        return true;
    }

    private void reportThemeClick(ThemeBean theme) {
        // Types 1 to 5 each log their own event label; any other value logs nothing.
        if (themeType == 1) {
            Analytics.logEvent("L_Theme_Detail", "apply_theme_click",
                    theme.pkgName, themeType);
        } else if (themeType == 2) {
            Analytics.logEvent("L_Theme_Detail", "more_theme_click",
                    theme.pkgName, themeType);
        } else if (themeType == 3) {
            Analytics.logEvent("L_Theme_Detail", "notify_theme_click",
                    theme.pkgName, themeType);
        } else if (themeType == 4) {
            Analytics.logEvent("L_Theme_Detail", "launcher_notify_theme_click",
                    theme.pkgName, themeType);
        } else if (themeType == 5) {
            Analytics.logEvent("L_Theme_Detail", "launcher_filefloder_theme_click",
                    theme.pkgName, themeType);
        }
    }

    /**
     * Opens a new detail screen with the same argument keys as newInstance, carrying this screen's
     * themeType along.
     */
    void openThemeDetail(ThemeBean theme) {
        if (theme != null) {
            reportThemeClick(theme);
            final Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_THEME_INFO, theme);
            bundle.putInt(KEY_THEME_TYPE, themeType);
            openActivity(ThemeDetailActivity.class, bundle);
        }
    }

    public void animateScrollTo(int height) {
        // Animates through the view's scrollY property over 300 ms, with the same end listener as
        // snapScroll.
        ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{height});
        anim.setDuration(300L);
        anim.addListener(animatorListener);
        anim.start();
    }

    /**
     * One listener shared by every scroll animation; it is created with the fragment.
     */
    private final Animator.AnimatorListener animatorListener = new AnimationEndListener(this);

    private void setScrollThumb(Drawable drawable) {
        // Uses reflection into the View scrollbar internals. Any failure, such as a missing field
        // or a null scroll cache, is caught, and the default thumb stays.
        try {
            // get scrollCache
            Field cache = View.class.getDeclaredField("mScrollCache");
            cache.setAccessible(true);
            Object scrollCache = cache.get(scrollView);

            // get field: scrollBar from ScrollCache
            Field scrollBar = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBar.setAccessible(true);
            Object barObj = scrollBar.get(scrollCache);

            // get method: setVerticalThumbDrawable from ScrollBarDrawable
            Method method = barObj.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);

            //set thumb drawable
            method.invoke(barObj, drawable);
        } catch (Exception e) {
        }
    }

    private void launchAfterApply(boolean hasWallpaper) {
        // Read before posting the event; it decides between the loading screen and the home
        // screen.
        final boolean loadRequired = AppConfigHolder.getInstance().isLoadRequired();
        EventBus.getDefault().post(new WallpaperChangedEvent());

        Intent intent;
        // When loading is required, the flow goes through LoadActivity, which receives
        // hasWallpaper as "hasWallpaper". Otherwise it goes straight to HomeActivity.
        if (loadRequired) {
            intent = new Intent(context, LoadActivity.class);
            intent.putExtra("hasWallpaper", hasWallpaper);
            startActivity(intent);
        } else {
            intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
        }
        // Runs after the next activity has started, so this screen leaves the back stack.
        finishActivity();
    }

    private void onWallpaperApplied(boolean hasWallpaper) {
        // Ends the same way as the presenter's success path: broadcast, toast, relaunch.
        onApplySuccess();
    }

    public void updateActionbarAlpha(int scrollY) {
        // alpha = max(0, scrollY - scrollOffset) / actionbarHeight. For example, with scrollOffset
        // 800 and actionbarHeight 255 px, scrollY 927 gives 127 / 255, about 0.5.
        int scrollTo = scrollY - scrollOffset;
        if (scrollTo < 0) {
            scrollTo = 0;
        }
        actionbar_background.setAlpha(scrollTo / actionbarHeight);
    }

    private void setupScrollListener(ScrollViewForStoreDetail scrollView) {
        AppCompatActivity compat = (AppCompatActivity)getActivity();
        // The scroll listener is attached only when a support action bar exists.
        if (compat != null && compat.getSupportActionBar() != null) {
            ActionBar supportActionBar = compat.getSupportActionBar();
            scrollView.setScrollViewListener(new ActionbarScrollListener(this, supportActionBar));
        }
    }

    @Override
    public void onThemeLoaded(ThemeBean theme) {
        // A null theme is ignored, leaving no previewer built.
        if (theme != null) {
            currentTheme = theme;
            showPreview();
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // pageIndex does not change on error, so a later scroll retries the same page.
        loadingRecommend = false;
    }

    /** Within recommendOffset of the bottom, asks for the next page of recommended themes, one page at a time. */
    void onPageScrolled(int scrollY) {
        // pageIndex > 1 means page 1 must have loaded first. For example, with a 1800 px view,
        // 5000 px of content and a 165 px offset, the request fires once scrollY reaches 3035.
        if (!loadingRecommend && pageIndex > 1 && scrollY + scrollView.getHeight() >= container.getHeight() - recommendOffset) {
            loadingRecommend = true;
            presenter.loadRecommendThemes(pageIndex, currentTheme.pkgName);
        }
    }

    @Override
    public void onThemesLoaded(List<ThemeBean> list) {
        loadingRecommend = false;
        // The placeholder is hidden after any result, even an empty one.
        buffer.setVisibility(View.GONE);
        if (pageIndex == 1) {
            // An empty first page shows nothing and leaves pageIndex at 1, so onPageScrolled never
            // asks for more.
            if (list == null || list.isEmpty()) {
                return;
            }
            adapter.setNewData(list);
        } else {
            // An empty later page shows a toast and keeps pageIndex, so the next scroll near the
            // bottom asks for the same page again.
            if (list == null || list.isEmpty()) {
                ToastUtils.showToast(R.string.no_more_themes);
                return;
            } else {
                adapter.addData(list);
            }
        }

        tvRecommend.setVisibility(View.VISIBLE);
        recommendThemeBar.setVisibility(View.VISIBLE);
        pageIndex++;
    }
}
