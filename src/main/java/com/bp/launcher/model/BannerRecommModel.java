/*
 * Plain banner record. action and previewPath come from the server, while nativeAd, being
 * transient, exists in memory only.
 */
package com.bp.launcher.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One home-screen banner from the content server, or a native ad page (isAd).
 */
public class BannerRecommModel {
    public boolean isAd;
    public transient UnifiedNativeAd nativeAd;
    public String action;
    public String previewPath;
}
