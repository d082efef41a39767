/*
 * Lays out children left to right, each starting two thirds of the previous child's width after
 * that child's left edge. Measuring adds the first child's full width and then each later child's
 * step, so three 30 px heads give 30 + 20 + 20 = 70 px, with left edges at 0, 20 and 40.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Heads in a row, each overlapping the one before by a third of its width (single-group faces).
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses integer math: a 30 px child steps 20, and a 31 px child also steps 20, since 62 / 3
     * truncates.
     */
    private int step(View child) {
        return child.getMeasuredWidth() * 2 / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = i == 0 ? child.getMeasuredWidth() : width + step(child);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize fits the content size, with padding added, into the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children draw in index order, so each head is drawn over the part of the previous
            // head it overlaps.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += step(child);
        }
    }
}
