/*
 * Holds one unread-list entry. It is filled either by the three-argument constructor or by the
 * setters after the empty constructor.
 */
package com.mm.michat.chat.bean;

/**
 * A user with unread messages, shown at the top of the chat screen.
 */
public class UnReadUserTopListBean {
    private String userId;
    private String userHead;
    private long unReadNum;

    /**
     * Leaves unReadNum at 0 and both strings null until the setters run.
     */
    public UnReadUserTopListBean() {
    }

    /**
     * Stores the arguments as given, with no check on the count or the strings.
     */
    public UnReadUserTopListBean(String userId, String userHead, long unReadNum) {
        this.userId = userId;
        this.userHead = userHead;
        this.unReadNum = unReadNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }
}
