/*
 * Mutable holder for a single push token string, set at construction and replaceable through its
 * setter.
 */
package com.mm.michat.event;

/**
 * Description：推送 token
 *
 */

public class PushTokenEvent {

    String pushtoke;

    public PushTokenEvent(String pushtoke) {
        this.pushtoke = pushtoke;
    }

    public String getPushtoke() {
        return pushtoke;
    }

    public void setPushtoke(String pushtoke) {
        this.pushtoke = pushtoke;
    }
}
