package com.mm.michat.liveroom.callback;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Answer of loading another user's info.
 */
public interface GetUserInfoCallback {
    void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam);

    void onFail(int code, String msg);
}
