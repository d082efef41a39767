package com.mm.framework.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Text button with a rounded background. When the layout gives no background, it gets a
 * GradientDrawable whose corner radius is half the height, so it draws as a pill; callers may
 * read that drawable back and change its colour.
 */
public class RoundButton extends AppCompatTextView {

    private GradientDrawable roundBackground;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            roundBackground = new GradientDrawable();
            roundBackground.setShape(GradientDrawable.RECTANGLE);
            roundBackground.setColor(0x00000000);
            setBackground(roundBackground);
        }
        if (attrs == null) {
            setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius follows the height; only the default background is touched.
        if (roundBackground != null && getBackground() == roundBackground) {
            roundBackground.setCornerRadius(h / 2f);
        }
    }
}
