/*
 * Exercises the theme center, icon pack, resource lists, wallpaper category, preview, set and
 * lucky-box screens under Robolectric. Each test starts ContentServer and resets the shared ad cap
 * first, and stops the server and clears stubs.data afterwards. Tests build activities with the
 * intent extras those screens read, wait with Loop.until on data loaded in the background, then
 * click views. They check which activity was started, broadcasts, toasts, settings and the shadow
 * wallpaper.
 */
package com.bp.launcher.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.BillingActivity;
import com.bp.activity.Loop;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.IconPathResolver;
import com.bp.data.prefs.IconUnlockStore;
import com.bp.model.IconModel;
import com.bp.model.WallpaperModel;
import com.bp.model.WallpaperType;
import com.google.android.material.tabs.TabLayout;
import com.bp.module.main.StaticWallpaperSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.ContentServer;

import static com.bp.activity.Loop.until;
import static com.bp.activity.Loop.idle;
import static com.bp.launcher.activity.LauncherTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Theme center, icon pack, resource lists, wallpaper category, wallpaper preview and set, lucky box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class ResourceScreensTest {
    /**
     * Base for image URLs served by the local content stub.
     */
    private static final String IMG = "http://127.0.0.1:18080/img/";

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        // Resets the shared ad cap, so an ad shown in one test does not hold off ads in the next.
        Loop.resetAdCap();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
        System.clearProperty("stubs.data");
    }

    /**
     * Each list fragment's root view is its RecyclerView, so the cast holds only for such
     * fragments.
     */
    private static RecyclerView page(androidx.fragment.app.Fragment fragment) {
        return (RecyclerView) fragment.getView();
    }

    @Test
    public void themeCenter() throws Exception {
        var activity = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        var list = page(activity.mFragments.get(0));
        // The first tab's list needs 3 items and the billing button must be visible before any
        // click.
        until(() -> list.getAdapter().getItemCount() == 3
                && activity.findViewById(R.id.theme_list_billing).getVisibility() == View.VISIBLE);
        TextView title = activity.findViewById(R.id.page_title);
        assertEquals("Icons", title.getText() + "");
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Selecting tab 3 retitles the page to "Featured".
        assertEquals("Featured", title.getText() + "");
        activity.findViewById(R.id.theme_list_billing).performClick();
        started(activity, BillingActivity.class);
        idle(0);
        // The third icon series opens IconsActivity with its model under the "iconModel" extra.
        list.getChildAt(2).performClick();
        IconModel picked = started(activity, IconsActivity.class).getParcelableExtra("iconModel");
        assertEquals("Neon Icons", picked.getSeriesName());
        // An icon change broadcast reopens the theme list at index 2 and finishes this one.
        activity.sendBroadcast(new Intent("action_icon_change"));
        idle(0);
        assertEquals(2, started(activity, ThemeListActivity.class).getIntExtra("index", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconPackUnlockAndApply() throws Exception {
        var model = new IconModel();
        // The nanoTime suffix gives a title the unlock store has never seen, so the button starts
        // in its unlock state.
        model.title = "Test Icons " + System.nanoTime();
        model.resourcePath = IMG + "icons_test.png";
        var activity = Robolectric.buildActivity(IconsActivity.class,
                new Intent().putExtra("iconModel", model)).setup().get();
        TextView button = activity.findViewById(R.id.btn_apply);
        assertEquals(activity.getString(R.string.icon_pack_unlock), button.getText() + "");
        button.performClick();
        // Unlocking is asynchronous; the button label changes to apply once the store reports the
        // title unlocked.
        until(() -> IconUnlockStore.getInstance().isUnlocked(model.title));
        assertEquals(activity.getString(R.string.icon_pack_apply), button.getText() + "");
        until(() -> activity.interstitialAd.isLoaded());
        // The rewarded ad holds the ad cap for 30 s: the apply finishes without the interstitial.
        button.performClick();
        // Applying stores the pack's title as the custom icon path, broadcasts the change, toasts
        // and finishes.
        assertEquals(model.title, AppSettings.getInstance().getCustomIconPath());
        assertEquals("action_icon_change", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(activity.getString(R.string.msg_icon_apply_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing() && !activity.adShown);
        // Advancing 30 s releases the ad cap, so the next apply shows the interstitial.
        idle(30_000);
        button.performClick();
        idle(0);
        assertTrue(activity.adShown);
    }

    @Test
    public void resourceLists() throws Exception {
        // With the server down the first load fails; the page must flag a refresh and hide its
        // progress before the server comes back.
        ContentServer.stop();
        var activity = Robolectric.buildActivity(ResListActivity.class).setup().get();
        var wallpapers = page(activity.mFragments.get(0));
        until(() -> activity.mFragments.get(0).needsRefresh()
                && activity.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        ContentServer.start();
        // A connectivity broadcast makes the page reload, here to 5 wallpapers, and shows the ad
        // container.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> wallpapers.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.res_list_ad_container).getVisibility());
        wallpapers.getChildAt(0).performClick();
        assertNotNull(started(activity, StaticWallpaperActivity.class).getParcelableExtra("wallpapermodel"));
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        assertEquals(activity.getString(R.string.res_list_title_second), ((TextView) activity.findViewById(R.id.page_title)).getText() + "");
        var categories = page(activity.mFragments.get(1));
        // Waits for both item count and laid-out children, because the click needs child 1 to
        // exist.
        until(() -> categories.getAdapter().getItemCount() == 2 && categories.getChildCount() == 2);
        categories.getChildAt(1).performClick();
        // The second category is passed on as a WallpaperType under "param_name".
        WallpaperType city = started(activity, WallPaperCategoryActivity.class).getParcelableExtra("param_name");
        assertEquals("City", city.name);
        activity.findViewById(R.id.lucky_box_icon).performClick();
        started(activity, LuckyBoxActivity.class);
        activity.findViewById(R.id.page_header).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperCategory() throws Exception {
        // Without a "param_name" extra the screen adds no page and registers no connectivity
        // receiver.
        var empty = Robolectric.buildActivity(WallPaperCategoryActivity.class).setup().get();
        assertTrue(empty.mFragments.isEmpty());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        var type = new WallpaperType();
        type.name = "City";
        type.code = 2;
        var controller = Robolectric.buildActivity(WallPaperCategoryActivity.class,
                new Intent().putExtra("param_name", type)).setup();
        // Recreated with its saved state, the screen talks to the restored page.
        var activity = controller.recreate().get();
        assertEquals("City", ((TextView) activity.findViewById(R.id.tv_title)).getText() + "");
        assertTrue(activity.mFragments.get(0).isAdded());
        until(() -> page(activity.mFragments.get(0)).getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.iv_luckybox).performClick();
        started(activity, LuckyBoxActivity.class);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperPreview() throws Exception {
        var model = new WallpaperModel();
        model.guidePath = IMG + "wallpaper_city.png";
        var activity = Robolectric.buildActivity(StaticWallpaperActivity.class,
                new Intent().putExtra("wallpapermodel", model)).setup().get();
        // Applying is only tried once the image has loaded.
        until(() -> activity.hasLoaded);
        activity.findViewById(R.id.wallpaper_apply).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The stored wallpaper path is the resolved form of the guide path, not the raw URL.
        assertEquals(IconPathResolver.resolve(model.guidePath), AppSettings.getInstance().getWallpaperPath());
        assertEquals("action_wallpaper_change", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(activity.getString(R.string.apply_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the set screen for an image URL, taps apply, checks that the loading view shows, then
     * advances 1000 ms of looper time.
     */
    private static StaticWallpaperSetActivity applyFrom(String url) {
        var activity = Robolectric.buildActivity(StaticWallpaperSetActivity.class,
                new Intent().putExtra("img_url", url)).setup().get();
        activity.findViewById(R.id.btn_apply).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wallpaperloading).getVisibility());
        idle(1000);
        return activity;
    }

    @Test
    public void wallpaperSet() throws Exception {
        // The nanoTime in the name gives each run a new image URL.
        var activity = applyFrom(IMG + "set_" + System.nanoTime() + ".png");
        until(() -> activity.findViewById(R.id.wallpaperloading).getVisibility() == View.GONE);
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        activity.onBackPressed();
        // A successful set returns RESULT_OK on back.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A path the stub does not serve ends in the failure toast and RESULT_CANCELED.
        var failed = applyFrom("http://127.0.0.1:18080/none/x.png");
        var failure = failed.getString(R.string.toast_set_wallpaper_failure);
        until(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        failed.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }

    @Test
    public void luckyBox() throws Exception {
        // The box draws from the pull-down recommendations: here one theme.
        var data = Files.createTempDirectory("lucky").toFile();
        // The box's only candidate is one theme row.
        Files.write(new File(data, "pulldown.json").toPath(), "[{\"type\":3,\"pkgName\":\"com.launcher.theme.blue\"}]".getBytes());
        System.setProperty("stubs.data", data.getPath());
        var activity = Robolectric.buildActivity(LuckyBoxActivity.class).setup().get();
        until(() -> activity.luckyModel != null);
        var result = activity.findViewById(R.id.result_panel);
        // Two spins: the first result is closed, the second is followed by play again.
        for (int id : new int[]{R.id.iv_result_close, R.id.btn_play_again}) {
            activity.findViewById(R.id.go_button).performClick();
            // 6000 ms lets the spin finish so the result panel shows.
            idle(6000);
            assertEquals(View.VISIBLE, result.getVisibility());
            activity.findViewById(id).performClick();
            assertEquals(View.GONE, result.getVisibility());
        }
        // Play again spins once more and shows the result.
        idle(6000);
        assertEquals(View.VISIBLE, result.getVisibility());
        // Installing the result opens the theme list at index 3 and closes the box.
        activity.findViewById(R.id.btn_install).performClick();
        assertEquals(3, started(activity, ThemeListActivity.class).getIntExtra("index", 0));
        assertTrue(activity.isFinishing());
    }
}
