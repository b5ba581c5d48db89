/*
 * Shared part of the store previews. The constructor inflates the view once from the given Config,
 * getView always returns that same view, and subclasses look up their children in it. Subclasses
 * must still supply dispose.
 */
package com.bp.module.themestore.previewer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the store previews: inflates Config.layoutId and forwards taps to the preview listener.
 */
public abstract class ShopPageDetailPreviewer implements Previewer {
    final Activity activity;
    final View view;

    ShopPageDetailPreviewer(Activity activity, Config config) {
        this.activity = activity;
        // Inflated with no parent, so the root's layout params are applied only once some parent
        // adds this view.
        this.view = LayoutInflater.from(activity).inflate(config.layoutId, null);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setOnPreviewListener(OnPreviewListener listener) {
        // Each call replaces the view's click listener. The listener is captured as given and
        // called on every tap, so it must not be null.
        view.setOnClickListener(v -> listener.onPreviewClick());
    }

    /**
     * Which layout the preview inflates.
     */
    public static class Config {
        public int layoutId;
    }

    /**
     * What a theme must provide to be previewed: its background picture.
     */
    public interface ThemeSource {
        String getBgPath();
    }
}
