/*
 * Shows a full-screen preview of one wallpaper passed under "wallpapermodel" and applies it on
 * request. onCreate sets the layout and views only when the extra holds a non-null model, then
 * loads the bitmap from guidePath through FileUtil with a listener built on this activity.
 * applyWallpaper sets previewBitmap as the wallpaper and, on success, stores the resolved path and
 * broadcasts "action_wallpaper_change".
 */
package com.bp.launcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bp.R;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.IconPathResolver;
import com.bp.model.WallpaperModel;
import com.bp.util.Analytics;
import com.bp.util.FileUtil;
import com.google.android.gms.ads.InterstitialAd;

public class StaticWallpaperActivity extends LauncherBaseActivity {
    /**
     * Passed to FileUtil.setWallpaper in applyWallpaper; it is not assigned by any method shown
     * here.
     */
    Bitmap previewBitmap;

    ImageView previewImage;
    TextView applyButton;
    InterstitialAd interstitialAd;
    private WallpaperModel wallpaper;
    volatile boolean loading = false;
    boolean hasLoaded = false;
    boolean wallpaperSet = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle intentBundle = getIntent().getExtras();
        // With no extra or a null model, no content view is set and no views are bound.
        if (intentBundle != null && intentBundle.containsKey("wallpapermodel")) {

            wallpaper = intentBundle.getParcelable("wallpapermodel");
            if (wallpaper == null) {
                return;
            }
            setContentView(R.layout.activity_static_wallpaper);
            previewImage = findViewById(R.id.wallpaper_preview);
            applyButton = findViewById(R.id.wallpaper_apply);
            applyButton.setOnClickListener(new StaticWallpaperApplyListener(this));
            FileUtil.loadBitmap(this, wallpaper.guidePath, new StaticWallpaperLoadListener(this));

        }
    }

    final void applyWallpaper() {
        // The analytics event is logged only when the package name is non-empty, and it is logged
        // before the apply attempt, whatever the outcome.
        if (wallpaper != null && !TextUtils.isEmpty(wallpaper.pkgName)) {
            Analytics.logEvent("L_Theme_Center", "Static_Apply", wallpaper.pkgName, 0L);
        }


        // On success the saved path comes from IconPathResolver applied to guidePath; on failure
        // only the failure toast is shown.
        if (FileUtil.setWallpaper(getContext(), previewBitmap)) {
            AppSettings.getInstance().setWallpaperPath(IconPathResolver.resolve(wallpaper.guidePath));
            Intent intent = new Intent();
            intent.setAction("action_wallpaper_change");
            sendBroadcast(intent);
            Toast.makeText(getContext(), R.string.apply_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.apply_failed, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
         // Back goes straight to closePage, without super.onBackPressed.
         closePage();

    }

}
