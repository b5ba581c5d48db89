/*
 * Keeps the left-page pager on the chosen tab; once manager.initialized is set, it also tells the
 * pages, looked up by tab position in manager.pages, when they are entered and left.
 */
package com.bp.launcher.activity;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the left-page pager to the selected tab.
 */
class LeftPageTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final LeftPageManager manager;

    LeftPageTabSelectedListener(LeftPageManager leftPageManager) {
        manager = leftPageManager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        manager.viewPager.setCurrentItem(tab.getPosition());
        // Before setup only the pager moves, and no page is told.
        if (manager.initialized) {
            manager.pages.get(tab.getPosition()).onPageEnter();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (manager.initialized) {
            manager.pages.get(tab.getPosition()).onPageLeave();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
