// Stand-in for RangeSeekBar 2.x's OnRangeChangedListener (not served).
package com.jaygoo.widget;

/** Told of value changes and drags of a RangeSeekBar. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
