/*
 * Mutable data row; files starts as an empty list, so callers add to it without a null check.
 */
package com.bp.clean.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache of one package with the files found in it; size is the sum of the files.
 */
public class CacheItem extends JunkChild {
    public boolean expanded;
    public String packageName;
    public Drawable icon;
    public List<JunkFile> files = new ArrayList<>();
}
