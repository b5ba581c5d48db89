/*
 * ScrollView extended with two hooks. A listener receives every scroll change, and a one-shot
 * target offset is applied once layout has run. setDefaultScrollY forces that layout so the jump
 * lands on measured content.
 */
package com.bp.module.themestore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Detail page scroller: reports every scroll change to its listener and, on the next layout,
 * moves to the default scroll position it was given.
 */
public class ScrollViewForStoreDetail extends ScrollView {
    private ScrollViewListener listener;
    /**
     * -1 means no pending jump; any value from 0 up is applied once at the next layout.
     */
    private int defaultScrollY = -1;

    public ScrollViewForStoreDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultScrollY(int scrollY) {
        defaultScrollY = scrollY;
        // A layout pass is forced because ScrollView clamps scrollTo to its child's height, which
        // is only known after layout.
        requestLayout();
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (defaultScrollY >= 0) {
            scrollTo(0, defaultScrollY);
            // Reset after use so later layouts, such as content loading in, don't pull the page
            // back.
            defaultScrollY = -1;
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // super runs first, and every change reaches the listener, including the scrollTo made in
        // onLayout.
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    /**
     * Told of each scroll change.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewForStoreDetail view, int x, int y, int oldX, int oldY);
    }
}
