/*
 * Renders the pull-to-refresh header for a swipe-to-load layout, switching between an arrow, a
 * progress spinner and a success icon, with a status line, as the layout reports each stage.
 * onMove compares the pull distance with a threshold taken from a dimension resource and rotates
 * the arrow once per crossing. The arrow's orientation is tracked in a flag that onComplete and
 * onReset clear. Child views are bound in onFinishInflate, so the header must be inflated from a
 * layout that holds those ids.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;

import com.bp.R;

public class RefreshHeaderView extends SwipeRefreshHeaderLayout {
    private ImageView arrowView;
    private ProgressBar progressBar;
    private Animation rotateDownAnim;
    private Animation rotateUpAnim;
    private ImageView successView;
    private TextView statusText;

    /**
     * Pull distance in pixels beyond which a release would refresh; only the two- and
     * three-argument constructors load it, so it stays 0 with the one-argument constructor.
     */
    private int pullThreshold;

    /**
     * True while the arrow is in its rotated-up state, so each rotation animation starts once per
     * threshold crossing rather than on every move event.
     */
    private boolean flipped = false;

    private Context context;

    public RefreshHeaderView(Context context) {
        super(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        pullThreshold = getResources().getDimensionPixelOffset(R.dimen.refresh_pull_threshold);
        this.context = context;
        this.rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate_up);
        this.rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate_down);
    }

    public RefreshHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.pullThreshold = getResources().getDimensionPixelOffset(R.dimen.refresh_pull_threshold);
        this.context = context;
        this.rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate_up);
        this.rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate_down);
    }

    @Override
    public void onReset() {
        Log.i("RefreshHeaderView", "reset");
        // Hides every indicator but leaves the status text as it was; onMove rewrites it once the
        // distance differs from the threshold.
        this.flipped = false;
        successView.setVisibility(View.GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onMove(int currentDistance, boolean hasComplete, boolean completeOverlap) {
        // After completion, move events no longer touch the indicators, so the success icon set by
        // onComplete stays visible.
        if (!hasComplete) {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            successView.setVisibility(View.GONE);
            // With a threshold of 100 px, moves at 90, 110, 105 and 95 give one rotate-up at 110,
            // nothing new at 105, and one rotate-down at 95. A distance exactly equal to the
            // threshold matches neither branch and leaves both the text and the arrow unchanged.
            if (currentDistance > pullThreshold) {
                statusText.setText("Release To Refresh");
                if (!flipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnim);
                    flipped = true;
                }
            } else if (currentDistance < pullThreshold) {
                if (flipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                    flipped = false;
                }
                statusText.setText("Swipe To Refresh");
            }
        }
    }

    @Override
    public void onRelease() {
        Log.d("RefreshHeader", "onRelease()");
    }

    @Override
    public void onComplete() {
        Log.i("RefreshHeaderView", "刷新完成");
        // Clearing the flag means the next pull starts from the down-pointing arrow, matching the
        // cleared animation.
        flipped = false;
        successView.setVisibility(View.VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        statusText.setText("Complete");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = findViewById(R.id.refresh_status);
        arrowView = findViewById(R.id.refresh_arrow);
        successView = findViewById(R.id.refresh_success);
        progressBar = findViewById(R.id.refresh_progress);
    }

    @Override
    public void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onRefresh() {
        Log.i("RefreshHeaderView", "开始刷新");
        successView.setVisibility(View.GONE);
        // Clearing the animation drops any rotated state, so the arrow isn't left mid-rotation
        // while it is hidden.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        Log.i("RefreshHeaderView", "ivArrow:" + arrowView.getVisibility());
        progressBar.setVisibility(View.VISIBLE);
        Log.i("RefreshHeaderView", "progressbar" + progressBar.isAttachedToWindow());
        statusText.setText("Refreshing");
    }
}
