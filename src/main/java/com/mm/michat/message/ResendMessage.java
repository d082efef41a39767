/*
 * Resends a message that failed in the chat list by rebuilding a ChatMessage of the matching kind
 * from the stored MessageBean and sending it through a ChatService for a one-to-one conversation.
 * resendMsg is the entry point: it stores the adapter, the failed bean and the peer id in this
 * singleton's fields, which every later step reads, then dispatches on the message type. Most
 * builders pass through sendMsgCheck, which asks SendMessage whether a charge prompt applies and
 * then either sends or hands off to SendMessage.showTips. A send builds a fresh bean and puts it
 * in the list in place of the failed one. It then flips that bean's status to succeeded or failed
 * when the service callback arrives. Because the state lives in shared fields, resendMsg must run
 * before the other methods, and each new resend overwrites the previous one's state.
 */
package com.mm.michat.message;

import android.util.Log;

import bolts.Task;

import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.entity.VideoMessage;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.tencent.TIMConversationType;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ResendMessage {
    private static String TAG = "ResendMessage";

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT, MSG_TYPE_CANCEL
    }

    /**
     * Created on the first getInstance call and reused afterwards, so the fields below carry over
     * from one resend to the next.
     */
    static ResendMessage sendMessage = null;

    /**
     * List adapter of the open chat screen, set by resendMsg; while it is null, every list and
     * status update in this class is skipped.
     */
    MsgListAdapter<MessageBean> mAdapter = null;
    /**
     * The bean being resent. deleteOldMessage removes it from the list, and resendMsgSending and
     * resetMsgSending change its status.
     */
    MessageBean failed_messageBean = null;
    /**
     * Built by resendMsg for the failed message's user id as a C2C conversation, and replaced on
     * every resend.
     */
    ChatService chatService = null;
    /**
     * Peer id handed to constructionSendMessage, so the rebuilt bean belongs to the same
     * conversation as the failed one.
     */
    String user_id;

    public static ResendMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new ResendMessage();
        }
        return sendMessage;
    }


    /**
     * Rebuilds a voice message from the stored duration, local file path and extension
     * description, then sends it through the charge check.
     */
    public void SendVoiceMsg(MessageBean messageBean) {
        ChatMessage chatMessage = new VoiceMessage(messageBean.getVoice_duration(), messageBean.getVoice_path(), messageBean.getDesrc_ext());
        sendMsgCheck(chatMessage);
    }

    /**
     * Rebuilds the text from the bean's summary; any exception is printed and nothing is sent.
     */
    private void sendTextMsg(MessageBean messageBean) {
        try {
            TextMessage message = new TextMessage(messageBean.getSummary());
            sendMsgCheck(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a gift custom message from the event's fields and sends it straight through the
     * two-argument sendMsg, so no charge check or prompt applies here. A null event does nothing.
     */
    public void sendCustomGiftMsg(SendGiftMessageEvent sendGiftMessageEvent, MessageBean messageBean) {
        if (sendGiftMessageEvent != null) {
            try {
                String gifturl = sendGiftMessageEvent.gifturl;
                String userId = sendGiftMessageEvent.userId;
                int count = sendGiftMessageEvent.count;
                String giftid = sendGiftMessageEvent.giftid;
                String name = sendGiftMessageEvent.name;
                String animal_type = sendGiftMessageEvent.animal_type;
                String jifens = sendGiftMessageEvent.jifens;
                CustomGiftInfo customGiftInfo = new CustomGiftInfo(gifturl, userId, count, giftid, name
                        , animal_type, jifens);
                CustomMessage message = new CustomMessage(customGiftInfo);
                sendMsg(message, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String message) {
                        // Forwards the failure code and text to SendMessage.parseData, the same
                        // handler used by sendMsgCheck.
                        SendMessage.getInstance().parseData(error, message);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void sendImageMsg(MessageBean messageBean) {
        try {
            // Rebuilds the image from the locally stored file path, not from any remote URL.
            ImageMessage imageMessage = new ImageMessage(messageBean.getImagelocal_path(), true);
            sendMsgCheck(imageMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendVideoMsg(MessageBean messageBean) {
        try {
            // Rebuilds the video from the local path, preview image and duration kept in the bean.
            VideoMessage message = new VideoMessage(
                    messageBean.getVideo_path(), messageBean.getVideo_preview(), messageBean.getVideo_duration());
            sendMsgCheck(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the failed entry with the rebuilt one. First it removes the old bean. Then it
     * passes the new and previous timestamps to setHasTime. The previous one is the newest list
     * message's timestamp, or 0 when the list is empty. Finally it marks the bean as sending and
     * adds it at the start of the list.
     */
    void addMessageToAdapter(MessageBean messageBean) {
        try {
            deleteOldMessage();
            if (mAdapter != null) {
                if (messageBean != null) {
                    long last_timestemp = 0;
                    if (mAdapter.getLastMessage() != null) {
                        last_timestemp = mAdapter.getLastMessage().getMsg_timestamp();
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), last_timestemp);
                    } else {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), last_timestemp);
                    }
                    messageBean.setStatus(MessageStatus.msg_sending);
                }
                mAdapter.addToStart(messageBean, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除旧的消息
    void deleteOldMessage() {
        if (mAdapter != null) {
            if (failed_messageBean.getStatus() == MessageStatus.msg_send_fail && failed_messageBean != null) {
                MessageDBUtils.deleteOneMsg(failed_messageBean);
            }
            mAdapter.delete(failed_messageBean);
        }
    }

    // 修改消息状态 成功
    void resendMsgSuccess(MessageBean messageBean) {
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateMessage(messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 修改消息状态 失败
    void resendMsgFailed(MessageBean messageBean) {
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                mAdapter.updateMessage(messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 修改消息状态 发送中
    void resendMsgSending() {
        try {
            if (mAdapter != null) {
                failed_messageBean.setStatus(MessageStatus.msg_sending);
                mAdapter.updateMessage(failed_messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重置消息状态 失败
    void resetMsgSending() {
        try {
            if (mAdapter != null) {
                failed_messageBean.setStatus(MessageStatus.msg_send_fail);
                mAdapter.updateMessage(failed_messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In this form the list is touched only on success. addMessageToAdapter then swaps the failed
     * entry for the new bean, and the bean is marked succeeded straight away. On failure only the
     * status of the unlisted new bean is changed.
     */
    private void sendMsg(ChatMessage message) {
        try {
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage chatMessage) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    // Sets the sender of the sent message to the current user's info, converted by
                    // the MiChatActivity helper.
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    addMessageToAdapter(messageBean);
                    //成功
                    resendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i(TAG, "sendMessage failed  error = " + errCode + " msessage = " + errMsg);
                    //失败
                    resendMsgFailed(messageBean);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the rebuilt bean to the list as sending before the network call, so the row is visible
     * while the send runs. On failure the bean is marked failed and the code and text go to the
     * callback. Every caller here forwards them to SendMessage.parseData.
     */
    private void sendMsg(ChatMessage message, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

            addMessageToAdapter(messageBean);

            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage chatMessage) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    //成功
                    resendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i(TAG, "sendMessage failed  error = " + errCode + " msessage = " + errMsg);
                    //失败
                    resendMsgFailed(messageBean);
                    chatNoMoneyCallBack.noMonkey(errCode, errMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the two-argument form. sendMsgCheck chooses it when the charge info exists but
     * its title or hint is empty.
     */
    private void sendMsg(ChatMessage message, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

            addMessageToAdapter(messageBean);

            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage chatMessage) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    //成功
                    resendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i(TAG, "sendMessage failed  error = " + errCode + " msessage = " + errMsg);
                    //失败
                    resendMsgFailed(messageBean);
                    chatNoMoneyCallBack.noMonkey(errCode, errMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three paths from SendMessage.isShowChargeTips. A null result sends directly. A
     * result with an empty title or hint, for example title "" and hint "x", sends with the charge
     * info. A result with both filled hands the title, hint, message and charge info to
     * SendMessage.showTips and sends nothing here.
     */
    public void sendMsgCheck(final ChatMessage chatMessage) {
        try {
            MsgPay msgPay = SendMessage.getInstance().isShowChargeTips(chatMessage);
            if (msgPay == null) {
                sendMsg(chatMessage, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String message) {
                        SendMessage.getInstance().parseData(error, message);
                    }
                });
            } else {
                if (msgPay.title.equals("") || msgPay.hint.equals("")) {
                    sendMsg(chatMessage, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int error, String message) {
                            SendMessage.getInstance().parseData(error, message);
                        }
                    });
                } else {
                    SendMessage.getInstance().showTips(msgPay.title, msgPay.hint, chatMessage, msgPay);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendCustomVoiceMsg(MessageBean messageBean) {
        try {
            // Reads the bean's desrc field directly, while the video variant uses the getter.
            // org.json throws if desrc is not valid JSON or any of the four keys is missing; the
            // catch below then prints the error and nothing is sent.
            JSONObject jsonObject = new JSONObject(messageBean.desrc);
            String voice_url = jsonObject.getString("voice_url");
            long voice_duration = jsonObject.getLong("voice_duration");
            String voice_path = jsonObject.getString("voice_path");
            String voice_receive_id = jsonObject.getString("voice_receive_id");

            CustomVoiceInfo customVoiceInfo = new CustomVoiceInfo(voice_url, voice_duration, voice_path, voice_receive_id);
            CustomMessage customMessage = new CustomMessage(customVoiceInfo);
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void sendCustomViedoMsg(MessageBean messageBean) {
        try {
            // All six keys must be present, or getString and getLong throw and nothing is sent.
            JSONObject jsonObject = new JSONObject(messageBean.getDesrc());
            long video_duration = jsonObject.getLong("video_duration");
            String video_path = jsonObject.getString("video_path");
            String video_conver_path = jsonObject.getString("video_conver_path");
            String video_url = jsonObject.getString("video_url");
            String video_conver_url = jsonObject.getString("video_conver_url");
            String video_receive_id = jsonObject.getString("video_receive_id");

            // The constructor takes the cover URL and video URL first, an order that differs from
            // how the values are read above.
            CustomVideoInfo customVideoInfo = new CustomVideoInfo(video_conver_url, video_url, video_duration, video_path, video_conver_path, video_receive_id);

            CustomMessage customMessage = new CustomMessage(customVideoInfo);
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the adapter, failed bean, peer id and a new ChatService before dispatching, because
     * every send path reads those fields. Custom messages and unmatched types send nothing, but
     * the fields are still overwritten.
     */
    public void resendMsg(MessageBean messageBean, MsgListAdapter<MessageBean> mMsgListAdapter) {
        try {
            mAdapter = mMsgListAdapter;
            failed_messageBean = messageBean;
            user_id = failed_messageBean.getUser_id();
            chatService = new ChatService(messageBean.getUser_id(), TIMConversationType.C2C);
            if (messageBean.getMsg_type().equals(MessageBigType.messageText)) {
                sendTextMsg(messageBean);
                // Only the text path removes the bean from AutoSendFailedMsg after handing it off.
                // The other types leave that record as is.
                AutoSendFailedMsg.getInstance().delete(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageSound)) {
                SendVoiceMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageVideo)) {
                sendVideoMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageImage)) {
                sendImageMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustom)) {
                // 自定义消息不重发
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVoice)) {
                sendCustomVoiceMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVideo)) {
                sendCustomViedoMsg(messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
