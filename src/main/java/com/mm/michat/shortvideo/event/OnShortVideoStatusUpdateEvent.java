/*
 * Carries one public string, isfollow, set by the constructor and reassignable afterwards.
 */
package com.mm.michat.shortvideo.event;

public class OnShortVideoStatusUpdateEvent {
    public OnShortVideoStatusUpdateEvent(String isfollow) {
        this.isfollow = isfollow;
    }

    public String isfollow;
}
