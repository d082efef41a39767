/*
 * Wraps one JSON string, set by the constructor in a public, mutable field.
 */
package com.mm.michat.liveroom.event;

public class HostExceptionOfflineEvent {
    public String json;

    public HostExceptionOfflineEvent(String json) {
        this.json = json;
    }
}
