package com.mm.michat.liveroom.event;

/**
 * Posted when a user has to leave a chat room.
 */
public class QuitChatRoomEvent {
    public String userid;
    public String roomid;

    public QuitChatRoomEvent(String userid, String roomid) {
        this.userid = userid;
        this.roomid = roomid;
    }
}
