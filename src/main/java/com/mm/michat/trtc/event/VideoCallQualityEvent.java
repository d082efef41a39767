package com.mm.michat.trtc.event;

/**
 * Tencent Video Call 网络状况不好之后的提醒
 */
public class VideoCallQualityEvent {
    public String data;

    /**
     * Quality warning event; data is stored as given without checks.
     */
    public VideoCallQualityEvent(String data) {
        this.data = data;
    }
}
