/*
 * Keeps one process-wide list of text messages that failed with certain codes and retries them on
 * a timer. add marks a qualifying message failed and starts a Timer that posts to a main-looper
 * Handler after 5 s and then every 10 s. On each tick the handler first drops entries older than
 * MAX_RESEND_TIMEOUT, then resends each entry still marked failed. A send result either removes
 * the entry or marks it failed again for the next tick. A tick that finds the list empty stops the
 * timer, and the next add starts it again.
 */
package com.mm.michat.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.AutoSendMsgEvent;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.new_message_db.AutoSendMsgCallback;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.utils.ErrorCodeUtils;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AutoSendFailedMsg {

    List<MessageBean> msgBeans;
    /**
     * Compared with the current time in seconds minus the message timestamp. For example, a
     * message stamped 200 s ago exceeds 180 and is dropped on the next tick.
     */
    public static int MAX_RESEND_TIMEOUT = 3 * 60; // 秒
    public static AutoSendFailedMsg instance; // 单例
    private String TAG = AutoSendFailedMsg.class.getSimpleName();
    Timer sendTimer = null;

    /**
     * Lazily creates the single instance and checks again under the class lock, so concurrent
     * first calls build only one.
     */
    public static AutoSendFailedMsg getInstance() {
        if (instance == null) {
            synchronized (AutoSendFailedMsg.class) {
                if (instance == null) {
                    instance = new AutoSendFailedMsg();
                }
            }
        }
        return instance;
    }


    public void add(MessageBean messageBean,int code){
        if(messageBean == null) return;
        // Only codes that isSend accepts, and only text messages, are queued; all others are
        // ignored. A queued entry is marked failed so the next tick resends it. Adding the same
        // message twice stores it twice.
        if(isSend(code)){
            if(messageBean.getMsg_type() == MessageBigType.messageText){
                if(msgBeans == null) {
                    msgBeans = new ArrayList<>();
                }
                messageBean.setStatus(MessageStatus.msg_send_fail);
                msgBeans.add(messageBean);
                if (sendTimer == null) starTimer();
            }
        }
    }

    public void delete(MessageBean messageBean){
        if(messageBean == null) return;
        // Removes every entry that matches on msg_id, msg_seq and user_id. If nothing was ever
        // added the list is null, and the resulting exception is caught and ignored.
        try {
            Iterator<MessageBean> iter = msgBeans.iterator();
            while (iter.hasNext()) {
                MessageBean bean = iter.next();
                if (messageBean.getMsg_id().equals(bean.getMsg_id())
                        && messageBean.getMsg_seq() == bean.getMsg_seq()
                && messageBean.getUser_id().equals(bean.getUser_id())) {
                    iter.remove();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * 按 msg_id、msg_seq、user_id 匹配并更新状态
     */
    public void update(MessageBean msg,int status){
        if(msg == null) return;
        for (int k=0;k<msgBeans.size();k++){
            if (msg.getMsg_id().equals(msgBeans.get(k).getMsg_id())
                    && msg.getMsg_seq() == msgBeans.get(k).getMsg_seq()
                    && msg.getUser_id().equals(msgBeans.get(k).getUser_id())) {
                Log.i(TAG, "update status = ");
                msgBeans.get(k).setStatus(status);
            }else {
                Log.i(TAG, "no update status  ");
            }
        }
    }


    /**
     * 定时查找信息符合条件的失败信息
     * 查找当前发送时间大于初始时间的 则删除记录 如果小于则按照定时器的时间发送
     */
    public void deleteExpireMsg(){
        // A null list means nothing was ever added. An empty list ends the cycle by stopping the
        // timer and nulling it, so a later add restarts it.
        if(msgBeans == null) return;
        if (msgBeans.size() == 0) {
            stopTimer();
            Log.i(TAG, " no data  stopTimer");
            return;
        }
        try {
            Iterator<MessageBean> iter = msgBeans.iterator();
            while (iter.hasNext()) {
                MessageBean bean = iter.next();
                // Milliseconds are divided down to seconds to match the timestamp's unit.
                if((System.currentTimeMillis()/1000 - bean.getMsg_timestamp()) > MAX_RESEND_TIMEOUT){
                    Log.i(TAG, "delete expire msg");
                    iter.remove();
                }
            }
        }catch (Exception e){

        }
    }


    public void starTimer() {
        // Cancels any running timer first, so only one schedule posts ticks at a time.
        stopTimer();
        if (sendTimer == null)
            sendTimer = new Timer();
        sendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread. Posting message 0 moves the
                // list work onto the main looper.
                myHandler.sendEmptyMessage(0);
            }

        }, 5000, 10000); // 5s后执行，每10s一次

    }

    public void stopTimer(){
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
    }

    /**
     * Bound to the main looper, so each tick runs the expiry check and then the resend, in that
     * order, on the main thread.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.i(TAG, "myHandler");
                deleteExpireMsg();
                resendMsg();
            }
            super.handleMessage(msg);
        };
    };

    void resendMsg(){
        if(msgBeans == null) return;
        if (msgBeans.size() == 0){
            return;
        }

        for (int k=0;k<msgBeans.size();k++){
            Log.i(TAG, "resendMsg current status = " + msgBeans.get(k).getStatus() + ": " + msgBeans.get(k).getSummary());
            if(msgBeans.get(k).getStatus() == MessageStatus.msg_send_fail){
                MessageBean bean = msgBeans.get(k);
                // The entry is switched to sending before the call, so later ticks skip it. It is
                // picked up again only if the callback sets it back to failed.
                bean.setStatus(MessageStatus.msg_sending);
                sendMsg(bean);
            }else {
                Log.i(TAG, "resendMsg status = " + msgBeans.get(k).getStatus());
            }

        }

    }

    public void sendMsg(MessageBean messageBean){
        try{
            TextMessage message = new TextMessage(messageBean.getSummary());
            String chatId = messageBean.getUser_id();
            ChatService chatService = new ChatService(chatId, TIMConversationType.C2C);
            // On code 0 the stored message is marked sent, subscribers receive an AutoSendMsgEvent
            // and the entry is removed. Codes from PARAMETER_ERROR_CODE to NO_BIND_MOBILEPHONE
            // inclusive remove the entry without retrying. Any other code sets it back to failed
            // for the next tick.
            chatService.autoSendMessage(messageBean, message, new AutoSendMsgCallback() {
                @Override
                public void result(MessageBean messageBean,ChatMessage chatMessage,int code) {
                    Log.i(TAG, "sendMsg status = "+code);
                    if(code == 0){
                        MessageDBUtils.updateMsgSendSucc(messageBean);
                        messageBean.setStatus(MessageStatus.msg_send_succ);
                        EventBus.getDefault().post(new AutoSendMsgEvent(messageBean));
                        delete(messageBean);
                    }else {
                        Log.i(TAG, "resendMsg status = " + messageBean.getSummary() + " | " + messageBean.getStatus());
                        if(code >= ErrorCodeUtils.PARAMETER_ERROR_CODE && code <= ErrorCodeUtils.NO_BIND_MOBILEPHONE){
                            Log.i(TAG, "sendMsg delete invalid msg");
                            delete(messageBean);
                        }else {
                            update(messageBean, MessageStatus.msg_send_fail);
                        }

                    }
                    // This runs for every result, success or failure, and deletes the database
                    // record built from the returned chat message for this user.
                    MessageDBUtils.deleteOneMsg(MessageDBUtils.constructionSendMessage(chatMessage, messageBean.getUser_id(), -1));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "sendMsg status exception " + e.toString());
            // If building or starting the send throws, the entry goes back to failed so the next
            // tick retries it.
            messageBean.setStatus(MessageStatus.msg_send_fail);
        }
    }

    /**
     * Only these codes make add queue a message.
     */
    boolean isSend(int event_code){
        if(event_code ==  6013
         || event_code ==  6004
         || event_code ==  6209
         || event_code ==  6200
         || event_code ==  6012
         || event_code ==  6205
         || event_code ==  6200
         || event_code ==  6221) return true;

        return false;
    }
}
