/*
 * Icon-and-label adapter for recommended games. It starts empty, is filled by setData and passes
 * taps to an optional listener.
 */
package com.bp.launcher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.launcher.model.RecommendGameModel;
import com.bp.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of recommended games: icon and title; a tap is told to the listener.
 */
public class GameAdapter extends IconLabelAdapter<RecommendGameModel> {

    public interface OnItemClickListener {
        void onItemClick(RecommendGameModel game);
    }

    private OnItemClickListener listener;

    public GameAdapter() {
        super(new ArrayList<>());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents in place, keeping the same list object the base class reads, then
     * redraws the whole row.
     */
    public void setData(List<RecommendGameModel> games) {
        items.clear();
        items.addAll(games);
        notifyDataSetChanged();
    }

    @Override
    protected void bind(ImageView icon, TextView label, RecommendGameModel game) {
        ImageLoader.load(icon, game.iconPath);
        label.setText(game.title);
    }

    @Override
    protected void onItemClick(View view, RecommendGameModel game) {
        // With no listener set, taps do nothing.
        if (listener != null) listener.onItemClick(game);
    }
}
