/*
 * Two callbacks, one for each outcome of applying a wallpaper; neither one carries any detail
 * about the result.
 */
package com.bp.callback;

/**
 * Result of setting a wallpaper.
 */
public interface WallpaperSetCallback {
    void onSetWallpaperSuccess();

    void onSetWallpaperFailure();
}
