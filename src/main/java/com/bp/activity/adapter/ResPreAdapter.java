/*
 * Supplies the main pager's pages from a list of WallpaperModel: view type 0 for a wallpaper and 1
 * for every other type. Wallpaper pages load guidePath into an ImageView. Ad pages start a native
 * ad load when their holder is created and bind nothing, so a recycled ad holder keeps the ad it
 * first got. setData keeps the given list itself, which lets ActMainActivity append ad pages and
 * notify a range.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.ads.AdManager;
import com.bp.model.WallpaperModel;
import com.bp.util.ImageLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the main screen: a wallpaper (type 0) or a native ad with a cover over it.
 */
public class ResPreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List items = new ArrayList();

    public ResPreAdapter(Context context) {
        this.context = context;
    }

    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((WallpaperModel) items.get(position)).type == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            // The root of item_res_pre must be an ImageView, because onBindViewHolder casts
            // itemView to one.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_res_pre, parent, false)) { };
        }
        GoogleAdHolder holder = new GoogleAdHolder(inflater.inflate(R.layout.item_res_ad, parent, false));
        // The holder is the load's callback, so its headline is filled in whenever the load
        // finishes.
        AdManager.loadNativeAd(context, context.getString(R.string.main_native_ad), holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoogleAdHolder) {
            // Ad holders are filled by their own load, not by their position in the list.
            return;
        }
        ImageLoader.load(context, (ImageView) holder.itemView, ((WallpaperModel) items.get(position)).guidePath);
    }

    /**
     * An ad page; its cover hides the ad until the page is selected.
     */
    public static class GoogleAdHolder extends RecyclerView.ViewHolder implements AdManager.AdLoadCallback {
        public View coverView;
        final TextView headline;

        GoogleAdHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ad_cover);
            headline = itemView.findViewById(R.id.ad_headline);
        }

        @Override
        public void onAdLoaded(UnifiedNativeAd ad) {
            headline.setText(ad.getHeadline());
        }

        @Override
        public void onAdFailed(int reason) {
            // A failed load shows the main_ad_failed text in place of a headline; the error code
            // is dropped.
            headline.setText(R.string.main_ad_failed);
        }
    }
}
