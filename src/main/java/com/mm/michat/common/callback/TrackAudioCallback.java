/*
 * Signals the start and the completion of an audio track.
 */
package com.mm.michat.common.callback;

public interface TrackAudioCallback {
    void start();

    void complete();
}
