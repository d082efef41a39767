/*
 * Adds a press tint to RoundImageView by handling touch events before passing them on.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * A round or rounded-corner picture (RoundImageView) that darkens while pressed.
 */
public class NewColorFilterImageView extends RoundImageView {

    public NewColorFilterImageView(Context context) {
        super(context);
    }

    public NewColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The tint is set on down only for clickable views, but up and cancel always clear
                // the filter, and that also removes a color filter set by other code.
                if (isClickable()) {
                    setColorFilter(Color.parseColor("#33000000"), PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
            default:
                break;
        }
        // The event always goes on to the superclass, so click handling is unchanged and its
        // return value is kept.
        return super.onTouchEvent(event);
    }
}
