/*
 * Runs a one-to-one video call screen on top of the ITRTCVideoCall wrapper. Intent extras choose
 * caller (type 1) or callee (type 0), and optionally an invite scene that must be accepted before
 * a real call is placed. The screen builds the matching pre-call layout, asks for microphone and
 * camera permission, then calls out or waits for Accept. SDK listener callbacks, EventBus events
 * and control presses all update shared fields such as isCalling, FriendID, call_id and callModel.
 * Once the peer enters, a one-second tick on a HandlerThread drives the duration, the caller's
 * time limit, control auto-hide and periodic snapshots. Every exit goes through
 * stopCameraAndFinish.
 */
package com.mm.michat.trtc.callvideo.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.faceunity.nama.utils.ThreadHelper;
import com.faceunity.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.InviteCallVideoUtils;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.OnAndOffCameraEntity;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.OnAndOffCameraEvent;
import com.mm.michat.call.event.OnNewCallInComing;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.CallVideoCamearEvent;
import com.mm.michat.chat.event.FloatPerssionClick;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.FastFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AutoLiveTakeTwoEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.trtc.callvideo.model.ITRTCVideoCall;
import com.mm.michat.trtc.callvideo.model.TRTCVideoCallImpl;
import com.mm.michat.trtc.callvideo.model.TRTCVideoCallListener;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallVideoTopView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayout;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.event.TRTCHungUpEvent;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.trtc.utils.NSFWUtils;
import com.mm.michat.trtc.utils.Utils;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.InterceptCallUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.GSYVideoType;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 视频通话页面
 */
public class TRTCVideoCallActivity extends TRTCBaseActivity {
    public static AudioManager m_am;
    String TAG = TRTCVideoCallActivity.class.getSimpleName();
    // UI
    private ImageView ivBgView;//背景
    /**
     * Allocates one TRTCVideoLayout per user id. It is also published through the static
     * Constents.trtcVideoLayoutManager, which onDestroy clears only while it still points at this
     * instance.
     */
    private TRTCVideoLayoutManager mLayoutManagerTrtc;//多人视频容器
    /**
     * Shared instance from TRTCVideoCallImpl.sharedInstance. This screen adds
     * mTRTCVideoCallListener in initView and removes it again in both stopCameraAndFinish and
     * onDestroy.
     */
    private ITRTCVideoCall mITRTCVideoCall;//trtc sdk
    /**
     * Room number used for the call. The caller takes Utils.getCustomRoomId() when it is still 0
     * or less, the callee copies callModel.aVRoomID, and the accepted invite path uses
     * inviteCalledUserInfo.callid. Hang-up events and server camera notices are matched against
     * it.
     */
    public int call_id;//呼叫id
    private MyBeautyControlView mTRTCBeautyPanel;//美颜控制view
    private TRTCCallVideoTopView callVideoTopView;//通话时间显示
    private ShanaiShortVideoView videoView;
    private CallAudioCenterView callVideoCenterView;//对方头像 呼叫状态
    private TRTCCallBottomView callBottomView;//拨号盘
    private LinearLayout llBeauty;//美颜控制盘
    private LinearLayout llControlLayout, ll_dialingsimulater_call;//底部控制view
    private RelativeLayout llTopControlLayout;//顶部控制view
    /**
     * Filled from the cached gift JSON or from the network in loadGiftData. The SendGift control
     * reloads it into the panel each time the panel opens.
     */
    private GiftsListsInfo giftsListInfo;//礼物列表

    // STATE
    CallModel callModel;//通话模型
    /**
     * Written by the timer runnable on the time-count thread and read on the UI thread. It is the
     * value handed to hangup(), to the duration call record and to the NSFW snapshot period check.
     */
    private int mTimeCount;//通话时长 单位秒
    /**
     * Only enforced for the caller. The Intent default is 0, so without MaxCallTime the very first
     * tick (mTimeCount 1) already reaches the limit and hangs up.
     */
    int max_Call_Time;//后台限制最大通话时间

    private boolean isHandsFree = false;//是否开启扬声器
    private boolean isMuteMic = false;//是否开启静音
    private boolean isFrontCamera = true;//是否开启前置后置摄像头
    private boolean isOpenCamera = true;//是否开启摄像头
    /**
     * The handler is bound to mTimeHandlerThread's looper, so the counting runnable never runs on
     * the UI thread. mTimeRunnable being null is the "timer not running" state that showTimeCount
     * and stopTimeCount rely on.
     */
    private Handler mTimeHandler;//通话时长计时线程
    private HandlerThread mTimeHandlerThread;//通话时长计时线程
    private Runnable mTimeRunnable;//通话时长计时线程
    /**
     * Once-only exit guard checked first in stopCameraAndFinish. That method can be reached from
     * the invite Timer thread as well as the UI thread, which is why the field is volatile.
     */
    private volatile boolean isFinished = false;//退出通话页面
    /**
     * The local preview layout. The callee path sets it in nomalCallSceneVideoView and the caller
     * path in initRealCall. The Accept and CloseCamear controls open the camera into its video
     * view.
     */
    TRTCVideoLayout selfVideoLayout;//小脸View
    /**
     * Set when the caller's time limit triggers hangupCall(true, 134, -1), so ticks that were
     * already queued on the UI thread do not hang up a second time.
     */
    boolean isTimeoutHangup = false;//超出最大通话时间 挂断
    /**
     * Becomes true only after startSimulateRealCall's server check succeeds. From then on
     * initCallVideoView draws the normal caller layout, and the back key performs a full
     * hangupCall instead of a bare hangup.
     */
    boolean agreeSimulater = false;//是否同意模拟呼叫
    /**
     * Set in onUserEnter. It decides whether minimizing is allowed, how touches are handled, and
     * whether a caller's hang-up records a reason code or a duration.
     */
    private boolean isCalling = false;//是否通话中
    private boolean isShowBeauty = false;//是否显示美颜控制盘
    private boolean isShowContrrlLayout = true;//是否显示控制盘
    String selfUserId;//自己的用户ID
    private boolean mServiceBound = false;//是否绑定了悬浮窗服务
    /**
     * While this is non-zero, sexUILayout counts serverHintTime down once per second and restores
     * the hidden video view when the count runs out.
     */
    private int isRecvSexNotice = 0;//0 无提示 2：自己被关闭摄像头 3：对方被关闭摄像头
    private boolean is_open_remote_video = false;//对方是否打开摄像头
    private boolean is_open_remote_audio = false;//对方是否打开麦克风
    /**
     * Makes each quality transition send one message to the peer. It is set when a poor-quality
     * message goes out and cleared when a recovered-quality message goes out.
     */
    private boolean is_send_video_call_quality_cmd = false;//主动断网 只发一次
    private TextView txt_dst_camear_status_tips;//对方摄像头状态
    private TextView tvServerhint;//敏感提示
    private RelativeLayout root_net_status;//网络质量提示
    private TextView txt_net_tips;//网络质量提示
    /**
     * Seconds without a touch after which the tick hides the top and bottom controls during a
     * call.
     */
    private int SCREEN_TOUCH_MAX_TIME = 5;//隐藏控制盘时间
    /**
     * Milliseconds timestamp. It starts at 0, so on the first tick after connecting the difference
     * is huge and the controls hide at once unless a control was pressed.
     */
    private long touch_current_time = 0;//最近点击屏幕的时间
    /**
     * Remaining seconds of the server-imposed blackout. It is set from the server notice and
     * decremented by sexUILayout.
     */
    private int serverHintTime = 0;//敏感提示的时间
    /**
     * Set to 1 by the overlay-permission request callback. onResume then retries
     * startVideoFloatService if permission is now granted, and resets the flag to 0.
     */
    private int clickFloatPerssion = 0;//点击了悬浮窗权限申请
    /**
     * Read by the Hangup control, which ignores hang-up taps within 2000 ms of this moment. It
     * stays 0 on paths without Accept, so those taps always pass the check.
     */
    long lastClickAcceptTime = 0;//最近点击接听按钮时间
    /**
     * Fraction 0..1 of the system brightness. It is applied to this window whenever
     * mBrightnessObserver fires.
     */
    private float currluminance = 0.8F;//亮度值
    /**
     * Stays -1 until getIntentData runs. releaseCallInfo puts it back to -1, and an accepted
     * invite forces it to 1.
     */
    private int mCallType = -1;//1 主叫 0 被叫
    String CalledTips = "";//呼叫提示
    private String getJsoncalledTips = "";//被叫提示
    String CalledPrice = "";//通话价格
    String CalledFrom = "";//被叫拉起提示信息
    /**
     * These five TRTC values come from the Intent, or from CallCheck on the invite path, and are
     * passed unchanged to mITRTCVideoCall.call.
     */
    int trtcappid = 0;//TRTC appid
    String trtcInitiativeUserid = "";//TRTC主动方ID
    String trtcInitiativeUsersign = "";//TRTC主动方签名
    String trtcPassivityUserid = "";//TRTC被动方ID
    String trtcPassivityUsersign = "";//TRTC被动方签名
    /**
     * Normalized to "" whenever it is read from an Intent, so the many callScene.equals(...)
     * checks never see null.
     */
    String callScene = "";//callScene 正常通话场景 邀请呼叫/特殊呼叫场景
    /**
     * True only when the custom IM parameter carries isMode equal to "1".
     */
    private boolean isLiveMode = false;//直播模式
    public String FriendID = "";//对方用户ID
    InviteCalledUserInfo inviteCalledUserInfo = null;//邀请呼叫方资料
    /**
     * Seconds left before an unanswered invite times out. The invite Timer decrements it, and
     * stopInviteCallTimer puts it back to 45.
     */
    int simulate_call_timeout_remain = 45;//模拟呼叫超时 45秒
    Timer inviteCallTimer = null;//模拟呼叫超时检测定时器

    /**
     * Binding keeps the float-window service alive while the call is minimized. The service object
     * returned in onServiceConnected is fetched but not stored.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ((TRTCFloatWindowService.MyBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.trtc_videocall_activity_online_call;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
    }

    /**
     * 关闭摄像头并退出页面
     */
    private void stopCameraAndFinish(String result) {
        // Every exit path ends here. The isFinished check turns repeated calls from listener
        // callbacks, timers and dialogs into no-ops, so the camera is closed and the listener
        // removed only once. The result string is only written to the logs.
        if (isFinished == true){
            return;
        }
        isFinished = true;
        KLog.e("LIVEVIDEOTEST", "result= " + result);
        WriteLogFileUtil.writeMessageLogToSD(TAG, "result=" + result);
        // Closes the camera and detaches mTRTCVideoCallListener before the activity finishes, so
        // no later SDK callback lands on this screen through that listener.
        if (mITRTCVideoCall != null){
            mITRTCVideoCall.closeCamera();
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        // From API 21, finishAndRemoveTask also drops the task from recents. Older devices fall
        // back to a plain finish().
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        }else{
            finish();
        }
    }

