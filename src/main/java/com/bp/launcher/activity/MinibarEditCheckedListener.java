/*
 * Reacts to the dock switch: it labels the switch on or off, stores dock visibility in app
 * settings and, when a launcher instance exists, tells it the dock setting changed.
 */
package com.bp.launcher.activity;

import android.widget.CompoundButton;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.prefs.AppSettings;

class MinibarEditCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MinibarEditActivity activity;

    MinibarEditCheckedListener(MinibarEditActivity minibarEditActivity){
        activity = minibarEditActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setText(isChecked ? R.string.dock_on : R.string.dock_off);
        AppSettings.getInstance().setDockVisible(isChecked);
        if (BpApplication.getLauncher() != null) {
            BpApplication.getLauncher().onDockSettingChanged();
        }
    }
}
