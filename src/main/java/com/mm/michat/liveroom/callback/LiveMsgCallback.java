package com.mm.michat.liveroom.callback;

/**
 * Answer of sending a live-room message.
 */
public interface LiveMsgCallback<T> {
    void onSuccess(T result);

    void onError(String requestId, int errorCode, String msg);
}
