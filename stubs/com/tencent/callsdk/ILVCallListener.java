// Stand-in for Tencent iLive call SDK (media servers not rebuilt): calls kept in this JVM, answered through the listeners; the peer acts through the static entry points.
package com.tencent.callsdk;

/** Call progress of the calls of this user. */
public interface ILVCallListener {
    void onCallEstablish(int callId);

    /** endResult: see ILVCallManager.END_*. */
    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int module, int errCode, String errMsg);
}
