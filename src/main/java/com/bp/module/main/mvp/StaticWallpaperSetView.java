package com.bp.module.main.mvp;

/**
 * The wallpaper set screen as an MVP view.
 */
public interface StaticWallpaperSetView {
}
