/*
 * Carries either a message id or a message bean. Each constructor sets one of them and leaves the
 * other null.
 */
package com.mm.michat.chat.event;

import com.mm.michat.new_message_db.MessageBean;

public class SessionListUpdateEvent {
    public String msgid;

    public SessionListUpdateEvent(String msgid) {
        this.msgid = msgid;
    }
    public SessionListUpdateEvent(MessageBean message) {
        this.message = message;
    }

    public MessageBean message;

}
