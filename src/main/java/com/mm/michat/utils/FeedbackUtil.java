/*
 * Runs a bounded retry timer: waitFeedBack or immediateFeedBack posts message 0 to a Handler,
 * whose handleMessage calls the listener's onRetry, spends one retry and re-posts with the 3
 * second delay, until the count reaches zero and onFail is called instead. cleanRetry removes the
 * pending message, which is the only way to stop the chain early.
 */
package com.mm.michat.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class FeedbackUtil {

    private int waitDelay = 3 * 1000;

    /**
     * Never restored, so once it is spent every later trigger fails at once; from waitFeedBack at
     * 0s, retries fire at 3, 6 and 9s and onFail at 12s.
     */
    private int mRetryCount = 3;

    private OnFeedBackListener mListener;

    private MyHandler mHandler = new MyHandler(new WeakReference<>(this));

    public void waitFeedBack() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(0, waitDelay);
        }
    }

    public void immediateFeedBack() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    public void cleanRetry() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    private void countDownRetry() {
        mRetryCount--;
    }

    private static class MyHandler extends Handler {

        private WeakReference<FeedbackUtil> mWeakReference;

        private MyHandler(WeakReference<FeedbackUtil> reference) {
            mWeakReference = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null || mWeakReference.get() == null) {
                return;
            }

            if (mWeakReference.get().mRetryCount <= 0) {
                mWeakReference.get().mListener.onFail();
            } else {
                mWeakReference.get().mListener.onRetry();
                mWeakReference.get().countDownRetry();
                mWeakReference.get().waitFeedBack();
            }
        }
    }

    public void setOnFeedBackListener(OnFeedBackListener listener) {
        mListener = listener;
    }

    public interface OnFeedBackListener {
        void onFail();

        void onRetry();
    }
}
