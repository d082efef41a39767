package com.mm.michat.collect.widget.slideConfig;

import android.support.v7.widget.RecyclerView;

/**
 * Card swipe events of SlideLayoutManager. direction is ItemTouchHelper.LEFT (4) or RIGHT (8).
 */
public interface OnSlideListener {

    /**
     * The top card is being dragged: ratio is the drag over the swipe threshold, positive to the
     * left and negative to the right; alpha is 1 minus its size.
     */
    void onSliding(RecyclerView.ViewHolder viewHolder, float ratio, float alpha, int direction);

    /** The top card left the stack; isAuto is true when it was thrown by code, not by hand. */
    void onSlided(RecyclerView.ViewHolder viewHolder, int direction, boolean isAuto);

    /** A thrown card starts flying out for duration ms. */
    void onAnimationStart(long duration, boolean isLeft);

    /** A swipe was refused (nothing left to swipe). */
    void onBanSlide();
}
