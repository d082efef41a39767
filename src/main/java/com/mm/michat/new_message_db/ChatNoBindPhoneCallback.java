/*
 * Single-method callback that passes one content string to whoever implements it.
 */
package com.mm.michat.new_message_db;

public interface ChatNoBindPhoneCallback {
    /**
     * 发消息需要绑定手机号码的回调
     */
    void result(String content);
}
