/*
 * Quick-entry page that shows the action ids of HomeActions.ENTRIES in a four-column grid, drawing
 * and running each one through HomeActions. It keeps no state, so its page enter and leave hooks
 * are empty.
 */
package com.bp.launcher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.launcher.activity.HomeActions;
import com.bp.launcher.adapter.IconLabelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-entry page: the app's own screens from the home action table, one tap each.
 */
public class QuickEntryFragment extends PageFragment {

    public static QuickEntryFragment newInstance() {
        return new QuickEntryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Integer> entries = new ArrayList<>();
        // Boxes each entry into a new list, because the shared adapter needs a List of objects.
        for (int action : HomeActions.ENTRIES) entries.add(action);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.setAdapter(new IconLabelAdapter<Integer>(entries) {
            @Override
            protected void bind(ImageView icon, TextView label, Integer action) {
                // Icon and label are looked up by action id on each bind, so the HomeActions table
                // decides both.
                icon.setImageResource(HomeActions.iconOf(action));
                label.setText(HomeActions.labelOf(action));
            }

            @Override
            protected void onItemClick(View view, Integer action) {
                // The row view's context, not the fragment's, is passed on to perform.
                HomeActions.perform(view.getContext(), action);
            }
        });
        return list;
    }

    @Override
    public void onPageEnter() {
    }

    @Override
    public void onPageLeave() {
    }
}
