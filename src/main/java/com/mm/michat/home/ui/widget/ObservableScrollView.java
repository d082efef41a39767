package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the profile pages that reports its scroll position to one listener. A mark
 * height (header, page and tab bar) caps how far it scrolls.
 */
public class ObservableScrollView extends ScrollView {

    /** Told every scroll change: the new offsets and whether a touch is in progress. */
    public interface ScrollViewListener {
        void onScroll(int l, int t, boolean isTouch);
    }

    private ScrollViewListener scrollViewListener;
    private boolean touching;
    /** Height of the content that may be scrolled through; 0 means no cap. */
    private int markHeight;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public void setMarkHeight(int markHeight) {
        this.markHeight = markHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (markHeight > 0) {
            int max = Math.max(0, markHeight - getHeight());
            if (t > max) {
                scrollTo(l, max);
                return;
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(l, t, touching);
        }
    }
}
