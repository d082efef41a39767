/*
 * Runs one video call in match mode on the iLive SDK: before the layout it sets up the full-screen
 * window, screen brightness, broadcast receivers, audio mode and sensors. Then it builds the
 * views, the beauty renderer and the video root view, and takes either the calling path (sendCall)
 * or the incoming path (accept overlay), chosen by the isCall extra. Button presses from the top,
 * bottom and accept views all reach onControlListener, while EventBus events move the call
 * forward, so a status 3 event runs CallEstablish and status 4 or 6 ends it. State shared across
 * these paths, chiefly mCallId, onCallEstablish and hasAccpetCall, decides which handlers act, and
 * several Timers and Handler runnables drive countdowns. onDestroy undoes the registrations in
 * roughly the reverse order and restores the saved audio mode.
 */
package com.mm.michat.call.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OnAndOffCameraEntity;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.MatchingCallBackgroundMode;
import com.mm.michat.call.event.OnAndOffCameraEvent;
import com.mm.michat.call.event.OnAudioCallEndEvent;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.ui.widget.AcceptMatchVideoView;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.call.ui.widget.MatchingVideoModeView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.chat.event.CallVideoCamearEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.FloatPerssionClick;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.service.FloatMatchVideoWindowService;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.event.LiveAcceptCallEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AudienceTakeTwoPlayEvent;
import com.mm.michat.liveroom.event.AutoLiveTakeTwoEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.InterceptCallUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.VoiceInVideoRecogUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements HeadsetCallback so that HeadsetReceiver, registered in registerReceiver, can report
 * headset changes through setMode. Many members it uses, such as FriendID, mHostId, MakeUserInfo,
 * AcceptUserInfo, callControl, callNumbers and mCallType, are not declared here but are read and
 * written as inherited state.
 */
public class IliveMatchVideoCallActivity extends CallBaseActivity implements HeadsetCallback {

    private static final String TAG = IliveMatchVideoCallActivity.class.getSimpleName();

    private CallVideoTopView callVideoTopView;
    private CallAudioCenterView callVideoCenterView;
    private CallBottomView callBottomView;
    private SendCallCustomParam sendCallCustomParam;
    /**
     * Static, so any class can read the current call id. It starts from the "CallId" extra, is
     * replaced by makeCall's result in sendCall and by the callid passed to CallEstablish.
     * sendCall places a call only while it is 0, and -1 after makeCall marks a failed attempt.
     */
    public static int mCallId;
    private TextView txt_dst_camear_status_tips;
    RelativeLayout layoutRealcallview;
    private ImageView ivBgView;

    MessageChangeReceiver messageChangeReceiver;
    /**
     * Static audio manager. Its mode is saved into originalMode in initAudioManager and restored
     * from there in onDestroy.
     */
    public static AudioManager m_am;

    /**
     * Limit in seconds, compared in the CallEvent handler against the elapsed milliseconds divided
     * by 1000, and only when isCall is 1.
     */
    int maxCallTime;
    SendGiftsViewPager2 sendGiftView;

    private AVRootView avRootView;
    private SensorManager mSensorManager;
    private Sensor AccelerometerSensor;
    private Sensor ProximitySensor;
    private MyBeautyControlView mBeautyControlView;//美颜控件
    private LinearLayout llBeauty, llControlLayout;//美颜布局
    private RelativeLayout llTopControlLayout;

    /**
     * Bound to the looper of the thread that builds the activity. All FURenderer surface and
     * camera calls are posted here so they run in one order.
     */
    private Handler mGLHandler = new Handler(Looper.myLooper());
    private FURenderer mFURenderer;
    private boolean isShowBeauty = false;
    /**
     * True while the top and bottom control overlays are shown. isHideOtherView flips it, and
     * dispatchTouchEvent reads it to choose between showing and hiding the overlays.
     */
    private boolean isShowContrrlLayout = true;

    /**
     * Set by CallEstablish and showInCallView and cleared in onDestroy. It gates the proximity
     * listener, the audio mode passed to setSpeakerMode, the Packup and RejectMatching actions and
     * how a touch is handled.
     */
    boolean onCallEstablish = false;

    /**
     * When the system brightness setting changes, it re-reads the value and applies it to this
     * window. It also keeps currluminance current, which the proximity listener's turn-on path
     * does not use: that path reads the value again itself.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            KLog.d("mBrightnessObserver" + selfChange);
            currluminance = getCurLuminance();
            ScreenManagerUtil.turnOnScreen(IliveMatchVideoCallActivity.this, currluminance);
        }
    };

    private AcceptMatchVideoView acceptMatchVideoView;

    /**
     * Feeds the device orientation to the beauty renderer so the face effects stay upright as the
     * phone turns.
     */
    private SensorEventListener AccelerometerListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            //检测加速度传感器，这里仅仅用随手机屏幕的旋转而变化的重力加速度是什么数值
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float X_lateral = event.values[0];
                float Y_longitudinal = event.values[1];
                float Z_vertical = event.values[2];

