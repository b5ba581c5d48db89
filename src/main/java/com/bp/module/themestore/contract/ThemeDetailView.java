/*
 * Callbacks the theme detail presenter calls: the result of applying, one theme that may be null,
 * a list of recommendations and errors, plus a way to start an activity for its result.
 */
package com.bp.module.themestore.contract;

import android.content.Intent;

import com.bp.model.ThemeBean;
import com.lwp.mvp.exception.ApiException;

import java.util.List;

/**
 * The theme detail screen; the start call is the fragment's own.
 */
public interface ThemeDetailView {
    void onApplyFailed();

    void onApplySuccess();

    void onThemeLoaded(ThemeBean theme);

    void onThemesLoaded(List<ThemeBean> themes);

    void onError(ApiException e);

    void startActivityForResult(Intent intent, int requestCode);
}
