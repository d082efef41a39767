/*
 * Has no fields, so receivers react to the event type alone.
 */
package com.mm.michat.chat.event;

public class UpdateMessageEvent {
    public UpdateMessageEvent() {
    }
}
