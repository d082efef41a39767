package com.mm.michat.trtc.callvideo.model;

import com.mm.michat.trtc.model.CallModel;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listener for video calls. It combines room and stream callbacks (room enter and exit, remote
 * video and audio, network quality, volume) with the same call-state events as the audio listener.
 */
public interface TRTCVideoCallListener {

    void onEnterRoom(long elapsed);

    /**
     * 退出房间
     */
    void onExitRoom(int reason);

    /**
     * 远端用户视频是否可用.
     *
     * @param userId 用户id.
     * @param type   视频是否可用.
     */
    void onUserVideoAvailable(String userId, boolean type);

    /**
     * 远端用户音频是否可用.
     *
     * @param userId 远端用户ID.
     * @param type   音频是否可用.
     */
    void onUserAudioAvailable(String userId, boolean type);

    /**
     * 网络质量回调.
     *
     * @param localQuality      本地网络质量.
     * @param remoteQualityList 远端网络质量列表.
     */
    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQualityList);


    /**
     * 用户音量回调
     *
     * @param number 用户id与音量
     */
    void onUserVoiceVolume(Map<String, Integer> number);


    /**
     * 用户接听
     *
     * @param userId
     */
    void onUserEnter(String userId);

    /**
     * 用户拒绝
     *
     * @param userId
     */
    void onReject(String userId, int onAcceptReason);

    /**
     * 暂无应答(自己放弃或超时)
     *
     * @param callType
     * @param userId
     */
    void onNoResp(String userId, int callType);

    /**
     * 用户占线
     *
     * @param userId
     */
    void onLineBusy(String userId, int callType);

    /**
     * 通话结束
     *
     * @param duration
     */
    void onCallEnd(int duration, int callType, String userId);

    /**
     * 取消通话
     *
     * @param callType
     */
    void onCallingCancel(String userId, int callType);

    /**
     * 超时无应答
     *
     * @param callType
     */
    void onCallingTimeout(String userId, int callType);

    void onUserLeave(String userId);


    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model);

    void onError(int errorCode, String errorMsg);

    /**
     * Receives the current invitee list of a group call as a whole list.
     */
    void onGroupCallInviteeListUpdate(List<String> userIdList);


}
