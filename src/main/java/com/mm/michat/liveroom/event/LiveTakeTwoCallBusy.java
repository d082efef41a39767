/*
 * Holds an end result code, a call id and end info text, all public and set together by the
 * constructor.
 */
package com.mm.michat.liveroom.event;

/**
 * 通话中的用户收到其他人的请求通话信息，公告显示
 */

public class LiveTakeTwoCallBusy {
    public int endResult;
    public int callId;
    public String endInfo;
    public LiveTakeTwoCallBusy(int endResult, int callId, String endInfo) {
        this.endResult = endResult;
        this.callId = callId;
        this.endInfo = endInfo;
    }
}
