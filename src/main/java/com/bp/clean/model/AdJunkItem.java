/*
 * Data row extending JunkChild with ad-specific public fields and no behaviour of its own.
 */
package com.bp.clean.model;

import android.graphics.drawable.Drawable;

/**
 * Files left by an ad SDK of a package; timestamp is in milliseconds.
 */
public class AdJunkItem extends JunkChild {
    public Drawable adIcon;
    public String packageName;
    public int adType;
    public long timestamp;
}
