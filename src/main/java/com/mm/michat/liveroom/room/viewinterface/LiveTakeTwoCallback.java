/*
 * Callbacks for a two-person live chat: entering or quitting a room (with an action code and
 * whether the local user is the anchor), disconnection, and push-stream start or stop results.
 */
package com.mm.michat.liveroom.room.viewinterface;

import com.tencent.ilivesdk.data.ILivePushRes;

//说明:直播二人对聊相关功能聊天相关
public interface LiveTakeTwoCallback {

    public void enterRoomComplete(int action, boolean isAnchor, long userTinyId);

    public void quiteRoomComplete(int action, boolean isAnchor);

    public void onRoomDisconnect(int errCode, String errMsg);

    public void pushStreamSucc(ILivePushRes pushRes);

    public void stopStreamSucc();
}
