package com.mm.michat.zego.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages up and down (one live room a page): touches are turned by 90 degrees
 * before the pager sees them, and every page is moved from the horizontal to the vertical
 * position (the caller's own PageTransformer still runs after that). Sliding can be switched off.
 */
public class VerticalViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Wraps the transformer so the pages are first placed vertically. */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer(transformer), pageLayerType);
    }

    /** forbid: no sliding to another page. */
    public void forbidSlide(boolean forbid) {
        mCanScroll = !forbid;
    }

    /** scroll: sliding allowed. */
    public void setScroll(boolean scroll) {
        mCanScroll = scroll;
    }

    /** Maps a vertical touch to the horizontal one the pager understands (and back). */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return ev;
        }
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Give the children the event as it was.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /** Cancels the horizontal offset of a page and moves it vertically instead. */
    private static class VerticalTransformer implements PageTransformer {
        private final PageTransformer mInner;

        VerticalTransformer(PageTransformer inner) {
            mInner = inner;
        }

        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
            if (mInner != null) {
                mInner.transformPage(page, position);
            }
        }
    }
}
