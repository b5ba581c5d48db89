package com.bp.net;

import com.bp.net.http.callback.ResponseCallback;

import java.util.HashMap;

/**
 * A GET request to the content server (string resource base_url). How to call it:
 * <pre>
 * NetRequest request = new NetRequestImpl(NetRequest.THEMES);  // no argument: CLASSIFY
 * request.setParams(params);                                   // HashMap&lt;String, String&gt;
 * request.request(callback);                                   // a ResponseCallback
 * </pre>
 * It runs off the main thread; the callback runs on the main thread with the body
 * {"code":0,"msg":"ok","result":[...]} (parse with ResponseModel, whose success() is code 0; result
 * is a JSON array of the endpoint's model; a ResultCallback does this and gets result alone), or
 * onFailure() when the server cannot be reached or answers an HTTP error.
 * Parameters every list endpoint takes: type (keeps records of that category), pkgName (the
 * asking app or the current item: records of that package are left out), id (keeps the record
 * with that id), page (from 1) and size (default 10); a page past the end gives an empty list.
 * A non-numeric page or size is refused (code 1). Image URLs in the answers point at this server.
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

    void setParams(HashMap<String, String> params);

    void request(ResponseCallback callback);
}
