/*
 * Bridges ThemeMoreView and ThemeRefreshHelper. loadThemes packs the package name and page number
 * into request parameters. It forwards either the parsed list or a localized error to the view,
 * checking the view first.
 */
package com.bp.module.themestore.previewer;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.model.ThemeBean;
import com.bp.module.themestore.ThemeRefreshHelper;
import com.lwp.mvp.exception.ApiException;

import java.util.HashMap;
import java.util.List;

import lib.mvp.presenter.BasePresenter;

/**
 * Loads the theme list page by page; ThemeRefreshHelper.refresh reaches the newest one.
 */
public class ThemeMorePresenter extends BasePresenter<ThemeMoreView> {

    public ThemeMorePresenter(ThemeMoreView view) {
        super(view);
        // Registered with ThemeRefreshHelper as soon as it is built, before any load.
        ThemeRefreshHelper.attach(this);
    }

    /** One page of themes, without the records of packageName. */
    public void loadThemes(String packageName, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", packageName);
        // The page travels as decimal text, so page 2 becomes "2"; packageName is put in the map
        // even when null.
        params.put("page", String.valueOf(page));
        ThemeRefreshHelper.request(params, new ThemeRefreshHelper.ThemesCallback() {
            @Override
            public void onThemes(List<ThemeBean> themes) {
                // The answer arrives later, so both callbacks check that the presenter still has a
                // view.
                if (view != null) {
                    view.showThemes(themes);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    // The message is read through the application instance, so it needs no
                    // activity.
                    view.showError(new ApiException(BpApplication.getInstance().getString(R.string.theme_load_failed)));
                }
            }
        });
    }
}
