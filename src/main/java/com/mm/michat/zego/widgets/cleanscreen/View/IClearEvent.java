package com.mm.michat.zego.widgets.cleanscreen.View;

/**
 * Told when the screen was cleared by a swipe and when it came back.
 */
public interface IClearEvent {
    void onClearEnd();

    void onRecovery();
}
