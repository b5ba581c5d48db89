/*
 * Wraps a themed Dialog whose window is placed by a numeric mode. show builds the dialog from a
 * view or a layout id, then edits the window's layout params. Most position modes remove the dim
 * behind, let outside touches pass through and pick a screen edge, and some add an animation. Mode
 * 4 only turns off closing on the menu key. The inner TouchDialog passes touches and keys to an
 * optional listener and closes itself on the menu key while cancelable is true.
 */
package com.bp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bp.R;

/**
 * Callers must call show first, because getContext, isShowing, showDialog and dismiss all
 * dereference dialog.
 */
public class DialogHelper {
    /**
     * Each call to show replaces this with a new instance.
     */
    protected TouchDialog dialog;
    /**
     * TouchDialog.onKeyDown reads this. Mode 4 sets it to false, and nothing in this class sets it
     * back to true.
     */
    public boolean cancelable = true;
    Object holder = null;

    public void show(Activity activity, View v, int layoutId, int mode,
                     boolean wide) {
        dialog = new TouchDialog(activity, R.style.custom_dialog);

        // A non-null v takes precedence, so layoutId is ignored whenever a view is passed.
        if (v == null) {
            dialog.setContentView(layoutId);
        } else {
            dialog.setContentView(v);
        }

        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        // With no window, show returns without changing any params, but the dialog field has
        // already been replaced.
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            if (wide) {
                // Copies the activity window's width value, which may be a size constant such as
                // MATCH_PARENT rather than a pixel count.
                lp.width = activity.getWindow().getAttributes().width;
            }

            // mode is a position code, mapped to window flags and gravity below
            switch (mode) {
                // Anchors the dialog to the bottom with no dim, and keeps it touch-modal, unlike
                // modes 2, 5, 6, 7 and 8.
                case 1:
                    lp.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    lp.gravity = Gravity.BOTTOM;

                    String sdkVersion = Build.VERSION.SDK;
                    if (sdkVersion != null) {
                        Integer.valueOf(sdkVersion).intValue();
                    }
                    break;

                case 5:
                    // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows
                    // behind it.
                    lp.flags = (lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND))
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    lp.gravity = Gravity.TOP | Gravity.LEFT;
                    break;

                case 2:
                    lp.flags = (lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND))
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;

                    sdkVersion = Build.VERSION.SDK;
                    if (sdkVersion != null) {
                        Integer.valueOf(sdkVersion).intValue();
                    }
                    break;

                case 6:
                    lp.flags = (lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND))
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                    sdkVersion = Build.VERSION.SDK;
                    // The dialog animation is set only when the reported SDK level is above
                    // CUPCAKE.
                    if (sdkVersion != null && Integer.valueOf(sdkVersion) > Build.VERSION_CODES.CUPCAKE) {
                        w.setWindowAnimations(R.style.Animation_AppCompat_Dialog);
                    }
                    break;

                case 8:
                    lp.flags = (lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND))
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                    sdkVersion = Build.VERSION.SDK;
                    if (sdkVersion != null && Integer.valueOf(sdkVersion) > Build.VERSION_CODES.CUPCAKE) {
                        w.setWindowAnimations(R.style.Animation_AppCompat_Dialog);
                    }
                    break;

                case 7:
                    // Places the dialog at the top right, pushed down by 48dp, with wrap-content
                    // size that overrides any width set by wide.
                    lp.flags = (lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND))
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    // At density 2.0 this gives lp.y = 96 px. getContext works here because the
                    // dialog was assigned at the start of show.
                    lp.y = dpToPx(getContext(), 48);
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

                    sdkVersion = Build.VERSION.SDK;
                    if (sdkVersion != null) {
                        Integer.valueOf(sdkVersion).intValue();
                    }
                    break;

                case 4:
                    // Keeps the default gravity and dim and only stops the menu key from
                    // cancelling.
                    this.cancelable = false;
                    break;
            }

            // The edited params take effect only once they are written back to the window.
            w.setAttributes(lp);
        } else {
            return;
        }
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    public void showDialog() {
        this.dialog.show();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 48dp at
     * density 1.5 is 72 + 0.5, which gives 72.
     */
    public int dpToPx(Context mContext, float dp) {
        DisplayMetrics metrics = mContext.getResources()
                .getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * An inner class, so it reads the enclosing helper's cancelable flag.
     */
    public class TouchDialog extends Dialog {
        private TouchListener listener = null;

        public TouchDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The listener sees each touch first, and normal dispatch always runs afterwards.
            if (listener != null) {
                listener.onTouch(ev);
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (listener != null) {
                // A listener that returns true consumes the key before the menu-key check runs.
                if (listener.onKey(keyCode, event)) return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MENU && cancelable && isShowing()) {
                cancel(); // close
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
