package com.mm.michat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.framework.widget.RoundImageView;

/**
 * ImageView whose picture is clipped to a rectangle with round corners (10dp).
 */
public class OvalImageView extends RoundImageView {

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 10);
    }
}
