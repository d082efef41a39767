/*
 * Runs one audio call screen for either the caller (intent extra type 1) or the callee (type 0).
 * getIntentData reads the extras, and initView finds the views, loads gifts, attaches
 * mTRTCVideoCallListener to the shared ITRTCAudioCall and starts a timer thread. If the microphone
 * permission is held, the caller's call is placed from there. Call-engine callbacks, bottom-bar
 * control events and EventBus hang-up events all end in hangupCall, rejectCall or
 * stopCameraAndFinish, which detach the listener and close the screen. While connected, a
 * one-second runnable on a background HandlerThread counts seconds into mTimeCount and the shared
 * Constents.TRTC_CALL_DURATION, and that count feeds the on-screen clock, the caller's time limit
 * and the timed call record.
 */
package com.mm.michat.trtc.callaudio.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.chat.event.FloatPerssionClick;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.event.AutoLiveTakeTwoEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayout;
import com.mm.michat.trtc.callaudio.model.ITRTCAudioCall;
import com.mm.michat.trtc.callaudio.model.TRTCAudioCallImpl;
import com.mm.michat.trtc.callaudio.model.TRTCAudioCallListener;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.event.TRTCHungUpEvent;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.trtc.utils.Utils;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.InterceptCallUtils;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * activity负责把自定义信令和trtc语音通话关联起来
 */
public class TRTCAudioCallActivity extends TRTCBaseActivity {



    /**
     * Log tag, also used as the tag for WriteLogFileUtil entries written when a call is dropped or
     * its signal is unusable.
     */
    String TAG = TRTCAudioCallActivity.class.getSimpleName();
    /**
     * Room id of this call. The callee copies it from callModel.aVRoomID in initCallAudioView, and
     * realCall generates one for the caller when it is still 0 or negative. It is matched against
     * the roomId of incoming TRTCHungUpEvent messages and sent with the timed call record.
     */
    private int call_id;// 通话的房间ID
    private boolean is_open_remote_video = false;//是否打开了对方的摄像头
    /**
     * Written only by onUserAudioAvailable, and only when the reporting user is FriendID.
     */
    private boolean is_open_remote_audio = false;//对方是否开启了麦克风
    private boolean isHandsFree = false;//是否是免提
    private boolean isMuteMic = false;//是否关闭麦克风
    /**
     * Becomes true only in onUserEnter. hangupCall reads it to choose between a status-code record
     * and a timed record, and startVideoFloatService refuses to minimize while it is false.
     */
    private boolean isCalling = false; //是否真正拨打电话成功，退出时区别取消通话
    /**
     * Holds the result of bindService. onRestart and onDestroy unbind only while it is true and
     * then reset it, so the connection is never unbound twice.
     */
    private boolean mServiceBound = false;
    /**
     * Set to 1 by the overlay-permission callback in startVideoFloatService. onResume then
     * rechecks the permission once and resets it to 0.
     */
    private int clickFloatPerssion = 0;//用户是否去了权限设置页面 1--去了 0--没有
    String selfUserId;  // 自己的ID
    /**
     * Handler bound to mTimeHandlerThread's looper, so timer ticks run off the main thread. A
     * non-null mTimeRunnable means the timer is running.
     */
    private Handler mTimeHandler;
    private HandlerThread mTimeHandlerThread;
    private Runnable mTimeRunnable;
    /**
     * Seconds of talk time since showTimeCount last reset it. It is passed to hangup and to the
     * timed call record.
     */
    private int mTimeCount;
    String CalledTips = ""; //被叫的提示词
    /**
     * Filled by getCallInfo from the calledTips key of the other party's JSON. Only the callee
     * screen displays it; CalledTips itself is what goes out with an outgoing call.
     */
    private String getJsoncalledTips = ""; //被叫信息里面解析出来的提示词
    /**
     * Starts as the CallPrice intent extra and is overwritten by getCallInfo when the other
     * party's JSON carries a callPrice key. CalledFrom follows the same rule with callFrom.
     */
    String CalledPrice = "";//被叫的价格
    String CalledFrom = "";//被叫来自哪里
    /**
     * Limit in seconds, enforced only on the caller side by the timer. With the default 0, the
     * first tick brings mTimeCount to 1, which already meets the limit, so the caller hangs up
     * after about one second.
     */
    int max_Call_Time; //每次通话的最大时长
    //trtc 参数
    int trtcappid = 0;
    /**
     * This and the next three credential strings go unchanged from the intent into
     * ITRTCAudioCall.call in startInviting.
     */
    String trtcInitiativeUserid = "";
    String trtcInitiativeUsersign = "";
    String trtcPassivityUserid = "";
    String trtcPassivityUsersign = "";

    /**
     * The other party's profile parsed from JSON. It stays null when parsing fails; bindData
     * receives it either way, and the blurred background falls back to a bundled drawable.
     */
    SendCallCustomParam sendCallCustomParam;
    /**
     * Never null after getIntentData, which replaces a missing extra with an empty string.
     */
    String callScene = "";
    private ImageView ivBgView; //背景图
    private TRTCCallBottomView callBottomView;
    private CallAudioCenterView callAudioCenterView; //中间显示头像昵称

    /**
     * Gift list shown in the send-gift panel. It comes from the cached JSON in SPUtil or from a
     * network fetch in loadGiftData.
     */
    private GiftsListsInfo giftsListInfo; //全局的礼物列表model

