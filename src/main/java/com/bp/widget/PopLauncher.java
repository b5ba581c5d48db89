/*
 * Shows a full-width bottom popup whose message names the app. It has a close button and a set
 * button, and reports show, dismiss and set events to an optional PopListener. The constructor
 * builds the window once through initPopupWindow, and showPopWindow and dismiss then reuse it.
 * Both of those act only when the context is null, not an Activity, or an Activity that is neither
 * finishing nor destroyed. The listener can be set at any time, since each callback reads the
 * field when it fires.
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
import android.widget.TextView;

import com.bp.util.Logger;

import com.bp.R;

public class PopLauncher {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private PopListener mPopListener;

    public PopLauncher(Context context) {
        this.context = context;
        initPopupWindow();
    }

    /**
     * Becomes a no-op while the owning Activity is finishing or destroyed, and any exception from
     * the window is printed rather than thrown.
     */
    public void dismiss() {
        try {
            if (context == null || !(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
                if (popupWindow != null) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and fills the message by formatting the pop_launcher_message string with
     * the app name as its single argument. It then wires both buttons and creates the window. Any
     * Exception or Error on the way is printed and swallowed, so fields set before the failure
     * keep their values and popupWindow can stay null.
     */
    public void initPopupWindow() {
        try {
            this.contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_launcher, null, false);
            ((TextView) this.contentView.findViewById(R.id.pop_launcher_message)).setText(String.format(this.context.getString(R.string.pop_launcher_message), new Object[]{this.context.getString(R.string.app_name)}));
            this.contentView.findViewById(R.id.pop_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopLauncher.this.dismiss();
                }
            });
            // The set button asks for the popup to close before telling the listener, so
            // onSetClick always comes after dismiss() has been called.
            this.contentView.findViewById(R.id.pop_launcher_set).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopLauncher.this.dismiss();
                    if (PopLauncher.this.mPopListener != null) {
                        PopLauncher.this.mPopListener.onSetClick();
                    }
                }
            });
            // Full width, with height fitted to the content.
            this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setTouchable(true);
            // Closings from both buttons pass through dismiss() and so reach onPopDismiss here.
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    if (PopLauncher.this.mPopListener != null) {
                        PopLauncher.this.mPopListener.onPopDismiss();
                    }
                }
            });
            this.popupWindow.setAnimationStyle(R.style.pop_launcher_animation);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }

    public void setPopListener(PopListener l) {
        this.mPopListener = l;
    }

    /**
     * Returns early with a warning when context or parentview is null, and only logs a warning
     * while the window is already showing.
     */
    public void showPopWindow(View parentview) {
        try {
            Logger.debug("show loading pop start");
            if (this.context == null || parentview == null) {
                Logger.warn("show loading pop check params context=" + this.context + "| parentview=" + parentview);
                return;
            }
            if (this.context == null || !(this.context instanceof Activity) || (!((Activity) this.context).isFinishing() && !((Activity) this.context).isDestroyed())) {
                if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                    // onPopShow is reported before the window is put on screen, so it is called
                    // even if showAtLocation then throws.
                    if (this.mPopListener != null) {
                        this.mPopListener.onPopShow();
                    }
                    // The popup sits along the bottom edge of the parent's window.
                    this.popupWindow.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
                    Logger.debug("show loading pop end");
                    return;
                }
                Logger.warn("show loading pop is showing");
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PopListener {
        void onPopDismiss();

        void onPopShow();

        void onSetClick();
    }
}
