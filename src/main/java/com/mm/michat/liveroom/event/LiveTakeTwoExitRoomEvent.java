/*
 * Wraps one JSON string in a public field, stored exactly as passed.
 */
package com.mm.michat.liveroom.event;

/**
 * 聊天室退出
 */

public class LiveTakeTwoExitRoomEvent {
    public String json;

    public LiveTakeTwoExitRoomEvent(String json) {
        this.json = json;
    }
}
