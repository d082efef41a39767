// Stand-in for Tencent iLive call SDK (media servers not rebuilt): calls kept in this JVM, answered through the listeners; the peer acts through the static entry points.
package com.tencent.callsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/** Options of one call; the call's room is entered with them once it is established. */
public class ILVCallOption extends ILiveRoomOption {
    int callType = 2;
    int timeOutSeconds = 60;
    String callTips = "";
    String customParam = "";
    ILVBCallMemberListener memberListener;

    /** peerId: the user called (or calling). */
    public ILVCallOption(String peerId) {
        super(peerId);
    }

    /** 1 voice, 2 video. */
    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    /** Seconds an unanswered outgoing call waits before it ends with END_TIMEOUT. */
    public ILVCallOption setTimeOut(int seconds) {
        this.timeOutSeconds = seconds;
        return this;
    }

    /** Scene text shown to the callee (ILVIncomingNotification.getNotifDesc). */
    public ILVCallOption callTips(String tips) {
        this.callTips = tips == null ? "" : tips;
        return this;
    }

    /** Custom data handed to the callee (ILVIncomingNotification.getUserInfo). */
    public ILVCallOption customParam(String param) {
        this.customParam = param == null ? "" : param;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        this.memberListener = listener;
        return this;
    }

    public ILVCallOption autoCamera(boolean autoCamera) {
        this.autoCamera = autoCamera;
        return this;
    }

    public ILVCallOption controlRole(String role) {
        this.controlRole = role;
        return this;
    }

    public ILVCallOption imsupport(boolean imSupport) {
        this.imSupport = imSupport;
        return this;
    }

    /** No SDK heartbeat runs here. */
    public ILVCallOption heartBeatInterval(int seconds) {
        return this;
    }

    public ILVCallOption setOnlineCall(boolean online) {
        return this;
    }
}
