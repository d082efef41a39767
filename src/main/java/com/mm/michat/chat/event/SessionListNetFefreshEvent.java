/*
 * Carries a single user id string, set at construction.
 */
package com.mm.michat.chat.event;

public class SessionListNetFefreshEvent {
    public String userId;

    public SessionListNetFefreshEvent(String userId) {
        this.userId = userId;
    }
}
