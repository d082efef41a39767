/*
 * Listener for live room lifecycle events, each keyed by an int room id and a String group id.
 * Creation, joining and quitting each have a success and a failure method, and the failures add an
 * error code and message. Member entry and exit carry a single member string per call.
 */
package com.mm.michat.liveroom.presenters.viewinface;

/**
 * 直播消息通知
 */
public interface LiveEventNotify {

    void onCreateRoomSuccess(int roomId, String groupId);

    void onCreateRoomFailed(int roomId, String groupId, int errCode, String errMsg);

    void onGroupDisband(int roomId, String groupId);

    void onJoinRoomSuccess(int roomId, String groupId);

    void onJoinRoomFailed(int roomId, String groupId, int errCode, String errMsg);

    void onQuitRoomSuccess(int roomId, String groupId);

    void onQuitRoomFailed(int roomId, String groupId, int errCode, String errMsg);

    void onRoomMemberIn(int roomId, String groupId, String member);

    void onRoomMemberOut(int roomId, String groupId, String member);

    void onRoomDisconnected(int roomId, String groupId, int errCode, String errMsg);
}
