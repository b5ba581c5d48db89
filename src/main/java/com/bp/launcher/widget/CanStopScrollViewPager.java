/*
 * A ViewPager with only the attribute constructor, so it can be inflated from layout XML. It adds
 * no behavior of its own.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabbed pager of the theme, resource and wallpaper lists.
 */
public class CanStopScrollViewPager extends ViewPager {

    public CanStopScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
