/*
 * Receives room events from the Zego live-room layer: ordinary and big-room messages, kick-out and
 * connection-state changes, publish-state updates, join and login outcomes that carry the room's
 * current stream list, and user-list changes. Every method is a notification and returns nothing.
 */
package com.mm.michat.zego.callback;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;

/**
 * 房间消息及状态回调
 * <p>
 */

public interface ZegoMsgCallback {
    /**
     * 大房间消息接收回调
     *
     */
    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] bigRoomMessageList);

    /**
     * The ordinary-room counterpart of the big-room callback; the array can carry several messages
     * for the room at once.
     */
    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList);

    void onKickOut(int reason, String roomID);

    /**
     * Disconnect, reconnect and temporary break share one shape: an integer code first and the
     * room ID second, the reverse order of the message callbacks.
     */
    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onTempBroken(int errorCode, String roomID);

    /**
     * stream Update 信息
     */
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    //入和重连会调用这个函数通知当前房间在流信息  初始化
    void joinRoomOk(int errorCode,  ZegoStreamInfo[] streamList);
    void joinRoomFailed(int errorCode,  ZegoStreamInfo[] streamList);

    //初始化
    void loginRoomOk(int errorCode,  ZegoStreamInfo[] streamList);
    void loginRoomFailed(int errorCode,  ZegoStreamInfo[] streamList);

    //变化   登入和重连会调用这个函数通知当前房间在流信息
    void onUserUpdate(ZegoUserState[] userStateList, int updateType);
}
