/*
 * Carries a single ban_cancel flag: the no-argument constructor leaves it false, the other sets it
 * explicitly, and isBan_cancel reads it.
 */
package com.mm.michat.liveroom.event;

public class LinkReqDialogEvent {
    private boolean ban_cancel = false;

    public LinkReqDialogEvent(boolean ban_cancel) {
        this.ban_cancel = ban_cancel;
    }

    public LinkReqDialogEvent() {
    }

    public boolean isBan_cancel() {
        return ban_cancel;
    }
}
