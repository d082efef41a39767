/*
 * Holds the body of an IM message about going on the mic in a room. Gson fills it from the message
 * JSON: sender details, room, and flags for a repeated request, the dialog and the request room.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** IM body of a mic request or answer in the blind-date room. */
public class ReceiveOnMicIMBean {
    @SerializedName("userId")
    private String userId;
    @SerializedName("room_id")
    private String room_id;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("usernum")
    private String usernum;
    @SerializedName("headpho")
    private String headpho;
    @SerializedName("sex")
    private String sex;
    /**
     * The Java field is named repeat, but the JSON key is "isRepeat". Renaming the annotation
     * breaks parsing.
     */
    @SerializedName("isRepeat")
    private boolean repeat;
    /**
     * The key is "Ext" with a capital E. Gson matches keys exactly, so lowercase "ext" would leave
     * this null.
     */
    @SerializedName("Ext")
    private String ext;
    /** true: show the request dialog */
    @SerializedName("dialog")
    private boolean dialog;
    /**
     * Like the other booleans here, this reads as false when the key is missing from the message.
     */
    @SerializedName("inRequestRoom")
    private boolean inRequestRoom;

    public ReceiveOnMicIMBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isDialog() {
        return dialog;
    }

    public void setDialog(boolean dialog) {
        this.dialog = dialog;
    }

    public boolean isInRequestRoom() {
        return inRequestRoom;
    }

    public void setInRequestRoom(boolean inRequestRoom) {
        this.inRequestRoom = inRequestRoom;
    }
}
