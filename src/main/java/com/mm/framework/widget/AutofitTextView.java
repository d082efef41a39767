/*
 * Keeps a single line of text within the view's width by trying smaller text sizes. maxTextSize
 * holds the size the caller asked for. refit steps down from it one pixel at a time and applies
 * the result through super.setTextSize, so the requested size is not overwritten. Text changes,
 * width changes and newly requested sizes all call refit.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line TextView that shrinks its text size until the text fits its width (down to 8 sp),
 * and goes back to the size it was given when the text gets shorter.
 */
public class AutofitTextView extends AppCompatTextView {

    private float maxTextSize;
    private float minTextSize;
    private final TextPaint measurePaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        // This is the lower limit of 8 sp in pixels, for example 24 px at density 3.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int viewWidth) {
        // maxTextSize is read in the constructor; onTextChanged may run before it during super().
        if (viewWidth <= 0 || maxTextSize <= 0) {
            return;
        }
        // Compound padding includes the padding and any drawables beside the text.
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText() == null ? "" : getText().toString();
        // Copies the typeface and other paint settings so the measurements match what will be
        // drawn.
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        // For example, text that is 330 px wide at size 45 px with 300 px available: if the width
        // scales with the size, the loop stops near 40 px.
        while (size > minTextSize && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Skips the call when the size is already right, which avoids another layout pass.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // A newly requested size becomes the new upper bound before fitting.
        maxTextSize = getTextSize();
        refit(getWidth());
    }
}
