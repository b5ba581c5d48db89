/*
 * Ties Glide's request pausing to the grid's scroll state through the fragment's own Glide request
 * manager.
 */
package com.bp.module.themestore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Pauses the theme grid's image loads while it flings and resumes them when it settles.
 */
class ThemeMoreScrollListener extends RecyclerView.OnScrollListener {
    final ThemeMoreFragment fragment;

    ThemeMoreScrollListener(ThemeMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the settling (fling) state pauses; idle and finger dragging both resume, so images
        // still load while the user drags slowly.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(fragment).pauseRequests();
        } else {
            Glide.with(fragment).resumeRequests();
        }
    }
}
