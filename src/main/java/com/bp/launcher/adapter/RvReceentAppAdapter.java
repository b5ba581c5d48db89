/*
 * Icon-and-label adapter for the search screen's app row that tells real apps apart from two fixed
 * entries by package name.
 */
package com.bp.launcher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.R;
import com.bp.launcher.activity.HomeActivity;
import com.bp.launcher.model.App;

import java.util.List;

/**
 * The search screen's app row: recent apps, then the fixed game and theme entries. A tap starts
 * the app; the fixed entries press the screen's own game and store buttons.
 */
public class RvReceentAppAdapter extends IconLabelAdapter<App> {

    public RvReceentAppAdapter(List<App> apps) {
        super(apps);
    }

    @Override
    protected void bind(ImageView icon, TextView label, App app) {
        icon.setImageDrawable(app.getIcon());
        label.setText(app._label);
    }

    @Override
    protected void onItemClick(View view, App app) {
        // The fixed entries press the game or store button found from the row's root view, so both
        // buttons must be in that view tree.
        if ("com.lwp.game".equals(app._packageName)) {
            view.getRootView().findViewById(R.id.search_game_button).performClick();
        } else if ("com.lwp.theme".equals(app._packageName)) {
            view.getRootView().findViewById(R.id.search_store_button).performClick();
        } else {
            HomeActivity.launchApp(view.getContext(), app);
        }
    }
}
