/*
 * Shows a full-width popup, 100 dp tall, at the bottom of a window, holding a horizontal row of
 * app icons built from a list of App objects. show() calls buildPopup() to create a new
 * PopupWindow each time and store it in the popup field, then displays it. Every item's click
 * handler reads that same field to dismiss the popup, so a tap on any icon closes it.
 */
package com.bp.launcher.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.data.prefs.ScreenUtils;
import com.bp.launcher.model.App;
import com.bp.launcher.viewutils.AppItem;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class AppListPopup {


    /**
     * Holds the window from the latest buildPopup() call; the item click handlers dismiss whatever
     * this field refers to when they run.
     */
    PopupWindow popup;


    private void buildPopup(Activity ctx, View grid, List<App> appList) {

        View popupView = LayoutInflater.from(ctx).inflate(R.layout.pop_app_list, null, false);

        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(100f));
        popup.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView recyclerView = popupView.findViewById(R.id.app_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        FastItemAdapter fastItemAdapter = new FastItemAdapter();

        List<AppItem> list = new ArrayList<>();
        // Each App becomes an AppItem with icon size 50, padding 8 and a hidden label, so the row
        // shows icons only.
        for (App app : appList) {
            AppItem item = new AppItem(app);
            item.withIconSize(ctx, 50);
            item.withTextColor(Color.WHITE);
            item.withIconPadding(ctx, 8);
            item.withLabelVisible(false);
            item.withTextSize(16);
            item.withGravity(Gravity.TOP);
            item.withOnClickListener(new OnClickListener<AppItem>() {
                @Override
                public boolean onClick(View view, IAdapter<AppItem> iAdapter, AppItem clickedItem, int position) {
                    popup.dismiss();
                    // Returning false means the handler does not mark the click as consumed, even
                    // though it has already closed the popup.
                    return false;
                }
            });
            list.add(item);

        }
        fastItemAdapter.add(list);
        recyclerView.setAdapter(fastItemAdapter);
        recyclerView.setLayoutManager(layoutManager);


        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setAnimationStyle(R.style.popup_animation);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }

    public void show(Activity context, View rootView, List<App> apps) {
        buildPopup(context, rootView, apps);
        // The popup is rebuilt from this call's list before it is shown, so earlier lists never
        // carry over; it is placed at the bottom of rootView's window with no offset.
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
