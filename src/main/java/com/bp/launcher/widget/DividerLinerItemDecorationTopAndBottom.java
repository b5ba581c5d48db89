/*
 * getItemOffsets reserves one pixel above the first row and below every row. onDraw paints those
 * strips in a translucent grey across the list's width inside its horizontal padding.
 */
package com.bp.launcher.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel lines above the first row and below every row of a vertical list.
 */
public class DividerLinerItemDecorationTopAndBottom extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public DividerLinerItemDecorationTopAndBottom() {
        paint.setColor(0x33888888);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets a top strip, so two adjacent rows share one line rather
        // than two.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 1 : 0;
        outRect.bottom = 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                // Fills the reserved pixel just above the first row, from top - 1 to top.
                c.drawRect(parent.getPaddingLeft(), child.getTop() - 1, right, child.getTop(), paint);
            }
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), right, child.getBottom() + 1, paint);
        }
    }
}
