/*
 * Holds a live room's refreshed online count as a string, set at construction and replaceable
 * through its setter.
 */
package com.mm.michat.event;

/**
 * Description：直播间在线人数刷新事件
 */
public class RefreshOnlineUserEvent {

    private String onlineNum;

    public RefreshOnlineUserEvent(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }
}
