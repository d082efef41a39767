/*
 * Mutable event object carrying a draft text and a user id; both fields default to empty strings,
 * but the only constructor overwrites them, so null arguments leave them null.
 */
package com.mm.michat.event;

/**
 * <p/>
 * 功能：订阅事件
 * Description：草稿消息事件
 */

public class DraftTextMessageEvent {

    private String textMessageContent ="";
    private String userid ="" ;


    public DraftTextMessageEvent(String textMessageContent, String userid) {
        this.textMessageContent = textMessageContent;
        this.userid = userid;
    }

    public String getTextMessageContent() {
        return textMessageContent;
    }

    public void setTextMessageContent(String textMessageContent) {
        this.textMessageContent = textMessageContent;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
