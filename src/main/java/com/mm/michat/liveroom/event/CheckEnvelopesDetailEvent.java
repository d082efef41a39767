/*
 * Holds one envelopes_id string, set once by the constructor. It is readable only through the
 * getter, since the field is private and has no setter.
 */
package com.mm.michat.liveroom.event;

public class CheckEnvelopesDetailEvent {
    private String envelopes_id;

    public CheckEnvelopesDetailEvent(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }
}
