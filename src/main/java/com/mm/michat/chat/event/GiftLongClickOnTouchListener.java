/*
 * Turns touches into a two-code callback. Pressing down schedules code 1 after 500 ms; releasing
 * or cancelling sends code 2 and drops the pending code 1.
 */
package com.mm.michat.chat.event;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.common.callback.CommonClickCallback;

/**
 * 功能描述：送礼界面连击事件
 */

public class GiftLongClickOnTouchListener implements View.OnTouchListener {
    private CommonClickCallback callback;
    /**
     * Created with no arguments, so it is bound to the looper of the thread that builds the
     * listener.
     */
    final Handler handler = new Handler();
    private View view;
    public GiftLongClickOnTouchListener(CommonClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Kept so the delayed runnable reports the view that was pressed.
            view = v;
            handler.postDelayed(mLongPressed, 500);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (callback != null){
                callback.onclick(2,v);
            }
            // A release before 500 ms gives only code 2. A release after that gives code 1 first,
            // then code 2.
            handler.removeCallbacks(mLongPressed);
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }

    final Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            if (callback != null){
                callback.onclick(1,view);
            }
        }
    };

}
