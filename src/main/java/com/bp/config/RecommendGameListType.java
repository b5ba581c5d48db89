/*
 * Subclassing TypeToken captures the generic List type, so Gson can deserialize its element type.
 */
package com.bp.config;

import com.bp.launcher.model.RecommendGameModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the recommended game list.
 */
class RecommendGameListType extends TypeToken<List<RecommendGameModel>> {
    RecommendGameListType(RecommendGameCache cache) {
    }
}
