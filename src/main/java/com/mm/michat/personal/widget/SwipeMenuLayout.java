/*
 * Lays out a row whose first child fills the row's width, with the remaining children placed one
 * after another to its right, outside the visible bounds. A horizontal drag scrolls the whole row
 * by scrollX, kept within 0 to menuWidth, which shows the menu. On release the row snaps fully
 * open or fully closed through the Scroller, and computeScroll advances that animation frame by
 * frame. onMeasure sets menuWidth, and the touch handlers and smoothOpen then read it.
 */
package com.mm.michat.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children form a menu at its right,
 * shown by swiping left. smoothClose slides it back.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Holds the running snap animation; computeScroll reads it.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Sum of the visible menu children's widths, recomputed on every measure; it is the largest
     * allowed scrollX.
     */
    private int menuWidth;
    private float downX, lastX;
    /**
     * Set once the finger has moved past touchSlop, so a release after a swipe is not treated as a
     * click.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the first child sets the row height; the menu children are then forced to that
            // height.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // An UNSPECIFIED width lets each menu child take its natural width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With a 1080px row and menu children 200 and 160 wide, menuWidth is 360; the content
            // spans 0-1080 and the menu spans 1080-1280 and 1280-1440.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + w, child.getMeasuredHeight());
            left += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once horizontal movement exceeds the slop, this view takes the gesture and stops
                // the parent list from intercepting the rest of it.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on DOWN makes later MOVE and UP events come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                // dx is positive when the finger moves left: scrollX 100 with the finger moving
                // from 500 to 470 gives dx 30 and scrollX 130, clamped to [0, menuWidth].
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(Math.max(0, Math.min(menuWidth, getScrollX() + dx)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half the menu: with menuWidth 360, a release at 181 opens and a release
                // at 180 closes.
                if (getScrollX() > menuWidth / 2) {
                    smoothOpen();
                } else {
                    smoothClose();
                }
                // A click fires only on a real UP without a drag, never on CANCEL.
                if (!dragging && ev.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void smoothOpen() {
        // Animates only the remaining distance, so a half-open menu finishes from where it is.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0);
        invalidate();
    }

    /** Slides the menu closed. */
    public void smoothClose() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; invalidating again keeps frames coming until the Scroller reports
        // it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
