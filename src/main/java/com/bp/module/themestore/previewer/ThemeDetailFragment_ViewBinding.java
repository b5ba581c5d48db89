/*
 * Binds the detail layout's views to ThemeDetailFragment's fields and routes clicks on the apply
 * button and the download layout to listener objects, each given this binding and the fragment.
 * The constructor looks up each view by its ID, and a missing required view fails there. unbind
 * undoes it all: it nulls every bound field, detaches both click listeners and drops the fragment
 * reference. A second unbind call throws, because target is already null.
 */
package com.bp.module.themestore.previewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bp.module.themestore.widget.ScrollViewForStoreDetail;

import com.bp.R;

/**
 * Theme detail fragment view binding
 */
public class ThemeDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings are already
     * cleared.
     */
    private ThemeDetailFragment target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View applyButtonView;
    private View downloadView;

    @UiThread
    public ThemeDetailFragment_ViewBinding(ThemeDetailFragment target, View source) {
        this.target = target;

        // Utils.findRequiredView throws IllegalStateException, carrying the given description,
        // when the ID is absent from the layout.
        target.containerPreviewer = Utils.findRequiredViewAsType(source, R.id.container_preview, "field 'containerPreviewer'", LinearLayout.class);
        target.recommendThemeBar = Utils.findRequiredView(source, R.id.recommend_theme_bar, "field 'recommendThemeBar'");
        target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        // scrollView comes from the view with ID root, while root_view comes from a different ID,
        // root_view.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollView'", ScrollViewForStoreDetail.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        // This view is bound twice: as the button field, cast to Button, and as the click source
        // for onViewClicked.
        View applyButton = Utils.findRequiredView(source, R.id.bt_wallpaper_apply, "field 'bt_wallpaper_apply' and method 'onViewClicked'");
        target.bt_wallpaper_apply = Utils.castView(applyButton, R.id.bt_wallpaper_apply, "field 'bt_wallpaper_apply'", Button.class);
        applyButtonView = applyButton;
        applyButton.setOnClickListener(new ApplyClickListener(this, target));
        target.buffer = Utils.findRequiredView(source, R.id.buffer, "field 'buffer'");
        target.actionbar_background = Utils.findRequiredView(source, R.id.actionbar_background, "field 'actionbar_background'");
        target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", ViewGroup.class);
        // The download entry is a LinearLayout, yet it takes a click listener just like the
        // button.
        View downloadButton = Utils.findRequiredView(source, R.id.ll_download, "field 'll_download' and method 'onViewClicked'");
        target.ll_download = Utils.castView(downloadButton, R.id.ll_download, "field 'll_download'", LinearLayout.class);
        downloadView = downloadButton;
        downloadButton.setOnClickListener(new DownloadClickListener(this, target));
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ThemeDetailFragment target = this.target;
        // Reading and nulling target first makes every later unbind call throw, instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerPreviewer = null;
        target.recommendThemeBar = null;
        target.rl_more = null;
        target.container = null;
        target.scrollView = null;
        target.tvRecommend = null;
        target.bt_wallpaper_apply = null;
        target.buffer = null;
        target.actionbar_background = null;
        target.actionbar_title = null;
        target.root_view = null;
        target.ll_download = null;
        target.ll_bottom = null;

        // The listeners are detached before the view references are dropped, so neither view keeps
        // its listener or the fragment alive.
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
