/*
 * Declares the callbacks an audio call reports to its observer. These cover call progress
 * (answered, rejected, no response, busy, cancelled, timed out, ended), a peer leaving, incoming
 * invitations with their CallModel, errors, per-user volume and audio availability, and updates to
 * a group call's invitee list.
 */
package com.mm.michat.trtc.callaudio.model;

import com.mm.michat.trtc.model.CallModel;

import java.util.List;
import java.util.Map;

public interface TRTCAudioCallListener {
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

    /**
     * Each report is one map from user id to that user's volume level.
     */
    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    /**
     * The sponsor starts the call, and isFromGroup marks an invitation that came from a group
     * call. The model carries the call data that came with the invitation.
     */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model);

    void onError(int errorCode, String errorMsg);

    void onUserAudioAvailable(String userId, boolean isVideoAvailable);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

}
