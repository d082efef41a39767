/*
 * Reports a voice upload outcome, passing the MessageVoiceBean back on both success and failure so
 * the caller can tie the result to its message.
 */
package com.mm.michat.common.callback;

import com.mm.michat.chat.bean.MessageVoiceBean;

public interface UploadVoiceCallback<T> {
    public void onSuccess(T t, MessageVoiceBean mMessageVoiceBean);

    public void onFail(int errorCode, String msg, MessageVoiceBean mMessageVoiceBean);

}
