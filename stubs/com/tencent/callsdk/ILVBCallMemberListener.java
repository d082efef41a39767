// Stand-in for Tencent iLive call SDK (media servers not rebuilt): calls kept in this JVM, answered through the listeners; the peer acts through the static entry points.
package com.tencent.callsdk;

/** Camera and mic changes of a call's members (not reported here: no media flows). */
public interface ILVBCallMemberListener {
    void onCameraEvent(String id, boolean enable);

    void onMicEvent(String id, boolean enable);
}
