/*
 * Adds a fixed gap under every row, the last one included. It draws nothing, so the list's
 * background shows in the gap.
 */
package com.bp.launcher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing, in pixels, below each row of a vertical list.
 */
public class DividerHorizentol extends RecyclerView.ItemDecoration {
    private final int space;

    public DividerHorizentol(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
