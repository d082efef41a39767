package com.mm.michat.liveroom.callback;

/**
 * End of playing a media url: finished or failed.
 */
public interface PlayMediaUrlCallback {
    void compelte(int index);

    void error(int index);
}
