package com.mm.michat.chat.entity;

import android.content.Context;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.utils.TimeUtil;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/**
 * One chat message over an IM message: the subclasses read and build the elements, this class
 * answers the common questions (sender, ids, status, time header).
 */
public abstract class ChatMessage {

    /** Kind of the first element, split by direction. */
    public enum MessageType {
        SEND_TEXT, RECEIVE_TEXT,
        SEND_IMAGE, RECEIVE_IMAGE,
        SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO,
        SEND_FILE, RECEIVE_FILE,
        SEND_CUSTOM, RECEIVE_CUSTOM
    }

    protected TIMMessage message;
    /** Whether a time header shows above this message. */
    private boolean hasTime;
    /** Profile of the sender, as the list knows it. */
    private OtherUserInfoReqParam fromUser;
    /** Seconds the sender's purple VIP stays valid (0 or less: none), read by the charge check. */
    private long validity;

    public TIMMessage getMessage() {
        return message;
    }

    /** Fills the list row; each kind of message draws itself. */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /** Short text for the conversation list and notifications. */
    public abstract String getSummary();

    /** Saves the message's media locally. */
    public abstract void save();

    /** The payload text (the text, or a custom element's JSON). */
    public String getDesc() {
        return "";
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        String sender = message.getSender();
        return sender == null ? "" : sender;
    }

    public String getMsgId() {
        return message.getMsgId();
    }

    public long getMsgSeq() {
        return message.getSeq();
    }

    public String getCustomStr() {
        return message.getCustomStr();
    }

    public void setCustomStr(String str) {
        message.setCustomStr(str);
    }

    public TIMMessageStatus getMessageStatus() {
        return message.status();
    }

    public void setFromUser(OtherUserInfoReqParam fromUser) {
        this.fromUser = fromUser;
    }

    public long getValidity() {
        return validity;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    /** Shows the time header when there is no earlier message or it is older than the gap. */
    public void setHasTime(TIMMessage previous) {
        if (previous == null) {
            hasTime = true;
            return;
        }
        hasTime = message.timestamp() - previous.timestamp() > MessageDBUtils.hasTime;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /** Chat time of the message, e.g. "12:30" today. */
    public String getTimeString() {
        return TimeUtil.getChatTimeStr(message.timestamp());
    }

    /** Deletes the message from the local store of its conversation. */
    public void remove() {
        if (message == null) {
            return;
        }
        boolean removed = message.remove();
        KLog.d("ChatMessage", "remove " + message.getMsgId() + " " + removed);
    }

    public MessageType getType() {
        if (message.getElementCount() == 0) {
            return null;
        }
        boolean self = message.isSelf();
        TIMElemType type = message.getElement(0).getType();
        switch (type) {
            case Text:
            case Face:
                return self ? MessageType.SEND_TEXT : MessageType.RECEIVE_TEXT;
            case Image:
                return self ? MessageType.SEND_IMAGE : MessageType.RECEIVE_IMAGE;
            case Sound:
                return self ? MessageType.SEND_VOICE : MessageType.RECEIVE_VOICE;
            case Video:
                return self ? MessageType.SEND_VIDEO : MessageType.RECEIVE_VIDEO;
            case File:
                return self ? MessageType.SEND_FILE : MessageType.RECEIVE_FILE;
            case Custom:
                return self ? MessageType.SEND_CUSTOM : MessageType.RECEIVE_CUSTOM;
            default:
                return null;
        }
    }
}
