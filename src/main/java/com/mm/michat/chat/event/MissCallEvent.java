/*
 * Empty marker event whose type alone is the message.
 */
package com.mm.michat.chat.event;

public class MissCallEvent {
    public MissCallEvent() {

    }
}
