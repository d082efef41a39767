/*
 * Image view that fixes the framework RoundImageView's corner value at 6; the shorter constructors
 * chain to the three-argument one with a null attribute set and a zero style.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.framework.widget.RoundImageView;

/**
 * ImageView with rounded corners (6 dp) for the verification head photo.
 */
public class C2RoundAngleImageView extends RoundImageView {

    public C2RoundAngleImageView(Context context) {
        this(context, null);
    }

    public C2RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public C2RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 6);
    }
}
