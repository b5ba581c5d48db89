/*
 * Click handler bound to one app in the search results: it logs the app's package name, starts the
 * app and lets the click pass on.
 */
package com.bp.launcher.activity;

import android.view.View;

import com.bp.launcher.model.App;
import com.bp.launcher.viewutils.AppItem;
import com.bp.util.Analytics;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

/**
 * Starts the app of a search result and logs it. The tap stays unhandled so the list's own
 * listener then clears the search.
 */
class SearchAppClickListener implements OnClickListener<AppItem> {
    final SearchActivity activity;
    final App app;

    SearchAppClickListener(SearchActivity searchActivity, App info) {
        activity = searchActivity;
        app = info;
    }

    @Override
    public boolean onClick(View v, IAdapter<AppItem> adapter, AppItem item, int position) {
        Analytics.logEvent("L_SEARCH", "App_Click", app._packageName, 0L);
        HomeActivity.launchApp(activity, app);
        // False means not consumed; returning true here would stop the list's own listener, and
        // the search would not be cleared.
        return false;
    }
}
