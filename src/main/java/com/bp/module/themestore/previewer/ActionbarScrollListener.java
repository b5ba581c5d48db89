/*
 * Connects the detail page's scroller to ThemeDetailFragment. Each scroll position becomes the
 * preview's expansion fraction, which is written into the fragment. The raw offset also goes to
 * the fragment's title-bar and paging handlers.
 */
package com.bp.module.themestore.previewer;

import androidx.appcompat.app.ActionBar;

import com.bp.module.themestore.widget.ScrollViewForStoreDetail;

/**
 * Tracks how far the preview is expanded (0 at the resting offset, 1 at the top), fades the
 * title bar in as the page scrolls past the preview, and lets the fragment page its recommendations.
 */
class ActionbarScrollListener implements ScrollViewForStoreDetail.ScrollViewListener {
    final ThemeDetailFragment fragment;

    ActionbarScrollListener(ThemeDetailFragment fragment, ActionBar actionBar) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ScrollViewForStoreDetail view, int x, int y, int oldX, int oldY) {
        // With scrollOffset 400, y 100 gives 0.75 and y 0 gives 1. y 500 gives -0.25, which the
        // clamp below turns into 0.
        float fraction = 1f - (float) y / fragment.scrollOffset;
        fragment.scrollFraction = Math.max(0f, Math.min(1f, fraction));
        fragment.updateActionbarAlpha(y);
        fragment.onPageScrolled(y);
    }
}
