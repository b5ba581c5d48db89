/*
 * Builds and runs the launcher's home screen: a workspace pager whose position 0 is the left pages
 * and whose later positions are the desktop grid's pages, a one-row dock, the minibar and the
 * banner strip. Pages are built from the DesktopGrid as CellLayouts of item views, and every
 * change to the grid is followed by refreshDesktop so the pager rebuilds them. Desktop options
 * arrive through the OptionListener callbacks, which add widgets or actions to the first free
 * cells of the page shown, remove pages or set the home page. The static instance lets launchApp
 * and MinibarUpdater reach the running screen, and the banner timer runs only between onStart and
 * onStop.
 */
package com.bp.launcher.activity;

import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bp.R;
import com.bp.ads.AdManager;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.ContainerType;
import com.bp.data.prefs.DefaultLayout;
import com.bp.data.prefs.DesktopGrid;
import com.bp.data.prefs.QuickActions;
import com.bp.data.prefs.ScreenUtils;
import com.bp.launcher.model.App;
import com.bp.launcher.model.BannerRecommModel;
import com.bp.launcher.model.Item;
import com.bp.launcher.model.Song;
import com.bp.launcher.widget.AppListPopup;
import com.bp.launcher.widget.DesktopOptionView;
import com.bp.launcher.widget.EmojiPopup;
import com.bp.launcher.widget.FolderPopupView;
import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.bp.net.http.callback.ResultCallback;
import com.bp.util.FileUtil;
import com.bp.util.PackageGroups;
import com.bp.util.billing.BillingManager;
import com.bp.widget.PopMark;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen (HOME): the banner strip, the desktop pages and the dock of the desktop grid,
 * and the minibar of favourite quick actions. The workspace's first page holds the left pages;
 * a long press on a desktop page opens the desktop options. The emoji notice shows on the first
 * return to the screen, the rating popup on the third unless it was dismissed before.
 */
