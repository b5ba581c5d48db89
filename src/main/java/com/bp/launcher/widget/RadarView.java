package com.bp.launcher.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Radar scan: three rings and a sweep that turns while the animation runs.
 */
public class RadarView extends View {
    /**
     * Draws three concentric rings and a 45-degree pie wedge whose angle is driven by a looping
     * ValueAnimator. The animator writes angle and invalidates, and onDraw reads that angle;
     * startAnimation and stopAnimation are the only way to run or halt the sweep.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Once started, it sweeps 0 to 360 every 1.5 s, linearly and forever.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3);
        ringPaint.setColor(0xFF4FC3F7);
        sweepPaint.setColor(0x664FC3F7);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void startAnimation() {
        animator.start();
    }

    public void stopAnimation() {
        // cancel leaves angle at its last value, so the wedge stays drawn where it stopped.
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the smaller half-dimension, minus 3 px so the 3 px ring stroke stays
        // inside the view; a 200 by 300 view gives r = 97.
        float r = Math.min(cx, cy) - 3;
        for (int i = 1; i <= 3; i++) {
            // Rings are at r/3, 2r/3 and r.
            canvas.drawCircle(cx, cy, r * i / 3, ringPaint);
        }
        // The wedge trails the current angle, spanning angle - 45 to angle, in degrees clockwise
        // from 3 o'clock as Canvas arcs measure.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle - 45, 45, true, sweepPaint);
    }
}
