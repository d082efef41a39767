package com.mm.michat.common.event;

/**
 * Screen state change: 0 off, 1 on, 2 unlocked.
 */
public class ScreenActionEvent {
    private int status;

    public ScreenActionEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
