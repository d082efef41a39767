package com.mm.michat.liveroom.callback;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * Answer of sending a room (group) message.
 */
public interface SendGroupMsgCallback {
    void onSuccess(ChatEntity entity);

    void onError(String errorMsg, int errorCode, String detail);
}
