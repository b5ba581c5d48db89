/*
 * Thin wrappers over Glide that differ only in which object scopes the request, and whether a
 * placeholder is set.
 */
package com.bp.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images (remote, file or asset URLs, GIFs included) into views with Glide.
 */
public class ImageLoader {

    public static void load(ImageView view, String url) {
        // Glide.with(view) scopes the load to the view's host.
        Glide.with(view).load(url).into(view);
    }

    public static void load(Context context, ImageView view, String url) {
        // Scoped to the given context rather than the view.
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, ImageView view, String url, int placeholderRes) {
        // The same resource shows while loading and stays if the load fails.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }
}
