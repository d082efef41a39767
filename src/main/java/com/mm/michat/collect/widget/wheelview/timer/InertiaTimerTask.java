/*
 * Animates a fling on a WheelView, one step per run: each run moves the wheel's total scroll
 * offset by a hundredth of the current velocity, brings the velocity 20 closer to zero, and posts
 * message 1000 to the view's handler. Once the speed is 20 or less, it calls cancelFuture on the
 * view and posts 2000 instead. When the wheel does not loop, it stops the offset at the first and
 * last item and sends it back with a velocity of 40.
 */
package com.mm.michat.collect.widget.wheelview.timer;

import com.mm.michat.collect.widget.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动的实现类
 */
public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;
    private final WheelView mWheelView;
    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView,float velocityY){
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE means the first run has not happened yet, so the first run clamps the
        // start velocity.
        this.mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if(mCurrentVelocityY == Integer.MAX_VALUE){
            // The start speed is capped at 2000 either way, e.g. 3500 becomes 2000 and -2500
            // becomes -2000.
            if(Math.abs(mFirstVelocityY) > 2000F){
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            }else{
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // For example, a velocity of 2000 gives 20 per run, and a positive velocity lowers
        // totalScrollY.
        int dy = (int)(mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // Bounds are offsets from the start position, e.g. start 2, item height 50, 10 items:
            // top -100 and bottom 350.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, the bound becomes the offset from before this
            // step, so the check below puts the wheel back there.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top){
                top = mWheelView.getTotalScrollY() + dy;
            }else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom)
                bottom = mWheelView.getTotalScrollY() + dy;
            if (mWheelView.getTotalScrollY() <= top) {
                // Trace: 40 decays to 20 below, so the next run finds a speed of 20 and stops.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if(mCurrentVelocityY < 0.0F){
            mCurrentVelocityY += 20F;
        }else{
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
