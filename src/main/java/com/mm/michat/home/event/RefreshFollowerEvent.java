/*
 * Carries a single user id in one public, mutable field.
 */
package com.mm.michat.home.event;

public class RefreshFollowerEvent {
    public String userId;

    public RefreshFollowerEvent(String userId) {
        this.userId = userId;
    }
}
