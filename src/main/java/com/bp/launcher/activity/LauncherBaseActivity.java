/*
 * Gives launcher pages shared helpers on top of BaseActivity: closePage finishes the page,
 * initStatusBar sets the status bar colour and icon style, and hideLoading hides an optional
 * progress view.
 */
package com.bp.launcher.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.bp.R;
import com.bp.common.act.BaseActivity;
import com.bp.data.prefs.WindowUtils;

/**
 * Base of the launcher's pages: closing, status bar colour and the page's loading bar.
 */
public class LauncherBaseActivity extends BaseActivity {

    public void closePage() {
        finish();
    }

    /**
     * Colours the status bar with a colour resource (other resource types leave the colour as it
     * is) and picks dark icons when darkIcons is true.
     */
    public void initStatusBar(int res, boolean darkIcons) {
        // getResourceTypeName throws Resources.NotFoundException for an id that names no resource;
        // a drawable or other type is skipped, and only the icon style changes.
        if ("color".equals(getResources().getResourceTypeName(res))) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, res));
        }
        WindowUtils.setStyleFlag(this, darkIcons);
    }

    /** Hides the page's loading bar (R.id.loading_progress) when the layout has one. */
    public void hideLoading() {
        View loading = findViewById(R.id.loading_progress);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
