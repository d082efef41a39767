/*
 * Smooth scroller whose speed comes from a class-wide milliseconds-per-inch value and whose
 * vertical snap comes from a per-instance constant. A caller sets the time through the static
 * setter before starting the scroller.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    public AdjustLinearSmoothScroller(Context context, @ScrollType int scrollType) {
        super(context);
        this.scrollType = scrollType;
    }

    /**
     * Default scroll speed in milliseconds per inch.
     */
    public static final float DEFAULT_MILLISECONDS_PER_INCH = 25f;

    /**
     * Milliseconds per inch used to compute the scroll speed.
     */
    private static float time;

    /**
     * One of SNAP_TO_ANY, SNAP_TO_START or SNAP_TO_END, fixed at construction.
     */
    private int scrollType;

    /**
     * Example: with time 25 on a 320 dpi screen, each pixel takes 25 / 320 ≈ 0.078 ms. Until
     * setTime is called, time is 0, and so is the speed.
     */
    @Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return time / displayMetrics.densityDpi;
    }

    /**
     * Static, so the value also affects scrollers that already exist.
     */
    public static void setTime(float time){
        AdjustLinearSmoothScroller.time = time;
    }


    @ScrollType
    @Override
    protected int getVerticalSnapPreference() {

        // Returns the constant given to the constructor, which decides whether the target ends at
        // the top, at the bottom or wherever it needs the least scroll.
        return this.scrollType;
    }

    @IntDef(flag = false, value = {SNAP_TO_ANY, SNAP_TO_START, SNAP_TO_END}) public @interface ScrollType {
    }
}
