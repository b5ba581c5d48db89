/*
 * Fades in the previewer's image once Glide has a drawable ready. Both callbacks return false, so
 * Glide still delivers the resource to its target, or handles the failure itself.
 */
package com.bp.module.themestore.previewer;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bp.R;

class PreviewLoadListener implements RequestListener<Drawable> {
    final ShopPageDetailPreviewerTheme previewer;

    PreviewLoadListener(ShopPageDetailPreviewerTheme previewer) {
        this.previewer = previewer;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // previewImage can be null; the fade is then skipped, but the load result is still passed
        // on.
        if (this.previewer.previewImage != null) {
            this.previewer.previewImage.startAnimation(AnimationUtils.loadAnimation(previewer.getContext(), R.anim.preview_fade_in));
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
