/*
 * Generic request callback: a typed result on success, or an error code and message.
 */
package com.mm.michat.common.callback;

public interface ReqCallback<T> {
    public void onSuccess(T result);

    public void onFail(int errorCode, String msg);
}
