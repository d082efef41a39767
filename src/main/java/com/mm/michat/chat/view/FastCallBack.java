package com.mm.michat.chat.view;

/**
 * Callback of a view's action: checkType says what happened (1 = gift animation finished).
 */
public interface FastCallBack {
    void callback(int checkType, Object obj);
}
