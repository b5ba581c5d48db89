/*
 * Shows the wallpapers of one category. The category's numeric code travels in the fragment
 * arguments and is sent to the WALLPAPERS path as the "type" parameter. Items are parsed as
 * WallpaperModel records, each drawn from its guidePath image, and a tap hands the record to the
 * preview activity.
 */
package com.bp.launcher.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bp.launcher.activity.StaticWallpaperActivity;
import com.bp.model.WallpaperModel;
import com.bp.net.NetRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The wallpapers of one category.
 */
public class WallpaperCategoryFragment extends RefreshBaseFragment {

    /**
     * Create pages only through this. getParams reads the code back from the arguments, which a
     * plain constructor leaves null.
     */
    public static WallpaperCategoryFragment newInstance(int code) {
        WallpaperCategoryFragment fragment = new WallpaperCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a wallpaper record's preview; records of another type than 0 are ad pages and open
     * nothing.
     */
    static void openWallpaper(Fragment fragment, WallpaperModel model) {
        if (model.type == 0) {
            fragment.startActivity(new Intent(fragment.getContext(), StaticWallpaperActivity.class).putExtra("wallpapermodel", model));
        }
    }

    @Override
    String getPath() {
        return NetRequest.WALLPAPERS;
    }

    @Override
    HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // For example, newInstance(3) gives the query parameter type=3.
        params.put("type", String.valueOf(getArguments().getInt("code")));
        return params;
    }

    @Override
    Type getItemType() {
        // The anonymous subclass keeps the full List<WallpaperModel> type, so Gson builds
        // WallpaperModel objects instead of generic maps.
        return new TypeToken<List<WallpaperModel>>() {
        }.getType();
    }

    @Override
    public String imageOf(Object item) {
        return ((WallpaperModel) item).guidePath;
    }

    @Override
    public void onItemClick(Object item) {
        openWallpaper(this, (WallpaperModel) item);
    }
}
