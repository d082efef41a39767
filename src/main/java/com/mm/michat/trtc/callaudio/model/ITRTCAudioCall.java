package com.mm.michat.trtc.callaudio.model;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * Contract for the voice call component (TRTC room plus TIM call signals).
 */
public interface ITRTCAudioCall {

    /**
     * 组件初始化
     */
    void init();

    /**
     * 销毁组件
     */
    void destroy();

    /**
     * 登录 / 退出
     */
    void login(int sdkAppId, String userId, String userSign, ActionCallBack callback);

    void logout(ActionCallBack callBack);

    /**
     * 添加 / 移除通话回调
     */
    void addListener(TRTCAudioCallListener listener);

    void removeListener(TRTCAudioCallListener listener);

    /**
     * 处理收到的通话信令消息
     */
    void getCallMessage(TIMMessage msg, ChatMessage curMessage);

    /**
     * 设置通话界面参数
     *
     * @param is_Called 1 呼叫方, 0 被呼叫方
     * @param friend_id 对方id
     */
    void setUIParam(int is_Called, int callType, String friend_id, int called_status);

    /**
     * 开始通话心跳
     */
    void startCallHeart();

    /**
     * 拨打语音通话, returns 0 on success or a negative error code
     */
    int call(String uid, int callType, String callScene, String calledTips, String callPrice, String callFrom,
             int aVRoomID, int trtcappid, String trtcInitiativeUserid, String trtcInitiativeUsersign,
             String trtcPassivityUserid, String trtcPassivityUsersign);

    void groupCall(List<String> userList, int callType, String groupId);

    /**
     * 接受通话请求, returns 0 on success
     */
    int accept();

    /**
     * 拒绝通话请求
     */
    void reject();

    /**
     * 挂断通话
     *
     * @param timeout 通话时长
     */
    void hangup(int timeout);

    void setMicMute(boolean mute);

    void setHandsFree(boolean handsFree);
}
