/*
 * Carries no data, so receivers act on its type alone.
 */
package com.mm.michat.chat.event;

public class LiveChatShowGiftEvent {

    public LiveChatShowGiftEvent() {
    }

}
