/*
 * List-level click handler for search results; it empties the search input and consumes the click.
 */
package com.bp.launcher.activity;

import android.view.View;

import com.bp.launcher.viewutils.AppItem;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

/**
 * After a search result was opened, clears the input, which brings back the home view.
 */
class SearchResultClickListener implements OnClickListener<AppItem> {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public boolean onClick(View v, IAdapter<AppItem> adapter, AppItem item, int position) {
        activity.searchInput.setText("");
        // True consumes the event, so no later click listener runs.
        return true;
    }
}
