/*
 * Callback contract for a live room's view layer, extending MvpView. It reports each stage of a
 * room's lifecycle: creating, joining and quitting, each with a success and a failure variant
 * carrying an error code and message. It also reports disconnection, members entering or leaving,
 * group disband, incoming group messages and SDK exceptions. The remaining callbacks return the
 * outcome of reporting a join, and the online member list or a single member's info.
 */
package com.mm.michat.liveroom.room.viewinterface;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.presenters.viewinface.MvpView;
import com.tencent.TIMMessage;
import com.tencent.av.sdk.AVView;

public interface LiveEventCallback extends MvpView {
    void onCreateRoomSuccess(int roomType, String groupId);

    void onCreateRoomFailed(int roomType, String groupId, int errCode, String errMsg);

    void onJoinRoomSuccess(int roomId, String groupId);

    void onJoinRoomFailed(int roomId, String groupId, int errCode, String errMsg);

    void onQuitRoomSuccess(int roomId, String groupId);

    void onQuitRoomFailed(int roomId, String groupId, int errCode, String errMsg);

    /**
     * Two disconnect callbacks exist: this one carries only the error, while onRoomDisconnected
     * below also carries the room type and group id.
     */
    void onRoomDisconnect(int errCode, String errMsg);

    void onRoomMemberIn(int roomType, String groupId, String msg);

    void onRoomMemberOut(int roomType, String groupId, String msg);

    /**
     * Receives matching ids and views arrays with a count, plus a result code and error text.
     */
    void onComplete(String[] ids, AVView[] views, int count, int result, String errInfo);
    void onGroupDisband(int roomType, String groupId);
    void liveGroupMsg(TIMMessage timMessage, ChatMessage liveMessage);
    void onException(int eventId, int errCode, String errInfo);
    /**
     * Carries the success payload as a raw string, not a parsed entity.
     */
    void reportJoinRoomOnFailed(int errCode, String errMsg);
    void reportJoinRoomOnSuccess(String data);
    void onRoomDisconnected(int roomType, String groupId, int errCode, String errMsg);
    void getOnlineMemberListSuccess(LiveOnlineMemberEntityReqParam liveOnlineMemberEntityList);
    void getOnlineMemberListFailed(int errCode, String errMsg);
    void getOnlineMemberInfo(final LiveOnlineMemberEntity onlineMemberEntity);
}
