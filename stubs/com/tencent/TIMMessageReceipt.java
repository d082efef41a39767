// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** One read receipt: the conversation whose messages the peer has read. */
public class TIMMessageReceipt {
    private final TIMConversation conversation;

    TIMMessageReceipt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
