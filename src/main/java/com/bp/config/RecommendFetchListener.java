/*
 * Adapts a network ResultCallback to RecommendGameCallback. Success parses the result into the
 * shared cache first, and both paths then deliver cache.recommendGames, so the callback sees
 * either fresh games or the previously cached ones.
 */
package com.bp.config;

import com.bp.launcher.model.RecommendGameModel;
import com.bp.net.http.callback.ResultCallback;

/**
 * Stores the answered games in the cache and hands the cached list on; a failure hands on what
 * the cache already holds.
 */
class RecommendFetchListener extends ResultCallback {
    final RecommendGameCache cache;
    final RecommendGameCallback<RecommendGameModel> callback;

    RecommendFetchListener(RecommendGameCache cache, RecommendGameCallback<RecommendGameModel> callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        cache.parseGames(result);
        callback.onResult(cache.recommendGames);
    }

    @Override
    public void onFailure() {
        callback.onResult(cache.recommendGames);
    }
}
