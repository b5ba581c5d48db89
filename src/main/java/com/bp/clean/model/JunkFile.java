/*
 * JunkChild subtype for files found inside a cache, carrying a type code and an icon.
 */
package com.bp.clean.model;

import android.graphics.drawable.Drawable;

/**
 * One file of a cache item, shown under it when the item is expanded. fileType 0 is a plain file.
 */
public class JunkFile extends JunkChild {
    public int fileType;
    public Drawable icon;
}
