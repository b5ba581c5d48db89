/*
 * Contract for a preview: getView supplies the view to show, and dispose ends its pending work.
 * Taps are reported through the nested callback.
 */
package com.bp.module.themestore.previewer;

import android.view.View;

/**
 * A full-screen preview shown at the top of the detail page.
 */
public interface Previewer {
    View getView();

    /** Stops pending image loads; called when the page goes away. */
    void dispose();

    /**
     * Told when the preview is tapped.
     */
    interface OnPreviewListener {
        void onPreviewClick();
    }
}
