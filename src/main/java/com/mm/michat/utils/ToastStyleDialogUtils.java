/*
 * Shows a ToastStyleDialog with a message, optionally with an image, and closes it on its own
 * after delayTime (2000 ms). Both show methods post one shared runnable to a main-looper Handler;
 * the runnable sends message 0, and handling it calls ToastStyleDialog.closeDialog and then
 * removes any still-pending posts of that runnable.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mm.michat.ToastStyleDialog;

public class ToastStyleDialogUtils {
    static String TAG = "ToastStyleDialogUtils";
    /**
     * Auto-close delay in milliseconds, shared by both show methods.
     */
    static int delayTime = 2000;

    /**
     * Bound to the main looper, so the close always runs on the UI thread whatever thread called
     * show.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                ToastStyleDialog.closeDialog();
                // Removing the pending posts after a close means a burst of shows closes once,
                // 2000 ms after the first: shows at 0 and 1000 ms lead to one closeDialog at 2000
                // ms, and the second timer is dropped.
                removeCallback();
            }

            super.handleMessage(msg);
        }
    };

    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * 删除队列中的实例
     */
    static void removeCallback() {
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dialog
     *
     * @param context
     * @param message
     */
    public static void show(final Context context, final String message) {
        try {
            ToastStyleDialog.Builder builder = new ToastStyleDialog.Builder(context);
            builder.setMessage(message);
            builder.create().show();
            Log.i(TAG, "mHandler = " + mHandler);
            if (mHandler != null) {
                if (runnable != null) {
                    // Each show adds another delayed post of the same runnable rather than
                    // restarting a timer.
                    mHandler.postDelayed(runnable, delayTime);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dialog
     *
     * @param context
     * @param message
     * @param imageId
     */
    public static void showWithImage(final Context context, final String message, final int imageId) {
        try {
            ToastStyleDialog.Builder builder = new ToastStyleDialog.Builder(context);
            builder.setMessage(message);
            builder.createWithImage(imageId).show();
            Log.i(TAG, "mHandler = " + mHandler);
            if (mHandler != null) {
                if (runnable != null) {
                    mHandler.postDelayed(runnable, delayTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
