/*
 * Runs one side of a matched video call. As caller (intent "type" 1) it joins the call at once; as
 * callee (type 0) it shows an accept screen over a local camera preview until the user accepts or
 * rejects. Call control goes through the shared ITRTCVideoCall instance, and its listener
 * callbacks plus EventBus events (remote hangup, camera changes, server moderation notices, gifts)
 * drive the UI and end the call. Once connected, a one-second runnable on a private handler thread
 * counts the duration, enforces the caller's maximum call time, auto-hides the controls after idle
 * seconds and runs down moderation penalties. Exit paths funnel into stopCameraAndFinish, and
 * onDestroy releases the timer, service binding, static layout reference, observers and event
 * subscription.
 */
package com.mm.michat.trtc.callvideo.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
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
import com.faceunity.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.InviteCallVideoUtils;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.OnAndOffCameraEntity;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.OnAndOffCameraEvent;
import com.mm.michat.call.event.OnNewCallInComing;
import com.mm.michat.call.ui.widget.AcceptMatchVideoView;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.CallEvent;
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
import com.mm.michat.trtc.event.MatchTRTCCallStatusEvent;
import com.mm.michat.trtc.event.TRTCHungUpEvent;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.trtc.utils.Utils;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//随机视频页面
public class TRTCMatchVideoCallActivity extends TRTCBaseActivity {
    public static AudioManager m_am;
    String TAG = TRTCMatchVideoCallActivity.class.getSimpleName();
    /*视频画面布局*/
    private TRTCVideoLayoutManager mLayoutManagerTrtc;

    private ImageView ivBgView;
    private TRTCCallVideoTopView callVideoTopView;
    private CallAudioCenterView callVideoCenterView;
    private TRTCCallBottomView callBottomView;
    private LinearLayout llBeauty;
    private LinearLayout llControlLayout;
    private RelativeLayout llTopControlLayout;
    /**
     * Incoming-call overlay for the callee; the Accept handler hides it before joining.
     */
    private AcceptMatchVideoView acceptMatchVideoView;
    private MyBeautyControlView mTRTCBeautyPanel;
    private TextView tvServerhint;//服务端通知文字
    private TextView txt_dst_camear_status_tips;//对方关闭摄像头提示

    /**
     * Network-quality banner, shown and hidden by showVideoQualityLayout and
     * hideVideoQualityLayout.
     */
    private RelativeLayout root_net_status;
    private TextView txt_net_tips;

    /*是否使用扬声器*/
    private boolean isHandsFree = false;
    /*是否静音*/
    private boolean isMuteMic = false;
    /*是否前置摄像头*/
    private boolean isFrontCamera = true;
    /*是否打开本地摄像头*/
    private boolean isOpenCamera = true;
    /*是否退出房间*/
    private volatile boolean isFinished = false;
    /*判断是否为超时挂断*/
    boolean isTimeoutHangup = false;
    /*判断是否为模拟接听*/
    boolean agreeSimulater = false;
    /*判断是否为通话状态*/
    private boolean isCalling = false;

    /*设置美颜*/
    private boolean isShowBeauty = false;
    /*显示控制view，触摸屏幕唤醒*/
    private boolean isShowContrrlLayout = true;

    private boolean mServiceBound = false;  //是否已绑开启后台服务
    private int isRecvSexNotice = 0;// 0.不显示黑屏提示 2.关闭自己的视频 3.关闭对方的视频
    /**
     * Set after a poor-quality notice goes to the peer and cleared after the recovery notice, so
     * each change of state is sent once rather than on every quality report.
     */
    private boolean is_send_video_call_quality_cmd = false;

    /**
     * Compared in whole seconds against touch_current_time on each timer tick to decide whether
     * the top and bottom bars stay visible.
     */
    private int SCREEN_TOUCH_MAX_TIME = 5;//散点操作后的5秒无操作后隐藏控制界面
    /**
     * Milliseconds since the epoch of the last control tap or screen touch. It starts at 0, so the
     * first tick hides the bars unless something was touched before it.
     */
    private long touch_current_time = 0;//上次操作时间，用于和当前时间的比较

    /**
     * Seconds left in the moderation black-screen penalty; sexUILayout lowers it by one on each
     * tick.
     */
    private int serverHintTime = 0;
    /**
     * Set to 1 when the user taps through the overlay-permission prompt; onResume consumes it once
     * and resets it to 0.
     */
    private int clickFloatPerssion = 0;
    /**
     * Millisecond timestamp of the last accept tap, used to swallow a hangup tap that comes less
     * than two seconds after it.
     */
    long lastClickAcceptTime = 0;//上次点击接听的时间

    //最大的通话时长
    int max_Call_Time;
    //房间号
    private int call_id;

    /**
     * Window brightness in the 0–1 range, taken from the 0–255 system setting and kept in step by
     * mBrightnessObserver.
     */
    private float currluminance = 0.8f;

    private int mCallType = -1; //1拨打 0接听
    private AnimatorSet showGiftAnimationSet; //展示礼物的动画
    private AnimatorSet goneGiftAnimationSet;// 隐藏礼物的动画

    /**
     * Shared call engine obtained in initView; this page adds its listener there and removes it in
     * stopCameraAndFinish or onDestroy.
     */
    private ITRTCVideoCall mITRTCVideoCall;
    /*通话开始的时间,更新计时器*/
    private int mTimeCount;
    /**
     * Background thread whose looper runs mTimeRunnable, so the counting and snapshot work stays
     * off the main thread; onDestroy quits it.
     */
    private HandlerThread mTimeHandlerThread;
    private Handler mTimeHandler;
    /**
     * Non-null while the duration timer runs; showTimeCount uses it as its already-started guard,
     * and stopTimeCount clears it.
     */
    private Runnable mTimeRunnable;

    /* 拨打者的信令信息 */
    CallModel callModel;
    String CalledTips = "";
    /**
     * calledTips value taken from the call's custom-parameter JSON and shown on the callee's
     * incoming screen.
     */
    private String getJsoncalledTips = "";
    /**
     * Price and origin texts start from the intent and are overwritten by getCallInfo when the
     * custom-parameter JSON carries them; both are rendered as HTML.
     */
    String CalledPrice = "";
    String CalledFrom = "";

    /**
     * Custom-parameter JSON carried in the callee's CallModel; it is used only when the
     * Other_User_Info extra is empty.
     */
    String AcceptUserInfo;
    String other_User_Info;
    /**
     * Peer profile parsed from the custom JSON. It stays null when neither JSON is present or
     * parsing fails, and the view-binding code checks for that before binding.
     */
    SendCallCustomParam sendCallCustomParam;
    /**
     * Room credentials read from the intent in getIntentData.
     */
    int trtcappid = 0;
    String trtcInitiativeUserid = "";
    String trtcInitiativeUsersign = "";
    String trtcPassivityUserid = "";
    String trtcPassivityUsersign = "";
    /**
     * Scenario string from the intent, set to "" when missing so the equals checks against the
     * simulator scenario never run on null.
     */
    String callScene = "";
    // 对方ID
    public String FriendID = "";
    /**
     * Signed-in user's id, set in initView and used as the key for the local video layout.
     */
    String selfUserId;
    /**
     * Gift catalogue for the call mode, from the preference cache or the network. SendGift taps
     * fill the panel only once it is set.
     */
    private GiftsListsInfo giftsListInfo;

    //创建Service服务  FloatWindowService悬浮窗
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        // Binding with BIND_AUTO_CREATE keeps the floating-window service running while the call
        // is minimized; the connection only fetches the service from its binder and keeps no
        // reference to it.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((TRTCFloatWindowService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Local user's video layout, set by showMatchCalledView or initRealCall. The Accept and
     * CloseCamear controls open the camera into its view.
     */
    TRTCVideoLayout selfVideoLayout;

    /**
     * Single exit for the page. Second and later calls return at once, so the many callbacks that
     * can end a call cannot close the camera or finish twice. The result string is only written to
     * the logs to tell exit paths apart. The camera is closed and the listener removed before
     * finishing, so no further engine callbacks reach this page. On API 21+ finishAndRemoveTask
     * also drops the task from recents.
     */
    private void stopCameraAndFinish(String result) {
        if (isFinished){
            return;
        }
        isFinished = true; //只允许执行一次
        KLog.e("LIVEVIDEOTEST", "result= " + result);
        WriteLogFileUtil.writeMessageLogToSD(TAG, "result=" + result);

        //1.释放资源
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.closeCamera();
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }

