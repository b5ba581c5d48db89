/*
 * Previews one image and applies it as the static wallpaper. initData reads the "img_url" extra
 * and shows the image from the local cache file when one exists, or else from the url through
 * ImageLoader. The apply button, wired by the view binding to onViewClicked, shows the loading
 * layout and posts ApplyWallpaperRunnable after one second. setWallpaper uses the cached file or
 * downloads it first, and reports through WallpaperSetListener, which holds the activity and
 * layout weakly and hands the outcome back to the UI thread. Back and home return RESULT_OK when
 * wallpaperSet is true.
 */
package com.bp.module.main;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.base.BaseMvpActivity;
import com.bp.download.ImageDownloader;
import com.bp.module.main.mvp.StaticWallpaperSetPresenter;
import com.bp.module.main.mvp.StaticWallpaperSetView;
import com.bp.util.ImageLoader;
import com.bp.util.WallpaperUtils;
import com.bp.widget.LoadRelativeLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;

public class StaticWallpaperSetActivity extends BaseMvpActivity<StaticWallpaperSetPresenter>
        implements StaticWallpaperSetView {

    ImageView ivWallpaper;
    Button btnApply;
    LoadRelativeLayout wallpaperloading;

    /**
     * When true, leaving through back or the home button reports RESULT_OK to the caller.
     */
    boolean wallpaperSet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_set;
    }

    @Override
    protected StaticWallpaperSetPresenter createPresenter() {
        return null;
    }

    String imagePath;
    private boolean fromLauncher;

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.page_preview_title);
        }
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Both values are read only when "img_url" is present; otherwise imagePath stays null and
        // fromLauncher false, and the early return below leaves the image empty.
        if (extras != null && extras.containsKey("img_url")) {
            imagePath = extras.getString("img_url");
            fromLauncher = extras.getBoolean("fromLauncher");
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // getLocalPath maps the url to a cache path, and an existing file there is shown instead
        // of fetching the url again.
        File localFile = new File(WallpaperUtils.getLocalPath(imagePath));
        if (localFile.exists()) {
            Glide.with(BpApplication.getInstance())
                    .load("file://" + localFile.getAbsolutePath())
                    .into(ivWallpaper);
        } else {
            ImageLoader.load(ivWallpaper, imagePath);
        }
    }

    @Override
    protected void initView() {
        setupActionBar();
    }

    public void setWallpaper(String imagePath) {
        String localPath = WallpaperUtils.getLocalPath(imagePath);
        // A new listener is made on each call and holds the activity and loading layout weakly, so
        // a pending callback does not keep a finished activity alive.
        WallpaperSetListener wallpaperSetListener = new WallpaperSetListener(this, wallpaperloading);
        File file = new File(localPath);
        if (file.exists()) {
            WallpaperUtils.setWallpaper(this.getApplicationContext(), BitmapFactory.decodeFile(localPath), wallpaperSetListener);
        } else {
            // With no cached file, the image is downloaded, and localPath and the same listener
            // are passed on to the download callback.
            ImageDownloader.download(
                    BpApplication.getInstance(),
                    imagePath, new WallpaperDownloadCallback(this, localPath, wallpaperSetListener)
            );
        }
    }

    @Override
    public void onBackPressed() {
        if (wallpaperSet) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (wallpaperSet) {
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onViewClicked() {
        wallpaperloading.setVisibility(View.VISIBLE);
        // The work starts one second after the loading layout becomes visible, and the runnable
        // holds this activity.
        wallpaperloading.postDelayed(new ApplyWallpaperRunnable(this), 1000L);
    }

    /**
     * Receives the outcome of setting the wallpaper and runs WallpaperSetSuccessRunnable or
     * ShowErrorToastRunnable through runOnUiThread; if the activity has already been collected,
     * the result is dropped.
     */
    public static class WallpaperSetListener implements com.bp.callback.WallpaperSetCallback {
        final WeakReference<Activity> activityRef;
        final WeakReference<LoadRelativeLayout> layoutRef;

        public WallpaperSetListener(Activity activity, LoadRelativeLayout layout) {
            this.activityRef = new WeakReference<>(activity);
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onSetWallpaperSuccess() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().runOnUiThread(new WallpaperSetSuccessRunnable(this));
            }
        }

        @Override
        public void onSetWallpaperFailure() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().runOnUiThread(new ShowErrorToastRunnable(this));
            }
        }
    }
}
