/*
 * Wraps one JSON string in a public field, stored exactly as passed.
 */
package com.mm.michat.liveroom.event;

/**
 * 强制下线
 */

public class LiveTakeTwoForceOfflineEvent {
    public String json;

    public LiveTakeTwoForceOfflineEvent(String json) {
        this.json = json;
    }
}
