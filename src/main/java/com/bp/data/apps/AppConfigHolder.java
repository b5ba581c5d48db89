/*
 * Process-wide holder for launcher state. AppLoaderManager.load stores the app list and sets
 * initialized, and screens read the list, the filtered search apps and the dock defaults from
 * here. The singleton is tied to the application object, so getInstance replaces it when
 * BpApplication.getInstance returns a different instance, dropping the loaded apps and the grid.
 * Config is a fresh snapshot per getConfig call; its adsDisabled is fixed at construction, while
 * the grid getters read settings each time.
 */
package com.bp.data.apps;

import android.content.Context;
import android.content.Intent;

import com.bp.BpApplication;
import com.bp.data.prefs.AppLoaderManager;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.DesktopGrid;
import com.bp.launcher.model.App;
import com.bp.util.PrefsUtil;
import com.bp.util.billing.BillingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The loaded apps (filled by AppLoaderManager), the desktop grid and the launcher's config.
 */
public class AppConfigHolder {
    private static AppConfigHolder instance;
    /** Apps offered first when sharing. */
    private static final List<String> SHARE_APPS = Arrays.asList("com.facebook.katana", "com.whatsapp");

    /** True once the apps have been loaded in this process. */
    public boolean initialized;
    /**
     * Captured at construction and compared in getInstance to detect a new application instance.
     */
    private final BpApplication owner = BpApplication.getInstance();
    private List<App> apps = new ArrayList<>();
    private DesktopGrid desktopGrid;

    /** The launcher's config, read when asked. */
    public static class Config {
        /** Paying users see no ads. */
        public final boolean adsDisabled = BillingManager.isSubscribed();

        public int getGridRows() {
            return AppSettings.getInstance().getGridRows();
        }

        public int getGridColumns() {
            return AppSettings.getInstance().getGridColumns();
        }

        /** True until the splash has recorded the first start. */
        public boolean isFirstLaunch() {
            // The default of true means a missing preference counts as a first launch.
            return PrefsUtil.getBoolean(BpApplication.getInstance(), "First_start", true);
        }
    }

    /** One holder per application instance (a new application starts empty). */
    public static synchronized AppConfigHolder getInstance() {
        // This is a reference comparison: any new application object yields an empty holder with
        // initialized false, so isLoadRequired turns true again.
        if (instance == null || instance.owner != BpApplication.getInstance()) {
            instance = new AppConfigHolder();
        }
        return instance;
    }

    public static Config getConfig() {
        return new Config();
    }

    /**
     * Built lazily from the current holder and synchronized, so concurrent first calls create only
     * one DesktopGrid per holder.
     */
    public static synchronized DesktopGrid getDesktopGrid() {
        AppConfigHolder holder = getInstance();
        if (holder.desktopGrid == null) {
            holder.desktopGrid = new DesktopGrid(holder.owner);
        }
        return holder.desktopGrid;
    }

    public Context getContext() {
        return owner;
    }

    public void setApps(List<App> apps) {
        // Stores the caller's list itself, so later changes the caller makes show through
        // getAppList and getSearchApps.
        this.apps = apps;
    }

    public List<App> getAppList() {
        return apps;
    }

    /** The loaded apps without the hidden ones. */
    public List<App> getSearchApps() {
        // Filters on _packageName with List.contains, so each app costs a scan of the hidden list;
        // a new list is returned on each call.
        List<String> hidden = AppSettings.getInstance().getHiddenPackages();
        List<App> result = new ArrayList<>();
        for (App app : apps) {
            if (!hidden.contains(app._packageName)) result.add(app);
        }
        return result;
    }

    /** The dock's browser slot: the loaded app that is the default browser. */
    public App getBrowserApp() {
        return findDefault(Intent.CATEGORY_APP_BROWSER);
    }

    /** The dock's messaging slot. */
    public App getMessagingApp() {
        return findDefault(Intent.CATEGORY_APP_MESSAGING);
    }

    private App findDefault(String category) {
        // Resolves the system's choice for the category and maps it back to a loaded App by
        // package name. A handler that is not among the loaded apps yields null, as does a
        // category with no handler at all.
        App handler = AppLoaderManager.getInstance(getContext())
                .resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(category));
        if (handler == null) return null;
        for (App app : apps) {
            if (app._packageName.equals(handler._packageName)) return app;
        }
        return null;
    }

    public List<String> getShareAppConfig() {
        return SHARE_APPS;
    }

    /** True when the folder auto-creation has run. */
    public boolean isFolderSetupDone() {
        return AppSettings.getInstance().isFolderSetupDone();
    }

    /** True while the apps of this process are not loaded, so LoadActivity must run first. */
    public boolean isLoadRequired() {
        return !initialized;
    }
}
