/*
 * Runs the video call screen for both sides of a call. It also runs an invite flow, where an
 * invited user first previews the inviter and then turns the invite into a real outgoing call.
 * Setup happens in beforeCreate and initView: audio mode, sensors, receivers, views, beauty
 * rendering and permissions. After that, initRealCall or the accept button hands the call to
 * ILiveSDKManager. Call progress comes back through EventBus events and a main-thread Handler,
 * which switch layouts, start timers and end the call. Flags such as onCallEstablish, isCall and
 * callScene are shared by touch handling, timers and event handlers, and the exit paths end in
 * stopCameraAndFinish.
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
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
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
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.InviteCallVideoUtils;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OnAndOffCameraEntity;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.OnAndOffCameraEvent;
import com.mm.michat.call.event.OnNewCallInComing;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.chat.event.CallVideoCamearEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.FloatPerssionClick;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.event.LiveAcceptCallEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.FastFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AudienceTakeTwoPlayEvent;
import com.mm.michat.liveroom.event.AutoLiveTakeTwoEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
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
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.GSYVideoType;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.mm.michat.zego.dialog.GoLuckDialog;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements HeadsetCallback so that HeadsetReceiver can report plug changes through setMode.
 */
public class CallVideoActivity extends CallBaseActivity  implements HeadsetCallback {
    private static final String TAG = "CallVideoActivity";
    /**
     * Static, and assigned in initAudioManager. It is used for speaker routing, volume keys and
     * restoring originalMode in onDestroy.
     */
    public static AudioManager m_am;
    private SensorManager mSensorManager;
    private Sensor AccelerometerSensor;
    private Sensor ProximitySensor;

    private TextView txt_dst_camear_status_tips;

    private AVRootView avRootView;
    private ImageView ivBgView;
    private ShanaiShortVideoView videoView;
    private CallVideoTopView callVideoTopView;
    private CallAudioCenterView callVideoCenterView;
    private CallBottomView callBottomView;

    private LinearLayout llBeauty; //美颜
    private LinearLayout llControlLayout; //主叫接听之前控制
    private MyBeautyControlView mBeautyControlView;
    private boolean isShowBeauty = false;
    private FURenderer mFURenderer;
    private HandlerThread mGLThread;
    private Handler mGLHandler;

    private SendCallCustomParam sendCallCustomParam;
    private boolean isShowContrrlLayout = true; //默认所有的按钮View显示

    /**
     * Set once the invited user accepts and the pre-call check succeeds. It makes
     * initCallVideoView fall through to the caller layout and stops OnNewCallInComing from closing
     * the screen.
     */
    boolean agreeSimulater = false;
    /**
     * True from showInCallView or CallEstablish until onDestroy. It gates the proximity sensor,
     * the minimize button and the speaker mode calls, and it picks the branch that
     * dispatchTouchEvent takes.
     */
    boolean onCallEstablish = false; //控制遮罩层和接听、取消按钮界面的显示
    private RelativeLayout llTopControlLayout; //顶部

    private GiftsListsInfo giftsListInfo;
    private AnimatorSet showGiftAnimationSet;
    private AnimatorSet goneGiftAnimationSet;

    /**
     * Limits the bad frame size report in initLocalCameraPreview to one per activity instance.
     */
    boolean isUploadUmeng = false;

    /**
     * These three codes are only checked in onRequestPermissionsResult. The EasyPermissions chain
     * uses the RC_RECORD_* codes instead.
     */
    private final int REQUEST_AUDIO_PERMISSIONS = 3;
    private final int REQUEST_VIDEO_PERMISSIONS = 4;
    private final int REQUEST_VIDEOANDAUDIO_PERMISSIONS = 5;
    /**
     * Tracks the user's own camera toggle made with the CloseCamear control.
     */
    private boolean userCloseCamera = false;
    /**
     * Holds an empty string rather than null after getIntentData, so the equals calls on it need
     * no null check. isLiveMode can overwrite it from the call JSON.
     */
    private String callScene = "";
    /**
     * Limit in seconds, compared against callLong/1000 in the CallEvent handler. It comes from the
     * intent or from the pre-call check result in startSimulateRealCall.
     */
    int maxCallTime;
    /**
     * Audio mode in force before this screen switched to communication mode; onDestroy restores
     * it.
     */
    int originalMode = 0;
    /**
     * Inviter details for the simulated scene. Its callid is passed on when the real call is
     * placed, and it is used for every invite feedback report.
     */
    InviteCalledUserInfo inviteCalledUserInfo = null;


