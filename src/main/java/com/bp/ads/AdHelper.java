/*
 * Logs an "Ad" analytics event named "request_" plus the ad type (1, 2 or 3 from AdManager),
 * labelled with the unit id.
 */
package com.bp.ads;

import com.bp.util.Analytics;

/**
 * Records each ad request by unit and type.
 */
public class AdHelper {

    public static void logRequest(String adUnitId, int adType) {
        Analytics.logEvent("Ad", "request_" + adType, adUnitId, 0L);
    }
}
