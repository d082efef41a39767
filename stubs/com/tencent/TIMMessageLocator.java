// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Finds one stored message by seq, rand, timestamp and sender side. */
public class TIMMessageLocator {
    private long seq;
    private long rand;
    private long timestamp;
    private boolean self;

    public TIMMessageLocator setSeq(long seq) {
        this.seq = seq;
        return this;
    }

    public TIMMessageLocator setRand(long rand) {
        this.rand = rand;
        return this;
    }

    public TIMMessageLocator setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public TIMMessageLocator setSelf(boolean self) {
        this.self = self;
        return this;
    }

    boolean matches(TIMMessage msg) {
        return msg.getSeq() == seq && msg.getRand() == rand && msg.timestamp() == timestamp && msg.isSelf() == self;
    }
}
