/*
 * Grid for the recommended themes that leaves vertical scrolling to the enclosing ScrollView.
 */
package com.bp.module.themestore.previewer;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of recommended themes inside the detail page's ScrollView, which does the scrolling.
 */
class ThemeGridLayoutManager extends GridLayoutManager {

    ThemeGridLayoutManager(ThemeDetailFragment fragment, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false means the grid never takes vertical drags, so they reach the ScrollView.
        return false;
    }
}
