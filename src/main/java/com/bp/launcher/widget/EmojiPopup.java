/*
 * Builds a full-screen popup with a formatted message and two buttons that both just close it, and
 * shows it centred over a given view. The constructor inflates everything through init(). show()
 * refuses to display when an argument is missing, the popup is already up, or AdFrequency reports
 * a limit. Otherwise it schedules an automatic dismissal and notifies an optional listener.
 * dismiss() is shared by the buttons and the timer, and the dismiss listener clears the window
 * reference afterwards.
 */
package com.bp.launcher.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.callback.OnPopShowListener;
import com.bp.launcher.activity.HomeActivity;
import com.bp.util.AdFrequency;
import com.bp.util.Logger;

import com.bp.R;

public class EmojiPopup {

    OnPopShowListener listener;
    HomeActivity activity;
    private PopupWindow popupWindow;
    private View popupView;

    public EmojiPopup(HomeActivity activity) {
        this.activity = activity;
        init();
    }

    public void setListener(OnPopShowListener listener) {
        this.listener = listener;
    }

    public void init() {
        try {

            popupView = LayoutInflater.from(activity).inflate(R.layout.pop_emoji, null, false);
            popupView.findViewById(R.id.emoji_popup_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            popupView.findViewById(R.id.emoji_popup_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ((TextView) popupView.findViewById(R.id.emoji_popup_message)).setText(String.format(activity.getString(R.string.emoji_popup_message), activity.getString(R.string.app_name)));

            // Matching the parent in both directions makes the popup cover the whole anchor
            // window.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Once the reference is cleared, later dismiss() calls, including the pending
                    // timer, find null and do nothing.
                    popupWindow = null;
                }
            });
        } catch (Exception e) {
            // Errors as well as exceptions are caught, so a failure while building leaves
            // popupWindow null instead of failing the constructor.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    public void show(View parentView) {

        try {
            Logger.info("show emoji pop start");
            if (activity == null || parentView == null) {
                Logger.info("show emoji pop check params context=" + activity + "| parentview=" + parentView);
                return;
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                Logger.info("show emoji pop is showing");
                return;
            }
            if (AdFrequency.isLimited()) {
                return;
            }
            // The timer is queued on the anchor view before the window appears: 15 * 1000 = 15000
            // ms later dismiss() runs, which does nothing if the user closed the popup first
            // because the reference is then null.
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 15 * 1000);
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            if (listener != null) {
                listener.onPopShow();
            }
            Logger.debug("show emoji pop end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void dismiss() {
        try {
            // Because && binds tighter than ||, this dismisses when activity is null (instanceof
            // is false) or when the activity is neither finishing nor destroyed; a finishing or
            // destroyed activity skips the dismissal.
            if (!(activity instanceof Activity) || !activity.isFinishing() && !activity.isDestroyed()) {
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
