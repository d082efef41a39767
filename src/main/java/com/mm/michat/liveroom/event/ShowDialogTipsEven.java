/*
 * Pairs a ChatEntity with an isAppoint flag, both private and reached through getters and setters.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.liveroom.model.ChatEntity;

public class ShowDialogTipsEven {
    private ChatEntity chatEntity;
    private boolean isAppoint;
    /**
     * Leaves chatEntity null and isAppoint false until the setters run.
     */
    public ShowDialogTipsEven() {

    }

    public ShowDialogTipsEven(ChatEntity chatEntity, boolean isAppoint) {
        this.chatEntity = chatEntity;
        this.isAppoint = isAppoint;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }

    public boolean isAppoint() {
        return isAppoint;
    }

    public void setAppoint(boolean appoint) {
        isAppoint = appoint;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }
}
