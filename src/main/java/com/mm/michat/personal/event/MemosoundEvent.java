package com.mm.michat.personal.event;

/** Posted when the voice intro changes; url is the new sound (empty when removed). */
public class MemosoundEvent {

    private String url;

    public MemosoundEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
