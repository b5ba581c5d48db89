/*
 * Finishes first-run setup in LoadActivity once the app loader reports back.
 */
package com.bp.launcher.activity;

import com.bp.data.prefs.AppLoaderManager;
import com.bp.data.prefs.DefaultLayout;
import com.bp.launcher.model.App;

import java.util.List;

/**
 * Once the installed apps are loaded, builds the first layout (dock, clock and shortcut items,
 * app folders) on the desktop grid and opens the home screen.
 */
class AppLoadCallback implements AppLoaderManager.Listener {
    final LoadActivity activity;

    AppLoadCallback(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public void onAppsLoaded(int requestCode, List<App> apps) {
        // Dock items, then the clock, then folders built from the loaded apps all go into
        // activity.appConfig before the home screen starts, so it opens with this layout in place.
        DefaultLayout.addDefaultDockItems(activity.appConfig);
        DefaultLayout.addClockWidget(activity.appConfig);
        DefaultLayout.addFolderItems(activity.appConfig, apps);
        activity.startHomeActivity();
    }
}
