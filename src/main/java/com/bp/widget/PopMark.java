/*
 * Shows a full-screen rating popup that plays a five-star animation. On submit it opens the market
 * page for a package passed in at show time and logs an analytics event. The constructor builds
 * the views, five animations and the window once. showPopWindow stores the package name, resets
 * the images and starts the first star's animation; its end listener starts the next star, in a
 * chain up to the fifth, while the face image moves from sad through bad and ok to good. dismiss,
 * submit and the close icon all end in the window's dismiss listener, which forwards to the
 * optional PopMarkListener.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.R;
import com.bp.listener.PopMarkListener;
import com.bp.util.Analytics;
import com.bp.util.FileUtil;
import com.bp.util.Logger;

public class PopMark {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private PopMarkListener listener;
    /**
     * Set only by showPopWindow and read by the submit button, so it holds the package of the most
     * recent successful show.
     */
    private String packageName;
    private TextView btnSubmit;
    private LinearLayout llStar;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private ImageView iv_star5;
    private ImageView iv_face;
    /**
     * One Animation instance per star, all loaded from the same resource, because each needs its
     * own end listener to drive a different step of the chain.
     */
    private Animation starAnim1;
    private Animation starAnim2;
    private Animation starAnim3;
    private Animation starAnim4;
    private Animation starAnim5;
    private ImageView iv_close;

    public PopMark(Context context) {
        this.context = context;
        initPopupWindow();
    }

    /**
     * Acts only when the context is not an Activity that is finishing or destroyed; exceptions
     * from the window are printed, not thrown.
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
     * Builds everything once per instance. An Exception or Error anywhere in it is printed and
     * swallowed, so later fields, the window included, may be left null; showPopWindow checks for
     * a null window.
     */
    public void initPopupWindow() {
        try {
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_mark, null, false);
            iv_face = contentView.findViewById(R.id.pop_mark_face);
            btnSubmit = contentView.findViewById(R.id.pop_mark_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // packageName comes from the last showPopWindow call; the analytics event is
                    // logged and the popup closed after the market is opened.
                    FileUtil.openMarket(context, packageName);
                    Analytics.logEvent("LWP_MainPage", "Mark_Click", null, 0L);
                    dismiss();
                }
            });
            llStar = contentView.findViewById(R.id.pop_mark_stars);
            iv_star1 = contentView.findViewById(R.id.pop_mark_star1);
            iv_star2 = contentView.findViewById(R.id.pop_mark_star2);
            iv_star3 = contentView.findViewById(R.id.pop_mark_star3);
            iv_star4 = contentView.findViewById(R.id.pop_mark_star4);
            iv_star5 = contentView.findViewById(R.id.pop_mark_star5);
            starAnim1 = AnimationUtils.loadAnimation(context, R.anim.pop_mark_star);
            starAnim2 = AnimationUtils.loadAnimation(context, R.anim.pop_mark_star);
            starAnim3 = AnimationUtils.loadAnimation(context, R.anim.pop_mark_star);
            starAnim4 = AnimationUtils.loadAnimation(context, R.anim.pop_mark_star);
            starAnim5 = AnimationUtils.loadAnimation(context, R.anim.pop_mark_star);
            // Each star's animation lights up the next star and changes the face
            starAnim1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // Trace of one run: star one ends, the face becomes sad and star two lights. Star
                // two ends, the face becomes bad and star three lights. Star three ends, the face
                // becomes ok and star four lights. Star four ends, the face becomes good and star
                // five lights, whose end does nothing, so the chain stops there.
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.pop_mark_face_sad);
                    iv_star2.setImageResource(R.drawable.pop_mark_star_on);
                    iv_star2.startAnimation(starAnim2);

                }
            });
            starAnim2.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.pop_mark_face_bad);
                    iv_star3.setImageResource(R.drawable.pop_mark_star_on);
                    iv_star3.startAnimation(starAnim3);

                }
            });
            starAnim3.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.pop_mark_face_ok);
                    iv_star4.setImageResource(R.drawable.pop_mark_star_on);
                    iv_star4.startAnimation(starAnim4);

                }
            });
            starAnim4.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.pop_mark_face_good);
                    iv_star5.setImageResource(R.drawable.pop_mark_star_on);
                    iv_star5.startAnimation(starAnim5);

                }
            });
            starAnim5.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // Last link of the chain: nothing further starts, and the face keeps the good
                // image set when star four ended.
                public void onAnimationEnd(Animation animation) {

                }
            });
            // The close icon dismisses the window directly, bypassing the Activity-state check in
            // dismiss(). The dismiss listener still fires.
            iv_close = contentView.findViewById(R.id.pop_close);
            iv_close.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                }
            });
            // The window fills the screen in both directions and is shown centred on the parent's
            // window.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                // Reached on every dismissal of the window, whether from dismiss(), the submit
                // button or the close icon.
                public void onDismiss() {
                    if (PopMark.this.listener != null) {
                        PopMark.this.listener.onPopDismiss();
                    }

                }
            });
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setTouchable(true);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }

    }

    public void setListener(PopMarkListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a non-null context, parent view and package name and a built window; otherwise it logs
     * and returns. A second call while showing only logs, so a running animation is not restarted.
     */
    public void showPopWindow(View parentview, String packageName) {
        try {
            Logger.warn("show loading pop start");
            if (context == null || parentview == null || packageName == null || popupWindow == null) {
                Logger.warn("show loading pop check params context=" + context + "| parentview=" + parentview + "| packageName=" + packageName);
                return;
            }
            if ((popupWindow != null && popupWindow.isShowing())) {
                Logger.warn("show loading pop is showing");
                return;
            }
            if (context == null || !(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
                popupWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);
                // Here onPopShow follows showAtLocation, so the listener hears of the show only
                // after the window call has returned.
                if (listener != null) {
                    listener.onPopShow();
                }
                this.packageName = packageName;
                // Only star one is started here. Stars two to five get the lit image in the
                // listeners, so they and the face are reset first for a later show.
                iv_face.setImageResource(R.drawable.pop_mark_face_sad);
                for (ImageView star : new ImageView[]{iv_star2, iv_star3, iv_star4, iv_star5}) star.setImageResource(R.drawable.pop_mark_star_off);
                // Starting star one sets off the whole chain; the code never changes star one's
                // own image, so it keeps what the layout gives it.
                iv_star1.startAnimation(starAnim1);
                Logger.debug("show loading pop end");
                return;
            }
            return;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
