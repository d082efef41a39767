// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** An offline push notification. */
public class TIMOfflinePushNotification {
    private final String conversationId;
    private final TIMConversationType conversationType;
    private final String content;
    private final TIMGroupReceiveMessageOpt groupReceiveMsgOpt;

    public TIMOfflinePushNotification(String conversationId, TIMConversationType conversationType, String content,
                                      TIMGroupReceiveMessageOpt groupReceiveMsgOpt) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.content = content;
        this.groupReceiveMsgOpt = groupReceiveMsgOpt;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getContent() {
        return content;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }
}
