/*
 * Builds one app cell for a FastAdapter list from an App record. Configuration calls store sizes,
 * colors, gravity and visibility flags, and bindView applies them all to the item_app layout each
 * time a holder is bound. Dimension setters convert dp to pixels through ScreenUtils at the moment
 * they are called. The constructor installs the launch listener, which a later
 * setOnItemClickListener replaces.
 */
package com.bp.launcher.viewutils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.data.prefs.ScreenUtils;
import com.bp.launcher.activity.HomeActivity;
import com.bp.launcher.model.App;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import java.util.List;

/**
 * A FastAdapter cell or row of one app: icon and optional label. A tap starts the app unless a
 * listener set with withOnClickListener (asked first) handles it, or setOnItemClickListener
 * replaces the start.
 */
public class AppItem extends AbstractItem<AppItem, AppItem.ViewHolder> {

    /**
     * Read on every bind, so changing its icon and rebinding the position updates the cell.
     */
    private final App app;
    private int iconSize;
    private int itemHeight;
    private int padding;
    private int textColor = Color.WHITE;
    private int textSize = 14;
    private int itemGravity = Gravity.CENTER;
    private int titleGravity = Gravity.CENTER;
    private boolean labelVisible = true;
    private boolean showDivider;

    public AppItem(App app) {
        this.app = app;
        withOnItemClickListener((v, adapter, item, position) -> {
            // Records without a package cannot be launched. Returning false leaves the click
            // unconsumed.
            if (app.getPackageName() == null) return false;
            HomeActivity.launchApp(v.getContext(), app);
            return true;
        });
    }

    public void withIconSize(Context context, int dp) {
        // Converted once here. bindView applies it only when it is positive, so 0 keeps the
        // layout's own icon size.
        iconSize = ScreenUtils.dpToPx(dp);
    }

    public void withTextColor(int color) {
        // Three fields each have two setters that write the same value: withTextColor and
        // setTitleColor, withIconPadding and setItemPadding, withGravity and setItemGravity. The
        // last call wins.
        textColor = color;
    }

    public void withIconPadding(Context context, int dp) {
        padding = ScreenUtils.dpToPx(dp);
    }

    public void withLabelVisible(boolean visible) {
        labelVisible = visible;
    }

    public void withTextSize(int sp) {
        textSize = sp;
    }

    public void withGravity(int gravity) {
        itemGravity = gravity;
    }

    public void withOnClickListener(OnClickListener<AppItem> listener) {
        // FastAdapter asks the pre-click listener before the item-click listener. Returning true
        // stops the click there; returning false lets the launch listener, or its replacement,
        // run.
        withOnItemPreClickListener(listener);
    }

    public void setItemHeight(Context context, int dp) {
        itemHeight = ScreenUtils.dpToPx(dp);
    }

    public void setTitleColor(int color) {
        textColor = color;
    }

    public void setItemPadding(Context context, int dp) {
        padding = ScreenUtils.dpToPx(dp);
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
    }

    public void setTitleGravity(int gravity) {
        titleGravity = gravity;
    }

    public void setItemGravity(int gravity) {
        itemGravity = gravity;
    }

    public void setOnItemClickListener(OnClickListener<AppItem> listener) {
        // Replaces the constructor's listener, so the app is no longer launched unless the new
        // listener does it.
        withOnItemClickListener(listener);
    }

    @Override
    public int getType() {
        // Every AppItem reports the same type, so FastAdapter recycles their holders among one
        // another.
        return R.layout.item_app;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_app;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        super.bindView(holder, payloads);
        LinearLayout root = (LinearLayout) holder.itemView;
        // Each property is written on every bind because a recycled holder still shows the
        // previous item's settings.
        root.setGravity(itemGravity);
        root.setMinimumHeight(itemHeight);
        root.setPadding(padding, padding, padding, padding);
        holder.icon.setImageDrawable(app.getIcon());
        // With iconSize 0 the params are left as they are, keeping whatever size the layout or an
        // earlier bind of this holder set.
        if (iconSize > 0) {
            holder.icon.getLayoutParams().width = iconSize;
            holder.icon.getLayoutParams().height = iconSize;
        }
        holder.title.setText(app._label);
        holder.title.setTextColor(textColor);
        // The size is taken in sp, as TextView.setTextSize(float) uses it, so the default 14 means
        // 14sp.
        holder.title.setTextSize(textSize);
        holder.title.setGravity(titleGravity);
        holder.title.setVisibility(labelVisible ? View.VISIBLE : View.GONE);
        holder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final View divider;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon_image);
            title = view.findViewById(R.id.title_text);
            divider = view.findViewById(R.id.divider);
        }
    }
}
