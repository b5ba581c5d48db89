/*
 * Click adapter created by the view binding; it keeps only the fragment and hands the tapped view
 * on unchanged.
 */
package com.bp.module.themestore.previewer;

import android.view.View;

/**
 * Sends taps on ll_download to ThemeDetailFragment.onViewClicked.
 */
class DownloadClickListener implements View.OnClickListener {
    final ThemeDetailFragment target;

    DownloadClickListener(ThemeDetailFragment_ViewBinding binding, ThemeDetailFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked(v);
    }
}
