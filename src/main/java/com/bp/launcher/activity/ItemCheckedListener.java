/*
 * Writes each checkbox change into the selected flag of the MinibarEditActivity.Item it was built
 * with, keeping row and item in step.
 */
package com.bp.launcher.activity;

import android.widget.CompoundButton;

/**
 * Keeps a minibar row's checked state in its item.
 */
class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MinibarEditActivity.Item item;

    ItemCheckedListener(MinibarEditActivity.Item minibarItem) {
        item = minibarItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.selected = isChecked;
    }
}
