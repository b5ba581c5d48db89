/*
 * A static helper that holds one weak reference to the most recently attached ThemeMorePresenter,
 * so refresh calls from anywhere reach it without keeping it alive. attach replaces the previous
 * presenter, and refresh does nothing before any attach or once the presenter is gone. request
 * sends params to the themes endpoint, and ThemesCallback parses the JSON list before handing it
 * on.
 */
package com.bp.module.themestore;

import com.bp.model.ThemeBean;
import com.bp.module.themestore.previewer.ThemeMorePresenter;
import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.bp.net.http.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Theme requests to the content server. refresh() loads a page for the theme list whose presenter
 * was created last.
 */
public class ThemeRefreshHelper {
    /**
     * Starts as a reference to null, so refresh is a no-op until attach runs.
     */
    private static WeakReference<ThemeMorePresenter> current = new WeakReference<>(null);

    public static void attach(ThemeMorePresenter presenter) {
        current = new WeakReference<>(presenter);
    }

    public static void refresh(String packageName, int page) {
        ThemeMorePresenter presenter = current.get();
        if (presenter != null) {
            presenter.loadThemes(packageName, page);
        }
    }

    /** Asks the themes endpoint with params (see NetRequest). */
    public static void request(HashMap<String, String> params, ThemesCallback callback) {
        NetRequest request = new NetRequestImpl(NetRequest.THEMES);
        request.setParams(params);
        request.request(callback);
    }

    /**
     * Told the themes of a successful answer, or onFailure().
     */
    public abstract static class ThemesCallback extends ResultCallback {
        @Override
        public void onResult(String result) {
            // The TypeToken keeps the element type, so Gson builds ThemeBean objects rather than
            // maps.
            List<ThemeBean> themes = new Gson().fromJson(result, new TypeToken<List<ThemeBean>>() {
            }.getType());
            onThemes(themes);
        }

        public abstract void onThemes(List<ThemeBean> themes);
    }
}
