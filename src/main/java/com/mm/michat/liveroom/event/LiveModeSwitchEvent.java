/*
 * Pairs a liveId string with an exit flag, both set by the sole constructor in public, mutable
 * fields.
 */
package com.mm.michat.liveroom.event;

/**
 直播模式切换事件
 */
public class LiveModeSwitchEvent {
    public String liveId;
    public boolean exit;
    public LiveModeSwitchEvent(String liveId, boolean exit) {
        this.liveId = liveId;
        this.exit = exit;
    }

}
