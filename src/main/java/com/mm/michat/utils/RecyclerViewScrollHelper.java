/*
 * Smooth-scrolls a RecyclerView so that the target item lines up with the list's start edge
 * instead of stopping as soon as it becomes visible. Only LinearLayoutManager and its subclasses
 * are handled; with any other layout manager the call does nothing.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewScrollHelper {
    public static void scrollToPosition(RecyclerView recyclerView, int targetPosition) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            TopSmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(targetPosition);
            manager.startSmoothScroll(smoothScroller);
        }

    }

    /**
     * Returning SNAP_TO_START on both axes makes the scroll end with the target's top or left edge
     * at the list's start, whichever way the list is oriented.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

    }
}
