package com.bp.ads;

import com.bp.util.Analytics;

/**
 * Records each ad request by unit and type.
 */
public class AdHelper {
    public static final int TYPE_INTERSTITIAL = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_BANNER = 3;

    public static void logRequest(String adUnitId, int adType) {
        Analytics.logEvent("Ad", "request_" + adType, adUnitId, 0L);
    }
}
