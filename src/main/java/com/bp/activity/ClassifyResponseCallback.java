/*
 * Parses the answer as a JSON list of ClassifyModel, appends it to the activity's classifyModels
 * and refreshes the adapter, which holds that same list once ClassifyLayoutRunnable has run.
 */
package com.bp.activity;

import com.bp.model.ClassifyModel;
import com.bp.net.http.callback.ResultCallback;
import com.bp.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Adds the answered classify entries to the activity's list and shows them.
 */
class ClassifyResponseCallback extends ResultCallback {
    final ActClassifyActivity activity;

    ClassifyResponseCallback(ActClassifyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String result) {
        try {
            List<ClassifyModel> list = new Gson().fromJson(result, new TypeToken<List<ClassifyModel>>() { }.getType());
            if (list != null) {
                // Appends rather than replaces, so a repeated answer adds its entries again; a
                // null parse result or a JSON error leaves the list untouched.
                activity.classifyModels.addAll(list);
                activity.classifyAdapter.notifyDataSetChanged();
            }
        } catch (JsonParseException e) {
            Logger.error(e);
        }
    }

    @Override
    public void onFailure() {
        Logger.warn("classify list failed");
    }
}
