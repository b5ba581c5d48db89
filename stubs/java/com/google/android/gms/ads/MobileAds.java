package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (play-services-ads 19.x): initialisation does nothing else. */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
