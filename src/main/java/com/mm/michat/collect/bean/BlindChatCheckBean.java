/*
 * Holds the reply that Gson builds from JSON for a private chat check, binding each field by its
 * @SerializedName key, and callers read it through the getters. Keys missing from the reply leave
 * the ints at 0 and the strings null.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the marriage square private chat check: messages left, greeting and notice texts. */
public class BlindChatCheckBean {
    /**
     * errno and content sit at the top level of this reply, and there is no nested data object,
     * unlike BlindDateEndBean.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /** private messages left today */
    @SerializedName("msg_num")
    private int msg_num;
    /**
     * Both texts are taken straight from the reply and are null when their keys are absent, so a
     * view that shows them must handle null.
     */
    @SerializedName("new_chat_msg")
    private String new_chat_msg;
    @SerializedName("notice_msg")
    private String notice_msg;

    public BlindChatCheckBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public String getNew_chat_msg() {
        return new_chat_msg;
    }

    public void setNew_chat_msg(String new_chat_msg) {
        this.new_chat_msg = new_chat_msg;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }
}
