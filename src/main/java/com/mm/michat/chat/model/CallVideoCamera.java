package com.mm.michat.chat.model;

/**
 * Tells the peer of a video call that this side switched its camera on or off.
 */
public class CallVideoCamera {
    public String sender_userId;
    /** Camera state. */
    public String param;

    public CallVideoCamera(String sender_userId, String param) {
        this.sender_userId = sender_userId;
        this.param = param;
    }
}
