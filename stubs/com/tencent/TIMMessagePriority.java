// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Delivery priority of a message (kept on the message only). */
public enum TIMMessagePriority {
    Normal,
    High
}
