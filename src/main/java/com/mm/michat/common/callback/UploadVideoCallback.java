/*
 * Reports a video upload outcome, passing the MessageVideoBean back on both success and failure so
 * the caller can tie the result to its message.
 */
package com.mm.michat.common.callback;

import com.mm.michat.chat.bean.MessageVideoBean;

public interface UploadVideoCallback<T> {
    public void onSuccess(T t, MessageVideoBean mMessageVideoBean);

    public void onFail(int errorCode, String msg, MessageVideoBean mMessageImageBean);
}
