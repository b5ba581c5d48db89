/*
 * Item decoration that splits spacing across grid columns so every cell loses the same width and
 * every row after the first gets a top gap.
 */
package com.bp.emoji;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacing pixels between the grid's columns and rows.
 */
public class DividerEmojiDetail extends RecyclerView.ItemDecoration {
    private final int spacing;

    public DividerEmojiDetail(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The layout manager has to be a GridLayoutManager for this cast to hold.
        int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spans;
        outRect.left = column * spacing / spans;
        // With 3 spans and spacing 12: column 0 gets left 0 right 8, column 1 left 4 right 4,
        // column 2 left 8 right 0, so gaps are 12 and each cell loses 8.
        outRect.right = spacing - (column + 1) * spacing / spans;
        outRect.top = position >= spans ? spacing : 0;
    }
}
