/*
 * Icon-and-label adapter for pull-down recommendations; it shows each item's recomPath picture and
 * its title, and passes taps to an optional listener.
 */
package com.bp.launcher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.model.PullDownModel;
import com.bp.util.ImageLoader;

import java.util.List;

/**
 * The pull-down recommendations: picture and title; a tap is told to the listener.
 */
public class PullDownAdapter extends IconLabelAdapter<PullDownModel> {

    public interface OnItemClickListener {
        void onItemClick(PullDownModel item);
    }

    private OnItemClickListener listener;

    /**
     * Holds the caller's list itself, so items added to it appear once notifyDataSetChanged is
     * called.
     */
    public PullDownAdapter(List<PullDownModel> items) {
        super(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(ImageView icon, TextView label, PullDownModel item) {
        ImageLoader.load(icon, item.recomPath);
        label.setText(item.title);
    }

    @Override
    protected void onItemClick(View view, PullDownModel item) {
        // With no listener set, taps do nothing.
        if (listener != null) listener.onItemClick(item);
    }
}
