/*
 * Builds a horizontal RecyclerView of option buttons by wrapping each OPTIONS row, a label string
 * id and an icon drawable, in an App record and an AppItem. The App records stay in apps at the
 * same index as their adapter items. An icon is therefore changed by replacing it on the App and
 * rebinding that position. Clicks go to DesktopOptionClickListener, which receives this view.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.data.prefs.AppSettings;
import com.bp.launcher.model.App;
import com.bp.launcher.viewutils.AppItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desktop options panel: a row of option items whose identifiers are their label string ids.
 * Taps go through DesktopOptionClickListener to the home screen's OptionListener.
 */
public class DesktopOptionView extends FrameLayout {

    /**
     * Row order fixes adapter positions: updateHomeIcon relies on the home option being at 0 and
     * updateLockIcon on the lock option being at 1.
     */
    private static final int[][] OPTIONS = {
            {R.string.option_set_home, R.drawable.option_home_off},
            {R.string.option_lock, R.drawable.option_unlocked},
            {R.string.option_remove_page, R.drawable.option_remove},
            {R.string.option_settings, R.drawable.option_settings},
            {R.string.option_pick_widget, R.drawable.option_widget},
            {R.string.option_pick_action, R.drawable.option_action}};

    OptionListener optionListener;
    private final FastItemAdapter<AppItem> adapter = new FastItemAdapter<>();
    private final List<App> apps = new ArrayList<>();

    public DesktopOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        List<AppItem> items = new ArrayList<>();
        for (int[] option : OPTIONS) {
            App app = new App();
            app._label = context.getString(option[0]);
            app.setIcon(context.getDrawable(option[1]));
            apps.add(app);
            // The label string id doubles as the item identifier, so the click listener can tell
            // the options apart.
            AppItem item = new AppItem(app).withIdentifier(option[0]);
            // Replaces the launch listener that AppItem's constructor sets; these records have no
            // package to launch anyway.
            item.withOnItemClickListener(new DesktopOptionClickListener(this));
            items.add(item);
        }
        adapter.add(items);
        list.setAdapter(adapter);
        addView(list);
        // The lock icon starts from the saved setting, while the home icon stays off until
        // updateHomeIcon is called.
        updateLockIcon(AppSettings.getInstance().isDesktopLocked());
    }

    public void setOptionListener(OptionListener listener) {
        this.optionListener = listener;
    }

    public void updateHomeIcon(boolean isHome) {
        setIcon(0, isHome ? R.drawable.option_home_on : R.drawable.option_home_off);
    }

    public void updateLockIcon(boolean locked) {
        setIcon(1, locked ? R.drawable.option_locked : R.drawable.option_unlocked);
    }

    private void setIcon(int position, int drawable) {
        // position must be a valid index of apps. Rebinding makes AppItem read the new drawable.
        apps.get(position).setIcon(getContext().getDrawable(drawable));
        adapter.notifyAdapterItemChanged(position);
    }

    /**
     * What the home screen does for each option.
     */
    public interface OptionListener {
        void onSetHomePage();

        void onRemovePage();

        void onLaunchSettings();

        void onPickWidget();

        void onPickAction();
    }
}
