/*
 * Tab-to-page half of the two-way link; EmojiPageChangeListener handles page-to-tab.
 */
package com.bp.launcher.activity;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the emoji pager to the selected tab.
 */
class EmojiTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final EmojiListCallback callback;

    EmojiTabSelectedListener(EmojiListCallback emojiListCallback) {
        callback = emojiListCallback;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions equal page positions, tab 0 being the fixed all-emoji page; setting the
        // page already shown changes nothing, so no loop starts.
        callback.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
