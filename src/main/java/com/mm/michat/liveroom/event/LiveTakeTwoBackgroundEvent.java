/*
 * Carries one background flag, set by the constructor and still publicly writable.
 */
package com.mm.michat.liveroom.event;

/**
 * 聊天室播放
 */

public class LiveTakeTwoBackgroundEvent {
    public boolean background;

    public LiveTakeTwoBackgroundEvent(boolean background) {
        this.background = background;
    }
}
