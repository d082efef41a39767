// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Offline push notifications (no push server here, so it is never called). */
public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
