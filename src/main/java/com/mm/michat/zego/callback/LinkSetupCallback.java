package com.mm.michat.zego.callback;

/**
 * Controller与Activity通信接口
 * <p>
 */

public interface LinkSetupCallback {

    /**
     * linkSetup成功
     */
    void onSuccess();

    /**
     * linkSetup失败
     */
    void onError(String requestId,int errorCode,String msg);
}
