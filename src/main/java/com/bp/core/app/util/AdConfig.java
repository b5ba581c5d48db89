/*
 * Static accessors that all resolve through the application singleton.
 */
package com.bp.core.app.util;

import android.content.Context;
import android.content.res.Resources;

import com.bp.BpApplication;

/**
 * The application context and resources for ad code, and per-placement ad unit strings.
 */
public class AdConfig {

    public static Context getContext() {
        return BpApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /** The string resource named after the placement, or 0 when there is none. */
    public static int getAdUnitIdRes(String placement) {
        // The identifier is resolved by name at runtime, so a placement needs a string resource
        // with exactly that name in the app's package.
        return getResources().getIdentifier(placement, "string", getContext().getPackageName());
    }
}
