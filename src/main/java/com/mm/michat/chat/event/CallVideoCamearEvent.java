/*
 * Wraps a single JSON string in a public field for delivery.
 */
package com.mm.michat.chat.event;

public class CallVideoCamearEvent {
    public String json;

    public CallVideoCamearEvent(String json) {
        this.json = json;
    }
}
