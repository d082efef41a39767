/*
 * Carries a groupId string. The constructor always overwrites the empty-string initializer, so the
 * field is null if null is passed.
 */
package com.mm.michat.liveroom.event;

public class LiveExitEvent {

    public String groupId = "";

    public LiveExitEvent(String groupId) {
        this.groupId = groupId;
    }

}
