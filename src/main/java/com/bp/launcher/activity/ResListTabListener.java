/*
 * Links tab taps to the resource pager and the title; unselect and reselect do nothing.
 */
package com.bp.launcher.activity;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the resource pager to the selected tab and retitles the page.
 */
class ResListTabListener implements TabLayout.OnTabSelectedListener {
    final ResListActivity activity;

    ResListTabListener(ResListActivity resListActivity) {
        activity = resListActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so tabs and pages must be in the
        // same order.
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.updateTitle(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
