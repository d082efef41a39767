package com.mm.michat.zego.callback;

/**
 * Told when the viewer slides back to the previous host.
 */
public interface SwitchHostSlideCallback {
    void slideLastHost();
}
