package com.mm.michat.liveroom.callback;

/**
 * Click on one message of the room's chat list.
 */
public interface MsgSubCallback<T> {
    void onClick(T info);
}
