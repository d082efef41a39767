package com.mm.michat.common.widget.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mm.michat.common.widget.marqueeview.MarqueeView;

import java.util.List;

/**
 * Vertical marquee: shows the lines of a SimpleMF one after another, sliding up every few seconds.
 */
public class SimpleMarqueeView extends ViewFlipper {
    private float textSizeSp = 0;
    private Integer textColor;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MarqueeView.slideUp(this);
    }

    /** Replaces the lines with the views of the factory. */
    public void setMarqueeFactory(SimpleMF<?> factory) {
        stopFlipping();
        removeAllViews();
        if (factory == null) {
            return;
        }
        List<TextView> views = factory.getMarqueeViews();
        for (TextView view : views) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            style(view);
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Text size of the lines, in sp. */
    public void setTextSize(float sp) {
        textSizeSp = sp;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                style((TextView) child);
            }
        }
    }

    /** Text colour of the lines. */
    public void setTextColor(int color) {
        textColor = color;
        setTextSize(textSizeSp);
    }

    private void style(TextView view) {
        if (textSizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        if (textColor != null) {
            view.setTextColor(textColor);
        }
    }

    /** Flips only when there is more than one line. */
    @Override
    public void startFlipping() {
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
