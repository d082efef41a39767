// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One message. Each side keeps its own copy (same id, seq, rand and timestamp): the sender's copy
 * is isSelf, the receiver's is not and starts unread.
 */
public class TIMMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Random RANDOM = new Random();

    /** Short text for logs: the message id once it has been sent. */
    public String msg = "";

    final List<TIMElem> elems = new ArrayList<>();
    String owner;
    String sender = "";
    String peer;
    TIMConversationType convType;
    boolean self = true;
    boolean read = true;
    boolean peerRead;
    boolean delivered = true;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMMessagePriority priority = TIMMessagePriority.Normal;
    long timestamp = System.currentTimeMillis() / 1000;
    long seq;
    long rand = RANDOM.nextInt(Integer.MAX_VALUE);
    String msgId = String.valueOf(NEXT_ID.getAndIncrement());
    private int customInt;
    private String customStr = "";

    /** Appends an element; returns 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    /** The element at i, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The conversation the message belongs to; before it is sent or received, one with an empty peer. */
    public TIMConversation getConversation() {
        return new TIMConversation(convType == null ? TIMConversationType.C2C : convType, peer);
    }

    public String getSender() {
        return sender;
    }

    /** Profiles are not kept by this stand-in: always null, callers fall back to getSender(). */
    public TIMUserProfile getSenderProfile() {
        return null;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerReaded() {
        return peerRead;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setPriority(TIMMessagePriority priority) {
        this.priority = priority;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** Local data kept on this copy only. */
    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    /** Local data kept on this copy only. */
    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }

    /** Deletes this copy from its conversation; true when it was stored. */
    public boolean remove() {
        return TIMManager.getInstance().removeStored(this);
    }

    /** The receiver's copy: owned by owner, filed under peer, unread and not yet handed out. */
    TIMMessage copyFor(String owner, String peer) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.owner = owner;
        copy.sender = sender;
        copy.peer = peer;
        copy.convType = convType;
        copy.self = false;
        copy.read = false;
        copy.delivered = false;
        copy.status = TIMMessageStatus.SendSucc;
        copy.priority = priority;
        copy.timestamp = timestamp;
        copy.seq = seq;
        copy.rand = rand;
        copy.msgId = msgId;
        copy.msg = msg;
        return copy;
    }
}
