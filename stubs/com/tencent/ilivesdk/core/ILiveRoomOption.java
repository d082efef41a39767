// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.core;

/** Room options shared by live rooms and calls, with the room listeners. */
public class ILiveRoomOption {
    protected String hostId;
    protected boolean autoCamera = true;
    protected int cameraId = 0;
    protected boolean autoMic = true;
    protected boolean imSupport = true;
    protected String controlRole = "";
    protected onRoomDisconnectListener roomDisconnectListener;
    protected onExceptionListener exceptionListener;
    protected onRequestViewListener requestViewListener;

    protected ILiveRoomOption(String hostId) {
        this.hostId = hostId == null ? "" : hostId;
    }

    /** Told when the room connection drops (never here: there is no media server). */
    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    /** Told of media exceptions (never here). */
    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    /** Told when requested remote views are ready (never here: no remote video is received). */
    public interface onRequestViewListener {
        void onComplete(String[] identifierList, com.tencent.av.sdk.AVView[] viewList, int count, int errCode, String errMsg);
    }
}
