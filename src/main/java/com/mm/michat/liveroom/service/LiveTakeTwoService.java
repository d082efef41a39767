/*
 * Started service that sends a periodic heartbeat message for a two-person live session; onBind
 * returns null, so it cannot be bound. Each start command with an intent first creates a
 * ChatService for the C2C conversation with SendKeepAliveMessage.keepAliveUserId, then reads the
 * LiveTakeTwoHeart extra and restarts the timer. The timer thread posts message 0 to a main-looper
 * handler, which wraps the stored heart in a CustomMessage and sends it through that ChatService.
 * onDestroy cancels the timer, which ends the heartbeat.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

public class LiveTakeTwoService extends Service {
    /**
     * Intent extra key under which the LiveTakeTwoHeart parcelable is passed.
     */
    public static String LIVEHEART = "LiveTakeTwoService";
    String TAG = "LiveTakeTwoService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return  null;
    }


    @Override
    public void onDestroy() {
        stopHeartTimer();
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all setup. InitsendMsg must run before the timer starts, because
        // every tick sends through chatService.
        if (intent != null) {
            InitsendMsg();
            liveTakeTwoHeart = (LiveTakeTwoHeart) intent.getParcelableExtra(LIVEHEART);
            starHeartTimer(liveTakeTwoHeart.type);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    Timer heartTimer = null;
    ChatService chatService = null;

    void InitsendMsg() {
        chatService = new ChatService(SendKeepAliveMessage.keepAliveUserId, TIMConversationType.C2C);
    }

    /**
     * Ticks from the Timer thread are routed here so each send runs on the main thread; what
     * values other than 0 are ignored.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sendCustomLiveHeartMsg();
            }
            super.handleMessage(msg);
        }
    };
    LiveTakeTwoHeart liveTakeTwoHeart;


    public void sendCustomLiveHeartMsg() {
        CustomMessage msg;
        // With no heart payload the tick sends nothing.
        if (liveTakeTwoHeart != null) {
            msg = new CustomMessage(liveTakeTwoHeart);
        } else {
            return;
        }
        sendMsg(msg);
    }

    private void sendMsg(ChatMessage mMessage) {
        chatService.sendLiveTakeTwoHeartMessage(mMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                Log.i(TAG, "sendMessage onSuccess" + data);
                WriteLogFileUtil.writeFileToSD(TAG,"start send live heart onSuccess");
            }
            @Override
            public void onFail(int errCode, String errMsg) {
                WriteLogFileUtil.writeFileToSD(TAG,"start send live heart onFail");
                Log.i(TAG, "sendMessage failed  error = " + errCode + " msessage = " + errMsg);
            }
        });
    }

    /**
     * Safe to call repeatedly; cancel stops future runs, and nulling lets starHeartTimer tell that
     * no timer is running.
     */
    public void stopHeartTimer() {
        if (heartTimer != null) {
                heartTimer.cancel();
                heartTimer = null;
        }
    }

    /**
     * Any existing timer is cancelled first, so a new start command replaces the schedule instead
     * of adding to it. Types 0 and 1 both fire 100 ms after start and then every 10000 ms (about
     * 0.1 s, 10.1 s, 20.1 s), differing only in the log text; any other type schedules nothing.
     */
    public void starHeartTimer(int type) {
        stopHeartTimer();
        heartTimer = new Timer();
        if (type == 0) {
            heartTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    myHandler.sendEmptyMessage(0);
                    WriteLogFileUtil.writeFileToSD(TAG,"start send taketwo live heart");
                    Log.i(TAG,"send live  heart");
                }
            }, 100, 10000);
        }
        if(type == 1){
            heartTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    myHandler.sendEmptyMessage(0);
                    WriteLogFileUtil.writeFileToSD(TAG,"start send live heart");
                    Log.i(TAG,"send live  heart");
                }
            }, 100, 10000);
        }

    }
}
