/*
 * A TextView fixed at construction as a small centred 12sp tag with a single background and text
 * colour. Unlike LabelTextview, it has no selected state.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A read-only tag (label or evaluation) on the profile pages.
 */
public class LabelTextviewForUserinfo extends TextView {

    public LabelTextviewForUserinfo(Context context) {
        this(context, null);
    }

    public LabelTextviewForUserinfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 10dp on the sides and 4dp top and bottom, rounded to the nearest pixel; at density 3
        // that is 30 and 12 pixels.
        int h = (int) (10 * density + 0.5f);
        int v = (int) (4 * density + 0.5f);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setBackgroundResource(R.drawable.label_userinfo_bg);
        setTextColor(getResources().getColor(R.color.TextColorPrimary3));
    }
}
