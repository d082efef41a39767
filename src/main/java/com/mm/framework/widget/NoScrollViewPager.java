/*
 * Turns off swipe paging and makes the single-argument setCurrentItem jump without animation.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes: pages change only through setCurrentItem, and without the
 * scrolling animation.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets page content still get its own touches.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument form is not overridden, so passing true there still animates.
        super.setCurrentItem(item, false);
    }
}