public class HomeActivity extends LauncherBaseActivity implements DesktopOptionView.OptionListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer home screen created before the old one is destroyed keeps its reference; null whenever
     * no home screen exists.
     */
    public static HomeActivity instance;
    public static final List<Song> songs = new ArrayList<>();
    public static final MinibarUpdater minibarUpdater = new MinibarUpdater();
    /**
     * Milliseconds between automatic banner changes.
     */
    static final long BANNER_INTERVAL = 5000;
    /**
     * Request code that ties onActivityResult to the widget picker started in onPickWidget.
     */
    static final int REQUEST_PICK_WIDGET = 1;

    final PopHelper popHelper = new PopHelper();
    private final RecentApps recentApps = new RecentApps();
    /**
     * Shows the next banner and reposts itself, so the single post in onStart keeps the strip
     * turning every BANNER_INTERVAL until onStop removes it.
     */
    private final Runnable bannerTimer = new Runnable() {
        @Override
        public void run() {
            bannerManager.showNextBanner();
            handler.postDelayed(this, BANNER_INTERVAL);
        }
    };
    private View rootLayout;
    private FrameLayout dockView;
    private ViewPager workspace;
    private LinearLayout minibar;
    private View leftPagesView;
    private DesktopOptionView optionView;
    LeftPageManager leftPageManager;
    BannerManager bannerManager;
    private FolderPopupView folderPopup;
    private EmojiPopup emojiPopup;
    private DesktopGrid grid;
    private boolean onLeftPages;
    private AppWidgetHost widgetHost;
    /**
     * Id allocated in onPickWidget and kept for onActivityResult, which either places it on a page
     * or gives it back to the host.
     */
    private int pickedWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        rootLayout = findViewById(R.id.root_layout);
        dockView = findViewById(R.id.dock);
        minibar = findViewById(R.id.minibar);
        workspace = findViewById(R.id.workspace);
        optionView = findViewById(R.id.desktop_options);
        optionView.setOptionListener(this);
        // grid must be set before the adapter below is attached, since getCount and buildPage read
        // it.
        grid = AppConfigHolder.getDesktopGrid();
        // Must exist before bindDock and the workspace pages are built, since itemView creates
        // widget views through it.
        widgetHost = new AppWidgetHost(this, 1024);

        // Inflated once and reused as the pager's position 0 for the activity's whole life;
        // getItemPosition relies on this single instance.
        leftPagesView = getLayoutInflater().inflate(R.layout.layout_left_pages, workspace, false);
        leftPageManager = new LeftPageManager(leftPagesView, this);
        workspace.setAdapter(new WorkspaceAdapter());
        workspace.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes whether the page now shown is the saved default page.
                optionView.updateHomeIcon(position == AppSettings.getInstance().getDefaultPage());
                // onLeftPages makes onPageLeave fire only on an actual move away from position 0,
                // not on every change between desktop pages.
                if (position == 0) {
                    onLeftPages = true;
                    leftPageManager.onPageEnter();
                } else if (onLeftPages) {
                    onLeftPages = false;
                    leftPageManager.onPageLeave();
                }
            }
        });
        // Starts on the saved default page, which may be 0, the left pages.
        workspace.setCurrentItem(AppSettings.getInstance().getDefaultPage());

        bannerManager = new BannerManager(rootLayout);
        folderPopup = new FolderPopupView(this);
        popHelper.popMark = new PopMark(this);
        popHelper.popMark.setListener(new HomePopListener(this));
        emojiPopup = new EmojiPopup(this);
        bindDock();
        updateMinibar();
        onDockSettingChanged();
        loadBanners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        bannerManager.onStart();
        widgetHost.startListening();
        // The first banner change comes BANNER_INTERVAL after the screen becomes visible; onStop
        // removes this post, so each start adds exactly one timer.
        handler.postDelayed(bannerTimer, BANNER_INTERVAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popups are posted rather than shown at once, so they run after onResume has
        // returned; since only the counts 1 and 3 are tested, neither shows again on later
        // resumes.
        popHelper.resumes++;
        if (popHelper.resumes == 1) {
            handler.post(() -> emojiPopup.show(rootLayout));
        } else if (popHelper.resumes == 3 && !popHelper.popDismissed) {
            handler.post(() -> popHelper.popMark.showPopWindow(rootLayout, getPackageName()));
        }
    }

    @Override
    protected void onStop() {
        // Removed first, so no pending tick reaches the banner manager after its onStop.
        handler.removeCallbacks(bannerTimer);
        bannerManager.onStop();
        widgetHost.stopListening();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the banner timer and any popup not
        // yet shown.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public View getWorkspaceView() {
        return workspace;
    }

    public View getDockView() {
        return dockView;
    }

    public Handler getHandler() {
        return handler;
    }

    public RecentApps getRecentApps() {
        return recentApps;
    }

    /** Starts the app (its store page when it is not installed); it goes first in the recent apps. */
    public static void launchApp(Context context, App app) {
        // The recent apps record the launch only while a home screen exists; from anywhere else
        // the app still opens.
        FileUtil.openPackage(context, app.getPackageName());
        if (instance != null) {
            instance.recentApps.add(app);
        }
    }

    /**
     * Called once in onCreate, and public so a changed dock setting can be applied to the running
     * screen.
     */
    public void onDockSettingChanged() {
        dockView.setVisibility(AppSettings.getInstance().isDockVisible() ? View.VISIBLE : View.GONE);
    }

    final void updateMinibar() {
        // Cleared first, so repeat calls rebuild the bar instead of appending a second set of
        // icons.
        minibar.removeAllViews();
        for (QuickActions.ActionItem action : AppSettings.getInstance().getFavoriteActions()) {
            ImageView view = new ImageView(this);
            view.setImageResource(action.iconRes);
            view.setOnClickListener(v -> QuickActions.performAction(action, this));
            // Width 0 with weight 1 splits the bar evenly: four favourites get a quarter each.
            minibar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Lists the app groups that hold installed apps; a picked group shows its apps in a popup. */
    public void showCategories() {
        // names and groups are parallel lists, so the dialog's index which picks the apps of the
        // group named at the same index; a group with no installed app is left out of both.
        List<String> names = new ArrayList<>();
        List<List<App>> groups = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : PackageGroups.getGroups(this).entrySet()) {
            List<App> apps = new ArrayList<>();
            // Apps keep the order of the app list, and every group scans the whole list.
            for (App app : AppConfigHolder.getInstance().getAppList()) {
                if (group.getValue().contains(app.getPackageName())) apps.add(app);
            }
            if (!apps.isEmpty()) {
                names.add(group.getKey());
                groups.add(apps);
            }
        }
        new AlertDialog.Builder(this).setItems(names.toArray(new String[0]),
                (dialog, which) -> new AppListPopup().show(this, getRootLayout(), groups.get(which))).show();
    }

    /**
     * Asks the server for banners and, for non-subscribers, also loads one native ad as a banner;
     * both append through addBanners, so their order in the strip depends on which answer arrives
     * first. A failed request or ad adds nothing.
     */
    private void loadBanners() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", getPackageName());
        NetRequest request = new NetRequestImpl(NetRequest.BANNERS);
        request.setParams(params);
        request.request(new ResultCallback() {
            @Override
            public void onResult(String result) {
                // The anonymous TypeToken keeps the element type, so Gson builds BannerRecommModel
                // objects rather than maps.
                List<BannerRecommModel> list = new Gson().fromJson(result, new TypeToken<List<BannerRecommModel>>() {
                }.getType());
                addBanners(list);
            }

            @Override
            public void onFailure() {
            }
        });
        if (!BillingManager.isSubscribed()) {
            AdManager.loadNativeAd(this, getString(R.string.home_banner_native_id), new AdManager.AdLoadCallback() {
                @Override
                public void onAdLoaded(UnifiedNativeAd ad) {
                    // The ad is wrapped as a banner flagged isAd that holds the loaded native ad.
                    BannerRecommModel banner = new BannerRecommModel();
                    banner.isAd = true;
                    banner.nativeAd = ad;
                    List<BannerRecommModel> list = new ArrayList<>();
                    list.add(banner);
                    addBanners(list);
                }

                @Override
                public void onAdFailed(int reason) {
                }
            });
        }
    }

    /**
     * Appends to the banner manager's list and makes its pager re-read the data, so banners
     * already shown keep their places.
     */
    private void addBanners(List<BannerRecommModel> list) {
        bannerManager.banners.addAll(list);
        bannerManager.viewPager.getAdapter().notifyDataSetChanged();
    }

    private void bindDock() {
        dockView.removeAllViews();
        // The dock is page 0 of the Dock container, laid out as one row of five cells.
        dockView.addView(buildPage(ContainerType.Dock, 0, 1, 5));
    }

    /**
     * Adds one view per grid item in the grid's order; CellLayout places each one by the Item in
     * its tag, not by child order.
     */
    private CellLayout buildPage(ContainerType where, int page, int rows, int columns) {
        CellLayout layout = new CellLayout(this, rows, columns);
        for (Item item : grid.getItems(where, page)) {
            layout.addView(itemView(item));
        }
        return layout;
    }

    private View itemView(Item item) {
        // For a widget item, actionValue is the widget id that onActivityResult placed.
        if (item.type == Item.Type.WIDGET) {
            View widget = widgetHost.createView(this, item.actionValue,
                    AppWidgetManager.getInstance(this).getAppWidgetInfo(item.actionValue));
            // CellLayout reads the Item from the tag, so every view returned here carries one.
            widget.setTag(item);
            return widget;
        }
        TextView view = new TextView(this);
        view.setTag(item);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setMaxLines(3);
        Drawable icon = null;
        String label = item._label;
        switch (item.type) {
            case APP:
                icon = FileUtil.getAppIcon(item._packageName);
                break;
            case GROUP:
                icon = getDrawable(R.drawable.file_folder_material);
                break;
            case ACTION:
                icon = getDrawable(HomeActions.iconOf(item.actionValue));
                label = getString(HomeActions.labelOf(item.actionValue));
                break;
            default:
                // Any other type shows DefaultLayout's calendar lines, one per line, with no icon.
                label = TextUtils.join("\n", DefaultLayout.getCalendarLines());
        }
        view.setText(label);
        if (icon != null) {
            // Icons are drawn 40 dp square above the label.
            int size = ScreenUtils.dpToPx(40);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        }
        view.setOnClickListener(v -> onItemClick(item));
        return view;
    }

    /**
     * Widgets never get here, since itemView returns their view before a click listener is set;
     * every type but APP and GROUP runs its actionValue as a home action.
     */
    private void onItemClick(Item item) {
        switch (item.type) {
            case APP:
                launchApp(this, toApp(item));
                break;
            case GROUP:
                List<App> apps = new ArrayList<>();
                for (Item app : item.items) {
                    apps.add(toApp(app));
                }
                // A group's children are turned into App objects, so the folder popup can launch
                // them.
                folderPopup.show((ViewGroup) rootLayout, item._label, apps);
                break;
            default:
                HomeActions.perform(this, item.actionValue);
        }
    }

    /**
     * Copies label, package and class; the icon is looked up again from the package name.
     */
    private static App toApp(Item item) {
        App app = new App();
        app._label = item._label;
        app._packageName = item._packageName;
        app._className = item._className;
        app.setIcon(FileUtil.getAppIcon(item._packageName));
        return app;
    }

    private boolean toggleOptions() {
        // Returns true, so the long press is consumed and no click follows.
        optionView.setVisibility(optionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        return true;
    }

    private void refreshDesktop() {
        // Desktop pages report POSITION_NONE, so this destroys and rebuilds each of them from the
        // grid, while the left pages stay.
        workspace.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSetHomePage() {
        // Stores the pager position, so the left pages (position 0) can become the default page
        // too.
        AppSettings.getInstance().setDefaultPage(workspace.getCurrentItem());
    }

    @Override
    public void onRemovePage() {
        // Pager position p is grid page p - 1; position 0, the left pages, is never removed.
        if (workspace.getCurrentItem() > 0) {
            grid.removePage(workspace.getCurrentItem() - 1);
            refreshDesktop();
        }
    }

    @Override
    public void onLaunchSettings() {
        startActivity(new Intent(this, MinibarEditActivity.class));
    }

    @Override
    public void onPickWidget() {
        // Allocated before the picker starts, since the picker binds the chosen provider to this
        // id.
        pickedWidgetId = widgetHost.allocateAppWidgetId();
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pickedWidgetId), REQUEST_PICK_WIDGET);
    }

    /**
     * A picked widget goes to the page shown, over the cells of its minimum size (n cells hold 70n - 30 dp);
     * a cancelled pick, or one with no room, gives its id back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_WIDGET) return;
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(pickedWidgetId);
        Item item = Item.newWidgetItem(pickedWidgetId);
        if (info != null) {
            float density = getResources().getDisplayMetrics().density;
            // minWidth is in pixels, so dividing by density gives dp; then n = ceil((dp + 30) /
            // 70): 110 dp gives 140 / 70 = 2 cells, 180 dp gives 3, and 181 dp rounds up to 4.
            item._spanX = (int) Math.ceil((info.minWidth / density + 30) / 70);
            item._spanY = (int) Math.ceil((info.minHeight / density + 30) / 70);
        }
        // The checks short-circuit, so a free place is looked for only when the pick succeeded and
        // the provider is known; in every other case the id goes back to the host.
        if (resultCode != RESULT_OK || info == null || !placeOnShownPage(item)) {
            widgetHost.deleteAppWidgetId(pickedWidgetId);
        }
    }

    /** Offers every home action; the picked one goes to the first free cell of the page shown. */
    @Override
    public void onPickAction() {
        // One label per value from FIRST to LAST, 13 in all, so the dialog's index which maps to
        // action FIRST + which, e.g. 0 to 2.
        String[] labels = new String[HomeActions.LAST - HomeActions.FIRST + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(HomeActions.labelOf(HomeActions.FIRST + i));
        }
        new AlertDialog.Builder(this).setItems(labels,
                (dialog, which) -> placeOnShownPage(Item.newActionItem(HomeActions.FIRST + which))).show();
    }

    /** Puts the item at the first cell of the page shown from which its span is free; false when none is. */
    private boolean placeOnShownPage(Item item) {
        // From the left pages (position 0) the item goes to desktop page 0; from any other
        // position p it goes to grid page p - 1.
        int page = Math.max(workspace.getCurrentItem() - 1, 0);
        int rows = AppSettings.getInstance().getGridRows();
        int columns = AppSettings.getInstance().getGridColumns();
        // Cells are scanned row by row, with cell = y * columns + x, so the free spot nearest the
        // top left wins.
        for (int cell = 0; cell < rows * columns; cell++) {
            // First the span must stay inside the grid from this cell, then every covered cell
            // must be empty: with 4 columns and a 2 by 2 item, cell 3 fails at once (3 + 2 > 4),
            // and cell 6 checks (2,1), (3,1), (2,2) and (3,2).
            boolean free = cell % columns + item._spanX <= columns && cell / columns + item._spanY <= rows;
            for (int i = 0; free && i < item._spanX * item._spanY; i++) {
                // i % spanX steps across a row and i / spanX down a column, covering spanX × spanY
                // cells; the loop stops at the first occupied one.
                free = !grid.isOccupied(cell % columns + i % item._spanX, cell / columns + i / item._spanX, page);
            }
            if (free) {
                // The position is set before addItem, so the grid stores the item where it was
                // found free.
                item._x = cell % columns;
                item._y = cell / columns;
                grid.addItem(item, page, ContainerType.Desktop);
                // Rebuilds the pages, so the new item shows at once.
                refreshDesktop();
                return true;
            }
        }
        return false;
    }

    /**
     * The workspace: the left pages first, then one page per desktop page of the grid.
     */
    private class WorkspaceAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page more than the grid has, for the left pages at position 0.
            return grid.getPageCount() + 1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Position 0 always returns the same left-pages view; desktop pages are built anew on
            // each call.
            View page = leftPagesView;
            if (position > 0) {
                page = buildPage(ContainerType.Desktop, position - 1,
                        AppSettings.getInstance().getGridRows(), AppSettings.getInstance().getGridColumns());
                page.setOnLongClickListener(v -> toggleOptions());
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Keeping the left pages at POSITION_UNCHANGED stops notifyDataSetChanged from tearing
            // down their single shared view; desktop pages return POSITION_NONE and are rebuilt.
            return object == leftPagesView ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }

    /**
     * A page of equal cells; each child covers the cells of its item.
     */
    static class CellLayout extends ViewGroup {
        private final int rows;
        private final int columns;

        CellLayout(Context context, int rows, int columns) {
            super(context);
            this.rows = rows;
            this.columns = columns;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Without an exact height the cells are made as tall as they are wide: width 1080 with
            // 4 columns and 5 rows gives 270 px cells and a height of 1350.
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec) : width / columns * rows;
            for (int i = 0; i < getChildCount(); i++) {
                Item item = (Item) getChildAt(i).getTag();
                // Each child is measured exactly to its span, e.g. spanX 2 with 270 px cells gives
                // 540; the integer division can leave a few pixels of width unused.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / columns * item._spanX, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height / rows * item._spanY, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int cellWidth = getWidth() / columns;
            int cellHeight = getHeight() / rows;
            for (int i = 0; i < getChildCount(); i++) {
                Item item = (Item) getChildAt(i).getTag();
                // A child covers columns _x to _x + _spanX - 1: _x 1 and _spanX 2 with 270 px
                // cells give left 270 and right 810.
                getChildAt(i).layout(item._x * cellWidth, item._y * cellHeight,
                        (item._x + item._spanX) * cellWidth, (item._y + item._spanY) * cellHeight);
            }
        }
    }

    /** Refreshes the minibar of the running home screen after the minibar was edited. */
    public static class MinibarUpdater {
        /**
         * Does nothing when no home screen is running; the bar is then built fresh in the next
         * onCreate.
         */
        public void update() {
            if (instance != null) {
                instance.updateMinibar();
            }
        }
    }

    /** The apps last started from the home screen or the search, newest first. */
    public static class RecentApps {
        /**
         * Newest first, at most five entries, one per package.
         */
        private final List<App> apps = new ArrayList<>();

        /**
         * Returns the list itself, so callers see later launches and any change they make reaches
         * this list.
         */
        public List<App> getApps() {
            return apps;
        }

        void add(App app) {
            // Scans backwards, so removing an entry does not shift the ones still to check; any
            // entry with the same package is dropped before the new one goes first.
            for (int i = apps.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(apps.get(i).getPackageName(), app.getPackageName())) apps.remove(i);
            }
            apps.add(0, app);
            // Only one entry is added per call, so dropping index 5 keeps five: with A, B, C, D,
            // E, adding F gives F, A, B, C, D, and adding C gives C, A, B, D, E.
            if (apps.size() > 5) {
                apps.remove(5);
            }
        }
    }

    /** The rating popup and whether the user has dismissed it. */
    static class PopHelper {
        PopMark popMark;
        boolean popDismissed;
        /**
         * Counts every onResume over the activity's life; onResume compares it with 1 and 3.
         */
        int resumes;
    }
}
