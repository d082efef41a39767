// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** SDK log level, by ordinal OFF/ERROR/WARNING/DEBUG/INFO as the callers index it. */
public enum TIMLogLevel {
    OFF,
    ERROR,
    WARNING,
    DEBUG,
    INFO
}
