/*
 * Mutable holder for one linked member: ids, name, head url, stream id and a link time, with a
 * getter and setter each and no checks.
 */
package com.mm.michat.zego.model;

/** The member linked with the anchor. */
public class LinkMemberInfo {
    /**
     * userId and userNum are separate strings; neither is derived from the other.
     */
    private String userId;
    private String userNum;
    private String nickname;
    private String headurl;
    private String streamid;
    /**
     * An int with no unit stated here; it reads 0 until set.
     */
    private int linkTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getStreamid() {
        return streamid;
    }

    /**
     * Stored as given; nothing ties it to userId.
     */
    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public int getLinkTime() {
        return linkTime;
    }

    public void setLinkTime(int linkTime) {
        this.linkTime = linkTime;
    }
}
