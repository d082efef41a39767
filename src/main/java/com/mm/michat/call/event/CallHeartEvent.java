/*
 * Immutable event holding one success flag, set once in the constructor and read through isOK().
 */
package com.mm.michat.call.event;

public class CallHeartEvent {
    boolean isOK;

    public CallHeartEvent(boolean isOK) {
        this.isOK = isOK;
    }

    public boolean isOK() {
        return isOK;
    }

}
