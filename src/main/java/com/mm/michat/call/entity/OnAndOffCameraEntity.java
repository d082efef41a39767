/*
 * A Gson-mapped camera command. When the JSON lacks a key, the field keeps its initial value (0 or
 * an empty string). The getters and setters only read and write the fields.
 */
package com.mm.michat.call.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 服务器下发的开关摄像头指令 (IM filter 1201): action 1 open, 2 close own camera, 3 close peer's, for time seconds
 */
public class OnAndOffCameraEntity {

    /**
     * The fields are package-private, so code in this package can read them directly as well as
     * through the getters.
     */
    @SerializedName("callid")
    int callid = 0;//通话id
    @SerializedName("userid")
    String userid = "";//通话对方的userid
    @SerializedName("action")
    int action = 0;//1 打开 2 关闭自己 3 关闭对方
    @SerializedName("time")
    int time = 0;//关闭的秒数
    @SerializedName("text")
    String text = "";//提示文字

    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