                // Readings of 3 or below on both X and Y are ignored, for example with the phone
                // lying flat. Otherwise the axis with the larger gravity picks the angle. Example:
                // X=-8, Y=2 gives |X| > |Y| with X negative, so 180; X=1, Y=9.5 gives 90.
                if (Math.abs(X_lateral) > 3 || Math.abs(Y_longitudinal) > 3) {
                    if (Math.abs(X_lateral) > Math.abs(Y_longitudinal)) {
                        if (mFURenderer != null) {
                            mFURenderer.onDeviceOrientationChanged(X_lateral > 0 ? 0 : 180);
                        }
                    } else {
                        if (mFURenderer != null) {
                            mFURenderer.onDeviceOrientationChanged(Y_longitudinal > 0 ? 90 : 270);
                        }
                    }
                }
            }
        }
    };

    /**
     * Turns the screen off when something is close to the proximity sensor, and on again when it
     * moves away, but only once the call is established.
     */
    private SensorEventListener ProximityListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (onCallEstablish && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

                // A reading of 1.0 or more is treated as far, which turns the screen back on at
                // the current system brightness. Anything lower turns it off.
                if (event.values[0] >= 1.0) {
                    ScreenManagerUtil.turnOnScreen(IliveMatchVideoCallActivity.this, getCurLuminance());
                    Log.i(TAG, "onSensorChanged  leave");
                } else {
                    ScreenManagerUtil.turnOffScreen(IliveMatchVideoCallActivity.this);
                    Log.i(TAG, "onSensorChanged  into");
                }
            }
        }
    };

    /**
     * Set by setMode and initHeadsetMode, which write 1 in opposite speaker branches. It is stored
     * but never read back in this class.
     */
    private int isHeadset = 0;
    /**
     * Length of the auto-hide countdown for the call controls, in one-second timer ticks.
     * stopTouchTimer resets remain_time to this value, and each system-tips event adds this value
     * to remain_time.
     */
    int SCREEN_TOUCH_MAX_TIME = 5;

    int remain_time = SCREEN_TOUCH_MAX_TIME;
    /**
     * Guarded by the activity's monitor. startTouchTimer and stopTouchTimer are synchronized, and
     * each tick checks it still owns this field before counting down.
     */
    Timer screenTouchTimer = null;
    /**
     * Polls MiChatApplication.isLoginOk once a second. waitLoginIMTimeout is how many ticks remain
     * and is reset to 8 by stopWaitLoginIMResultTimer.
     */
    Timer waitLoginIMResult = null;
    int waitLoginIMTimeout = 8;

    /**
     * The last tips bean received, kept so afterAcceptCallShowSystemTips can show the panel again
     * after an accept. textTipsArray has three slots, one per entry of the static tips list, which
     * showSystemMsgTipsView caps at three.
     */
    CallSystemTipsBean g_callSystemTipsBean = null;
    //主要通知
    TextView[] textTipsArray = new TextView[3];

    /**
     * Audio mode in force before this activity changed it. onDestroy writes it back.
     */
    int originalMode = AudioManager.MODE_NORMAL;

    /**
     * Makes the Accept and AcceptMatching actions run their accept steps at most once per
     * activity. onDestroy resets it.
     */
    private boolean hasAccpetCall = false;
    private boolean mServiceBound = false;
    /**
     * Set to 1 when the user taps the overlay-permission prompt, so the next onResume retries
     * startVideoFloatService once and then sets it back to 0.
     */
    private int clickFloatPerssion = 0;

    /**
     * Time of the last accept. Hangup is ignored within 2000 ms of it, so a second tap on the same
     * spot does not end the call that was just accepted.
     */
    long lastClickAcceptTime = 0;

    private boolean userCloseCamera = false;

    private String callScene = "";
    /**
     * 1 takes the calling path in initCallVideoView and 0 the incoming path. The default -1 shows
     * neither view. The same value chooses the order of the two user ids in every end-of-call
     * report.
     */
    private int isCall = -1;

    /**
     * When true on the calling path, the call is treated as already connected and CallEstablish
     * runs at once instead of sendCall.
     */
    boolean isCallConnect = false;

    private String callPrice = "";
    private String callFrom = "";
    private String calledTips = "";
    private String getJsoncalledTips = "";
    /**
     * True when the call JSON has "isMode" equal to the string "1". It only decides whether the
     * live accept event is reported.
     */
    private boolean isLiveMode = false;

    private AnimatorSet showGiftAnimationSet;
    private AnimatorSet goneGiftAnimationSet;
    private LinearLayout layout_call_system_msg_tips;
    private TextView tvServerhint;
    /**
     * Seconds left in the video blackout that the server starts through OnAndOffCameraEvent.
     * serverHintRunable counts it down.
     */
    private int serverHintTime = 0;

    /**
     * Fallback brightness used until getCurLuminance first runs, and also what that method returns
     * when the setting cannot be read.
     */
    private float currluminance = (float) 0.8;

    /**
     * Scales the system SCREEN_BRIGHTNESS setting (0 to 255) into the 0 to 1 window brightness
     * range. Example: 204 / 255 = 0.8. If the setting is missing, it returns 0.8.
     */
    public float getCurLuminance() {

        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // Computed only for the log line. The return statement repeats the same division.
            float param = (float) ((systemBrightness * 1.0) / 255);
            KLog.d("亮度变化" + param);

            return ((float) ((systemBrightness * 1.0) / 255));
        } catch (Settings.SettingNotFoundException e) {
            KLog.d("getCurLuminance error=" + e.getMessage());
            return (float) 0.8;

        }


    }

    /**
     * Bound to the main looper, so the call-id check and the blackout countdown touch views on the
     * UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 10 s after a status 3 event. Each run checks endMap. A match ends the call and stops
     * the loop; otherwise the check runs again 10 s later until removeCheckCallTimer cancels it.
     */
    private Runnable mCheckCallRunable = new Runnable() {
        @Override
        public void run() {
            if (checkCallidSame()) {
                mMainHandler.removeCallbacks(mCheckCallRunable);
                return;
            }
            mMainHandler.postDelayed(this, 10000);
        }
    };
    /**
     * Cancels both main-handler loops and sets their fields to null. It runs on a status 4 event
     * and in onDestroy.
     */
    private void removeCheckCallTimer() {
        if (mCheckCallRunable != null) {
            mMainHandler.removeCallbacks(mCheckCallRunable);
            mCheckCallRunable = null;
        }
        if (serverHintRunable != null){
            mMainHandler.removeCallbacks(serverHintRunable);
            serverHintRunable = null;
        }
    }

    /**
     * Ends the call when the application's endMap already holds an entry for mCallId whose Sender
     * is the current friend. It returns true so the polling runnable stops. An entry from any
     * other sender is ignored.
     */
    public boolean checkCallidSame(){
        if (MiChatApplication.getContext().endMap.get(mCallId) != null && MiChatApplication.getContext().endMap.get(mCallId).Sender.equals(FriendID)) {
            endCall(0);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "相同的话单ID挂断");
            if (isCall == 1) {
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "相同的话单ID挂断", "5");
            } else if (isCall == 0) {
                UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "相同的话单ID挂断", "5");
            }
            return true;
        }
        return false;
    }

    /**
     * Window flags and FEATURE_NO_TITLE are set before super.beforeCreate, because a window
     * feature has to be requested before the content view exists. The screen, receiver, audio and
     * sensor setup then runs before any view is built.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);

        // Shows the window and turns the screen on at the system brightness, so an incoming call
        // appears even when the device was locked or dark.
        ScreenManagerUtil.showWindow(IliveMatchVideoCallActivity.this);
        currluminance = getCurLuminance();
        ScreenManagerUtil.turnOnScreen(this, currluminance);
        ScreenManagerUtil.unlockScreen();
        registerReceiver();
        initAudioManager();
        initSensorManage();
    }

    /**
     * Registers two receivers: headset plug broadcasts go to HeadsetReceiver, which calls back
     * setMode, and the custom "callStateAction131" action goes to MessageChangeReceiver.
     * UnRegisterReceiver in onDestroy removes both.
     */
    void registerReceiver() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);

        messageChangeReceiver = new MessageChangeReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("callStateAction131");

        registerReceiver(messageChangeReceiver, filter1);
    }

    /**
     * Both calls are inside one try, because unregisterReceiver throws when a receiver is not
     * registered. If the first call throws, the second receiver is left registered.
     */
    void UnRegisterReceiver() {

        try {
            if (null != headsetReceiver)
                unregisterReceiver(headsetReceiver);
            if (null != messageChangeReceiver)
                unregisterReceiver(messageChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends the call when a "callStateAction131" broadcast carries a userId equal to mHostId: it
     * rejects mCallId, stops the call timer and finishes. A broadcast with any other or no userId
     * only logs.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            String callId = intent.getStringExtra("callId");
            if (userId != null && userId.equals(mHostId)) {
                WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver mHostId = " + mHostId);
                ILiveSDKManager.getInstance().rejectCall(mCallId);
                CallVideoUtils.getInstance().stopCallTimer();
                stopCameraAndFinish();
            }

            Log.i(TAG, "onReceive boardcast");

        }
    }

    /**
     * callback 1 turns the speaker off, and any other value turns it on. The SDK speaker mode and
     * the loudspeaker icon change to match, and setSpeakerMode also receives onCallEstablish.
     */
    @Override
    public void setMode(int callback) {
        Log.i(TAG, "callback = " + callback);
        isHeadset = callback;
        if (isHeadset == 1) {
            callControl.changeSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            callControl.changeSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);

        }
    }

    private HeadsetReceiver headsetReceiver;

    /**
     * Saves the current mode before setAudioMode changes it. At this point onCallEstablish is
     * still false, so the mode is set to MODE_NORMAL.
     */
    private void initAudioManager() {
        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalMode = m_am.getMode();
        setAudioMode(onCallEstablish);
        KLog.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" + m_am.getMode());

    }

    /**
     * An established call uses MODE_IN_COMMUNICATION on API 11 and later, or MODE_IN_CALL before
     * that, and routes the volume keys to the voice-call stream. Otherwise the mode goes back to
     * MODE_NORMAL.
     */
    private void setAudioMode(boolean onCallEstablish) {
        if (onCallEstablish) {

            if (Build.VERSION.SDK_INT >= 11) {
                m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                m_am.setMode(AudioManager.MODE_IN_CALL);
            }
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } else {
            m_am.setMode(AudioManager.MODE_NORMAL);
        }

    }

    /**
     * The brightness observer watches the setting and its descendants. Both sensor listeners use
     * SENSOR_DELAY_NORMAL and are unregistered in onDestroy. The try means a sensor failure only
     * prints a stack trace and does not stop creation.
     */
    void initSensorManage() {
        try {
            getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                    true, mBrightnessObserver);

            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            //注册加速度传感器对应的event侦听器，来随着手机晃动而随时获得相应的重力加速度值
            AccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(AccelerometerListener, AccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

            ProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

            mSensorManager.registerListener(ProximityListener, ProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The listener is set before focus is requested, so the first focus change is already
     * delivered to it.
     */
    private void registerAudioFocus() {
        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        AudioFocusHelper.getInstance().startFocus(2);
    }

    /**
     * Clears the field before releasing focus through AudioFocusHelper. Called from onDestroy.
     */
    private void unRegisterAudioFocus() {
        audioFocusChangeListener = null;
        AudioFocusHelper.getInstance().destoryFocus();
    }

    /**
     * The EventBus registration comes after super.onCreate, so events posted before that point are
     * not delivered here. onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KLog.e(TAG, "video  onCreate   start ok");

        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        KLog.e(TAG, "video  onCreate   start end");

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ilivematchingcall_video;
    }

    /**
     * Reads the call setup extras. Defaults: CallType 2, isCall -1, CallId 0, and maxCallTime from
     * MiChatActivity.MAX_CALL_TIME. A null callScene becomes "". isCall and FriendID are copied
     * into CallVideoUtils statics, and the activity finishes at once when mHostId is null.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();

        isCallConnect = intent.getBooleanExtra("isCallConnect", false);
        mCallType = intent.getIntExtra("CallType", 2);
        isCall = intent.getIntExtra("isCall", -1);
        mCallId = intent.getIntExtra("CallId",
                0);

        maxCallTime = intent.getIntExtra("maxCallTime",
                MiChatActivity.MAX_CALL_TIME);

        callScene = intent
                .getStringExtra("callScene");
        if (StringUtil.isEmpty(callScene)) {
            callScene = "";
        }
        calledTips = intent.getStringExtra("calledTips");
        callPrice = intent.getStringExtra("callPrice");
        callFrom = intent.getStringExtra("callFrom");

        CallVideoUtils.isCall = isCall;
        CallVideoUtils.friendUserId = FriendID;

        if (mHostId == null) {
            KLog.d("mHostId == null");
            stopCameraAndFinish();
            return;
        }
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
        KLog.d("getIntentData--AcceptUserInfo" + AcceptUserInfo);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Runs when the activity comes back to the front, for example from the floating window. It
     * unbinds the float service and re-attaches the room view without restarting the beauty
     * preview. Errors are only logged.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.i(TAG, "onRestart");
        try {
            if (mServiceBound) {
                unbindService(mVideoCallServiceConnection);
                mServiceBound = false;
            }
            initAVRootView(false);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "onRestart = " + e.toString());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.i(TAG, "onStart");
    }

    /**
     * Finds the views first, then sets up inside one try. Several steps rely on earlier ones:
     * initCallUserInfo fills sendCallCustomParam before initCallVideoView binds it, and
     * CallControl exists before initHeadsetMode uses it. If any step throws, the steps after it
     * are skipped and only a log line is written.
     */
    @Override
    protected void initView() {
        super.initView();
        KLog.d("initView");
        layoutRealcallview = (RelativeLayout) findViewById(R.id.layout_realcallview);
        txt_dst_camear_status_tips = (TextView) findViewById(R.id.txt_dst_camear_status_tips);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callVideoTopView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
        callVideoCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        callBottomView = (CallBottomView) findViewById(R.id.callBottomView);
        llBeauty = (LinearLayout) callBottomView.findViewById(R.id.ll_beautifuldetail);
        llControlLayout = (LinearLayout) callBottomView.findViewById(R.id.ll_control_layout);
        llTopControlLayout = (RelativeLayout) callVideoTopView.findViewById(R.id.ll_call_layout);
        acceptMatchVideoView = (AcceptMatchVideoView) findViewById(R.id.acceptmatchvideoview);
        tvServerhint = (TextView) findViewById(R.id.tv_serverhint);
        try {
            initSystemMsgTipsView();
            initSendGiftView();
            loadGiftData();
            initCallUserInfo();

            // One CallControl is shared by the bottom, top and accept views, so the speaker, mic
            // and camera state is the same whichever button changed it.
            callControl = new CallControl(avRootView);
            callBottomView.setCallControl(callControl);
            callBottomView.setOnControlListener(onControlListener);
            callBottomView.callAcceptView.setCallControl(callControl);
            callVideoTopView.setCallControl(callControl);
            callVideoTopView.setOnControlListener(onControlListener);

            acceptMatchVideoView.setCallControl(callControl);
            acceptMatchVideoView.setOnControlListener(onControlListener);
            acceptMatchVideoView.setOnAnimalEndListener(onAnimalEndListener);

            // Loads the rolling hint list from MatchCallVideoUtils into the accept overlay and
            // starts the rolling before the user sees it.
            acceptMatchVideoView.setmMatchHintStrList(MatchCallVideoUtils.getInstance().getMatchSuccess_Cdr());

            acceptMatchVideoView.startRollingInfo();

            initHeadsetMode();
            initBeautyView();
            initAVRootView(false);
            // Only asks for the camera permission. The call flow below runs whether or not it is
            // granted.
            if (!EasyPermissions.hasPermissions(this, cameraPerms)) {
                EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", RC_RECORD_CAMREA, cameraPerms);
            }
            initCallVideoView();
            KLog.e(TAG, "video activity start ok");
        }catch(Exception e){
            KLog.e(TAG, "initview error "+e.getMessage());
        }
    }

    /**
     * isCall 1 with isCallConnect goes straight to CallEstablish. isCall 1 without it places the
     * call through sendCall(mCallId), which does nothing unless mCallId is still 0. isCall 0 shows
     * the incoming view, and any other value leaves both views as they are.
     */
    private void initCallVideoView() {

        if (isCall == 1) {

            if(isCallConnect){
                showCallView();
                CallEstablish(mCallId);
            }else{
                showCallView();
                sendCall(mCallId);
            }

        } else if (isCall == 0) {
            showCalledView();
        }
    }



    /**
     * Caller layout: background hidden, top bar with the camera switch and the connecting status,
     * bottom bar in calling mode with the close-camera button. The callee's center view is made
     * INVISIBLE.
     */
    private void showCallView() {
        KLog.d("CallBottomView", "正常呼叫模式 主叫 拉起页面");
        ivBgView.setVisibility(View.GONE);

        callVideoTopView.setVisibility(View.VISIBLE);
        callVideoTopView.showNormalCallModeView();
        callVideoTopView.showChangeCamera();
        callVideoTopView.setCallStatus("正在接通中，请耐心等待...");
        if (sendCallCustomParam != null && callVideoTopView != null) {
            callVideoTopView.bindData(sendCallCustomParam);
        }

        callVideoCenterView.setVisibility(View.INVISIBLE);
        callBottomView.setVisibility(View.VISIBLE);
        callBottomView.showCallingView();
        callBottomView.SetCallType(1);
        callBottomView.showCloseCamera();


    }

    /**
     * Callee layout. The accept overlay is filled and shown only when sendCallCustomParam was
     * parsed. The texts come from callFrom and callPrice as HTML, the tips from the JSON value
     * getJsoncalledTips, and the beauty panel is closed if it was open.
     */
    private void showCalledView() {

        KLog.d("CallBottomView", "正常呼叫模式 被叫方 被叫拉起页面");
        if (sendCallCustomParam != null && acceptMatchVideoView != null) {
            acceptMatchVideoView.bindData(sendCallCustomParam,callPrice);
            acceptMatchVideoView.setVisibility(View.VISIBLE);
        }
        ivBgView.setVisibility(View.VISIBLE);
        callVideoTopView.setVisibility(View.GONE);
        callVideoTopView.showNormalCallModeView();
        callVideoTopView.setCallStatus("对方正视频呼叫您...");

        callVideoCenterView.setVisibility(View.VISIBLE);
        callBottomView.setVisibility(View.VISIBLE);
        callBottomView.showAcceptingView();
        callBottomView.SetCallType(2);
        callBottomView.hideCloseCamera();

        // callFrom and callPrice may hold values from the intent, or values that getCallInfo read
        // from the call JSON and that replaced them.
        if (!StringUtil.isEmpty(callFrom)) {
            callVideoCenterView.setCallStatus(Html.fromHtml((callFrom)));
        } else {
            callVideoCenterView.setCallStatus("正在邀请您进行视频聊天~");
        }

        if (!StringUtil.isEmpty(callPrice)) {
            callVideoCenterView.setCallPrice(Html.fromHtml((callPrice)));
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
        if (isShowBeauty) {
            llBeauty.setVisibility(View.GONE);
            isShowBeauty = false;
        }

        // Blurs the caller's avatar as the background. The load is skipped when the activity is
        // finishing, and login_bg2 is used when no avatar URL exists or the load fails.
        if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho) && !isFinishing()) {
            Glide.with(IliveMatchVideoCallActivity.this)
                    .load(sendCallCustomParam.headpho)
                    .error(R.drawable.login_bg2)
                    .dontAnimate()
                    .bitmapTransform(new BlurTransformation(IliveMatchVideoCallActivity.this, 8, 3))
                    .into(ivBgView);
        } else {
            ivBgView.setImageResource(R.drawable.login_bg2);
        }
    }

    /**
     * With no wired headset, speaker output is turned on and isHeadset becomes 1. With a headset,
     * output goes to the earpiece and isHeadset becomes 0. The loudspeaker icon follows in both
     * cases.
     */
    public void initHeadsetMode() {
        if (!m_am.isWiredHeadsetOn()) {
            callControl.changeSpeaker(true);
            isHeadset = 1;
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            isHeadset = 0;
            callControl.changeSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
        }

    }

    /**
     * When the SDK already holds this AVRootView, it only resumes the room. With resetBeautyView
     * true it first clears and lays out the views again and restarts the beauty preview. Otherwise
     * it configures this view (fixed orientation, local video full screen) and gives it to
     * ILiveRoomManager before resuming.
     */
    void initAVRootView(boolean resetBeautyView) {
        KLog.d("initAVRootView");
        if (null != ILiveRoomManager.getInstance().getRoomView() && avRootView == ILiveRoomManager.getInstance().getRoomView()) {
            if (resetBeautyView) {
                KLog.d("needInitBeauty");
                avRootView.clearUserView(true);
                avRootView.layoutVideo(true);
                //重新初始化渲染美颜相机
                initLocalCameraPreview();
            }
            ILiveRoomManager.getInstance().onResume();
        } else {
            //初始化相机
            if (avRootView == null) {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            KLog.d("setAutoOrientation");
            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);
            avRootView.clearUserView(true);
            avRootView.layoutVideo(true);
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            ILiveRoomManager.getInstance().onResume();
        }
        // Added on every call, so minor video windows are placed again after each layout pass.
        avRootView.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    /**
     * Gets the FURenderer singleton and sets its scene, input type, front facing, sticker module
     * and orientation before initLocalCameraPreview, because the frame callback installed there
     * reads mFURenderer.
     */
    private void initBeautyView() {
        KLog.d("initBeautyView");
        mFURenderer = FURenderer.getInstance(IliveMatchVideoCallActivity.this); //faceunity 队列机制 需要先初始化
        mFURenderer.setUserScene("IliveMatchVideoCallActivity");
        mFURenderer.setmInputTextureType(0); // 默认 BUFFER
        mFURenderer.setmCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        mFURenderer.setmStickerModule(new StickerModule());
        mFURenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_BACK));
        mBeautyControlView = callBottomView.mybeautyview;
        mBeautyControlView.setFaceBeautyManager(mFURenderer);
        initLocalCameraPreview();
    }

    /**
     * When the SDK has a video controller, the renderer's surface is created on mGLHandler and
     * every preview frame goes through the renderer. Without a controller nothing is installed.
     * Exceptions are written to the log file.
     */
    private void initLocalCameraPreview() {
        try {
            AVVideoCtrl videoCtrl = ILiveSDK.getInstance().getAvVideoCtrl();
            if (videoCtrl != null) {
                KLog.e("initLocalCameraPreview");

                mGLHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFURenderer != null) {
                            mFURenderer.onSurfaceCreated("ilive");
                        }
                    }
                });
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // Turns the SDK's current camera id into the id the renderer is given: 0
                        // becomes 1 and 1 becomes 0. The renderer is told about the camera again
                        // on every frame, before the frame is drawn.
                        final int cameraID = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                        if (mFURenderer != null) {
                            mFURenderer.onCameraChanged(cameraID, CameraUtils.getCameraOrientation(cameraID));
                            mFURenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);
                        }
                    }
                });
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("CallVideoActivity","error"+e.getMessage());
            KLog.e(e.getMessage());
        }
    }

    /**
     * Uses MakeUserInfo when it is non-empty, otherwise AcceptUserInfo. From the chosen JSON it
     * fills sendCallCustomParam, isLiveMode and the call texts. Only the AcceptUserInfo path also
     * queries the friend's stored profile. A parse failure leaves sendCallCustomParam null, which
     * hides the accept overlay and skips every bindData call.
     */
    private void initCallUserInfo(){

        try{

            Gson gson = new Gson();
            if(!StringUtil.isEmpty(MakeUserInfo)){
                sendCallCustomParam = gson.fromJson(MakeUserInfo, SendCallCustomParam.class);
                isLiveMode = isLiveMode(MakeUserInfo);
                getCallInfo(MakeUserInfo);

            }else if(!StringUtil.isEmpty(AcceptUserInfo)){
                sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                isLiveMode = isLiveMode(AcceptUserInfo);
                getCallInfo(AcceptUserInfo);
                OtherUserInfoDB.queryOtherUserInfo(FriendID);
            }

        }catch(Exception e){
            sendCallCustomParam = null;
        }

    }

    /**
     * The gift list shown in the send panel. It is set here from the cache or the network, and the
     * SendGift action hands it to the panel again.
     */
    private GiftsListsInfo giftsListInfo;

    private void loadGiftData(){

        try {
            chatGiftAnimation = new ChatGiftAnimation(this);

            // With no friend id, the gift button is hidden and nothing is loaded.
            if (!StringUtil.isEmpty(FriendID)) {
                callBottomView.showSendGiftView();
                // The cached list is read under the call gift mode key, the same key the network
                // fallback below reads.
                String content = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
                // The network is asked only when the cached string does not parse to a list.
                this.giftsListInfo = GiftsListsInfo.PaseJsonData(content);
                if (this.giftsListInfo != null) {
                    sendGiftView.addData(this.giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                } else {
                    GiftsService giftsService = new GiftsService();
                    // On success, the fetched list replaces the field and fills the panel. The
                    // callback touches the panel directly, so it relies on being delivered on the
                    // UI thread.
                    giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
                        @Override
                        public void onSuccess(GiftsListsInfo giftsLists) {
                            giftsListInfo = giftsLists;
                            sendGiftView.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            //拉取失败时使用本地缓存的通话礼物列表
                            String txt = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
                            giftsListInfo = GiftsListsInfo.PaseJsonData(txt);
                            if (giftsListInfo != null) {
                                sendGiftView.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                            }
                        }
                    });
                }
            } else {
                callBottomView.hideSendGiftView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.i(TAG, "onNewIntent");
    }

    /**
     * Marks the call established before anything else, because setAudioMode and setSpeakerMode
     * read onCallEstablish. It then enables camera 0, sends a keep-alive and starts the call
     * timer, switches the bottom bar to in-call mode and hides the accept overlay. The rest of the
     * body is inside a try that only logs.
     */
    public void CallEstablish(int callid) {
        try {
            onCallEstablish = true;

            ILiveRoomManager.getInstance().enableCamera(0, true);

            WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callid);
            SendKeepAliveMessage.sendKeepAliveMessage();
            EventBus.getDefault().post(new AudienceTakeTwoPlayEvent());
            setAudioMode(onCallEstablish);

            CallVideoUtils.getInstance().startCallTimer(mCallType, callScene);
            callBottomView.showCalledView();

            acceptMatchVideoView.setVisibility(View.GONE);

            // Follows CallControl's speaker flag: the speaker branch sets audio output mode 1 and
            // the selected icon, and the other branch sets 0 and the normal icon.
            if (callControl.isSpeaker()) {
                if (null != ILiveSDK.getInstance().getAvAudioCtrl()) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                }

                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
                KLog.d("callControl免提");
            } else {
                if (null != ILiveSDK.getInstance().getAvAudioCtrl()) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                }
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
                KLog.d("callControl听筒");
            }

            // The id from the establish event replaces mCallId. The voice recognizer is given the
            // same value as its room id.
            mCallId = callid;
            KLog.d("CallEstablish---mCallId= " + mCallId);
            VoiceInVideoRecogUtils.callRoomId = callid;
            // Shows view 1 in the main area. Each minor view at indices 1 to 9 is then placed 20
            // px from the right edge; for example, on a 1080 px screen a 270 px wide view gets
            // left = 790. The viewer's own view is mirrored, and tapping a minor view swaps it
            // with the main area.
            avRootView.swapVideoView(0, 1);
            for (int i = 1; i < 10; i++) {
                if (avRootView.getViewByIndex(i) != null) {
                    AVVideoView minorView = avRootView.getViewByIndex(i);
                    Log.i(TAG, "minorView11  = " + minorView + " index = " + i);
                    minorView.setPosLeft(DimenUtil.getScreenWidth(this) - minorView.getWidth() - 20);
                    minorView.autoLayout();
                    Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                    if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                        minorView.setMirror(true);
                    }
                    minorView.setDragable(true);
                    final int index = i;
                    minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener(){

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            //点击小窗口与主画面互换
                            avRootView.swapVideoView(0, index);
                            Log.i(TAG, "index = " + index);
                            return false;
                        }
                    });
                }
            }

            // Called last, once the view layout is done, through CallVideoUtils.
            CallVideoUtils.getInstance().getAudioDataAndZip();
        } catch (Exception e) {
            KLog.d(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Accept path used while a live two-way session is open. It runs from mHandler message 7, so
     * it starts only after the Accept click that posted LiveTakeTwoCloseEvent has returned. It
     * re-attaches the root view, sleeps 100 ms on the UI thread, then accepts as the normal path
     * does and clears LIVE_ACCEPT_NO_TOAST.
     */
    void acceptCallInLiving(){
        try {
            initAVRootView(false);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }

            showInCallView();
            enterRoom();
            lastClickAcceptTime = System.currentTimeMillis();
            KLog.d(TAG, "acceptCallInLiving +cleanAcceptCallList");
            InterceptCallUtils.cleanAcceptCallList(mCallId);
            afterAcceptCallShowSystemTips();
            LiveConstants.LIVE_ACCEPT_NO_TOAST = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 说明：接听
     */
    protected void showInCallView() {

        // Shared accept layout for the Accept and AcceptMatching actions and for
        // acceptCallInLiving. It marks the call established, stops sound-pool playback and shows
        // the top and bottom bars. Only the caller gets the close-camera button. The auto-hide
        // countdown then starts.
        try {
            onCallEstablish = true;
            //暂停播放所有背景音乐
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

            if (isCall == 1) {
                callBottomView.showCloseCamera();
            } else {
                callBottomView.hideCloseCamera();
            }

            startTouchTimer();
        } catch (Exception e) {
            KLog.d("showInCallView-error= " + e.getMessage());
        }

    }

    /**
     * Three cases. Not in a room: accept mCallId directly. In a room whose id differs from
     * mCallId: close the live session, quit that room, then accept; on success the root view is
     * re-attached with the beauty preview reset, and on error the call is accepted anyway. In the
     * same room: nothing is done.
     */
    protected void enterRoom() {
        KLog.d("GraphicRenderMgr", "enterRoom");
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            KLog.d("LIVEVIDEOTEST", "ILiveRoomManager在房间中 当前正在房间号= " + ILiveRoomManager.getInstance().getRoomId() + "\n房间HostId= " + ILiveRoomManager.getInstance().getHostId() + "\nmCallId= " + mCallId);
            // The call id is compared with the room id, since the call id is also the room number
            // here.
            if (mCallId != ILiveRoomManager.getInstance().getRoomId()) {
                KLog.d("LIVEVIDEOTEST", "ILiveRoomManager在房间中=房间号不一致");

                //先退出当前房间再接听
                LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        initAVRootView(true);
                        KLog.d("LIVEVIDEOTEST", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());
                        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, callScene);
                        KLog.i("LIVEVIDEOTEST", "mCallId =" + mCallId);


                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        KLog.d("LIVEVIDEOTEST", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, callScene);
                    }
                });
            } else {
                KLog.d("LIVEVIDEOTEST", "ILiveRoomManager在房间中=房间号一致");
            }
        } else {
            KLog.d(TAG, "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, callScene);
            KLog.d("GraphicRenderMgr", "acceptCall");
            WriteLogFileUtil.writeMessageLogToSD(TAG, "acceptCall mHostId = " + mHostId + " mCallId = " + mCallId);
        }

    }

    /**
     * Hangs up mCallId, stops the call timer and finishes. callback is only logged as a location
     * code: 0 same-id check, 1 time limit, 3 hangup button, 4 remote status 6, 5 user action, 6
     * and 7 dialog buttons, 8 login timeout dialog.
     */
    protected void endCall(int callback) {
        try {
            KLog.e(TAG, "location = " + callback + "-----endcall " + mCallId);
            ILiveSDKManager.getInstance().endCall(mCallId);
            CallVideoUtils.getInstance().stopCallTimer();
            stopCameraAndFinish();
            WriteLogFileUtil.writeFileToSD(TAG, "endCall = " + mCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as endCall, but hangs up the SDK's current room id rather than mCallId. sendCall uses
     * it after makeCall has set mCallId to -1.
     */
    protected void endExCall() {
        try {
            KLog.e(TAG, "endcall " + mCallId);
            ILiveSDKManager.getInstance().endCall(ILiveRoomManager.getInstance().getRoomId());
            CallVideoUtils.getInstance().stopCallTimer();
            stopCameraAndFinish();
            WriteLogFileUtil.writeFileToSD(TAG, "endCall = " + mCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides rejecting mCallId and stopping the timer, it leaves match mode. It clears the match
     * flag, quits the match queue and stops the heart timer, then posts
     * MatchingCallBackgroundMode(false) and finishes. setUserCloseCamera only turns the camera off
     * when MiChatApplication.call_status is 0.
     */
    protected void rejectCall() {
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        CallVideoUtils.getInstance().stopCallTimer();
        setUserCloseCamera();
        KLog.d("Matchtest", "rejectCall ");
        MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
        MatchCallVideoUtils.getInstance().QuitMatchQueue();
        MatchCallVideoUtils.getInstance().stopHeartTimer();
        EventBus.getDefault().post(new MatchingCallBackgroundMode(false));
        stopCameraAndFinish();
        WriteLogFileUtil.writeFileToSD(TAG, "rejectCall = " + mCallId);
    }

    /**
     * Places the call only while mCallId is 0 and callNumbers has at least one entry, and it
     * always dials the first number. mRoomId is mCallId when called from initCallVideoView, or the
     * id that message 5 carries.
     */
    private void sendCall(int mRoomId) {
        KLog.d("sendCall1---mCallId= " + mCallId);
        if (mCallId == 0) {
            if ((callNumbers != null) && (callNumbers.size() >= 1)) {
                mCallId = ILiveSDKManager.getInstance().makeCall(callNumbers.get(0), mCallType, callScene, calledTips, callPrice, callFrom, mRoomId);
                KLog.d("sendCall2---mCallId= " + mCallId);
                // -1 from makeCall means the call failed. The failure is reported, a toast is
                // shown, and endExCall hangs up by room id because mCallId is not usable.
                if (mCallId == -1) {
                    UmengUtils.getInstance().umeng_Sendcallfailed();
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "通话异常");
                    if (isCall == 1) {
                        UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "通话异常", "2");
                    } else if (isCall == 0) {
                        UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "通话异常", "2");
                    }
                    ToastUtil.showShortToastCenter("通话异常，请重试");
                    endExCall();
                }
            }
        }
    }

    /**
     * Local teardown for a remote end with a matching id. endResult is only logged.
     */
    public void onRemoteCallEnd(int callId, int endResult) {
        KLog.e(TAG, "onCallEnd->id: " + callId + "|" + endResult);
        WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id: " + callId + "|" + endResult);
        CallVideoUtils.getInstance().stopCallTimer();
        stopCameraAndFinish();
    }

    /**
     * Single dispatcher for the top, bottom and accept views. Each OperationType below maps one
     * button to its action.
     */
    OnControlListener onControlListener = new OnControlListener() {
        @Override
        public void onControl(OperationType operationType) {
            switch (operationType) {
                // Only the CallControl flag and the SDK mode are switched here. The loudspeaker
                // icon is changed in setMode, initHeadsetMode and CallEstablish.
                case LoudSpeaker:
                    //设置扬声器
                    if (callControl.isSpeaker()) {
                        callControl.changeSpeaker(false);
                        ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                    } else {
                        callControl.changeSpeaker(true);
                        ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                    }


                    break;
                // Opening the beauty panel hides the control row and stops the auto-hide
                // countdown, so the panel stays until dispatchTouchEvent sees a touch outside it.
                // Closing only swaps the two rows back.
                case Beauty:
                    if (llBeauty.getVisibility() == View.GONE) {
                        llBeauty.setVisibility(View.VISIBLE);
                        llControlLayout.setVisibility(View.GONE);
                        isShowBeauty = true;

                        stopTouchTimer();
                    } else {
                        llBeauty.setVisibility(View.GONE);
                        llControlLayout.setVisibility(View.VISIBLE);
                        isShowBeauty = false;

                    }
                    break;
                case Muted:
                    //开启静音   关闭静音
                    callControl.changeMic();
                    break;
                // Minimising is refused before the call is established, with a toast.
                case Packup:

                    if (!onCallEstablish) {
                        ToastUtil.showShortToastCenter("未接通视频，不支持窗口最小化");
                        return;
                    }

                    startVideoFloatService();
                    break;
                case Hangup:

                    // lastClickAcceptTime starts at 0, so a hangup before any accept always
                    // passes. After an accept at time t, a tap at t+1500 ms is ignored and a tap
                    // at t+2100 ms ends the call.
                    if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "用户主动手动挂断");
                        endCall(3);
                        if (isCall == 1) {
                            UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "用户主动手动挂断", "4");
                        } else if (isCall == 0) {
                            UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "用户主动手动挂断", "4");
                        }

                    }
                    break;
                case Reject:
                    KLog.d("Matchtest", "case Reject://拒绝接听 ");

                    rejectCall();
                    break;
                // After the camera switch, the renderer's surface is created again and it is told
                // the new camera. This runs on mGLHandler, in order with the frame callback's
                // setup.
                case ChangeCamera:

                    callControl.switchCamera();
                    if (mFURenderer != null) {
                        mGLHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                mFURenderer.onSurfaceCreated("ilive");
                                int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                                mFURenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                            }
                        });
                    }
                    break;
                case Accept:
                    if (!hasAccpetCall) {
                        // During a live two-way session, that session is closed first and the
                        // accept is queued as message 7, so acceptCallInLiving runs after this
                        // click returns. Otherwise the call is accepted here.
                        if (LiveConstants.isLiveTakeTwoing) {
                            LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
                            if (isLiveMode) {
                                UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_LIVE_TAKE_TWO_VIDEO_ACCEPT);
                            }

                            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));

                            final Message hideMessage7 = new Message();
                            hideMessage7.what = 7;
                            mHandler.sendMessage(hideMessage7);


                        } else {

                            lastClickAcceptTime = System.currentTimeMillis();
                            showInCallView();
                            enterRoom();
                            InterceptCallUtils.cleanAcceptCallList(mCallId);
                            afterAcceptCallShowSystemTips();
                        }
                        // Set on both branches. LiveAcceptCallEvent below is posted even when a
                        // repeated tap skipped the accept.
                        hasAccpetCall = true;
                    }
                    EventBus.getDefault().post(new LiveAcceptCallEvent());
                    break;
                case CloseCamear:
                    //如果摄像头是打开的
                    if (callControl.isCameraEnable()) {
                        // Closing the camera sends "0" to the friend and opening it sends "1", as
                        // a custom message. On the friend's side the CallVideoCamearEvent handler
                        // turns that value into the camera-off tips.
                        KLog.d("涉黄提示", " 用户正常关闭摄像头  ");
                        callControl.setCameraEnable(false);

                        userCloseCamera = true;

                        //发送消息给对方
                        sendCamearCloseMsg("0");

                        callBottomView.iv_close_camera.setImageResource(R.drawable.call_camera_close_press_icon);
                    } else {

                        KLog.d("涉黄提示", " 用户正常打开摄像头  ");
                        callControl.setCameraEnable(true);
                        sendCamearCloseMsg("1");
                        userCloseCamera = false;
                        callBottomView.iv_close_camera.setImageResource(R.drawable.call_camera_close_normal_icon);
                        // Re-opening the camera sets up the renderer surface and camera again on
                        // mGLHandler, as ChangeCamera does.
                        if (mFURenderer != null) {
                            mGLHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    mFURenderer.onSurfaceCreated("ilive");
                                    int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                                    mFURenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                                }
                            });
                        }
                    }
                    break;
                case SendGift:
                    // Taps within 888 ms of the previous one are dropped, and so are taps while
                    // the activity is finishing or destroyed.
                    if (NoDoubleClickUtils.isDoubleClick(888)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                    }


                    showSendGiftView();
                    // Gives the cached list to the panel again each time it opens, so a list that
                    // arrived after the first load is shown.
                    if (!StringUtil.isEmpty(FriendID) && giftsListInfo != null) {
                        sendGiftView.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                    }
                    break;
                case Follow:
                    // The follow view is set from the stored follow flag before the request.
                    // followUser hides it once the request succeeds.
                    if (OtherUserInfoDB.isFollowFriend(FriendID)) {
                        callVideoTopView.hideFollowView();
                    } else {
                        callVideoTopView.showFollowView();
                    }
                    followUser();
                    break;
                // Accept for the match overlay. It hides the overlay, enables camera 0 before the
                // accept steps and posts LiveAcceptCallEvent, but skips the live-session handling
                // that Accept has.
                case AcceptMatching:

                    if(!hasAccpetCall) {
                        lastClickAcceptTime = System.currentTimeMillis();
                        acceptMatchVideoView.setVisibility(View.GONE);
                        ILiveRoomManager.getInstance().enableCamera(0, true);
                        showInCallView();
                        enterRoom();
                        InterceptCallUtils.cleanAcceptCallList(mCallId);
                        afterAcceptCallShowSystemTips();
                        hasAccpetCall = true;
                        EventBus.getDefault().post(new LiveAcceptCallEvent());
                    }
                    break;
                case RejectMatching:
                    // Cancelling the match only works before the call is established. After that
                    // the tap is ignored.
                    if (!onCallEstablish) {
                        KLog.d("Matchtest", " RejectMatching://取消视频速配");
                        rejectCall();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Both flags are changed only by the animator listeners below, except that onPause also clears
     * isShowGiftView. isShowGiftView drives touch and back-key handling, and isGiftAnimating makes
     * show and hide no-ops while either animation runs.
     */
    private boolean isShowGiftView = false;
    private boolean isGiftAnimating = false;

    /**
     * Builds the gift panel's two animations. Show slides up from 311 dp below its position to 0
     * while fading in, both over 400 ms. Hide slides down over 200 ms and fades out over 300 ms.
     * The panel becomes VISIBLE when the show starts and GONE when the hide ends.
     */
    private void initSendGiftView() {
        sendGiftView = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);

        int sendGiftViewY = DimenUtil.dp2px(this, 311);

        ObjectAnimator enterGiftSendY = ObjectAnimator.ofFloat(sendGiftView, "translationY", sendGiftViewY, 0);
        enterGiftSendY.setDuration(400);

        ObjectAnimator enterGiftSendAlpha = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0, 1f);
        enterGiftSendAlpha.setDuration(400);

        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(enterGiftSendY, enterGiftSendAlpha);
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both flags change at the start, so a touch that arrives during the 400 ms
                // slide-in already sees the panel as shown.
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

        ObjectAnimator outGiftLableY = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0f, sendGiftViewY);
        outGiftLableY.setDuration(200);

        ObjectAnimator outGiftLableAlpha = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1f, 0);

        outGiftLableAlpha.setDuration(300);

        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(outGiftLableY, outGiftLableAlpha);
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is made GONE only at the end of the hide. The 300 ms fade is the
                // longer of the two animators, so the AnimatorSet ends with it.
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
     * Ignored while any gift animation runs. A second tap during the slide-in does not restart it.
     */
    private void showSendGiftView() {

        if (!isGiftAnimating) {
            if (sendGiftView != null && showGiftAnimationSet != null) {
                sendGiftView.clearAnimation();
                showGiftAnimationSet.start();
            }
        }
    }

    private void hideSendGiftView() {
        if (!isGiftAnimating) {
            if (sendGiftView != null && goneGiftAnimationSet != null) {
                sendGiftView.clearAnimation();
                goneGiftAnimationSet.start();
            }
        }
    }

    /**
     * With overlay permission, the task moves to the background and the floating window service is
     * bound with callType 1000. iFrameShow is set, so onResume and onPause stop forwarding to
     * ILVCallManager. Without permission, the permission screen opens, and tapping it sets
     * clickFloatPerssion so onResume can retry.
     */
    void startVideoFloatService() {
        try {
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                moveTaskToBack(true);

                Intent intent = new Intent(MiChatApplication.getContext(), FloatMatchVideoWindowService.class);
                intent.putExtra(CallVideoUtils.intent_callType, 1000);
                // The bind result is kept so onRestart and onDestroy unbind only when binding
                // succeeded.
                mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
                CallVideoUtils.iFrameShow = true;
            } else {
                FloatWindowManager.getInstance().applyPermission(this, new FloatPerssionClick() {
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

    /**
     * Takes the service instance from the binder only into a local variable. Nothing is kept after
     * onServiceConnected returns.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatMatchVideoWindowService.MyBinder baseBinder = (FloatMatchVideoWindowService.MyBinder) service;
            FloatMatchVideoWindowService videoWindowService = baseBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Places the tips panel below the top bar. The top margin depends on screen width: 720 px or
     * less gives 100, 721 to 1080 gives 150, wider gives 160.
     */
    void initSystemMsgTipsView() {
        textTipsArray[0] = (TextView) findViewById(R.id.txt_joke);
        textTipsArray[1] = (TextView) findViewById(R.id.txt_error);
        textTipsArray[2] = (TextView) findViewById(R.id.txt_notice);


        layout_call_system_msg_tips = (LinearLayout) findViewById(R.id.layout_call_system_msg_tips);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_call_system_msg_tips.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);

        int w = getResources().getDisplayMetrics().widthPixels;
        if (w <= 720) {
            lp.topMargin = 100;
        } else if (w > 720 && w <= 1080) {
            lp.topMargin = 150;
        } else {
            lp.topMargin = 160;
        }

    }


    /**
     * Sets a 60 x 54 icon, 5 px to the left of the text, in slot index and makes that slot
     * visible. Callers pass only "joke", "error" or "notice".
     */
    void setTipIcon(int index, String type) {
        Drawable joke_message_icon = null;
        if (type.equals("joke")) {
            joke_message_icon = MiChatApplication.getContext().getResources().getDrawable(
                    R.drawable.call_system_msg_tips_1);

        }

        if (type.equals("error")) {
            joke_message_icon = MiChatApplication.getContext().getResources().getDrawable(
                    R.drawable.call_system_msg_tips_2);

        }

        if (type.equals("notice")) {
            joke_message_icon = MiChatApplication.getContext().getResources().getDrawable(
                    R.drawable.call_system_msg_tips_3);

        }

        joke_message_icon.setBounds(0, 0, 60, 54);
        textTipsArray[index].setVisibility(View.VISIBLE);
        textTipsArray[index].setCompoundDrawablePadding(5);
        textTipsArray[index].setCompoundDrawables(joke_message_icon, null, null, null);
    }

    /**
     * Saves the bean for afterAcceptCallShowSystemTips. The panel is hidden when the bean has no
     * entries. Entries are added to the static tips list, which keeps only the newest three.
     * Example: 2 stored plus 2 new gives 3, then 4, so the oldest is dropped and 3 remain.
     */
    void showSystemMsgTipsView(CallSystemTipsBean bean) {
        g_callSystemTipsBean = bean;
        if (bean == null || layout_call_system_msg_tips == null) {
            return;
        }
        int size = bean.getData().size();

        if (size == 0) {
            layout_call_system_msg_tips.setVisibility(View.GONE);
            return;
        }
        if (size > 0) layout_call_system_msg_tips.setVisibility(View.VISIBLE);


        //最多保留最近三条提示
        for (int i = 0; i < size; i++) {
            // The list is static, so tips survive this activity and appear again in the next call
            // screen.
            CallSystemTipsBean.tips.add(bean.getData().get(i));
            if (CallSystemTipsBean.tips.size() > 3) {
                CallSystemTipsBean.tips.remove(0);
            }
        }
        int tipsSize = CallSystemTipsBean.tips.size();
        // Slot j shows entry j. Error tips are red and the others white. When fewer than three
        // entries exist, the unused slots keep whatever they showed before.
        for (int j = 0; j < tipsSize; j++) {
            if (CallSystemTipsBean.tips.get(j).getType().equals("joke")) {
                textTipsArray[j].setText(CallSystemTipsBean.tips.get(j).content);
                textTipsArray[j].setTextColor(Color.rgb(255, 255, 255));

                setTipIcon(j, "joke");

            }
            if (CallSystemTipsBean.tips.get(j).getType().equals("error")) {

                textTipsArray[j].setText(CallSystemTipsBean.tips.get(j).content);
                textTipsArray[j].setTextColor(Color.rgb(255, 0, 0));

                setTipIcon(j, "error");

            }
            if (CallSystemTipsBean.tips.get(j).getType().equals("notice")) {

                textTipsArray[j].setText(CallSystemTipsBean.tips.get(j).content);
                textTipsArray[j].setTextColor(Color.rgb(255, 255, 255));
                setTipIcon(j, "notice");

            }
        }


    }

    /**
     * An accept can change the panel state, so it is shown again here whenever the last bean had
     * entries.
     */
    void afterAcceptCallShowSystemTips() {
        if (g_callSystemTipsBean == null || layout_call_system_msg_tips == null) {
            return;
        }
        int size = g_callSystemTipsBean.getData().size();

        if (size > 0 ) {
            layout_call_system_msg_tips.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Returns true only when the JSON has "isMode" equal to the string "1". A missing key or bad
     * JSON gives false.
     */
    boolean isLiveMode(String exTransJson) {
        boolean bLive = false;
        try {
            JSONObject jsonObj = new JSONObject(exTransJson);
            if(jsonObj.has("isMode")){
                String data = jsonObj.getString("isMode");
                if(data.equals("1")){
                    bLive = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bLive;
    }

    /**
     * Values present in the call JSON replace callFrom and callPrice from the intent. calledTips
     * goes to getJsoncalledTips, so the intent's calledTips is still passed to makeCall unchanged.
     */
    private void getCallInfo(String exTransJson) {
        try {
            JSONObject jsonObj = new JSONObject(exTransJson);
            if (jsonObj.has("calledTips")) {
                getJsoncalledTips = jsonObj.getString("calledTips");
            }
            if (jsonObj.has("callFrom")) {
                callFrom = jsonObj.getString("callFrom");
            }
            if (jsonObj.has("callPrice")) {
                callPrice = jsonObj.getString("callPrice");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On API 21 and later, the task is also removed from the recent apps list.
     */
    private void stopCameraAndFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * 关注用户
     */
    public void followUser() {
        // Does nothing when there is no friend id. Both callbacks return early when the activity
        // is finishing or destroyed, so the views are not touched. On success the follow flag is
        // stored as "Y" and the follow view is hidden.
        if (StringUtil.isEmpty(FriendID)) {
            return;
        }
        FriendshipService ms = new FriendshipService();
        ms.followUser("callvideo", FriendID, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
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
     * Given to the accept overlay, but its callback does nothing.
     */
    MatchingVideoModeView.onAnimalEnd onAnimalEndListener = new MatchingVideoModeView.onAnimalEnd() {
        @Override
        public void onAnimalend() {

        }
    };

    /**
     * Only logs each focus change. No playback or mute state changes with it.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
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

    /**
     * Repeats CallEstablish's placement of minor views after every layout of the root view. Each
     * of the indices 1 to 9 that holds a view is placed 20 px from the right edge, mirrored when
     * it is the viewer's own, made draggable and set to swap with the main area on tap.
     */
    View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            //布局变化后重新摆放小窗口
            for (int i = 1; i < 10; i++) {
                AVVideoView minorView = avRootView.getViewByIndex(i);
                if (minorView == null) {
                    continue;
                }
                minorView.setPosLeft(DimenUtil.getScreenWidth(IliveMatchVideoCallActivity.this) - minorView.getWidth() - 20);
                minorView.autoLayout();
                if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                    minorView.setMirror(true);
                }
                minorView.setDragable(true);
                final int index = i;
                minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        avRootView.swapVideoView(0, index);
                        KLog.i(TAG, "index = " + index);
                        return false;
                    }
                });
            }
        }
    };

    /**
     * Posts to the UI thread because startTouchTimer's TimerTask calls it from the timer thread.
     * Hiding makes the top bar INVISIBLE and the center view, bottom bar and tips panel GONE.
     * Showing restores all but the center view.
     */
    private void isHideOtherView(final boolean isHide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide) {
                    isShowContrrlLayout = false;
                    callVideoTopView.setVisibility(View.INVISIBLE);
                    callVideoCenterView.setVisibility(View.GONE);
                    callBottomView.setVisibility(View.GONE);

                    layout_call_system_msg_tips.setVisibility(View.GONE);
                } else {
                    isShowContrrlLayout = true;
                    callVideoTopView.setVisibility(View.VISIBLE);
                    callBottomView.setVisibility(View.VISIBLE);
                    layout_call_system_msg_tips.setVisibility(View.VISIBLE);

                }
            }
        });


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN changes overlay state. Every event is then dispatched as usual below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前坐标值
            int eventX = (int) ev.getRawX();
            int eventY = (int) ev.getRawY();
            // In a call, touches are handled in this order: an open gift panel or beauty panel
            // closes when the touch is outside it and the countdown restarts; hidden controls come
            // back; shown controls hide when the touch misses both control rows.
            if (onCallEstablish) {
                //## 显示礼物view的时候，点击屏幕。礼物view消失，及控制按钮的显隐 .
                if (isShowGiftView) {

                    if (!isTouchPointInView(sendGiftView, eventX, eventY)) {
                        hideSendGiftView();
                        llControlLayout.setVisibility(View.VISIBLE);
                        isHideOtherView(false);
                        startTouchTimer();
                    }
                } else {
                    if (isShowBeauty) {
                        if (!isTouchPointInView(llBeauty, eventX, eventY)) {
                            isShowBeauty = false;
                            llBeauty.setVisibility(View.GONE);
                            llControlLayout.setVisibility(View.VISIBLE);
                            isHideOtherView(false);
                            startTouchTimer();
                        }

                    } else {
                        if (!isShowContrrlLayout) {
                            isHideOtherView(false);
                            startTouchTimer();
                        } else {
                            //## 判断是否点击按钮
                            if (!isTouchPointInView(llControlLayout, eventX, eventY) && !isTouchPointInView(llTopControlLayout, eventX, eventY)) {
                                isHideOtherView(true);
                            }
                        }
                    }

                }
            } else {
                // Before the call is established, a touch outside the beauty panel only closes it,
                // or, if it is not open, closes an open gift panel touched outside. The controls
                // are not auto-hidden.
                if (!onCallEstablish) {
                    //## 美颜或礼物view显示时，点击屏幕其他位置将其隐藏
                    if (!isTouchPointInView(llBeauty, eventX, eventY)) {
                        if (isShowBeauty) {
                            llBeauty.setVisibility(View.GONE);
                            llControlLayout.setVisibility(View.VISIBLE);
                            isShowBeauty = false;
                        } else {
                            if (isShowGiftView) {
                                if (!isTouchPointInView(sendGiftView, eventX, eventY)) {
                                    hideSendGiftView();
                                    llControlLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    }


                }
            }
            // Lets the activity know about user activity for each ACTION_DOWN.
            onUserInteraction();
        }
        // The window dispatches the event to child views first; onTouchEvent runs only when they
        // leave it unhandled.
        if (getWindow().superDispatchTouchEvent(ev)) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Checks raw screen coordinates against the view's on-screen position and measured size, edges
     * included. Example: a view at (0, 1500) measuring 1080 x 420 matches any y from 1500 to 1920.
     * A null view never matches.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] _location = new int[2];
        view.getLocationOnScreen(_location);
        int topLeftX = _location[0];
        int topLeftY = _location[1];

        int bottomRightX = topLeftX + view.getMeasuredWidth();
        int bottomRightY = topLeftY + view.getMeasuredHeight();

        if (y >= topLeftY && y <= bottomRightY && x >= topLeftX && x <= bottomRightX) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        try {
            // The volume keys change the call volume through PlayMedia. They also fall through to
            // super.onKeyDown.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                PlayMedia.setCallUpVolume(m_am);
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                PlayMedia.setCallDownVolume(m_am);

            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowGiftView) {
                    hideSendGiftView();
                }

                // Back is always consumed here, so it never reaches onBackPressed. Its only effect
                // is to close an open gift panel.
                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToolsUtil.getInstance().getDoNotDisturb(this);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Events with calltype 1 are ignored. Status 3 establishes the call and starts the 10 s
     * call-id check. Status 4 ends this screen only when its callid matches mCallId, but always
     * stops the accept timer and both main-handler loops. Status 6 shows a toast and ends the call
     * with code 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final TIMCallStateEvent event) {
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + event.status);
        KLog.i(TAG, "TIMCallStateEvent data = " + event.status+"---通话类型= "+event.calltype);
        KLog.i(TAG, "TIMCallStateEvent callScene = " + event.callScene);
        if(event.calltype == 1){
            return;
        }
        if (event.status == 3) {
            CallEstablish(event.callid);
            mMainHandler.postDelayed(mCheckCallRunable, 10000);
        } else if (event.status == 4) {
            KLog.e(TAG, "onEventBus TIMCallStateEvent");
            KLog.e(TAG, "onEventBus endResult=" + event.endResult + "---endInfo" + event.endInfo);
            KLog.e(TAG, "data.callid=" + event.callid);
            KLog.e(TAG, "this.mCallId=" + mCallId);
            if (event.callid == mCallId) {
                KLog.e(TAG, "onEventBus 2");
                onRemoteCallEnd(event.callid, event.endResult);
            }
            if (acceptMatchVideoView != null) {
                acceptMatchVideoView.stopMaxAcceptTimeer();
            }
            removeCheckCallTimer();
        } else if (event.status == 6) {
            // Ends the call through endCall, unlike status 4, so the SDK hangup runs here as well.
            ToastUtil.showShortToastCenter("对方已挂断");
            endCall(4);
            if (isCall == 1) {
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "通话接听异常挂断", "6");
            } else if (isCall == 0) {
                UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "通话接听异常挂断", "6");
            }
        }
    }

    /**
     * Re-attaches the root view and restarts the beauty preview only when UserSession's sex value
     * is "2" and match mode is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final OnAudioCallEndEvent event) {
        if (UserSession.getUserSex().equals("2") && MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
            initAVRootView(true);
        }
    }

    /**
     * Ignored once the activity is finishing or destroyed. The tips are shown, and the controls
     * stay visible five seconds longer.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final CallSystemTipsBean event) {
        WriteLogFileUtil.writeFileToSD(TAG, "callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (event != null) {
            try {
                showSystemMsgTipsView(event);
                // Locks the same monitor the timer tick uses, so the added time cannot be lost in
                // a tick that is running at the same moment.
                synchronized (this) {
                    remain_time += SCREEN_TOUCH_MAX_TIME;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final ChatMessageEvent event) {
        WriteLogFileUtil.writeFileToSD(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChatMessage chatMessage = event.getChatMessage();
        if (chatMessage == null) {
            return;
        }

        // Messages from anyone other than the current friend are ignored.
        if (!chatMessage.getSender().equals(FriendID)) {

            return;
        }

        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        int userAction = JsonParse.getUserAction(chatMessage.getDesc());
        // A user action of 1000 in the message description ends the call with code 5 and is
        // reported. Nothing else in the message is handled.
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction =  " + userAction);
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
            endCall(5);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "收到通话时长消息挂断");
            if (isCall == 1) {
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "收到通话时长消息挂断", "7");
            } else if (isCall == 0) {
                UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "收到通话时长消息挂断", "7");
            }
            return;
        }
        try {
            if (chatMessage.getType().equals(ChatMessage.MessageType.RECEIVE_TEXT)) {
                // Only received text messages whose second element is a custom element with desc
                // "1" open the dialog. Both buttons end the call, with codes 6 and 7.
                if (chatMessage.getMessage().getElementCount() > 1) {
                    KLog.d("callaudio chatMessage", "chatMessage" + chatMessage.getMessage().getElement(1));
                    if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                        TIMCustomElem timCustomElem = (TIMCustomElem) chatMessage.getMessage().getElement(1);
                        String cmd = timCustomElem.getDesc();
                        if (!StringUtil.isEmpty(cmd) && cmd.equals("1")) {
                            AlertDialog dialog = new AlertDialog(this).builder();
                            dialog.setTitle("对方暂时不方便接听~");
                            dialog.setMsg(chatMessage.getDesc());
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall(6);
                                }
                            });
                            dialog.setNegativeButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall(7);
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }
    }

    /**
     * Reads "userId" and "camera_status" from the event JSON. Only messages about the current
     * friend count. "0" sets the static closed-camera flag and shows the tips, and any other
     * value, including a missing one, clears both.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final CallVideoCamearEvent event) {
        WriteLogFileUtil.writeFileToSD(TAG, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus callVideoCamearEvent");
        try {
            String data = event.json;

            JSONObject jsonObj = new JSONObject(data);
            String camear_user_id = "";
            String camear_status = "";
            if (jsonObj.has("userId")) {
                camear_user_id = jsonObj.getString("userId");
            }
            if (jsonObj.has("camera_status")) {
                camear_status = jsonObj.getString("camera_status");
            }
            if (camear_user_id.equals(FriendID)) {
                if (camear_status.equals("0")) {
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

    /**
     * Sends the text to mHostId and rejects the call whether the send succeeds or fails, so the
     * call ends either way.
     */
    protected void SendQuickReply(String str) {
        ChatService chatService = new ChatService(mHostId, TIMConversationType.C2C);
        chatService.sendMessage(new TextMessage(str, 1), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                KLog.d(message);
                KLog.d("Matchtest", " SendQuickReply:onSuccess");
                rejectCall();
            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.d(msg);
                KLog.d("Matchtest", " SendQuickReply:onFail");
                rejectCall();
            }
        });
        KLog.d("Matchtest", " SendQuickReply:");
    }

    /**
     * calltype 1 is ignored. For type 3, the elapsed time is shown in the top bar, as H:M:S from
     * 3600000 ms on and as M:S below that; for example, 65000 ms uses ms2MS.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final CallEvent event) {
        Log.i(TAG, "CallEvent " + event.type + " callEvent time =" + event.time);
        if(event.calltype == 1){
            return;
        }
        if (event.type == 3) {
            long videoTime = event.time;
            if (videoTime >= 3600000L) {
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) videoTime);
            } else {
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) videoTime);
            }
            callVideoTopView.setCallStatus("通话时长:" + sendCustomCallRecordUtils.timeStr);
            // Only the caller is limited. With maxCallTime 300, the limit is reached at 300000 ms.
            // A non-empty scene other than the match-video scene returns without ending the call;
            // otherwise message 2 ends it and the timer stops.
            if (isCall == 1 && videoTime / 1000 >= maxCallTime) {

                if (!StringUtil.isEmpty(event.callScene) && !event.callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
                    return;
                } else {
                    KLog.i(TAG, "超过最大单次通话时长： " + videoTime);
                    mHandler.sendEmptyMessage(2);
                    CallVideoUtils.getInstance().stopCallTimer();
                }


            }

        }

    }

    /**
     * While the floating window is showing, ILVCallManager is not resumed from here. A pending
     * permission tap makes startVideoFloatService run again if the permission is now granted.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        if (!CallVideoUtils.iFrameShow) {
            ILVCallManager.getInstance().onResume();
        }
        try {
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

        super.onResume();
    }

    /**
     * Hides the gift panel at once, without animation, and clears the flag so a touch after
     * returning does not try to hide it again.
     */
    @Override
    protected void onPause() {
        KLog.i(TAG, "onPause");
        WriteLogFileUtil.writeFileToSD(TAG, "onPause");
        if (!CallVideoUtils.iFrameShow) {
            ILVCallManager.getInstance().onPause();
        }
        if (sendGiftView != null) {
            sendGiftView.setVisibility(View.GONE);
            isShowGiftView = false;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {

        Log.i(TAG, "onStop");
        WriteLogFileUtil.writeFileToSD(TAG, "onStop");
        super.onStop();
    }

    /**
     * Teardown after super.onDestroy. It unregisters the observers, receivers, sensors, timers,
     * EventBus and audio focus, unbinds the float service and restores the saved audio mode. It
     * then re-initialises the app if it is not running and posts AutoLiveTakeTwoEvent last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.i(TAG, "onDestroy");

        onDestroyRootView();
        SendKeepAliveMessage.sendKeepAliveMessage();

        removeCheckCallTimer();

        hasAccpetCall = false;

        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        ScreenManagerUtil.releaseScreenResouse();
        ILiveSDKManager.getInstance().stopSoundPool();

        EventBus.getDefault().unregister(this);
        stopTouchTimer();
        stopWaitLoginIMResultTimer();
        UnRegisterReceiver();
        try {
            if (mServiceBound) {
                unbindService(mVideoCallServiceConnection);
                mServiceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared so the proximity and touch handlers stop acting in any late callback.
        onCallEstablish = false;
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(AccelerometerListener);
            mSensorManager.unregisterListener(ProximityListener);

        }
        if (sendGiftView != null) {
            sendGiftView.setVisibility(View.GONE);
        }
        unRegisterAudioFocus();
        FloatWindowManager.getInstance().destoryDialog();
        m_am.setMode(originalMode);

        if(!AppUtil.isRuning(MiChatApplication.getContext())){
            AppUtil.reInitApp();

        }
        WriteLogFileUtil.writeMessageLogToSD(TAG, "onDestroy end");

        EventBus.getDefault().post(new AutoLiveTakeTwoEvent());


    }

    /**
     * Returns early while MiChatApplication.call_status is not 0. Otherwise it only logs.
     */
    protected void onDestroyRootView() {
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }

        KLog.d("ILVBRoom", "CALLVIDEOACTIVITY---onDestroyRootView");
    }

    /**
     * Does nothing while a call status is set. Otherwise any active camera id other than 1 is
     * treated as 0 before that camera is disabled.
     */
    protected void setUserCloseCamera() {
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }

        int activeCamera = ILiveRoomManager.getInstance().getActiveCameraId() == 1 ? 1 : 0;

        ILiveRoomManager.getInstance().enableCamera(activeCamera, false);
    }

    /**
     * Stops any running countdown first, which resets remain_time to 5. A new Timer ticks every
     * second, starting after 100 ms, so ticks at 0.1, 1.1, 2.1, 3.1 and 4.1 s bring it from 4 down
     * to 0, and the controls hide at about 4.1 s.
     */
    public synchronized void startTouchTimer() {
        stopTouchTimer();
        final Timer timer = new Timer();
        screenTouchTimer = timer;
        screenTouchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (IliveMatchVideoCallActivity.this) {
                    // A task from a timer that has already been replaced or cancelled sees a
                    // different field value and returns without counting.
                    if (screenTouchTimer != timer) {
                        return;
                    }
                    remain_time--;
                    Log.i(TAG, "屏幕触摸 = " + remain_time);
                    if (remain_time <= 0) {
                        stopTouchTimer();
                        isHideOtherView(true);
                    }
                }


            }
        }, 100, 1 * 1000);
    }

    /**
     * remain_time goes back to the full value only when a timer was running. When no timer exists,
     * a value raised by the tips event stays as it is.
     */
    public synchronized void stopTouchTimer() {
        try {
            if (screenTouchTimer != null) {
                screenTouchTimer.cancel();
                screenTouchTimer = null;
                remain_time = SCREEN_TOUCH_MAX_TIME;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Polls the IM login up to 8 times, one second apart. If login is done while ticks remain,
     * message 5 places the call with roomid. Example: login ready at the 3rd tick leaves 5, so the
     * call is placed. If login never finishes, the 8th tick reaches 0 and message 6 shows the
     * error dialog.
     */
    public void startWaitLoginIMResultTimer(final int roomid) {

        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                // The counter is changed on the timer thread. UI work goes through mHandler
                // messages.
                waitLoginIMTimeout--;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginIMTimeout > 0 && MiChatApplication.isLoginOk) {

                    final Message hideMessage = new Message();
                    hideMessage.what = 5;
                    hideMessage.obj = roomid;
                    mHandler.sendMessage(hideMessage);
                    stopWaitLoginIMResultTimer();
                }
                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();
                    final Message hideMessage1 = new Message();
                    hideMessage1.what = 6;
                    mHandler.sendMessage(hideMessage1);
                }


            }
        }, 100, 1 * 1000);
    }

    /**
     * Its single button dismisses the dialog, ends the call with code 8 and reports a login
     * failure. The dialog is not shown when the activity is finishing or destroyed.
     */
    void callErrorTips(Context context, String title, String msg) {
        CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, msg,
                new CustomOnlyButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        endCall(8);
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "主叫未登录问题挂断");
                        if (isCall == 1) {
                            UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                        } else if (isCall == 0) {
                            UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                        }
                    }
                }).setTitle(title).setSubTitle(msg);
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    public void stopWaitLoginIMResultTimer() {
        try {
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();
                // Resets the counter only when a timer existed, so the next wait starts again from
                // 8 ticks.
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super. The activity stays until the end-of-call event finishes it.
     */
    @Override
    public void onBackPressed() {
        ILiveSDKManager.getInstance().endCall(mCallId);
    }

    /**
     * Sends a custom message to the friend with this user's id and the camera state, "0" or "1".
     * Success and failure are only logged.
     */
    void sendCamearCloseMsg(final String camear) {
        try {
            CallVideoCamera callVideoCamera = new CallVideoCamera(UserSession.getUserid(), camear);
            CustomMessage customMessage = new CustomMessage(callVideoCamera);
            new ChatService(FriendID, TIMConversationType.C2C).sendMessage(customMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage chatMessage) {
                    Log.i(TAG, "sendCamearCloseMsg onSuccess   " + camear);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    Log.i(TAG, "sendCamearCloseMsg onFail   " + camear);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler bound to the looper of the thread that creates the activity. Timer threads and the
     * Accept action post numbered messages here: 2, 5, 6 and 7.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                //超过最大通话时长
                case 2:
                    endCall(1);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "超过最大时间挂断");
                    if (isCall == 1) {
                        UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "超过最大时间挂断", "5");
                    } else if (isCall == 0) {
                        UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "超过最大时间挂断", "5");
                    }
                    break;
                //IM 登录成功后发起呼叫
                case 5:
                    if (message != null) {
                        // obj carries the room id that startWaitLoginIMResultTimer stored as a
                        // boxed int.
                        int callRoomId = (int) message.obj;
                        sendCall(callRoomId);
                    } else {
                        sendCall(0);
                    }
                    break;
                //等待 IM 登录超时
                case 6:
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(IliveMatchVideoCallActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;
                //直播连线中接听
                case 7:
                    acceptCallInLiving();
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    };

    /**
     * Shows a one-button notice, and nothing when the text is empty.
     */
    public void showServerHintDialog(String msg) {

        if (StringUtil.isEmpty(msg)) return;

        final AlertDialog alertDialog = new AlertDialog(IliveMatchVideoCallActivity.this).builder();
        alertDialog.setTitle("提示");
        alertDialog.setMsg(msg);
        alertDialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Acts only when the server's callid is non-zero and equals mCallId, and its userid equals the
     * current friend. Action 1 shows the video again and cancels the countdown. Actions 2 and 3
     * hide the video, start the countdown from the server's time and show its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnAndOffCameraEvent event) {
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " hostExceptionOfflineEvent");
        if (event == null) {
            return;
        }
        try {
            String onAndOffCameraEntity = event.getOnAndOffInfo();
            Gson gson = new Gson();
            OnAndOffCameraEntity entity = gson.fromJson(onAndOffCameraEntity, OnAndOffCameraEntity.class);


            //服务器下发的callId
            int callId = entity.getCallid();
            //服务器下发的userid
            String userid = entity.getUserid();
            KLog.d("涉黄提示", " mCallId= " + mCallId + "服务器下发callid=" + callId);
            KLog.d("涉黄提示", " FriendID= " + FriendID + "服务器下发userid=" + userid);

            if (callId == 0 || callId != mCallId) {
                return;
            }

            if (StringUtil.isEmpty(userid) || !userid.equals(FriendID)) {
                return;
            }

            if (entity.getAction() == 1) {
                KLog.d("涉黄提示", " 服务器打开摄像头");
                serverHintTime = 0;
                avRootView.setVisibility(View.VISIBLE);
                tvServerhint.setVisibility(View.GONE);
                mMainHandler.removeCallbacks(serverHintRunable);

            } else if (entity.getAction() == 2) {
                KLog.d("涉黄提示", " 服务器关闭摄像头  开始计时");
                avRootView.setVisibility(View.GONE);
                serverHintTime = entity.getTime();
                // A delay of 0 queues the first countdown step at once, after the current event.
                mMainHandler.postDelayed(serverHintRunable, 0);
                showServerHintDialog(entity.getText());

            } else if (entity.getAction() == 3) {
                avRootView.setVisibility(View.GONE);
                serverHintTime = entity.getTime();
                mMainHandler.postDelayed(serverHintRunable, 0);
                showServerHintDialog(entity.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down before it checks. With time 3, the runs show 2, then 1, and the third run
     * restores the video. A time of 1 or less restores the video on the first run, so the text
     * always starts one below the server's value.
     */
    private Runnable serverHintRunable = new Runnable() {
        @Override
        public void run() {
            KLog.d("涉黄提示", " 倒计时= " + serverHintTime);
            serverHintTime--;

            if (serverHintTime <= 0) {
                serverHintTime = 0;
                mMainHandler.removeCallbacks(serverHintRunable);
                avRootView.setVisibility(View.VISIBLE);
                tvServerhint.setVisibility(View.GONE);
            } else {
                KLog.d("涉黄提示", " 倒计时继续");
                mMainHandler.postDelayed(this, 1000);
                tvServerhint.setVisibility(View.VISIBLE);
                tvServerhint.setText("黑屏处罚时间" + serverHintTime + "秒 ");
            }
        }
    };


}
