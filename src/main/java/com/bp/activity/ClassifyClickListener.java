/*
 * Turns a tapped classify entry into a WallpaperType holding its title and code, then starts
 * WallpaperCategoryActivity with it under the "param_name" extra.
 */
package com.bp.activity;

import android.content.Intent;

import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.launcher.activity.WallPaperCategoryActivity;
import com.bp.model.ClassifyModel;
import com.bp.model.WallpaperType;

/**
 * Opens the tapped entry's wallpaper category.
 */
class ClassifyClickListener implements ClassifyAdapter.OnItemClickListener {
    final ActClassifyActivity activity;

    ClassifyClickListener(ActClassifyActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(ClassifyModel model) {
        WallpaperType type = new WallpaperType();
        type.name = model.title;
        type.code = model.code;
        Intent intent = new Intent(activity, WallPaperCategoryActivity.class);
        // WallpaperType must be Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra("param_name", type);
        activity.startActivity(intent);
    }
}
