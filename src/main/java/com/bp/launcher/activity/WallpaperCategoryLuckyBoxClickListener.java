/*
 * Click handler in the wallpaper category screen that starts LuckyBoxActivity through the
 * activity's openActivity helper, with no extras.
 */
package com.bp.launcher.activity;

import android.view.View;

/**
 * Opens the lucky box from a wallpaper category.
 */
class WallpaperCategoryLuckyBoxClickListener implements View.OnClickListener {
    final WallPaperCategoryActivity activity;

    WallpaperCategoryLuckyBoxClickListener(WallPaperCategoryActivity wallPaperCategoryActivity) {
        activity = wallPaperCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(LuckyBoxActivity.class);
    }
}
