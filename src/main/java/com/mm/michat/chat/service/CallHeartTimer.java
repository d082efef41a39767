/*
 * Keeps a single process-wide heartbeat for one call at a time, identified by the friend id and
 * AVRoomID of the last accepted CallHeart. startHeartTimer records the heart, opens a C2C
 * ChatService to the friend and restarts a java.util.Timer. Each tick posts message 0 to a
 * main-looper Handler, which sends the heart as a custom IM message and also posts a JSON copy
 * through UserService. stopHeartTimer(int) cancels the timer only when it is given the current
 * call's id. The timer and chat channel are static fields.
 */
package com.mm.michat.chat.service;

import android.os.Handler;
import android.os.Message;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CallHeartTimer {
    private String userId = "";
    private int callId = 0;
    CallHeart callHeart = new CallHeart();
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile CallHeartTimer mCallHeartTimer;
    public static Timer heartTimer;
    public static ChatService chatService;    // 消息IM通道


    private CallHeartTimer() {
    }

    public static CallHeartTimer getInstance() {
        // Checked twice: the outer test skips the lock once the instance exists, and the inner one
        // stops two threads that both passed the outer test from each building one.
        if (null == mCallHeartTimer) {
            synchronized (CallHeartTimer.class) {
                if (null == mCallHeartTimer) {
                    mCallHeartTimer = new CallHeartTimer();
                }
            }
        }
        return mCallHeartTimer;
    }

    /**
     * 初始化心跳
     *
     * @param heart
     */
    public synchronized void startHeartTimer(CallHeart heart) {
        KLog.d("CallHeartTimer", "startHeartTimer--callId= " + heart.AVRoomID);

        // A repeat for the same friend and room is ignored, so the running timer keeps its phase;
        // for example friendid "a" with AVRoomID 5 sent twice starts only one timer, while room 6
        // for the same friend restarts it.
        if (userId.equals(heart.friendid) && callId == heart.AVRoomID) {
            KLog.d("CallHeartTimer", "startHeartTimer 重复请求");
            return;
        }

        // Fields are updated only for a non-empty friendid. With an empty friendid the earlier
        // timer and its fields stay as they were.
        if (!StringUtil.isEmpty(heart.friendid)) {
            this.callHeart = heart;
            this.userId = heart.friendid;
            this.callId = heart.AVRoomID;
            // The channel is rebuilt before the timer restarts, so the first tick at 2 s already
            // goes to the new friend.
            initChatService(userId);
            starHeartTimer();
        } else {
            KLog.d("CallHeartTimer", "心跳发送userid为空");
            WriteLogFileUtil.writeMessageLogToSD("CallHeartTimer", "心跳发送userid为空，心跳消息没有发送");
        }

    }

    public synchronized void starHeartTimer() {
        stopHeartTimer();
        heartTimer = new Timer();
        // First tick at 2000 ms, then every 15000 ms, so heartbeats go out at about 2 s, 17 s and
        // 32 s.
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0);
                KLog.i("CallHeartTimer", "send calling heart");
            }
        }, 2000, 15000); //2 秒延迟，15秒发送一次心跳
    }

    public synchronized void stopHeartTimer(int callId) {
        // Ignores a late stop for an earlier call: while callId 5 runs, stopHeartTimer(4) only
        // logs and the heartbeat goes on.
        if (callId == this.callId) {
            KLog.d("CallHeartTimer", "stopHeartTimer--callId= " + callId);
            if (heartTimer != null) {
                heartTimer.cancel();
                heartTimer = null;
            } else {
                KLog.d("CallHeartTimer", "heartTimer == null");
            }
        } else {
            KLog.d("CallHeartTimer", "stopHeartTimer----callId不一致=" + callId);
        }
    }

    /*
     * 销毁定时器
     */
    private synchronized void stopHeartTimer() {
        // Cancels whatever the id, unlike the public overload. Neither overload clears userId or
        // callId, so after a stop a startHeartTimer with the same friend and room still counts as
        // a repeat and does not restart.
        KLog.d("CallHeartTimer", "stopHeartTimer---callId=" + callId);
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        } else {
            KLog.d("CallHeartTimer", "heartTimer == null");
        }

    }


    private synchronized void initChatService(String userId) {
        KLog.d("CallHeartTimer", "userid == " + userId);
        chatService = new ChatService(userId, TIMConversationType.C2C);
    }

    /**
     * Bound to the main looper, so every send runs on the main thread rather than on the timer
     * thread.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        public void handleMessage(Message msg) {   // handle message
            if (msg.what == 0) {
                sendCustomCallHeartMsg();
            }
            super.handleMessage(msg);
        }
    };

    public void sendCustomCallHeartMsg() {

        if (callHeart != null) {
            ChatMessage message = new CustomMessage(callHeart);
            // The message is built first because the JSON takes its MsgTime from that message's
            // timestamp.
            sendMsg(message, generateHeartJson(message.getMessage(), userId, callHeart));
        } else {
            KLog.d("CallHeartTimer", "callHeart为null 心跳消息没有发送");
            WriteLogFileUtil.writeMessageLogToSD("CallHeartTimer", "callHeart为null，心跳消息没有发送");
        }

    }

    private void sendMsg(ChatMessage message, String json) {
        // Rebuilds the channel when it is null, using the current userId.
        if (chatService == null) {
            initChatService(userId);
        }

        chatService.sendCallHeartMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.i("sendMessage onSuccess" + data);
            }

            @Override
            public void onFail(int code, String msg) {
                KLog.i("sendMessage failed  error = " + code + " msessage = " + msg);
            }
        });
        // The JSON copy is skipped when generateHeartJson returned an empty string, and its
        // callbacks ignore the outcome.
        if (!StringUtil.isEmpty(json)) {
            UserService mUser = new UserService();
            mUser.sendCallHeartjson(json, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }

    }

    private String generateHeartJson(TIMMessage message, String toId, CallHeart callHeart) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("From_Account", UserSession.getUserid());
            jsonObject.put("To_Account", toId);
            jsonObject.put("MsgTime", message.timestamp());
            jsonObject.put("UserAction", 136);
            // AVRoomID comes from the callId field, not from the callHeart argument;
            // startHeartTimer sets both together.
            jsonObject.put("AVRoomID", callId);
            jsonObject.put("CallScene", callHeart.CallScene);
            KLog.d(jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
            KLog.d(exception.getMessage());
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }
        // Reached only after an exception; the empty result makes sendMsg skip the JSON post.
        return "";
    }

}
