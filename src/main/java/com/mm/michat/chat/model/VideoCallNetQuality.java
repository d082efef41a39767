package com.mm.michat.chat.model;

/**
 * Network quality of a video call, sent to the peer.
 */
public class VideoCallNetQuality {
    public int quality;
}
