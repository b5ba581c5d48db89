/*
 * Sets status bar appearance on an activity's window: applyStyle makes the bar transparent and
 * lets content lay out beneath it, and setStyleFlag then switches icon shade without disturbing
 * the other visibility flags.
 */
package com.bp.data.prefs;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling: content drawn under a transparent status bar, with dark or light icons.
 */
public class WindowUtils {

    public static void applyStyle(Activity activity) {
        Window window = activity.getWindow();
        // The window only honours setStatusBarColor when it draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs onto the current flags so visibility settings made earlier survive, and layout
        // extends under the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** darkIcons true asks for dark status bar icons over a light background. */
    public static void setStyleFlag(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only the light-bar bit; all other bits are kept.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
