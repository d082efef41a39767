package com.mm.michat.zego.callback;

import com.mm.michat.zego.model.LinkMemberInfo;

/**
 * Controller与Activity通信接口
 * <p>
 */

public interface LinkMemberInfoCallback {
    /**
     * 获取LinkMember信息成功
     */
    void onSuccess(LinkMemberInfo linkMemberInfo);

    /**
     * 获取LinkMember信息失败
     */
    void onError(String requestId, int errorCode, String msg);
}
