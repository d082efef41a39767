/*
 * Request callback with typed success and coded failure, plus progress reports giving a progress
 * value, total and current counts.
 */
package com.mm.michat.common.callback;

public interface ReqProgressCallback<T> {
    public void onSuccess(T result);

    public void onFail(int errorCode, String msg);

    public void inProgress(float progress, long total, long current);
}
