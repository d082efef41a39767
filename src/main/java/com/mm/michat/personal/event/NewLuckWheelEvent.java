/*
 * Holds no fields; the empty constructor makes a signal-only object.
 */
package com.mm.michat.personal.event;

public class NewLuckWheelEvent {

    public NewLuckWheelEvent(){

    }

}
