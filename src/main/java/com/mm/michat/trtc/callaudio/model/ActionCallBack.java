package com.mm.michat.trtc.callaudio.model;

import com.mm.michat.trtc.callvideo.model.ITRTCVideoCall;

/**
 * Result of the voice call component's login and logout: the same contract as the video call's.
 */
public interface ActionCallBack extends ITRTCVideoCall.ActionCallBack {
}
