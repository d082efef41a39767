// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.listener;

/** Room events; override the ones of interest. */
public class ILiveEventHandler {
    public void onCreateRoomSuccess(int roomId, String groupId) {
    }

    public void onCreateRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onJoinRoomSuccess(int roomId, String groupId) {
    }

    public void onJoinRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onRoomMemberIn(int roomId, String groupId, String identifier) {
    }

    public void onRoomMemberOut(int roomId, String groupId, String identifier) {
    }

    public void onQuitRoomSuccess(int roomId, String groupId) {
    }

    public void onQuitRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onRoomDisconnected(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onGroupDisband(int roomId, String groupId) {
    }
}
