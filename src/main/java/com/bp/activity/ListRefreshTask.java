/*
 * Runnable built by WallpaperDataCallback with a wallpaper list. It sets that list on the
 * callback's activity, then asks for a fresh wallpaper load when the network is up.
 */
package com.bp.activity;

import com.bp.R;
import com.bp.util.NetworkUtil;

import java.util.List;

class ListRefreshTask implements Runnable {
    final WallpaperDataCallback owner;
    final List items;

    ListRefreshTask(WallpaperDataCallback owner,List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public void run() {
        owner.activity.setWallpaperList(items,true);
        // The refresh runs only while connected and only once the activity has a wallpaperRequest.
        // The id comes from the Custom_wallpaper_id string resource, which Integer.valueOf
        // requires to be a whole number.
        if(NetworkUtil.isConnected(owner.activity.getContext()) && owner.activity.wallpaperRequest != null ) {
            owner.activity.wallpaperRequest.request(Integer.valueOf(owner.activity.getContext().getString(R.string.Custom_wallpaper_id)),owner.activity.getPackageName());
        }
    }
}
