/*
 * A plain ViewPager with no behavior of its own; it only passes the inflation constructor through
 * to ViewPager.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The home screen's left pages (notifications, quick entry, music).
 */
public class LeftPageViewPager extends ViewPager {

    public LeftPageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
