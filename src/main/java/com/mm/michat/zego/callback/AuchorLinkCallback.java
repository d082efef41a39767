package com.mm.michat.zego.callback;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Answer of sending an anchor link/PK message.
 */
public interface AuchorLinkCallback {
    void onSuccess(ChatMessage message);

    void onFail(int code, String desc);
}
