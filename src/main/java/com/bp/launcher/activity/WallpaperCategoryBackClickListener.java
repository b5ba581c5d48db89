/*
 * Back button handler of the wallpaper category screen; a tap closes the page through the
 * activity's closePage.
 */
package com.bp.launcher.activity;

import android.view.View;

/**
 * Closes the wallpaper category page.
 */
class WallpaperCategoryBackClickListener implements View.OnClickListener {
    final WallPaperCategoryActivity activity;

    WallpaperCategoryBackClickListener(WallPaperCategoryActivity wallPaperCategoryActivity) {
        activity = wallPaperCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
