/*
 * Records the outcome of chat message sends in the message database on a background thread. Each
 * addSendMessageStatusQueue call appends a result bean to a shared static list. It then starts a
 * worker thread if sendMessageStatusFlag is true. The worker keeps calling
 * dipose_send_message_status until the list is empty. Each pass clears the flag while it runs and
 * sets it back to true when it returns. Because the add and pass methods synchronize on the
 * singleton, appends and passes over the list never interleave.
 */
package com.mm.michat.utils;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.bean.MessageSendResultBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.new_message_db.MessageDBUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发送聊天消息结果的逻辑处理
 */

public class SendMessageStatusUtils {
    /**
     * Pending results, in arrival order; the list is appended and drained under the singleton's
     * lock, but the worker checks its size without that lock.
     */
    public static List<MessageSendResultBean> messageSendResultBean = new ArrayList<MessageSendResultBean>();
    public static SendMessageStatusUtils sendMessageStatusUtils;
    String TAG = SendMessageStatusUtils.class.getSimpleName();

    /**
     * Lazily creates the one instance that all callers share; its monitor is the lock used by the
     * synchronized methods.
     */
    public static SendMessageStatusUtils getInstance() {
        if (sendMessageStatusUtils == null) {
            sendMessageStatusUtils = new SendMessageStatusUtils();
        }
        return sendMessageStatusUtils;
    }

    /**
     * False only while a pass is running. Between passes it is true, so an add at that moment
     * starts another worker thread, and the passes still run one at a time on the shared lock.
     */
    static boolean sendMessageStatusFlag = true;

    /**
     * Without an error message, the failure path writes whatever the bean holds by default into
     * ext4.
     */
    public synchronized void addSendMessageStatusQueue(ChatMessage text_Message, boolean issuccess, int tErrorCode, MsgPay pay) {

        MessageSendResultBean sendMessageResultBean = new MessageSendResultBean();
        sendMessageResultBean.setChatMessage(text_Message);
        sendMessageResultBean.setErrorCode(tErrorCode);
        sendMessageResultBean.setSendSuccess(issuccess);
        sendMessageResultBean.setMsgPay(pay);
        messageSendResultBean.add(sendMessageResultBean);
        // Starts a worker only if no pass is currently marked as running.
        dipose_send_message_status_queue();
    }

    /**
     * Same as the four-argument overload, but the error message is saved to ext4 if the send
     * failed.
     */
    public synchronized void addSendMessageStatusQueue(ChatMessage text_Message, boolean issuccess, int tErrorCode, String errorMessage, MsgPay pay) {

        MessageSendResultBean sendMessageResultBean = new MessageSendResultBean();
        sendMessageResultBean.setChatMessage(text_Message);
        sendMessageResultBean.setErrorCode(tErrorCode);
        sendMessageResultBean.setSendSuccess(issuccess);
        sendMessageResultBean.setMsgPay(pay);
        sendMessageResultBean.setErrorMessage(errorMessage);
        messageSendResultBean.add(sendMessageResultBean);
        dipose_send_message_status_queue();
    }

    /**
     * On success, the message is marked sent, plus the charged Num when a MsgPay is attached. On
     * failure, the error code and message go into the custom int and ext4 columns before the
     * message is marked failed. Each item is removed once it is handled or its update throws.
     */
    synchronized boolean dipose_send_message_status() {
        try {
            // Cleared before any item is touched, so a concurrent queue call does not start a
            // worker mid-pass.
            sendMessageStatusFlag = false;
            Iterator<MessageSendResultBean> iterator = messageSendResultBean.iterator();
            while (iterator.hasNext()) {
                MessageSendResultBean item = iterator.next();
                KLog.i(TAG, "dipose_send_message_status = " + item.isSendSuccess() + "  bean.getChatMessage():" + item.getChatMessage());
                WriteLogFileUtil.writeFileToSD(TAG, "dipose_send_message_status ---->MsgId()=" + item.getChatMessage().getMsgId() + ", MsgSeq=" + item.getChatMessage().getMsgSeq());
                WriteLogFileUtil.writeFileToSD(TAG, "dipose_send_message_status ---->MsgId()=" + item.getChatMessage().getMsgId() + ", MsgSeq=" + item.getChatMessage().getMsgSeq() + " issuccess=" + item.isSendSuccess() + " message=" + item.getChatMessage() + "  tErrorCode=" + item.getErrorCode());
                if (item.isSendSuccess()) {
                    MessageDBUtils.updateMsgSendSucc(item.getChatMessage());

                    if (item.getMsgPay() != null) {
                        WriteLogFileUtil.writeFileToSD(TAG, "dipose_send_message_status ---->MsgId() pay=" + item.getMsgPay().Num + "  tErrorCode=" + item.getErrorCode());
                        MessageDBUtils.updateMsgSendCharge(item.getChatMessage(), item.getMsgPay().Num);
                    }
                } else {
                    MessageDBUtils.updateCustomInt(item.getChatMessage(), item.getErrorCode());
                    MessageDBUtils.updateCustomExt4(item.getChatMessage(), item.getErrorMessage());
                    MessageDBUtils.updateMsgSendFail(item.getChatMessage());
                }
                //移除已经用过的TMessageBean
                iterator.remove();
            }
        } catch (Exception e) {
            // An exception ends this pass and drops the current item, which is always at the
            // head of the queue, so the worker loop moves on to the remaining items.
            WriteLogFileUtil.writeFileToSD(TAG, "dipose_send_message_status  Exception =" + e.getMessage());
            e.printStackTrace();
            if (!messageSendResultBean.isEmpty()) {
                messageSendResultBean.remove(0);
            }
        }
        // Always true, including after an exception, so the worker resets the flag to true after
        // every pass.
        return true;
    }

    synchronized void dipose_send_message_status_queue() {
        if (sendMessageStatusFlag) {
            Thread message = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stops once the list is empty; items added after that moment start a new
                    // thread through the queue method.
                    while (messageSendResultBean.size() > 0) {
                        try {
                            sendMessageStatusFlag = dipose_send_message_status();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            message.start();
        }
    }
}
