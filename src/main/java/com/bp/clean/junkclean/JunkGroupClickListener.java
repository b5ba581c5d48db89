package com.bp.clean.junkclean;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a group header expands a collapsed group and collapses an expanded one.
 */
class JunkGroupClickListener implements ExpandableListView.OnGroupClickListener {

    JunkGroupClickListener(JunkScanFinishFragment fragment) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        return true;
    }
}
