/*
 * Carries isSure as a String, not a boolean, set by the constructor and returned by the getter.
 */
package com.mm.michat.liveroom.event;

public class CloseHostEvent {
    public String isSure;

    public CloseHostEvent(String isSure) {
        this.isSure = isSure;
    }

    public String getIsSure() {
        return isSure;
    }
}
