/*
 * Carries a single user id string, which the constructor sets.
 */
package com.mm.michat.chat.event;

public class ChatToChat {
    public String userId;
    public ChatToChat(String userId) {
        this.userId = userId;
    }
}
