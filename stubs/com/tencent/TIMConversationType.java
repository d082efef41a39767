// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Kind of conversation: one-to-one or group. */
public enum TIMConversationType {
    C2C,
    Group
}
