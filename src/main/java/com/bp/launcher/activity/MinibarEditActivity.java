/*
 * Builds one checkable row per QuickActions action and lets the rows be dragged into a new order.
 * Reordering swaps entries in the adapter's own list, so the on-screen order is the order that
 * gets saved. onPause writes the checked rows' types to AppSettings. onStop, which the lifecycle
 * runs after onPause, asks HomeActivity.minibarUpdater to refresh. The dock switch starts from the
 * saved visibility, and its changes go to MinibarEditCheckedListener.
 */
package com.bp.launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.data.prefs.QuickActions;
import com.bp.data.prefs.QuickActions.ActionItem;
import com.bp.data.prefs.AppSettings;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter_extensions.drag.SimpleDragCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bp.R;

/**
 * Edits which QuickActions actions appear in the minibar and in what order, and toggles dock
 * visibility.
 */
public class MinibarEditActivity extends ThemeActivity implements com.mikepenz.fastadapter_extensions.drag.ItemTouchCallback {
    Toolbar toolbar;
    SwitchCompat switchView;
    RecyclerView recyclerView;

    private FastItemAdapter<Item> adapter;

    @Override
    public void itemTouchDropped(int start, int end) {

    }

    @Override
    public boolean itemTouchOnMove(int start, int end) {
        // The swap happens in the adapter's backing list, so the new order is exactly what onPause
        // later reads.
        Collections.swap(adapter.getAdapterItems(), start, end);
        adapter.notifyAdapterDataSetChanged();

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minibar_edit);
        toolbar = findViewById(R.id.toolbar);
        switchView = findViewById(R.id.switch_view);
        recyclerView = findViewById(R.id.recyclerView);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        setTitle(R.string.minibar_edit);

        adapter = new FastItemAdapter<>();
        // SimpleDragCallback passes drag moves to this activity's itemTouchOnMove.
        ItemTouchHelper touchHelper =  new ItemTouchHelper(new SimpleDragCallback(this));
        touchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ArrayList<ActionItem> selected = AppSettings.getInstance().getFavoriteActions();
        // Rows follow the QuickActions.actions order. A row starts checked when the saved
        // favourites contain that action.
        for (ActionItem action : QuickActions.actions) {
            adapter.add(new Item(action, selected.contains(action)));
        }

        boolean isChecked = AppSettings.getInstance().isDockVisible();
        switchView.setChecked(isChecked);
        // The label shows the current state: show when the dock is visible and hide otherwise.
        switchView.setText(isChecked ? R.string.show : R.string.hide);
        switchView.setOnCheckedChangeListener(new MinibarEditCheckedListener(this));

        // RESULT_OK is set up front, so the caller receives it however the screen is left.
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onPause() {
        // Only checked rows are kept, in their current on-screen order, each stored as its type's
        // string form. If no row is checked, an empty list is saved.
        ArrayList<String> selectedList = new ArrayList<>();
        for (Item item : adapter.getAdapterItems()) {
            if (item.selected) {
                selectedList.add(item.model.type.toString());
            }
        }

        AppSettings.getInstance().setFavoriteActions(selectedList);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // onStop follows onPause, so the update sees the favourites that were just saved there.
        HomeActivity.minibarUpdater.update();
        super.onStop();
    }

    /**
     * Each row keeps its checked state in selected, because row views are reused and are rebound
     * from that field.
     */
    public static class Item extends AbstractItem<MinibarEditActivity.Item,
            Item.ViewHolder> {
        public final ActionItem model;
        public boolean selected;

        public Item(ActionItem model, boolean selected) {
            this.model = model;
            this.selected = selected;
        }

        @Override
        public int getType() {
            // Every row uses the same type and layout, so any recycled view fits any row.
            return 0;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_minibar_type;
        }

        @Override
        public ViewHolder getViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindView(ViewHolder holder, List list) {
            holder.titleText.setText(model.label);
            holder.subtitleText.setText(model.description);
            holder.iconImage.setImageResource(model.iconRes);
            // The listener of the row this view showed before is dropped first, and this row's is
            // attached after setChecked, so restoring the checked state fires no listener.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selected);
            holder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this));

            super.bindView(holder, list);
        }

        /**
         * Looks up each child view once, when the row view is created, so binding needs no further
         * lookups.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView subtitleText;
            ImageView iconImage;
            CheckBox checkBox;

            public ViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.title_text);
                subtitleText = view.findViewById(R.id.subtitle_text);
                iconImage = view.findViewById(R.id.icon_image);
                checkBox = view.findViewById(R.id.check_box);
            }
        }
    }
}