    /**
     * Feeds device orientation to the beauty renderer in steps of 90 degrees. When neither x nor y
     * exceeds 3 in magnitude, as with a device lying nearly flat, the last orientation stays in
     * place. The larger axis decides: x=5, y=2 gives 0; x=-5, y=2 gives 180; x=1, y=-6 gives 270.
     */
    private SensorEventListener AccelerometerListener = new SensorEventListener() {
        //触发操作
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                if (Math.abs(x) > 3 || Math.abs(y) > 3 ) {
                    int orientation = 0;
                    if(Math.abs(x) > Math.abs(y)){
                        orientation = x > 0 ? 0 : 180;
                        if(mFURenderer != null){
                            mFURenderer.onDeviceOrientationChanged(orientation);
                        }
                    }else{
                        orientation = y > 0 ? 90 : 270;
                        if(mFURenderer != null){
                            mFURenderer.onDeviceOrientationChanged(orientation);
                        }
                    }
                }

            }
        }

        //精度发生变化
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * Blanks the screen when something is near the sensor, but only once the call is established.
     * The ringing and dialing screens are therefore never turned off by it.
     */
    private SensorEventListener ProximityListener = new SensorEventListener() {
        //触发操作
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                if (!onCallEstablish){
                    return;
                }
                float distance =  sensorEvent.values[0];
                KLog.d("PROXIMITYTEST", "距离变化"+distance);
                // A reading of 1.0 or more counts as far and restores the screen at the current
                // system brightness; anything below counts as near.
                if (distance >= 1.0) {
                    ScreenManagerUtil.turnOnScreen(CallVideoActivity.this,getCurLuminance());
                    Log.i(TAG, "onSensorChanged  leave");
                } else {
                    ScreenManagerUtil.turnOffScreen(CallVideoActivity.this);
                    Log.i(TAG, "onSensorChanged  into");
                }

            }

        }

        //精度发生变化
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KLog.e("ILiveSDKManager","video  onCreate   start ok");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        KLog.e("ILiveSDKManager","video  onCreate   start end");


    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before the base step runs, because Android
        // requires requestWindowFeature before any content is set. After that, the screen is
        // woken, unlocked at the current brightness, and receivers, audio mode, sensors and audio
        // focus are set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenManagerUtil.showWindow(this);
        //注册亮度观察者
        this.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                true, mBrightnessObserver);
        currluminance = getCurLuminance();
        ScreenManagerUtil.turnOnScreen(this,currluminance);
        ScreenManagerUtil.unlockScreen();
        registerReceiver();
        initAudioManager();
        initSensorManage();
        // 获取焦点
        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        AudioFocusHelper.getInstance().startFocus(2);
    }
    /**
     * Cancels both pending main-handler runnables and drops the references. It runs when the end
     * of the call is reported and in onDestroy.
     */
    private void removeCheckCallTimer(){
        if (mCheckCallRunable !=null){
            mMainHandler.removeCallbacks(mCheckCallRunable);
            mCheckCallRunable = null;
        }
        if (serverHintRunable !=null){
            mMainHandler.removeCallbacks(serverHintRunable);
            serverHintRunable = null;
        }

    }

    /**
     * Main-looper handler shared by the duplicate-call check and the penalty countdown.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 10 seconds, starting 10 seconds after the call is established, until
     * checkCallidSame reports a match and ends the call.
     */
    private Runnable mCheckCallRunable = new Runnable() {
        @Override
        public void run() {
            if (checkCallidSame()){
                mMainHandler.removeCallbacks(mCheckCallRunable);
            }else{
                mMainHandler.postDelayed(this,10000);
            }
        }};

    /**
     * Looks up mCallId in the application's endMap. If an entry exists and its Sender equals
     * FriendID, the call is ended and reported by role, and true is returned. With no entry or
     * another sender it returns false, which keeps the poll going.
     */
    public boolean checkCallidSame(){
        if (MiChatApplication.getContext().endMap.get(mCallId) != null &&  MiChatApplication.getContext().endMap.get(mCallId).Sender.equals(FriendID)){
            endCall();
            WriteLogFileUtil.writeMessageLogToSD(TAG,"相同的话单ID挂断");
            if (isCall == 1){
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID, String.valueOf(mCallId),"相同的话单ID挂断","5");
            } else if (isCall == 0){
                UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(), String.valueOf(mCallId),"相同的话单ID挂断","5");
            }
            return true;
        }
        return false;
    }
    /**
     * Only logs focus changes; audio is neither paused nor lowered here.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN://获得焦点
                    KLog.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS://失去焦点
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
     * Registers the headset plug receiver, which calls back into setMode, and a receiver for the
     * app's "callStateAction131" broadcast. UnRegisterReceiver removes both from onDestroy.
     */
    void registerReceiver() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
        messageChangeReceiver = new MessageChangeReceiver();
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("callStateAction131");
        registerReceiver(messageChangeReceiver, messageFilter);
    }

    void UnRegisterReceiver() {

        // Exceptions are swallowed so that onDestroy can go on with its cleanup even if
        // unregistering throws.
        try {
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
            if (messageChangeReceiver != null) {
                unregisterReceiver(messageChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the broadcast's userId equals mHostId, the call is rejected, the call timer is stopped
     * and the screen closes. Other or missing user ids are only logged.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            String callId = intent.getStringExtra("callId");
            if (userId != null) {
                if (userId.equals(mHostId)) {
                    WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver mHostId = " + mHostId);
                    ILiveSDKManager.getInstance().rejectCall(mCallId);
                    CallVideoUtils.getInstance().stopCallTimer();
                    stopCameraAndFinish();

                }
            }
            Log.i(TAG, "onReceive boardcast");
        }

    }

    /**
     * Built at field initialisation with a Handler on the activity's thread, so onChange runs
     * there. It re-reads the brightness after any system change and applies it again.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            KLog.d("mBrightnessObserver"+selfChange);
            CallVideoActivity.this.currluminance = getCurLuminance();
            ScreenManagerUtil.turnOnScreen(CallVideoActivity.this,currluminance);
        }
    };

    /**
     * Headset callback. A value of 1 routes audio to the earpiece and shows the normal speaker
     * icon; any other value routes to the loudspeaker with the selected icon. The value is also
     * kept in isHeadset.
     */
    @Override
    public void setMode(int isheadset) {
        Log.i(TAG, "callback = " + isheadset);
        isHeadset = isheadset;

        if (isHeadset == 1) {
            callControl.changeSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false,onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            callControl.changeSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true,onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    /**
     * Saves the current mode, then puts audio into communication mode (MODE_IN_CALL below API 11).
     * The volume keys are bound to the voice call stream.
     */
    private void initAudioManager() {
        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalMode  =  m_am.getMode();
        KLog.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" +  m_am.getMode());
        if(android.os.Build.VERSION.SDK_INT >=11 ){
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }else{
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Registers the accelerometer and proximity listeners at normal rate. Exceptions are caught so
     * a device without a sensor still gets its screen; onDestroy removes the listeners.
     */
    void initSensorManage() {
        try {
             mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
             AccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(AccelerometerListener, AccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

            ProximitySensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(ProximityListener, ProximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads call parameters after the base class has read its own. Defaults are CallType 2, isCall
     * -1 and maxCallTime MiChatActivity.MAX_CALL_TIME, and a missing callScene becomes an empty
     * string. With isCall at -1, nomalCallSceneVideoView changes no view.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        inviteCalledUserInfo = intent.getParcelableExtra("InviteCalledUserInfo");
        mCallType = intent.getIntExtra("CallType", 2);
        isCall = intent.getIntExtra("isCall", -1);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
        callScene = intent.getStringExtra("callScene");
        if (StringUtil.isEmpty(callScene)){
            callScene = "";
        }
        calledTips = intent.getStringExtra("calledTips");

        callPrice = intent.getStringExtra("callPrice");
        callFrom = intent.getStringExtra("callFrom");
        // Publishes role and peer into CallVideoUtils statics. startSimulateRealCall later reads
        // the peer back as friendUserId.
        CallVideoUtils.isCall = isCall;
        CallVideoUtils.friendUserId = FriendID;
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
        KLog.d("getIntentData--AcceptUserInfo" + AcceptUserInfo);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * On return to the foreground, the floating video service is unbound if it was bound, and the
     * video root view is bound to the room again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.i(TAG, "onRestart");
        try{
            if(mServiceBound) {
                unbindService(mVideoCallServiceConnection);
                mServiceBound = false;
            }
            initAVRootView(false);
        }catch (Exception e){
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
     * Builds the screen in a fixed order. The gift panel views come before loadGiftData fills
     * them, and CallControl is created before it is handed to the widgets. initCallUserInfo runs
     * before initCallVideoView because it sets callScene and sendCallCustomParam. Any exception is
     * logged, and the screen stays as far as it got.
     */
    @Override
    protected void initView() {
        super.initView();
        KLog.d("initView");
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_VIDEOCHAT);
        txt_dst_camear_status_tips = (TextView)findViewById(R.id.txt_dst_camear_status_tips);

        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        videoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);
        callVideoTopView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
        callVideoCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        callBottomView = (CallBottomView) findViewById(R.id.callBottomView);

        llBeauty = (LinearLayout) callBottomView.findViewById(R.id.ll_beautifuldetail);
        llControlLayout = (LinearLayout) callBottomView.findViewById(R.id.ll_control_layout); //主叫接听之前的控制

        llTopControlLayout = (RelativeLayout) callVideoTopView.findViewById(R.id.ll_call_layout);
        tvServerhint = (TextView) findViewById(R.id.tv_serverhint);
        try {
            initSendGiftView();
            loadGiftData();
            callControl = new CallControl(avRootView);
            initCallUserInfo();
            initAVRootView(false);
            initBeautyView();
            initSystemMsgTipsView();
            callBottomView.setCallControl(callControl);
            callVideoTopView.setCallControl(callControl);
            callBottomView.callAcceptView.setCallControl(callControl);
            callBottomView.setOnControlListener(onControlListener);
            callVideoTopView.setOnControlListener(onControlListener);
            initHeadsetMode();
            initCallVideoView();
            // The invite scene skips this. Its permission chain starts from the SimulaterAccept
            // control instead.
            if (!callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                normalModeReqPermission();
            }
            KLog.e("ILiveSDKManager","video activity start ok");

        }catch (Exception e){
            KLog.e("ILiveSDKManager","initview error "+e.getMessage());
        }

    }


    /**
     * Checks the microphone first, then the camera, and accepts the invite only when both are
     * held. Otherwise it requests the missing one with the *_INVITE codes, so onPermissionsGranted
     * and onPermissionsDenied continue the same chain.
     */
    private void inviteModeReqPermission(){
        if (EasyPermissions.hasPermissions(this, audioPerms)){
            if (EasyPermissions.hasPermissions(this, cameraPerms)){
                acceptSimulateCall();
            }else{
                EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限",RC_RECORD_CAMREA_INVITE, cameraPerms);
            }
        }else{
            EasyPermissions.requestPermissions(this, "视频通话需要麦克风权限",RC_RECORD_AUDIO_INVITE, audioPerms);
        }
    }
    /**
     * 未接通 正常的我方呼叫  主动 被动接听 ，邀请
     */
    private void normalModeReqPermission(){

        // Same chain as inviteModeReqPermission, but success places the real call, and the
        // requests use RC_RECORD_AUDIO and RC_RECORD_CAMREA.
        if (EasyPermissions.hasPermissions(this, audioPerms)){
            KLog.d("PERMISSIONTEST", "有语音权限");
            if (EasyPermissions.hasPermissions(this, cameraPerms)){
                KLog.d("PERMISSIONTEST", "有视频权限");
              initRealCall(false);
            }else{
                KLog.d("PERMISSIONTEST", "没有视频权限，去申请");
                EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限",RC_RECORD_CAMREA, cameraPerms);
            }
        }else {
            KLog.d("PERMISSIONTEST", "没有语音权限，去申请");
            EasyPermissions.requestPermissions(this, "视频通话需要麦克风权限",RC_RECORD_AUDIO, audioPerms);
    }
}

    private void initRealCall(boolean form_pase){
        // Places the call at once if the IM login has finished; otherwise
        // startWaitLoginIMResultTimer waits for it. In the invite scene the inviter's callid is
        // passed through as the form value; otherwise 0 is passed.
        if (MiChatApplication.isLoginOk){
            if (!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                sendCall(inviteCalledUserInfo.callid);
            }else {
                sendCall(0);
            }
        }else{
            if (!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                startWaitLoginIMResultTimer(inviteCalledUserInfo.callid);
            }else {
                startWaitLoginIMResultTimer(0);
            }
        }
    }

    private void initCallVideoView() {
        // Shows the invite preview only while the user in the simulated scene has isCall 1 and has
        // not accepted yet; every other case uses nomalCallSceneVideoView. Accepting and
        // onNewIntent call this again, so each branch sets the visibility of every view itself.
        if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
            if (!agreeSimulater && isCall == 1){
                KLog.d("CallBottomView", "邀请呼叫模式 被叫方男方 被叫拉起页面");
                ivBgView.setVisibility(View.VISIBLE);
                callVideoTopView.setVisibility(View.VISIBLE);
                callVideoTopView.showNormalCallModeView();
                callVideoTopView.setCallStatus("邀请您进行视频呼叫...");
                callVideoTopView.setCamearImageVisiable(false);
                callVideoCenterView.setVisibility(View.INVISIBLE);
                callBottomView.setVisibility(View.VISIBLE);
                callBottomView.showInviteCalledView();
                callBottomView.hideCloseCamera();
                if (inviteCalledUserInfo != null){
                    KLog.d("邀请呼叫主叫资料"+inviteCalledUserInfo.toString());
                    // Marks an invite as pending, which lets OnNewCallInComing close this preview
                    // when a real call arrives.
                    InviteCallVideoUtils.getInstance().setReceiveInveitCall(true,1);
                    // Starts the 45 second countdown that ends by posting message 8 to mHandler.
                    startInviteCallTimer();
                    if (!StringUtil.isEmpty(inviteCalledUserInfo.call_tips)){
                        callBottomView.setInviteCalledTips(inviteCalledUserInfo.getCall_tips());
                    }
                    if (!StringUtil.isEmpty(inviteCalledUserInfo.getTalent_video_url())){
                        shortVideoPlayerManager =ShortVideoPlayerManager.getCustomManager("callvideo");
                        playVideo(inviteCalledUserInfo.getTalent_video_url());
                    }else{
                        videoView.setVisibility(View.GONE);
                    }
                    if (inviteCalledUserInfo != null && callVideoTopView !=null){
                        callVideoTopView.bindData(inviteCalledUserInfo);
                    }
                    if (!StringUtil.isEmpty(inviteCalledUserInfo.getHeadUrl())){
                        // The background is the inviter's avatar, blurred with radius 8 and
                        // sampling 3.
                        Glide.with(this)
                                .load(inviteCalledUserInfo.getHeadUrl())
                                .dontAnimate()
                                .bitmapTransform(new BlurTransformation(this,8,3))
                                .into(ivBgView);


                    }

                    KLog.d("邀请呼叫主叫资料 结束");
                }else{
                    // Without inviter details the preview cannot be built, so the screen shows a
                    // toast and closes.
                    KLog.d("邀请呼叫主叫资料为空 退出页面");
                    ToastUtil.showShortToastCenter("邀请呼叫异常-1");
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "邀请呼叫主叫资料为空，退出页面" );
                    stopCameraAndFinish();
                }
            }else {
                nomalCallSceneVideoView();
            }
        }else{
            nomalCallSceneVideoView();
        }

    }

    public void nomalCallSceneVideoView(){
        // isCall 1 shows the dialing layout with camera switch and close-camera buttons. isCall 0
        // shows the incoming layout over a blurred avatar, with caller text and price. Any other
        // value leaves every view unchanged.
        if (isCall == 1){
            KLog.d("CallBottomView", "正常呼叫模式 主叫 拉起页面");
            ivBgView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            callVideoTopView.setVisibility(View.VISIBLE);
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.showChangeCamera();
            callVideoTopView.setCallStatus("正在接通中，请耐心等待...");
            if (sendCallCustomParam != null && callVideoTopView != null){
                callVideoTopView.bindData(sendCallCustomParam);
            }
            callVideoCenterView.setVisibility(View.INVISIBLE);
            callBottomView.setVisibility(View.VISIBLE);
            callBottomView.showCallingView();
            callBottomView.SetCallType(1);
            callBottomView.showCloseCamera(); //主叫显示关闭摄像头，其它时候一直隐藏

        }else if (isCall == 0){
            KLog.d("CallBottomView", "正常呼叫模式 被叫方 被叫拉起页面");
            ivBgView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            callVideoTopView.setVisibility(View.GONE);
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.setCallStatus("对方正视频呼叫您...");
            callVideoCenterView.setVisibility(View.VISIBLE);
            callBottomView.setVisibility(View.VISIBLE);
            callBottomView.showAcceptingView();
            callBottomView.SetCallType(2);

            callBottomView.hideCloseCamera(); //被叫隐藏关闭摄像头

            // callFrom and callPrice may carry HTML, so they go through Html.fromHtml. Empty
            // values fall back to a default line and a blank price.
            if (!StringUtil.isEmpty(callFrom)){
                callVideoCenterView.setCallStatus(Html.fromHtml(callFrom));
            }else{
                callVideoCenterView.setCallStatus("正在邀请您进行视频聊天~");
            }
            if (!StringUtil.isEmpty(callPrice)){
                callVideoCenterView.setCallPrice(Html.fromHtml(callPrice));
            }else{
                callVideoCenterView.setCallPrice("");
            }
            // These tips come from the call JSON parsed in getCallInfo, not from the calledTips
            // intent extra.
            if (!StringUtil.isEmpty(getJsoncalledTips)){
                callVideoCenterView.setCallTips(getJsoncalledTips);
            }else{
                callVideoCenterView.setCallTips("");
            }
            if (sendCallCustomParam != null && callVideoCenterView !=null){
                callVideoCenterView.bindData(sendCallCustomParam);
            }
            // Closes the beauty panel if it was left open before this layout was shown.
            if (isShowBeauty){
                llBeauty.setVisibility(View.GONE);
                isShowBeauty = false;
            }
            // A failed avatar load falls back to login_bg2. With no avatar at all, the same
            // drawable is blurred directly.
            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)){
                Glide.with(this)
                        .load(sendCallCustomParam.headpho)
                        .error(R.drawable.login_bg2)
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(this,8,3))
                        .into(ivBgView);
            }else{
                Glide.with(this)
                        .load(R.drawable.login_bg2)
                        .dontAnimate()
                        .bitmapTransform(new BlurTransformation(this,8,3))
                        .into(ivBgView);
            }


        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        KLog.d("PERMISSIONTEST", "requestCode"+requestCode);
        // Continues the permission chain. Granting audio asks for the camera unless it is already
        // held, and granting the camera proceeds. Normal codes end in initRealCall; invite codes
        // end in acceptSimulateCall.
        switch(requestCode){
            case RC_RECORD_AUDIO:
                KLog.d("PERMISSIONTEST", "拿到录音权限");
                if (EasyPermissions.hasPermissions(this, cameraPerms)){
                    KLog.d("PERMISSIONTEST", "有视频权限 继续呼叫");
                    initRealCall(false);
                }else{
                    KLog.d("PERMISSIONTEST", "没有视频权限，去申请");
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限",RC_RECORD_CAMREA, cameraPerms);
                }
                break;
            case RC_RECORD_CAMREA:
                KLog.d("PERMISSIONTEST", "拿到摄像头权限");
                initRealCall(false);
                break;
            case RC_RECORD_AUDIO_INVITE:
                KLog.d("PERMISSIONTEST", "拿到录音权限");
                if (EasyPermissions.hasPermissions(this, cameraPerms)){
                    KLog.d("PERMISSIONTEST", "有视频权限 继续呼叫");
                    acceptSimulateCall();
                }else{
                    KLog.d("PERMISSIONTEST", "没有视频权限，去申请");
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限",RC_RECORD_CAMREA_INVITE, cameraPerms);
                }
                break;
            case RC_RECORD_CAMREA_INVITE:
                acceptSimulateCall();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // A refused microphone always shows the settings dialog. A refused camera shows the dialog
        // only when getUserSex() returns "2". Any other value goes on with the call or the invite
        // acceptance without camera permission.
        switch(requestCode){
            case RC_RECORD_AUDIO:
                KLog.d("PERMISSIONTEST", "拒接录音权限");
                if (UserSession.getUserSex().equals("2")){
                    KLog.d("PERMISSIONTEST", "女 拒接录音权限 弹窗提示");
                    showAudioPermission();
                }else{
                    KLog.d("PERMISSIONTEST", "男 拒接录音权限 弹窗提示");
                    showAudioPermission();
                }
                break;
            case RC_RECORD_CAMREA:
                KLog.d("PERMISSIONTEST", "拒接摄像头权限");
                if (UserSession.getUserSex().equals("2")){
                    KLog.d("PERMISSIONTEST", "女 拒接摄像头权限 弹窗提示");
                    showVideoPermission();
                }else{
                    KLog.d("PERMISSIONTEST", "男 有麦克风就可呼叫");
                    initRealCall(false);
                }

                break;
            case RC_RECORD_AUDIO_INVITE:
                showAudioPermission();
                break;
            case RC_RECORD_CAMREA_INVITE:
                if (UserSession.getUserSex().equals("2")){
                    KLog.d("PERMISSIONTEST", "女 拒接摄像头权限 弹窗提示");
                    showVideoPermission();
                }else{
                    KLog.d("PERMISSIONTEST", "男 有麦克风就可呼叫");
                    acceptSimulateCall();
                }
                break;
            default:
                break;
        }
    }

    public void initHeadsetMode() {
        // Sets the starting route from the wired headset state. Without a headset the loudspeaker
        // is used and isHeadset becomes 1; with one, the earpiece is used and isHeadset becomes 0.
        // Later plug events arrive through setMode.
        if (!m_am.isWiredHeadsetOn()) {
            callControl.changeSpeaker(true);
            isHeadset = 1;
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true,onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            isHeadset = 0;
            callControl.changeSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false,onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);


        }
    }

    void initAVRootView(boolean needInitBeauty) {
        KLog.d("initAVRootView");

        // If the room already renders into this same avRootView, the camera is re-enabled (camera
        // 0 when getActiveCameraId returns -1). With needInitBeauty, the view is also cleared and
        // laid out again, and the preview hook is registered anew. Otherwise the view is set for a
        // full-screen local image without auto rotation and handed to initAvRootView first. Both
        // paths end with onResume on the room manager.
        if (ILiveRoomManager.getInstance().getRoomView() != null && avRootView == ILiveRoomManager.getInstance().getRoomView() ) {
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1){
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }
            if(needInitBeauty){
                KLog.d("needInitBeauty");

                avRootView.clearUserView(true);
                avRootView.layoutVideo(true);
                initLocalCameraPreview();
            }
            ILiveRoomManager.getInstance().onResume();

        } else {
            if (avRootView == null) {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }

            KLog.d("setAutoOrientation");
            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);
            avRootView.clearUserView(true);
            avRootView.layoutVideo(true);

            ILiveRoomManager.getInstance().initAvRootView(avRootView);

            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1){
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }

            ILiveRoomManager.getInstance().onResume();
        }
    }

    private void initBeautyView() {
        KLog.d("initBeautyView");

        //初始化 相关控件 数据
        mFURenderer = FURenderer.getInstance(this);
        mFURenderer.setUserScene("CallVideoActivity");
        mFURenderer.setmInputTextureType(0);  //前置Camera纹理数据生产格式
        mFURenderer.setmCameraFacing(1);   //初始化的时候默认为前置摄像头
        mFURenderer.setmStickerModule(new StickerModule());
        mFURenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(0)); //图像旋转角度

        //取得布局中的美颜View
        mBeautyControlView = callBottomView.mybeautyview;
        mBeautyControlView.setFaceBeautyManager(mFURenderer);

        //初始化数据处理Handler
        mGLThread = new HandlerThread(TAG + "_gl");
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper());
        //初始化，通知SDK准备接受美颜化每一帧数据
        initLocalCameraPreview();

    }
    /**
     * Both receivers are kept as fields so that UnRegisterReceiver can remove them.
     */
    private HeadsetReceiver headsetReceiver;
    MessageChangeReceiver messageChangeReceiver;

    /**
     * 本地摄像头预览帧交给美颜处理
     */
    private void initLocalCameraPreview() {
        // Does nothing while the SDK has no video controller. Otherwise, surface creation is
        // queued on the GL thread, and a preview listener hands each local camera frame to the
        // renderer.
        try {
            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                KLog.e("initLocalCameraPreview");
                mGLHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mFURenderer != null) {
                                    mFURenderer.onSurfaceCreated("ilive");
                                }
                            }
                        });

                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(final AVVideoCtrl.VideoFrame videoFrame) {

                        if (mFURenderer != null) {
                            // On every frame the renderer receives 1 minus the room's current
                            // camera id, so id 0 arrives as 1 and id 1 as 0. A camera switch is
                            // therefore picked up on the next frame.
                            int currId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            mFURenderer.onCameraChanged(currId, CameraUtils.getCameraOrientation(currId)); //切换前后摄像头
                            if(videoFrame!=null){
                                // Only frames of exactly width*height*1.5 bytes are drawn; a
                                // 640x480 frame must hold 460800 bytes. The first mismatch per
                                // screen is reported with its sizes, while a null frame is
                                // reported every time.
                                int len = (int)(videoFrame.width*videoFrame.height*1.5);
                                if(videoFrame.data.length == len){
                                    mFURenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);
                                }else if(!isUploadUmeng){
                                    String crashMsg = "data len =" + videoFrame.data.length + " w =" + videoFrame.width + " h =" + videoFrame.height;
                                    UmengUtils.getInstance().umeng_faceunity_crash("suixinbo", crashMsg);
                                    isUploadUmeng = true;
                                }
                            }else{
                                UmengUtils.getInstance().umeng_faceunity_crash("suixinbo","videoFrame = null");
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("CallVideoActivity", "error" + e.getMessage());
            KLog.e(e.getMessage());
        }
    }

    private void initCallUserInfo() {
        // Parses the caller description (MakeUserInfo), or the callee one (AcceptUserInfo) when
        // that is empty, into sendCallCustomParam. isLiveMode and getCallInfo read the same JSON
        // for scene and display texts, and the callee path also queries the peer's stored profile.
        // A parse failure leaves sendCallCustomParam null, which the layout code checks before
        // binding.
        try {
            Gson gson = new Gson();
            if (!StringUtil.isEmpty(MakeUserInfo)) {
                sendCallCustomParam = gson.fromJson(MakeUserInfo, SendCallCustomParam.class);
                isLiveMode = isLiveMode(MakeUserInfo);
                getCallInfo(MakeUserInfo);
            } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                isLiveMode = isLiveMode(AcceptUserInfo);
                getCallInfo(AcceptUserInfo);
                OtherUserInfoDB.queryOtherUserInfo(FriendID);
            }
        } catch (Exception e) {
            sendCallCustomParam = null;
        }
    }

    private void acceptSimulateCall() {
        // Needs inviteCalledUserInfo to be non-null; the SimulaterAccept control checks this
        // before starting the permission chain.
        startSimulateRealCall(inviteCalledUserInfo.callid);
    }

    void startSimulateRealCall(int callId) {
        // Runs the pre-call check through InviteCallVideoUtils for CallVideoUtils.friendUserId. On
        // success the screen becomes the caller in the simulated scene. maxCallTime comes from the
        // check or the default, callNumbers gains the peer if empty, and agreeSimulater makes
        // initCallVideoView show the dialing layout. The preview and invite timer stop, and
        // initRealCall places the call with the inviter's callid.
        InviteCallVideoUtils.getInstance().startSimulaterRealCall(this, 1000, CallVideoUtils.friendUserId, AppConstants.Call_SCENARIO_SIMULATER, callId, new InviteCallVideoUtils.CallCheckCallback() {
            @Override
            public void success(String data) {
                // Results arriving after the screen has closed are dropped.
                if (isDestroyed() || isFinishing()){
                    return;
                }

                Log.i(TAG, " remote getBeforCallCheck data = " + data);
                CallCheck call_check_result = JsonParse.jsonParseCallCheck(data);
                mCallType = 2;
                if (call_check_result != null) {
                    maxCallTime = call_check_result.getMaxCallTime();
                } else {
                    maxCallTime = MiChatActivity.MAX_CALL_TIME;
                }
                if (callNumbers == null) {
                    callNumbers = new ArrayList<>();
                    callNumbers.add(CallVideoUtils.friendUserId);
                } else if (callNumbers.size() == 0) {
                    callNumbers.add(CallVideoUtils.friendUserId);
                }
                callScene = AppConstants.Call_SCENARIO_SIMULATER;
                isCall = 1;
                agreeSimulater = true;
                initCallVideoView();
                closeAndHideVideoPlay();
                stopInviteCallTimer();
                initRealCall(false);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing() || isDestroyed()){
                    return;
                }
                // errCode -5 opens FastFragment with the server message and keeps this screen
                // open. Any other failure clears the pending invite and closes.
                if (errCode == -5) {
                    final FastFragment fastFragment = new FastFragment(CallVideoActivity.this,errMsg);
                    fastFragment.show(getSupportFragmentManager());
                } else {
                    InviteCallVideoUtils.getInstance().setReceiveInveitCall(false,0);
                    stopCameraAndFinish();
                }
            }
        });
    }


    /**
     * 主叫邀请的超时挂断
     */
    void inviteCallTimeout(){
        // Acts only in the simulated scene when isCall is 0 and inviter details exist: it reports
        // result "2" for the inviter's callid and closes. In any other state the timeout changes
        // nothing.
        if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER) && isCall == 0  && inviteCalledUserInfo != null){
            InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid,CallVideoUtils.friendUserId,"2");
            stopCameraAndFinish();
        }
    }

    void playVideo(String path){
        // Plays the inviter's clip full screen and looping under the key "callvideo", caching it
        // under FileUtil.VIDEO_PATH. An empty path hides the player instead. closeAndHideVideoPlay
        // releases players under the same key.
        KLog.d("playVideo"+path);
        if (videoView == null){
            videoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);
        }
        if (StringUtil.isEmpty(path)){
            videoView.setVisibility(View.GONE);
            return;
        }

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        videoView.setKey("callvideo");
        videoView.setLooping(true);
        videoView.setUp(path, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH),"");
        videoView.startPlayLogic();
    }
    void closeAndHideVideoPlay(){
        // Also clears the pending invite flag. It runs on connect, accept, new intent and destroy,
        // and errors are swallowed so that teardown continues.
        try {
            InviteCallVideoUtils.getInstance().setReceiveInveitCall(false,0);
            if (videoView != null){
                videoView.setVisibility(View.GONE);
                videoView.release();
            }
            if (shortVideoPlayerManager != null){
                ShortVideoPlayerManager.releaseAllVideos("callvideo");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void loadGiftData(){
        // Fills the gift panel for FriendID from the list cached in preferences under the call
        // gift mode key. If nothing parses, the list is fetched from GiftsService, and if that
        // fails the cache is read once more. Without a FriendID the gift entry is hidden.
        // chatGiftAnimation is recreated on every call.
        try {
            chatGiftAnimation = new ChatGiftAnimation(this);
            if (!StringUtil.isEmpty(FriendID)){
                callBottomView.showSendGiftView();
                SPUtil spCall = new SPUtil(UserConstants.SP_SETTING);
                String SpGiftList = spCall.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
                giftsListInfo = GiftsListsInfo.PaseJsonData(SpGiftList);
                if (giftsListInfo != null){
                    sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO);
                }else {
                    GiftsService giftsService = new GiftsService();
                    giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
                        @Override
                        public void onSuccess(GiftsListsInfo result) {
                            giftsListInfo = result;
                            sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO,false);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            String SpGiftList = spCall.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
                            giftsListInfo = GiftsListsInfo.PaseJsonData(SpGiftList);
                            if (giftsListInfo != null){
                                sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO);
                            }
                        }
                    });



                }
            }else{
                callBottomView.hideSendGiftView();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only a screen in the invite scene takes a new intent, and an empty scene on either side
        // ignores it. A new invite replaces the inviter details and redraws the preview. Any other
        // scene drops the pending invite (reporting result "3" when isCall is 1), reloads every
        // call field from the intent and starts a real call as initView does.
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        String newCallMode = intent.getStringExtra("callScene");
        if (StringUtil.isEmpty(newCallMode) || StringUtil.isEmpty(callScene)){
            return;
        }
        KLog.i(TAG, "onNewIntent---currCallMode= " + callScene + "---newCallMode= " +newCallMode);
        if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
            if (newCallMode.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                inviteCalledUserInfo = intent.getParcelableExtra("InviteCalledUserInfo");
                FriendID = intent.getStringExtra("FriendID");
                isCall = intent.getIntExtra("isCall", -1);
                initCallVideoView();
            }else{
                if (isCall == 1 && inviteCalledUserInfo != null){
                    InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid,inviteCalledUserInfo.userId,"3");
                    closeAndHideVideoPlay();
                    stopInviteCallTimer();
                }

                //初始化数据
                isCall = intent.getIntExtra("isCall", -1);
                FriendID = intent.getStringExtra("FriendID");
                mHostId = intent.getStringExtra("HostId");
                mCallType = intent.getIntExtra("CallType", 2);
                special_gift_userid =  FriendID;
                maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
                callScene = intent.getStringExtra("callScene");
                if (StringUtil.isEmpty(callScene)){
                    callScene = "";
                }
                mCallId = intent.getIntExtra("CallId", 0);
                calledTips = intent.getStringExtra("calledTips");
                callPrice = intent.getStringExtra("callPrice");
                callFrom = intent.getStringExtra("callFrom");
                MakeUserInfo = intent.getStringExtra("MakeUserInfo");
                callNumbers = intent.getStringArrayListExtra("CallNumbers");
                AcceptUserInfo = intent.getStringExtra("AcceptUserInfo");

                initCallUserInfo();
                initSendGiftView();
                loadGiftData();
                initCallVideoView();
                initRealCall(false);
            }
        }else{
            KLog.i(TAG,"正常通话模式下，不能更改模式" + newCallMode);
        }

    }

    public void CallEstablish(int callId) {
        // Reached when the call state event reports status 3. It ends the invite leftovers, sends
        // a keep-alive, marks the call established and applies communication mode again. The
        // current speaker choice is applied both to the SDK output (1 loudspeaker, 0 earpiece) and
        // to the audio manager. It then takes the connected call id, arranges the small video
        // views, starts the call timer and switches the bottom bar to in-call controls.
        try {
            WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callId);

            stopInviteCallTimer();
            closeAndHideVideoPlay();

            SendKeepAliveMessage.sendKeepAliveMessage();
            EventBus.getDefault().post(new AudienceTakeTwoPlayEvent());
            onCallEstablish = true;
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                m_am.setMode(AudioManager.MODE_IN_CALL);
            }
            // The route chosen before connecting is applied again now that onCallEstablish is
            // true, since that flag is passed to setSpeakerMode.
            if (callControl.isSpeaker()) {
                //设置成扬声器...
                if (ILiveSDK.getInstance().getAvAudioCtrl()!= null){
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                }
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true,onCallEstablish);
                callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
                KLog.d("callControl免提");
            } else {
                //设置成听筒...
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null){
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                }
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false,onCallEstablish);
                callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
                KLog.d("callControl听筒");
            }

            mCallId = callId;
            // VoiceInVideoRecogUtils reads the room id from this static.
            VoiceInVideoRecogUtils.callRoomId = mCallId;
            avRootView.swapVideoView(0, 1);
            // Views at indexes 1 to 9 are pinned 20 px from the right screen edge, made draggable
            // and mirrored when they show this user. A single tap swaps that view into index 0.
            for (int i = 1; i < 10; i++) {
                final AVVideoView minorView = avRootView.getViewByIndex(i);
                Log.i(TAG, "minorView11  = " + minorView + " index = " + i);
                minorView.setPosLeft(DimenUtil.getScreenWidth(this) - minorView.getWidth() - 20);
                minorView.autoLayout();
                Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                    minorView.setMirror(true);
                }
                minorView.setDragable(true);
                final int index = i;
                minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        avRootView.swapVideoView(0, index);
                        Log.i(TAG, "index = " + index);
                        return false;
                    }
                });
            }
            CallVideoUtils.getInstance().startCallTimer(mCallType,callScene);
            callBottomView.showCalledView();
            CallVideoUtils.getInstance().getAudioDataAndZip();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    void acceptCallInLiving() {
        // Accept path used during a live two-person session: handler message 7 runs it after the
        // close event has been posted. It rebinds the video view, pauses 100 ms on the main
        // thread, then follows the same steps as a plain accept. Finally it clears
        // LIVE_ACCEPT_NO_TOAST, which the Accept control had set.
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
            KLog.d("TokenListener", "acceptCallInLiving +cleanAcceptCallList");
            InterceptCallUtils.cleanAcceptCallList(mCallId);
            afterAcceptCallShowSystemTips();
            LiveConstants.LIVE_ACCEPT_NO_TOAST = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void showInCallView() {
        // Switches to the connected layout as soon as the user accepts, before the SDK confirms.
        // It sets onCallEstablish, stops the ring sound, hides the blurred background and shows
        // both bars, with the close-camera button for the caller only. The touch timer then hides
        // the controls after about five seconds without touches.
        try {
            onCallEstablish = true;
            ILiveSDKManager.getInstance().stopSoundPool();
            ivBgView.setVisibility(View.GONE);
            callVideoTopView.setVisibility(View.VISIBLE);
            callVideoTopView.showNormalCallModeView();
            callVideoTopView.showChangeCamera();
            callVideoTopView.setCallStatus("正在接通中，请耐心等待...");
            callVideoCenterView.setVisibility(View.INVISIBLE);
            if (sendCallCustomParam != null){
                callVideoTopView.bindData(sendCallCustomParam);
            }
            callBottomView.setVisibility(View.VISIBLE);
            callBottomView.showCalledView();
            callBottomView.SetCallType(1);
            if (isCall == 1) {
                callBottomView.showCloseCamera(); //主叫显示关闭摄像头，其它时候一直隐藏
            } else {
                callBottomView.hideCloseCamera();
            }
            //开始屏幕触摸计时
            startTouchTimer();
        }catch (Exception e) {
            KLog.d("showInCallView-error= " + e.getMessage());
        }

    }

    protected void enterRoom() {

        KLog.d("GraphicRenderMgr", "enterRoom");
        // Accepts through ILiveSDKManager, leaving any other room first. If the room manager is
        // already in the room numbered mCallId, nothing more happens. If it is in another room, a
        // normal close of the live session is posted, the accept toast is suppressed and the room
        // is quit. acceptCall follows on both error and success, and success also rebinds the view
        // with beauty set up again.
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            KLog.d("LIVEVIDEOTEST","ILiveRoomManager在房间中 当前正在房间号= "+ILiveRoomManager.getInstance().getRoomId()+ "\n房间HostId= "+ ILiveRoomManager.getInstance().getHostId() +"\nmCallId= "+ mCallId);
            if (mCallId == ILiveRoomManager.getInstance().getRoomId()) {
                KLog.d("LIVEVIDEOTEST","ILiveRoomManager在房间中=房间号一致");
            } else {
                KLog.d("LIVEVIDEOTEST","ILiveRoomManager在房间中=房间号不一致");
                LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));

                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        KLog.d("LIVEVIDEOTEST","ILiveRoomManager在房间中调用退出房间=退出失败 s="+module+"---i="+errCode+"---s1="+errMsg);
                        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType,callScene);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        initAVRootView(true);
                        KLog.d("LIVEVIDEOTEST","ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());
                        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType,callScene);
                        KLog.i("LIVEVIDEOTEST", "mCallId =" + mCallId);
                    }
                });
            }
        } else {
            KLog.d("ILiveSDKManager","ILiveRoomManager没有在房间中="+ILiveRoomManager.getInstance().isEnterRoom());
            ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType,callScene);
            KLog.d("GraphicRenderMgr", "acceptCall");
            WriteLogFileUtil.writeMessageLogToSD(TAG, "acceptCall mHostId = " + mHostId + " mCallId = " + mCallId);
        }
    }


    protected void endCall(){
        // Hangs up mCallId, stops the call timer and closes. When call_duration is above 180000
        // and the peer is not followed, the follow screen opens first.
        try{
            KLog.e(TAG, "endcall "+mCallId);
            if (CallVideoUtils.call_duration>180000 && !OtherUserInfoDB.isFollowFriend(FriendID)){
                HomeIntentManager.navToFollowActivity(FriendID);
            }
            ILiveSDKManager.getInstance().endCall(mCallId);
            KLog.d("LiveVideoFragment", "endcall "+mCallId);
            CallVideoUtils.getInstance().stopCallTimer();
            stopCameraAndFinish();
            WriteLogFileUtil.writeFileToSD(TAG, "endCall = " + mCallId);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    protected void endExCall() {
        // Like endCall, but it hangs up the room id that the room manager reports and skips the
        // follow prompt. sendCall uses it when makeCall returned -1, which leaves mCallId at -1.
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

    protected void rejectCall() {
        // Declines the incoming call and stops the timer. The camera is turned off unless
        // MiChatApplication.call_status marks a call as active, and then the screen closes.
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        CallVideoUtils.getInstance().stopCallTimer();
        setUserCloseCamera();
        stopCameraAndFinish();
        WriteLogFileUtil.writeFileToSD(TAG, "rejectCall = " + mCallId);
    }

    private void sendCall(int form) {
        // Places the call only once. mCallId must still be 0 and callNumbers must hold at least
        // one entry, and only the first entry is dialled. A result of -1 is reported, shown as a
        // toast and cleaned up through endExCall; any other id is kept as mCallId.
        if (mCallId == 0 && callNumbers != null && callNumbers.size() >= 1) {
            mCallId = ILiveSDKManager.getInstance().makeCall(callNumbers.get(0), mCallType,callScene,calledTips,callPrice,callFrom,form);
            if (mCallId == -1) {
                UmengUtils.getInstance().umeng_Sendcallfailed();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "通话异常" );
                if (isCall == 1){
                    UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID, String.valueOf(mCallId),"通话异常","2");
                } else if (isCall == 0){
                    UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(), String.valueOf(mCallId),"通话异常","2");
                }
                ToastUtil.showShortToastCenter("通话异常，请重试");
                endExCall();
            }
        }


    }

    public void onRemoteCallEnd(int callId, int result) {
        // Invoked for status 4 when the event's callid equals mCallId; the result is only logged.
        KLog.e(TAG, "onCallEnd->id: " + callId + "|" + result);
        WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id: " + callId + "|" + result);
        CallVideoUtils.getInstance().stopCallTimer();
        stopCameraAndFinish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Shows the settings dialogs for the three local request codes; all other codes go to the
        // base implementation.
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSIONS:
                showAudioPermission();
                break;
            case REQUEST_VIDEO_PERMISSIONS:
                showVideoPermission();
                break;
            case REQUEST_VIDEOANDAUDIO_PERMISSIONS:
                showAudioPermission();
                showVideoPermission();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void showAudioPermission() {
        // Non-cancelable dialog for a refused microphone, and both buttons end the screen. In the
        // invite scene, and for a caller, the screen simply closes; a callee (isCall 0) rejects
        // the call first. The positive button also opens the app's permission page.
        try {
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");
            dialog.setMsg("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound", CallVideoActivity.this);
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        stopCameraAndFinish();
                    }    else if (isCall == 0) {
                        rejectCall();
                    } else {
                        stopCameraAndFinish();
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        stopCameraAndFinish();
                    }else if (isCall == 0) {
                        rejectCall();
                    } else {
                        stopCameraAndFinish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }

    }

    public void showVideoPermission() {
        // Posts a background close of any live session, then shows a non-cancelable camera dialog.
        // The buttons end the screen only when getUserSex() returns "2", rejecting first for a
        // callee outside the invite scene. For other values the dialog just closes and the call
        // goes on.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("摄像头启动失败");
            dialog.setMsg("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=camera", CallVideoActivity.this);
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        if (UserSession.getUserSex().equals("2")){
                            stopCameraAndFinish();
                        }
                    } else if (UserSession.getUserSex().equals("2")) {
                        if (isCall == 0) {
                            rejectCall();
                        } else {
                            stopCameraAndFinish();
                        }
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){
                        if (UserSession.getUserSex().equals("2")){
                            stopCameraAndFinish();
                        }
                    }else if (UserSession.getUserSex().equals("2")){
                        if (isCall == 0) {
                            rejectCall();
                        } else {
                            stopCameraAndFinish();
                        }
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    /**
     * 接听之前的系统消息
     */
    LinearLayout layout_call_system_msg_tips;
    /**
     * Last tips event received. afterAcceptCallShowSystemTips checks it to show the tips box again
     * after accepting.
     */
    CallSystemTipsBean g_callSystemTipsBean = null;
    /**
     * Number of tip rows. The rows txt_joke, txt_error and txt_notice are filled by position, not
     * by tip type.
     */
    int MAX_TIPS_SIZE = 3;
    TextView[] textTipsArray = new TextView[MAX_TIPS_SIZE];

    void initSystemMsgTipsView(){
        // Places the tips box below the top bar, with a top margin chosen from screen width in
        // pixels: up to 720 gives 100, 721 to 1080 gives 150, and wider gives 160. A 1440 px wide
        // screen therefore gets 160.
        textTipsArray[0] = (TextView)findViewById(R.id.txt_joke);
        textTipsArray[1] = (TextView)findViewById(R.id.txt_error);
        textTipsArray[2] = (TextView)findViewById(R.id.txt_notice);
        layout_call_system_msg_tips  = (LinearLayout)findViewById(R.id.layout_call_system_msg_tips);
        RelativeLayout.LayoutParams  paramsTips  = (RelativeLayout.LayoutParams)layout_call_system_msg_tips.getLayoutParams();
        paramsTips.addRule(RelativeLayout.BELOW,R.id.callVideoTopView);
        int width = getResources().getDisplayMetrics().widthPixels;
        if (width <= 720){
            paramsTips.topMargin = 100;
        }else if (width >720 && width <=1080){
            paramsTips.topMargin = 150;
        }else{
            paramsTips.topMargin = 160;
        }

    }
    void  setTipIcon(int index,String mode){
        // Shows row index with the icon for mode drawn to its left, sized 60 by 54 px with 5 px
        // padding. showSystemMsgTipsView only passes joke, error or notice.
        Drawable drawable = null;
        if (mode.equals("joke")){
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
        }

        if (mode.equals("error")){
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
        }

        if (mode.equals("notice")){
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
        }
        int w = 60;
        int h = 54;
        drawable.setBounds(0, 0, w, h);//设置边界
        textTipsArray[index].setVisibility(View.VISIBLE);
        textTipsArray[index].setCompoundDrawablePadding(5);
        textTipsArray[index].setCompoundDrawables(drawable, null, null, null);//画在左边
    }
    void showSystemMsgTipsView(CallSystemTipsBean  callSystemTipsBean){
        // Appends the event's tips to the static CallSystemTipsBean.tips list, dropping the oldest
        // entry whenever it exceeds three. The list is then drawn by position, with white text for
        // joke and notice and red for error. With two stored tips and two new ones, the list
        // reaches four, loses its first entry and keeps the last three. An event with no tips
        // hides the box.
        g_callSystemTipsBean = callSystemTipsBean;
        if (g_callSystemTipsBean != null && layout_call_system_msg_tips != null){
            int len = g_callSystemTipsBean.getData().size();
            if (len == 0){
                layout_call_system_msg_tips.setVisibility(View.GONE);
                return;
            }
            if (len > 0){
                layout_call_system_msg_tips.setVisibility(View.VISIBLE);
            }
            for (int i =0 ;i<len;i++){
                CallSystemTipsBean.tips.add(callSystemTipsBean.getData().get(i));
                if (CallSystemTipsBean.tips.size()>MAX_TIPS_SIZE){
                    CallSystemTipsBean.tips.remove(0);
                }
            }
            len = CallSystemTipsBean.tips.size();
            for (int i =0 ;i<len;i++){

                if (CallSystemTipsBean.tips.get(i).getType().equals("joke")){
                    textTipsArray[i].setText(CallSystemTipsBean.tips.get(i).content);
                    textTipsArray[i].setTextColor(Color.rgb(255, 255,255));
                    setTipIcon(i,"joke");
                 }
                if (CallSystemTipsBean.tips.get(i).getType().equals("error")){
                    textTipsArray[i].setText(CallSystemTipsBean.tips.get(i).content);
                    textTipsArray[i].setTextColor(Color.rgb(255, 0,0));
                    setTipIcon(i,"error");
                }
                if (CallSystemTipsBean.tips.get(i).getType().equals("notice")){
                    textTipsArray[i].setText(CallSystemTipsBean.tips.get(i).content);
                    textTipsArray[i].setTextColor(Color.rgb(255, 255,255));
                    setTipIcon(i,"notice");
                }
            }
        }
    }

    void afterAcceptCallShowSystemTips(){
        // Shows the tips box again after accepting if the last tips event had entries; it never
        // hides the box.
        if (g_callSystemTipsBean != null && layout_call_system_msg_tips != null){
            int len = g_callSystemTipsBean.getData().size();
            if (len > 0){
                layout_call_system_msg_tips.setVisibility(View.VISIBLE);
            }
        }
    }

    private int isHeadset = 0;
      void startVideoFloatService(){
        // Minimizes the call into a floating window. With overlay permission, the task moves to
        // the back, FloatVideoWindowService is bound with call type 1000 and the minimized-call
        // notification is shown. iFrameShow is set, so onResume and onPause stop calling
        // ILVCallManager. Without permission, a tap in the request dialog sets clickFloatPerssion
        // so that onResume retries once.
        try {
            if (FloatWindowManager.getInstance().checkPermission(this)){
                moveTaskToBack(true);
                Intent mServiceIntent = new Intent(MiChatApplication.getContext(), FloatVideoWindowService.class);
                mServiceIntent.putExtra(CallVideoUtils.intent_callType, 1000);
                mServiceBound =  bindService(mServiceIntent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
                CallVideoUtils.getInstance().showCALLSDKMinCallNotification(mCallId,true);
                CallVideoUtils.iFrameShow = true;
            }else{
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
    private boolean mServiceBound = false;
    /**
     * 1 after the user tapped through to the overlay permission screen; onResume resets it to 0.
     */
    private int clickFloatPerssion = 0; // 1点击了

    /**
     * onRestart and onDestroy unbind through this connection while mServiceBound is true.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService floatMusicWindowService = ((FloatVideoWindowService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * True only when the call JSON's isMode field is "1".
     */
    private boolean isLiveMode = false; //是否是直播间模式  1 是直播间模式
    /**
     * Seconds left of the server-imposed blackout that tvServerhint shows.
     */
    private int serverHintTime = 0;
    private TextView tvServerhint; //服务器黑屏处罚提示
    //获取当前屏幕的亮度
    private float currluminance = 0.8f;

    boolean isLiveMode(String json) {
        // Maps the JSON field isMode to callScene as a side effect: "1" live mode, "2" simulated,
        // "3" user info, "4" message, "5" fast, "6" missed call, "7" short video. Any other value,
        // or a missing field, leaves callScene unchanged. It returns true only for "1", and
        // invalid JSON is logged and gives false.
        boolean isLiveMode = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("isMode")) {
                String isMode = jsonObject.getString("isMode");
                if (isMode.equals("1")) {
                    isLiveMode = true;
                    callScene = AppConstants.Call_SCENARIO_LIVEMODE;
                }
                else if (isMode.equals("2")) {
                    callScene = AppConstants.Call_SCENARIO_SIMULATER;
                } else if (isMode.equals("3")) {
                    callScene = AppConstants.Call_SCENARIO_USERINFO;
                } else if (isMode.equals("4")) {
                    callScene = AppConstants.Call_SCENARIO_MESSAGE;
                } else if (isMode.equals("5")){
                    callScene = AppConstants.Call_SCENARIO_FAST;
                } else if (isMode.equals("6")) {
                    callScene = AppConstants.Call_SCENARIO_MISSCALL;
                } else if (isMode.equals("7")){
                    callScene = AppConstants.Call_SCENARIO_SHORTVIDEO;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLiveMode;
    }

    private String callFrom = "";
    private String callPrice = "";
    private String calledTips = "";
    private String getJsoncalledTips = "";
    /**
     * 1 selects the caller layouts and 0 the callee layouts; the value stays -1 until it is read
     * from the intent.
     */
    private int isCall = -1;

    /**
     * 读取 calledTips, callFrom, callPrice
     * @param json
     */
    private void getCallInfo(String json) {
        // Replaces display texts with values from the call JSON where present. calledTips goes to
        // getJsoncalledTips, and callFrom and callPrice replace the intent values. Missing keys
        // keep the earlier values.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("calledTips")) {
                String calledTips = jsonObject.getString("calledTips");
                this.getJsoncalledTips = calledTips;
            }
            if (jsonObject.has("callFrom")) {
               String callFrom = jsonObject.getString("callFrom");
                this.callFrom = callFrom;
            }
            if (jsonObject.has("callPrice")) {
                String callPrice = jsonObject.getString("callPrice");
                this.callPrice = callPrice;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void stopCameraAndFinish() {
        // From API 21 the task is removed as well, so the call screen does not stay among recent
        // tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Guards the Accept control so that a second tap does not accept twice; onDestroy resets it.
     */
    private boolean hasAccpetCall = false;

    public void followUser(){
        // Follows FriendID with the current statistics scene. Success records the follow locally
        // and hides the follow button. Results are ignored once the screen is closing.
        if (StringUtil.isEmpty(FriendID)) return;
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(),FriendID, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()||isDestroyed()){return;}

                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                callVideoTopView.hideFollowView();
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()||isDestroyed()){return;}
                    ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }
    void frameMode() {
        // Same small-view arrangement as in CallEstablish, but deferred until the root view
        // reports that its sub views were created.
        try{
            avRootView.swapVideoView(0, 1);
            avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
                @Override
                public void onSubViewCreated() {

                    Log.i(TAG, "onSubViewCreated ");
                    for (int i = 1; i < 10; i++) {
                        final AVVideoView minorView = avRootView.getViewByIndex(i);
                        Log.i(TAG, "minorView  = " + minorView + " index = " + i);
                        minorView.setPosLeft(DimenUtil.getScreenWidth(CallVideoActivity.this) - minorView.getWidth() - 20);
                        minorView.autoLayout();
                        Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                        if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                            minorView.setMirror(true);
                        }
                        minorView.setDragable(true);
                        final int index = i;
                        minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                avRootView.swapVideoView(0, index);
                                Log.i(TAG, "index = " + index);
                                return false;
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Single handler for the buttons of both the top and bottom bars; each OperationType case is
     * one control.
     */
    OnControlListener onControlListener = new OnControlListener() {


        @Override
        public void onControl(OperationType operationType) {
            switch (operationType) {
                case Follow:
                    // Shows or hides the follow button from the stored follow state; a follow
                    // request is then sent in either case.
                    if (OtherUserInfoDB.isFollowFriend(FriendID)) {
                        callVideoTopView.hideFollowView();
                    } else {
                        callVideoTopView.showFollowView();
                    }
                    followUser();
                    break;
                case SendGift:
                    // Repeat taps caught by NoDoubleClickUtils.isDoubleClick(888) are dropped
                    // before the panel opens.
                    if (NoDoubleClickUtils.isDoubleClick(888)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                    }
                    showSendGiftView();
                    if (!StringUtil.isEmpty(FriendID) && giftsListInfo != null) {
                        sendGiftView.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                    }
                    break;
                case Beauty:
                    // Toggles between the beauty panel and the control row. Opening the panel
                    // stops the auto-hide timer, and closing it from here does not restart the
                    // timer.
                    if (llBeauty.getVisibility() == View.GONE ){
                        llBeauty.setVisibility(View.VISIBLE);
                        llControlLayout.setVisibility(View.GONE);
                        isShowBeauty = true;
                        stopTouchTimer();
                    }else{
                        llBeauty.setVisibility(View.GONE);
                        llControlLayout.setVisibility(View.VISIBLE);
                        isShowBeauty = false;
                    }
                    break;
                case SimulaterAccept:
                    // Starts the invite permission chain, which ends in acceptSimulateCall.
                    if (inviteCalledUserInfo != null){
                        inviteModeReqPermission();
                    }else{
                        ToastUtil.showShortToastCenter("邀请通话异常");
                        stopCameraAndFinish();
                    }

                    break;
                case SimulaterReject:
                    // Declines the invite: it clears the pending flag, reports result "4" for the
                    // inviter's callid, releases the preview players and closes.
                    InviteCallVideoUtils.getInstance().setReceiveInveitCall(false,0);
                    if (inviteCalledUserInfo != null){
                        InviteCallVideoUtils.getInstance().feedbackSimulaterCallResultReq(inviteCalledUserInfo.callid,
                                inviteCalledUserInfo.userId,"4");
                    }
                    if (shortVideoPlayerManager != null){
                        ShortVideoPlayerManager.releaseAllVideos("callvideo");
                    }
                    stopCameraAndFinish();
                    break;
                case Muted:
                    callControl.changeMic();
                    break;
                case CloseCamear:
                    // Toggles the local camera and tells the peer through sendCamearCloseMsg ("0"
                    // off, "1" on). When the camera is turned back on, the renderer surface is
                    // recreated on the GL thread and given the current camera, as ChangeCamera
                    // does.
                    if (callControl.isCameraEnable()) {
                        KLog.d("涉黄提示", " 用户正常关闭摄像头  ");
                        callControl.setCameraEnable(false);
                        userCloseCamera = true;
                        sendCamearCloseMsg("0");
                        callBottomView.iv_close_camera.setImageResource(R.drawable.call_camera_close_press_icon);

                    } else {
                        KLog.d("涉黄提示", " 用户正常打开摄像头  ");
                        callControl.setCameraEnable(true);
                        sendCamearCloseMsg("1");
                        userCloseCamera = false;
                        callBottomView.iv_close_camera.setImageResource(R.drawable.call_camera_close_normal_icon);

                        if (mFURenderer != null){
                            mGLHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mFURenderer.onSurfaceCreated("ilive");
                                    int currId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                                    mFURenderer.onCameraChanged(currId, CameraUtils.getCameraOrientation(currId));
                                }
                            });

                        }
                    }
                    break;
                case ChangeCamera:

                    // After the switch, the renderer is set up again on the GL thread with 1 minus
                    // the new camera id.
                    callControl.switchCamera();
                    if (mFURenderer != null){
                        mGLHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mFURenderer.onSurfaceCreated("ilive");
                                int currId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                                mFURenderer.onCameraChanged(currId, CameraUtils.getCameraOrientation(currId));
                            }
                        });

                    }

                    break;
                case LoudSpeaker:
                    // Flips between earpiece and loudspeaker in both CallControl and the audio
                    // route.
                    if (callControl.isSpeaker()) {
                        callControl.changeSpeaker(false);
                        //设置成听筒...
                        ILiveSDKManager.getInstance().setSpeakerMode(m_am, false,onCallEstablish);
                    } else {
                        callControl.changeSpeaker(true);
                        ILiveSDKManager.getInstance().setSpeakerMode(m_am, true,onCallEstablish);
                    }
                    break;
                case Accept:
                    // Accepts once per screen. During a live two-person session, the session is
                    // closed with a normal close event and message 7 runs acceptCallInLiving;
                    // otherwise the accept steps run directly. LiveAcceptCallEvent is posted on
                    // every tap, repeats included.
                    if (!hasAccpetCall) {
                        if (LiveConstants.isLiveTakeTwoing) {
                            LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
                            if (isLiveMode) {
                                UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_LIVE_TAKE_TWO_VIDEO_ACCEPT);
                            }
                            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            mHandler.sendEmptyMessage(7);  //如果是直播2  先退出房间，再接听
                        } else {
                            // Recorded so that a Hangup within 2000 ms of accepting is ignored.
                            lastClickAcceptTime = System.currentTimeMillis();
                            showInCallView();
                            enterRoom();
                            InterceptCallUtils.cleanAcceptCallList(mCallId);
                            afterAcceptCallShowSystemTips();
                        }
                        hasAccpetCall = true;
                    }
                    EventBus.getDefault().post(new LiveAcceptCallEvent());
                    break;
                case Packup:
                    // Minimizing is refused until the call is established.
                    if (!onCallEstablish){
                        ToastUtil.showShortToastCenter("未接通视频，不支持窗口最小化");
                        return;
                    }
                    startVideoFloatService();
                    break;
                case Hangup:
                    // Hangup taps within 2000 ms of the last accept are ignored. Accepting at t
                    // and hanging up at t+1500 does nothing, while t+2500 ends the call. With no
                    // accept yet, lastClickAcceptTime is 0, so hangup always works.
                    if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "用户主动手动挂断" );
                        endCall();
                        if (isCall == 1){
                            UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID, String.valueOf(mCallId),"用户主动手动挂断","4");
                        } else if (isCall == 0){
                            UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(), String.valueOf(mCallId),"用户主动手动挂断","4");
                        }
                    }
                    break;
                case Reject:
                    rejectCall();
                    break;
                case QuickReply:

                    // Offers three canned replies from the "refusemessage" preferences, with
                    // built-in defaults. The value which is 1 to 3 in sheet order, and choosing
                    // one sends it and rejects the call.
                    SPUtil spUtil = new SPUtil("refusemessage");
                    final String refuseOne = spUtil.getString("refuseone", "现在不方便接电话");
                    final String refuseTwo = spUtil.getString("refusetwo", "请半小时后再打来");
                    final String refuseThree = spUtil.getString("refusethree", "亲爱的 先送我礼物哦~");
                    final ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    SendQuickReply(refuseOne);
                                    break;
                                case 2:
                                    SendQuickReply(refuseTwo);
                                    break;
                                case 3:
                                    SendQuickReply(refuseThree);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    new ActionSheetDialog(CallVideoActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true).setCancelTextColor(Color.parseColor("#333333"))
                            .addSheetItem(refuseOne, ActionSheetDialog.SheetItemColor.BLAK, listener)
                            .addSheetItem(refuseTwo, ActionSheetDialog.SheetItemColor.BLAK, listener)
                            .addSheetItem(refuseThree, ActionSheetDialog.SheetItemColor.BLAK, listener).show();
                    break;
                default:
                    break;
            }
        }
    };


    protected void SendQuickReply(String reply) {
        // Sends the text to mHostId as a C2C message, then rejects the call whether sending
        // succeeds or fails.
        TextMessage textMessage = new TextMessage(reply, 1);
        new ChatService(mHostId, TIMConversationType.C2C).sendMessage(textMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(data);
                rejectCall();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(errMsg);
                rejectCall();
            }
        });
    }

    private void isHideOtherView(final boolean isHide) {
        // Posted to the UI thread because the touch timer calls it from its Timer thread. Hiding
        // also hides the center view, which showing does not bring back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide){
                    isShowContrrlLayout = false;
                    callVideoTopView.setVisibility(View.INVISIBLE);
                    callVideoCenterView.setVisibility(View.GONE);
                    callBottomView.setVisibility(View.GONE);
                    //系统消息提示
                    layout_call_system_msg_tips.setVisibility(View.GONE);
                }else{
                    isShowContrrlLayout = true;
                    callVideoTopView.setVisibility(View.VISIBLE);
                    callBottomView.setVisibility(View.VISIBLE);
                    //系统消息提示
                    layout_call_system_msg_tips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True from the start of the show animation until the hide animation starts;
     * dispatchTouchEvent and onKeyDown use it.
     */
    private boolean isShowGiftView = false;
    /**
     * Blocks a new show or hide while either animation set is running.
     */
    private boolean isGiftAnimating = false ;

    private void initSendGiftView() {
        // Builds the two animation sets of the gift panel. Showing slides the panel up from 311 dp
        // below its place (933 px at density 3) while fading in, both over 400 ms. Hiding slides
        // it down over 200 ms and fades it out over 300 ms, so the set ends and the panel goes
        // GONE after 300 ms.
        sendGiftView = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);
        int gift_translation_y = DimenUtil.dp2px(this, 311);
        //值变化的动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(sendGiftView, "translationY", gift_translation_y, 0);
        //时间以毫秒为单位
        animator1.setDuration(400);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0f, 1f);
        anim2.setDuration(400);
        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(animator1, anim2);
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel becomes VISIBLE when the show animation starts, not when it ends.
                isGiftAnimating = true;
                isShowGiftView = true;
                if (null != sendGiftView){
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
        //值变化的动画
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0, gift_translation_y);
        animator2.setDuration(200);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1f, 0f);
        anim3.setDuration(300);

        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(animator2, anim3);
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != sendGiftView){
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

    private void showSendGiftView() {
        // Ignored while an animation runs, so a tap during the 400 ms show cannot start the hide
        // halfway.
        if (isGiftAnimating) {
            return;
        }
        if (null != sendGiftView && null != showGiftAnimationSet) {
            sendGiftView.clearAnimation();
            showGiftAnimationSet.start();
        }
    }

    private void hideSendGiftView() {
        if (isGiftAnimating) {
            return;
        }
        if (null != sendGiftView && null != goneGiftAnimationSet) {
            sendGiftView.clearAnimation();
            goneGiftAnimationSet.start();
        }
    }

    private boolean isTouchPointInView(View view, int x, int y) {
        // Tests raw screen coordinates against the view's on-screen rectangle, edges included. A
        // view at (100, 200) measuring 300 by 50 accepts x from 100 to 400 and y from 200 to 250.
        // A null view never contains the point.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }
    /**
     * Seconds without a touch before the overlay controls hide. remain_time counts down from this
     * value, and system tips add to it.
     */
    int SCREEN_TOUCH_MAX_TIME = 5;//秒
    int remain_time = SCREEN_TOUCH_MAX_TIME;
    Timer screenTouchTimer = null;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KLog.d("dispatchTouchEvent ");
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();

            if (onCallEstablish){
                if (isShowGiftView) {
                    if (!isTouchPointInView(sendGiftView, x, y)) {
                        hideSendGiftView();
                        llControlLayout.setVisibility(View.VISIBLE);
                        isHideOtherView(false);
                        startTouchTimer();
                    }
                }else if (isShowBeauty){
                    if (!isTouchPointInView(llBeauty, x, y)) {
                        isShowBeauty = false;
                        llBeauty.setVisibility(View.GONE);
                        llControlLayout.setVisibility(View.VISIBLE);
                        isHideOtherView(false);
                        startTouchTimer();
                    }
                }else{
                    if (isShowContrrlLayout){
                        if (!isTouchPointInView(llControlLayout, x, y) && !isTouchPointInView(llTopControlLayout, x, y)){
                            isHideOtherView(true);
                        }
                    }else{
                        isHideOtherView(false);
                        startTouchTimer();
                    }
                }

            }else{
                if (!onCallEstablish){
                    if (!isTouchPointInView(llBeauty, x, y)) {
                        if (isShowBeauty){
                            llBeauty.setVisibility(View.GONE);
                            llControlLayout.setVisibility(View.VISIBLE);
                            isShowBeauty = false;
                        }else{
                            if (isShowGiftView) {
                                if (!isTouchPointInView(sendGiftView, x, y)) {
                                    hideSendGiftView();
                                    llControlLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                }
            }


            onUserInteraction();
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            Log.i(TAG,"dispatchTouchEvent11111111 ");
            return true;

        } else {
            return onTouchEvent(ev);
        }
    }

    public synchronized void startTouchTimer() {
        // Replaces any running timer, then ticks once a second after a 100 ms delay and hides the
        // controls when remain_time reaches 0. Starting from 5, ticks at about 0.1, 1.1, 2.1, 3.1
        // and 4.1 s reach 0, so the controls hide after roughly 4 seconds.
        stopTouchTimer();
        final Timer timer = new Timer();
        screenTouchTimer = timer;
        screenTouchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CallVideoActivity.this) {
                    // Each task checks under the activity lock that its own Timer is still
                    // current, so a tick from a replaced timer does nothing.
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
        }, 100, 1000);
    }

    public synchronized void stopTouchTimer() {
        // remain_time is reset only when a timer was actually running. The method is synchronized
        // with the ticks and with the tips handler that adds time.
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
     * Invite preview countdown in seconds; stopInviteCallTimer resets it to 45.
     */
    int simulate_call_timeout_remain = 45;
    Timer inviteCallTimer = null;
    public void startInviteCallTimer() {
        // Ticks every second after 100 ms. When the counter reaches 0, about 44 seconds after the
        // start, the timer stops and message 8 makes mHandler run inviteCallTimeout on the main
        // thread.
        stopInviteCallTimer();
        inviteCallTimer = new Timer();
        inviteCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                simulate_call_timeout_remain--;
                Log.i(TAG, "模拟呼叫 = " + simulate_call_timeout_remain);
                if (simulate_call_timeout_remain <= 0) {
                    stopInviteCallTimer();
                    mHandler.sendEmptyMessage(8);
                }
            }
        }, 100, 1000);
    }

    public void stopInviteCallTimer() {
        try {
            if (inviteCallTimer != null) {
                inviteCallTimer.cancel();
                inviteCallTimer = null;
                simulate_call_timeout_remain = 45;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    Timer waitLoginIMResult = null;
    /**
     * Number of ticks the IM login may take before giving up; it is reset to 8 when the timer
     * stops.
     */
    int waitLoginIMTimeout = 8;

    public void startWaitLoginIMResultTimer(final int form) {
        // Polls the login flag once a second. After each decrement, a finished login with time
        // left sends message 5 carrying form to place the call. When the counter reaches 0 on the
        // eighth tick, about 7 seconds in, message 6 shows the network error dialog instead. A
        // login noticed only on that eighth tick still gives up.
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout--;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginIMTimeout > 0 && MiChatApplication.isLoginOk) {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = form;
                    mHandler.sendMessage(msg);
                    stopWaitLoginIMResultTimer();
                }

                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }
    /**
     * Main-thread dispatcher for timer results. Message 2 ends a call past its time limit, 5
     * places the call with the callid in obj, and 6 shows the network error dialog. Message 7 runs
     * acceptCallInLiving, and 8 handles the invite timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    endCall();
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "超过最大时间挂断" );
                    if (isCall == 1){
                        UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID, String.valueOf(mCallId),"超过最大时间挂断","5");
                    } else if (isCall == 0){
                        UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(), String.valueOf(mCallId),"超过最大时间挂断","5");
                    }
                    break;
                case 5:
                    if(msg !=  null){
                        int callId = (int) msg.obj;
                        sendCall(callId);
                    }else{
                        sendCall(0);
                    }
                    break;
                case 8: //邀请呼叫超时
                    inviteCallTimeout();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(CallVideoActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;
                case 7: //如果是直播2  的点击接听的处理
                    acceptCallInLiving();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
     void callErrorTips(Context context, String title, String subTitle) {

        // One-button dialog whose button ends the call and reports the login failure. Nothing is
        // shown if the screen is already closing.
        final CustomOnlyButtonDialog customOnlyButtonDialog = new CustomOnlyButtonDialog(
                context,
                R.style.CustomOnlyButtonDialog,
                subTitle
                , new CustomOnlyButtonDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "主叫未登录问题挂断" );
                if (isCall == 1){
                    UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID, String.valueOf(mCallId),"主叫未登录问题挂断","1");
                } else if (isCall == 0){
                    UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(), String.valueOf(mCallId),"主叫未登录问题挂断","1");
                }
            }
        }).setTitle(title).setSubTitle(subTitle);

        if (isFinishing() || isDestroyed()){
            return;
        }
        customOnlyButtonDialog.show();

    }
    public void stopWaitLoginIMResultTimer() {
        try {
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the base onDestroy. It releases the beauty thread, preview players,
        // timers and runnables, the brightness observer, screen resources, the ring sound,
        // EventBus, the receivers, the service binding, the sensors and audio focus. It then
        // restores the audio mode saved in initAudioManager. If the app is no longer running it is
        // re-initialised, and AutoLiveTakeTwoEvent is posted last. All steps share one try block,
        // so an exception stops the remaining ones.
        super.onDestroy();
        KLog.i(TAG, "onDestroy");
        StatisticsUtil.getInstance().clearTopScene();
        try {
            onDestroyRootView();
            SendKeepAliveMessage.sendKeepAliveMessage();
            closeAndHideVideoPlay();
            stopInviteCallTimer();
            removeCheckCallTimer();
            hasAccpetCall = false;
            getContentResolver().unregisterContentObserver(mBrightnessObserver);
            ScreenManagerUtil.releaseScreenResouse();
            ILiveSDKManager.getInstance().stopSoundPool();
            EventBus.getDefault().unregister(this);
            stopTouchTimer();
            stopWaitLoginIMResultTimer();
            UnRegisterReceiver();
            if (mServiceBound) {
                unbindService(mVideoCallServiceConnection);
                mServiceBound = false;
            }
            onCallEstablish = false; //控制遮罩层和接听、取消按钮界面的显示
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(AccelerometerListener);
                mSensorManager.unregisterListener(ProximityListener);
            }
            if (sendGiftView != null) {
                sendGiftView.setVisibility(View.GONE);
            }

            /**
             * 释放焦点
             */
            audioFocusChangeListener = null;
            AudioFocusHelper.getInstance().destoryFocus();

            FloatWindowManager.getInstance().destoryDialog();
            m_am.setMode(originalMode);

            if (!AppUtil.isRuning(MiChatApplication.getContext())){
                AppUtil.reInitApp();
            }
            WriteLogFileUtil.writeMessageLogToSD(TAG, "onDestroy end");
            EventBus.getDefault().post(new AutoLiveTakeTwoEvent());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *    释放美颜线程
     */
    protected void onDestroyRootView(){

        // While MiChatApplication.call_status is non-zero the GL thread keeps running; otherwise
        // it is quit.
        if (MiChatApplication.call_status != 0){
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }

        KLog.d("ILVBRoom","CALLVIDEOACTIVITY---onDestroyRootView");
        try {
                            if (mGLThread != null) {
                                mGLThread.quit();
                            }

        }catch (Exception e){
            KLog.e(TAG, "美颜释放error"+e.getMessage());
        }

    }
    protected void setUserCloseCamera() {
        // Skipped while call_status is non-zero. Otherwise it turns off the active camera: id 1
        // turns off camera 1, and any other id (0, or -1 when none is active) turns off camera 0.
        if (MiChatApplication.call_status != 0){
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        if (ILiveRoomManager.getInstance().getActiveCameraId() != 1) {
            ILiveRoomManager.getInstance().enableCamera(0, false);
        } else {
            ILiveRoomManager.getInstance().enableCamera(1, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Hangs up mCallId through the SDK without finishing the activity here.
        ILiveSDKManager.getInstance().endCall(mCallId);
    }


    @Override  //按钮控制
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys set the call volume through PlayMedia and are still passed to the base. The
        // back key is consumed and only closes an open gift panel, so back never leaves the call
        // screen. On an exception, ToolsUtil.getDoNotDisturb runs and the key goes to the base.
        Log.i(TAG, "onKeyDown max:" + keyCode);
        try {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                PlayMedia.setCallUpVolume(m_am);
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                PlayMedia.setCallDownVolume(m_am);
            }

            // 捕获返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowGiftView) {
                    hideSendGiftView();
                }

                return true; // 阻止系统处理
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToolsUtil.getInstance().getDoNotDisturb(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent callStateEvent) {
        // Drives the call from SDK state, and events with calltype 1 are ignored. Status 3
        // establishes the call and schedules the duplicate-call check 10 seconds later. Status 4
        // closes this screen only when its callid equals mCallId, and always cancels the check and
        // penalty runnables. Status 6 shows a toast and ends the call, and status 5 does nothing.
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + callStateEvent.status);
        Log.i(TAG, "TIMCallStateEvent data = " + callStateEvent.status + "---通话类型= "+ callStateEvent.calltype);
        if (callStateEvent.calltype == 1) return;
        if (callStateEvent.status == 3) {
                CallEstablish(callStateEvent.callid);
                mMainHandler.postDelayed(mCheckCallRunable,10000);
        } else if (callStateEvent.status == 4) {
            Log.e("CallVideoActivity", "onEventBus TIMCallStateEvent");
            Log.e("CallVideoActivity", "onEventBus endResult=" + callStateEvent.endResult + "---endInfo" + callStateEvent.endInfo);
            if (callStateEvent.callid == mCallId) {
                Log.e("CallVideoActivity", "onEventBus 2");
                onRemoteCallEnd(callStateEvent.callid, callStateEvent.endResult);
            }
            removeCheckCallTimer();
        } else if (callStateEvent.status == 5) {
        } else if (callStateEvent.status == 6) {
            ToastUtil.showShortToastCenter("对方已挂断");
            endCall();
            if (isCall == 1){
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID, String.valueOf(mCallId),"通话接听异常挂断","6");
            } else if (isCall == 0){
                UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(), String.valueOf(mCallId),"通话接听异常挂断","6");
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        // Shows new system tips and extends the auto-hide countdown by five seconds, under the
        // same lock as the touch timer. With 2 seconds left, the countdown becomes 7.
        WriteLogFileUtil.writeFileToSD(TAG, "callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (isFinishing() || isDestroyed()){
                return;
            }
        }
        Log.i(TAG,"onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null){
            try {
                showSystemMsgTipsView(callSystemTipsBean);
                synchronized (this) {
                    remain_time = remain_time + SCREEN_TOUCH_MAX_TIME; //加5秒
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        // Reacts only to messages from FriendID. A user action of 1000 in the description ends the
        // call. Otherwise, a received text whose second element is a custom element with
        // description "1" shows a dialog with the message text, and both of its buttons end the
        // call.
        WriteLogFileUtil.writeFileToSD(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (isFinishing() || isDestroyed()){
                return;
            }
        }
        ChatMessage chatMessage = event.getChatMessage();
        if (chatMessage == null) {
            return;
        }
        if (!chatMessage.getSender().equals(FriendID)) {
            return;
        }
        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        int type = JsonParse.getUserAction(chatMessage.getDesc());
        if (type == 1000) {
            Log.i(TAG, "onEventBus1 userAction =  " + type);
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + type);
            endCall();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "收到通话时长消息挂断" );
            if (isCall == 1){
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID, String.valueOf(mCallId),"收到通话时长消息挂断","7");
            } else if (isCall == 0){
                UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(), String.valueOf(mCallId),"收到通话时长消息挂断","7");
            }

        }else{
            try {
                if (chatMessage.getType().equals(ChatMessage.MessageType.RECEIVE_TEXT) && chatMessage.getMessage().getElementCount() > 1) {
                    KLog.d("callaudio chatMessage", "chatMessage"+chatMessage.getMessage().getElement(1));
                    if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)){
                        String text =  ((TIMCustomElem)chatMessage.getMessage().getElement(1)).getDesc();
                        if (!StringUtil.isEmpty(text) && text.equals("1")){
                            final AlertDialog dialog = new AlertDialog(this).builder();
                            dialog.setTitle("对方暂时不方便接听~");
                            dialog.setMsg(chatMessage.getDesc());
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    endCall();

                                }
                            });
                            dialog.setNegativeButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    endCall();
                                }
                            });
                            dialog.show();

                        }
                    }


                }
            }catch (Exception e){
                KLog.d(e.getMessage());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallVideoCamearEvent callVideoCamearEvent) {
        // Reads userId and camera_status from the event JSON, and missing keys stay empty. Only
        // the peer's status counts: "0" sets CallVideoUtils.callTargetCloseCamear and shows the
        // camera-off tip, and any other value clears both.
        WriteLogFileUtil.writeFileToSD(TAG, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (isFinishing() || isDestroyed()){
                return;
            }
        }

        Log.i(TAG,"onEventBus callVideoCamearEvent");
        try {
            //userId
            //camera_status : 0 关闭 1打开
            String userId="";
            String status="";
            JSONObject jsonObject = new JSONObject(callVideoCamearEvent.json);
            if (jsonObject.has("userId")) {
                 userId = jsonObject.getString("userId");
            }
            if (jsonObject.has("camera_status")){
                 status = jsonObject.getString("camera_status");
            }
            if (userId.equals(FriendID)){ //是对方
                if (status.equals("0")){
                    CallVideoUtils.callTargetCloseCamear = true; //对方关闭了摄像头
                    txt_dst_camear_status_tips.setVisibility(View.VISIBLE);
                }else{
                    CallVideoUtils.callTargetCloseCamear = false; //对方打开了摄像头
                    txt_dst_camear_status_tips.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnNewCallInComing answerEvent) {
        // Closes an unanswered invite preview when a real call arrives. The call version must be
        // "TRTC", or "QAVCALL" with call type 1, and the user sex must be "1". An invite must also
        // be pending in the simulated scene, not yet accepted and not connected.
        if (answerEvent.getCallVersion().equals("TRTC") || (answerEvent.getCallVersion().equals("QAVCALL") && answerEvent.getCallType()==1)){
            if (UserSession.getUserSex().equals("1")&& InviteCallVideoUtils.getInstance().isReceiveInveitCall() && callScene.equals(AppConstants.Call_SCENARIO_SIMULATER) && !agreeSimulater && !onCallEstablish ){
                InviteCallVideoUtils.getInstance().setReceiveInveitCall(false,0);
                if (shortVideoPlayerManager != null){
                    ShortVideoPlayerManager.releaseAllVideos("callvideo");
                }
                stopCameraAndFinish();
            }
        }

    }



    /**
     * Time of the last accept tap in ms; it stays 0 until the first accept.
     */
    long lastClickAcceptTime = 0;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent callEvent) {

        // Updates the duration display for type 3 and enforces maxCallTime on the caller side, and
        // calltype 1 events are ignored. Durations of one hour or more show hours, minutes and
        // seconds; shorter ones show minutes and seconds. With maxCallTime 600, the caller hangs
        // up through message 2 once the time reaches 600000 ms.
        Log.i(TAG, "CallEvent " + callEvent.type+" callEvent time ="+callEvent.time);
        if (callEvent.calltype == 1){
            return;
        }
        if (callEvent.type == 1) {
        } else if (callEvent.type == 3) { //通话中
            long callLong = callEvent.time;
            if (callLong >= (1000*60*60)){
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) callLong);
           }else{
                sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) callLong);
            }

            callVideoTopView.setCallStatus("通话时长:"+sendCustomCallRecordUtils.timeStr);
            if (isCall == 1 && callLong/1000 >= maxCallTime){  //超过最大时间挂断
                Log.i(TAG, "超过最大单次通话时长： " + callLong);
                mHandler.sendEmptyMessage(2);
                CallVideoUtils.getInstance().stopCallTimer();
            }

        }


    }

    @Override
    protected void onResume() {
        // The SDK lifecycle calls are skipped while the call runs in the floating window. After a
        // return from the overlay permission screen, minimizing is retried once if permission has
        // now been granted.
        Log.i(TAG, "onResume");
        WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        if (!CallVideoUtils.iFrameShow){
            ILVCallManager.getInstance().onResume();
        }
        try {
            if (clickFloatPerssion == 1){
                if (FloatWindowManager.getInstance().checkPermission(this)){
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
        // The gift panel is hidden at once, without the animation, and its flag is cleared so the
        // next touch does not try to hide it again.
        KLog.i(TAG, "onPause");
        WriteLogFileUtil.writeFileToSD(TAG, "onPause");
        if (!CallVideoUtils.iFrameShow){
            ILVCallManager.getInstance().onPause();
        }
        if (sendGiftView != null){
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


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    public float getCurLuminance() {
        // Converts the system brightness setting (0 to 255) into a 0 to 1 window value, so 204
        // gives 0.8. If the setting cannot be read, 0.8 is returned.
        float curBrightnessValue = 0.8f;
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(
                    this.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            KLog.d("亮度变化"+curBrightnessValue/255.0f);
            return curBrightnessValue/255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return curBrightnessValue;
    }
    /***
     *  发送摄像头关闭消息
     * @param camear
     */
    void sendCamearCloseMsg(final String camear ){
        // Sends a custom C2C message to FriendID carrying this user's id and the camera state ("0"
        // off, "1" on). Send results are only logged.
        try {
            CallVideoCamera callVideoCamera = new CallVideoCamera(UserSession.getUserid(),camear);
            CustomMessage customMessage = new CustomMessage(callVideoCamera);
            ChatService chatService = new ChatService(FriendID, TIMConversationType.C2C);
            chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "sendCamearCloseMsg onSuccess   " + camear);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i(TAG, "sendCamearCloseMsg onFail   " + camear);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Set when the invite preview video starts. While it is non-null, the cleanup paths release
     * the "callvideo" players.
     */
    ShortVideoPlayerManager shortVideoPlayerManager;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventBus(OnAndOffCameraEvent recvBaseEvent){ //服务器下发关闭打开摄像头

        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " hostExceptionOfflineEvent");
        // Applies a server command about the peer's camera, but only when the event's callid is
        // non-zero and equals mCallId and its userid equals FriendID. Action 1 restores the video
        // at once and cancels the countdown. Actions 2 and 3 hide the video, start a countdown of
        // getTime() seconds and show the server text in a dialog.
        if (recvBaseEvent == null) {
            return;
        }
        try {
            String json = recvBaseEvent.getOnAndOffInfo();
            Gson gson = new Gson();
            OnAndOffCameraEntity  onAndOffCameraEntity = gson.fromJson(json, OnAndOffCameraEntity.class);
            int callid = onAndOffCameraEntity.getCallid();
            String userid = onAndOffCameraEntity.getUserid();
                KLog.d("涉黄提示"," mCallId= "+mCallId+"服务器下发callid="+callid);
                KLog.d("涉黄提示"," FriendID= "+FriendID+"服务器下发userid="+userid);
                if (callid != 0 && callid == mCallId && (!StringUtil.isEmpty(userid) && userid.equals(FriendID))){
                    if (onAndOffCameraEntity.getAction() == 1){ //对方打开摄像头
                        KLog.d("涉黄提示"," 服务器打开摄像头");
                        //展示摄像头
                        serverHintTime = 0;
                        avRootView.setVisibility(View.VISIBLE);
                        tvServerhint.setVisibility(View.GONE);
                        mMainHandler.removeCallbacks(serverHintRunable);
                    }else if (onAndOffCameraEntity.getAction() == 2){
                        KLog.d("涉黄提示"," 服务器关闭摄像头  开始计时");
                        //展示倒计时
                        avRootView.setVisibility(View.GONE);
                        serverHintTime = onAndOffCameraEntity.getTime();
                        mMainHandler.postDelayed(serverHintRunable, 0);
                        showServerHintDialog(onAndOffCameraEntity.getText());
                    }else if (onAndOffCameraEntity.getAction() == 3){
                        avRootView.setVisibility(View.GONE);
                        serverHintTime = onAndOffCameraEntity.getTime();
                        mMainHandler.postDelayed(serverHintRunable, 0);
                        showServerHintDialog(onAndOffCameraEntity.getText());
                    }
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private Runnable serverHintRunable = new Runnable() {
        // Each run decrements first; the runnable is posted with no delay and then repeats every
        // second. With a time of 30, the first run shows 29, and the video returns about 29
        // seconds later when the count reaches 0.
        @Override
        public void run() {
           KLog.d("涉黄提示"," 倒计时= "+serverHintTime);
            serverHintTime--;
            if (serverHintTime<=0){
                serverHintTime  = 0;
                mMainHandler.removeCallbacks(serverHintRunable);
                avRootView.setVisibility(View.VISIBLE);
                tvServerhint.setVisibility(View.GONE);
            }else{
                KLog.d("涉黄提示"," 倒计时继续");
                mMainHandler.postDelayed(this, 1000);
                tvServerhint.setVisibility(View.VISIBLE);
                tvServerhint.setText("黑屏处罚时间"+serverHintTime+"秒 ");
            }
        }
    };

    public void showServerHintDialog(String text){
        // Empty text shows no dialog.
        if (StringUtil.isEmpty(text)) return;
        final AlertDialog dialog = new AlertDialog(CallVideoActivity.this).builder();
        dialog.setTitle("提示");
        dialog.setMsg(text);
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * 更新用户信息数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent infoEvent) {
            // Updates the balance shown in the gift panel from the event's gift bean; events
            // without a bean are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (isFinishing() || isDestroyed()){
                return;
            }
            }
        if (infoEvent != null) {
            SendGiftBean sendGiftBean = infoEvent.getSendGiftBean();
            if (sendGiftBean == null) {
                return;
            }else{
                if (sendGiftView != null){
                    sendGiftView.setMoneyData(sendGiftBean.money);
                }
            }
        }
    }

    /**
     * 发送或接收礼物数据，或者滚筒抽奖数据的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftBeanEvent event) {
            // Each gift event may open the luck wheel prompt and refreshes the knapsack count.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (isFinishing() || isDestroyed()){
                return;
            }
            }
        if (event != null) {
            GiftsListsInfo.GiftBean giftBean = event.getGiftBean();
            if (giftBean == null) {
                return;
            }else{
                showDialogForLuckWheel(giftBean.mark,giftBean.choosenum);
                updateFreeGiftNum(giftBean.choosenum,giftBean.giftModel,giftBean.chooseIndex);
            }
        }
    }
    public void updateFreeGiftNum(String giftuserNum,String giftModel,int chooseIndex){
        try{

            // Acts only for the knapsack gift model. The chosen count is parsed with 0 as the
            // fallback, so a count of "abc" sends 0 to refreshKnapsack.
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK,giftModel)){
                return;
            }

            if (sendGiftView != null){
                int number = StringUtil.cInt(giftuserNum,0);
                sendGiftView.refreshKnapsack("update_prop_gift", number);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 滚筒
     * @param giftMark
     */
    private void showDialogForLuckWheel(String giftMark,String count){
        // Opens the luck prompt only when the mark is "100zhongjiang", the is_show_luck preference
        // is not turned off and a count is given. Confirming the prompt opens the turntable for
        // FriendID.
        try {
            if (TextUtils.isEmpty(giftMark)){
                return;
            }

            if (!TextUtils.equals("100zhongjiang",giftMark)){
                return;
            }

            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
            boolean isShow = spUtil.getBoolean("is_show_luck", true);

            if (!isShow){
                return;
            }

            if (TextUtils.isEmpty(count)){
                return;
            }


            LiveUtils.goLuckDialog(getSupportFragmentManager(), count, "1", new  GoLuckDialog.OnClickListener(){

                @Override
                public void onSure() {
                    showLuckWheelView();
                }
            });



        }catch (Exception e){
            KLog.e("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }
    //进行滚筒
    private void showLuckWheelView(){
        // Needs a FriendID; without one, nothing opens.
        if (!TextUtils.isEmpty(FriendID)){
            LiveUtils.showLuckTurntableLocal(getSupportFragmentManager(),FriendID,"");
        }
    }

}
