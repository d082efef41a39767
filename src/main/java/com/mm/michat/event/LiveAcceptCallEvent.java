/*
 * Field-less marker event; only its class identifies what happened.
 */
package com.mm.michat.event;

public class LiveAcceptCallEvent {
    public LiveAcceptCallEvent() {

    }
}
