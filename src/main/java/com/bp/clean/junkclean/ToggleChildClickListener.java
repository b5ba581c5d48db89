/*
 * Expands or collapses a cache item's file rows in place and flips the item's expanded flag.
 * Expanding inserts the files right after the item in its group's child list, and collapsing
 * removes them. Either way it then re-binds the list through refresh(false).
 */
package com.bp.clean.junkclean;

import android.view.View;

import com.bp.clean.model.CacheItem;
import com.bp.clean.model.JunkChild;
import com.bp.clean.model.JunkFile;

import com.bp.R;

import java.util.List;

class ToggleChildClickListener implements View.OnClickListener {

    final JunkScanAdapter adapter;
    final int groupIndex;
    final int childIndex;
    final CacheItem junkItem;

    ToggleChildClickListener(JunkScanAdapter adapter, int groupIndex, int childIndex, CacheItem junkItem) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.junkItem = junkItem;
    }

    @Override
    public void onClick(View v) {
        List<JunkChild> list = adapter.groups.get(groupIndex).getChildren();
        // The captured child position must still point at this cache item; rebinding after each
        // change keeps that true.
        List<JunkFile> files = ((CacheItem)list.get(childIndex)).files;
        if(junkItem.expanded){
            v.findViewById(R.id.check_box_layout).setVisibility(View.GONE);
            junkItem.expanded = false;
            list.removeAll(files);
        }else{
            v.findViewById(R.id.check_box_layout).setVisibility(View.VISIBLE);
            junkItem.expanded = true;
            // For example, a cache item at child 2 with three files places them at 3, 4 and 5 and
            // pushes later children down.
            list.addAll(childIndex + 1, files);
        }
        adapter.refresh(false);
    }
}
