/*
 * Only passes the view to BasePresenter; it adds no requests or state of its own.
 */
package com.bp.module.main.mvp;

import lib.mvp.presenter.BasePresenter;

/**
 * Presenter type of the wallpaper set screen, which runs without one (createPresenter gives null).
 */
public class StaticWallpaperSetPresenter extends BasePresenter<StaticWallpaperSetView> {

    public StaticWallpaperSetPresenter(StaticWallpaperSetView view) {
        super(view);
    }
}
