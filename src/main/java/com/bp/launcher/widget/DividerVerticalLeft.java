/*
 * Puts the same left gap before every item, the first one included, and draws nothing.
 */
package com.bp.launcher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Left spacing, in pixels, before each item of a horizontal list.
 */
public class DividerVerticalLeft extends RecyclerView.ItemDecoration {
    private final float left;

    public DividerVerticalLeft(float left) {
        this.left = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates toward zero, so 7.9 becomes a 7-pixel gap.
        outRect.left = (int) left;
    }
}
