/*
 * Maps a tap in the recommendation list to the theme at that position and asks the fragment to
 * open it.
 */
package com.bp.module.themestore.previewer;

import android.view.View;

import com.bp.module.themestore.adapter.ThemeListAdapter;

/**
 * A tapped recommended theme opens its own detail page.
 */
class ThemeItemClickListener implements ThemeListAdapter.OnItemClickListener {
    final ThemeDetailFragment fragment;

    ThemeItemClickListener(ThemeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ThemeListAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, so it must still be in range when the tap
        // arrives.
        fragment.openThemeDetail(adapter.getData().get(position));
    }
}
