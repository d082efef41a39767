package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text has a dark rim around it (the gift count "x12"), so it reads on any
 * background.
 */
public class StrokeTextView extends TextView {

    private static final int STROKE_COLOR = Color.parseColor("#CC000000");

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A centred shadow with a small radius draws as a rim around each letter.
        setShadowLayer(4f, 0f, 0f, STROKE_COLOR);
    }
}
