/*
 * Shows the scan result: the total junk size as a value and a unit, and the junk groups in a
 * floating-group expandable list backed by JunkScanAdapter. The caller must call setCleanSize and
 * setJunkGroups before the view is created, because onCreateView builds everything once from them
 * through updateView. Group clicks go to a JunkGroupClickListener that holds this fragment.
 */
package com.bp.clean.junkclean;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bp.clean.model.JunkGroup;
import com.bp.clean.util.SizeFormatter;
import com.bp.common.act.BaseFragment;
import com.bp.launcher.widget.FloatingGroupExpandableListView;

import com.bp.R;

import java.util.List;

public class JunkScanFinishFragment extends BaseFragment {

    public static JunkScanFinishFragment newInstance(){
        return new JunkScanFinishFragment();
    }

    /**
     * This is the caller's list by reference, so the adapter and its click listeners edit it in
     * place.
     */
    private List<JunkGroup> junkGroups;
    private long cleanSize;

    private View rootView;
    private FrameLayout listContainer;
    private FloatingGroupExpandableListView expandableList;
    private JunkScanAdapter adapter;

    private void updateView(){

        TextView cleanSizeTextView = rootView.findViewById(R.id.junk_clean_size_value);
        TextView unitTextView = rootView.findViewById(R.id.junk_clean_size_unit);
        String [] sizeUnit = SizeFormatter.formatSizeParts(cleanSize);
        if (sizeUnit != null && sizeUnit.length == 2) {
            cleanSizeTextView.setText(sizeUnit[0]);
            unitTextView.setText(sizeUnit[1]);
        }
        // Without groups, no adapter is set and the list stays empty.
        if(junkGroups != null && junkGroups.size() > 0){
            adapter = new JunkScanAdapter(getActivity(), junkGroups);
            // The adapter reaches the list only through this wrapper.
            final ExpandableAdapterWrapper wrapper = new ExpandableAdapterWrapper(adapter);
            expandableList.setAdapter(wrapper);

            expandableList.setOnGroupClickListener(groupClickListener);
            //需要默认展开的项
            String groupName =  getString(R.string.junk_type_items);
            // Expands the group whose name equals the junk_type_items string, or the first group
            // when none matches; for example, with groups [Cache, Items, Ads] and Items matching,
            // index becomes 1.
            int index = 0;
            JunkGroup itemGroup;
            for(int i = 0; i < junkGroups.size(); i++){
                itemGroup = junkGroups.get(i);
                if(groupName.equals(itemGroup.getName())){
                    index = i;
                    break;
                }
            }
            expandableList.expandGroup(index);
        }
    }

    public void setCleanSize(long size){
    	cleanSize = size;
    }

    public void setJunkGroups(List<JunkGroup> list){
        junkGroups = list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_junk_scan_finish, container, false);
        listContainer = rootView.findViewById(R.id.expandable_list_container);
        // The list is inflated from its own layout and added to the container in code; this must
        // happen before updateView sets its adapter.
        expandableList = (FloatingGroupExpandableListView) inflater.inflate(R.layout.view_custom_expandable_list_view, listContainer, false);
        listContainer.addView(expandableList);
        updateView();
        return rootView;
    }

    @SuppressLint("NewApi")
    private ExpandableListView.OnGroupClickListener groupClickListener = new JunkGroupClickListener(this);
}
