/*
 * Feeds loaded recommendations into the pull-down activity's list and adapter, then marks the
 * activity as loaded.
 */
package com.bp.launcher.activity;

import com.bp.loader.PullDownLoader;
import com.bp.model.PullDownModel;

import java.util.List;

/**
 * Puts the loaded recommendations into the pull-down list.
 */
class PullDownDataListener implements PullDownLoader.Callback {
    final PullDownActivity activity;

    PullDownDataListener(PullDownActivity pullDownActivity) {
        activity = pullDownActivity;
    }

    @Override
    public void onLoaded(List<PullDownModel> list) {
        // Adds after the items already there, so each further callback appends rather than
        // replaces.
        activity.items.addAll(list);
        activity.adapter.notifyDataSetChanged();
        activity.loaded = true;
    }
}
