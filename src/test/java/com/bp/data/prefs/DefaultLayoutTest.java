/*
 * Checks DefaultLayout against DesktopGrid. The first-run dock, clock and folder items are added
 * only once, even when the adders run twice, and they persist into a newly built grid. A browser
 * app that has been loaded takes the dock slot at x 1.
 */
package com.bp.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bp.data.apps.AppConfigHolder;
import com.bp.launcher.model.App;
import com.bp.launcher.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultLayoutTest {

    /**
     * Builds an App with only package name and label set, using the package as the label.
     */
    private static App app(String pkg) {
        App app = new App();
        app._packageName = pkg;
        app._label = pkg;
        return app;
    }

    @Test
    public void firstLayoutIsBuiltOnceAndKept() {
        DesktopGrid grid = new DesktopGrid(RuntimeEnvironment.getApplication());
        List<App> apps = Arrays.asList(app("com.whatsapp"), app("com.facebook.katana"), app("com.example.other"));
        // Two passes over the same adders; the second must add nothing.
        for (int pass = 0; pass < 2; pass++) {
            DefaultLayout.addDefaultDockItems(grid);
            DefaultLayout.addClockWidget(grid);
            DefaultLayout.addFolderItems(grid, apps);
        }
        // The one-time flags keep the second pass from adding anything: 3 dock items, 9 actions,
        // the clock and the folder of the two social apps.
        assertEquals(14, grid.getItemCount());
        // A restart reads the same layout back.
        assertEquals(14, new DesktopGrid(RuntimeEnvironment.getApplication()).getItemCount());
    }

    @Test
    public void loadedBrowserTakesTheDockSlotAtX1() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_APP_BROWSER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, filter);

        // load must leave AppConfigHolder initialized before addDefaultDockItems runs. That is how
        // the dock code sees the app registered with both the launcher and the browser categories.
        AppLoaderManager.getInstance(context).load(101);
        assertTrue(AppConfigHolder.getInstance().initialized);

        DesktopGrid grid = new DesktopGrid(context);
        DefaultLayout.addDefaultDockItems(grid);
        // Index 1 of dock page 0 holds the browser, and its _x is 1.
        Item pinned = grid.getItems(ContainerType.Dock, 0).get(1);
        assertEquals("com.example.browser", pinned._packageName);
        assertEquals(1, pinned._x);
    }
}
