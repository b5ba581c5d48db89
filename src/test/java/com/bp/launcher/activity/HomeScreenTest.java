/*
 * Tests LoadActivity, which sets the wallpaper, the icon pack and the first layout before starting
 * HomeActivity. It also tests HomeActivity's dock, workspace pager, minibar, left pages, banners,
 * popups, desktop options and widget picking. openHome installs three apps, writes the default
 * layout into the shared DesktopGrid and sets two favourite actions. It also clears the ad cap and
 * starts the stub content server before building the activity, and tearDown stops the server after
 * each test. Time is driven with Loop's idle and until, and views and started activities are found
 * with LauncherTests helpers.
 */
package com.bp.launcher.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.Loop;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.ContainerType;
import com.bp.data.prefs.DefaultLayout;
import com.bp.data.prefs.DesktopGrid;
import com.bp.launcher.model.App;
import com.bp.launcher.model.Item;
import com.bp.launcher.model.Song;
import com.bp.launcher.widget.FolderPopupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ContentServer;

import static com.bp.activity.Loop.until;
import static com.bp.launcher.activity.LauncherTests.findByText;
import static com.bp.activity.Loop.idle;
import static com.bp.launcher.activity.LauncherTests.installApp;
import static com.bp.launcher.activity.LauncherTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loading screen and home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class HomeScreenTest {
    /**
     * The shared grid from AppConfigHolder that openHome fills; tests read it to see what options
     * and widget picking stored.
     */
    private DesktopGrid grid;
    /**
     * Kept so tests can drive lifecycle steps such as pause, resume and stop after setup.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    /**
     * Installs three apps and returns their models; the first two are the ones addFolderItems
     * groups into a folder.
     */
    private List<App> installApps() throws Exception {
        return Arrays.asList(installApp("com.whatsapp", "WhatsApp"),
                installApp("com.facebook.katana", "Facebook"),
                installApp("com.android.calculator2", "Calculator"));
    }

    /**
     * The apps and the default layout must be in AppConfigHolder before the activity is built, so
     * HomeActivity finds a ready grid on its first layout.
     */
    private void openHome() throws Exception {
        ContentServer.start();
        var apps = installApps();
        AppConfigHolder.getInstance().setApps(apps);
        grid = AppConfigHolder.getDesktopGrid();
        DefaultLayout.addDefaultDockItems(grid);
        DefaultLayout.addClockWidget(grid);
        DefaultLayout.addFolderItems(grid, apps);
        AppSettings.getInstance().setFavoriteActions(new ArrayList<>(Arrays.asList("Theme", "Category")));
        Loop.resetAdCap();
        // Android's MessageQueue locks on itself when a message is enqueued. While this lock is
        // held, background threads that post to the main looper block until setup returns, so
        // their results land after the first layout.
        synchronized (Looper.getMainLooper().getQueue()) { // the server answers after the first layout
            controller = Robolectric.buildActivity(HomeActivity.class).setup();
        }
        home = controller.get();
        // idle(0) runs what setup posted without moving the clock on.
        idle(0);
    }

    /**
     * Expects a ColorDrawable background; any other drawable fails the cast.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The bitmap that the WallpaperManager shadow recorded as the system wallpaper, or null when
     * none was set.
     */
    private static Object wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void loadingBuildsTheFirstLayoutAndOpensHome() throws Exception {
        installApps();
        // With iconId 7, loading sets a wallpaper and an icon pack and builds the first layout: 3
        // dock items, a 4-wide custom view at index 9 of desktop page 0, and a two-app folder on
        // page 1. It then starts HomeActivity with the same iconId and finishes.
        var activity = Robolectric.buildActivity(LoadActivity.class, new Intent().putExtra("iconId", 7)).setup().get();
        idle(0);
        assertNotNull(wallpaper());
        assertTrue(!AppSettings.getInstance().getIconPackName().isEmpty());
        assertEquals(activity.getString(R.string.loading_ad), ((TextView) activity.findViewById(R.id.status)).getText() + "");
        assertEquals(3, activity.appConfig.getItems(ContainerType.Dock, 0).size());
        var clock = activity.appConfig.getItems(ContainerType.Desktop, 0).get(9);
        assertEquals(Item.Type.CUSTOM_VIEW + " 4", clock.type + " " + clock._spanX);
        assertEquals(2, activity.appConfig.getItems(ContainerType.Desktop, 1).stream()
                .filter(i -> i.type == Item.Type.GROUP).mapToInt(i -> i.items.size()).sum());
        assertEquals(7, started(activity, HomeActivity.class).getIntExtra("iconId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingWithAdsOffWaitsThreeSeconds() throws Exception {
        installApps();
        // Marking the subscription purchased changes the load path. The reflected PURCHASES list
        // is cleared right after setup, so the marked purchase does not reach later tests.
        BillingClient.markPurchasedForTest("sub_year");
        Field purchases = BillingClient.class.getDeclaredField("PURCHASES");
        purchases.setAccessible(true);
        var activity = Robolectric.buildActivity(LoadActivity.class, new Intent().putExtra("hasWallpaper", true)).setup().get();
        ((List<?>) purchases.get(null)).clear();
        // With hasWallpaper true no wallpaper is set, and home starts only after about 3 s:
        // nothing has started at 2.9 s, and by 3.1 s it has.
        assertNull(wallpaper());
        idle(2900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(200);
        started(activity, HomeActivity.class);
        assertEquals(3, activity.appConfig.getItems(ContainerType.Dock, 0).size());
        assertEquals(2, activity.appConfig.getItems(ContainerType.Desktop, 1).stream()
                .filter(i -> i.type == Item.Type.GROUP).mapToInt(i -> i.items.size()).sum());
    }

    @Test
    public void homeShowsAndRunsTheGrid() throws Exception {
        openHome();
        // The dock shows Phone and Emoji, the pager has three pages, and one page shows the
        // calendar lines joined by newlines. Tapping Calculator launches its package, tapping the
        // folder adds a FolderPopupView as the root's last child, and Themes opens
        // ThemeListActivity.
        var dock = home.getDockView();
        var workspace = (ViewPager) home.getWorkspaceView();
        assertTrue(findByText(dock, "Phone") != null && findByText(dock, "Emoji") != null);
        assertEquals(3, workspace.getAdapter().getCount());
        assertNotNull(findByText(workspace, TextUtils.join("\n", DefaultLayout.getCalendarLines())));
        findByText(workspace, "Calculator").performClick();
        assertEquals("com.android.calculator2", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        findByText(workspace, "Social").performClick();
        ViewGroup root = (ViewGroup) home.getRootLayout();
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof FolderPopupView);
        findByText(dock, "Themes").performClick();
        started(home, ThemeListActivity.class);
    }

    @Test
    public void minibarRunsFavouriteActions() throws Exception {
        openHome();
        LinearLayout minibar = home.findViewById(R.id.minibar);
        // One minibar button per favourite action set in openHome, in order Theme then Category;
        // Category lists two categories, and picking "Social" shows a popup.
        assertEquals(2, minibar.getChildCount());
        minibar.getChildAt(0).performClick();
        started(home, ThemeListActivity.class);
        minibar.getChildAt(1).performClick();
        var categories = ShadowAlertDialog.getLatestAlertDialog();
        var names = Arrays.asList(shadowOf(categories).getItems());
        assertEquals(2, names.size());
        shadowOf(categories).clickOnItem(names.indexOf("Social"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void leftPagesRecolourAndPlaySongs() throws Exception {
        // The static song list is filled before openHome so the music page binds the song with id
        // 9; tapping its row starts an intent whose data ends in /9.
        var song = new Song();
        song.id = 9;
        song.title = "Beta";
        HomeActivity.songs.clear();
        HomeActivity.songs.add(song);
        openHome();
        var workspace = (ViewPager) home.getWorkspaceView();
        // Page 0 is the left page, where the dock turns transparent and the workspace half
        // transparent; back on page 1 the dock takes the primary colour again.
        workspace.setCurrentItem(0);
        idle(300);
        assertEquals(home.getColor(R.color.transparent), colorOf(home.getDockView()));
        assertEquals(home.getColor(R.color.half_transparent), colorOf(workspace));
        ((View) findByText(home.leftPageManager.getMusicFragment().getView(), "Beta").getParent()).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().endsWith("/9"));
        workspace.setCurrentItem(1);
        assertEquals(AppSettings.getInstance().getPrimaryColor(), colorOf(home.getDockView()));
    }

    @Test
    public void bannersTurnOnATimer() throws Exception {
        openHome();
        // The banners come from the stub server, so the test waits until all three are loaded.
        until(() -> home.bannerManager.banners.size() == 3);
        var pager = home.bannerManager.viewPager;
        idle(0);
        var shown = new ArrayList<String>();
        View luckyImage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View badge = pager.getChildAt(i).findViewById(R.id.iv_tts);
            // A page with no iv_tts view is the ad, a visible badge marks luckybox and a hidden
            // one marks themes; sorting makes the check independent of page order.
            shown.add(badge == null ? "ad" : badge.getVisibility() == View.VISIBLE ? "luckybox" : "themes");
            if ("luckybox".equals(shown.get(i))) luckyImage = pager.getChildAt(i).findViewById(R.id.iv_preview);
        }
        shown.sort(null);
        assertEquals("[ad, luckybox, themes]", shown.toString());
        // One 5 s tick moves the pager from the first item to index 1.
        idle(5000);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(4); // swiped past the last list index
        // With three banners the last list index is 2; one tick from index 4 lands on 0.
        idle(5000);
        assertEquals(0, pager.getCurrentItem());
        int lucky = 0;
        while (!"luckybox".equals(home.bannerManager.banners.get(lucky).action)) lucky++;
        pager.setCurrentItem(lucky);
        luckyImage.performClick();
        started(home, LuckyBoxActivity.class);
        // After pause and stop, 10 s of clock leave the pager on the same item, so the timer does
        // not move it while the activity is stopped.
        controller.pause().stop();
        idle(10000);
        assertEquals(lucky, pager.getCurrentItem());
    }

    @Test
    public void emojiNoticeThenRatingPopup() throws Exception {
        openHome();
        // The first popup after openHome is the emoji notice, and it closes on its own within 15 s
        // of clock.
        var emoji = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(emoji.isShowing());
        idle(15000);
        assertFalse(emoji.isShowing());
        // Two pause and resume cycles bring up the rating popup. While it shows, the dock uses
        // DockBackColorAlpha; dismissing it sets popDismissed and restores the primary colour.
        controller.pause().resume().pause().resume();
        idle(0);
        var mark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(mark.isShowing());
        assertEquals(home.getColor(R.color.DockBackColorAlpha), colorOf(home.getDockView()));
        mark.dismiss();
        assertTrue(home.popHelper.popDismissed);
        assertEquals(AppSettings.getInstance().getPrimaryColor(), colorOf(home.getDockView()));
    }

    /**
     * The options list is the first child of desktop_options. Scrolling and idling binds the row
     * before it is looked up by label, and the click goes to the label's parent row.
     */
    private void clickOption(int position, String label) {
        var options = (RecyclerView) ((ViewGroup) home.findViewById(R.id.desktop_options)).getChildAt(0);
        options.scrollToPosition(position);
        idle(100);
        ((View) findByText(options, label).getParent()).performClick();
    }

    @Test
    public void desktopOptionsAndTheLock() throws Exception {
        openHome();
        var workspace = (ViewPager) home.getWorkspaceView();
        ((View) findByText(workspace, "Calculator").getParent()).performLongClick();
        AppSettings.getInstance().setDesktopLocked(true);
        // With the desktop locked, "Remove page" only shows a toast and both pages stay.
        clickOption(2, "Remove page");
        assertEquals("Desktop is locked.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getPageCount());
        AppSettings.getInstance().setDesktopLocked(false);
        clickOption(5, "Actions");
        // Item 0 of the actions dialog adds an item with actionValue 2 at row 1 of page 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(grid.getItems(ContainerType.Desktop, 0).stream().anyMatch(i -> i.actionValue == 2 && i._y == 1));
        workspace.setCurrentItem(2);
        // Page index 2 becomes the stored default page, and the following remove leaves one page.
        clickOption(0, "Set home page");
        assertEquals(2, AppSettings.getInstance().getDefaultPage());
        clickOption(2, "Remove page");
        assertEquals(1, grid.getPageCount());
    }

    @Test
    public void pickedWidgetTakesFreeCellsOfThePageShown() throws Exception {
        openHome();
        var workspace = (ViewPager) home.getWorkspaceView();
        ((View) findByText(workspace, "Calculator").getParent()).performLongClick();
        var info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        info.minWidth = info.minHeight = 180; // 3 x 3 cells: rows 1-3 are free from column 1 on
        clickOption(4, "Widgets");
        // Widgets is refused while the desktop is locked; the option at position 1 changes the
        // lock, so the second try starts the picker.
        assertEquals("Desktop is locked.", ShadowToast.getTextOfLatestToast());
        clickOption(1, "Lock desktop");
        clickOption(4, "Widgets");
        // The picker request carries a new widget id. The test binds the provider info to that id
        // and answers with RESULT_OK and the same id, so the activity adds the widget.
        var pick = shadowOf(home).getNextStartedActivityForResult();
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(AppWidgetManager.getInstance(home)).addBoundWidget(id, info);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle(100);
        // The widget is placed at 1,1 with a 3x3 span. The workspace child tagged with that item
        // must host the same id, and a newly read DesktopGrid holds the id in actionValue, so the
        // placement was saved.
        var widget = grid.getItems(ContainerType.Desktop, 0).stream().filter(i -> i.type == Item.Type.WIDGET).findFirst().get();
        assertEquals("1,1 3x3", widget._x + "," + widget._y + " " + widget._spanX + "x" + widget._spanY);
        View shown = null;
        for (int p = 0; p < workspace.getChildCount(); p++) {
            var page = (ViewGroup) workspace.getChildAt(p);
            for (int c = 0; c < page.getChildCount(); c++) if (page.getChildAt(c).getTag() == widget) shown = page.getChildAt(c);
        }
        assertEquals(id, ((AppWidgetHostView) shown).getAppWidgetId());
        assertEquals(id, new DesktopGrid(home).getItems(ContainerType.Desktop, 0).stream()
                .filter(i -> i.type == Item.Type.WIDGET).findFirst().get().actionValue);
    }
}
