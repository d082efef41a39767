/*
 * Holds the values for a call record: an action code, a user id and a description, plus an
 * optional room id, call type and call time.
 */
package com.mm.michat.chat.event;

/**
 *
 * 功能描述： Native 发送通话记录 所需参数
 *
 */

public class CustomCallRecordEvent {

    public int UserAction;
    public String userId;
    public String desc;
    public int AVRoomID;
    public int CallType;
    public int CallTime;


    /**
     * Leaves AVRoomID, CallType and CallTime at zero. Note that the parameters take desc before
     * userId, which is not the order the fields are declared in.
     */
    public CustomCallRecordEvent(int userAction, String desc, String userId) {
        this.UserAction = userAction;
        this.userId = userId;
        this.desc = desc;
    }

    public CustomCallRecordEvent(int userAction, String desc, String userId, int avRoomID, int callType, int callTime) {
        this.UserAction = userAction;
        this.userId = userId;
        this.desc = desc;

        AVRoomID = avRoomID;
        CallType = callType;
        CallTime = callTime;
    }
}
