/*
 * Holds a gift bean and an int index in public fields, and its three constructors fill none, one
 * or both of them.
 */
package com.mm.michat.home.event;

import com.mm.michat.home.entity.SendGiftBean;

public class RefreshOtherUserInfoEvent {
    public SendGiftBean sendGiftBean;
    /**
     * Stays 0 unless the two-argument constructor supplies another index.
     */
    public int index = 0;

    public RefreshOtherUserInfoEvent() {
    }

    public RefreshOtherUserInfoEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }

    public RefreshOtherUserInfoEvent(SendGiftBean sendGiftBean, int index) {
        this.sendGiftBean = sendGiftBean;
        this.index = index;
    }

    public SendGiftBean getSendGiftBean() {
        return sendGiftBean;
    }
}
