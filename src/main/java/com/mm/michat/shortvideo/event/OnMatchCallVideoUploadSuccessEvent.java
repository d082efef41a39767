/*
 * Carries no fields; the event's type alone is its whole message.
 */
package com.mm.michat.shortvideo.event;

public class OnMatchCallVideoUploadSuccessEvent {
    public OnMatchCallVideoUploadSuccessEvent() {
    }

}
