/*
 * Shows a folder's apps full screen over a dimmed background. show fills the title panel and the
 * app grid, hides both, attaches the popup to the parent if needed and starts an alpha fade whose
 * end is handled by FolderPopupShowListener. dismiss only detaches the view, so the same instance
 * can be shown again later.
 */
package com.bp.launcher.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.launcher.model.App;
import com.bp.launcher.viewutils.AppItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen folder popup. It fades in over the given parent; when the fade ends,
 * FolderPopupShowListener places the bottom panel and reveals the folder's apps. A tap beside the
 * apps closes it.
 */
public class FolderPopupView extends FrameLayout {

    View indicatorView;
    FolderBottomView bottomView;
    FolderContentView contentView;

    public FolderPopupView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        contentView = new FolderContentView(context, this);
        // Children are drawn in the order they are added, so the indicator line and then the title
        // panel are drawn over the grid.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        indicatorView = new View(context);
        indicatorView.setBackgroundColor(Color.WHITE);
        addView(indicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, 2, Gravity.TOP));
        bottomView = new FolderBottomView(context);
        // Starts at the top; initPosition later moves it down with setY.
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Only taps that reach the popup itself arrive here; taps on an app cell are handled by
        // the grid.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(ViewGroup parent, String title, List<App> apps) {
        bottomView.setText(title);
        // Hidden on every call, so a reused popup does not flash the previous folder's panel or
        // grid while it fades in.
        bottomView.setVisibility(INVISIBLE);
        contentView.setApps(apps);
        contentView.setVisibility(INVISIBLE);
        // Adding a view that already has a parent throws, so a second show on an attached popup
        // only restarts the fade.
        if (getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Alpha always restarts from 0, even when the popup is already showing.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        anim.addListener(new FolderPopupShowListener(this));
        anim.start();
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * The folder title panel; placed at the foot of the screen once the popup is open.
     */
    static class FolderBottomView extends TextView {
        FolderBottomView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }

        void initPosition(int screenHeight) {
            // Needs the panel to have been laid out. With a screen height of 1920 and a panel
            // height of 120, it sits at y 1800; an unmeasured height of 0 would put it just below
            // the screen.
            setY(screenHeight - getHeight());
            setVisibility(VISIBLE);
        }
    }

    /**
     * The grid of the folder's apps. A tap closes the popup, then AppItem starts the app.
     */
    static class FolderContentView extends RecyclerView {
        private final FolderPopupView popup;
        private final FastItemAdapter<AppItem> adapter = new FastItemAdapter<>();

        FolderContentView(Context context, FolderPopupView popup) {
            super(context);
            this.popup = popup;
            // Four columns. Each setApps call replaces every item with fresh AppItems.
            setLayoutManager(new GridLayoutManager(context, 4));
            setAdapter(adapter);
        }

        void setApps(List<App> apps) {
            List<AppItem> items = new ArrayList<>();
            for (App app : apps) {
                AppItem item = new AppItem(app);
                item.withOnClickListener((v, iAdapter, clicked, position) -> {
                    popup.dismiss();
                    // Returning false lets the click go on to AppItem's launch listener after the
                    // popup has been removed.
                    return false;
                });
                items.add(item);
            }
            adapter.set(items);
        }

        void show() {
            setVisibility(VISIBLE);
        }
    }
}
