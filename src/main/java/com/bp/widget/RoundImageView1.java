package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded icon of the native ad views.
 */
public class RoundImageView1 extends RoundImageView {

    public RoundImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
