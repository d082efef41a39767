package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position, and whether the user's finger moved it, to one
 * listener (the marriage detail page fades its title bar with it).
 */
public class BlindObservableScrollView extends ScrollView {

    /** Told every scroll change: the new offsets and whether a touch is in progress. */
    public interface ScrollViewListener {
        void onScroll(int l, int t, boolean isSlideByUser);
    }

    private ScrollViewListener scrollViewListener;
    private boolean touching;

    public BlindObservableScrollView(Context context) {
        super(context);
    }

    public BlindObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlindObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(l, t, touching);
        }
    }
}
