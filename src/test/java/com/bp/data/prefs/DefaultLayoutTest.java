package com.bp.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultLayoutTest {

    private static App app(String pkg) {
        App app = new App();
        app._packageName = pkg;
        app._label = pkg;
        return app;
    }

    @Test
    public void firstLayoutIsBuiltOnceAndKept() {
        DesktopGrid grid = new DesktopGrid(RuntimeEnvironment.getApplication());
        List<App> apps = Arrays.asList(app("com.whatsapp"), app("com.facebook.katana"),
                app("com.android.deskclock"), app("com.example.other"));

        DefaultLayout.addDefaultDockItems(grid);
        DefaultLayout.addClockWidget(grid);
        DefaultLayout.addFolderItems(grid, apps);

        // No browser or messaging app is installed, so their dock slots (x 1 and 4) stay empty.
        List<Item> dock = grid.getItems(ContainerType.Dock, 0);
        assertEquals(3, dock.size());
        assertEquals(8, dock.get(1).actionValue);
        assertEquals(2, dock.get(1)._x);
        // Nine actions and the 4x1 clock on page 0.
        assertEquals(10, grid.getItems(ContainerType.Desktop, 0).size());
        assertTrue(grid.isOccupied(3, 0, 0));
        // The two social apps become one folder, the clock app stays alone, on page 1.
        List<Item> page1 = grid.getItems(ContainerType.Desktop, 1);
        assertEquals(2, page1.size());
        Item folder = page1.get(0).type == Item.Type.GROUP ? page1.get(0) : page1.get(1);
        assertEquals("Social", folder._label);
        assertEquals(2, folder.items.size());

        // The one-time flags keep a second pass from adding anything.
        DefaultLayout.addDefaultDockItems(grid);
        DefaultLayout.addClockWidget(grid);
        DefaultLayout.addFolderItems(grid, apps);
        assertEquals(15, grid.getItemCount());

        // A restart reads the same layout back.
        DesktopGrid reloaded = new DesktopGrid(RuntimeEnvironment.getApplication());
        assertEquals(15, reloaded.getItemCount());
        assertEquals(2, reloaded.getItems(ContainerType.Desktop, 1).size());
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

        List<List<App>> told = new ArrayList<>();
        AppLoaderManager.getInstance(context).setListener((code, apps) -> told.add(apps));
        AppLoaderManager.getInstance(context).load(101);
        assertTrue(AppConfigHolder.getInstance().initialized);
        assertSame(AppConfigHolder.getInstance().getAppList(), told.get(0));

        DesktopGrid grid = new DesktopGrid(context);
        DefaultLayout.addDefaultDockItems(grid);
        Item pinned = grid.getItems(ContainerType.Dock, 0).get(1);
        assertEquals("com.example.browser", pinned._packageName);
        assertEquals(1, pinned._x);
    }
}
