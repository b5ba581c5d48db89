/*
 * Plain record of an app. Item.newAppItem copies its three string fields, and the icon is set
 * separately after creation.
 */
package com.bp.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: label, package, activity and icon.
 */
public class App {
    public String _label;
    public String _packageName;
    public String _className;
    /** 0 for an installed app, 1 for one that came with the system image. */
    public int type;
    /**
     * Transient, so it is left out of serialized forms and must be set again after one is read
     * back.
     */
    private transient Drawable icon;

    public String getPackageName() {
        return _packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
