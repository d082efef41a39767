package com.mm.michat.common.event;

/**
 * Result of a share: type ("add", "success", "fail") and the share transaction/time tag.
 */
public class ShareEvent {
    private String type;
    private String sharetime;

    public ShareEvent(String type, String sharetime) {
        this.type = type;
        this.sharetime = sharetime;
    }

    public String getType() {
        return type;
    }

    public String getSharetime() {
        return sharetime;
    }
}
