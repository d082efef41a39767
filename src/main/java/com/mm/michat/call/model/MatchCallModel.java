/*
 * Holds the state of one call being set up. That state covers the room number, peer id, call type
 * and scene, price, time limit, profile display data, version, a CallCheck object, and custom TRTC
 * ids and signatures for both sides. Getters and setters only read and write the public fields.
 * reset returns most fields to their declared defaults so an instance can be reused, but it does
 * not touch the TRTC fields.
 */
package com.mm.michat.call.model;

import com.mm.michat.chat.entity.CallCheck;

public class MatchCallModel {
    public int aVRoomID;////通话房间号
    public String toUserid = "";//通话对方的ID
    public int callType; //	通话类型：0 音频通话  1 视频通话
    public String callScene = ""; //0 普通拨打  1 幽灵拨打 2 随机匹配 3-2244呼入 //5 次提示邀请,6自定义匹配,7 按钮呼入,8免费试聊
    public String calledTips = "";//1-这个是幽灵呼出专用 主动邀请的时候会需要传过去保存 显示在主播视频过程中打招呼的界面,需要主播这边加上这个显示
    /**
     * reset restores this to 60, not 0, so a cleared model still carries a one-minute limit.
     */
    public int maxCallTime = 60;//最大可以呼出的时间(单位:秒)
    public String callPrice = ""; //通话金额
    public String callFrom = "";//记录来源
    public String headpho = "";//头像
    public String nickname = "";//名字
    public long time = 0;
    /**
     * Only 1 has a noted meaning here; 0 is the default that reset sets again.
     */
    public int callVersion = 0;//通话版本 1-大陆版本
    /**
     * reset does not clear this, nor the four TRTC id and signature strings below.
     */
    public int trtcAppid = 0;
    public String trtcInitiativeUserid = "";//自定义的TRTC用户id
    public String trtcInitiativeUsersign = "";//自定义的TRTC用户签名
    public String trtcPassivityUserid = "";//自定义的TRTC被叫用户id
    public String trtcPassivityUsersign = "";//自定义的TRTC被叫用户签名

    public int getTrtcAppid() {
        return trtcAppid;
    }

    public void setTrtcAppid(int trtcAppid) {
        this.trtcAppid = trtcAppid;
    }

    public String getTrtcInitiativeUserid() {
        return trtcInitiativeUserid;
    }

    public void setTrtcInitiativeUserid(String trtcInitiativeUserid) {
        this.trtcInitiativeUserid = trtcInitiativeUserid;
    }

    public String getTrtcInitiativeUsersign() {
        return trtcInitiativeUsersign;
    }

    public void setTrtcInitiativeUsersign(String trtcInitiativeUsersign) {
        this.trtcInitiativeUsersign = trtcInitiativeUsersign;
    }

    public String getTrtcPassivityUserid() {
        return trtcPassivityUserid;
    }

    public void setTrtcPassivityUserid(String trtcPassivityUserid) {
        this.trtcPassivityUserid = trtcPassivityUserid;
    }

    public String getTrtcPassivityUsersign() {
        return trtcPassivityUsersign;
    }

    public void setTrtcPassivityUsersign(String trtcPassivityUsersign) {
        this.trtcPassivityUsersign = trtcPassivityUsersign;
    }

    public CallCheck getCallCheck() {
        return callCheck;
    }

    public void setCallCheck(CallCheck callCheck) {
        this.callCheck = callCheck;
    }

    public int getCallVersion() {
        return callVersion;
    }

    public void setCallVersion(int callVersion) {
        this.callVersion = callVersion;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public int getaVRoomID() {
        return aVRoomID;
    }

    public void setaVRoomID(int aVRoomID) {
        this.aVRoomID = aVRoomID;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Null both initially and after reset, so readers must allow for null.
     */
    public CallCheck callCheck;

    public String userInfo = "";

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallScene() {
        return callScene;
    }

    public void setCallScene(String callScene) {
        this.callScene = callScene;
    }

    public String getCalledTips() {
        return calledTips;
    }

    public void setCalledTips(String calledTips) {
        this.calledTips = calledTips;
    }

    public String getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(String callPrice) {
        this.callPrice = callPrice;
    }

    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public int getMaxCallTime() {
        return maxCallTime;
    }

    public void setMaxCallTime(int maxCallTime) {
        this.maxCallTime = maxCallTime;
    }

    public int getIsCalled() {
        return isCalled;
    }

    public void setIsCalled(int isCalled) {
        this.isCalled = isCalled;
    }

    /**
     * Defaults to -1, which reset restores. Field initializers run at construction whatever their
     * position in the class.
     */
    public int isCalled = -1; //是否为第一次呼出


    /**
     * Sets fields back to the values their declarations give: maxCallTime to 60, isCalled to -1,
     * strings to "", numbers to 0 and callCheck to null. trtcAppid and the four TRTC strings keep
     * whatever they held.
     */
    public void reset() {
        aVRoomID = 0;
        toUserid = "";
        callType = 0;
        callScene = "";
        calledTips = "";
        callPrice = "";
        callFrom = "";
        maxCallTime = 60;
        isCalled = -1;
        userInfo = "";
        headpho = "";
        nickname = "";
        time = 0;
        callVersion = 0;
        callCheck = null;

    }
}
