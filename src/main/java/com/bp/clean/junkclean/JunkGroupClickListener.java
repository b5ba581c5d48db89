/*
 * Returning false from onGroupClick leaves the click unconsumed, so ExpandableListView applies its
 * own toggle behaviour to every group.
 */
package com.bp.clean.junkclean;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Leaves a tap on a group header to the list, which expands or collapses the group.
 */
class JunkGroupClickListener implements ExpandableListView.OnGroupClickListener {

    JunkGroupClickListener(JunkScanFinishFragment fragment) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
