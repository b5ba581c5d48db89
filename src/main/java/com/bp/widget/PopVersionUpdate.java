/*
 * Shows a full-screen update prompt whose update button opens the market page for this app's own
 * package. It closes itself on cancel, on a tap on the content, or after a timed delay. The
 * constructor builds the window once, and showPopWindow shows it centred and posts autoClose on
 * the parent view. autoClose and all three click handlers go through dismiss, which skips closing
 * while an Activity context is finishing or destroyed.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bp.R;
import com.bp.util.FileUtil;
import com.bp.util.Logger;

public class PopVersionUpdate {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Held in a field so the same instance can be removed from, and posted to, the parent view's
     * queue on each show.
     */
    private final Runnable autoClose = new Runnable() {
        public void run() {
            PopVersionUpdate.this.dismiss();
        }
    };

    public PopVersionUpdate(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void dismiss() {
        try {
            if (this.context == null || !(this.context instanceof Activity) || (!((Activity) this.context).isFinishing() && !((Activity) this.context).isDestroyed())) {
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPopupWindow() {
        try {
            this.contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_version_update, null, false);
            this.contentView.findViewById(R.id.version_update_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Uses context.getPackageName(), so the market page is always that of the
                    // running app.
                    FileUtil.openMarket(PopVersionUpdate.this.context, PopVersionUpdate.this.context.getPackageName());
                    PopVersionUpdate.this.dismiss();
                }
            });
            this.contentView.findViewById(R.id.version_update_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopVersionUpdate.this.dismiss();
                }
            });
            // Taps that reach the content view itself, rather than a button, also close the popup.
            this.contentView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopVersionUpdate.this.dismiss();
                }
            });
            this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setTouchable(true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }

    public void showPopWindow(View parentview) {
        try {
            Logger.warn("show loading pop start");
            // Returns with a warning if context, parent view or window is null; the timer starts
            // only when the window is actually shown.
            if (this.context == null || parentview == null || this.popupWindow == null) {
                Logger.warn("show loading pop check params context=" + this.context + "| parentview=" + parentview);
                return;
            }
            if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                this.popupWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);
                // Close the popup automatically after 15 seconds; a close left from an earlier show
                // is dropped first.
                parentview.removeCallbacks(autoClose);
                // dismiss() does not remove this callback, so after a manual close the pending
                // autoClose can still run and call dismiss() again.
                parentview.postDelayed(autoClose, 15000);
                Logger.debug("show loading pop end");
                return;
            }
            Logger.warn("show loading pop is showing");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
