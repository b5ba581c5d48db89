/*
 * Abstract base that picks one of three theme styles from the stored sync version before
 * super.onCreate and tints the launcher's dock and workspace from the accent colour. onResume
 * restarts the activity when the sync version has changed since creation.
 */
package com.bp.launcher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.DefaultLayout;
import com.bp.util.FileUtil;

public abstract class ThemeActivity extends LauncherBaseActivity {
    protected AppSettings settings;
    private String savedTheme;
    /**
     * Restarts the concrete subclass in a cleared new task, with overridePendingTransition(0, 0)
     * called before startActivity.
     */
    protected void restartActivity() {
        Intent intent = new Intent(this, getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Scales red, green and blue by brightness and keeps alpha; for example red 200 at 0.8 becomes
     * 160, and Math.max clamps only negative results to 0.
     */
    public int darkenColor(int color,double brightness) {
        int alpha;
        int red;
        int green;
        int blue;

        alpha = Color.alpha(color);
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);

        red   = (int)Math.max(red*brightness, 0);
        green = (int)Math.max(green*brightness, 0);
        blue  = (int)Math.max(blue*brightness, 0);

        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        settings = AppSettings.getInstance();
        // Kept so onResume can tell whether the version changed while the activity was away.
        savedTheme = settings.getSyncVersion();
        if (settings.getSyncVersion().equals("0"))
            setTheme(R.style.theme_version_0);
        else if (settings.getSyncVersion().equals("1")) {
            setTheme(R.style.theme_version_1);
        }
        else {
            setTheme(R.style.theme_version_other);
        }
        if (FileUtil.isNotNull(BpApplication.getLauncher())) {
            DefaultLayout.setDockColor(BpApplication.getLauncher(), settings.getAccentColor());
            // The workspace gets the accent colour darkened to 80 percent, while the dock gets it
            // unchanged.
            DefaultLayout.setWorkspaceColor(BpApplication.getLauncher(), darkenColor(settings.getAccentColor(), 0.8));
        }

        // The setTheme calls come before super.onCreate so the chosen style is in place when the
        // base activity is created.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!settings.getSyncVersion().equals(savedTheme)) {
            restartActivity();
        }
    }
}
