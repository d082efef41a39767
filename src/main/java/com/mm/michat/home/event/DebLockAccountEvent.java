/*
 * Carries one boolean result, fixed at construction and read through isOK.
 */
package com.mm.michat.home.event;

public class DebLockAccountEvent {
    boolean isOK;

    public DebLockAccountEvent(boolean isOK) {
        this.isOK = isOK;
    }

    public boolean isOK() {
        return isOK;
    }
}
