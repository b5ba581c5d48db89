/*
 * After the rows are drawn, dispatchDraw asks the adapter for the current group's header view,
 * lays it out at the list's inner width and paints it over the top rows. The header is only drawn,
 * never added as a child, so taps fall through to the rows beneath it.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the expanded group being scrolled pinned at the
 * top, until the next group's header pushes it up.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {
    private View floatingGroupView;

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        // No pinned copy is needed when the first visible row is itself a group header whose top
        // is not above the top padding.
        boolean headerShown = getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
                && getChildAt(0).getTop() >= getPaddingTop();
        if (group < 0 || !isGroupExpanded(group) || headerShown) {
            return;
        }
        // Passing the previous view as convertView lets the adapter reuse it from frame to frame.
        floatingGroupView = adapter.getGroupView(group, true, floatingGroupView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        floatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        floatingGroupView.layout(0, 0, width, floatingGroupView.getMeasuredHeight());
        int top = 0;
        int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
        if (group + 1 < adapter.getGroupCount() && next >= 0 && next < getChildCount()) {
            // Pushes the pinned header up as the next one nears. With a 60 px header and the next
            // header's top at 40, top is -20; once that top reaches 60 or more, top stays 0.
            top = Math.min(0, getChildAt(next).getTop() - floatingGroupView.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + top);
        floatingGroupView.draw(canvas);
        canvas.restore();
    }
}
