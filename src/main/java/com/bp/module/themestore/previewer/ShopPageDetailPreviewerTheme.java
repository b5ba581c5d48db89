/*
 * Fills the inflated preview with a theme's background picture through Glide and cancels that load
 * on dispose.
 */
package com.bp.module.themestore.previewer;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bp.R;
import com.bumptech.glide.Glide;

/**
 * Theme preview: loads the theme's background picture into previewImage, fading it in.
 */
public class ShopPageDetailPreviewerTheme extends ShopPageDetailPreviewer {
    ImageView previewImage;

    public ShopPageDetailPreviewerTheme(Activity activity, Config config) {
        super(activity, config);
        // The configured layout must contain preview_image, or previewImage is null and setTheme
        // fails.
        previewImage = view.findViewById(R.id.preview_image);
    }

    public Context getContext() {
        return activity;
    }

    public void setTheme(ThemeSource theme) {
        // Glide.with(previewImage) ties the load to the view's host. PreviewLoadListener receives
        // this previewer.
        Glide.with(previewImage).load(theme.getBgPath()).listener(new PreviewLoadListener(this))
                .into(previewImage);
    }

    @Override
    public void dispose() {
        // Glide.with on a destroyed activity throws, so the application context is used to cancel
        // whatever load still targets previewImage.
        Glide.with(activity.getApplicationContext()).clear(previewImage);
    }
}
