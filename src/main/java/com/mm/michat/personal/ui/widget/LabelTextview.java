/*
 * A TextView set up as a padded, centred 14sp chip whose background and text colour follow a
 * selected flag. Callers change the flag with setIsselect and read it with isIsselect.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A tag in the label pickers: a rounded chip that shows whether it is selected.
 */
public class LabelTextview extends TextView {
    private boolean isselect = false;

    public LabelTextview(Context context) {
        this(context, null);
    }

    public LabelTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14dp on the sides and 6dp top and bottom, converted to pixels.
        int h = dp(14);
        int v = dp(6);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Applies the unselected look while the view is being built.
        setIsselect(false);
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
        // The flag and the look are changed together here, so setting the field any other way
        // would leave them out of step.
        setBackgroundResource(isselect ? R.drawable.label_select_bg : R.drawable.label_unselect_bg);
        setTextColor(getResources().getColor(isselect ? R.color.white : R.color.TextColorPrimary3));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 14dp at density 2.75 is 38.5, plus 0.5 gives 39.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
