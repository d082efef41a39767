/*
 * Generic result callback: success carries the response string and a typed value, failure an error
 * code, message and value.
 */
package com.mm.michat.common.callback;

public interface CommonCallback<T> {
    void onSuccess(String response, T t);

    void onFail(int errorCode, String msg, T t);
}
