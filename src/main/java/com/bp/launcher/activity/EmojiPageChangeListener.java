/*
 * Keeps the tab strip and the activity's selectedPosition following pager swipes.
 */
package com.bp.launcher.activity;

import androidx.viewpager.widget.ViewPager;

import com.bp.model.EmojiType;
import com.bp.util.Logger;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Selects the tab of the emoji page shown. Page 0 is the fixed first page; page i + 1 shows type i.
 */
class EmojiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final EmojiListCallback callback;
    final List<EmojiType> types;

    EmojiPageChangeListener(EmojiListCallback emojiListCallback, List<EmojiType> emojiTypes) {
        callback = emojiListCallback;
        types = emojiTypes;
    }

    @Override
    public void onPageSelected(int position) {
        callback.activity.selectedPosition = position;
        if (position > 0) {
            // Offset by one for the fixed first page: page 3 logs the id of types.get(2).
            Logger.debug("emoji type page " + types.get(position - 1).id);
        }
        // getTabAt gives null for a position with no tab, and then the selection stays unchanged.
        TabLayout.Tab tab = callback.activity.tabLayout.getTabAt(position);
        if (tab != null) {
            // Selecting fires EmojiTabSelectedListener, which sets the pager to the page it
            // already shows, so the two listeners stop there.
            tab.select();
        }
    }
}
