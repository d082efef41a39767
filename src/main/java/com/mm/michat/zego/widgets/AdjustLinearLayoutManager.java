/*
 * Layout manager whose smooth scrolls run through AdjustLinearSmoothScroller, so callers can set
 * the scroll speed and the vertical snap position. The setters only store values.
 * smoothScrollToPosition first copies the stored time into the scroller's static field, then
 * builds a new scroller with the stored snap type and starts it.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

public class AdjustLinearLayoutManager extends LinearLayoutManagerWrapper {

    /**
     * Milliseconds per inch handed to the scroller. The default of 1 at 480 dpi gives 1/480 ms per
     * pixel, which is a near-instant scroll.
     */
    private float time = 1f;
    /**
     * Unset, this is 0, which equals LinearSmoothScroller.SNAP_TO_ANY.
     */
    @AdjustLinearSmoothScroller.ScrollType private int scrollType;
    public AdjustLinearLayoutManager(Context context) {
        super(context);
    }


    public AdjustLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdjustLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setTime(float time) {
        this.time = time;
    }


    public void setScrollType(@AdjustLinearSmoothScroller.ScrollType int scrollType){
        this.scrollType = scrollType;
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        // The time is static and shared by every scroller, so it has to be set before this
        // scroller starts computing its speed.
        AdjustLinearSmoothScroller.setTime(time);
        AdjustLinearSmoothScroller commandCenterSmoothScroller = new AdjustLinearSmoothScroller(recyclerView.getContext(),scrollType);
        commandCenterSmoothScroller.setTargetPosition(position);
        startSmoothScroll(commandCenterSmoothScroller);
    }
}
