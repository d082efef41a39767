package com.mm.michat.trtc.event;

/**
 * Tencent Video Call trtc挂电话
 */
public class TRTCHungUpEvent {
    public String data;

    /**
     * Hang-up event; data is stored as given, null included.
     */
    public TRTCHungUpEvent(String data) {
        this.data = data;
    }
}
