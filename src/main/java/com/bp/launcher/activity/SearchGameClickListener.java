/*
 * Handles taps in the search screen's recommended game row. It logs the title with value 1, then
 * opens the game page with the game's url in a bundle.
 */
package com.bp.launcher.activity;

import android.os.Bundle;

import com.bp.launcher.adapter.GameAdapter;
import com.bp.launcher.model.RecommendGameModel;
import com.bp.util.Analytics;

/**
 * Opens a tapped recommended game in the game page.
 */
class SearchGameClickListener implements GameAdapter.OnItemClickListener {
    final SearchActivity activity;

    SearchGameClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onItemClick(RecommendGameModel game) {
        Analytics.logEvent("L_SEARCH", "Game_Click", game.title, 1L);
        Bundle bundle = new Bundle();
        // Uses the same url key as the pull-down path when it opens the game page.
        bundle.putString("url", game.url);
        activity.openActivity(GameActivity.class, bundle);
    }
}
