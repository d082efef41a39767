/*
 * Carries a user id, a replacement description and a room id, and the constructor takes them in
 * that order.
 */
package com.mm.michat.chat.event;

/**
 *
 * 功能描述：更新 通话 通话时长 和 描述
 *
 */

public class UpdateCallTimeEvent {
    public String newDesc;
    public String userid;
    public int AVRoomID;

    public UpdateCallTimeEvent(String userid, String newDesc, int AVRoomID) {
        this.userid = userid;
        this.newDesc = newDesc;
        this.AVRoomID = AVRoomID;
    }
}
