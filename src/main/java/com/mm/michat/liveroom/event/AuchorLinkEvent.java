/*
 * Wraps one JSON string, set by the constructor in a public, non-final field.
 */
package com.mm.michat.liveroom.event;

public class AuchorLinkEvent {
    public String json;

    public AuchorLinkEvent(String json) {
        this.json = json;
    }
}
