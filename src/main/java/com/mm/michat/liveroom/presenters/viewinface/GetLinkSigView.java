/*
 * Single callback that delivers a uid, channel name and phone number.
 */
package com.mm.michat.liveroom.presenters.viewinface;

/**
 * Function: 获取互动直播，连麦推流地址
 */
public interface GetLinkSigView {
    void onGetSignRsp(String uid, String channelName, String phoneNo);
}
