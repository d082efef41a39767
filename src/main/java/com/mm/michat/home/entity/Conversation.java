package com.mm.michat.home.entity;

/**
 * A row of a conversation list: who it is with, its avatar, the last message and the unread
 * count. Each kind of conversation supplies the message side.
 */
public abstract class Conversation {

    /** Peer id of the conversation. */
    protected String identify;
    /** Name shown for the conversation. */
    protected String name;

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    /** Avatar drawable resource. */
    public abstract int getAvatar();

    /** Summary text of the last message. */
    public abstract String getLastMessageSummary();

    /** Time of the last message (seconds). */
    public abstract long getLastMessageTime();

    /** Number of unread messages. */
    public abstract long getUnreadNum();
}
