/*
 * Base of the theme-center pages. The host registers one ThemeListener, and each subclass decides
 * when its content is stale and how to reload it.
 */
package com.bp.launcher.fragment;

import androidx.fragment.app.Fragment;

import com.bp.model.IconModel;

/**
 * A page of the theme center. It tells its host when loading ends and which series was picked.
 */
public abstract class ThemeBaseFragment extends Fragment {

    public interface ThemeListener {
        void onLoadingFinished();

        void onIconSelected(IconModel iconModel);
    }

    /**
     * Reachable from subclasses in this package. Null until setThemeListener is called.
     */
    ThemeListener themeListener;

    public void setThemeListener(ThemeListener listener) {
        themeListener = listener;
    }

    public abstract boolean needsRefresh();

    public abstract void onRefresh();
}