        //2.关闭页面
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        }else{
            finish();
        }
    }

    /**
     * 拒绝通话
     */
    public void rejectCall() {
        // Tells the engine to decline before the page closes.
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.reject();
        }

        //拒绝接听后的通知刷新
        if (mCallType == 0 && callModel != null) {
            // Only a callee with a valid CallModel clears its incoming-call notification for the
            // room and broadcasts a status event. Status 133 is the same code hangupCall records
            // when onReject fires on the caller side.
            CallVideoUtils.clearNotification(callModel.aVRoomID);
            MatchTRTCCallStatusEvent matchTRTCCallStatusEvent = new MatchTRTCCallStatusEvent();
            matchTRTCCallStatusEvent.callModel = callModel;
            matchTRTCCallStatusEvent.status = 133;
            matchTRTCCallStatusEvent.roomId = callModel.aVRoomID;
            matchTRTCCallStatusEvent.calltype = 2;
            matchTRTCCallStatusEvent.isInitiativeUser = 0;  //被叫为 0
            matchTRTCCallStatusEvent.callScene = callModel.callScene;
            EventBus.getDefault().post(matchTRTCCallStatusEvent);
        }
        // The page is finished even when there is no engine or no CallModel.
        stopCameraAndFinish("8");
    }

    /**
     * 挂断电话
     */
    public void hangupCall(boolean needHangup, int hangupType, int endReason) {
        // needHangup is true when this side ends the call (hangup button, back press, max-time
        // timeout, remote hangup message) and false when the engine has already reported the end
        // (reject, no answer, busy, call end). So hangup runs only when needed, and it receives
        // the elapsed seconds.
        KLog.d("Hangup--mCallType" + mCallType + "---isCalling= " + isCalling);
        KLog.d("Hangup--needHangup" + needHangup + "---hangupType= " + hangupType);

        if (needHangup) {
            mITRTCVideoCall.hangup(mTimeCount);
        }
        //根据类型来发送通话记录
        if (mCallType == 1) {
            //未接通时发送通话记录，否则直接发送通话时长信息
            if (!isCalling) {
                // Caller only, before connection: one call record per hangup type. 131 comes from
                // the hangup button and back press, 132 from no answer, 133 from reject and 135
                // from busy. Type 134 writes no record before connection, and the callee writes
                // nothing in this method.
                if (hangupType == 132) {
                    Utils.sendCallRecord(1000, 132, FriendID);
                } else if (hangupType == 135) {
                    Utils.sendCallRecord(1000, 135, FriendID);
                } else if (hangupType == 133) {
                    Utils.sendCallRecord(1000, 133, FriendID);
                } else if (hangupType == 131) {
                    //主动挂断
                    Utils.sendCallRecord(1000, 131, FriendID);
                }
            } else if (endReason != 2) {
                // After connection the duration is sent instead, unless endReason is 2. For
                // example, mTimeCount 75 is passed both as the getShowTime string and as the raw
                // 75 seconds, along with the room id call_id.
                Utils.sendCallRecordTime(1000, getShowTime(mTimeCount), FriendID, call_id, 2,mTimeCount);
            }
        }
        // Ends the page whatever path was taken above.
        stopCameraAndFinish("9");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.trtc_matchvideocall_activity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
    }

    /**
     * Sets fullscreen and no-title window features, forces the window on and unlocked, and keeps
     * the screen on for the call. It mirrors the system brightness into the window through
     * mBrightnessObserver, which onDestroy unregisters. It also takes audio focus and registers
     * the sensor listener; onDestroy releases both.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //先全屏，再判断是否开启摄像头权限
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //强制显示
        ScreenManagerUtil.showWindow(this);
        //设置窗口特性：保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //注册一个监听Settings里面亮度的内容观察者
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, mBrightnessObserver);
        // Starts from the current system brightness, or 0.8 if the setting cannot be read.
        currluminance = getCurLuminance();
        //初始化亮度为系统当前的亮度
        ScreenManagerUtil.turnOnScreen(this, currluminance);
        //解锁屏幕
        ScreenManagerUtil.unlockScreen();

        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        AudioFocusHelper.getInstance().startFocus(2);
        registerSensorManage();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to EventBus for the @Subscribe handlers below; onDestroy unregisters as its
        // last step.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.d("launchModeTest", "----onRestart");
        // Coming back from the floating window: the service binding is dropped first, then the
        // video surface is moved from whatever parent the floating window gave it back into this
        // page's video view.
        if (mServiceBound) {  //已绑定需要解绑
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        /*
         *  把预览view重新挂回视频控件
         */
        try {
            if (mLayoutManagerTrtc != null) {
                // Looks up the peer's layout. If there is none, nothing is reattached; if its
                // video view is missing, the local user's view is used.
                TRTCVideoLayout mTRTCVideoLayout = mLayoutManagerTrtc.findCloudViewView(FriendID);
                if (mTRTCVideoLayout == null) return;
                TXCloudVideoView videoView = mTRTCVideoLayout.getVideoView();
                if (videoView == null) {
                    videoView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
                }
                // When the two ids match, the local GL preview surface is moved; otherwise the
                // remote TextureView is moved. Each is removed from its current parent before
                // being added back, since an Android view can have only one parent.
                if (selfUserId.equals(FriendID)) {
                    TXCGLSurfaceView mTxCloudGLSurfaceView = videoView.getGLSurfaceView();
                    if (mTxCloudGLSurfaceView != null && mTxCloudGLSurfaceView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) mTxCloudGLSurfaceView.getParent();
                        parent.removeView(mTxCloudGLSurfaceView);
                        videoView.addVideoView(mTxCloudGLSurfaceView);
                    }
                } else {
                    TextureView remoteTextureView = videoView.getVideoView();
                    if (remoteTextureView != null && remoteTextureView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) remoteTextureView.getParent();
                        parent.removeView(remoteTextureView);
                        videoView.addVideoView(remoteTextureView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while reattaching is logged, and the page stays open.
            Log.i(TAG, "onRestart = " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Counts as an active hangup with type 131; hangupCall finishes the page before super
        // runs.
        hangupCall(true, 131, -1);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("launchModeTest", "----onResume");
        try {
            // Reached after the user returns from the overlay-permission screen opened by
            // startVideoFloatService. The flag is cleared whether or not permission was granted,
            // so the floating window is tried only once.
            if (clickFloatPerssion == 1) {
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    startVideoFloatService();
                }
                clickFloatPerssion = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.d("launchModeTest", "----onPause");

        // Hides the gift panel directly, without the hide animation, so it is closed when the page
        // comes back.
        if (sendGiftView != null) {
            sendGiftView.setVisibility(View.GONE);
            isShowGiftView = false;
        }
    }

    @Override
    protected void onDestroy() {
        KLog.d("launchModeTest", "----onDestroy");
        super.onDestroy();

        StatisticsUtil.getInstance().clearTopScene();  //清除埋点场景

        Constents.TRTC_CALL_DURATION = 0; //通话时长置零

        // Engine cleanup is repeated here for the case where the page is destroyed without going
        // through stopCameraAndFinish.
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.onActivityDestory();
            mITRTCVideoCall.closeCamera();
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }

        // The timer callbacks are removed before the thread quits, so no queued tick is left on
        // the looper.
        stopTimeCount();
        if (mTimeHandlerThread != null) {
            mTimeHandlerThread.quit();
        }
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        // The static layout-manager slot is cleared only if it still points at this page's
        // manager, so a newer call page that replaced it keeps its own.
        if (Constents.trtcVideoLayoutManager == mLayoutManagerTrtc) {
            Constents.trtcVideoLayoutManager = null;
        }

        try {
            if (mLayoutManagerTrtc != null) {
                // Frees both users' video layouts; a failure here is logged and the rest of
                // teardown still runs.
                mLayoutManagerTrtc.recyclerCloudViewView(selfUserId);
                mLayoutManagerTrtc.recyclerCloudViewView(FriendID);
            }

            if (sendGiftView != null) {
                sendGiftView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }

        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        ScreenManagerUtil.releaseScreenResouse();
        unregisterSensorManage();
        audioFocusChangeListener = null;
        AudioFocusHelper.getInstance().destoryFocus();
        // Posts AutoLiveTakeTwoEvent before unsubscribing, so subscribers learn that the call page
        // is gone.
        EventBus.getDefault().post(new AutoLiveTakeTwoEvent());
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getIntentData() {
        // Reads the call parameters from the launching intent. type defaults to 0, so a missing
        // extra makes this page a callee; MaxCallTime, roomid and trtc_appid default to 0.
        super.getIntentData();
        Intent intent = getIntent();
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
        call_id = intent.getIntExtra("roomid", 0);
        trtcappid = intent.getIntExtra("trtc_appid", 0);
        trtcInitiativeUserid = intent.getStringExtra("trtc_initiative_userid");
        trtcInitiativeUsersign = intent.getStringExtra("trtc_initiative_usersign");
        trtcPassivityUserid = intent.getStringExtra("trtc_passivity_userid");
        trtcPassivityUsersign = intent.getStringExtra("trtc_passivity_usersign");

        // For the callee, the CallModel supplies the peer id, which replaces TargetId, and the
        // custom JSON. Without it the page finishes, except in the simulator scenario. That case
        // continues here and is stopped later in showMatchCalledView, because callModel is still
        // null.
        if (mCallType == 0) { //被叫时
            callModel = intent.getParcelableExtra("beingcall_user_model");
            if (callModel != null) {
                FriendID = callModel.callSponsor;//对方ID
                AcceptUserInfo = callModel.CustomParam;
                KLog.d("AcceptUserInfo= " + AcceptUserInfo);
            } else {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "callmodel 无效信令null");
                if (StringUtil.isEmpty(callScene)) {
                    stopCameraAndFinish("26");
                } else if (!callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                    stopCameraAndFinish("23");
                    return;
                }
            }
        }
    }

    /**
     * Prefers the Other_User_Info extra. Only when it is empty does it fall back to the callee's
     * CallModel JSON, and then it also queries the peer's stored profile. A JSON error leaves
     * sendCallCustomParam null, so later bindings skip the profile.
     */
    private void initCallUserInfo() {
        try {
            Gson gson = new Gson();
            if (!StringUtil.isEmpty(other_User_Info)) {
                sendCallCustomParam = gson.fromJson(other_User_Info, SendCallCustomParam.class);
                getCallInfo(other_User_Info);
            } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                getCallInfo(AcceptUserInfo);
                OtherUserInfoDB.queryOtherUserInfo(FriendID);
            }
        } catch (Exception e) {
            sendCallCustomParam = null;
        }
    }

    /**
     * Copies calledTips, callFrom and callPrice when present, overriding the intent values read in
     * getIntentData. A missing key keeps the earlier value, and malformed JSON is only logged.
     */
    private void getCallInfo(String customparam) {
        try {
            JSONObject jsonObject = new JSONObject(customparam);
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
     * Order matters here. selfUserId is read before the layouts need it. The gift panel is built
     * before loadGiftData fills it. The handler thread is started before initCallVideoView, whose
     * caller path starts the timer on mTimeHandler.
     */
    @Override
    protected void initView() {
        super.initView();
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_VIDEOCHAT);
        //找控件
        mLayoutManagerTrtc = (TRTCVideoLayoutManager) findViewById(R.id.trtc_layout_manager);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callVideoTopView = (TRTCCallVideoTopView) findViewById(R.id.callVideoTopView);
        callVideoCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        callBottomView = (TRTCCallBottomView) findViewById(R.id.callBottomView);
        llBeauty = (LinearLayout) callBottomView.findViewById(R.id.ll_beautifuldetail);
        llControlLayout = (LinearLayout) callBottomView.findViewById(R.id.ll_control_layout);
        llTopControlLayout = (RelativeLayout) callVideoTopView.findViewById(R.id.ll_call_layout);
        acceptMatchVideoView = (AcceptMatchVideoView) findViewById(R.id.acceptmatchvideoview);
        tvServerhint = (TextView) findViewById(R.id.tv_serverhint);
        txt_dst_camear_status_tips = (TextView) findViewById(R.id.txt_dst_camear_status_tips);

        root_net_status = (RelativeLayout) findViewById(R.id.root_net_status);
        txt_net_tips = (TextView) findViewById(R.id.txt_net_tips);

        iv_svg = (SVGAImageView) findViewById(R.id.iv_svg);
        chat_gift_anim = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);

        //赋值
        Constents.trtcVideoLayoutManager = mLayoutManagerTrtc;
        mTRTCBeautyPanel = callBottomView.mybeautyview;
        // Read before initCallVideoView, which keys the local layout by this id.
        selfUserId = UserSession.getUserid();

        //初始化呼叫用户信息
        initCallUserInfo();

        // Must run before loadGiftData, which calls addData on sendGiftView.
        initSendGiftView();
        loadGiftData();

        //监听
        callBottomView.setOnControlListener(trtcOnControlListener);
        callVideoTopView.setOnControlListener(trtcOnControlListener);
        acceptMatchVideoView.setOnControlListener(trtcOnControlListener);

        // Feeds the accept view the rolling hint lines from MatchCallVideoUtils and starts them
        // scrolling.
        acceptMatchVideoView.setmMatchHintStrList(MatchCallVideoUtils.getInstance().getMatchSuccess_Cdr());
        acceptMatchVideoView.startRollingInfo();

        // The listener and beauty panel are attached before any openCamera or accept call, so the
        // engine's callbacks for them reach this page.
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);
        mITRTCVideoCall.setBeautyUIContorl(mTRTCBeautyPanel);
        mITRTCVideoCall.onActivityCreated(this);

        // Started before initCallVideoView because initRealCall posts the first tick to
        // mTimeHandler.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        initFollowView();

        Constents.TRTC_CALL_DURATION = 0;//通话开始时间置零

        // Requests the camera with code 1002 if it is missing. The result arrives in
        // onPermissionsGranted or onPermissionsDenied, which may call initRealCall again for the
        // caller.
        if (!EasyPermissions.hasPermissions(this, cameraPerms)) {
            EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPerms);
        }

        initCallVideoView();

    }

    /**
     * Caller: shows the in-call layout and joins at once. Callee: shows the incoming layout and
     * waits for Accept or Reject.
     */
    private void initCallVideoView() {
        if (mCallType == 1) {
            //拨打
            showMatchCallView();
            initRealCall();
        } else {
            //接听
            ///设置自己界面消息
            showMatchCalledView();
        }
    }

    /**
     * Caller's layout: stops any ringing sound, hides the blurred background, and shows the top
     * bar with the camera switch and a waiting status. The bottom bar shows the close-camera
     * button, which only the caller gets.
     */
    private void showMatchCallView() {

        ILiveSDKManager.getInstance().stopSoundPool();

        ivBgView.setVisibility(View.GONE);

        callVideoTopView.setVisibility(View.VISIBLE);
        callVideoTopView.showNormalCallModeView();
        callVideoTopView.showChangeCamera();
        callVideoTopView.setCallStatus("正在接通中，请耐心等待...");
        callVideoCenterView.setVisibility(View.INVISIBLE);

        if (sendCallCustomParam != null && callVideoTopView != null) {
            callVideoTopView.bindData(sendCallCustomParam);
        }

        callBottomView.setVisibility(View.VISIBLE);
        callBottomView.showCallingView();
        callBottomView.SetCallType(1);
        callBottomView.showCloseCamera();
    }

    /**
     * Callee's incoming screen. The local camera is opened before the user accepts, so the preview
     * runs under the accept overlay, and an existing local layout is reused instead of allocating
     * a second one. The CallModel's room id then replaces the roomid extra, so remote hangup and
     * moderation events for this room match call_id.
     */
    private void showMatchCalledView() {
        //个人信息
        if (sendCallCustomParam != null && acceptMatchVideoView != null) {
            acceptMatchVideoView.bindData(sendCallCustomParam, CalledPrice);
            acceptMatchVideoView.setVisibility(View.VISIBLE);
        }

        //打开本地摄像头
        mLayoutManagerTrtc.setMySelfUserId(selfUserId);
        if (mLayoutManagerTrtc.findCloudViewView(selfUserId) != null) {
            selfVideoLayout = mLayoutManagerTrtc.findCloudViewView(selfUserId);
        } else {
            selfVideoLayout = addUserToManager(selfUserId);
        }
        mITRTCVideoCall.openCamera(true, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);
        selfVideoLayout.setVideoAvailable(true);

        // A missing CallModel ends the page here, after the preview was opened;
        // stopCameraAndFinish closes the camera again.
        if (null == callModel) {
            stopCameraAndFinish("23");
        } else {
            /// 获取房间号
            call_id = callModel.aVRoomID;

            mITRTCVideoCall.setUIParam(0, FriendID);

            ivBgView.setVisibility(View.VISIBLE);

            callVideoTopView.setVisibility(View.GONE);
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.setCallStatus("对方正视频呼叫您...");
            callVideoCenterView.setVisibility(View.VISIBLE);

            callBottomView.setVisibility(View.VISIBLE);
            callBottomView.showAcceptingView();
            callBottomView.SetCallType(2);
            callBottomView.hideCloseCamera();

            // CalledFrom and CalledPrice are rendered as HTML; empty values fall back to a default
            // invitation text and an empty price.
            if (!StringUtil.isEmpty(CalledFrom)) {
                callVideoCenterView.setCallStatus(Html.fromHtml(CalledFrom));
            } else {
                callVideoCenterView.setCallStatus("正在邀请您进行视频聊天~");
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

            //呼叫者信息
            if (sendCallCustomParam != null && callVideoCenterView != null) {
                callVideoCenterView.bindData(sendCallCustomParam);
            }

            // Closes the beauty panel if it was left open.
            if (isShowBeauty) {
                llBeauty.setVisibility(View.GONE);
                isShowBeauty = false;
            }

            // Uses the peer's avatar, blurred with radius 8 and sampling 3, as the background; a
            // stock drawable is used when there is no avatar.
            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                //模糊背景预览头像
                Glide.with(this).load(sendCallCustomParam.headpho).dontAnimate().bitmapTransform(new BlurTransformation(this, 8, 3)).into(ivBgView);
            } else {
                ivBgView.setImageResource(R.drawable.login_bg2);
            }
        }
    }


    /**
     * Caller-only join. It opens the local camera into a new layout and unmutes local video. It
     * reuses or allocates the remote layout for CallVideoUtils.friendUserId and starts rendering
     * into it. Then it marks the call as connected and starts the heartbeat and the duration
     * timer. A callee that reaches this method through the permission callbacks does nothing.
     */
    public void initRealCall() {
        if (mCallType == 1) { //拨打方
            ///设置自己界面消息
            mLayoutManagerTrtc.setMySelfUserId(selfUserId);
            selfVideoLayout = addUserToManager(selfUserId);
            if (selfVideoLayout != null) {
                selfVideoLayout.setVideoAvailable(true);
                mITRTCVideoCall.openCamera(true, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);
            }
            mITRTCVideoCall.setMuteLocalVideo(false);

            // The remote id comes from the static CallVideoUtils.friendUserId, not from FriendID.
            TRTCVideoLayout remoteVideoLayout = mLayoutManagerTrtc.findCloudViewView(CallVideoUtils.friendUserId);
            if (remoteVideoLayout != null) {
                remoteVideoLayout.setVideoAvailable(true);
                mITRTCVideoCall.startRemoteView(CallVideoUtils.friendUserId, remoteVideoLayout.getVideoView());
            } else {
                TRTCVideoLayout remoteLayout = addUserToManager(CallVideoUtils.friendUserId);
                if (remoteLayout != null) {
                    remoteLayout.setVideoAvailable(true);
                    mITRTCVideoCall.startRemoteView(CallVideoUtils.friendUserId, remoteLayout.getVideoView());
                }
            }

            isCalling = true;
            // Stores the peer id in special_gift_userid for the gift code.
            special_gift_userid = CallVideoUtils.friendUserId;//对方ID

            if (mITRTCVideoCall != null) {
                if (mCallType == 1) { //拨打方
                    mITRTCVideoCall.startCallHeart();
                } else {
                    mITRTCVideoCall.startCallHeart(); //被接听方
                }
            }
            // showTimeCount ignores repeat calls while the timer runs, so a second initRealCall
            // does not reset the count.
            showTimeCount();
        }
    }


    /**
     * Handles every button on the top bar, bottom bar and accept view. Each tap first stamps
     * touch_current_time, which keeps the bars visible for another five seconds of timer ticks.
     */
    OnControlListener trtcOnControlListener = new OnControlListener() {
        @Override
        public void onControl(OperationType type) {
            touch_current_time = System.currentTimeMillis();//记录操作时间
            KLog.d("TOUCHTEST", "uptouch_current_time= " + touch_current_time / 1000);
            switch (type) {
                case Accept:
                case AcceptMatching: {
                    // Accept hides the overlay, reopens the camera with the current facing and
                    // joins. If accept() returns 0 the in-call layout is shown; any other value
                    // ends the page.
                    lastClickAcceptTime = System.currentTimeMillis();
                    //接听
                    acceptMatchVideoView.setVisibility(View.GONE);
                    mITRTCVideoCall.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);
                    int result = mITRTCVideoCall.accept();

                    //接听后的通知刷新
                    if (mCallType == 0) {
                        // callModel is not checked here: when it was null, showMatchCalledView had
                        // already finished the page.
                        CallVideoUtils.clearNotification(callModel.aVRoomID);
                    }
                    if (result == 0) {
                        //接听成功
                        showCallingView();
                    } else {
                        ToastUtil.showShortToastCenter("通话已结束或异常");
                        stopCameraAndFinish("6");
                    }
                }
                break;
                case Reject:
                case RejectMatching: {
                    // Both reject controls stop the accept view's timer, then go through
                    // rejectCall, which posts the callee status event and finishes.
                    if (acceptMatchVideoView != null) {
                        acceptMatchVideoView.stopMaxAcceptTimeer();
                    }
                    rejectCall();
                }
                break;
                case Hangup: {
                    // For example, accept at 10.0 s and hangup at 11.5 s is ignored; a hangup at
                    // 12.1 s ends the call with type 131.
                    if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {   //接听后2秒内不响应挂断
                        hangupCall(true, 131, -1);
                    }
                }
                break;
                case Beauty: {
                    // Without Constents.customCamearData the beauty panel never opens; a toast
                    // says default beauty is on, and the return skips the rest of the handler.
                    if (!Constents.customCamearData) {
                        ToastUtil.showLongToastCenter("已自动开启默认美颜");
                        return;
                    }
                    // 美颜
                    if (llBeauty.getVisibility() == View.GONE) {
                        llBeauty.setVisibility(View.VISIBLE);
                        llControlLayout.setVisibility(View.GONE);
                        isShowBeauty = true;
                    } else {
                        llBeauty.setVisibility(View.GONE);
                        llControlLayout.setVisibility(View.VISIBLE);
                        isShowBeauty = false;
                    }
                }
                break;
                case Follow:
                    //关注
                    if (OtherUserInfoDB.isFollowFriend(FriendID)) {
                        callVideoTopView.hideFollowView();
                    } else {
                        callVideoTopView.showFollowView();
                    }
                    followUser();
                    break;
                case Muted: {
                    //静音
                    isMuteMic = !isMuteMic;
                    mITRTCVideoCall.setMicMute(isMuteMic);
                    ToastUtil.showLongToastCenter(isMuteMic ? "开启静音" : "关闭静音");
                    callBottomView.setMicMute(isMuteMic);
                }
                break;
                case LoudSpeaker: {
                    //扬声器
                    isHandsFree = !isHandsFree;
                    mITRTCVideoCall.setHandsFree(isHandsFree);
                    ToastUtil.showLongToastCenter(isHandsFree ? "使用扬声器" : "使用听筒");
                    callBottomView.setHandsFree(isHandsFree);
                }
                break;
                case ChangeCamera: {
                    KLog.d("切换摄像头");
                    // Switching needs the camera to be open. isFrontCamera flips only when a
                    // switch is sent, so it keeps matching the camera in use.
                    if (isOpenCamera) {
                        isFrontCamera = !isFrontCamera;
                        mITRTCVideoCall.switchCamera(isFrontCamera);
                    } else {
                        ToastUtil.showLongToastCenter("请打开摄像头");
                        return;
                    }
                }
                break;
                case CloseCamear: {
                    // Only the caller may turn the camera off. Each change updates the local
                    // layout and is sent to the peer through sendCamearEventMsg.
                    if (mCallType == 0) {
                        ToastUtil.showLongToastCenter("主叫可设置");
                        return;
                    }
                    if (isOpenCamera) {
                        mITRTCVideoCall.closeCamera();
                        if (selfVideoLayout != null)
                            selfVideoLayout.setVideoAvailable(false);
                        isOpenCamera = false;
                        Utils.sendCamearEventMsg(FriendID, false);
                    } else {
                        if (selfVideoLayout != null)
                            selfVideoLayout.setVideoAvailable(true);
                        // Reopens with the remembered facing, so a camera switched to the back
                        // before closing comes back on the back.
                        mITRTCVideoCall.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);
                        isOpenCamera = true;
                        Utils.sendCamearEventMsg(FriendID, true);
                    }
                }
                break;
                case Packup: {
                    //隐藏
                    startVideoFloatService();
                }
                break;
                case SendGift: { //发送礼物
                    {
                        // 888 ms guard against repeated taps. The page-state check keeps the panel
                        // from animating on a finishing page, and addData runs only once the
                        // catalogue has loaded.
                        if (NoDoubleClickUtils.isDoubleClick(888)) {
                            return; //防止连续多次点击
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        showSendGiftView();
                        if (!StringUtil.isEmpty(FriendID) && null != giftsListInfo) {
                            sendGiftView.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Going by their log texts, 1001 is the microphone request and 1002 the camera request. Both
     * paths reach initRealCall once the camera is granted, and initRealCall acts only for the
     * caller.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        KLog.d("PERMISSIONTEST", "requestCode" + requestCode);
        switch (requestCode) {
            case 1001:
                KLog.d("PERMISSIONTEST", "拿到录音权限");
                if (EasyPermissions.hasPermissions(this, cameraPerms)) {
                    KLog.d("PERMISSIONTEST", "有视频权限 继续呼叫");
                    initRealCall();
                } else {
                    KLog.d("PERMISSIONTEST", "没有视频权限，去申请");
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPerms);
                }
                break;
            case 1002:
                KLog.d("PERMISSIONTEST", "拿到摄像头权限");
                initRealCall();
                break;
        }
    }

    /**
     * A denied microphone shows the settings dialog for every user. A denied camera shows it only
     * when UserSession's sex value is "2"; otherwise initRealCall runs, and the log text says the
     * call continues with the microphone alone.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1001:
                KLog.d("PERMISSIONTEST", "拒接录音权限");
                if (UserSession.getUserSex().equals("2")) {
                    KLog.d("PERMISSIONTEST", "女 拒接录音权限 弹窗提示");
                    showAudioPermission();
                } else {
                    KLog.d("PERMISSIONTEST", "男 拒接录音权限 弹窗提示");
                    showAudioPermission();
                }
                break;
            case 1002:
                KLog.d("PERMISSIONTEST", "拒接摄像头权限");
                if (UserSession.getUserSex().equals("2")) {
                    KLog.d("PERMISSIONTEST", "女 拒接摄像头权限 弹窗提示");
                    showVideoPermission();
                } else {
                    KLog.d("PERMISSIONTEST", "男 有麦克风就可呼叫");
                    initRealCall();
                }
                break;
        }

    }

    /**
     * Non-cancelable prompt whose two buttons both end the call. In the simulator scene the page
     * just finishes; a callee rejects, so the other side is told; a caller finishes. The positive
     * button first opens the sound permission page through the in-app URI.
     */
    public void showAudioPermission() {
        try {
            final AlertDialog dialogBuilder = new AlertDialog(this).builder();
            dialogBuilder.setCancelable(false);
            dialogBuilder.setTitle("麦克风权限获取失败");
            dialogBuilder.setMsg("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialogBuilder.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound", TRTCMatchVideoCallActivity.this);
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                        stopCameraAndFinish("12");
                    } else if (mCallType == 0) { //接听方直接拒绝
                        rejectCall();
                    } else {
                        stopCameraAndFinish("13");
                    }
                }
            });
            dialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder.dismiss();
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                        stopCameraAndFinish("14");
                    } else if (mCallType == 0) { //接听方取消弹窗就拒绝
                        rejectCall();
                    } else {
                        stopCameraAndFinish("15");
                    }

                }
            });

            dialogBuilder.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }

    }

    /**
     * Posts a LiveTakeTwoCloseEvent before showing the prompt. Unlike the audio prompt, the
     * buttons end the call only when the user's sex value is "2"; for other users neither button
     * ends it.
     */
    public void showVideoPermission() {
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialog dialogBuilder = new AlertDialog(this).builder();
            dialogBuilder.setCancelable(false);
            dialogBuilder.setTitle("摄像头启动失败");
            dialogBuilder.setMsg("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            dialogBuilder.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the camera permission page before deciding whether to leave the call.
                    PaseJsonData.parseWebViewTag("in://power?type=camera", TRTCMatchVideoCallActivity.this);
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                        if (UserSession.getUserSex().equals("2")) {
                            stopCameraAndFinish("16");
                        }
                    } else if (UserSession.getUserSex().equals("2")) {
                        if (mCallType == 0) { //接听方直接拒绝
                            rejectCall();
                        } else {
                            stopCameraAndFinish("17");
                        }
                    }
                }
            });
            dialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder.dismiss();
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)) {
                        if (UserSession.getUserSex().equals("2")) {
                            stopCameraAndFinish("18");
                        }
                    } else if (UserSession.getUserSex().equals("2")) {
                        if (mCallType == 0) { //接听方取消弹窗就拒绝
                            rejectCall();
                        } else {
                            stopCameraAndFinish("19");
                        }
                    }
                }
            });
            dialogBuilder.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * 呼叫后台悬浮框服务
     */
    void startVideoFloatService() {
        // Minimizes into a floating window, only while connected. With overlay permission, the
        // task moves to the background and the layout manager is published in Constents for the
        // service. The service is then bound with the peer id, call type 2 and the match-video
        // scene. mServiceBound records whether binding succeeded, so only a real binding is
        // undone. Without permission, the permission flow runs and onResume retries.
        try{
            if (!isCalling) {
                ToastUtil.showShortToastCenter("仅通话过程中支持");
                return;
            }
            if (FloatWindowManager.getInstance().checkPermission(TRTCMatchVideoCallActivity.this)) {
                moveTaskToBack(true);
                Constents.trtcVideoLayoutManager = mLayoutManagerTrtc;
                Intent intent = new Intent(TRTCMatchVideoCallActivity.this, TRTCFloatWindowService.class);
                intent.putExtra("userId", FriendID);
                intent.putExtra("callType", 2);
                intent.putExtra("callScene", AppConstants.Call_SCENARIO_MATCHVIDEO);
                mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
            } else {//如果没有悬浮框权限提示用户
                FloatWindowManager.getInstance().applyPermission(this, new FloatPerssionClick() {
                    @Override
                    public void onclick() {
                        clickFloatPerssion = 1;
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }

    }

    /**
     * Three refusal messages come from the refusemessage preferences, with built-in defaults.
     * Sheet items 1, 2 and 3 map to them in the order they are added, and the chosen one is sent
     * to callModel.callSponsor, so a callee's CallModel is needed.
     */
    void quickReply() {
        SPUtil spUtil = new SPUtil("refusemessage");
        final String refuseone = spUtil.getString("refuseone", "现在不方便接电话");
        final String refusetwo = spUtil.getString("refusetwo", "请半小时后再打来");
        final String refusethree = spUtil.getString("refusethree", "亲爱的 先送我礼物哦~");

        ActionSheetDialog.OnSheetItemClickListener quickReplyListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        Utils.SendQuickReply(TRTCMatchVideoCallActivity.this, callModel.callSponsor, refuseone, mITRTCVideoCall);
                        break;
                    case 2:
                        Utils.SendQuickReply(TRTCMatchVideoCallActivity.this, callModel.callSponsor, refusetwo, mITRTCVideoCall);
                        break;
                    case 3:
                        Utils.SendQuickReply(TRTCMatchVideoCallActivity.this, callModel.callSponsor, refusethree, mITRTCVideoCall);
                        break;
                }
            }
        };

        // Not cancelable by back, but a touch outside the sheet closes it, going by its cancel
        // settings.
        ActionSheetDialog refuseDialog = new ActionSheetDialog(TRTCMatchVideoCallActivity.this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCancelTextColor(Color.parseColor("#333333"))
                .addSheetItem(refuseone, ActionSheetDialog.SheetItemColor.BLAK, quickReplyListener)
                .addSheetItem(refusetwo, ActionSheetDialog.SheetItemColor.BLAK, quickReplyListener)
                .addSheetItem(refusethree, ActionSheetDialog.SheetItemColor.BLAK, quickReplyListener);

        refuseDialog.show();
    }

    /**
     * 关注用户
     */
    public void followUser() {
        // Nothing happens without a peer id. Both callbacks check isFinishing and isDestroyed
        // first, because the request can return after the page is gone; on success the stored
        // follow flag is set to "Y".
        if (StringUtil.isEmpty(FriendID)) return;
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), FriendID, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                callVideoTopView.hideFollowView();
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * 拉取礼物
     */
    private void loadGiftData() {
        // With a peer id, the gift button is shown and the cached catalogue for the call mode is
        // used. Without a cache, the network is asked at most once per
        // Constents.TRTC_GET_GIFT_MIN_TIME: a request inside that window after the last success is
        // skipped, and the panel stays empty. On failure the cache is read again.
        if (!StringUtil.isEmpty(FriendID)) { //获取礼物
            callBottomView.showSendGiftView();

            giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
            if (null != giftsListInfo) {
                sendGiftView.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
            } else {
                if (System.currentTimeMillis() - Constents.TRTC_GET_GIFT_TIME < Constents.TRTC_GET_GIFT_MIN_TIME) {
                    return;
                }
                GiftsService giftsService = new GiftsService();
                giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo giftsListInfo) {
                        TRTCMatchVideoCallActivity.this.giftsListInfo = giftsListInfo;
                        // The success time is kept in the static Constents field, so other call
                        // pages opened later share the same limit.
                        Constents.TRTC_GET_GIFT_TIME = System.currentTimeMillis();
                        sendGiftView.addData(TRTCMatchVideoCallActivity.this.giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO, false);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
                        if (null != giftsListInfo) {
                            sendGiftView.addData(TRTCMatchVideoCallActivity.this.giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                        }
                    }
                });
            }

        } else {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "FriendID为null");
            // Without a peer id there is no one to send gifts to, so the gift button is hidden.
            callBottomView.hideSendGiftView();
        }
    }

    ///刷新用户关注状态
    void initFollowView() {
        // Shows the follow button only when the stored profile says the peer is not followed yet.
        if (OtherUserInfoDB.isFollowFriend(FriendID)) { //该好友已添加
            callVideoTopView.hideFollowView();
        } else {
            callVideoTopView.showFollowView();
        }
    }

    ////呼叫中
    public void showCallingView() {
        // In-call layout, used by the Accept path and by onUserEnter. The duration timer starts
        // here too, and its guard keeps a second caller from restarting it. Exceptions are
        // swallowed, so a layout failure leaves the call running.
        try {
            ILiveSDKManager.getInstance().stopSoundPool();

            ivBgView.setVisibility(View.GONE);
            callVideoTopView.setVisibility(View.VISIBLE);
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.showChangeCamera();
            callVideoTopView.setCallStatus("正在接通中，请耐心等待...");
            callVideoCenterView.setVisibility(View.INVISIBLE);

            if (sendCallCustomParam != null) {
                callVideoTopView.bindData(sendCallCustomParam);
            }

            callBottomView.setVisibility(View.VISIBLE);
            callBottomView.showCalledView();
            callBottomView.SetCallType(1);
            if (mCallType == 1) {  //拨打时摄像头可在通话前设置是否关闭
                callBottomView.showCloseCamera();
            }else{
                callBottomView.hideCloseCamera();
            }
            showTimeCount();
        }catch (Exception e){}
    }



    /**
     * 通话质量提示UI
     */
    void showVideoQualityLayout(String tips) {
        // Only changes visibility when needed, then always sets the tip text.
        if (root_net_status.getVisibility() == View.GONE) {
            root_net_status.setVisibility(View.VISIBLE);
        }

        txt_net_tips.setText(tips);
    }

    void hideVideoQualityLayout() {
        if (root_net_status.getVisibility() == View.VISIBLE) {
            root_net_status.setVisibility(View.GONE);
        }
    }

    /**
     * The banner uses the integer average of both qualities: local 4 and remote 3 give 7 / 2 = 3,
     * which shows the "一般" text; averages from 3 to 6 show a text and any other average hides the
     * banner. The peer notice depends only on the local value: 4 or 5 sends it once, and a later
     * value from 1 to 3 sends the recovery once. 0 and 6 change nothing.
     */
    private void localVideoQuality(int userQuality, int remoteQuality) {
        int avgQuality = (userQuality + remoteQuality) / 2;
        if (avgQuality == 3) {
            showVideoQualityLayout("当前网络质量一般");
        } else if (avgQuality == 4) {
            Log.i(TAG, "TRTC_QUALITY_Bad");
            showVideoQualityLayout("当前网络质量较差");
        } else if (avgQuality == 5) {
            Log.i(TAG, "TRTC_QUALITY_Vbad");
            showVideoQualityLayout("当前网络质量很差");
        } else if (avgQuality == 6) {
            Log.i(TAG, "TRTC_QUALITY_Down");
            showVideoQualityLayout("当前网络不可用");
        } else {
            hideVideoQualityLayout();
        }
        if (userQuality == 4 || userQuality == 5) {  //网络差
            if (!is_send_video_call_quality_cmd) {
                Utils.sendVideoCallQualityCmd(FriendID, userQuality);
                is_send_video_call_quality_cmd = true;
            }
        } else if (userQuality == 1 || userQuality == 2 || userQuality == 3) {

            if (is_send_video_call_quality_cmd) {   //网络恢复后 发送恢复正常
                Utils.sendVideoCallQualityCmd(FriendID, userQuality);
                is_send_video_call_quality_cmd = false;
            }
        }

    }

    ///隐藏其它View
    private void isHideOtherView(final boolean isHide) {
        // Posted to the UI thread, so callers on any thread may use it. Hiding also removes the
        // center view, but showing restores only the top and bottom bars.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide) {
                    isShowContrrlLayout = false;
                    callVideoTopView.setVisibility(View.INVISIBLE);
                    callVideoCenterView.setVisibility(View.GONE);
                    callBottomView.setVisibility(View.GONE);
                } else {
                    isShowContrrlLayout = true;
                    callVideoTopView.setVisibility(View.VISIBLE);
                    callBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts the one-second duration ticker unless it is already running, resetting mTimeCount and
     * the shared Constents.TRTC_CALL_DURATION to 0. Each tick increments both on the handler
     * thread. On the UI thread it then refreshes the status, posts a CallEvent, enforces the
     * caller's limit, applies the auto-hide rule and advances any moderation countdown. The
     * runnable posts itself again, so only stopTimeCount ends it.
     */
    private void showTimeCount() {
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
                    // Runs on the handler thread; the UI runnable below reads the new value.
                    mTimeCount++;
                    Constents.TRTC_CALL_DURATION++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callVideoTopView.setCallStatus("通话时长:" + getShowTime(mTimeCount));
                            //发送消息
                            EventBus.getDefault().post(new CallEvent(3, Constents.TRTC_CALL_DURATION * 1000, 2, callScene));

                            if (mCallType == 1) { //拨打时
                                // Caller only. With max 600, the status switches to remaining time
                                // from tick 541, when 59 seconds are left, and tick 600 hangs up
                                // once with type 134, guarded by isTimeoutHangup. A missing
                                // MaxCallTime extra is 0, which ends the call on the first tick.
                                if (mTimeCount >= max_Call_Time) {
                                    if (isTimeoutHangup) {
                                        return;
                                    }
                                    isTimeoutHangup = true;
                                    hangupCall(true, 134, -1);
                                } else if ((max_Call_Time - mTimeCount) < 60) { //剩余不足一分钟时提醒
                                    callVideoTopView.setCallStatusColor();
                                    callVideoTopView.setCallStatus("剩余时长:" + getShowTime(max_Call_Time - mTimeCount));
                                }

                            }

                            // Compares whole seconds: a last touch at 100.9 s and now at 105.2 s
                            // gives 105 − 100 = 5, which is not below 5, so the bars hide.
                            if (System.currentTimeMillis() / 1000 - touch_current_time / 1000 < SCREEN_TOUCH_MAX_TIME) {
                                isHideOtherView(false);
                            } else {
                                isHideOtherView(true);
                            }
                            // Advances the moderation countdown once per tick; it returns at once
                            // when no notice is active.
                            sexUILayout();
                        }
                    });

                    //接通后图像检测放于此
                    if (Constents.NSFW_CHECK_PERIOD > 0 && mTimeCount % Constents.NSFW_CHECK_PERIOD == 0) { //按周期截图检测
                        if (Build.VERSION.SDK_INT >= Constents.NSFW_MIN_VERSION_NUM) {
                            mITRTCVideoCall.snapshotVideo(TRTCMatchVideoCallActivity.this);
                        }
                    }
                    // Posting again after the work means ticks come about one second plus the work
                    // time apart.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Clearing mTimeRunnable lets a later showTimeCount start over from 0.
     */
    private void stopTimeCount() {
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable = null;
    }

    /**
     * Turns seconds into display text. 3725 s is 3,725,000 ms, at least one hour, so ms2HMS is
     * used; 125 s uses ms2MS. It also stores the text in the static
     * sendCustomCallRecordUtils.timeStr, so every call changes that shared value.
     */
    private String getShowTime(int count) {
        int ms = count * 1000;
        int hour = 60 * 60 * 1000;
        String showTime = "";
        if (ms >= hour) {
            showTime = StringUtil.ms2HMS(ms);
            sendCustomCallRecordUtils.timeStr = showTime;
        } else {
            showTime = StringUtil.ms2MS(ms);
            sendCustomCallRecordUtils.timeStr = showTime;
        }
        return showTime;
    }

    /**
     * Moderation countdown, one step per tick. With getTime() 3, the ticks show 2 and 1 seconds
     * left, and the third tick reaches 0: the hidden video view comes back, the hint hides and
     * isRecvSexNotice is cleared. An action 1 notice sets serverHintTime to 0 without clearing
     * isRecvSexNotice, so the next tick goes to −1 and runs the same restore.
     */
    void sexUILayout() {
        if (isRecvSexNotice == 0) return;
        serverHintTime--;
        if (serverHintTime <= 0) {
            //倒计时结束
            serverHintTime = 0;
            TXCloudVideoView videoView = null;
            if (isRecvSexNotice == 2) {//关自己
                // With notice type 2 the local view is restored, with type 3 the peer's.
                videoView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
            } else if (isRecvSexNotice == 3) {
                videoView = mLayoutManagerTrtc.findCloudViewView(FriendID).getVideoView();
            }
            if (videoView != null) {
                if (videoView.getVisibility() == View.GONE) {
                    videoView.setVisibility(View.VISIBLE);
                }
            }
            if (tvServerhint.getVisibility() == View.VISIBLE) {
                tvServerhint.setVisibility(View.GONE);
            }
            isRecvSexNotice = 0;
        } else {
            //倒计时继续
            KLog.d("涉黄提示", " 倒计时继续");
            if (tvServerhint.getVisibility() == View.GONE) {
                tvServerhint.setVisibility(View.VISIBLE);
            }
            tvServerhint.setText("黑屏处罚时间" + serverHintTime + "秒 ");
        }
    }


    /**
     * 把用户添加到显示列表
     *
     * @param userId 用户Id
     * @return TRTCVideoLayout
     */
    private TRTCVideoLayout addUserToManager(String userId) {
        // Allocates a layout for the user from the layout manager; null means none could be
        // allocated, and callers check for it.
        TRTCVideoLayout layout = mLayoutManagerTrtc.allocCloudVideoView(userId);
        if (layout == null) {
            return null;
        }
        return layout;
    }


    // TRTC&QAV Listener
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {

        // Error codes −1314 and −1317 are ignored and the call goes on; any other error is written
        // to the log file and ends the page.
        @Override
        public void onError(int errCode, String errMsg) {
            if (errCode == -1314 || errCode == -1317) {

            } else {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "errorcode= " + errCode + " msg= " + errMsg);
                stopCameraAndFinish("1");
            }
        }

        @Override
        public void onEnterRoom(long result) {
            // Only logs the enter-room result.
            Log.i(TAG, "onExitRoom result = " + result);
        }


        // 退出房间
        @Override
        public void onExitRoom(int reason) {
            Log.i(TAG, "onExitRoom reason = " + reason);
        }

        // 其他用户进入房间
        @Override
        public void onUserEnter(final String userId) {
            // The peer joined. isCalling is set at once, so touch handling and the floating window
            // treat the call as live, while the layout work is posted to the UI thread. The peer's
            // layout starts with video unavailable until onUserVideoAvailable reports it. The
            // match heartbeat timer is stopped and the call heartbeat started.
            KLog.i(TAG, "onUserEnter userId = " + userId);
            isCalling = true;
            special_gift_userid = userId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallingView();
                    TRTCVideoLayout videoLayout = addUserToManager(userId);
                    if (videoLayout == null) {
                        return;
                    }
                    videoLayout.setVideoAvailable(false);
                }
            });
            if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                MatchCallVideoUtils.getInstance().stopHeartTimer();
            }

            if (mITRTCVideoCall != null) {   //开始发送心跳包
                if (mCallType == 1) { //拨打方
                    mITRTCVideoCall.startCallHeart();
                } else {
                    mITRTCVideoCall.startCallHeart(); //被接听方
                }
            }
        }

        // 其他用户离开房间
        @Override
        public void onUserLeave(final String userId) {
            // Only shows a toast and frees the peer's layout; this callback does not hang up or
            // finish the page.
            Log.i(TAG, "onUserLeave userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLongToastCenter("通话结束");
                    mLayoutManagerTrtc.recyclerCloudViewView(userId);
                }
            });

        }

        // 对方拒接
        @Override
        public void onReject(final String userId, int type) {
            // The engine already knows the call ended, so needHangup is false; type 133 goes into
            // the caller's pre-connection record.
            Log.i(TAG, "onReject userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutManagerTrtc.recyclerCloudViewView(userId);
                    ToastUtil.showLongToastCenter("对方拒接");
                    hangupCall(false, 133, -1);
                }
            });
        }

        // 对方无响应，超时无应答
        @Override
        public void onNoResp(final String userId, int type) {
            // Same as a reject, but recorded as type 132.
            Log.i(TAG, "onNoResp userId = " + userId);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mLayoutManagerTrtc.recyclerCloudViewView(userId);
                    ToastUtil.showLongToastCenter("对方无响应");
                    hangupCall(false, 132, -1);
                }
            });
        }

        // 忙线，已经通话
        @Override
        public void onLineBusy(final String userId, int type) {
            // Recorded as type 135; the view and toast work runs directly in this callback.
            Log.i(TAG, "onLineBusy userId = " + userId);
            mLayoutManagerTrtc.recyclerCloudViewView(userId);
            ToastUtil.showLongToastCenter("对方正忙");
            hangupCall(false, 135, -1);
        }

        // 呼叫方已取消呼叫，被叫方收到此事件应该清理资源
        @Override
        public void onCallingCancel(String userId, int type) {
            // Ends the page with no call record; the toast shows only when the CallModel has a
            // sponsor id.
            Log.i(TAG, "onCallingCancel ");
            if (!StringUtil.isEmpty(callModel.callSponsor)) {
                ToastUtil.showLongToastCenter(" 对方取消通话");
            }
            stopCameraAndFinish("2");
        }

        // 通话超时
        @Override
        public void onCallingTimeout(String userId, int type) {
            // Like a cancel: no call record, and the page ends.
            Log.i(TAG, "onCallingTimeout");
            if (!StringUtil.isEmpty(callModel.callSponsor)) {
                ToastUtil.showLongToastCenter(" 通话超时");
            }
            stopCameraAndFinish("3");
        }

        // 通话结束
        @Override
        public void onCallEnd(int roomId, int endReason, String reasonMsg) {
            // Passes endReason through; hangupCall skips the duration record when it is 2.
            Log.i(TAG, "onCallEnd roomid= " + roomId + " endReason= " + endReason + " reasonMsg= " + reasonMsg);
            hangupCall(false, 134, endReason);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model) {

        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

        }

        @Override
        public void onUserVideoAvailable(final String userId, final boolean available) {
            // Starts or stops remote rendering into the user's layout; users without a layout are
            // ignored.
            Log.i(TAG, "onUserVideoAvailable userId = " + userId + " isVideoAvailable = " + available);
            TRTCVideoLayout layout = mLayoutManagerTrtc.findCloudViewView(userId);
            if (layout != null) {
                layout.setVideoAvailable(available);
                if (available) {
                    mITRTCVideoCall.startRemoteView(userId, layout.getVideoView());
                } else {
                    mITRTCVideoCall.stopRemoteView(userId);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(final String userId, final boolean available) {

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            // Updates the volume bar of each user in the map that has a layout; others are
            // skipped.
            for (Map.Entry<String, Integer> entry : volumeMap.entrySet()) {
                String userId = entry.getKey();
                TRTCVideoLayout layout = mLayoutManagerTrtc.findCloudViewView(userId);
                if (layout != null) {
                    layout.setAudioVolumeProgress(entry.getValue());
                }
            }
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. While connected, a tap outside an open gift or beauty
        // panel closes it and keeps the bars shown. With neither panel open, a tap outside both
        // control rows hides the bars, and a tap while they are hidden shows them; each path
        // stamps touch_current_time again so auto-hide waits five more seconds. Before connection,
        // outside taps only close the beauty or gift panel.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            KLog.d("TOUCHTEST", "isCalling= " + isCalling);
            if (isCalling) { //为通话状态
                KLog.d("TOUCHTEST", "isShowBeauty= " + isShowBeauty);
                if (isShowGiftView) {
                    if (!Utils.isTouchPointInView(sendGiftView, x, y)) {
                        hideSendGiftView();
                        llControlLayout.setVisibility(View.VISIBLE);
                        isHideOtherView(false); //保持操作条显示
                    }
                } else if (isShowBeauty) {
                    touch_current_time = System.currentTimeMillis();//记录操作时间
                    KLog.d("TOUCHTEST", "uptouch_current_time= " + touch_current_time / 1000);
                    if (!Utils.isTouchPointInView(llBeauty, x, y)) {
                        isShowBeauty = false;
                        llBeauty.setVisibility(View.GONE);
                        llControlLayout.setVisibility(View.VISIBLE);
                        isHideOtherView(false); //保持操作条显示
                    }
                } else {
                    KLog.d("TOUCHTEST", "isShowContrrlLayout=" + isShowContrrlLayout);
                    if (isShowContrrlLayout) { //显示控制界面
                        KLog.d("TOUCHTEST", "控制控件显示中");
                        if (!Utils.isTouchPointInView(llControlLayout, x, y) && !Utils.isTouchPointInView(llTopControlLayout, x, y)) {
                            KLog.d("TOUCHTEST", "点击不在控制控件范围内");
                            isHideOtherView(true);//触摸屏幕隐藏其它View
                        } else {
                            KLog.d("TOUCHTEST", "点击在控制控件范围内");
                            touch_current_time = System.currentTimeMillis();//记录操作时间
                        }
                    } else {
                        KLog.d("TOUCHTEST", "控制控件未显示");
                        isHideOtherView(false);   //点击屏幕出现通话功能布局
                        touch_current_time = System.currentTimeMillis();//记录操作时间
                        KLog.d("TOUCHTEST", "uptouch_current_time222=" + touch_current_time / 1000);
                    }

                }
            } else {
                if (!isCalling) {
                    if (Utils.isTouchPointInView(llBeauty, x, y)) {
                        //点击在美颜面板内不处理
                    } else {
                        if (isShowBeauty) {
                            llBeauty.setVisibility(View.GONE);
                            llControlLayout.setVisibility(View.VISIBLE);
                            isShowBeauty = false;
                        } else if (isShowGiftView) {
                            if (!Utils.isTouchPointInView(sendGiftView, x, y)) {
                                hideSendGiftView();
                                llControlLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // Called by hand because this override replaces Activity.dispatchTouchEvent, which
            // would otherwise call it on ACTION_DOWN.
            onUserInteraction();
        }
        // The event always goes to the window first; onTouchEvent runs only when the window
        // leaves it unhandled.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    //收到新的通话，则整个界面结束
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnNewCallInComing onNewCallInComing) {
        // Closes this page for a new call only when it is an unanswered simulator-scenario call
        // for a user whose sex value is "1" with an invite pending; the invite flag is cleared
        // first.
        if ((onNewCallInComing.getCallVersion().equals("QAVCALL"))
                ||
                (onNewCallInComing.getCallVersion().equals("TRTC") && onNewCallInComing.getCallType() == 1)) {
            //模拟接通且未处于通话
            if (UserSession.getUserSex().equals("1") && InviteCallVideoUtils.getInstance().isReceiveInveitCall()
                    && callScene.equals(AppConstants.Call_SCENARIO_SIMULATER) && !agreeSimulater && !isCalling) {
                InviteCallVideoUtils.getInstance().setReceiveInveitCall(false, 0);
                //退出当前通话界面
                stopCameraAndFinish("24");
            }
        }
    }


    //收到远端挂断通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TRTCHungUpEvent hungUpEvent) {

        // Ignores events once the page is finishing. A JSON roomId matching call_id or the
        // CallModel's room hangs up with type 134; needHangup is true, so the engine leaves as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (null == hungUpEvent) return;
        if (StringUtil.isEmpty(hungUpEvent.data)) return;
        try {
            JSONObject jsonObject = new JSONObject(hungUpEvent.data);
            if (jsonObject.has("roomId")) {
                int roomId = jsonObject.getInt("roomId");

                if (call_id == roomId) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "TRTCHungUpEvent TYPE_CALL receive remote hungup roomid = " + call_id);
                    hangupCall(true, 134, -1);
                } else if (callModel.aVRoomID == roomId) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "TRTCHungUpEvent TYPE_CALLED receive remote hungup roomid =" + callModel.aVRoomID);
                    hangupCall(true, 134, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent event) {
        if (null == event) {
            return;
        }
        if (event.getGiftBean() == null) {
            return;
        }
        // Counts long-click events in preferences and hides the tip from the third one on: a
        // stored 2 becomes 3, and 3 ≥ 3 hides it.
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        int count = spUtil.getInt("gift_longclick_tips", 0);
        spUtil.put("gift_longclick_tips", count + 1);

        if (null != sendGiftView) {
            if (count + 1 >= 3) {
                sendGiftView.setLongClickTips(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallVideoCamearEvent callVideoCamearEvent) {
        WriteLogFileUtil.writeFileToSD(TAG, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus callVideoCamearEvent");
        try {
            // Shows the peer camera-off tip when the event's userId is the peer and camera_status
            // is "0"; any other status hides it. CallVideoUtils.callTargetCloseCamear mirrors the
            // state, and events for other users are ignored.
            String userId = "";
            String camera_status = "";
            JSONObject jsonObject = new JSONObject(callVideoCamearEvent.json);
            if (jsonObject.has("userId")) {
                userId = jsonObject.getString("userId");
            }
            if (jsonObject.has("camera_status")) {  //“0”：关闭  其他：打开
                camera_status = jsonObject.getString("camera_status");
            }
            if (userId.equals(FriendID)) {
                if (camera_status.equals("0")) {
                    CallVideoUtils.callTargetCloseCamear = true;
                    txt_dst_camear_status_tips.setVisibility(View.VISIBLE);
                } else {
                    CallVideoUtils.callTargetCloseCamear = false;
                    txt_dst_camear_status_tips.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //服务器下发的开关摄像头通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnAndOffCameraEvent onAndOffCameraEvent) {
        // Server moderation notice, applied only when callid is non-zero and equals call_id and
        // userid is the peer. Action 1 restores the local view and hides the hint at once. Action
        // 2 hides the local view and action 3 the peer's; each stores which one in isRecvSexNotice
        // and starts a getTime()-second countdown that sexUILayout runs down.
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " TRTC hostExceptionOfflineEvent");
        if (null == onAndOffCameraEvent) return;
        try {
            String onAndOffInfo = onAndOffCameraEvent.getOnAndOffInfo();
            OnAndOffCameraEntity entity = new Gson().fromJson(onAndOffInfo, OnAndOffCameraEntity.class);
            int callid = entity.getCallid();
            String userid = entity.getUserid();
            KLog.d("涉黄提示", " mCallId= " + call_id + "服务器下发callid=" + callid);
            KLog.d("涉黄提示", " FriendID= " + FriendID + "服务器下发userid=" + userid);
            if (callid != 0 && callid == call_id && !StringUtil.isEmpty(userid) && userid.equals(FriendID)) {
                if (entity.getAction() == 1) {
                    KLog.d("涉黄提示", " 服务器打开摄像头");
                    serverHintTime = 0;
                    TXCloudVideoView videoView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
                    if (videoView != null) {
                        videoView.setVisibility(View.VISIBLE);
                    }
                    tvServerhint.setVisibility(View.GONE);
                } else if (entity.getAction() == 2) {
                    KLog.d("涉黄提示", " 服务器关闭摄像头  开始计时");
                    TXCloudVideoView videoView = mLayoutManagerTrtc.findCloudViewView(selfUserId).getVideoView();
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE);
                    }
                    isRecvSexNotice = 2;
                    serverHintTime = entity.getTime();
                    showServerHintDialog(entity.getText());
                } else if (entity.getAction() == 3) {
                    TXCloudVideoView videoView = mLayoutManagerTrtc.findCloudViewView(FriendID).getVideoView();
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE);
                    }
                    isRecvSexNotice = 3;
                    serverHintTime = entity.getTime();
                    showServerHintDialog(entity.getText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("涉黄提示", "error" + e.getMessage());
        }
    }


    // 监听系统亮度变化
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        // The Handler is created with the activity, so onChange runs on the main thread and can
        // set window brightness directly.
        @Override
        public void onChange(boolean selfChange) {
            KLog.d("mBrightnessObserver" + selfChange);
            currluminance = getCurLuminance();
            //初始化亮度为系统当前的亮度
            ScreenManagerUtil.turnOnScreen(TRTCMatchVideoCallActivity.this, currluminance);
        }
    };


    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        // Only logs focus changes; no playback is paused or resumed.
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    KLog.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:  //焦点暂时性失去 可播放
                    KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //焦点暂时性失去
                    KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS: //失去焦点
                    KLog.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
            }
        }
    };

    /**
     * Maps the 0–255 system brightness to 0–1, so 204 gives 0.8; the local default 0.8 is returned
     * when the setting is missing.
     */
    public float getCurLuminance() {
        float currluminance = 0.8f;
        try {
            int curBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            currluminance = curBrightness / 255f;
            KLog.d("亮度变化" + currluminance);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return currluminance;
    }

    /**
     * True from the start of the show animation until the hide animation starts;
     * dispatchTouchEvent uses it to close the panel on outside taps.
     */
    private boolean isShowGiftView = false;
    /**
     * Blocks new show or hide calls while either animation runs, so taps during the 400 ms show
     * are ignored.
     */
    private boolean isGiftAnimating = false;


    /**
     * 初始化送礼物UI
     */
    private void initSendGiftView() {
        // Builds both animations once. Showing slides the panel up from 311 dp below into place
        // while fading in over 400 ms; hiding slides it down in 200 ms while it fades out in 300
        // ms. Visibility becomes VISIBLE when showing starts and GONE only when hiding ends, so
        // the panel stays on screen while it fades.
        sendGiftView = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);

        int offsetPx = DimenUtil.dp2px(this, 311);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(sendGiftView, "translationY", offsetPx, 0F);
        animatorY.setDuration(400);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0F, 1F);
        animatorAlpha.setDuration(400);

        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(animatorY, animatorAlpha);
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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

        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0F, offsetPx);
        animatorY2.setDuration(200);

        ObjectAnimator animatorAlpha2 = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1F, 0F);
        animatorAlpha2.setDuration(300);

        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(animatorY2, animatorAlpha2);
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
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

    /**
     * 显示礼物界面
     */
    private void showSendGiftView() {
        // clearAnimation drops any view animation left on the panel before the property animators
        // start.
        if (!isGiftAnimating && sendGiftView != null && showGiftAnimationSet != null) {
            sendGiftView.clearAnimation();
            showGiftAnimationSet.start();
        }
    }

    /**
     * 隐藏礼物界面
     */
    private void hideSendGiftView() {
        if (!isGiftAnimating && sendGiftView != null && goneGiftAnimationSet != null) {
            sendGiftView.clearAnimation();
            goneGiftAnimationSet.start();
        }
    }

    /**
     * 对方用户数据
     *
     * @param refreshOtherUserInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent refreshOtherUserInfo) {
        // Updates the gift panel's balance from the event's SendGiftBean; nothing happens when the
        // page is finishing or the bean is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (null == refreshOtherUserInfo) return;
        SendGiftBean bean = refreshOtherUserInfo.getSendGiftBean();  //更新用户余额
        if (bean != null && sendGiftView != null) {
            sendGiftView.setMoneyData(bean.money);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftBeanEvent event) {
        // A sent gift may bring a lucky-wheel prompt and a new backpack count; both are ignored
        // once the page is finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (null == event) {
            return;
        }
        GiftsListsInfo.GiftBean giftBean = event.getGiftBean();
        if (null != giftBean) {
            showDialogForLuckWheel(giftBean.mark, giftBean.choosenum);//获取到送出礼物转盘信息，展示弹窗和转盘
            updateFreeGiftNum(giftBean.choosenum, giftBean.giftModel, giftBean.chooseIndex);//刷新礼物背包数量
        }

    }

    ///更新新版多功能礼物列表礼物数量
    public void updateFreeGiftNum(String choosenum, String giftModel, int chooseIndex) {
        // Only knapsack gifts change the count; the chosen number is parsed by StringUtil.cInt
        // with 0 as its fallback argument.
        try {
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, giftModel)) {
                return;
            }
            if (null != sendGiftView) {
                //刷新背包礼物数量
                int int_choosenum = StringUtil.cInt(choosenum, 0);
                sendGiftView.refreshKnapsack("update_prop_gift", int_choosenum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the wheel prompt only when the mark equals that exact literal, the is_show_luck
     * preference is true (its default), and a count is given. Confirming opens the turntable for
     * the peer.
     */
    private void showDialogForLuckWheel(String mark, String giftcount) {
        try {
            if (TextUtils.isEmpty(mark) || !TextUtils.equals("100zhongjiang", mark)) {
                return;
            }
            if (!new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true)) {
                return;
            }
            if (TextUtils.isEmpty(giftcount))
                return;

            LiveUtils.goLuckDialog(getSupportFragmentManager(), giftcount, "1", new GoLuckDialog.OnClickListener() {
                @Override
                public void onSure() {
                    showLuckWheelView();
                }
            });
        } catch (Exception e) {
            KLog.e("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }

    private void showLuckWheelView() {
        // Without a peer id the turntable is not opened.
        if (!TextUtils.isEmpty(FriendID)) {
            LiveUtils.showLuckTurntableLocal(getSupportFragmentManager(), FriendID, "");
        }
    }

    /**
     * This and the next two overrides only add a log line to the default behaviour.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.e("TRTCTEST","onConfigurationChanged");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("TRTCTEST","onSaveInstanceState");
    }

    @Override
    public void recreate() {
        super.recreate();
        KLog.e("TRTCTEST","recreate");
    }
}
