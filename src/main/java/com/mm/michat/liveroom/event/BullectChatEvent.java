/*
 * Wraps one BullectChatBean from the constructor. getBullectChat returns the public field itself,
 * so reassigning the field changes what the getter yields.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.zego.bean.BullectChatBean;

public class BullectChatEvent {

    public BullectChatBean bullectChatBean;

    public BullectChatEvent(BullectChatBean bullectChatBean) {
        this.bullectChatBean = bullectChatBean;
    }

    public BullectChatBean getBullectChat() {
        return bullectChatBean;
    }
}
