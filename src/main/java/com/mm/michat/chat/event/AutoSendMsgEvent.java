/*
 * Carries one message bean in a public field, which the single constructor sets.
 */
package com.mm.michat.chat.event;

import com.mm.michat.new_message_db.MessageBean;

public class AutoSendMsgEvent {

    public MessageBean messageBean;

    public AutoSendMsgEvent(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

}
