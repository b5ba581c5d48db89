/*
 * Turns millisecond durations into minute-second text.
 */
package com.bp.core.support;

import java.util.Locale;

/**
 * Track lengths as text.
 */
public class TimeFormatter {

    /** Milliseconds as m:ss, for example 125000 as "2:05". */
    public static String format(int durationMs) {
        // Integer division drops leftover milliseconds, and minutes are not wrapped into hours, so
        // 3725000 gives "62:05".
        int seconds = durationMs / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
