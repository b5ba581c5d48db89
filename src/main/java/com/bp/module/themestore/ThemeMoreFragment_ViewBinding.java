/*
 * Binds ThemeMoreFragment's list, refresh layout and ad container from source ButterKnife-style,
 * throwing if a view is missing or of the wrong type. unbind nulls them and throws if it is called
 * twice.
 */
package com.bp.module.themestore;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ThemeMoreFragment_ViewBinding implements Unbinder {
  private ThemeMoreFragment target;

  @UiThread
  public ThemeMoreFragment_ViewBinding(ThemeMoreFragment target, View source) {
    this.target = target;

    // No click listeners are bound here, so unbind has only fields to clear.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.mainAdLayout = Utils.findRequiredViewAsType(source, R.id.main_ad_layout, "field 'mainAdLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at once rather than touch the fragment
    // again.
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.mainAdLayout = null;
  }
}
