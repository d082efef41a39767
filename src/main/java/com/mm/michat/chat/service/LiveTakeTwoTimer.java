/*
 * Keeps a single repeating heartbeat for a live room in a process-wide singleton that holds the
 * current LiveTakeTwoHeart. It sends that heart as a custom message every 10 seconds through a
 * ChatService aimed at SendKeepAliveMessage.keepAliveUserId in C2C mode. startLiveTakeHeartTimer
 * ignores a repeat of the current user and room; otherwise it replaces the heart and restarts a
 * java.util.Timer. Each timer tick posts to a Handler on the main looper, which does the actual
 * send. stopHeartTimer cancels the ticks, and clearHeart resets the remembered ids so the same
 * heart can be started again.
 */
package com.mm.michat.chat.service;

import android.os.Handler;
import android.os.Message;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  直播间  心跳
 *
 */
public class LiveTakeTwoTimer {
    String TAG = "LiveTakeTwoTimer";
    LiveTakeTwoHeart liveTakeTwoHeart;
    public static Timer heartTimer;
    public static ChatService chatService;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LiveTakeTwoTimer liveTakeTwoTimer;
    public static LiveTakeTwoTimer getInstance(){
        if(liveTakeTwoTimer==null){
            synchronized (LiveTakeTwoTimer.class){
                if(liveTakeTwoTimer==null) {
                    liveTakeTwoTimer = new LiveTakeTwoTimer();
                }
            }
        }
        return liveTakeTwoTimer;
    }

    private LiveTakeTwoTimer(){

    }
    private String userId = "";
    private String roomId = "";  // 房间号  每个房间号 对应一个房主的心跳

    /**
     * 功能描述 一次只能进行一次心跳检测
     */
    public synchronized void startLiveTakeHeartTimer(LiveTakeTwoHeart liveTakeTwoHeart) {
        // A heart with the same userId and roomId returns early even after stopHeartTimer, since
        // stopping keeps the ids. Only clearHeart lets the same pair start again.
        if (userId.equals(liveTakeTwoHeart.userId) && roomId.equals(liveTakeTwoHeart.roomId)) {
            KLog.d(TAG, "startHeartTimer 重复请求");
            WriteLogFileUtil.writeMessageLogToSD(TAG, "startHeartTimer 重复请求");
            return;
        }
        // The heart and ids are replaced before the empty check. With an empty userId the old
        // timer is stopped, so the new heart is not sent.
        this.liveTakeTwoHeart = liveTakeTwoHeart;
        userId = liveTakeTwoHeart.userId;
        roomId = liveTakeTwoHeart.roomId;
        if (!StringUtil.isEmpty(userId)) {
            initChatService();
            starHeartTimer();
        } else {
            stopHeartTimer();
            KLog.d(TAG, "心跳发送userid为空");
            WriteLogFileUtil.writeMessageLogToSD(TAG, "心跳发送userid为空，心跳消息没有发送");
        }
    }

    private synchronized void initChatService() {
        chatService = new ChatService(SendKeepAliveMessage.keepAliveUserId, TIMConversationType.C2C);
    }

    /**
     * 功能描述 开启心跳定时器，中断原有定时
     */
    private synchronized void starHeartTimer() {
        // The previous timer is cancelled first so ticks from an old timer do not overlap the new
        // one. The first tick comes 100 ms after scheduling, then one every 10 000 ms.
        stopHeartTimer();
        heartTimer = new Timer();
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0);
                KLog.i(TAG, "send calling heart");
            }
        }, 100, 10000L);
    }

    /**
     * The Handler is created when the singleton is built, so the application context must already
     * exist at the first getInstance call. Handing each tick to the main looper moves the send off
     * the Timer thread.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendCustomLiveHeartMsg();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 功能描述 发送心跳自定义消息
     */
    private void sendCustomLiveHeartMsg() {
        if (liveTakeTwoHeart != null) {
            sendMsg(new CustomMessage(liveTakeTwoHeart));
        } else {
            KLog.d(TAG, "callHeart为null 心跳消息没有发送");
            WriteLogFileUtil.writeMessageLogToSD(TAG, "callHeart为null，心跳消息没有发送");
        }
    }

    /**
     * * 功能描述 发送消息
     * * @param message
     */
    private void sendMsg(ChatMessage message) {
        // The ChatService is created lazily here as well, covering a send that runs before
        // startLiveTakeHeartTimer has set it.
        if(chatService == null){
            initChatService();
        }
        chatService.sendLiveTakeTwoHeartMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.i(TAG, "sendMessage onSuccess" + data);
            }

            @Override
            public void onFail(int error, String errorMsg) {
                KLog.i(TAG, "sendMessage onFailerror" + error + "---s" + errorMsg);
            }
        });
    }

    /**
     * 功能描述 停止心跳定时器
     */
    public synchronized void stopHeartTimer(){
        KLog.d(TAG, "stopHeartTimer---roomId=" + roomId);
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        } else {
            KLog.d(TAG, "heartTimer == null" );
        }
    }


    /**
     * 功能描述 清空心跳Id
     */
    public synchronized void clearHeart(){
        // Only the ids are reset; a running timer keeps sending the current heart until
        // stopHeartTimer is called.
        userId = "";
        roomId = "";
    }


}
