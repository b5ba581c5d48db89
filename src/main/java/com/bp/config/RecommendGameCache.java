/*
 * Keeps one process-wide list of recommended games that is filled from a server reply.
 * loadRecommendGames sends a game list request with the app's package name and a type string from
 * resources. The reply goes to a RecommendFetchListener that holds this cache and the caller's
 * callback. parseGames turns a JSON array into models and replaces the list contents.
 */
package com.bp.config;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.network.ApiRequest;
import com.bp.data.network.GameListRequest;
import com.bp.launcher.model.RecommendGameModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendGameCache {
    List<RecommendGameModel> recommendGames = new ArrayList<RecommendGameModel>();
    String packageName;
    private static RecommendGameCache instance;

    private RecommendGameCache() {
    }

    private void fetchFromServer(final RecommendGameCallback<RecommendGameModel> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pkgName", BpApplication.getInstance().getPackageName());
        String type = BpApplication.getInstance().getResources().getString(R.string.emoji);
        params.put("type", type);
        ApiRequest request = new GameListRequest();
        request.setParams(params);
        request.execute(new RecommendFetchListener(this, callback));
    }

    /**
     * Creates the single instance on the first call, and every later call returns that same
     * object.
     */
    public static RecommendGameCache getInstance() {
        if (instance == null) {
            instance = new RecommendGameCache();
        }
        return instance;
    }

    public void loadRecommendGames(
            final RecommendGameCallback<RecommendGameModel> callback) {
        fetchFromServer(callback);
    }

    public void parseGames(final String json) {
        Gson gson = new Gson();
        List<RecommendGameModel> games = gson.fromJson(json,
                new RecommendGameListType(this).getType());
        // A null or empty parse result leaves the earlier list as it is, so an empty reply never
        // clears games already held.
        if (games != null && games.size() > 0) {
            this.recommendGames.clear();
            this.recommendGames.addAll(games);
        }
    }
}
