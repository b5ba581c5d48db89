/*
 * Names the server endpoints as paths relative to the base address. Use is two steps: set the
 * parameters, then call request with a callback. The implementation joins base, path and query
 * into one URL.
 */
package com.bp.net;

import com.bp.net.http.callback.ResponseCallback;

import java.util.HashMap;

/**
 * A GET request to the content server (string resource base_url), run off the main thread. The
 * callback gets, on the main thread, the body {"code":0,"msg":"ok","result":[...]} (a
 * ResultCallback hands on result alone), or onFailure() when the server cannot be reached or
 * answers an HTTP error.
 */
public interface NetRequest {
    /** ClassifyModel */
    String CLASSIFY = "api/classify";
    /** ThemeBean; id is the theme package for one theme's detail */
    String THEMES = "api/themes";
    /** WallpaperModel; type is WallpaperType.code */
    String WALLPAPERS = "api/wallpapers";
    /** WallpaperType */
    String WALLPAPER_TYPES = "api/wallpaper_types";
    /** IconModel */
    String ICONS = "api/icons";
    /** EmojiType, the emoji tabs */
    String EMOJI_TYPES = "api/emoji_types";
    /** EmojiType, the emojis of the type given as type */
    String EMOJIS = "api/emojis";
    /** RecommendGameModel */
    String GAMES = "api/games";
    /** PullDownModel */
    String PULL_DOWN = "api/pulldown";
    /** PullDownModel: a one-record list drawn at random (empty when nothing is left) */
    String LUCKY_BOX = "api/luckybox";
    /** BannerRecommModel */
    String BANNERS = "api/banners";

    /**
     * Replaces the parameter map; each pair with a value becomes part of the URL query.
     */
    void setParams(HashMap<String, String> params);

    /**
     * Returns at once. The answer arrives later through callback, once per call in NetRequestImpl.
     */
    void request(ResponseCallback callback);
}
