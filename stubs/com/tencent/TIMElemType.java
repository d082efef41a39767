// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Kind of a message element. */
public enum TIMElemType {
    Text,
    Face,
    Image,
    Sound,
    Video,
    File,
    Custom,
    GroupTips,
    GroupSystem
}
