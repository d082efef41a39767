/*
 * Declares no fields, so the event type itself is the whole message.
 */
package com.mm.michat.call.event;

/**
 * 语音通话挂断后发送的event
 */
public class OnAudioCallEndEvent {

    public OnAudioCallEndEvent() {
    }
}
