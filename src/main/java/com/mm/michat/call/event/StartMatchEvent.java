/*
 * Event holding one mutable flag that tells whether matching is in progress. The constructor or
 * setInMatch sets it, and isInMatch reads it.
 */
package com.mm.michat.call.event;

public class StartMatchEvent {
    boolean isInMatch;

    public boolean isInMatch() {
        return isInMatch;
    }

    public void setInMatch(boolean inMatch) {
        isInMatch = inMatch;
    }
    public StartMatchEvent(boolean isInMatch) {
        this.isInMatch = isInMatch;
    }
}
