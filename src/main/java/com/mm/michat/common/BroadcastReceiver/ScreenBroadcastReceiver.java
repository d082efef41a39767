/*
 * Turns screen broadcasts into a shared state in MiChatApplication.isScreenOn (1 screen on, 0
 * screen off, 2 unlocked) and posts a ScreenActionEvent with the same code on the EventBus,
 * logging each case. Screen on also sends a "finish" broadcast. Screen off calls
 * InterceptCallUtils.replenishRinging, and unlock asks InterceptCallUtils to show its accept
 * activity with "ScreenOn". Other actions do nothing.
 */
package com.mm.michat.common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.event.ScreenActionEvent;
import com.mm.michat.utils.InterceptCallUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import org.greenrobot.eventbus.EventBus;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every broadcast and read only inside onReceive.
     */
    private String action = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            MiChatApplication.isScreenOn = 1;
            KLog.d("TokenListener", "isScreenOn == " + MiChatApplication.isScreenOn);
            // Implicit broadcast that reaches any receiver registered for the action "finish".
            context.sendBroadcast(new Intent("finish"));
            EventBus.getDefault().post(new ScreenActionEvent(1));//发送亮屏了的消息

            WriteLogFileUtil.writeMessageLogToSD("ScreenBroadcastReceiver", "onReceive 开屏");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            MiChatApplication.isScreenOn = 0;
            InterceptCallUtils.replenishRinging();
            EventBus.getDefault().post(new ScreenActionEvent(0));//发送锁屏了的消息
            KLog.d("TokenListener", "isScreenOn == " + MiChatApplication.isScreenOn);
            WriteLogFileUtil.writeMessageLogToSD("ScreenBroadcastReceiver", "onReceive 锁屏");
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            MiChatApplication.isScreenOn = 2;
            KLog.d("TokenListener", "isScreenOn == " + MiChatApplication.isScreenOn);
            // Unlock is the only case that goes through getInstance; the screen-off case calls a
            // static method.
            InterceptCallUtils.getInstance().showAcceptActivity("ScreenOn");
            EventBus.getDefault().post(new ScreenActionEvent(2));//发送手机解锁了的消息
            WriteLogFileUtil.writeMessageLogToSD("ScreenBroadcastReceiver", "onReceive 解锁");
        }
    }
}
