// Stand-in for vivo Push SDK (not served): a clicked notification.
package com.vivo.push.model;

/** A notification message (none arrive here). */
public class UPSNotificationMessage {
    private String skipContent;

    public UPSNotificationMessage(String skipContent) {
        this.skipContent = skipContent;
    }

    public String getSkipContent() {
        return skipContent;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{skipContent=" + skipContent + "}";
    }
}
