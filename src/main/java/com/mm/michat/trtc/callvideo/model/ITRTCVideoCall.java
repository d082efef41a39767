package com.mm.michat.trtc.callvideo.model;

import android.app.Activity;
import android.content.Context;

import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * Contract for the video call component. The TYPE_* constants are the callType/type values passed
 * through this interface and its listeners.
 */
public interface ITRTCVideoCall {

    //语音通话
    int TYPE_VOICE_CALL = 1;
    //视频通话
    int TYPE_VIDEO_CALL = 2;
    /**
     * Zero is neither a voice nor a video call.
     */
    int TYPE_UNKNOWN = 0;


    /**
     * 组件初始化
     */
    void init();

    /**
     * 登录
     *
     * @param userId
     * @param sign
     * @param callBack
     */
    void login(int sdkAppId, String userId, String sign, ActionCallBack callBack);

    /**
     * 主动退出
     *
     * @param callBack
     */
    void logout(ActionCallBack callBack);

    /**
     * 添加触发拨打电话回调
     *
     * @param callListener
     */
    void addListener(TRTCVideoCallListener callListener);

    /**
     * 拨打视频通话
     *
     * @param userId
     * @param type
     * @param roomid
     * @param userSig
     * @param callSource
     * @param headPho
     * @param avatar
     * @param nickname
     * @param callAppId
     * @param callRate
     * @param callTitle
     * @param rateSeting
     */
    int call(String userId, int type, String roomid, String userSig, String callSource, String headPho, int avatar, int callAppId, String nickname, String callRate,
             String callTitle, String rateSeting);

    /**
     * Activity lifecycle hooks that let the component track the call screen's activity.
     */
    void onActivityCreated(Activity activity);

    void onActivityDestory();


    /**
     * 接受通话请求
     */
    int accept();

    /**
     * 拒绝通话请求
     */
    void reject();

    /**
     * 开始视频捕获流程
     */
    void openCamera(boolean isFrontCamera, TXCloudVideoView txcvv_currentuser, Context context);

    /**
     * 关闭摄像头
     */
    void closeCamera();

    /**
     * 开始视频渲染流程
     *
     * @param userId
     * @param videoView
     */
    void startRemoteView(String userId, TXCloudVideoView videoView);

    /**
     * 停止视频渲染
     *
     * @param userId
     */
    void stopRemoteView(String userId);

    void stopSDKLocalPreview();

    void startSDKLocalPreview(boolean isFrontCamera, TXCloudVideoView view, Context context);

    void switchCamera(boolean isFrontCamera);

    void setMuteLocalVideo(boolean isMuted);

    /**
     * Only the method name gives its purpose. It is declared here without parameters or a result.
     */
    void startCallHeart();

    void setMicMute(boolean isMuted);

    void setHandsFree(boolean isHandsFree);

    /**
     * 挂断通话
     *
     * @param callType
     */
    void hangup(int callType);

    /**
     * 移除通信回调
     */
    void removeListener(TRTCVideoCallListener listener);

    /**
     * 销毁组件
     */
    void destroy();

    void getCallMessage(TIMMessage msg, ChatMessage message);

    void groupCall(List<String> userIdList, int callType, String groupId);

    void setUIParam(int resid, String headPho);

    void snapshotVideo(Context context);

    void setBeautyUIContorl(MyBeautyControlView beautyUIContorl);

    /**
     * Result of login and logout. On failure, onError receives the code and message.
     */
    interface ActionCallBack {
        void onSuccess();

        void onError(int code, String msg);
    }
}
