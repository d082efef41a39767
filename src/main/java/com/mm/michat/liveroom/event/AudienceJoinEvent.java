/*
 * Carries one ChatEntity set by the constructor. The getter returns the public field itself, so it
 * is null if null was passed.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.liveroom.model.ChatEntity;

public class AudienceJoinEvent {

    public ChatEntity chatEntity;

    public AudienceJoinEvent(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }
}
