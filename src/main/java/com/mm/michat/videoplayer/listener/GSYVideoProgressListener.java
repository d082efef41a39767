package com.mm.michat.videoplayer.listener;

/**
 * Playback progress of a video view, about once a second while playing.
 */
public interface GSYVideoProgressListener {
    /**
     * @param progress        played part, 0..100
     * @param secProgress     buffered part, 0..100
     * @param currentPosition position in ms
     * @param duration        length in ms (0 while unknown)
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
