/*
 * Runs a repeating timer that does nothing while a call is in progress, that is, while
 * MiChatApplication.call_status is not 0. On each idle tick it starts the IM login again if the
 * last keep-alive went unacknowledged and auto-login is on. It also restarts IMEventService when
 * it is not running and counts toward the next keep-alive send. A keep-alive counts as
 * acknowledged only through a failure callback carrying ErrorCodeUtils.GET_KEEP_ALIVE_ERROR_CODE,
 * which sets isRecKeepAlive back to true. Sending clears that flag first. All state is static, so
 * every caller shares one timer and one counter.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.KeepAlive;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ErrorCodeUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器每1分钟检查一次
 * 每第3次向对方发送一条保持在线消息
 */
public class SendKeepAliveMessage {

    private static String TAG = "SendKeepAliveMessage";

    public static int TIME_DELAY = 60000;
    public static String keepAliveUserId = "keepalive_user";
    /**
     * Written by the timer thread and by the send callback, hence volatile. It starts as true, so
     * no login is attempted before the first keep-alive has gone out.
     */
    private static volatile boolean isRecKeepAlive = true;

    /**
     * Counts only idle ticks and goes back to 0 after each send. The first tick runs 1000 ms after
     * start and the next ones every 60000 ms, so with no call the first send comes on the third
     * tick, about 121 seconds in.
     */
    private static int sendKeepCount = 0;

    /**
     * True while a timer task is scheduled; sendKeepAliveMessage ignores calls while it is set.
     */
    private static boolean isSend = false;
    private static Timer CallTimer;

    /**
     * When no timer is running, stopTimer clears any leftover timer before startTimer schedules a
     * new one; stopTimer does nothing if the field is already null.
     */
    public static void sendKeepAliveMessage() {
        try {
            if (!isSend) {
                KLog.i(TAG, "sendKeepAliveMessage开始发送");
                stopTimer();
                startTimer();
            } else {
                KLog.i(TAG, "sendKeepAliveMessage正在发送");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses CallTimer if it exists. A direct call while a timer is running therefore adds a
     * second task to the same Timer.
     */
    public static void startTimer() {
        if (CallTimer == null) {
            CallTimer = new Timer();
        }
        isSend = true;

        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (MiChatApplication.call_status == 0) {
                    if (!isRecKeepAlive) {
                        // Login restarts only when the previous keep-alive has not been
                        // acknowledged by this tick and the application allows automatic IM login.
                        if (MiChatApplication.needAutoLoginToIm) {
                            KLog.d(TAG, "start login im");
                            WriteLogFileUtil.writeFileToSD(TAG, "start login im");
                            MiChatApplication.isLoginngIM = false;
                            ILIVELoginService.getInstance().LogToILVE();
                            WriteLogFileUtil.writeFileToSD("ILIVELoginService", "保持在线正在登陆LogToILVE");
                        }
                    }

                    boolean keepService = AppUtil.isServiceRunning(MiChatApplication.getContext(), IMEventService.class.getName());
                    if (!keepService) {
                        KLog.d("IMEventService 没有在运行");
                        MiChatApplication.getContext().initLockService();
                    } else {
                        KLog.d("IMEventService 正在运行");
                    }


                    sendKeepCount += 1;
                    if (sendKeepCount == 3) {

                        // Cleared before sending, so if no acknowledgement arrives within the next
                        // 60000 ms, the following idle tick starts the login again.
                        isRecKeepAlive = false;
                        sendMsg();
                        sendKeepCount = 0;

                    }

                }
            }
        }, 1000, TIME_DELAY);
    }

    /**
     * Nulling the field makes the next startTimer create a new Timer, since a cancelled Timer
     * cannot schedule tasks. isSend is reset only when a timer existed.
     */
    public static void stopTimer() {
        if (CallTimer != null) {
            CallTimer.cancel();
            CallTimer = null;
            isSend = false;
        }

    }


    /**
     * Builds a new ChatService to the fixed keepAliveUserId on every send and uses the dedicated
     * sendKeepLiveMessage path.
     */
    public static void sendMsg() {
        Log.i(TAG, "start sendMsg");
        ChatService chatService = new ChatService(keepAliveUserId, TIMConversationType.C2C);
        KeepAlive keepAlive = new KeepAlive();
        CustomMessage customMessage = new CustomMessage(keepAlive);
        chatService.sendKeepLiveMessage(customMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                // A success callback leaves isRecKeepAlive false; only the agreed failure code
                // below marks the keep-alive as received.
                Log.i(TAG, " sendMsg 1111111111");
            }

            @Override
            public void onFail(int code, String desc) {

                Log.i(TAG, "保持在线 sendMsg error=" + code + "---message=" + desc);

                // 约定的错误码表示保持在线消息已被收到
                if (ErrorCodeUtils.GET_KEEP_ALIVE_ERROR_CODE == code) {
                    WriteLogFileUtil.writeFileToSD(TAG, "OK");
                    isRecKeepAlive = true;
                    Log.i(TAG, " sendMsg ok");
                } else {
                    // Any other code leaves isRecKeepAlive false, so the next idle tick starts the
                    // login again if auto-login is on.
                    WriteLogFileUtil.writeFileToSD(TAG, "保持在线 sendMsg error=" + code + "---message=" + desc);

                }
            }
        });
    }

}
