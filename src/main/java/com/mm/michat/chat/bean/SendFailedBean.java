/*
 * Records msg_id, msg_seq and user_id of a failed message through plain setters. msg_seq reads 0
 * until set, and no field is checked.
 */
package com.mm.michat.chat.bean;

/**
 * A message that failed to send, to match its echo later.
 */
public class SendFailedBean {
    private String msg_id;
    private long msg_seq;
    private String user_id;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
