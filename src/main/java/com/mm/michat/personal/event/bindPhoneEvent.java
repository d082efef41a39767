package com.mm.michat.personal.event;

/** Posted when a phone number was bound; phoneStr is country code plus number. */
public class bindPhoneEvent {

    private String phoneStr;

    public bindPhoneEvent(String phoneStr) {
        this.phoneStr = phoneStr;
    }

    public String getPhoneStr() {
        return phoneStr;
    }
}
