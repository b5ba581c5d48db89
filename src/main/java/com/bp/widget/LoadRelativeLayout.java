/*
 * RelativeLayout that consumes every touch reaching its own handler.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Loading overlay: while shown it takes every touch, so the screen below cannot be used.
 */
public class LoadRelativeLayout extends RelativeLayout {

    public LoadRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Children still get touches first. Anything they leave unhandled ends here as handled, so
        // it never reaches views beneath the overlay.
        return true;
    }
}
