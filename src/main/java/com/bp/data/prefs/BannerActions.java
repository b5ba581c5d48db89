package com.bp.data.prefs;

/**
 * Banner action values that change how a banner is drawn.
 */
public class BannerActions {
    /** Banners with this action carry the badge icon. */
    public static final String BADGE_ACTION = "luckybox";
}
