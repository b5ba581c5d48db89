package com.bp.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: label, package, activity and icon.
 */
public class App {
    public static final int TYPE_APP = 0;
    public static final int TYPE_SYSTEM = 1;

    public String _label;
    public String _packageName;
    public String _className;
    /** TYPE_APP for an installed app, TYPE_SYSTEM for one that came with the system image. */
    public int type = TYPE_APP;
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
