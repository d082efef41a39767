/*
 * Holds card data that Gson maps to and from JSON, with setters for every field, so it can be
 * built in code and then serialized as well as read. Absent keys leave the strings null and
 * is_send at 0.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** Card sent in chat from the marriage square: the user's title, description and notice. */
public class BlindSquareMsgBean {
    /**
     * There is no user id field here, so blind_id, nick_name and head are the only identity keys
     * the card carries.
     */
    @SerializedName("blind_id")
    private String blind_id;
    @SerializedName("nick_name")
    private String nick_name;
    @SerializedName("head")
    private String head;
    @SerializedName("sex")
    private String sex;
    @SerializedName("age")
    private String age;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("notice_msg")
    private String notice_msg;
    /** 1: notice already sent */
    @SerializedName("is_send")
    private int is_send;

    public BlindSquareMsgBean() {
    }

    public String getBlind_id() {
        return blind_id;
    }

    public void setBlind_id(String blind_id) {
        this.blind_id = blind_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    /**
     * is_send is an int flag rather than a boolean, so a missing key reads as 0 and any other
     * value is kept as sent.
     */
    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }
}
