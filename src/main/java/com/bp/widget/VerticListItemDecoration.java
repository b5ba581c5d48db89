/*
 * Item decoration that adds a fixed pixel gap, converted from dp, under every item of a list.
 */
package com.bp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing, given in dp, below each row of a vertical list.
 */
public class VerticListItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public VerticListItemDecoration(Context context, int spacingDp) {
        // Rounded to whole pixels; for example, 10 dp at density 2.625 is 26.25, which becomes 26
        // px.
        spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, including the last one.
        outRect.bottom = spacing;
    }
}
