/*
 * Binds StaticWallpaperSetActivity's views with ButterKnife. The constructor looks up the image,
 * the apply button and the loading layout in source, and fails if any is missing or of the wrong
 * type. It also attaches ApplyClickListener to the button. unbind clears those fields and the
 * click listener, and throws if it is called a second time.
 */
package com.bp.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bp.R;
import com.bp.widget.LoadRelativeLayout;

public class StaticWallpaperSetActivity_ViewBinding implements Unbinder {
  private StaticWallpaperSetActivity target;

  private View view;

  @UiThread
  public StaticWallpaperSetActivity_ViewBinding(final StaticWallpaperSetActivity target, View source) {
    this.target = target;

    View view;
    target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    // The button is kept here so unbind can detach the listener from that same view.
    this.view = view;
    view.setOnClickListener(new ApplyClickListener(this, target));
    target.wallpaperloading = Utils.findRequiredViewAsType(source, R.id.wallpaperloading, "field 'wallpaperloading'", LoadRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticWallpaperSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWallpaper = null;
    target.btnApply = null;
    target.wallpaperloading = null;

    view.setOnClickListener(null);
    view = null;
  }
}
