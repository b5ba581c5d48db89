/*
 * Reacts to swipes of the resource pager: it retitles the screen, moves the tab strip to match and
 * asks the activity to refresh the page now shown.
 */
package com.bp.launcher.activity;

import androidx.viewpager.widget.ViewPager;

import com.bp.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the title and the selected tab on the page shown, and refreshes that page if it needs it.
 */
class ResListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ResListActivity activity;

    ResListPageChangeListener(ResListActivity resListActivity) {
        activity = resListActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTitle(position);
        TabLayout.Tab tab = ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position);
        // getTabAt returns null for a position that has no tab, and then the select is skipped.
        if (tab != null) {
            tab.select();
        }
        activity.refreshCurrentPage();
    }
}
