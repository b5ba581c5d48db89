/*
 * Stores each loaded PullDownModel in the activity and clears canLoad, holding further loads.
 */
package com.bp.launcher.activity;

import com.bp.loader.LuckyBoxLoader;
import com.bp.model.PullDownModel;

/**
 * Keeps the drawn recommendation for the result panel and holds further loads until it is shown.
 */
class LuckyDataListener implements LuckyBoxLoader.Callback {
    final LuckyBoxActivity activity;

    LuckyDataListener(LuckyBoxActivity luckyBoxActivity) {
        activity = luckyBoxActivity;
    }

    @Override
    public void onLoaded(PullDownModel model) {
        // A null result changes nothing: the last model stays and canLoad keeps its value.
        if (model != null) {
            activity.luckyModel = model;
            activity.canLoad = false;
        }
    }
}
