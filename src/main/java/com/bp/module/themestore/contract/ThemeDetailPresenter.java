/*
 * Uses the themes endpoint through ThemeRefreshHelper for two kinds of data, a page of recommended
 * themes and one theme's detail, and passes results to the view when one is attached. Failed
 * requests come through the shared DetailCallback as an ApiException with a localized message.
 * applyTheme either opens the store page or starts the system live wallpaper screen for a result,
 * depending on whether the theme's package is installed.
 */
package com.bp.module.themestore.contract;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.model.ThemeBean;
import com.bp.module.themestore.ThemeRefreshHelper;
import com.bp.util.FileUtil;
import com.lwp.mvp.exception.ApiException;

import java.util.HashMap;
import java.util.List;

import lib.mvp.presenter.BasePresenter;

/**
 * Loads a theme's detail and its recommended themes, and downloads or applies a theme.
 */
public class ThemeDetailPresenter extends BasePresenter<ThemeDetailView> {
    /** Request code of the system's live wallpaper screen; the fragment reads its result. */
    public static final int REQUEST_APPLY = 100;

    public ThemeDetailPresenter(ThemeDetailView view) {
        super(view);
    }

    /** One page of other themes, without pkgName's own record. */
    public void loadRecommendThemes(int page, String pkgName) {
        // The same endpoint gives recommendations when sent pkgName and page, and a detail when
        // sent id.
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", pkgName);
        params.put("page", String.valueOf(page));
        ThemeRefreshHelper.request(params, new DetailCallback() {
            @Override
            public void onThemes(List<ThemeBean> themes) {
                // Results are dropped when no view is attached.
                if (view != null) {
                    view.onThemesLoaded(themes);
                }
            }
        });
    }

    /** The full record of pkgName's theme; an unknown package gives null. */
    public void loadThemeDetail(String pkgName) {
        HashMap<String, String> params = new HashMap<>();
        // The package name is sent as id, and the first theme of the answer is taken as the
        // detail.
        params.put("id", pkgName);
        ThemeRefreshHelper.request(params, new DetailCallback() {
            @Override
            public void onThemes(List<ThemeBean> themes) {
                if (view != null) {
                    // An empty list gives null, so the view must handle a null theme.
                    view.onThemeLoaded(themes.isEmpty() ? null : themes.get(0));
                }
            }
        });
    }

    /**
     * Not installed: opens the theme's store page. Installed: hands its live wallpaper to the
     * system's wallpaper screen for REQUEST_APPLY; a theme without one fails at once.
     */
    public void applyTheme(ThemeBean theme) {
        // When not installed, it opens the store through the application context and returns
        // without telling the view anything.
        if (!FileUtil.isPackageInstalled(theme.pkgName)) {
            FileUtil.openMarket(BpApplication.getInstance(), theme.pkgName);
            return;
        }
        // Finds the services in the theme's package that answer the live wallpaper service action;
        // flags 0 asks for no extra data.
        List<ResolveInfo> services = BpApplication.getInstance().getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(theme.pkgName), 0);
        if (services.isEmpty()) {
            view.onApplyFailed();
            return;
        }
        // If the package has several wallpaper services, the first one returned is used.
        ServiceInfo service = services.get(0).serviceInfo;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names the service by package and class, so the system screen opens on that wallpaper
        // itself.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(service.packageName, service.name));
        view.startActivityForResult(intent, REQUEST_APPLY);
    }

    /**
     * A failed request reaches the view as an ApiException.
     */
    private abstract class DetailCallback extends ThemeRefreshHelper.ThemesCallback {
        @Override
        public void onFailure() {
            if (view != null) {
                // The message comes from a string resource, so it follows the device language.
                view.onError(new ApiException(BpApplication.getInstance().getString(R.string.theme_load_failed)));
            }
        }
    }
}
