/*
 * Plain holder for one missed-call record, filled and read through its getters and setters. userId
 * and callType are also public fields, while time and num can only be reached through their
 * accessors.
 */
package com.mm.michat.chat.model;

/**
 * One missed call: caller, call type (audio/video), time in seconds and how many times.
 */
public class MissCallRecordBean {
    public String userId;
    public int callType;
    private long time;
    private int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