    /*
     *  被叫时 FriendID 取自 callModel.callSponsor
     */
    public String FriendID = "";
    /**
     * Shared engine from TRTCAudioCallImpl.sharedInstance. Because the instance outlives this
     * screen, the listener added in initView must be removed, which stopCameraAndFinish and
     * onDestroy both do.
     */
    private ITRTCAudioCall mITRTCAudioCall;
    /**
     * CustomParam of the incoming CallModel, a JSON string describing the caller. initCallUserInfo
     * parses it when other_User_Info is empty.
     */
    String AcceptUserInfo; //被叫信息
    private int mCallType; // 通话类型：0--被叫，1--主叫
    /**
     * Set only on the callee side from the beingcall_user_model extra. Callee-only paths such as
     * quick reply and notification clearing read its callSponsor and aVRoomID.
     */
    CallModel callModel; //被叫信令信息
    TRTCAudioLayout selfVideoLayout; //显示头像视图

    /**
     * Connection for the minimized-call float service. onServiceConnected casts the binder and
     * fetches the service but keeps no reference, so the binding itself (BIND_AUTO_CREATE) is what
     * keeps the service running.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TRTCFloatWindowService.MyBinder binder = (TRTCFloatWindowService.MyBinder) service;
            TRTCFloatWindowService callService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Receives call-engine events. Ending events map to the status codes that hangupCall records
     * for the caller: 133 rejected, 132 no response, 135 busy and 134 normal end.
     */
    private TRTCAudioCallListener mTRTCVideoCallListener = new TRTCAudioCallListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            // Error codes -1314 and -1317 are ignored and the call continues. Any other error is
            // written to the log file and closes the screen without sending a call record.
            if (errorCode == -1314 || errorCode == -1317) {
            } else {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "errorcode= " + errorCode + " msg= " + errorMsg);
                stopCameraAndFinish();
            }
        }

        @Override
        public void onUserEnter(final String userId) {
            Log.i(TAG, "onUserEnter userId = " + userId);
            // The remote side joining is what marks the call as connected. Without this flag,
            // hangupCall would record a cancel status instead of a duration, and the screen could
            // not be minimized.
            isCalling = true;
            special_gift_userid = userId;
            // runOnUiThread posts the view switch to the main thread, since showCallingView
            // changes views and starts the timer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallingView();
                }
            });
            //开始发心跳
            if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                MatchCallVideoUtils.getInstance().stopHeartTimer();
            }
            if (mITRTCAudioCall != null) {
                // Both branches make the same call, so the per-call heartbeat starts on either
                // side whenever the engine is present.
                if (mCallType == 1 ? false : true) {
                    // 如果是接听电话
                    mITRTCAudioCall.startCallHeart();
                } else {
                    // 如果是拨打电话
                    mITRTCAudioCall.startCallHeart();
                }
            }
        }

        @Override
        public void onUserLeave(String userId) {
            Log.i(TAG, "onUserLeave userId = " + userId);
            // Only a toast. Closing the screen is left to onCallEnd or a TRTCHungUpEvent.
            ToastUtil.showLongToastCenter("通话结束");
        }


        @Override
        public void onReject(String userId, int callType) {
            Log.i(TAG, "onReject userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLongToastCenter("对方拒接");
                    // Runs on the main thread. false skips sending a hang-up because the remote
                    // side already ended the call, and 133 is the rejected status.
                    hangupCall(false, 133);
                }
            });
        }

        @Override
        public void onNoResp(String userId, int callType) {
            Log.i(TAG, "onNoResp userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLongToastCenter("对方无响应");
                    hangupCall(false, 132);
                }
            });
        }

        @Override
        public void onLineBusy(String userId, int callType) {
            Log.i(TAG, "onLineBusy userId = " + userId);
            // Unlike onReject and onNoResp, the toast and hangupCall here run directly on whatever
            // thread delivers the callback.
            ToastUtil.showLongToastCenter("对方正忙");
            hangupCall(false, 135);
        }

        @Override
        public void onCallingCancel(String userId, int callType) {
            Log.i(TAG, "onCallingCancel ");
            // The toast appears only when callModel has a sponsor, which is the callee case. The
            // screen closes in every case.
            if (!StringUtil.isEmpty(callModel.callSponsor)) {
                ToastUtil.showLongToastCenter(" 对方取消通话");
            }
            stopCameraAndFinish();
        }

        @Override
        public void onCallingTimeout(String userId, int callType) {
            Log.i(TAG, "onCallingTimeout");
            if (!StringUtil.isEmpty(callModel.callSponsor)) {
                ToastUtil.showLongToastCenter(" 通话超时");
            }
            stopCameraAndFinish();
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

            // userId must be non-null because equals is called on it. Events about other users are
            // only logged.
            if (userId.equals(FriendID)) {
                is_open_remote_audio = isVideoAvailable;
            }

            //对方开启或关闭麦克风
            Log.i(TAG, "onUserAudioAvailable userId = " + userId + " isVideoAvailable = " + isVideoAvailable);
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onCallEnd(int room_id, int callType, String userId) {
            Log.i(TAG, "onCallEnd");
            // Clears the intercepted-call entry for this room before the normal-end path (code
            // 134). hangupCall with false leaves the timer running; onDestroy stops it.
            InterceptCallUtils.cleanAcceptCallList(room_id);
            hangupCall(false, 134); //无错误通话正常结束
        }
    };

    /**
     * Callee refusal: signals the reject through the engine. For the callee it then removes the
     * pinned incoming-call notification keyed by the room id, and closes the screen.
     */
    public void rejectCall() {
        mITRTCAudioCall.reject(); // 拒绝通话,挂电话
        if (mCallType == 0) {
            CallVideoUtils.clearNotification(callModel.aVRoomID); //拒绝需要将置顶状态条去掉
        }
        stopCameraAndFinish();

    }

    //挂断电话，取消电话发起者手机都会走此函数
    public void hangupCall(boolean isSendCallcancel,int type) {
        if (isSendCallcancel) {
            //触发挂电话，状态条消失
            stopTimeCount();
            mITRTCAudioCall.hangup(mTimeCount);
        }
        KLog.d("Hangup--mCallType" + mCallType + "---isCalling= " + isCalling);
        if (mCallType == 1) { // 只有主叫方发送通话记录
            if (!isCalling) { //未接通已经取消
                if (type == 132) {
                    //没有人回应
                    Utils.sendCallRecord(1001, 132, FriendID);
                } else if (type == 135) {
                    //对方繁忙
                    Utils.sendCallRecord(1001, 135, FriendID);
                } else if (type == 133) {
                    //拒绝
                    Utils.sendCallRecord(1001, 133, FriendID);
                } else if (type == 131) {
                    //用户取消
                    Utils.sendCallRecord(1001, 131, FriendID);
                }
            } else {
                //接通时挂断，发送带时长的通话记录
                Utils.sendCallRecordTime(1001, getShowTime(mTimeCount), FriendID, call_id, 1, mTimeCount);
            }
        }
        // Restores the match heartbeat paused in onUserEnter, before the screen closes.
        if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
            MatchCallVideoUtils.getInstance().starHeartTimer(); //恢复心跳
        }
        stopCameraAndFinish();
    }

    /**
     * The listener is removed before finishing, so engine callbacks that arrive late on the shared
     * instance no longer reach this closing screen. On API 21 and above, finishAndRemoveTask also
     * drops the task from the recents list.
     */
    private void stopCameraAndFinish() {
        if (mITRTCAudioCall != null) {
            mITRTCAudioCall.removeListener(mTRTCVideoCallListener);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // These window settings run before the content view is set; requestWindowFeature in
        // particular must run before setContentView. Together they let the screen appear
        // full-screen, awake and over the lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenManagerUtil.showWindow(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
        ScreenManagerUtil.unlockScreen();

        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        // Requests audio focus with the argument 2 through AudioFocusHelper. onDestroy releases it
        // with destoryFocus and also unregisters the sensors registered on the next line.
        AudioFocusHelper.getInstance().startFocus(2);
        registerSensorManage();
    }

    /**
     * 音频焦点状态监听
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://可以播放
                    KLog.d("视频页面说话","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== "+focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://暂时性失去焦点
                    KLog.d("视频页面说话","AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== "+focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS://失去焦点
                    KLog.d("视频页面说话","focusChange 失去焦点== "+focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN://获得焦点
                    KLog.d("视频页面说话","AUDIOFOCUS_GAIN == 取得焦点"+focusChange);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister at the end of onDestroy, and it enables
        // the three @Subscribe handlers below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen after minimizing drops the binding to the float service, which
        // leaves the service unbound by this screen.
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the call on the engine with the current second count before leaving. This path does
        // not stop the timer or send a call record; onDestroy stops the timer.
        mITRTCAudioCall.hangup(mTimeCount);//先挂断，再退出
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        try {
            // Set when the user was sent to the overlay-permission settings. If the permission is
            // now granted, minimizing is retried. The flag is reset in both cases so the retry
            // happens only once.
            if (clickFloatPerssion == 1) {
                if (FloatWindowManager.getInstance().checkPermission(TRTCAudioCallActivity.this)) {
                    startVideoFloatService();
                }
                clickFloatPerssion = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // The gift panel is hidden at once, without the hide animation, so it is closed when the
        // screen returns.
        if (sendGiftView != null) {
            sendGiftView.setVisibility(View.GONE);
            isShowGiftView = false;
        }
        super.onPause();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.trtc_audiocall_activity_online_call;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared duration so no other screen reads this call's seconds. The steps after
        // it undo what initView and beforeCreate set up: listener, timer and thread, service
        // binding, sensors and audio focus. EventBus is unregistered last, after
        // AutoLiveTakeTwoEvent is posted.
        Constents.TRTC_CALL_DURATION = 0;
        if (mITRTCAudioCall != null) {
            mITRTCAudioCall.removeListener(mTRTCVideoCallListener);
        }
        stopTimeCount();
        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit(); //停用
        }
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        unregisterSensorManage();
        audioFocusChangeListener = null;
        AudioFocusHelper.getInstance().destoryFocus();
        EventBus.getDefault().post(new AutoLiveTakeTwoEvent());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles taps from the bottom control bar. State such as hands-free and mute is kept in this
     * activity and mirrored back into callBottomView.
     */
    OnControlListener trtcOnControlListener = new OnControlListener() {
        @Override
        public void onControl(OperationType type) {
            switch (type) {
                case Accept://接听

                    // accept returns 0 on success. Any other value means the call is already gone,
                    // so the screen closes instead of showing the in-call view.
                    int ret = mITRTCAudioCall.accept();
                    if (mCallType == 0) {
                        CallVideoUtils.clearNotification(callModel.aVRoomID);//点击接听需要将置顶状态条去掉
                    }
                    // The notification and the intercepted-call entry are cleared whether or not
                    // accept succeeded.
                    InterceptCallUtils.cleanAcceptCallList(callModel.aVRoomID); //清除保存的拦截callId
                    if (ret == 0) {
                        //接听成功，ui显示通话中
                        showCallingView();
                    } else {
                        ToastUtil.showShortToastCenter("通话已结束或异常");
                        stopCameraAndFinish();
                    }
                    break;
                case Reject://拒接
                    rejectCall();
                    break;
                case Hangup://拨打挂电话
                    // Code 131 is recorded as a caller cancel only when the call never connected.
                    // Once connected, hangupCall sends the timed record instead.
                    hangupCall(true, 131);
                    break;
                case LoudSpeaker://免提
                    // Toggles hands-free, applies it to the engine, then updates the toast and
                    // button from the new value. The mute case below follows the same order.
                    isHandsFree = !isHandsFree;
                    mITRTCAudioCall.setHandsFree(isHandsFree);
                    ToastUtil.showLongToastCenter(isHandsFree ? "使用扬声器" : "使用听筒");
                    callBottomView.setHandsFree(isHandsFree);//切换为免提
                    break;
                case Muted://静音
                    isMuteMic = !isMuteMic;
                    mITRTCAudioCall.setMicMute(isMuteMic);
                    ToastUtil.showLongToastCenter(isMuteMic ? "开启静音" : "关闭静音");
                    callBottomView.setMicMute(isMuteMic);//静音麦克风
                    break;
                case Packup://最小化
                    startVideoFloatService();
                    break;
                case QuickReply://快捷回复
                    quickReply();
                    break;
                case SendGift:
                    // Repeated taps within the window given to NoDoubleClickUtils are dropped, so
                    // the panel animation does not restart.
                    if (NoDoubleClickUtils.isDoubleClick(888)) {
                        return;
                    }
                    // isDestroyed exists only from API 17, so the check is skipped below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                    }
                    showSendGiftView();
                    // The gift list is re-added with the audio mode each time the panel opens. It
                    // is skipped when the list has not loaded yet or the peer id is missing.
                    if (!StringUtil.isEmpty(FriendID) && giftsListInfo != null) {
                        sendGiftView.addData(giftsListInfo,FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                    }
                    break;
            }
        }
    };


    //初始化数据
    @Override
    protected void getIntentData() {
        // Fills the call fields from the launching intent; initView and the methods it calls read
        // them.
        super.getIntentData();

        Intent intent = getIntent();
        // 1 means this side is calling and 0 means this side is being called. A missing extra
        // defaults to the callee path.
        mCallType = intent.getIntExtra("type", 0);
        FriendID = intent.getStringExtra("TargetId");
        other_User_Info = intent.getStringExtra("Other_User_Info");
        max_Call_Time = intent.getIntExtra("MaxCallTime", 0);
        callScene = intent.getStringExtra("callScene");
        if (StringUtil.isEmpty(callScene)) {
            callScene = "";
        }
        CalledTips = intent.getStringExtra("CalledTips");
        CalledPrice = intent.getStringExtra("CallPrice");
        CalledFrom = intent.getStringExtra("CallFrom");
        trtcappid = intent.getIntExtra("trtc_appid", 0);
        trtcInitiativeUserid = intent.getStringExtra("trtc_initiative_userid");
        trtcInitiativeUsersign = intent.getStringExtra("trtc_initiative_usersign");
        trtcPassivityUserid = intent.getStringExtra("trtc_passivity_userid");
        trtcPassivityUsersign = intent.getStringExtra("trtc_passivity_usersign");
        // 如果是被拨打电话方
        if (mCallType == 0) {

            // 获取CallModel
            callModel = intent.getParcelableExtra("beingcall_user_model");
            if (callModel != null) {
                FriendID = callModel.callSponsor; //拨打的主叫id
                AcceptUserInfo = callModel.CustomParam; //接听的主叫信息
            } else {
                //callmodel null 说明是不可用的信令
                WriteLogFileUtil.writeMessageLogToSD(TAG, "callmodel 无效信令null");
                // With no CallModel the signal cannot be used, and the screen closes unless
                // callScene is the simulator scenario, which keeps the intent values.
                // initCallAudioView then also closes the callee screen when callModel is still
                // null.
                if (StringUtil.isEmpty(callScene)) {
                    stopCameraAndFinish();
                } else if (AppConstants.Call_SCENARIO_SIMULATER.equals(callScene)) {
                    //模拟器可以使用下面传递过来的值

                } else {
                    stopCameraAndFinish();
                }
                return;
            }
        }

    }

    /**
     * JSON profile of the other party passed by the caller. When present it takes priority over
     * AcceptUserInfo in initCallUserInfo.
     */
    String other_User_Info;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 获取拨打，接听用户的头像、昵称
     */
    private void initCallUserInfo() {
        //存放双方的头像信息，昵称，是否是vip
        try {
            Gson gson = new Gson();
            if (!StringUtil.isEmpty(other_User_Info)) {
                //如果是拨打电话，主叫信息传递过来
                sendCallCustomParam = gson.fromJson(other_User_Info, SendCallCustomParam.class);
                getCallInfo(other_User_Info);
            } else {
                if (!StringUtil.isEmpty(AcceptUserInfo)) {
                    //如果是接听电话，这里获取主叫信息
                    sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                    getCallInfo(AcceptUserInfo);
                    // On the callee side the peer's info is also looked up in the local database
                    // by FriendID.
                    OtherUserInfoDB.queryOtherUserInfo(FriendID); //本地数据库获取ID
                }
            }
        } catch (Exception e) {
            sendCallCustomParam = null;
        }
    }

    /**
     * Overwrites a field only when its key is present, so intent values survive for keys the JSON
     * lacks. Invalid JSON leaves all three fields unchanged.
     */
    private void getCallInfo(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            if (jsonObject.has("calledTips")) {
                getJsoncalledTips = jsonObject.getString("calledTips");
            }
            if (jsonObject.has("callFrom")) {
                CalledFrom = jsonObject.getString("callFrom");
            }
            if (jsonObject.has("callPrice")) {
                CalledPrice = jsonObject.getString("callPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the center and bottom views for the call's role. The caller sees a waiting status;
     * the callee sees accept controls, the caller's price and tips, and the room id passed to the
     * engine. Each role gets a blurred avatar background, or a bundled image when no avatar URL
     * exists.
     */
    private void initCallAudioView() {

        if (mCallType == 1) {
            // 拨打语音电话
            callAudioCenterView.setCallStatus("正在接通中，请耐心等待...");
            callBottomView.showCallingView();
            callBottomView.SetCallType(2);
            callAudioCenterView.bindData(sendCallCustomParam);
            // Glide shows the placeholder while loading and the default avatar when the URL fails.
            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho))
                Glide.with(this).load(sendCallCustomParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransformation(this, 6, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(ivBgView);
            else
                Glide.with(this).load(R.drawable.login_bg2)
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(this, 6, 3))
                        .into(ivBgView);
        } else {
            // 被拨打语音电话
            if (callModel == null) {
                //接听方，非正常电话,异常退出
                stopCameraAndFinish();
                return;
            }
            call_id = callModel.aVRoomID;
            // The first argument is 0 for the callee here and 1 for the caller in realCall, which
            // follows the mCallType values.
            mITRTCAudioCall.setUIParam(0, callModel.aVRoomID, FriendID, 1);

            callAudioCenterView.setCallStatus("正在邀请您进行语音聊天~");
            callAudioCenterView.bindData(sendCallCustomParam);
            callBottomView.showAcceptingView();
            callBottomView.SetCallType(2);

            // The status set above is replaced by the CalledFrom text when it exists.
            // Html.fromHtml renders markup in that text and in the price.
            if (!StringUtil.isEmpty(CalledFrom)) {
                callAudioCenterView.setCallStatus(Html.fromHtml(CalledFrom));
            } else {
                callAudioCenterView.setCallStatus("正在邀请您进行语音聊天~");
            }

            if (!StringUtil.isEmpty(CalledPrice)) {
                callAudioCenterView.setCallPrice(Html.fromHtml(CalledPrice));
            } else {
                callAudioCenterView.setCallPrice("");
            }

            if (!StringUtil.isEmpty(getJsoncalledTips)) {
                callAudioCenterView.setCallTips(getJsoncalledTips);
            } else {
                callAudioCenterView.setCallTips("");
            }

            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho))
                Glide.with(this).load(sendCallCustomParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransformation(this, 8, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(ivBgView);
            else
                Glide.with(this).load(R.drawable.login_bg2)
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(this, 8, 3))
                        .into(ivBgView);

        }
    }

    //主叫方发起音频通话
    public void realCall() {
        if (mCallType == 1) {
            // 房间号无效时生成一个房间号
            if (call_id <= 0) {
                call_id = Utils.getCustomRoomId();
            }
            mITRTCAudioCall.setUIParam(1, call_id, FriendID, 1);
            startInviting();
        }
    }

    //初始化页面
    @Override
    protected void initView() {
        // Order matters here. User info is parsed before the center view binds it, and the gift
        // panel is created before loadGiftData adds data to it. The listener is attached before
        // any call is placed, and the timer thread exists before showTimeCount can post to it.
        super.initView();
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callAudioCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        callBottomView = (TRTCCallBottomView) findViewById(R.id.callBottomView);

        selfUserId = UserSession.getUserid();

        //-----------------------处理头像URL-------------------------------
        initCallUserInfo();
        //------------------------发送礼物-----------------------------------
        initSendGiftView();
        loadGiftData(); //加载语音聊天礼物
        // 设置TRTC相关代码
        // 注册TRTC事件监听
        callBottomView.setOnControlListener(trtcOnControlListener);
        // Returns the shared engine, so every call screen works with the same instance and must
        // detach its own listener.
        mITRTCAudioCall = TRTCAudioCallImpl.sharedInstance(this); //单例模式，防重复初始化
        mITRTCAudioCall.addListener(mTRTCVideoCallListener);

        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();

        mTimeHandler = new Handler(mTimeHandlerThread.getLooper()); //计时用

        initCallAudioView();

        initPlaySpecialGift();

        // Request code 1001 routes the result to onPermissionsGranted or onPermissionsDenied,
        // which either place the call or show the permission dialog.
        if (EasyPermissions.hasPermissions(this, audioPerms)) {
            realCall();
        } else {
            EasyPermissions.requestPermissions(this, "视频通话需要麦克风权限", 1001, audioPerms);
        }


        // Clears any duration left by a previous call before this call's timer starts.
        Constents.TRTC_CALL_DURATION = 0;
    }

    /**
     * Binds the SVGA player and gift animation views used to play received gifts.
     */
    private void initPlaySpecialGift() {

        iv_svg = (SVGAImageView) findViewById(R.id.iv_svg);
        chat_gift_anim = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);


    }

    ///-----------------------------音频权限---------------------------------

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        KLog.d("PERMISSIONTEST", "requestCode" + requestCode);
        // Only the microphone request made in initView continues to realCall.
        if (requestCode == 1001) {
            realCall();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 1001) {
            showAudioPermission();
        }
    }

    /**
     * Shown when the microphone permission is denied. The dialog cannot be cancelled, and both
     * buttons end the call: the callee rejects so the caller is told, and the caller just closes
     * because nothing was sent yet. The positive button first opens the in-app sound-permission
     * route through PaseJsonData.
     */
    public void showAudioPermission() {
        try {

            final AlertDialog mAlertDialog = new AlertDialog(TRTCAudioCallActivity.this).builder();
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle("麦克风权限获取失败");
            mAlertDialog.setMsg("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            mAlertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound", TRTCAudioCallActivity.this);
                    if (mCallType == 0) {
                        rejectCall();
                    } else {
                        stopCameraAndFinish();
                    }
                }
            });
            mAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    if (mCallType == 0) {
                        rejectCall();
                    } else {
                        stopCameraAndFinish();
                    }
                }
            });
            mAlertDialog.show();

        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    private void startInviting() {
        // With no peer id the screen stays open after the toast, because no call is placed and
        // nothing closes it.
        if (StringUtil.isEmpty(FriendID)) {
            ToastUtil.showLongToastCenter("被叫用户ID号不能为空");
            return;
        }

        // A negative return means the engine could not start the call. The screen then closes
        // after showing the code, and no call record is written.
        int ret = mITRTCAudioCall.call(FriendID, 1,
                callScene, CalledTips, CalledPrice, CalledFrom, call_id, trtcappid,
                trtcInitiativeUserid, trtcInitiativeUsersign, trtcPassivityUserid, trtcPassivityUsersign);
        if (ret < 0) {
            ToastUtil.showShortToastCenter("通话异常，请重试" + ret);
            stopCameraAndFinish();
        }
    }

    // 最小化并绑定后台通话服务
    void startVideoFloatService() {
        try {
            if (!isCalling) {
                ToastUtil.showShortToastCenter("仅通话过程中支持");
                return;
            }
            //添加悬浮窗权限检查,防止没有权限导致的崩溃
            if (FloatWindowManager.getInstance().checkPermission(TRTCAudioCallActivity.this)) {
                //启动后台通话服务
                TRTCAudioCallActivity.this.moveTaskToBack(true);
                Intent intent = new Intent(TRTCAudioCallActivity.this, TRTCFloatWindowService.class);
                intent.putExtra("userId", FriendID);
                intent.putExtra("callType", 1);
                mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
                //显示通知
                CallVideoUtils.getInstance().showTRTCMinCallNotification(call_id, "语音最小化,点击继续",false);
            } else {
                FloatWindowManager.getInstance().applyPermission(TRTCAudioCallActivity.this, new FloatPerssionClick() {
                    @Override
                    public void onclick() {
                        clickFloatPerssion = 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }
    }



    //快捷消息回复
    void quickReply() {

        SPUtil spUtil = new SPUtil("refusemessage");
        final String one = spUtil.getString("refuseone", "现在不方便接电话");

        final String two = spUtil.getString("refusetwo", "请半小时后再打来");

        final String three = spUtil.getString("refusethree", "亲爱的 先送我礼物哦~");


        ActionSheetDialog.OnSheetItemClickListener oclistener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Item positions start at 1 in the order added below, so 1, 2 and 3 map to one,
                // two and three.
                switch (which) {
                    case 1:
                        Utils.SendQuickReply(TRTCAudioCallActivity.this, callModel.callSponsor, one, mITRTCAudioCall);
                        break;
                    case 2:
                        Utils.SendQuickReply(TRTCAudioCallActivity.this, callModel.callSponsor, two, mITRTCAudioCall);
                        break;
                    case 3:
                        Utils.SendQuickReply(TRTCAudioCallActivity.this, callModel.callSponsor, three, mITRTCAudioCall);
                        break;
                }
            }
        };
        ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(TRTCAudioCallActivity.this).builder();
        mActionSheetDialog
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCancelTextColor(Color.parseColor("#333333"))
                .addSheetItem(one, ActionSheetDialog.SheetItemColor.BLAK,
                        oclistener)
                .addSheetItem(two, ActionSheetDialog.SheetItemColor.BLAK,
                        oclistener)
                .addSheetItem(three, ActionSheetDialog.SheetItemColor.BLAK,
                        oclistener)
                .show();
    }

    /**
     * Fills the gift panel, first from the cached gift-list JSON and otherwise from the network.
     * Fetches are throttled by the shared Constents.TRTC_GET_GIFT_TIME timestamp. A failed fetch
     * tries the cache again. Without a peer id the gift entry is hidden.
     */
    private void loadGiftData() {

        if (!StringUtil.isEmpty(FriendID)) {
            callBottomView.showSendGiftView();
            giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
            if (giftsListInfo != null) {
                sendGiftView.addData(giftsListInfo,FriendID,  AppConstants.IMMODE_TYPE_VIDEO);
            } else {
                // Example: if the last successful fetch was fewer than TRTC_GET_GIFT_MIN_TIME
                // milliseconds ago, no request is made and the panel stays empty until the next
                // screen.
                if ((System.currentTimeMillis() - Constents.TRTC_GET_GIFT_TIME) < Constents.TRTC_GET_GIFT_MIN_TIME) {
                    return;
                }
                new GiftsService().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo info) {
                        giftsListInfo = info;
                        // Only a successful fetch updates the timestamp, so failures do not delay
                        // the next attempt.
                        Constents.TRTC_GET_GIFT_TIME = System.currentTimeMillis();
                        sendGiftView.addData(giftsListInfo,FriendID, AppConstants.IMMODE_TYPE_VIDEO, false);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
                        if (giftsListInfo != null) {
                            sendGiftView.addData(giftsListInfo,FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                        }
                    }
                });
            }
        } else {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "FriendID为null");
            callBottomView.hideSendGiftView();
        }

    }

    /**
     * Reached from onUserEnter and from a successful accept. It stops the ringing sound, switches
     * the bottom bar to in-call controls and starts the timer. Exceptions are swallowed, so a view
     * failure does not end the call.
     */
    public void showCallingView() {
        try {
            callBottomView.SetCallType(2);
            callAudioCenterView.setVisibility(View.VISIBLE);
            //背景图
            ivBgView.setVisibility(View.VISIBLE);
            ILiveSDKManager.getInstance().stopSoundPool();
            callBottomView.showCalledView();
            showTimeCount();
        } catch (Exception e) {

        }
    }

    private void showTimeCount() {
        // Both entry points can run for one call, so a running timer is not restarted or reset.
        if (mTimeRunnable != null) {
            return;
        }
        mTimeCount = 0;
        Constents.TRTC_CALL_DURATION = mTimeCount;
        callAudioCenterView.setCallStatus("通话时长:"+ getShowTime(mTimeCount));
        if (mTimeRunnable == null) {
            // run executes on the timer thread. The counters are incremented there, and view
            // updates and the hang-up check are posted to the main thread. The runnable then posts
            // itself again one second later.
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    mTimeCount += 1;
                    Constents.TRTC_CALL_DURATION += 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            callAudioCenterView.setCallStatus("通话时长:"+getShowTime(mTimeCount));
                            if (Constents.isShowFloatWindow) {
                                // The float window gets the duration in milliseconds, for example
                                // 90 seconds becomes 90000.
                                EventBus.getDefault().post(new CallEvent(3, Constents.TRTC_CALL_DURATION * 1000, 1, callScene)); //更新最小化通话时长
                            }
                            if (mCallType == 1) {
                                // Caller only. Once the count reaches max_Call_Time, hangupCall
                                // with true stops the timer and sends the hang-up, with normal-end
                                // code 134.
                                if (mTimeCount >= max_Call_Time) { //超过最大通话时长自动挂断
                                    hangupCall(true, 134);
                                }
                                // In the last minute the status shows time left instead. Example:
                                // max 600 and count 545 leave 55 seconds, so 55000 ms is
                                // formatted.
                                if (max_Call_Time - mTimeCount < 60) {
                                    callAudioCenterView.setCallStatus("剩余时长:"+getShowTime(max_Call_Time - mTimeCount));
                                }
                            }
                        }
                    });
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Removes any pending tick and clears the runnable, so a later showTimeCount can start fresh.
     */
    private void stopTimeCount() {
        if (mTimeHandler != null) {
            if (mTimeRunnable != null) {
                mTimeHandler.removeCallbacks(mTimeRunnable);
            }
            mTimeRunnable = null;
        }
    }

    /**
     * Converts seconds to milliseconds and formats with hours from 3600000 ms (one hour) upward,
     * otherwise minutes and seconds. Example: 3600 seconds gives 3600000 and ms2HMS. The result is
     * also stored in the static sendCustomCallRecordUtils.timeStr.
     */
    private String getShowTime(int mTimeCount) {
        int time = mTimeCount * 1000;
        if (time >= 1000 * 60 * 60) {
            sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS(time);
        } else {
            sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS(time);
        }
        return sendCustomCallRecordUtils.timeStr;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    //远程挂电话事件
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TRTCHungUpEvent info) {
        // Events that arrive while the screen is closing are ignored, so hangupCall does not run
        // twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (info == null)
            return;
        if (StringUtil.isEmpty(info.data))
            return;
        try {
            JSONObject data = new JSONObject(info.data);
            if (data.has("roomId")) {
                // A remote hang-up counts only when its roomId matches this call: first call_id,
                // then the callee's CallModel room. Parse or field errors are caught and logged,
                // and the event is dropped.
                if (call_id == data.getInt("roomId")) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "TRTCHungUpEvent TYPE_CALL receive remote hungup roomid = " + call_id);
                    hangupCall(true, 134);
                } else if (callModel.aVRoomID == data.getInt("roomId")) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "TRTCHungUpEvent TYPE_CALLED receive remote hungup roomid =" + callModel.aVRoomID);
                    hangupCall(true, 134);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the show and hide animations for the gift panel, which slides by 311 dp. Showing
     * slides and fades in over 400 ms. Hiding slides in 200 ms and fades in 300 ms, so the hide
     * set ends after 300 ms. Tapping the background hides a visible panel; ivBgView must already
     * be found, which initView does first.
     */
    private void initSendGiftView() {
        sendGiftView = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);
        ivBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowGiftView) {
                    hideSendGiftView();
                }
            }
        });
        int sendGiftOffset = DimenUtil.dp2px(this, 311);
        ObjectAnimator showGiftTranslationAnimator = ObjectAnimator.ofFloat(sendGiftView, "translationY", sendGiftOffset, 0);
        showGiftTranslationAnimator.setDuration(400);
        ObjectAnimator showGiftAlphaAnimator = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0f, 1.0f);
        showGiftAlphaAnimator.setDuration(400);
        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(showGiftTranslationAnimator, showGiftAlphaAnimator);
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel becomes visible as the slide-in starts, because it is GONE while
                // hidden.
                isGiftAnimating = true;
                isShowGiftView = true;
                if (sendGiftView != null) {
                    sendGiftView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isGiftAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });

        ObjectAnimator goneGiftTranslationAnimator = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0, sendGiftOffset);
        goneGiftTranslationAnimator.setDuration(200);
        ObjectAnimator goneGiftAlphaAnimator = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1.0f, 0);
        goneGiftAlphaAnimator.setDuration(300);
        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(goneGiftTranslationAnimator, goneGiftAlphaAnimator);
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel becomes GONE only after the fade-out ends, so it stays visible while
                // it animates away.
                if (sendGiftView != null) {
                    sendGiftView.setVisibility(View.GONE);
                }
                isGiftAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private AnimatorSet showGiftAnimationSet;
    private AnimatorSet goneGiftAnimationSet;

    /**
     * isShowGiftView says whether the panel is open. isGiftAnimating blocks a new show or hide
     * while a set is running, because the listeners change both flags.
     */
    private boolean isShowGiftView = false;
    private boolean isGiftAnimating = false;

    /**
     * 显示礼物选择窗口
     */
    private void showSendGiftView() {
        // A request made during a running animation is dropped instead of queued.
        if (!isGiftAnimating && sendGiftView != null && showGiftAnimationSet != null) {
            sendGiftView.clearAnimation();
            showGiftAnimationSet.start();
        }
    }

    /**
     * 隐藏礼物选择窗口
     */
    private void hideSendGiftView() {
        if (!isGiftAnimating && sendGiftView != null  && goneGiftAnimationSet != null) {
            sendGiftView.clearAnimation();
            goneGiftAnimationSet.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            SendGiftBean sendGiftBean = event.getSendGiftBean();
            if (sendGiftBean != null) {
                if (sendGiftView != null) {
                    sendGiftView.setMoneyData(sendGiftBean.money);  //刷新余额
                }
            }
        }
    }

    /**
     * 收到送礼事件后刷新送礼页面
     *
     * @param sendGiftBeanEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftBeanEvent sendGiftBeanEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (sendGiftBeanEvent != null) {
           GiftsListsInfo.GiftBean giftBean = sendGiftBeanEvent.getGiftBean();
            if (null != giftBean){
                showDialogForLuckWheel(giftBean.mark, giftBean.choosenum);
                //更新背包礼物所需
                updateFreeGiftNum(giftBean.choosenum, giftBean.giftModel, giftBean.chooseIndex);
            }
        }
    }

    /**
     * 赠送背包礼物后刷新背包礼物数量
     */
    public void updateFreeGiftNum(String choosenum, String giftModel, int chooseIndex) {
        try {
            //判断是否属于背包 礼物
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, giftModel)) {
                return;
            }
            if (null != sendGiftView) {
                int mchooseNum = StringUtil.cInt(choosenum, 0);
                sendGiftView.refreshKnapsack("update_prop_gift",mchooseNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog appears only for the exact mark 100zhongjiang, when the is_show_luck preference
     * is true (the default) and a count is present. Confirming opens the wheel; errors are only
     * logged.
     */
    private void showDialogForLuckWheel(String mark, String choosenum) {
        try {
            if (TextUtils.isEmpty(mark) || !TextUtils.equals("100zhongjiang", mark)) {
                return;
            }
            boolean isShowLuck = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true);
            if (!isShowLuck || TextUtils.isEmpty(choosenum)) return;
            LiveUtils.goLuckDialog(getSupportFragmentManager(), choosenum, "1", new GoLuckDialog.OnClickListener() {
                @Override
                public void onSure() {
                    showLuckWheelView();
                }
            });
        } catch (Exception e) {
            KLog.e("showDialogForLuckWheel" + ",e:" + e.getMessage());
        }
    }

    private void showLuckWheelView() {
        // The wheel is opened for the current peer and is skipped when no peer id is known.
        if (!TextUtils.isEmpty(FriendID)) {
            LiveUtils.showLuckTurntableLocal(getSupportFragmentManager(), FriendID, "");
        }
    }
}
