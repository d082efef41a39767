package com.mm.michat.call.event;

/**
 * Posted when video matching goes on in the background (open) or stops; the home screen shows its matching bar.
 */
public class MatchingCallBackgroundMode {
    boolean isOpen;

    public MatchingCallBackgroundMode(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
