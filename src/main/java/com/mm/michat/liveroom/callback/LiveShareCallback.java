package com.mm.michat.liveroom.callback;

/**
 * Told when a share from a live room went out.
 */
public interface LiveShareCallback {
    void onSuccess();
}
