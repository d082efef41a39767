/*
 * Single-method callback that carries an integer type code and a content string.
 */
package com.mm.michat.new_message_db;

public interface ChatNoMoneyCallBack {
    /**
     * 余额不足时的回调
     */
    void noMonkey(int type,String content);
}
