/*
 * Shows a loading screen that makes sure a wallpaper is set and prepares the default desktop
 * icons. It then either waits a fixed delay or hands off to AppLoaderManager before the home
 * screen is reached. onCreate reads the notification and wallpaper extras and takes one of two
 * paths: a launch with hasWallpaper true goes straight to prepareAndLoad, and any other launch
 * first applies the bundled default wallpaper. prepareAndLoad always ends in loadAd. Status text
 * updates are posted to the UI thread along the way, and startHomeActivity forwards the extras
 * read here unchanged to HomeActivity.
 */
package com.bp.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.AppLoaderManager;
import com.bp.data.prefs.DefaultLayout;
import com.bp.data.prefs.DesktopGrid;
import com.bp.data.prefs.IconUnlockStore;
import com.bp.core.support.WallpaperPaths;
import com.bp.util.AppUtils;
import com.bp.util.ImageLoader;
import com.bp.util.Logger;

import com.bp.R;

@SuppressWarnings("deprecation")
public class LoadActivity extends LauncherBaseActivity {

    TextView statusText;
    ImageView loadingImage;
    public DesktopGrid appConfig;
    private int notifyClickType;
    private int iconId;
    private String wallpaperPkgName;
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so it is already set when
        // the content view is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        IconUnlockStore.getInstance().loadUnlocks();

        statusText = findViewById(R.id.status);
        loadingImage = findViewById(R.id.loadingImage);

        appConfig = AppConfigHolder.getDesktopGrid();
        ImageLoader.load(getContext(), loadingImage, "file:///android_asset/wheel.gif");

        // A missing key leaves its field at the default (0, 0 and null), and those defaults are
        // what startHomeActivity forwards.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("notify_click_type")) {
                notifyClickType = bundle.getInt("notify_click_type");
            }
            if (bundle.containsKey("iconId")) {
                iconId = bundle.getInt("iconId");
            }
            if (bundle.containsKey("wallppaperPkgName")) {
                wallpaperPkgName = bundle.getString("wallppaperPkgName");
            }
        }

        // A missing bundle, a missing key and a false value all take the default-wallpaper path.
        if (bundle != null && bundle.containsKey("hasWallpaper")) {
            if (bundle.getBoolean("hasWallpaper")) {
                prepareAndLoad();
            } else {
                setDefaultWallpaper();
            }
        } else {
            setDefaultWallpaper();
        }
    }

    private void setDefaultWallpaper() {
        showStatus(getString(R.string.set_default_wallapaper));
        AppUtils.setWallpaper(getContext(),
                WallpaperPaths.getPath(getContext(), "default_wallpaper.jpg")
        );
        prepareAndLoad();
    }

    private void prepareAndLoad() {
        // init default layout, then load the ad
        showStatus(getString(R.string.preparing));

        DefaultLayout.loadDefaultIcons(this);

        loadAd();
    }

    private void loadAd() {
        try {
            showStatus(getString(R.string.loading_ad));
            if (AppConfigHolder.getConfig().adsDisabled) {
                // With ads disabled, the home screen opens after a fixed 3000 ms. The runnable is
                // posted on the loading image, so it runs on the UI thread.
                long delayToStartHome = 3000;
                loadingImage.postDelayed(new StartHomeRunnable(this), delayToStartHome);
            } else {
                AppLoaderManager.getInstance(this).setListener(new AppLoadCallback(this));
                // The listener is registered before load is called, so it is in place when the
                // loader reports back.
                AppLoaderManager.getInstance(this).load(101);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void showStatus(final String status) {
        // Updates are dropped when the status view was not found. Otherwise the text is applied
        // through runOnUiThread, so the method can be called from worker callbacks as well.
        if (statusText != null) {
            runOnUiThread(new StatusRunnable(this, status));
        }
    }

    final void startHomeActivity() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.putExtra("notify_click_type", notifyClickType);
        intent.putExtra("iconId", iconId);
        intent.putExtra("wallppaperPkgName", wallpaperPkgName);
        startActivity(intent);

        // finish comes before overridePendingTransition so the fade animations apply to this exit.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
