/*
 * Bundles the result of a message operation into one object. It holds the message, a failure code
 * and text, an optional video or voice payload, an optional payment record and the isModification
 * string. Each constructor fills one combination of these and leaves the rest at their defaults:
 * null, 0, or the empty error text. A reader must therefore check only the fields the chosen
 * constructor sets. Getters and setters expose every field for later changes.
 */
package com.mm.michat.message;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.new_message_db.MessageBean;

public class AdapterEvent {
    private MessageBean messageBean;
    private int failCode;
    /**
     * Starts empty, so events built without an error text return "" rather than null. Constructors
     * that take errormessage overwrite it, even with null.
     */
    private String errormessage="";
    private MessageVideoBean messageVideoBean;
    private MessageVoiceBean messageVoiceBean;
    private String isModification;
    private MsgPay msgPay;


    /**
     * Failure event with a video payload. The voice payload and payment stay null.
     */
    public AdapterEvent(MessageBean messageBean, int failCode, String errormessage,MessageVideoBean videoBean,String isModification) {
        this.messageBean = messageBean;
        this.failCode = failCode;
        this.errormessage = errormessage;
        this.messageVideoBean = videoBean;
        this.isModification  = isModification;
    }

    /**
     * Failure event with a voice payload in place of video. The other fields match the video
     * variant.
     */
    public AdapterEvent(MessageBean messageBean, int failCode, String errormessage,MessageVoiceBean bean,String isModification) {
        this.messageBean = messageBean;
        this.failCode = failCode;
        this.errormessage = errormessage;
        this.messageVoiceBean = bean;
        this.isModification  = isModification;
    }

    /**
     * Failure event without any media payload.
     */
    public AdapterEvent(MessageBean messageBean, int failCode, String errormessage,String isModification) {
        this.messageBean = messageBean;
        this.failCode = failCode;
        this.errormessage = errormessage;
        this.isModification = isModification;
    }

    /**
     * The payment variants leave failCode at 0 and errormessage empty, and attach either a video
     * payload, a voice payload or none.
     */
    public AdapterEvent(MessageBean messageBean, MsgPay msgPay,MessageVideoBean videoBean,String isModification) {
        this.messageBean = messageBean;
        this.msgPay = msgPay;
        this.messageVideoBean = videoBean;
        this.isModification  = isModification;
    }

    public AdapterEvent(MessageBean messageBean, MsgPay msgPay,MessageVoiceBean bean,String isModification) {
        this.messageBean = messageBean;
        this.msgPay = msgPay;
        this.messageVoiceBean = bean;
        this.isModification  = isModification;
    }

    public AdapterEvent(MessageBean messageBean, MsgPay msgPay,String isModification) {
        this.messageBean = messageBean;
        this.msgPay = msgPay;
        this.isModification  = isModification;
    }
    /**
     * The smallest form, setting only the message and isModification.
     */
    public AdapterEvent(MessageBean messageBean,String isModification) {
        this.messageBean = messageBean;
        this.isModification  = isModification;
    }


    public MessageVideoBean getMessageVideoBean() {
        return messageVideoBean;
    }

    public void setMessageVideoBean(MessageVideoBean messageVideoBean) {
        this.messageVideoBean = messageVideoBean;
    }

    public MessageVoiceBean getMessageVoiceBean() {
        return messageVoiceBean;
    }

    public void setMessageVoiceBean(MessageVoiceBean messageVoiceBean) {
        this.messageVoiceBean = messageVoiceBean;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public String getIsModification() {
        return isModification;
    }

    public void setIsModification(String isModification) {
        this.isModification = isModification;
    }

    public MsgPay getMsgPay() {
        return msgPay;
    }

    public void setMsgPay(MsgPay msgPay) {
        this.msgPay = msgPay;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

}
