/*
 * Describes who a gift goes to, with Gson keys plus getters and setters, so it can be filled in
 * code or read from JSON. None of the fields is checked, and a fresh bean has who at 0 and every
 * string null.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** A gift target in the blind-date room: who (host, man or woman guest) and the user. */
public class BlindSendGiftBean {
    /** seat: host, man or woman */
    @SerializedName("who")
    private int who;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("name")
    private String name;
    @SerializedName("head")
    private String head;
    @SerializedName("sex")
    private String sex;

    public BlindSendGiftBean() {
    }

    /**
     * who is an int whose seat codes are not defined here, and an unset bean reads 0.
     */
    public int getWho() {
        return who;
    }

    public void setWho(int who) {
        this.who = who;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
