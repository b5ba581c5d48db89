/*
 * Adds a left gap before every item, and after the last adapter item a right gap of its own size.
 */
package com.bp.launcher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Left spacing, in pixels, before each item of a horizontal list, and end spacing after the last.
 */
public class DividerVerticalLeftWithEnd extends RecyclerView.ItemDecoration {
    private final int left;
    private final int end;

    public DividerVerticalLeftWithEnd(int left, int end) {
        this.left = left;
        this.end = end;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        // The last item is found from the state's item count: with 5 items only position 4 gets
        // the end gap.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = end;
        }
    }
}
