/*
 * One page of the resource lists, built on RefreshBaseFragment: the page argument picks the server
 * path, the Gson item type, and how items are drawn and opened. Page 2 gives WallpaperType
 * categories that open the category screen; any other page number gives WallpaperModel wallpapers,
 * opened through WallpaperCategoryFragment.
 */
package com.bp.launcher.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.bp.launcher.activity.WallPaperCategoryActivity;
import com.bp.model.WallpaperModel;
import com.bp.model.WallpaperType;
import com.bp.net.NetRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * A page of the resource lists: page 1 lists all wallpapers, page 2 the wallpaper categories.
 */
public class HomeFragment extends RefreshBaseFragment {

    public static HomeFragment newInstance(int page) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isCategoryPage() {
        // Only 2 means categories; page 1 and every other number, 0 included, are treated as the
        // wallpaper list.
        return getArguments().getInt("page") == 2;
    }

    @Override
    String getPath() {
        return isCategoryPage() ? NetRequest.WALLPAPER_TYPES : NetRequest.WALLPAPERS;
    }

    @Override
    HashMap<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    Type getItemType() {
        return isCategoryPage() ? new TypeToken<List<WallpaperType>>() {
        }.getType() : new TypeToken<List<WallpaperModel>>() {
        }.getType();
    }

    @Override
    public String imageOf(Object item) {
        // Wallpapers show their guidePath picture and categories get null, while below only
        // categories get a label.
        return item instanceof WallpaperModel ? ((WallpaperModel) item).guidePath : null;
    }

    @Override
    public String labelOf(Object item) {
        return item instanceof WallpaperType ? ((WallpaperType) item).name : null;
    }

    @Override
    public void onItemClick(Object item) {
        if (item instanceof WallpaperType) {
            // The whole WallpaperType object is passed as the param_name extra.
            startActivity(new Intent(getContext(), WallPaperCategoryActivity.class).putExtra("param_name", (WallpaperType) item));
        } else {
            WallpaperCategoryFragment.openWallpaper(this, (WallpaperModel) item);
        }
    }
}
