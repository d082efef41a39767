/*
 * Carries one data string from the constructor in a public, mutable field.
 */
package com.mm.michat.liveroom.event;

public class LiveEndEvent {

    public String data;

    public LiveEndEvent(String data) {
        this.data = data;
    }

}
