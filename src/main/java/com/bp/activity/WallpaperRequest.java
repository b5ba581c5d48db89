/*
 * Builds a new NetRequestImpl for the WALLPAPERS endpoint on each call, with the type id as a
 * decimal string under "type" and the package name under "pkgName". The answer goes to the stored
 * callback.
 */
package com.bp.activity;

import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;

import java.util.HashMap;

/**
 * Requests one wallpaper type's list for ActMainActivity; the answer goes to WallpaperDataCallback.
 */
class WallpaperRequest {
    final WallpaperDataCallback callback;

    WallpaperRequest(WallpaperDataCallback callback) {
        this.callback = callback;
    }

    void request(int typeId, String pkgName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(typeId));
        params.put("pkgName", pkgName);
        NetRequest request = new NetRequestImpl(NetRequest.WALLPAPERS);
        request.setParams(params);
        request.request(callback);
    }
}
