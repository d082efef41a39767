/*
 * Callback that receives a stored message, its chat-message form and an integer result code.
 */
package com.mm.michat.new_message_db;

import com.mm.michat.chat.entity.ChatMessage;

public interface AutoSendMsgCallback {
    void result(MessageBean messageBean, ChatMessage chatMessage,int result);
}
