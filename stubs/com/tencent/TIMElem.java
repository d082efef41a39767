// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** One element of a message. */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}
