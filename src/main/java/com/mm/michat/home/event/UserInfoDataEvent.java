/*
 * Wraps one OtherUserInfoReqParam, given at construction and replaceable through its setter; the
 * wrapper keeps the exact reference it receives rather than a copy.
 */
package com.mm.michat.home.event;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 *   传递用户数据
 */


public class UserInfoDataEvent {

   OtherUserInfoReqParam otherUserInfoReqParam;

    public OtherUserInfoReqParam getOtherUserInfoReqParam() {
        return otherUserInfoReqParam;
    }

    public void setOtherUserInfoReqParam(OtherUserInfoReqParam otherUserInfoReqParam) {
        this.otherUserInfoReqParam = otherUserInfoReqParam;
    }

    public UserInfoDataEvent(OtherUserInfoReqParam otherUserInfoReqParam) {
        this.otherUserInfoReqParam = otherUserInfoReqParam;
    }
}
