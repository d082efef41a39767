// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Group settings handed to TIMManager.initGroupSettings (nothing to configure here). */
public class TIMGroupSettings {
}
