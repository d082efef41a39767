/*
 * Carries one int index in a public field set by the constructor.
 */
package com.mm.michat.liveroom.event;

/**
 * <红包礼物计数递加>
 */

public class UpdateGiftEvent {
    public int index;

    public UpdateGiftEvent(int index) {
        this.index = index;
    }
}