    /**
     * 拒绝接听通话
     */
    public void rejectCall() {
        // Tells the SDK the call is refused. A callee also clears the incoming-call notification
        // keyed by the room id before the page closes.
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.reject();
        }
        if (mCallType == 0 && callModel != null){
            CallVideoUtils.clearNotification(callModel.aVRoomID);
        }
        stopCameraAndFinish("8");
    }

    /**
     * 挂断通话
     */
    public void hangupCall(boolean isShow, int hangupType, int endType) {
        // isShow true means this side ends the call. The timer stops first so mTimeCount is final
        // before hangup(mTimeCount) reports it. Callbacks where the other side already ended the
        // call pass false.
        KLog.d("Hangup--mCallType" + mCallType + "---isCalling= " + isCalling);
        KLog.d("Hangup--needHangup" + isShow + "---hangupType= " + hangupType);
        if (isShow){
            stopTimeCount();
            mITRTCVideoCall.hangup(mTimeCount);
        }
        // Only the caller writes a call record. Before connection the record carries the reason
        // code; after connection it carries the formatted duration, for example 75 seconds becomes
        // getShowTime(75) with mTimeCount 75.
        if (mCallType == 1){
            if (!isCalling){
                // Only 131, 132, 133 and 135 produce a record before connection. Code 134, used by
                // the time limit and by remote hang-ups, writes nothing here.
                if (hangupType == 132){//无应答
                    Utils.sendCallRecord(1000, 132, FriendID);
                }else if (hangupType == 135){//忙线
                    Utils.sendCallRecord(1000, 135, FriendID);
                }else if(hangupType == 133){//拒接
                    Utils.sendCallRecord(1000, 133, FriendID);
                }else if (hangupType == 131){//主动挂断
                    Utils.sendCallRecord(1000, 131, FriendID);
                }
            }else{
                // endType is -1 on every local path and comes from onCallEnd otherwise. So only an
                // SDK call end with type 2 skips the duration record.
                if (endType != 2){
                    Utils.sendCallRecordTime(1000, getShowTime(mTimeCount), FriendID, call_id, 2, mTimeCount);
                }
            }
        }
        // 闪聊模式下重新启动心跳
        if (MatchCallVideoUtils.getInstance().isInMatchCallMode()){
            MatchCallVideoUtils.getInstance().starHeartTimer();
        }
        stopCameraAndFinish("9");
    }

    /**
     * Clears the per-call fields and frees the friend's video layout. callModel is kept as an
     * object, either reset or newly created, rather than set to null.
     */
    private void releaseCallInfo(){
        if (callModel != null){
            callModel.reset();
        }else{
            callModel = new CallModel();
        }
        try {
            if(mLayoutManagerTrtc != null){
                mLayoutManagerTrtc.recyclerCloudViewView(FriendID);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mCallType = -1;
        FriendID = "";//对方用户ID
        call_id = 0;
        other_User_Info = "";
        AcceptUserInfo = "";
        max_Call_Time = 0;//主叫后台限制最大通话时间
        CalledTips = "";
        CalledPrice = "";
        CalledFrom = "";
        getJsoncalledTips = "";
        callScene = "";
        isCalling = false;//是否通话中
        isTimeoutHangup = false;//超出最大通话时间 挂断
        agreeSimulater = false;//是否同意模拟呼叫
        isShowBeauty = false;//是否显示美颜控制盘
    }
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // 将窗口样式设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires requestWindowFeature before any content is added to the window, so it
        // sits in this pre-create hook together with the fullscreen and keep-screen-on flags.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenManagerUtil.showWindow(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //注册监听函数
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, mBrightnessObserver);
        currluminance = getCurLuminance();
        ScreenManagerUtil.turnOnScreen(this, currluminance);
        ScreenManagerUtil.unlockScreen();
        // The focus listener only logs changes. The focus is released with destoryFocus in
        // onDestroy.
        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        AudioFocusHelper.getInstance().startFocus(2);
        registerSensorManage();//注册重力感应器监听
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered at the very end of onDestroy. All @Subscribe handlers
        // below receive events only between those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.d("launchModeTest", "----onRestart");
        // Coming back from the minimized state, the float-window service is no longer needed, so
        // it is unbound.
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        try {
            // Uses the friend's layout. If that layout has no TXCloudVideoView, it falls back to
            // the view in the self layout.
            if(mLayoutManagerTrtc != null && mLayoutManagerTrtc.findCloudViewView(FriendID) != null){
                TXCloudVideoView mTxcloudViewView = null;
                TRTCVideoLayout trtcVideoLayout = mLayoutManagerTrtc.findCloudViewView(FriendID);
                if(trtcVideoLayout == null){
                    return;
                }
                mTxcloudViewView = trtcVideoLayout.getVideoView();
                if (mTxcloudViewView == null){
                    mTxcloudViewView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
                }
                // The GLSurfaceView path is taken only when the friend id equals the local user
                // id. Otherwise the remote TextureView is detached and re-added.
                if (selfUserId.equals(FriendID)){
                    TXCGLSurfaceView myView = mTxcloudViewView.getGLSurfaceView();
                    if (myView != null && myView.getParent() != null) {
                        ((ViewGroup) myView.getParent()).removeView(myView);
                        mTxcloudViewView.addVideoView(myView);
                    }
                }else{
                    TextureView mTextureView = mTxcloudViewView.getVideoView();
                    if (mTextureView != null && mTextureView.getParent() != null){
                        //onRestart实例后,对方视频变黑 原因存在对方画面还被其他view锁住==》因此将其父布局remove 最后执行完再添加回去
                        ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
                        mTxcloudViewView.addVideoView(mTextureView);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "onRestart = " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The back key hangs up with the current duration before the default finish. An invite
        // not yet accepted has no call to record.
        if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER) && !agreeSimulater) {
            mITRTCVideoCall.hangup(mTimeCount);
        } else {
            hangupCall(true, 131, -1);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume(){
        super.onResume();
        KLog.d("launchModeTest", "----onResume");

        try {
            // Handles the return from the system overlay-permission screen. The float service
            // starts only if permission was actually granted, and the flag is cleared either way.
            if(clickFloatPerssion == 1){
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    startVideoFloatService();
                }
                clickFloatPerssion = 0;
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.d("launchModeTest", "----onPause");
        // Hides the gift panel without its animation and clears isShowGiftView, so touch handling
        // does not treat the panel as still open after resuming.
        if (sendGiftView != null){
            sendGiftView.setVisibility(View.GONE);
            isShowGiftView = false;
        }
    }

    @Override
    protected void onDestroy() {
        KLog.d("launchModeTest", "----onDestroy");
        super.onDestroy();
        StatisticsUtil.getInstance().clearTopScene();
        closeAndHideVideoPlay();
        stopInviteCallTimer();
        // The static duration is shared outside this screen, so it is zeroed when the screen goes
        // away.
        Constents.TRTC_CALL_DURATION = 0;
        if (mITRTCVideoCall != null) {
            // These repeat what stopCameraAndFinish may already have done. This covers destruction
            // that did not pass through it, such as a system finish.
            mITRTCVideoCall.onActivityDestory();
            mITRTCVideoCall.closeCamera();
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        // The runnable is removed before the looper thread quits, so nothing is left posted to a
        // dead handler.
        stopTimeCount();
        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit();
        }
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        // Clears the static manager only if it is still this screen's own. A newer call screen
        // that has published its manager keeps it.
        if (Constents.trtcVideoLayoutManager == mLayoutManagerTrtc) {
            Constents.trtcVideoLayoutManager = null;
        }
        try {
            if(mLayoutManagerTrtc != null){
                mLayoutManagerTrtc.recyclerCloudViewView(selfUserId);
                mLayoutManagerTrtc.recyclerCloudViewView(FriendID);
            }
            if (sendGiftView != null){
                sendGiftView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        ScreenManagerUtil.releaseScreenResouse();
        unregisterSensorManage();//注销重力感应器监听
        audioFocusChangeListener = null;
        AudioFocusHelper.getInstance().destoryFocus();
        // The event is posted before unregistering.
        EventBus.getDefault().post(new AutoLiveTakeTwoEvent());
        EventBus.getDefault().unregister(this);
    }

    /**
     * The caller's copy of the callee's custom IM JSON, from the Intent or built on the invite
     * path. initCallUserInfo parses it first.
     */
    String other_User_Info;//被呼叫用户的自定义IM参数 未接通前
    /**
     * The callee's copy, taken from callModel.CustomParam. It is used only when other_User_Info is
     * empty.
     */
    String AcceptUserInfo;//主叫方用户的自定义IM参数 接通后
    SendCallCustomParam sendCallCustomParam;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        //1 主叫 0 被叫
        mCallType = intent.getIntExtra("type", 0);
        //自定义信息参数
        FriendID = intent.getStringExtra("TargetId");
        other_User_Info = intent.getStringExtra("Other_User_Info");
        max_Call_Time = intent.getIntExtra("MaxCallTime", 0);
        callScene = intent.getStringExtra("callScene");
        // Normalized before the equals check below so a null extra cannot throw.
        if (StringUtil.isEmpty(callScene)) {
            callScene = "";
        }
        if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
            //被邀请呼叫的主叫信息
            inviteCalledUserInfo = (InviteCalledUserInfo) intent.getParcelableExtra("InviteCalledUserInfo");
        }
        CalledTips = intent.getStringExtra("CalledTips");
        CalledPrice = intent.getStringExtra("CallPrice");
        CalledFrom = intent.getStringExtra("CallFrom");//发起通话提示
        trtcappid = intent.getIntExtra("trtc_appid", 0);
        trtcInitiativeUserid = intent.getStringExtra("trtc_initiative_userid");
        trtcInitiativeUsersign = intent.getStringExtra("trtc_initiative_usersign");
        trtcPassivityUserid = intent.getStringExtra("trtc_passivity_userid");
        trtcPassivityUsersign = intent.getStringExtra("trtc_passivity_usersign");

        // A callee needs the CallModel. FriendID is overwritten with the sponsor id and
        // AcceptUserInfo with its custom parameter.
        if (mCallType == 0) {
            //主叫信息
            callModel = (CallModel) intent.getParcelableExtra("beingcall_user_model");
            if (callModel != null) {
                FriendID = callModel.callSponsor;
                AcceptUserInfo = callModel.CustomParam;
                KLog.d("AcceptUserInfo= " + AcceptUserInfo);
            } else {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "callmodel 无效信令null");
                // callScene is already "" when it was empty, so a missing model in a normal call
                // finishes with "26". Outside the invite scene it finishes with "23" and returns.
                // In the invite scene the page stays open without a model.
                if (StringUtil.isEmpty(callScene)) {
                    stopCameraAndFinish("26");
                } else {
                    if (!callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                        stopCameraAndFinish("23");
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent, so later getIntent() calls see the new extras.
        setIntent(intent);
        String NewcallScene = intent.getStringExtra("callScene");
        // Does nothing when the current scene is empty or the new Intent carries no scene.
        if (StringUtil.isEmpty(callScene) || NewcallScene == null) {
            return;
        }
        // Only an invite-scene page can be taken over. A new invite just refreshes the caller info
        // and redraws. Any other scene converts the page into a real call, with fields re-read
        // exactly as in getIntentData.
        if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {//原先是邀请呼叫方式
            if (NewcallScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                //被邀请呼叫的主叫信息
                inviteCalledUserInfo = (InviteCalledUserInfo) intent.getParcelableExtra("InviteCalledUserInfo");
                initCallVideoView();
            } else {
                // If this page was showing an invite to the local user, the server gets feedback
                // "3" and the invite video and timeout are stopped before the fields are
                // overwritten.
                if (mCallType == 1) {//原先是邀请主动发起通话方
                    if (inviteCalledUserInfo != null) {
                        InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "3");
                        closeAndHideVideoPlay();
                        stopInviteCallTimer();
                    }
                }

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
                CalledFrom = intent.getStringExtra("CallFrom");//发起通话提示
                trtcappid = intent.getIntExtra("trtc_appid", 0);
                trtcInitiativeUserid = intent.getStringExtra("trtc_initiative_userid");
                trtcInitiativeUsersign = intent.getStringExtra("trtc_initiative_usersign");
                trtcPassivityUserid = intent.getStringExtra("trtc_passivity_userid");
                trtcPassivityUsersign = intent.getStringExtra("trtc_passivity_usersign");
                if (mCallType == 0) {
                    //主叫信息
                    callModel = (CallModel) intent.getParcelableExtra("beingcall_user_model");
                    if (callModel != null) {
                        FriendID = callModel.callSponsor;
                        AcceptUserInfo = callModel.CustomParam;
                        KLog.d("AcceptUserInfo= " + AcceptUserInfo);
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "callmodel 无效信令null");
                        if (!callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                            stopCameraAndFinish("23");
                            return;
                        }
                    }
                }
                // The same setup order as initView: user info, gift panel, gift data, layout, then
                // the actual call start.
                initCallUserInfo();
                initSendGiftView();
                loadGiftData();
                initCallVideoView();
                initRealCall();
            }
        } else {
            // A page already in a normal call ignores new call Intents.
            KLog.i(TAG, "正常通话模式下，不能更改模式" + callScene);
        }

    }

    private void initCallUserInfo() {
        // Prefers other_User_Info (caller side) over AcceptUserInfo (callee side). Only the callee
        // branch also queries the local user-info store for FriendID. Any parse failure leaves
        // sendCallCustomParam null, and the layouts then skip bindData.
        try {
            Gson gson = new Gson();
            if (!StringUtil.isEmpty(other_User_Info)) {
                sendCallCustomParam = gson.fromJson(other_User_Info, SendCallCustomParam.class);
                isLiveMode = isLiveMode(other_User_Info);//判断是不是直播模式
                getCallInfo(other_User_Info);
            } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                isLiveMode = isLiveMode(AcceptUserInfo);//判断是不是直播模式
                getCallInfo(AcceptUserInfo);
                OtherUserInfoDB.queryOtherUserInfo(FriendID);
            }
        } catch (Exception e) {
            sendCallCustomParam = null;
        }
    }

    private void getCallInfo(String userInfo) {
        // Overwrites the prompts and price only for keys that are present. Bad JSON keeps the
        // values from the Intent.
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            if (jsonObject.has("calledTips")) {//被叫提示
                getJsoncalledTips = jsonObject.getString("calledTips");
            }
            if (jsonObject.has("callFrom")) {//拉起文字提示
                CalledFrom = jsonObject.getString("callFrom");
            }
            if (jsonObject.has("callPrice")) {//价格
                CalledPrice = jsonObject.getString("callPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isLiveMode(String userInfo) {
        // A missing isMode key, a value other than "1", or unparsable JSON all give false.
        boolean isLiveMode = false;
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            if (jsonObject.has("isMode")) {
                isLiveMode = jsonObject.getString("isMode").equals("1") ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLiveMode;
    }

    @Override
    protected void initView() {
        super.initView();
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_VIDEOCHAT);
        mLayoutManagerTrtc = (TRTCVideoLayoutManager) findViewById(R.id.trtc_layout_manager);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        videoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);
        callVideoTopView = (TRTCCallVideoTopView) findViewById(R.id.callVideoTopView);
        callVideoCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        callBottomView = (TRTCCallBottomView)findViewById(R.id.callBottomView);
        llBeauty = (LinearLayout) callBottomView.findViewById(R.id.ll_beautifuldetail);
        llControlLayout = (LinearLayout)callBottomView.findViewById(R.id.ll_control_layout);
        llTopControlLayout = (RelativeLayout)callVideoTopView.findViewById(R.id.ll_call_layout);
        tvServerhint = (TextView)findViewById(R.id.tv_serverhint);
        txt_dst_camear_status_tips = (TextView)findViewById(R.id.txt_dst_camear_status_tips);
        root_net_status = (RelativeLayout)findViewById(R.id.root_net_status);
        txt_net_tips = (TextView)findViewById(R.id.txt_net_tips);
        // Published at once so code outside this screen that reads the static manager finds the
        // current one.
        Constents.trtcVideoLayoutManager = mLayoutManagerTrtc;
        mTRTCBeautyPanel = callBottomView.mybeautyview;
        selfUserId = UserSession.getUserid();
        // Needs FriendID and the custom parameters from getIntentData. It runs before the gift
        // panel loads, because loadGiftData keys off FriendID.
        initCallUserInfo();
        //加载礼物背包
        initSendGiftView();
        loadGiftData();
        callBottomView.setOnControlListener(trtcOnControlListener);
        callVideoTopView.setOnControlListener(trtcOnControlListener);
        // The listener is attached before any call is placed or accepted, so no early SDK event is
        // missed.
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);//设置trtc视频监听
        mITRTCVideoCall.setBeautyUIContorl(mTRTCBeautyPanel);
        mITRTCVideoCall.onActivityCreated(this);
        // The counting thread must exist before showTimeCount can post to mTimeHandler. It is quit
        // in onDestroy.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        initFollowView();
        Constents.TRTC_CALL_DURATION = 0;
        initCallVideoView();

        //初始化高级礼物动画
        initPlaySpecialGift();

        // In the invite scene the permission prompt waits until the user accepts, through
        // inviteModeReqPermission.
        if (!callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
            normalModeReqPermission();
        }

    }

    private void normalModeReqPermission() {
        // Checks the microphone first, then the camera. Missing permissions are requested with
        // codes 1001 and 1002, and onPermissionsGranted continues the chain. initRealCall runs
        // here only when both are already held.
        if (EasyPermissions.hasPermissions(this, audioPerms)){
            KLog.d("PERMISSIONTEST","有语音权限");
            if (EasyPermissions.hasPermissions(this, cameraPerms)){
                KLog.d("PERMISSIONTEST","有视频权限");
                initRealCall();
            }else{
                KLog.d("PERMISSIONTEST","没有视频权限，去申请");
                EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPerms);
            }
        }else{
            KLog.d("PERMISSIONTEST","没有语音权限，去申请");
            EasyPermissions.requestPermissions(this, "视频通话需要麦克风权限", 1001, audioPerms);
        }
    }

    private void inviteModeReqPermission() {
        // Same chain as the normal mode, using codes 1003 and 1004, and it ends in
        // acceptSimulateCall instead of initRealCall.
        if (EasyPermissions.hasPermissions(this, audioPerms)){
            if (EasyPermissions.hasPermissions(this, cameraPerms)){
                acceptSimulateCall();
            }else{
                EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", 1004, cameraPerms);
            }
        }else{
            EasyPermissions.requestPermissions(this, "视频通话需要麦克风权限", 1003, audioPerms);
        }
    }
    /**
     * 初始化  正常通话模式下，模拟呼叫的两种模式的View
     */
    private void initCallVideoView() {
        KLog.d("PERMISSIONTEST","initCallVideoView");
        // Only an invite that has not yet been accepted on a caller-type page gets the
        // accept/reject invite layout. Everything else, including an accepted invite, uses the
        // normal call layout.
        if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {//邀请呼叫场景
            if (!agreeSimulater && mCallType == 1) {//邀请呼叫模式下 尚未接受邀请
                KLog.d("CallBottomView", "邀请呼叫模式 被叫方男方 被叫拉起页面");
                ivBgView.setVisibility(View.VISIBLE);//背景view
                callVideoTopView.setVisibility(View.VISIBLE);//显示通话时间
                callVideoTopView.showNormalCallModeView();
                callVideoTopView.setCallStatus("邀请您进行视频呼叫...");
                callVideoTopView.setCamearImageVisiable(false);
                callVideoCenterView.setVisibility(View.INVISIBLE);//对方头像 呼叫状态
                callBottomView.setVisibility(View.VISIBLE);//拨号盘
                callBottomView.showInviteCalledView();//拒绝-接听view
                callBottomView.hideCloseCamera();
                // The invite layout is drawn first. A missing invite record then closes the page
                // with "11".
                if (inviteCalledUserInfo == null) {
                    KLog.d("邀请呼叫主叫资料为空 退出页面");
                    ToastUtil.showShortToastCenter("邀请呼叫异常-1");
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "邀请呼叫主叫资料为空，退出页面");
                    stopCameraAndFinish("11");
                    return;
                }
                KLog.d("邀请呼叫主叫资料" + inviteCalledUserInfo.toString());
                // Marks an invite as pending and starts the 45-second countdown. OnNewCallInComing
                // and inviteCallTimeout both depend on this state.
                InviteCallVideoUtils.getInstance().setReceiveInveitCall(true,2);//是否收到邀请呼叫标志
                startInviteCallTimer();//模拟呼叫超时计时
                if (!StringUtil.isEmpty(inviteCalledUserInfo.call_tips)){
                    callBottomView.setInviteCalledTips(inviteCalledUserInfo.getCall_tips());
                }
                // With a talent video URL, a looping preview plays through the "trtccallvideo"
                // player manager. Otherwise the video view is hidden.
                if (!StringUtil.isEmpty(inviteCalledUserInfo.getTalent_video_url())) {
                    shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager("trtccallvideo");
                    playVideo(inviteCalledUserInfo.getTalent_video_url());
                }else{
                    videoView.setVisibility(View.GONE);
                }
                if(inviteCalledUserInfo != null && callVideoTopView != null){
                    callVideoTopView.bindData(inviteCalledUserInfo);
                }
                if (!StringUtil.isEmpty(inviteCalledUserInfo.getHeadUrl())){
                    // The inviter's avatar fills the background, blurred through
                    // BlurTransformation with radius 8 and sampling 3.
                    Glide.with(TRTCVideoCallActivity.this).load(inviteCalledUserInfo.getHeadUrl()).dontAnimate().bitmapTransform(new BlurTransformation(TRTCVideoCallActivity.this, 8, 3)).into(ivBgView);
                }
                KLog.d("邀请呼叫主叫资料 结束");
            } else {
                nomalCallSceneVideoView();
            }
        } else {
            nomalCallSceneVideoView();
        }
    }

    public void nomalCallSceneVideoView() {
        // The caller sees the waiting state with the camera switch and camera on/off buttons. Its
        // own preview layout is allocated later in initRealCall.
        if (mCallType == 1) {//正常通话模式下主动呼叫方
            KLog.d("CallBottomView", "正常呼叫模式 主叫 拉起页面");
            ivBgView.setVisibility(View.GONE);//背景view
            videoView.setVisibility(View.GONE);
            callVideoTopView.setVisibility(View.VISIBLE);//显示通话时间
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.showChangeCamera();
            callVideoTopView.setCallStatus("正在接通中，请耐心等待...");
            if (sendCallCustomParam != null && callVideoTopView != null) {
                callVideoTopView.bindData(sendCallCustomParam);
            }
            callVideoCenterView.setVisibility(View.INVISIBLE);//对方头像 呼叫状态
            callBottomView.setVisibility(View.VISIBLE);//拨号盘
            callBottomView.showCallingView();
            callBottomView.SetCallType(1);
            callBottomView.showCloseCamera();
        } else {//正常通话模式下被动呼叫方
            KLog.d("CallBottomView", "正常呼叫模式 被叫方 被叫拉起页面");
            // The callee reuses an existing self layout when one is found, so a redraw does not
            // allocate a second view for the same user.
            mLayoutManagerTrtc.setMySelfUserId(selfUserId);
            if (mLayoutManagerTrtc.findCloudViewView(selfUserId) != null) {
                selfVideoLayout = mLayoutManagerTrtc.findCloudViewView(selfUserId);
            } else {
                selfVideoLayout = addUserToManager(selfUserId);
            }
            selfVideoLayout.setVideoAvailable(true);
            // A callee without a CallModel has no room id, so the page closes with "23" before
            // call_id is read.
            if (callModel == null) {
                stopCameraAndFinish("23");
                return;
            }
            call_id = callModel.aVRoomID;//房间号
            mITRTCVideoCall.setUIParam(0, FriendID);

            ivBgView.setVisibility(View.VISIBLE);//背景view
            videoView.setVisibility(View.GONE);
            callVideoTopView.setVisibility(View.GONE);
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.setCallStatus("对方正视频呼叫您...");
            callVideoCenterView.setVisibility(View.VISIBLE);//对方头像 呼叫状态
            callBottomView.setVisibility(View.VISIBLE);//拨号盘
            callBottomView.showAcceptingView();//拒绝-接听view
            callBottomView.SetCallType(2);
            callBottomView.hideCloseCamera();
            // The sponsor-supplied prompt and price are rendered as HTML. Empty values fall back
            // to a default prompt and blank price text.
            if (!StringUtil.isEmpty(CalledFrom)) {
                callVideoCenterView.setCallStatus(Html.fromHtml(CalledFrom));//发起通话提示
            } else {
                callVideoCenterView.setCallStatus("正在邀请您进行视频聊天~");//发起通话提示
            }
            if (!StringUtil.isEmpty(CalledPrice)) {
                callVideoCenterView.setCallPrice(Html.fromHtml(CalledPrice));
            } else {
                callVideoCenterView.setCallPrice("");
            }
            if (!StringUtil.isEmpty(getJsoncalledTips)) {
                callVideoCenterView.setCallTips(getJsoncalledTips);
            } else {
                callVideoCenterView.setCallTips("");
            }
            if (sendCallCustomParam != null && callVideoCenterView != null) {
                callVideoCenterView.bindData(sendCallCustomParam);
            }
            // A beauty panel left open from a previous layout is closed so the accept view starts
            // clean.
            if (isShowBeauty) {
                llBeauty.setVisibility(View.GONE);
                isShowBeauty = false;
            }
            // Uses the caller's avatar as the blurred background when one is known, otherwise a
            // bundled image.
            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                Glide.with(TRTCVideoCallActivity.this).load(sendCallCustomParam.headpho).dontAnimate().bitmapTransform(new BlurTransformation(TRTCVideoCallActivity.this, 8, 3)).into(ivBgView);
            } else {
                Glide.with(TRTCVideoCallActivity.this).load(R.drawable.login_bg2).dontAnimate().bitmapTransform(new BlurTransformation(TRTCVideoCallActivity.this, 8, 3)).into(ivBgView);
            }
        }
    }
    /**
     * Only the caller places a call here. A call_id already set, for example by the invite path,
     * is kept. The self layout is allocated, the front camera preview is opened into it, and
     * startInviting dials. If allocation fails the method returns silently and no call is placed.
     */
    public void initRealCall() {
        //只有 主动呼叫 模式 才会初始化
        if (mCallType == 1) {
            if (call_id <= 0) {
                call_id = Utils.getCustomRoomId();
            }
            mLayoutManagerTrtc.setMySelfUserId(selfUserId);
            selfVideoLayout = addUserToManager(selfUserId);
            if (selfVideoLayout == null) {
                return;
            }
            selfVideoLayout.setVideoAvailable(true);
            mITRTCVideoCall.openCamera(true, selfVideoLayout.getVideoView(),TRTCVideoCallActivity.this);
            mITRTCVideoCall.setUIParam(1, FriendID);
            startInviting();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        KLog.d("PERMISSIONTEST","requestCode"+requestCode);
        // 1001 and 1003 are microphone grants that continue into the camera check. 1002 and 1004
        // are camera grants that start the normal call or accept the invite.
        switch (requestCode) {
            case 1001:
                KLog.d("PERMISSIONTEST","拿到录音权限");
                if (EasyPermissions.hasPermissions(this, cameraPerms)){
                    KLog.d("PERMISSIONTEST","有视频权限 继续呼叫");
                    initRealCall();
                }else{
                    KLog.d("PERMISSIONTEST","没有视频权限，去申请");
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPerms);
                }
                break;
            case 1002://申请视频完成
                KLog.d("PERMISSIONTEST","拿到摄像头权限");
                initRealCall();
                break;
            case 1003:
                KLog.d("PERMISSIONTEST","拿到录音权限");
                if (EasyPermissions.hasPermissions(this, cameraPerms)){
                    KLog.d("PERMISSIONTEST","有视频权限 继续呼叫");
                    acceptSimulateCall();
                }else{
                    KLog.d("PERMISSIONTEST","没有视频权限，去申请");
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", 1004, cameraPerms);
                }
                break;
            case 1004://申请视频完成
                acceptSimulateCall();
                break;
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            // Both branches show the same dialog, so a denied microphone always ends in
            // showAudioPermission whatever the sex value.
            case 1001:
                KLog.d("PERMISSIONTEST","拒接录音权限");
                if (UserSession.getUserSex().equals("2")){
                    KLog.d("PERMISSIONTEST","女 拒接录音权限 弹窗提示");
                    showAudioPermission();
                }else{
                    KLog.d("PERMISSIONTEST","男 拒接录音权限 弹窗提示");
                    showAudioPermission();
                }
                break;
            // Only sex "2" is blocked by a denied camera. Other users still place the call, with
            // video unavailable.
            case 1002:
                KLog.d("PERMISSIONTEST","拒接摄像头权限");
                if (UserSession.getUserSex().equals("2")){
                    KLog.d("PERMISSIONTEST","女 拒接摄像头权限 弹窗提示");
                    showVideoPermission();
                }else{
                    KLog.d("PERMISSIONTEST","男 有麦克风就可呼叫");
                    initRealCall();
                }
                break;
            case 1003:
                showAudioPermission();
                break;
            case 1004:
                if (UserSession.getUserSex().equals("2")){
                    KLog.d("PERMISSIONTEST","女 拒接摄像头权限 弹窗提示");
                    showVideoPermission();
                }else{
                    KLog.d("PERMISSIONTEST","男 有麦克风就可呼叫");
                    acceptSimulateCall();
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, and both buttons leave the page. The positive button first
     * opens the sound-permission screen through PaseJsonData. A callee rejects the call so the SDK
     * sends a reject; other cases simply finish.
     */
    public void showAudioPermission() {
        try {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("麦克风权限获取失败");
            alertDialog.setMsg("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound",TRTCVideoCallActivity.this);
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        stopCameraAndFinish("12");
                    }else{
                        if (mCallType == 0) {
                            rejectCall();
                        }else{
                            stopCameraAndFinish("13");
                        }
                    }
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        stopCameraAndFinish("14");
                    }else{
                        if (mCallType == 0) {
                            rejectCall();
                        }else{
                            stopCameraAndFinish("15");
                        }
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    public void showVideoPermission() {
        // Posts LiveTakeTwoCloseEvent before building the dialog.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("摄像头启动失败");
            alertDialog.setMsg("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=camera",TRTCVideoCallActivity.this);
                    // Only users with sex "2" leave the page from this dialog. For anyone else the
                    // buttons return without ending the call.
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        if (UserSession.getUserSex().equals("2")){
                            stopCameraAndFinish("16");
                        }
                    }else{
                        if (UserSession.getUserSex().equals("2")){
                            if (mCallType == 0) {
                                rejectCall();
                            }else{
                                stopCameraAndFinish("17");
                            }
                        }
                    }
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        if (UserSession.getUserSex().equals("2")){
                            stopCameraAndFinish("18");
                        }
                    }else{
                        if (UserSession.getUserSex().equals("2")){
                            if (mCallType == 0) {
                                rejectCall();
                            }else{
                                stopCameraAndFinish("19");
                            }
                        }
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }
    /**
     * 开始呼叫
     */
    private void startInviting() {
        // An empty FriendID only shows a toast, and the page stays open with nothing dialled.
        if (StringUtil.isEmpty(FriendID)) {
            ToastUtil.showLongToastCenter("被叫用户ID号不能为空");
            return;
        }
        // A negative return from call() means the call could not start. The code is shown in the
        // toast and the page closes with "25".
        int callRet = mITRTCVideoCall.call(FriendID, ITRTCVideoCall.TYPE_VIDEO_CALL, callScene, CalledTips, CalledPrice, CalledFrom, call_id,trtcappid,trtcInitiativeUserid,trtcInitiativeUsersign,trtcPassivityUserid,trtcPassivityUsersign);
        if (callRet < 0) {
            ToastUtil.showShortToastCenter("通话异常，请重试" + callRet);
            stopCameraAndFinish("25");
            return;
        }
    }

    /**
     * 点击最小化按钮
     */
    void startVideoFloatService(){
        try {
            // Minimizing works only while connected. With overlay permission, the task moves to
            // the background, the layout manager is republished, the service is bound with the
            // friend id and callType 2, and a notification keyed by call_id is shown. Without
            // permission, the request callback sets clickFloatPerssion so onResume can retry.
            if (isCalling) {
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    moveTaskToBack(true);
                    Constents.trtcVideoLayoutManager = mLayoutManagerTrtc;
                    Intent intent = new Intent(TRTCVideoCallActivity.this, TRTCFloatWindowService.class);
                    intent.putExtra("userId", FriendID);
                    intent.putExtra("callType", 2);
                    mServiceBound = bindService(intent, mVideoCallServiceConnection, BIND_AUTO_CREATE);
                    CallVideoUtils.getInstance().showTRTCMinCallNotification(call_id, "视频最小化,点击继续", true);
                } else {
                    FloatWindowManager.getInstance().applyPermission(this, new FloatPerssionClick() {
                        @Override
                        public void onclick() {
                            clickFloatPerssion = 1;
                        }
                    });
                }
            } else {
                ToastUtil.showShortToastCenter("仅通话过程中支持");
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }

    }

    /**
     * 快捷回复
     */
    void quickReply() {
        // The three replies come from preferences, with built-in defaults. The sheet listener's
        // which argument numbers the items from 1 in the order they are added. Replies go to
        // callModel.callSponsor, which only the callee path fills.
        SPUtil spUtil = new SPUtil("refusemessage");
        final String refuseone = spUtil.getString("refuseone", "现在不方便接电话");
        final String refusetwo = spUtil.getString("refusetwo", "请半小时后再打来");
        final String refusethree = spUtil.getString("refusethree", "亲爱的 先送我礼物哦~");
        ActionSheetDialog.OnSheetItemClickListener onItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        Utils.SendQuickReply(TRTCVideoCallActivity.this, callModel.callSponsor, refuseone,mITRTCVideoCall);
                        break;
                    case 2:
                        Utils.SendQuickReply(TRTCVideoCallActivity.this, callModel.callSponsor, refusetwo,mITRTCVideoCall);
                        break;
                    case 3:
                        Utils.SendQuickReply(TRTCVideoCallActivity.this, callModel.callSponsor, refusethree,mITRTCVideoCall);
                        break;
                }
            }
        };
        new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(true).setCancelTextColor(Color.parseColor("#333333"))
                .addSheetItem(refuseone, ActionSheetDialog.SheetItemColor.BLAK,
                        onItemClickListener)
                .addSheetItem(refusetwo, ActionSheetDialog.SheetItemColor.BLAK,
                        onItemClickListener)
                .addSheetItem(refusethree, ActionSheetDialog.SheetItemColor.BLAK,
                        onItemClickListener).show();
    }


    /**
     * 关注对方
     */
    public void followUser(){
        if (StringUtil.isEmpty(FriendID)) {
            return;
        }
        new FriendshipService().followUser(StatisticsUtil.getInstance().getScene(), FriendID, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The request can finish after the page is gone, so both callbacks stop before
                // touching views.
                if (isFinishing() || isDestroyed()){
                    return;
                }
                // Stores the follow locally so initFollowView and the Follow control see it
                // without another request.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                callVideoTopView.hideFollowView();
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing() || isDestroyed()){
                    return;
                }
                ToastUtil.showShortToastCenter(errMsg);
            }
        });

    }

    /**
     * 加载礼物列表数据
     */
    private void loadGiftData(){
        // Uses the cached gift JSON when it parses. Otherwise it fetches from the network, but not
        // if the last successful fetch (a static time shared across screens) is younger than
        // TRTC_GET_GIFT_MIN_TIME. Without a FriendID the gift button is hidden.
        if (!StringUtil.isEmpty(FriendID)) {
            callBottomView.showSendGiftView();
            giftsListInfo =  GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE+AppConstants.GIFTMODE_TYPE_CALL,""));
            if (giftsListInfo != null){
                sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO);//给组件添加数据
            }else{
                long diffTime = System.currentTimeMillis() - Constents.TRTC_GET_GIFT_TIME;
                if (diffTime < Constents.TRTC_GET_GIFT_MIN_TIME){
                    return;
                }
                new GiftsService().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo lists) {
                        /**成功*/
                        giftsListInfo = lists;
                        Constents.TRTC_GET_GIFT_TIME = System.currentTimeMillis();
                        sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO,false);

                    }

                    // A failed request parses the cache once more, so any cached list still
                    // reaches the panel.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        /**失败 使用缓存*/
                        giftsListInfo =  GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE+AppConstants.GIFTMODE_TYPE_CALL,""));
                        if (giftsListInfo!=null){
                            sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO);//给组件添加数据
                        }
                    }
                });

            }
        }else{
            WriteLogFileUtil.writeMessageLogToSD(TAG, "FriendID为null");
            callBottomView.hideSendGiftView();
        }
    }
    void initFollowView(){
        // Shows the follow button only when the local store has no follow record for FriendID.
        if (OtherUserInfoDB.isFollowFriend(FriendID)) {//已关注
            callVideoTopView.hideFollowView();
        } else {
            callVideoTopView.showFollowView();
        }
    }
    /**
     * 显示正在通话布局
     */
    public void showCallingView() {
        // Reached both from onUserEnter and from a successful Accept. The mTimeRunnable guard in
        // showTimeCount keeps the second call from restarting the duration. Exceptions are
        // swallowed, so a view failure does not stop the call.
        try {
            //停止铃声
            ILiveSDKManager.getInstance().stopSoundPool();
            ivBgView.setVisibility(View.GONE);//背景view
            callVideoTopView.setVisibility(View.VISIBLE);//显示通话时间
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.showChangeCamera();
            callVideoTopView.setCallStatus("正在接通中，请耐心等待...");
            callVideoCenterView.setVisibility(View.INVISIBLE);
            if (sendCallCustomParam != null) {
                callVideoTopView.bindData(sendCallCustomParam);
            }
            callBottomView.setVisibility(View.VISIBLE);//拨号盘
            callBottomView.showCalledView();
            callBottomView.SetCallType(1);
            // Only the caller gets the camera on/off button, which matches the CloseCamear control
            // refusing callees.
            if (mCallType == 1) {
                callBottomView.showCloseCamera();
            }else{
                callBottomView.hideCloseCamera();
            }
            showTimeCount();
        }catch (Exception e){

        }

    }

    /**
     * 网络状态显示
     */
    void showVideoQualityLayout(String  content){
        if (root_net_status.getVisibility() == View.GONE){
            root_net_status.setVisibility(View.VISIBLE);
        }
        txt_net_tips.setText(content);
    }
    /**
     * 网络状态隐藏
     */
    void hideVideoQualityLayout(){
        if (root_net_status.getVisibility() == View.VISIBLE){
            root_net_status.setVisibility(View.GONE);
        }
    }
    /**视频呼叫 根据网络质量提示 并通知对方
     * */
    private void localVideoQuality(int local_quality, int remote_quality) {
        // Displays the integer average of both qualities. For example local 4 and remote 5 give 9
        // / 2 = 4 and the "poor network" banner; an average of 2 or less hides the banner.
        int call_quality = (local_quality + remote_quality)/2;
        if (call_quality == 3) {
            showVideoQualityLayout("当前网络质量一般");
        }else if (call_quality == 4){
            Log.i(TAG, "TRTC_QUALITY_Bad");
            showVideoQualityLayout("当前网络质量较差");
        }else if (call_quality == 5){
            Log.i(TAG, "TRTC_QUALITY_Vbad");
            showVideoQualityLayout("当前网络质量很差");
        }else if (call_quality == 6){
            Log.i(TAG, "TRTC_QUALITY_Down");
            showVideoQualityLayout("当前网络不可用");
        }else{
            hideVideoQualityLayout();
        }
        /**网络变差或恢复时 各发送一次信令给对方*/
        if (local_quality == 4 || local_quality == 5){
            if (!is_send_video_call_quality_cmd){
                Utils.sendVideoCallQualityCmd(FriendID,local_quality);
                is_send_video_call_quality_cmd = true;
            }
        }else if (local_quality == 1 || local_quality == 2 || local_quality == 3){
            if (is_send_video_call_quality_cmd){
                Utils.sendVideoCallQualityCmd(FriendID,local_quality);
                is_send_video_call_quality_cmd = false;
            }
        }
    }

    /**
     * Posts to the UI thread because it is called from both the tick and touch dispatch. Hiding
     * also removes the center view, but showing restores only the top and bottom bars.
     */
    private void isHideOtherView(final boolean isOpenHideView){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOpenHideView){
                    isShowContrrlLayout = false;
                    callVideoTopView.setVisibility(View.INVISIBLE);//显示通话时间
                    callVideoCenterView.setVisibility(View.GONE);
                    callBottomView.setVisibility(View.GONE);//拨号盘
                }else{
                    isShowContrrlLayout = true;
                    callVideoTopView.setVisibility(View.VISIBLE);//显示通话时间
                    callBottomView.setVisibility(View.VISIBLE);//拨号盘
                }
            }
        });
    }

    /**
     * 开启通话时长计时器
     */
    private void showTimeCount() {
        // Returns when a tick runnable already exists, so repeated calls keep one count instead of
        // starting a second chain.
        if (mTimeRunnable != null) {
            return;
        }
        mTimeCount = 0;
        Constents.TRTC_CALL_DURATION = mTimeCount;
        callVideoTopView.setCallStatus("通话时长:" + getShowTime(mTimeCount));
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    // The count is incremented on the timer thread before the UI work is posted,
                    // so the display shows the new value.
                    mTimeCount++;
                    Constents.TRTC_CALL_DURATION++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callVideoTopView.setCallStatus("通话时长:" + getShowTime(mTimeCount));
                            // Only the caller is limited. Example with max_Call_Time 300: at 241
                            // s, 300 - 241 = 59 < 60, so the label switches colour and shows 59 s
                            // remaining; at 300 s hangupCall(true, 134, -1) runs.
                            if (mCallType == 1){//主叫 超出最大通话时间挂断
                                if (mTimeCount >= max_Call_Time){
                                    if (isTimeoutHangup){
                                        return;
                                    }
                                    isTimeoutHangup = true;
                                    hangupCall(true, 134,-1);
                                    return;
                                }else{
                                    if(max_Call_Time - mTimeCount < 60){
                                        callVideoTopView.setCallStatusColor();
                                        callVideoTopView.setCallStatus("剩余时长:" + getShowTime(max_Call_Time - mTimeCount));
                                    }
                                }
                            }
                            // Both timestamps are truncated to whole seconds before subtracting. A
                            // touch at 10.9 s seen at 15.2 s gives 15 - 10 = 5, which is not below
                            // 5, so the controls hide.
                            long diffTime = System.currentTimeMillis() /1000 - touch_current_time /1000;
                            if (diffTime < SCREEN_TOUCH_MAX_TIME){
                                isHideOtherView(false);
                            }else{
                                isHideOtherView(true);
                            }
                            sexUILayout();
                        }
                    });
                    // Runs on the timer thread, then the runnable reposts itself one second later.
                    // Removing it in stopTimeCount ends the chain.
                    nsfw_check();
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        // The first tick fires one second after the call connects, when 00:00 is already on
        // screen.
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**下载新鉴黄模型
     * */
    void downloadNSFWModel() {
        // Skipped when the feature switch is 0. A download starts only if the model file is
        // missing and no download is running. downLoading sets the running flag, completion or
        // failure clears it, and completion initializes the engine on a ThreadHelper worker while
        // the status is still 0.
        if (Constents.NEW_NSFW_OPEN == 0){
            return;
        }
        if (!FileUtil.isFileExists(FileUtil.NSFW_MODEL_FILE) && !NSFWUtils.downloading_nsfw_model) {
            Log.i(TAG, "nsfw_check init " + MiChatApplication.nsfw_url);
            NSFWUtils.downLoad(FileUtil.NSFW_MODEL_PATH, MiChatApplication.nsfw_url, new NSFWUtils.DownloadCallback() {
                @Override
                public void downloadComplete(final String filePath) {
                    Log.i(TAG, "nsfw_check downloadComplete" + filePath);
                    NSFWUtils.downloading_nsfw_model = false;
                    if (FileUtil.isFileExists(FileUtil.NSFW_MODEL_FILE) && NSFWUtils.getNSFWStatus() == 0) {
                        ThreadHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                NSFWUtils.NSFWInit(MiChatApplication.getContext(), filePath, true,4);
                            }
                        });
                    }
                }

                @Override
                public void downloadFailed(int errCode) {
                    NSFWUtils.downloading_nsfw_model = false;
                }

                @Override
                public void downLoading(int status) {
                    NSFWUtils.downloading_nsfw_model = true;
                }
            });
        }
    }

    /**鉴黄
     * */
    void nsfw_check() {
        // Called every tick. It initializes the engine on a worker thread while the status is 0.
        if (!FileUtil.isFileExists(FileUtil.NSFW_MODEL_FILE)){
            return;
        }
        if (Constents.NEW_NSFW_OPEN == 0){
            return;
        }
        if (FileUtil.isFileExists(FileUtil.NSFW_MODEL_FILE) && NSFWUtils.getNSFWStatus() == 0) {
            Log.i(TAG, "nsfw_check NSFWInit");
            ThreadHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    NSFWUtils.NSFWInit(MiChatApplication.getContext(), FileUtil.NSFW_MODEL_FILE, true,4);
                }
            });
        }
        // The period > 0 test keeps the modulo from dividing by zero. With a period of 10,
        // snapshots are taken at 10, 20, 30 seconds of call time.
        if (Constents.NEW_NSFW_CHECK_PERIOD > 0 && mTimeCount % Constents.NEW_NSFW_CHECK_PERIOD == 0) {
            mITRTCVideoCall.snapshotVideo(this);
        }
    }
    /**
     * Closes a pending invite page when a real incoming call arrives (QAVCALL, or TRTC with call
     * type 1). This applies only for sex "1", with the invite flag set, in the invite scene,
     * before accepting and before connecting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnNewCallInComing inComing) {
        if ((inComing.getCallVersion().equals("QAVCALL") || (inComing.getCallVersion().equals("TRTC") && inComing.getCallType() == 1))) {
            if (UserSession.getUserSex().equals("1") && InviteCallVideoUtils.getInstance().isReceiveInveitCall() && callScene.equals(AppConstants.Call_SCENARIO_SIMULATER) && !agreeSimulater && !isCalling){//当前的页面是模拟呼叫路线 且未接通
                InviteCallVideoUtils.getInstance().setReceiveInveitCall(false,0);
                if(shortVideoPlayerManager != null){
                    ShortVideoPlayerManager.releaseAllVideos("trtccallvideo");
                }
                stopCameraAndFinish("24");
            }

        }
    }
    /**
     * 通话时长字符串转换
     *
     */
    private String getShowTime(int second) {
        // Works in milliseconds. 3600 s is 3,600,000 ms and takes the hours format; 3599 s takes
        // minutes and seconds. The result is also stored in the static
        // sendCustomCallRecordUtils.timeStr.
        int time = 1000 * second;
        if (time >= 1000 * 60 * 60) {
            sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS(time);
        } else {
            sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS(time);
        }
        return sendCustomCallRecordUtils.timeStr;
    }

    /**敏感视频 黑屏处罚倒计时
     * */
    void sexUILayout() {
        // Runs once per tick on the UI thread. Example: a notice with time 10 shows 9 down to 1 on
        // ticks one to nine. On tick ten the count reaches 0, the hidden view (self for mode 2,
        // friend for mode 3) becomes visible again, the hint hides and the mode clears.
        if (isRecvSexNotice == 0)
            return;
        serverHintTime--;
        if (serverHintTime <= 0) {
            serverHintTime = 0;
            TXCloudVideoView mTXCloudVideoView = null;
            if(isRecvSexNotice == 2){
                mTXCloudVideoView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
            }else if (isRecvSexNotice == 3){
                mTXCloudVideoView = mLayoutManagerTrtc.findCloudViewView(FriendID).getVideoView();
            }
            if (mTXCloudVideoView != null && mTXCloudVideoView.getVisibility() == View.GONE){
                mTXCloudVideoView.setVisibility(View.VISIBLE);
            }
            if (tvServerhint.getVisibility() == View.VISIBLE){
                tvServerhint.setVisibility(View.GONE);
            }
            isRecvSexNotice = 0;
        } else {
            KLog.d("涉黄提示", " 倒计时继续");
            if (tvServerhint.getVisibility() == View.GONE){
                tvServerhint.setVisibility(View.VISIBLE);
            }
            tvServerhint.setText("黑屏处罚时间" + serverHintTime + "秒 ");
        }

    }
    /**
     *  停止通话时长计时器
     */
    private void stopTimeCount() {
        // Nulls the runnable after removing it, so the next showTimeCount starts again from zero.
        if (mTimeHandler != null) {
            if (mTimeRunnable != null) {
                mTimeHandler.removeCallbacks(mTimeRunnable);
            }
            mTimeRunnable = null;
        }
    }

    /**********************************************************************************
     *************************************TRTCCloudListener****************************
     **********************************************************************************/
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            //-1314、-1317 错误不退出页面
            if (errCode == -1314 || errCode == -1317) {
                return;
            }
            // Any other error is logged and ends the page with "1".
            WriteLogFileUtil.writeMessageLogToSD(TAG, "errorcode= " + errCode + " msg= " + errMsg);
            stopCameraAndFinish("1");
        }

        @Override
        public void onEnterRoom(long result) {

        }

        @Override
        public void onExitRoom(int reason) {

        }

        @Override
        public void onUserEnter(final String userId) {
            KLog.i(TAG, "onUserEnter userId = " + userId);
            // isCalling is set before the UI switches, so touch and minimize handling already
            // treat the call as connected.
            isCalling = true;
            special_gift_userid = userId;//高级礼物的用户ID
            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The remote layout is allocated with video marked off.
                                    // onUserVideoAvailable turns it on and starts rendering.
                                    showCallingView();
                                    TRTCVideoLayout trtcVideoLayout = addUserToManager(userId);
                                    if (trtcVideoLayout == null) return;
                                    trtcVideoLayout.setVideoAvailable(false);
                                }
                            });
            //闪聊模式下 通话中停止匹配心跳
            if (MatchCallVideoUtils.getInstance().isInMatchCallMode()){
                MatchCallVideoUtils.getInstance().stopHeartTimer();
            }
            //开启通话心跳
            if (mITRTCVideoCall != null){
                // Every branch starts the same call heartbeat once a user has entered.
                if (mCallType == 1){//正常主动呼叫
                    if (callModel != null){
                        mITRTCVideoCall.startCallHeart();
                    }else{
                        mITRTCVideoCall.startCallHeart();
                    }
                }else{
                    mITRTCVideoCall.startCallHeart();
                }
            }
            downloadNSFWModel();//检查鉴黄模型文件 无则下载
        }

        @Override
        public void onUserLeave(final String userId) {
            Log.i(TAG, "onUserLeave userId = " + userId);
            // Only shows a toast and frees that user's layout. This callback does not close the
            // page.
            runOnUiThread(new Runnable() {
                    @Override
                public void run() {
                    ToastUtil.showLongToastCenter("通话结束");
                        mLayoutManagerTrtc.recyclerCloudViewView(userId);
                }
            });
        }

        @Override
        public void onReject(final String userId, int type) {
            Log.i(TAG, "onReject userId = " + userId);
            runOnUiThread(new Runnable() {
                    @Override
                public void run() {
                    mLayoutManagerTrtc.recyclerCloudViewView(userId);
                    ToastUtil.showLongToastCenter("对方拒接");
                    // isShow false because the peer already refused, so only the caller's
                    // "rejected" record (133) is written before closing.
                    hangupCall(false, 133,-1);
                }
            });
        }

        @Override
        public void onNoResp(final String userId, int result) {
            Log.i(TAG, "onNoResp userId = " + userId);
            runOnUiThread(new Runnable() {
                    @Override
                public void run() {
                    mLayoutManagerTrtc.recyclerCloudViewView(userId);
                    ToastUtil.showLongToastCenter("对方无响应");
                    hangupCall(false, 132,-1);
                }
            });
        }

        @Override
        public void onLineBusy(String userId, int result) {
            Log.i(TAG, "onLineBusy userId = " + userId);
            // Unlike the neighbouring callbacks, this runs without runOnUiThread.
            mLayoutManagerTrtc.recyclerCloudViewView(userId);
            ToastUtil.showLongToastCenter("对方正忙");
            hangupCall(false, 135,-1);
        }

        @Override
        public void onCallingCancel(String userId, int result) {
            Log.i(TAG, "onCallingCancel ");
            // Any non-empty sponsor shows the cancel toast. The page closes with "2" in every
            // case.
            if (!StringUtil.isEmpty(callModel.callSponsor)) {//不是主叫
                ToastUtil.showLongToastCenter(" 对方取消通话");
            }
            stopCameraAndFinish("2");
        }

        @Override
        public void onCallingTimeout(String userId, int result) {
            Log.i(TAG, "onCallingTimeout");
            if (!StringUtil.isEmpty(callModel.callSponsor)) {//不是主叫
                ToastUtil.showLongToastCenter(" 通话超时");
            }
            stopCameraAndFinish("3");
        }

        @Override
        public void onCallEnd(final int callid, final int callEndType, final String reason) {
            Log.i(TAG, "onCallEnd roomid= " + callid + " endReason= " + callEndType + " reasonMsg= " + reason);
            // The SDK's end type is passed through, so a connected caller skips the duration
            // record when it is 2. The room is then removed from the accept list.
            hangupCall(false, 134, callEndType);
            InterceptCallUtils.cleanAcceptCallList(callid);

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> ArrayList) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }
        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType,CallModel callModel) {
        }
        @Override
        public void onUserVideoAvailable(final String userId, final boolean isVideoAvailable) {
            Log.i(TAG, "onUserVideoAvailable userId = " + userId + " isVideoAvailable = " + isVideoAvailable);
            // Only the current friend's state is tracked. Rendering starts or stops for whichever
            // user has a layout.
            if (userId.equals(FriendID)) {
                is_open_remote_video = isVideoAvailable;
            }
            TRTCVideoLayout trtcVideoLayout= mLayoutManagerTrtc.findCloudViewView(userId);
            if (trtcVideoLayout != null){
                trtcVideoLayout.setVideoAvailable(isVideoAvailable);
                if (isVideoAvailable){//打开远端视频
                    mITRTCVideoCall.startRemoteView(userId,trtcVideoLayout.getVideoView());
                }else{
                    mITRTCVideoCall.stopRemoteView(userId);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            if (userId.equals(FriendID)) {
                is_open_remote_audio = isAudioAvailable;
            }
            Log.i(TAG, "onUserAudioAvailable userId = " + userId + " isVideoAvailable = " + isAudioAvailable);
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            // Each entry maps a user id to a volume level. Users without a layout are skipped.
            for (Map.Entry<String, Integer> entry : volumeMap.entrySet()) {
                String userId = entry.getKey();
                TRTCVideoLayout trtcVideoLayout = mLayoutManagerTrtc.findCloudViewView(userId);
                if (trtcVideoLayout != null) {
                    trtcVideoLayout.setAudioVolumeProgress(entry.getValue());
                }
            }
        }


    };

    /**
     * Returns null when the manager cannot allocate a view. Callers check for null before using
     * the layout.
     */
    private TRTCVideoLayout addUserToManager(String userId) {
        TRTCVideoLayout layoutFromManager = mLayoutManagerTrtc.allocCloudVideoView(userId);
        if (layoutFromManager == null) {
            return null;
        }
        return layoutFromManager;
    }

    /**
     * Every control press refreshes touch_current_time, which keeps the bars visible for another
     * SCREEN_TOUCH_MAX_TIME seconds.
     */
    OnControlListener trtcOnControlListener = new OnControlListener() {
        @Override
        public void onControl(OperationType opType) {
            touch_current_time = System.currentTimeMillis();
            KLog.d("TOUCHTEST","uptouch_current_time= "+touch_current_time/1000);
            switch (opType) {
                case LoudSpeaker://开启扬声器
                    isHandsFree = !isHandsFree;
                    mITRTCVideoCall.setHandsFree(isHandsFree);
                    ToastUtil.showLongToastCenter(isHandsFree ? "使用扬声器" : "使用听筒");
                    callBottomView.setHandsFree(isHandsFree);
                    break;
                case Muted://mic mute
                    isMuteMic = !isMuteMic;
                    mITRTCVideoCall.setMicMute(isMuteMic);
                    ToastUtil.showLongToastCenter(isMuteMic ? "开启静音" : "关闭静音");
                    callBottomView.setMicMute(isMuteMic);
                    break;
                case ChangeCamera://切换摄像头
                    KLog.d("切换摄像头");
                    // With the camera off there is nothing to switch, so the front/back flag stays
                    // unchanged.
                    if (!isOpenCamera){
                        ToastUtil.showLongToastCenter("请打开摄像头");
                        return;
                    }
                    isFrontCamera = !isFrontCamera;
                    mITRTCVideoCall.switchCamera(isFrontCamera);
                    break;
                case Beauty://美颜模块
                    // The beauty panel and the main controls swap visibility. Without custom
                    // camera data only a toast appears.
                    if (Constents.customCamearData){
                        if (llBeauty.getVisibility() == View.GONE) {
                            llBeauty.setVisibility(View.VISIBLE);
                            llControlLayout.setVisibility(View.GONE);
                            isShowBeauty = true;
                        } else {
                            llBeauty.setVisibility(View.GONE);
                            llControlLayout.setVisibility(View.VISIBLE);
                            isShowBeauty = false;
                        }
                    }else{
                        ToastUtil.showLongToastCenter("已自动开启默认美颜");
                    }
                    break;
                case CloseCamear://摄像头打开关闭
                    // Only the caller may toggle the camera. Each change is also sent to the peer
                    // so their screen can show the camera-off notice.
                    if (mCallType == 0){
                        ToastUtil.showLongToastCenter("主叫可设置");
                        return;
                    }
                    if (isOpenCamera){
                        mITRTCVideoCall.closeCamera();
                        if (selfVideoLayout != null){
                            selfVideoLayout.setVideoAvailable(false);
                        }
                        isOpenCamera = false;
                        Utils.sendCamearEventMsg(FriendID,false);//通知对方自己关闭摄像头
                    }else {
                        if (selfVideoLayout != null){
                            selfVideoLayout.setVideoAvailable(true);
                        }
                        mITRTCVideoCall.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), TRTCVideoCallActivity.this);
                        isOpenCamera = true;
                        Utils.sendCamearEventMsg(FriendID,true);//通知对方自己打开摄像头
                    }
                    break;
                case Accept://接聽
                    // The accept time feeds the 2000 ms hang-up guard. The camera opens into the
                    // self layout before accept(), which returns 0 on success; any other value
                    // closes the page with "6".
                    lastClickAcceptTime = System.currentTimeMillis();//记录点击接听时间

                    mITRTCVideoCall.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), TRTCVideoCallActivity.this);
                    int result = mITRTCVideoCall.accept();
                    if (mCallType == 0){
                        CallVideoUtils.clearNotification(callModel.aVRoomID);
                    }
                    InterceptCallUtils.cleanAcceptCallList(callModel.aVRoomID);
                    if (result == 0) {
                        showCallingView();
                    }  else {
                        ToastUtil.showShortToastCenter("通话已结束或异常");
                        stopCameraAndFinish("6");
                    }

                    break;
                case SimulaterAccept:
                    // Without a valid inviter the page closes with "5". Otherwise the permission
                    // chain decides whether acceptSimulateCall runs.
                    if (inviteCalledUserInfo == null || StringUtil.isEmpty(inviteCalledUserInfo.userId)) {
                        ToastUtil.showShortToastCenter("邀请通话异常");
                        stopCameraAndFinish("5");
                        return;
                    }
                    inviteModeReqPermission();
                    break;
                case SimulaterReject://邀请模式下拒绝应答
                    // Clears the pending-invite flag and reports "4" before closing.
                    InviteCallVideoUtils.getInstance().setReceiveInveitCall(false,0);
                    if (inviteCalledUserInfo != null){
                        InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "4");
                    }
                    stopCameraAndFinish("4");
                    break;
                case Hangup://挂断
                    // Example: accept at t, hang-up tap at t + 1500 ms, so it is ignored; at t +
                    // 2500 ms it hangs up with 131.
                    long callThanSec = (System.currentTimeMillis() - lastClickAcceptTime);
                    if (callThanSec  > 2000){//接听后2秒内不响应挂断
                        hangupCall(true, 131,-1);
                    }
                    break;
                case Reject://拒接
                    rejectCall();
                    break;
                case Packup://最小化
                    startVideoFloatService();
                    break;
                case QuickReply://快捷回複
                    quickReply();
                    break;
                case SendGift://发礼物
                    if (NoDoubleClickUtils.isDoubleClick(888)){
                        return;
                    }
                    // isDestroyed only exists from API 17, hence the version check before it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                        return;
                    }
                    showSendGiftView();
                    if (!StringUtil.isEmpty(FriendID) && giftsListInfo != null) {//用户为空 不装载
                        sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO);
                    }
                    break;
                case Follow://关注对方
                    // Refreshes the follow button from the local store before sending the request.
                    if (OtherUserInfoDB.isFollowFriend(FriendID)) {
                        callVideoTopView.hideFollowView();
                    } else {
                        callVideoTopView.showFollowView();
                    }
                    followUser();
                    break;
            }
        }
    };

    /**
     * Set at the start of the show animation, cleared at the start of the hide animation, and read
     * by dispatchTouchEvent.
     */
    private boolean isShowGiftView = false;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent giftLongClickEvent) {
        if (giftLongClickEvent == null || giftLongClickEvent.getGiftBean() == null){
            return;
        }
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        int tips = spUtil.getInt("gift_longclick_tips", 0);
        tips = tips + 1;
        spUtil.put("gift_longclick_tips", tips);

        if (sendGiftView != null){
            if (tips >= 3){
                sendGiftView.setLongClickTips(View.GONE);
            }
        }

    }

    /**
     * Re-reads the system brightness and applies it to this window on every change.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        //当系统的亮度改变的时候的回调方法，获取设置的亮度
        @Override
        public void onChange(boolean selfChange) {
            KLog.d("mBrightnessObserver"+selfChange);
            currluminance = getCurLuminance();
            ScreenManagerUtil.turnOnScreen(TRTCVideoCallActivity.this,currluminance);
        }
    };

    /**
     * Only logs focus changes. It is set to null in onDestroy before the focus helper is
     * destroyed.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    KLog.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    KLog.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
            }
        }
    };


    public float getCurLuminance() {
        float currluminance = 0.8F;
        try {
            // The system value runs 0..255, so 204 gives 0.8. A missing setting keeps the 0.8
            // default.
            currluminance = (float) Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0F;
            KLog.d("亮度变化" + currluminance);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return currluminance;
    }
    /**********************************************************************************
     *************************************模拟呼叫的大部分代碼****************************
     **********************************************************************************/
    private void acceptSimulateCall(){
        startSimulateRealCall();
    }

    /**
     * 启动真实的音视频CALL场景
     */
    void startSimulateRealCall() {
        // On success the invite becomes a real outgoing call. The peer's info comes from the local
        // store, or is built from the invite's nickname and avatar. The TRTC parameters come from
        // CallCheck. agreeSimulater is set before initCallVideoView so the normal caller layout is
        // drawn, and initRealCall dials last.
        InviteCallVideoUtils.getInstance().startSimulaterRealCall(this, 1000, inviteCalledUserInfo.userId, AppConstants.Call_SCENARIO_SIMULATER, inviteCalledUserInfo.callid, new InviteCallVideoUtils.CallCheckCallback() {
            @Override
            public void success(String json) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                Log.i(TAG, " remote getBeforCallCheck data = " + json);
                CallCheck callCheck = JsonParse.jsonParseCallCheck(json);
                // Unparsable check data only shows a toast, and the invite page stays open.
                if(callCheck == null){
                    ToastUtil.showLongToastCenter("呼叫参数异常");
                    return;
                }
                FriendID = inviteCalledUserInfo.userId;//被叫用户
                String nickname = "";
                if (OtherUserInfoDB.queryOtherUserInfo(FriendID) != null) {
                    nickname = OtherUserInfoDB.queryOtherUserInfo(FriendID).json;//对方资料
                    KLog.d("userinfo="+nickname);
                } else if (!StringUtil.isEmpty(inviteCalledUserInfo.headUrl)){
                    SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
                    sendCallCustomParam.nickname = inviteCalledUserInfo.nickName;
                    sendCallCustomParam.headpho = inviteCalledUserInfo.headUrl;
                    Gson gson = new Gson();
                    nickname = gson.toJson(sendCallCustomParam,SendCallCustomParam.class);//对方资料
                    KLog.d("userinfo="+nickname);
                }else{
                    KLog.d("nickname=null");
                }
                CallSignal.getTRTCRemoteParam(callCheck);
                CallSignal.verifyTRTCParam();
                //参数处理
                mCallType = 1;
                call_id = inviteCalledUserInfo.callid;//呼叫id
                callScene = AppConstants.Call_SCENARIO_SIMULATER;//通话方式
                other_User_Info = nickname;//自定义信息
                max_Call_Time = callCheck.getMaxCallTime();//最大呼叫时间
                CalledTips = callCheck.getTo_prompt_content();//呼叫提示
                CalledFrom = callCheck.getCallFrom();//被叫提示
                CalledPrice = callCheck.getCallPrice();//呼叫价格
                trtcappid = callCheck.getTrtcAppid();//TRTC APPID
                trtcInitiativeUserid = callCheck.getTrtcInitiativeUserid();//TRTC主动方ID
                trtcInitiativeUsersign = callCheck.getTrtcInitiativeUsersign();//TRTC主动方签名
                trtcPassivityUserid = callCheck.getTrtcPassivityUserid();//TRTC被动方ID
                trtcPassivityUsersign = callCheck.getTrtcPassivityUsersign();//TRTC被动方签名
                agreeSimulater = true;
                initCallVideoView();
                closeAndHideVideoPlay();
                stopInviteCallTimer();
                initRealCall();
            }

            @Override
            public void onFail(int code, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Code -5 shows FastFragment with the message and keeps the page. Any other
                // failure clears the invite flag and closes with "21".
                if (code == -5) {
                    new FastFragment(TRTCVideoCallActivity.this, message).show(getSupportFragmentManager());
                } else {
                    InviteCallVideoUtils.getInstance().setReceiveInveitCall(false, 0);
                    stopCameraAndFinish("21");
                }
            }

        });
    }

    void closeAndHideVideoPlay() {
        // Also clears the pending-invite flag, so later OnNewCallInComing events no longer close
        // this page.
        try {
            InviteCallVideoUtils.getInstance().setReceiveInveitCall(false, 0);
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
                videoView.release();
            }
            if (shortVideoPlayerManager != null) {
                ShortVideoPlayerManager.releaseAllVideos("trtccallvideo");
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }
    /************************************************************************
     * 开启模拟呼叫超时
     **********************************************************************************/
    public void startInviteCallTimer() {
        // Cancels any earlier timer first. Ticks come after 100 ms and then every 1000 ms on the
        // Timer thread, so the 45th tick, at about 44.1 s, reaches 0 and calls inviteCallTimeout
        // on that thread.
        stopInviteCallTimer();
        inviteCallTimer = new Timer();
        inviteCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                simulate_call_timeout_remain--;
                Log.i(TAG, "模拟呼叫 = " + simulate_call_timeout_remain);
                if (simulate_call_timeout_remain <= 0) {
                    stopInviteCallTimer();
                    inviteCallTimeout();
                }
            }
        }, 100, 1000);
    }

    /**
     * 停止超时模拟呼叫
     */
    public void stopInviteCallTimer() {
        try {
            // The counter resets to 45 only when a timer existed, so a later startInviteCallTimer
            // gets the full 45 seconds.
            if (inviteCallTimer != null) {
                inviteCallTimer.cancel();
                inviteCallTimer = null;
                simulate_call_timeout_remain = 45;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 超时应答
     */
    void inviteCallTimeout() {
        // The timeout acts only in the simulated scene for mCallType 1, and it reports result "2"
        // before closing.
        if (!callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {//不是模拟呼叫方式
            return;
        }
        if (mCallType != 1) {//不是邀请页面
            return;
        }
        if (inviteCalledUserInfo == null) {
            return;
        }

        // The peer id here comes from the static CallVideoUtils.friendUserId rather than from
        // inviteCalledUserInfo.
        InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid, CallVideoUtils.friendUserId, "2");
        stopCameraAndFinish("22");
    }
    ShortVideoPlayerManager shortVideoPlayerManager;

    /**
     * The view is looked up again if the field is null, and an empty URL just hides it. The key
     * "trtccallvideo" matches the key passed to releaseAllVideos when the preview is stopped.
     */
    void playVideo(String url) {
        KLog.d("playVideo" + url);
        if (videoView == null) {
            videoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);
        }
        if (StringUtil.isEmpty(url)) {
            videoView.setVisibility(View.GONE);
            return;
        }
        GSYVideoType.setShowType(4);
        videoView.setKey("trtccallvideo");
        videoView.setLooping(true);//设置循环播放,要在setUp 之前调用这个方法
        videoView.setUp(url, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");
        videoView.startPlayLogic();
        videoView.setVisibility(View.VISIBLE);
    }
    /**
     * **************************************高级礼物动画*****************************************
     */
    private void initPlaySpecialGift() {
        // Binds the views used by the special-gift animations.
        iv_svg = (SVGAImageView) findViewById(R.id.iv_svg);
        chat_gift_anim = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);
    }

    /**
     * 显示送礼物界面
     */
    private void showSendGiftView() {
        // Ignored while either gift animation runs, so the show and hide sets never overlap.
        if (isGiftAnimating) {
            return;
        }
        if (sendGiftView != null && showGiftAnimationSet != null){
            sendGiftView.clearAnimation();
            showGiftAnimationSet.start();
        }
    }

    /**
     * 隐藏送礼物界面
     */
    private void hideSendGiftView() {
        // Same animation lock as showSendGiftView. The panel is set to GONE only when the hide
        // animation ends.
        if (isGiftAnimating) {
            return;
        }
        if (sendGiftView != null && goneGiftAnimationSet != null) {
            sendGiftView.clearAnimation();
            goneGiftAnimationSet.start();
        }
    }

    private void initSendGiftView() {
        sendGiftView = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);

        // The panel travels its own height in dp. At density 3, 311 dp is 933 px, and showing
        // slides it from 933 px below its place to 0 over 400 ms while fading in.
        int noticeHieght = DimenUtil.dp2px(this, 311);
        ObjectAnimator showAnimatorUp = ObjectAnimator.ofFloat(sendGiftView, "translationY", noticeHieght, 0);
        showAnimatorUp.setDuration(400);
        //绘制渐变动画
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0, 1);
        showAnim.setDuration(400);

        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(showAnimatorUp, showAnim);
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The panel becomes visible at the start of the show animation so the slide-in can
                // be seen.
                isGiftAnimating = true;
                isShowGiftView = true;
                if (sendGiftView != null) {
                    sendGiftView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isGiftAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        //向下移出动画
        ObjectAnimator goneAnimatorUp = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0, noticeHieght);
        // Hiding slides down over 200 ms while the fade lasts 300 ms. The end listener waits for
        // the longer one before setting GONE.
        goneAnimatorUp.setDuration(200);

        //绘制渐变动画
        ObjectAnimator goneAnim = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1, 0);
        goneAnim.setDuration(300);

        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(goneAnimatorUp, goneAnim);
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (sendGiftView != null) {
                    sendGiftView.setVisibility(View.GONE);
                }
                isGiftAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private AnimatorSet showGiftAnimationSet;
    private AnimatorSet goneGiftAnimationSet;
    private boolean isGiftAnimating = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected. During a call, a touch outside an open gift or beauty
        // panel closes it. With neither open, touches toggle the bars: inside them the timer is
        // refreshed, outside them they hide, and when hidden they come back. Before connection,
        // touches outside the beauty area close the beauty or gift panel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            KLog.d("TOUCHTEST","isCalling= "+isCalling);
            if (isCalling){
                KLog.d("TOUCHTEST","isShowBeauty= "+isShowBeauty);
                if (isShowGiftView){
                    if (!Utils.isTouchPointInView(sendGiftView, x, y)) {
                        hideSendGiftView();
                        llControlLayout.setVisibility(View.VISIBLE);
                        isHideOtherView(false);
                    }
                }else if (isShowBeauty){
                    touch_current_time = System.currentTimeMillis();
                    KLog.d("TOUCHTEST","uptouch_current_time= "+touch_current_time/1000);
                    if (!Utils.isTouchPointInView(llBeauty, x, y)) {
                        isShowBeauty = false;
                        llBeauty.setVisibility(View.GONE);
                        llControlLayout.setVisibility(View.VISIBLE);
                        isHideOtherView(false);
                    }
                }else{
                    KLog.d("TOUCHTEST","isShowContrrlLayout="+isShowContrrlLayout);
                    if (isShowContrrlLayout){
                        KLog.d("TOUCHTEST","控制控件显示中");
                        if (Utils.isTouchPointInView(llControlLayout, x, y) || Utils.isTouchPointInView(llTopControlLayout, x, y)){
                            touch_current_time = System.currentTimeMillis();
                            KLog.d("TOUCHTEST","点击在控制控件范围内");
                        }else{
                            KLog.d("TOUCHTEST","点击不在控制控件范围内");
                            isHideOtherView(true);
                        }
                    }else{
                        KLog.d("TOUCHTEST","控制控件未显示");
                        isHideOtherView(false);
                        touch_current_time = System.currentTimeMillis();
                        KLog.d("TOUCHTEST","uptouch_current_time222="+touch_current_time/1000);
                    }
                }

            }else{//未接通
                if (!isCalling && !Utils.isTouchPointInView(llBeauty, x, y)){//点击处不在美颜区域，则隐藏美颜或送礼
                    if (isShowBeauty) {
                        llBeauty.setVisibility(View.GONE);
                        llControlLayout.setVisibility(View.VISIBLE);
                        isShowBeauty = false;

                    }else if(isShowGiftView){
                        if (!Utils.isTouchPointInView(sendGiftView, x, y)) {
                            hideSendGiftView();
                            llControlLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The override replaces Activity's default dispatch, so the user-interaction callback
            // that the default would make is called here.
            onUserInteraction();//通知用户有操作
        }
        // Hands the event to the window and falls back to onTouchEvent, the same order as the
        // default Activity dispatch.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    /********************************************************************************
     ***********************************服务器下发提示************************************
     ********************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TRTCHungUpEvent trtcHungUpEvent) {
        // Both a caller's call_id and a callee's room id are checked against roomId. Either match
        // hangs up with isShow true and code 134. Data without roomId is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (trtcHungUpEvent == null) {
            return;
        }
        if (StringUtil.isEmpty(trtcHungUpEvent.data)) {
            return;
        }
        try {
            JSONObject result = new JSONObject(trtcHungUpEvent.data);
            if (result.has("roomId")) {
                if (call_id == result.getInt("roomId")) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "TRTCHungUpEvent TYPE_CALL receive remote hungup roomid = " + call_id);
                    hangupCall(true, 134, -1);
                } else if (callModel.aVRoomID == result.getInt("roomId")) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "TRTCHungUpEvent TYPE_CALLED receive remote hungup roomid =" + callModel.aVRoomID);
                    hangupCall(true, 134, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallVideoCamearEvent callVideoCamearEvent) {
        WriteLogFileUtil.writeFileToSD(TAG,"callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(TAG, "onEventBus callVideoCamearEvent");
        try {
            String userIdStr = "";
            String cameraStatus = "";
            JSONObject result = new JSONObject(callVideoCamearEvent.json);
            if (result.has("userId")) {
                userIdStr = result.getString("userId");
            }
            if (result.has("camera_status")) {//摄像头状态
                cameraStatus = result.getString("camera_status");
            }
            if (userIdStr.equals(FriendID)){
                if (cameraStatus.equals("0")){
                    CallVideoUtils.callTargetCloseCamear = true;
                    txt_dst_camear_status_tips.setVisibility(View.VISIBLE);
                }else{
                    CallVideoUtils.callTargetCloseCamear = false;
                    txt_dst_camear_status_tips.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnAndOffCameraEvent hostExceptionOfflineEvent) {
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " TRTC hostExceptionOfflineEvent");
        if (hostExceptionOfflineEvent == null) {
            return;
        }
        try {
            String OnAndOffCameraInfo = hostExceptionOfflineEvent.getOnAndOffInfo();
            Gson recvOfflineGson = new Gson();
            OnAndOffCameraEntity recvOnAndOffCameraInfo = recvOfflineGson.fromJson(OnAndOffCameraInfo, OnAndOffCameraEntity.class);
            int serverCallID = recvOnAndOffCameraInfo.getCallid();
            String serverUserID = recvOnAndOffCameraInfo.getUserid();
            KLog.d("涉黄提示", " mCallId= " + call_id + "服务器下发callid=" + serverCallID);
            KLog.d("涉黄提示", " FriendID= " + FriendID + "服务器下发userid=" + serverUserID);
            if (serverCallID != 0 && serverCallID == call_id && !StringUtil.isEmpty(serverUserID)) {//有callid 且相等、且userID有效
                if (serverUserID.equals(FriendID)) {//下发的是当前通话对方
                    if (recvOnAndOffCameraInfo.getAction() == 1) {//开
                        KLog.d("涉黄提示", " 服务器打开摄像头");
                        serverHintTime = 0;
                        TXCloudVideoView mTXCloudVideoView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
                        if (mTXCloudVideoView != null){
                            mTXCloudVideoView.setVisibility(View.VISIBLE);
                        }
                        tvServerhint.setVisibility(View.GONE);
                    } else if (recvOnAndOffCameraInfo.getAction() == 2) {//关
                        KLog.d("涉黄提示", " 服务器关闭摄像头  开始计时");
                        TXCloudVideoView mTXCloudVideoView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
                        if (mTXCloudVideoView != null){
                            mTXCloudVideoView.setVisibility(View.GONE);
                        }
                        isRecvSexNotice = 2;//自己被关闭
                        serverHintTime = recvOnAndOffCameraInfo.getTime();
                        showServerHintDialog(recvOnAndOffCameraInfo.getText());
                    }else if(recvOnAndOffCameraInfo.getAction() == 3){
                        TXCloudVideoView mTXCloudVideoView = mLayoutManagerTrtc.findCloudViewView(FriendID).getVideoView();
                        if (mTXCloudVideoView != null){
                            mTXCloudVideoView.setVisibility(View.GONE);
                        }
                        isRecvSexNotice = 3;//对方被关闭
                        serverHintTime = recvOnAndOffCameraInfo.getTime();
                        showServerHintDialog(recvOnAndOffCameraInfo.getText());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("涉黄提示", "error" + e.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent refreshOtherUserInfoEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())){
            return;
        }
        if (refreshOtherUserInfoEvent != null) {
            SendGiftBean sendGiftBean = refreshOtherUserInfoEvent.getSendGiftBean();
            if (sendGiftBean != null && sendGiftView != null) {
                sendGiftView.setMoneyData(sendGiftBean.money);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftBeanEvent sendGiftBeanEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())){
            return;
        }
        if (sendGiftBeanEvent != null) {
            GiftsListsInfo.GiftBean giftBean = sendGiftBeanEvent.getGiftBean();
            if (giftBean != null) {
                showDialogForLuckWheel(giftBean.mark, giftBean.choosenum);
                updateFreeGiftNum(giftBean.choosenum,giftBean.giftModel,giftBean.chooseIndex);
            }
        }
    }
    //   刷新 背包中免费礼物剩余数量
    public void updateFreeGiftNum(String choosentotal,String giftModel,int chooseIndex){
        // Only knapsack gifts change the free count. The chosen total is parsed with a fallback of
        // 0.
        try {
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK,giftModel)){
                return;
            }
            if (sendGiftView == null){
                return;
            }
            int refreshCount = StringUtil.cInt(choosentotal,0);
            sendGiftView.refreshKnapsack("update_prop_gift",refreshCount);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //幸运转盘
    private void showDialogForLuckWheel(String GiftMark, String issendLucyGift) {
        // Acts only for the "100zhongjiang" mark. The is_show_luck preference, default true, must
        // allow it, and a non-empty free-chance value is needed before the dialog offers the
        // turntable.
        try {
            if (TextUtils.isEmpty(GiftMark)) {
                return;
            }
            if (TextUtils.equals("100zhongjiang", GiftMark)) {
                //是否展示
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                boolean is_show_luck = spUtil.getBoolean("is_show_luck", true);
                if (!is_show_luck) {
                    return;
                }
                if (!TextUtils.isEmpty(issendLucyGift)) {//如果存在转盘游戏免费机会
                    LiveUtils.goLuckDialog(getSupportFragmentManager(), issendLucyGift, "1", new GoLuckDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            showLuckWheelView();
                        }
                    });
                }
            }
        } catch (Exception e) {
            KLog.e("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }

    /**
     * The turntable opens only with a known peer id.
     */
    private void showLuckWheelView() {
        if (!TextUtils.isEmpty(FriendID)) {
            LiveUtils.showLuckTurntableLocal(getSupportFragmentManager(), FriendID, "");
        }
    }

    /**
     * These three overrides only log before or after the default behaviour.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.e("TRTCTEST", "onConfigurationChanged");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("TRTCTEST", "onSaveInstanceState");
    }

    @Override
    public void recreate() {
        super.recreate();
        KLog.e("TRTCTEST","recreate");
    }
}
