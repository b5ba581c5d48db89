/*
 * Opens ThemeDetailActivity with a ThemeBean and a theme type, against the content server and the
 * twelve test themes, and checks the detail fragment. It covers the preview, the paged list of
 * recommended themes, the download and apply buttons, reopening through a new intent, and what
 * back does. In these tests type 2 shows the download row and type 1 with an installed package
 * shows the apply button. The class listens on the default EventBus so it can count the
 * WallpaperChangedEvent posts that applies make.
 */
package com.bp.module.themestore.previewer;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.bp.BpApplication;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppLoaderManager;
import com.bp.event.WallpaperChangedEvent;
import com.bp.launcher.activity.HomeActivity;
import com.bp.launcher.activity.LoadActivity;
import com.bp.model.ThemeBean;
import com.bp.module.themestore.ThemeDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

import static com.bp.module.ModuleTests.useTestThemes;
import static com.bp.activity.Loop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ThemeDetailActivity + ThemeDetailFragment over the content server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class ThemeDetailFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test, so counts never carry over from one test to the
     * next.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        useTestThemes(data.getRoot());
        ContentServer.start();
        // Registered before any activity opens, so no event posted during setup is missed. It is
        // unregistered in tearDown because the default bus is process-wide and would otherwise
        // keep this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("stubs.data");
    }

    @Subscribe
    public void onEvent(WallpaperChangedEvent event) {
        events.add(event);
    }

    /**
     * setup runs create, start and resume before returning. Callers keep the controller where they
     * need newIntent.
     */
    private ActivityController<ThemeDetailActivity> open(ThemeBean bean, int type) {
        return Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent().putExtra("theme_info", bean).putExtra("theme_type", type)).setup();
    }

    /**
     * Callers go through this lookup by the tag others instead of a saved reference, so they see
     * whichever fragment holds the tag at that moment.
     */
    private static ThemeDetailFragment detail(Activity activity) {
        return (ThemeDetailFragment) ((ThemeDetailActivity) activity).getSupportFragmentManager().findFragmentByTag("others");
    }

    @Test
    public void detailFetchedThenRecommendedAndDownload() throws Exception {
        ThemeBean bean = new ThemeBean();
        // Only pkgName and title are set; waiting for the preview below shows that the rest of the
        // detail arrives from the server.
        bean.pkgName = "com.test.theme.05";
        bean.title = "Theme 5";
        ActivityController<ThemeDetailActivity> controller = open(bean, 2);
        ThemeDetailActivity activity = controller.get();
        ThemeDetailFragment fragment = detail(activity);
        until(() -> fragment.containerPreviewer.getChildCount() == 1);
        assertEquals("Theme 5", fragment.actionbar_title.getText().toString());
        until(() -> fragment.rl_more.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, fragment.tvRecommend.getVisibility());
        // The scroll position that puts the bottom of the content at the bottom of the scroll
        // view.
        Runnable toBottom = () -> fragment.scrollView.scrollTo(0, fragment.container.getHeight() - fragment.scrollView.getHeight());
        toBottom.run(); // twice near the bottom before page 2 is in: asked for once
        fragment.scrollView.scrollBy(0, -1);
        until(() -> fragment.rl_more.getAdapter().getItemCount() == 11);
        toBottom.run();
        until(() -> "No more themes".equals(ShadowToast.getTextOfLatestToast()));
        // Still 11 after the extra scroll: reaching the end adds nothing and only shows the toast.
        assertEquals(11, fragment.rl_more.getAdapter().getItemCount());

        assertEquals(View.VISIBLE, fragment.ll_download.getVisibility());
        assertEquals(View.GONE, fragment.bt_wallpaper_apply.getVisibility());
        fragment.ll_download.performClick();
        // Download opens the Google Play store page for the theme's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.test.theme.05",
                shadowOf(activity).getNextStartedActivity().getDataString());

        until(() -> fragment.rl_more.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first recommended theme opens a new detail screen for com.test.theme.01,
        // with the same type 2 as this one.
        fragment.rl_more.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.test.theme.01", ((ThemeBean) next.getParcelableExtra("theme_info")).pkgName);
        assertEquals(2, next.getIntExtra("theme_type", 0));

        // newIntent delivers that intent to the running activity instead of building a second one;
        // the fragment found by tag then carries the new theme in its arguments.
        controller.newIntent(next);
        assertEquals("com.test.theme.01", detail(activity).getArguments().<ThemeBean>getParcelable("theme_info").pkgName);

        // Back first collapses an expanded preview, then closes.
        until(() -> detail(activity).scrollView.getScrollY() > 0);
        // Here scrollY 0 is the expanded-preview position, so back scrolls away from it instead of
        // finishing.
        detail(activity).scrollView.scrollTo(0, 0);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        until(() -> detail(activity).scrollView.getScrollY() > 0);
        // Under the ad cap, back closes without the interstitial.
        com.bp.util.AdFrequency.isLimited();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadBeforeTheThemeLoadsDoesNothing() {
        ThemeBean bean = new ThemeBean();
        bean.pkgName = "com.test.theme.99"; // not on the server: never loads
        ThemeDetailActivity activity = open(bean, 2).get();
        // The click comes straight after setup, before any detail could arrive; no started
        // activity means the click is ignored.
        detail(activity).ll_download.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void applyInstalledThemeFailsThenSucceeds() throws Exception {
        String pkg = "com.test.theme.01";
        // Registers the package with a service that answers the live wallpaper service action; the
        // apply request below names that same component.
        ShadowPackageManager pm = shadowOf(BpApplication.getInstance().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName service = new ComponentName(pkg, pkg + ".Wallpaper");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(WallpaperService.SERVICE_INTERFACE));
        ThemeBean bean = new ThemeBean();
        bean.pkgName = pkg;
        bean.title = "Theme 1";
        // bgPath and an empty previewList are set directly, and the preview is present right after
        // setup without any waiting.
        bean.bgPath = "http://127.0.0.1:18080/img/t1.png";
        bean.previewList = new ArrayList<>();
        ThemeDetailActivity activity = open(bean, 1).get();
        ThemeDetailFragment fragment = detail(activity);
        assertEquals(1, fragment.containerPreviewer.getChildCount());
        assertEquals(View.VISIBLE, fragment.bt_wallpaper_apply.getVisibility());

        // Apply goes through startActivityForResult with the live wallpaper change action.
        fragment.bt_wallpaper_apply.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, request.intent.getAction());
        assertEquals(service, request.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A cancelled result counts as a failure: a toast appears and the screen stays open.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Failed to apply the theme", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A process whose apps are not loaded yet goes through LoadActivity; once they are, home.
        AppConfigHolder.getInstance().initialized = false;
        assertEquals(LoadActivity.class.getName(), appliedThenOpens(activity).getComponent().getClassName());
        assertEquals("Applied successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        AppLoaderManager.getInstance(activity).load(101);
        // A fresh activity is opened because the first one finished after its successful apply.
        assertEquals(HomeActivity.class.getName(), appliedThenOpens(open(bean, 1).get()).getComponent().getClassName());
        assertTrue(shadowOf(BpApplication.getInstance()).getBroadcastIntents().stream()
                .anyMatch(i -> "action_icon_change".equals(i.getAction())));
        // Three applies were made: the cancelled one posted no event and the two successful ones
        // posted one each, giving 2.
        assertEquals(2, events.size());
    }

    /**
     * Clicks apply, answers the request with RESULT_OK, and returns the next activity the fragment
     * starts.
     */
    private static Intent appliedThenOpens(ThemeDetailActivity activity) {
        detail(activity).bt_wallpaper_apply.performClick();
        var request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
