/*
 * Shows a full-screen popup offering to go to a launcher, with a cancel button and a go button.
 * Their clicks close it and then call onDismiss or onGoLauncher on an optional listener. The
 * constructor builds the window once, and showPopWindow places it centred on the parent's window.
 * dismiss closes it unless an Activity context is finishing or destroyed. No dismiss listener is
 * set on the window, so the listener hears of a closing only from the cancel button.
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
import com.bp.util.Logger;

public class PopRecommLauncher {
    private Context context;
    private PopupWindow popupWindow;
    private LauncherRecommPopListener listener;
    private View contentView;

    public interface LauncherRecommPopListener {
        void onDismiss();

        void onGoLauncher();
    }

    public PopRecommLauncher(Context context) {
        this.context = context;
        initPopupWindow();
    }

    /**
     * An Activity context that is finishing or destroyed makes this a no-op; exceptions from the
     * window are printed, not thrown.
     */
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

    /**
     * An Exception or Error during setup is printed and swallowed, which leaves popupWindow null
     * if the failure comes before the window is created.
     */
    public void initPopupWindow() {
        try {
            this.contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_recomm_launcher, null, false);
            this.contentView.findViewById(R.id.recomm_launcher_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopRecommLauncher.this.dismiss();
                    if (PopRecommLauncher.this.listener != null) {
                        PopRecommLauncher.this.listener.onDismiss();
                    }
                }
            });
            this.contentView.findViewById(R.id.recomm_launcher_go).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopRecommLauncher.this.dismiss();
                    if (PopRecommLauncher.this.listener != null) {
                        PopRecommLauncher.this.listener.onGoLauncher();
                    }
                }
            });
            this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setAnimationStyle(R.style.pop_recomm_animation);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }

    public void setListener(LauncherRecommPopListener listener) {
        this.listener = listener;
    }

    /**
     * A null packageName stops the call just as a null context, view or window does: a warning is
     * logged and nothing is shown.
     */
    public void showPopWindow(View parentview, String packageName) {
        try {
            Logger.warn("show loading pop start");
            if (this.context == null || parentview == null || packageName == null || this.popupWindow == null) {
                Logger.warn("show loading pop check params context=" + this.context + "| parentview=" + parentview + "| packageName=" + packageName);
                return;
            }
            if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                // A second call while showing only logs.
                this.popupWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);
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
