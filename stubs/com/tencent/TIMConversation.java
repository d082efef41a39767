// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

import java.util.List;

/** A conversation of the logged-in user with a peer (user id) or group (group id). */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends and stores msg in both sides' conversations; the receiver gets it if logged in here. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(type, peer, msg, cb, true);
    }

    /** Sends msg without storing it: only a receiver logged in here gets it. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(type, peer, msg, cb, false);
    }

    /** Up to count stored messages older than last (or the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        TIMManager.getInstance().getMessages(type, peer, count, last, cb);
    }

    /** Up to count newest stored messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        return TIMManager.getInstance().lastMessages(type, peer, count);
    }

    public long getUnreadMessageNum() {
        return TIMManager.getInstance().unreadCount(type, peer);
    }

    /** Marks every received message read (the peer gets a read receipt). */
    public void setReadMessage() {
        TIMManager.getInstance().markRead(TIMManager.getInstance().getLoginUser(), type, peer, null);
    }

    /** Marks received messages up to msg read. */
    public void setReadMessage(TIMMessage msg) {
        TIMManager.getInstance().markRead(TIMManager.getInstance().getLoginUser(), type, peer, msg);
    }

    /** Deletes the logged-in user's copy of every message of this conversation. */
    public void deleteLocalMessage(TIMCallBack cb) {
        TIMManager.getInstance().deleteAll(type, peer, cb);
    }

    public void findMessages(List<TIMMessageLocator> locators, TIMValueCallBack<List<TIMMessage>> cb) {
        TIMManager.getInstance().find(type, peer, locators, cb);
    }

    /** Saves a draft; null clears it. */
    public void setDraft(TIMMessageDraft draft) {
        TIMManager.getInstance().saveDraft(type, peer, draft);
    }
}
