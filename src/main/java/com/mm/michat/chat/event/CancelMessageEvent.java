/*
 * Holds one message bean in a public field, which the only constructor assigns.
 */
package com.mm.michat.chat.event;

import com.mm.michat.new_message_db.MessageBean;

public class CancelMessageEvent {
    public CancelMessageEvent(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public MessageBean messageBean;

}
