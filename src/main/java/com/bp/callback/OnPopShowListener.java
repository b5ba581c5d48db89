/*
 * A single no-argument callback that implementers use to react once a popup becomes visible.
 */
package com.bp.callback;

/**
 * Told when a popup is shown.
 */
public interface OnPopShowListener {
    void onPopShow();
}
