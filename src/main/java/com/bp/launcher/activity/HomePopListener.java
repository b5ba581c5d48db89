/*
 * Tints the dock and workspace with a translucent color while a pop is shown. On dismissal it
 * restores the primary color from settings, logs whether folder setup is done, and marks the pop
 * as dismissed on the activity's popHelper.
 */
package com.bp.launcher.activity;

import com.bp.R;
import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.DefaultLayout;
import com.bp.listener.PopMarkListener;
import com.bp.util.Analytics;

class HomePopListener implements PopMarkListener {
    final HomeActivity activity;

    HomePopListener(HomeActivity homeActivity){
        activity = homeActivity;
    }
    @Override
    public void onPopDismiss() {
        DefaultLayout.setDockColor(activity, AppSettings.getInstance().getPrimaryColor());
        DefaultLayout.setWorkspaceColor(activity, AppSettings.getInstance().getPrimaryColor());
        // The analytics value is 1 when the config's isFolderSetupDone is true, otherwise 0.
        int value = AppConfigHolder.getInstance().isFolderSetupDone() ? 1 : 0;
        Analytics.logEvent("L_DeskTop", "PackageCollection", activity.getPackageName(), value);
        activity.popHelper.popDismissed = true;
    }

    @Override
    public void onPopShow() {
        // Both surfaces get the same translucent color resource; onPopDismiss switches them back.
        DefaultLayout.setDockColor(activity, activity.getResources().getColor(R.color.DockBackColorAlpha));
        DefaultLayout.setWorkspaceColor(activity, activity.getResources().getColor(R.color.DockBackColorAlpha));
    }
}
