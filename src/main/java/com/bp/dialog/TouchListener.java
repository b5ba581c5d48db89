/*
 * onTouch only observes motion events, while onKey's return value reports whether the key was
 * consumed.
 */
package com.bp.dialog;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Sees every touch of a TouchDialog and may consume its keys.
 */
public interface TouchListener {
    void onTouch(MotionEvent event);

    boolean onKey(int keyCode, KeyEvent event);
}
