/*
 * Receives a page of themes on success, or an ApiException with a readable message on failure.
 */
package com.bp.module.themestore.previewer;

import com.bp.model.ThemeBean;
import com.lwp.mvp.exception.ApiException;

import java.util.List;

/**
 * The theme list screen.
 */
public interface ThemeMoreView {
    void showThemes(List<ThemeBean> themes);

    void showError(ApiException e);
}
