package com.mm.michat.chat.event;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * A chat message was received or sent (posted on the EventBus).
 */
public class ChatMessageEvent {
    private final ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
