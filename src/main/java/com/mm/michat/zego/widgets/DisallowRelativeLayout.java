package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that keeps its touches: while a finger is on it, parents (the room's pager and
 * drawer) may not take the gesture, so the anchor label can be dragged.
 */
public class DisallowRelativeLayout extends RelativeLayout {

    public DisallowRelativeLayout(Context context) {
        super(context);
    }

    public DisallowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisallowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
