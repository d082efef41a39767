// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk;

/** Result of an iLive call; answered on the main thread. */
public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
