/*
 * Sends a revoke notice for an already-sent message in a one-to-one chat. Once the service
 * confirms it, the original is marked as revoked in local storage and a CancelMessageEvent is
 * broadcast. The public sendRevokeMsg builds a custom message carrying the current user id and the
 * original's id, timestamp and sequence. It stores a ChatService for the peer in a static field
 * and then calls the four-argument overload, which sends through that field. If the send fails, a
 * toast is shown and the error goes to SendMessage.parseData.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.utils.ToastUtil;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

public class RevokeMessage {
    private static String TAG = "RevokeMessage";

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT, MSG_TYPE_REVOKE
    }

    static RevokeMessage sendMessage = null;

    private static ChatService chatService;

    public static RevokeMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new RevokeMessage();
        }
        return sendMessage;
    }

    //在线发送撤回消息
    public void sendRevokeMsg(MessageBean messageBean) {
        // Long.parseLong throws NumberFormatException for a non-numeric message id. Nothing here
        // catches it, so the exception reaches the caller before anything is sent.
        long msgId = Long.parseLong(messageBean.getMsg_id());
        long msgTime = messageBean.getMsg_timestamp();
        long msgseq = messageBean.getMsg_seq();
        // Static and overwritten on each call; both private overloads send through it, so it must
        // be set first.
        chatService = new ChatService(messageBean.getUser_id(), TIMConversationType.C2C);
        CustomMessage chatMessage = new CustomMessage(UserSession.getUserid(), "", msgId, msgTime, msgseq);
        sendRevokeMsg(chatMessage, Enum_MSG_TYPE.MSG_TYPE_REVOKE, messageBean, new ChatNoMoneyCallBack() {
            @Override
            public void noMonkey(int error, String message) {
                SendMessage.getInstance().parseData(error, message);
            }
        });
    }

    /**
     * Same success handling as the four-argument form, but it keeps the description and on failure
     * only logs and shows a toast.
     */
    private void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE type, final MessageBean messageBean) {
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                // Only MSG_TYPE_REVOKE triggers the local cleanup; with MSG_TYPE_DEFAULT a
                // successful send changes nothing locally.
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if (message != null) {
                        message.remove();
                    }
                    // The event and the conversation update run only when updateMsgHasRevoke
                    // reports at least one changed row. A bean missing from the database therefore
                    // leaves the screen untouched.
                    if (messageBean != null && MessageDBUtils.updateMsgHasRevoke(messageBean) > 0) {
                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                        MessageDBUtils.updateConversionMsgHasRevoke(messageBean);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.i(TAG, "error =-" + errCode + " message = " + errMsg);
                ToastUtil.showShortToastCenter("消息撤回失败");
            }
        });
    }

    private void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE type, final MessageBean messageBean, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if (message != null) {
                        message.remove();
                    }
                    if (messageBean != null) {
                        // Clears the description before the database update, so the update
                        // receives the bean with an empty description.
                        messageBean.setDesrc("");
                        if (MessageDBUtils.updateMsgHasRevoke(messageBean) > 0) {
                            EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                            MessageDBUtils.updateConversionMsgHasRevoke(messageBean);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.i(TAG, "error =-" + errCode + " message = " + errMsg);
                // The error is handed to the callback before the toast; the public entry's
                // callback forwards it to SendMessage.parseData.
                chatNoMoneyCallBack.noMonkey(errCode, errMsg);
                ToastUtil.showShortToastCenter("消息撤回失败");
            }
        });
    }

}
