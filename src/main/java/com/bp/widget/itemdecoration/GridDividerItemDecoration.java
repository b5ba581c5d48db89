/*
 * Item decoration for a GridLayoutManager list that shares the spacing between neighbouring cells.
 * Each cell's left and right offsets are split so that the outer edges and every gap between
 * columns come to `space`. Only the first row gets a top offset, while every row gets a bottom
 * offset.
 */
package com.bp.widget.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing, in pixels, around the cells of a grid: at both edges and between columns and
 * rows.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public GridDividerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The grid's own span index places the cell, so a full-width item takes no column of its own.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // Dividing by the span size makes a cell that spans the full grid count as column 0.
        int column = params.getSpanIndex() / params.getSpanSize();
        // Example with space 30 and 3 columns gives left/right offsets of 30/10, 20/20 and 10/30.
        // Each inner gap is then 10+20 = 30 and each edge is 30. The division is integer and
        // applies after the multiplication.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // The row comes from the span group of the adapter position, so cells wider than one span
        // still land in the right row.
        int row = manager.getSpanSizeLookup().getSpanGroupIndex(parent.getChildAdapterPosition(view), manager.getSpanCount());
        // Top spacing only on the first row. Later rows rely on the bottom offset of the row
        // above, so vertical gaps equal `space`.
        outRect.top = row == 0 ? space : 0;
        outRect.bottom = space;
    }
}
