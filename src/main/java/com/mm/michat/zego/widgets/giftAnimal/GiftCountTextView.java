package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "x N" count of a gift: bold italic, and it pops (grows and settles) when the count goes up.
 */
public class GiftCountTextView extends TextView {

    private static final int POP_DURATION = 300;

    public GiftCountTextView(Context context) {
        this(context, null);
    }

    public GiftCountTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD_ITALIC);
    }

    /** Shows "x" + count with the pop animation. */
    public void setCount(int count) {
        setText("x" + count);
        animate().cancel();
        setScaleX(1.6f);
        setScaleY(1.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(POP_DURATION).start();
    }
}
