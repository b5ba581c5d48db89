/*
 * Click adapter created by the view binding; it keeps only the fragment and hands the tapped view
 * on unchanged.
 */
package com.bp.module.themestore.previewer;

import android.view.View;

/**
 * Sends taps on bt_wallpaper_apply to ThemeDetailFragment.onViewClicked.
 */
class ApplyClickListener implements View.OnClickListener {
    final ThemeDetailFragment target;

    ApplyClickListener(ThemeDetailFragment_ViewBinding binding, ThemeDetailFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked(v);
    }
}
