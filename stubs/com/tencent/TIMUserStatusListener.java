// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Session state changes of the logged-in user. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
