package com.mm.michat.common;

/**
 * Media volume changes, for the short video screens that react to the volume keys.
 */
public class VolumeChangeObserver {

    /** Told the new media volume. */
    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}
