/*
 * Receives recommended games and replaces the search screen's game row with them.
 */
package com.bp.launcher.activity;

import com.bp.config.RecommendGameCallback;
import com.bp.launcher.model.RecommendGameModel;

import java.util.List;

/**
 * Puts the recommended games into the search screen's game row.
 */
class RecommendGamesCallback implements RecommendGameCallback<RecommendGameModel> {
    final SearchActivity activity;

    RecommendGamesCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onResult(final List<RecommendGameModel> items) {
        // Posted to the UI thread because setData redraws the row's views, and the callback's
        // thread is not fixed here.
        activity.runOnUiThread(() -> activity.gameAdapter.setData(items));
    }
}
