/*
 * Carries a single type string, fixed by the constructor and read back.
 */
package com.mm.michat.home.event;

public class RefreshFriendEvent {
    String type;

    public RefreshFriendEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
