package com.mm.michat.trtc.event;

/**
 * Tencent Video Call trtc后台到前台
 */
public class TRTCBackToForeEvent {


    /**
     * Carries no data; posting the event itself is the signal.
     */
    public TRTCBackToForeEvent() {
    }
}
