/*
 * Carries one int index, set by the constructor in a public field, with no range check.
 */
package com.mm.michat.liveroom.event;

public class CloseDialogEvent {
    public int index;

    public CloseDialogEvent(int index) {
        this.index = index;
    }
}
