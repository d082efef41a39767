/*
 * Result callback for a message lookup: a list of TIMMessage on success, or an error code and
 * description on failure.
 */
package com.mm.michat.new_message_db;

import com.tencent.TIMMessage;

import java.util.List;

public interface FindMsgCallback {
    void Success(List<TIMMessage> list);
     void Failed(int code, String Desc); //接口调用失败的回调函数
}
