/*
 * Process-wide throttle: a single timestamp is shared by all callers, and the method is
 * synchronized.
 */
package com.bp.util;

import android.os.SystemClock;

/**
 * Caps full-screen ads: at most one per MIN_INTERVAL_MS.
 */
public class AdFrequency {
    private static final long MIN_INTERVAL_MS = 30_000L;
    /**
     * -1 means none allowed yet. elapsedRealtime counts from boot, so wall-clock changes don't
     * move it.
     */
    private static long lastShown = -1;

    /** True when an ad was allowed less than MIN_INTERVAL_MS ago (skip it); else counts this one as shown. */
    public static synchronized boolean isLimited() {
        long now = SystemClock.elapsedRealtime();
        // Allowed at 100000 ms: a call at 120000 is limited, one at 130000 passes and becomes the
        // new mark.
        if (lastShown >= 0 && now - lastShown < MIN_INTERVAL_MS) {
            return true;
        }
        lastShown = now;
        return false;
    }
}
