package com.mm.michat.trtc.event;

import com.mm.michat.trtc.model.CallModel;

/**
 * Event carrying a call status change; codes are listed beside status.
 */
public class MatchTRTCCallStatusEvent {

    public int status;//0表示拨打视频 1表示挂电话 2表示被叫 3表示自己拉起的视频 4表示拉起 5 表示拒绝 6表示开挂电话

    public CallModel callModel;

    public int isInitiativeUser;

    public int calltype;

    public int roomId;

    public String callScene = "";
}
