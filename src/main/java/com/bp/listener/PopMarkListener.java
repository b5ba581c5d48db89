/*
 * Both callbacks take no arguments, so implementers keep any popup state themselves.
 */
package com.bp.listener;

/**
 * Told when the rating popup is shown and dismissed.
 */
public interface PopMarkListener {
    void onPopDismiss();

    void onPopShow();
}
