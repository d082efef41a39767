/*
 * Carries one user id string, which the constructor assigns.
 */
package com.mm.michat.chat.event;

public class OutLineCallEvent {
    public String userId;
    public OutLineCallEvent(String userId) {
        this.userId = userId;
    }
}
