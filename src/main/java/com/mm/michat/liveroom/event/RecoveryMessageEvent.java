/*
 * Holds one message string, set by the constructor and only readable afterwards, since there is no
 * setter.
 */
package com.mm.michat.liveroom.event;

public class RecoveryMessageEvent {
    private String message;

    public RecoveryMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
