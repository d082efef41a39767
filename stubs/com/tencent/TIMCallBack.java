// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

/** Result of an IM call without a value; answered on the main thread. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
