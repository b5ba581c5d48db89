/*
 * Each event becomes one info log line, for example "event store/click/theme/1".
 */
package com.bp.util;

/**
 * Records each analytics event to the log.
 */
public class Analytics {

    public static void logEvent(String category, String action, String label, long value) {
        Logger.info("event " + category + "/" + action + "/" + label + "/" + value);
    }
}
