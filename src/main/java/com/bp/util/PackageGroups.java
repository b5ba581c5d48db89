/*
 * Builds a new map on every call. Four folder names map to fixed package lists, and one list also
 * gets the running app's own package.
 */
package com.bp.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Known packages by folder name, for the automatic desktop folders.
 */
public class PackageGroups {

    /** Group name to package names; "Personalization" also holds this app. */
    public static HashMap<String, List<String>> getGroups(Context context) {
        // A HashMap, so groups come back in no fixed order.
        HashMap<String, List<String>> groups = new HashMap<>();
        // Arrays.asList lists are fixed-size: entries can be replaced but not added or removed.
        groups.put("Google", Arrays.asList("com.google.android.gm", "com.google.android.youtube",
                "com.google.android.apps.maps", "com.android.chrome", "com.google.android.apps.photos",
                "com.google.android.apps.docs", "com.android.vending"));
        groups.put("Social", Arrays.asList("com.facebook.katana", "com.whatsapp", "com.instagram.android",
                "com.twitter.android", "com.facebook.orca", "com.snapchat.android"));
        groups.put("Tools", Arrays.asList("com.android.calculator2", "com.android.deskclock",
                "com.android.calendar", "com.android.settings", "com.android.documentsui"));
        // Copied into an ArrayList because the app's package is appended, so this is the only
        // growable list.
        List<String> personal = new ArrayList<>(Arrays.asList("com.android.wallpaper.livepicker",
                "com.android.themes"));
        // Uses the running app's package id, whatever it was built with.
        personal.add(context.getPackageName());
        groups.put("Personalization", personal);
        return groups;
    }
}
