/*
 * Runs a server check before an invite call and routes the outcome. On success the raw response
 * goes to the caller's CallCheckCallback and the friend id is stored in
 * CallVideoUtils.friendUserId. On failure the error code picks between entering a live room,
 * opening a phone-binding page, showing a toast or opening a web tag. A lazily created singleton
 * also holds the flag and mode of a received invite call, and a separate request sends the result
 * of a simulated call back to the server.
 */
package com.mm.michat.call;

import android.content.Context;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 主动邀请人 呼叫视频通话的工具类
 */
public class InviteCallVideoUtils {
    String TAG = getClass().getSimpleName();

    private static InviteCallVideoUtils inviteCallVideoUtils;
    /**
     * 是否收到邀请呼叫的 标识符
     */
    private boolean receiveInveitCall = false;
    public static InviteCalledUserInfo inviteCalledUserInfo;
    /**
     * The mode is static while receiveInveitCall is an instance field; both are written together
     * through setReceiveInveitCall.
     */
    private static int InveitCallMode;

    public boolean isReceiveInveitCall() {
        return receiveInveitCall;
    }

    public static int getInveitCallMode(){
        return InveitCallMode;
    }

    public void setReceiveInveitCall(boolean receiveInveitCall, int callMode) {
        this.receiveInveitCall = receiveInveitCall;
        InveitCallMode = callMode;
    }

    public static InviteCallVideoUtils getInstance() {
        // Checks once without the lock and again inside it, so only the first caller constructs
        // the instance.
        if (inviteCallVideoUtils == null) {
            synchronized (InviteCallVideoUtils.class) {
                if (inviteCallVideoUtils == null) {
                    inviteCallVideoUtils = new InviteCallVideoUtils();
                }
            }
        }
        return inviteCallVideoUtils;
    }


    public void startSimulaterRealCall(Context context, int callType, String friendId, String callScene, final int entryStatus, final CallCheckCallback callCheckCallback) {
        // Refuses to start while MiChatApplication.call_status is non-zero, showing a toast; an
        // empty friendId then returns silently without any request.
        if (MiChatApplication.call_status != 0) {
            ToastUtil.showShortToastCenter("正在通话中,须结束当前通话!");
            return;
        }

        if (StringUtil.isEmpty(friendId)) {
            return;
        }
        // Before the check request, posts a LiveTakeTwoCloseEvent of type MAKECALL on the default
        // EventBus.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));

        // 1000 为视频呼叫
        String isVideoType = callType == 1000 ? "Y" : "N";

        UserService userService = new UserService();
        // The request is asynchronous: this method returns before either callback branch runs.
        userService.getBeforCallCheck(UserSession.getUserid(),friendId, callScene, isVideoType, "" , entryStatus, new ReqCallback<String>() {
            @Override
            public void onSuccess(String userModel) {
                if (callCheckCallback != null) {
                    callCheckCallback.success(userModel);
                } else {
                    KLog.i(TAG, "onSuccess---callCheckCallback=null");
                }
                // friendUserId is set only on success, and after the caller's callback has run.
                CallVideoUtils.friendUserId = friendId;
            }

            @Override
            public void onFail(int code, String msg) {
                KLog.d(msg);
                Log.i(TAG, " remote getBeforCallCheck error = ");
                if (callCheckCallback != null) {
                    // For code -5 the callback receives the redirect target parsed from msg
                    // instead of the raw message; if parsing yields null, no callback fires for
                    // that failure.
                    if (code == -5) {
                        CallCheck cost = JsonParse.jsonParseCallCheck(msg);
                        if (cost != null) {
                            callCheckCallback.onFail(code, cost.getGotourle());
                        }
                    }else {
                        callCheckCallback.onFail(code, msg);
                    }

                } else {
                    KLog.i(TAG, "onFail---callCheckCallback=null");
                }
                // Independently of the callback, code -8 hands msg to LiveUtils.gotoLiveRoom, -9
                // opens the bind-mobile tag for the call type on the top context, and any other
                // code parses msg as a CallCheck.
                if (code == -8) {
                    // 直播信息返回 自动进入直播
                    LiveUtils.gotoLiveRoom(context, msg);
                } else if (code == -9) {
                    // 输入手机号去绑定
                    try {
                        // callType 1000 selects the video bind tag, any other value the audio one;
                        // if opening it throws, a toast asks the user to bind a phone instead.
                        if (callType == 1000) {
                            // 输入手机号码去绑定
                            String tag = "in://bindmobile?type=makevideo";
                            PaseJsonData.parseWebViewTag(tag, ActivityTaskManager.getInstance().getTopContext());
                        } else {
                            // 输入手机号码去绑定
                            String tag = "in://bindmobile?type=makeaudio";
                            PaseJsonData.parseWebViewTag(tag, ActivityTaskManager.getInstance().getTopContext());
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToastCenter("请先绑定手机");
                    }
                } else {
                    CallCheck cost = JsonParse.jsonParseCallCheck(msg);
                    if (cost != null) {
                        // A null button name shows only the content as a long toast; with a
                        // button, codes other than -5 open getGotourle as a web tag, while -5 does
                        // nothing here because the callback already got that target.
                        if (cost.getbuttonname() == null) {
                            // 即 只有 “确定” 按钮的话 那么点击按钮 什么事都不用做
                            ToastUtil.showLongToastCenter(cost.getContent());
                        } else {
                            if (code == -5){
                                // gotoUrl= 需要开通会员的提示 弹窗到H5的会员中心
                            }else {
                                PaseJsonData.parseWebViewTag(cost.getGotourle(), context);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 模拟真实被叫场景-反馈主叫挂断结果
     * @param callId 产生的通话id
     * @param friendId 通话主叫对象
     */
    public void feedbackSimulaterCallResultReq(  int callId , String friendId,String remark) {
        // Both outcomes are only logged, so the caller learns nothing of success or failure.
        UserService userService = new UserService();
        userService.rejectSimulatrCall(callId,friendId, remark,  new ReqCallback<String>() {
            @Override
            public void onSuccess(String userModel) {
                KLog.d("data=" + userModel);
            }

            @Override
            public void onFail(int errorId, String errorMsg) {
                KLog.d("error=" + errorId + "---message=" + errorMsg);
            }
        });
    }

    /**
     * Receives the check outcome: success gets the raw server string, and onFail gets the code
     * with either the message or, for -5, the parsed redirect target.
     */
    public interface CallCheckCallback {
        public void success(String useerModel);

        public void onFail(int errorId, String errorMsg);
    }
}
