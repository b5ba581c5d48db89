/*
 * Parses the wallpaper answer into WallpaperModel items for ActMainActivity and keeps a failed
 * flag that the network side checks. A usable list resets the flag and is shown with the saved
 * page selected. A null parse result or a JSON error falls through to onFailure.
 */
package com.bp.activity;

import com.bp.model.WallpaperModel;
import com.bp.net.http.callback.ResultCallback;
import com.bp.receiver.NetWorkReceiver;
import com.bp.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Shows the answered wallpaper list; after a failed request, the network coming back asks again.
 */
class WallpaperDataCallback extends ResultCallback implements NetWorkReceiver.Listener {
    final ActMainActivity activity;
    private boolean failed;

    WallpaperDataCallback(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String result) {
        try {
            List<WallpaperModel> list = new Gson().fromJson(result, new TypeToken<List<WallpaperModel>>() { }.getType());
            if (list != null) {
                failed = false;
                activity.setWallpaperList(list, false);
                return;
            }
        } catch (JsonParseException e) {
            Logger.error(e);
        }
        // Reached after a null list or a parse error, so both count as failures and set the flag.
        onFailure();
    }

    @Override
    public void onFailure() {
        Logger.warn("wallpaper list failed");
        failed = true;
    }

    @Override
    public void onNetWorkStateOn() {
        if (failed) {
            // Cleared first, so further connectivity events post no other refresh until a new
            // failure; the refresh task gets the list currently shown.
            failed = false;
            activity.bannerList.post(new ListRefreshTask(this, activity.wallpaperList));
        }
    }

    @Override
    public void onNetWorkStateOff() {
    }

    @Override
    public void onWiFiOn() {
    }

    @Override
    public void onWiFiOff() {
    }
}
