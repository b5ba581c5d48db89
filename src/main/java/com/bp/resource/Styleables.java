package com.bp.resource;

import com.bp.R;

/**
 * Attribute arrays of the app's own views, read by index.
 */
public class Styleables {
    /** android:max, progress, secondaryProgress (not read), then the cpb_* attributes in index order 3..10. */
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
}
