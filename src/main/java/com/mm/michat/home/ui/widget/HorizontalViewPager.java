/*
 * ViewPager that refuses to take over a drag whose vertical distance from the touch-down point is
 * larger than its horizontal distance, leaving such gestures to the child pages.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the short video player that only takes mostly horizontal drags, so vertical
 * gestures reach the video pages.
 */
public class HorizontalViewPager extends ViewPager {
    private float downX;
    private float downY;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100, 100) and a move to (110, 130) give dy 30 against dx 10,
                // so the pager lets the child keep the drag; a tie goes to the pager.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    return false;
                }
                break;
            default:
                break;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
