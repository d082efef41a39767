/*
 * Bundles a sent ChatMessage with its outcome so that one object can be handed to the send-status
 * handling. The class stores only what its setters are given and checks nothing.
 */
package com.mm.michat.chat.bean;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;

/**
 * Outcome of sending one message, queued for the send-status handling.
 */
public class MessageSendResultBean {
    private ChatMessage chatMessage;
    /**
     * errorCode and errorMessage describe a failure, but nothing here ties them to sendSuccess.
     * errorCode reads 0 and errorMessage null until set, so check sendSuccess first.
     */
    private int errorCode;
    private boolean sendSuccess;
    /** Charge of the message, if any. */
    private MsgPay msgPay;
    private String errorMessage;

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public MsgPay getMsgPay() {
        return msgPay;
    }

    public void setMsgPay(MsgPay msgPay) {
        this.msgPay = msgPay;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
