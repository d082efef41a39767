/*
 * Event object whose only payload is a public int index.
 */
package com.mm.michat.common.event;

public class AuthResultEvent {

    public int index;
    public AuthResultEvent(int index) {
        this.index = index;
    }
}
