/*
 * Queries launcher activities and converts each ResolveInfo into an App, then publishes the list
 * to AppConfigHolder before notifying a single one-shot listener. The same conversion serves
 * resolveActivity for default-app lookups. State lives in one singleton whose context is refreshed
 * to the application context on every getInstance call.
 */
package com.bp.data.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bp.data.apps.AppConfigHolder;
import com.bp.launcher.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the launchable apps from the PackageManager into AppConfigHolder. A load runs on the
 * calling thread and then tells the listener set before it.
 */
public class AppLoaderManager {
    private static AppLoaderManager instance;

    private Context context;
    private Listener listener;

    public interface Listener {
        void onAppsLoaded(int requestCode, List<App> apps);
    }

    /** One manager (and listener) for the process, working with the latest context given. */
    public static synchronized AppLoaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLoaderManager();
        }
        // Always the application context, so keeping it in a static field does not hold an
        // activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Runs synchronously on the caller's thread, so the listener also runs on that thread, and the
     * app list and initialized flag are set before the listener is called.
     */
    public void load(int requestCode) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<App> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            apps.add(toApp(pm, info));
        }
        AppConfigHolder holder = AppConfigHolder.getInstance();
        holder.setApps(apps);
        holder.initialized = true;
        // The listener is told once: a later load (from another screen) does not reach it.
        Listener done = listener;
        listener = null;
        if (done != null) {
            done.onAppsLoaded(requestCode, apps);
        }
    }

    /** The app whose activity handles the intent, or null when none does. */
    public App resolveActivity(Intent intent) {
        if (intent == null) return null;
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        // A ResolveInfo without activityInfo is treated the same as no handler, because toApp
        // reads activityInfo.
        return info == null || info.activityInfo == null ? null : toApp(pm, info);
    }

    private static App toApp(PackageManager pm, ResolveInfo info) {
        App app = new App();
        app._packageName = info.activityInfo.packageName;
        app._className = info.activityInfo.name;
        app._label = String.valueOf(info.loadLabel(pm));
        app.setIcon(info.loadIcon(pm));
        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        // type becomes 1 only for apps flagged FLAG_SYSTEM; all other apps keep App's default
        // type.
        if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            app.type = 1;
        }
        return app;
    }
}
