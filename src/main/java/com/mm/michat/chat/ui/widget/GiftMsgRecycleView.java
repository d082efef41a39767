package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Gift grid list inside the gift pager: it keeps the touch while it scrolls, so the pager
 * around it does not take the swipe.
 */
public class GiftMsgRecycleView extends RecyclerView {

    public GiftMsgRecycleView(Context context) {
        super(context);
    }

    public GiftMsgRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
