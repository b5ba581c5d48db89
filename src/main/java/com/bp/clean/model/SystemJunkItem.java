/*
 * Row carrying an icon and a nested Info whose type field is changed through getInfo, since the
 * Info instance itself is final.
 */
package com.bp.clean.model;

import android.graphics.drawable.Drawable;

/**
 * System cache (info type 0) or leftovers of an uninstalled app (info type 1).
 */
public class SystemJunkItem extends JunkChild {
    public Drawable icon;
    private final Info info = new Info();

    public Info getInfo() {
        return info;
    }

    /**
     * Kind of system junk.
     */
    public static class Info {
        public int type;
    }
}
