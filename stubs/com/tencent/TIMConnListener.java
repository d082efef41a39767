// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Connection state of the IM session. */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
