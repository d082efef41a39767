/*
 * Shows centered toasts through one shared Toast, changing its text instead of stacking new
 * toasts, and hides it after a delay the caller gives. A sequence counter ties each scheduled
 * cancel to its own call, so an older timer can't hide a newer message.
 */
package com.mm.michat.utils;

import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * 解决短时间内消息通知重复出现
 */
public class ToastExUtils {

    public static Toast mToast;
    private static int mShowSeq;
    public static void showToast(final String message, final int duration) {
        try {
            // 如果连续点击Toast,则多个Toast形成队列,cancel无效
            if (MiChatApplication.getContext() != null ){
                if (mToast == null) {
                    mToast= Toast.makeText(MiChatApplication.getContext(), message, Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    // 如果没有cancel,直接修改Text就可以更新Toast中的文字
                    mToast.setText(message);

                }
                mToast.show();
            }
            // Only the timer of the latest call sees seq equal to mShowSeq: with calls at 0 and
            // 500 ms and a 2000 ms duration, the toast hides at 2500 ms, not 2000. The toast is
            // built with LENGTH_SHORT, so duration only sets when cancel runs.
            final int seq = ++mShowSeq;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (seq == mShowSeq) {
                        mToast.cancel();
                    }
                }
            }, duration);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  static  void  cancelToast(){
        try{
            if (mToast  != null){
                mToast.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
