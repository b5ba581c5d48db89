/*
 * FrameLayout that forwards clicks from chosen children to its own click handling.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Ad container whose registered children all act as its own click: a tap on any of them is a
 * click on this container (the ad's call-to-action view).
 */
public class AdClickViewContainer extends FrameLayout {

    public AdClickViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addClickView(View view) {
        // This replaces any click listener the child already had. performClick() runs whatever
        // listener is set on this container.
        view.setOnClickListener(v -> performClick());
    }
}
