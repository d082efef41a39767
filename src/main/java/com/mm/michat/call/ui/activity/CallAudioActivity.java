/*
 * Runs the one-to-one voice call screen for both the caller (isCall 1) and the callee (isCall 0).
 * beforeCreate sets up the window, audio mode, proximity sensor and receivers. initView builds the
 * views, then places the call through ILiveSDKManager or waits for IM login, once the microphone
 * permission is held. EventBus events and broadcasts then drive the call: state events mark it
 * established or ended, duration events update the status and enforce maxCallTime, and chat
 * messages can end it. mHandler moves timer and listener work onto the main thread by message
 * code. onDestroy undoes the registrations and restores the saved audio mode.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.FloatPerssionClick;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.FastCallBack;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.event.LiveAcceptCallEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AudienceTakeTwoPlayEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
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
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CallAudioActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback {
    private static final String TAG = CallAudioActivity.class.getSimpleName();

    /**
     * Set true when the callee accepts (showInCallView) or when the call is reported established
     * (CallEstablish). It gates window minimizing and proximity screen blanking, and it is passed
     * to setSpeakerMode.
     */
    boolean onCallEstablish = false;

    private CallAudioCenterView callAudioCenterView;
    private CallBottomView callBottomView;

    private ImageView ivBgView ;

    private SensorManager mSenserManager;

    /**
     * Static, so the AudioManager obtained in initAudioManager can be reached without an instance;
     * onDestroy uses it to restore originalMode.
     */
    public static AudioManager m_am;

    /**
     * Written by setMode and initHeadsetMode; setMode treats 1 as "speaker off" and any other
     * value as "speaker on".
     */
    private int isHeadset = 0;

    /**
     * Ticking timer created by startWaitLoginIMResultTimer; waitLoginIMTimeout counts down once
     * per tick and is reset to 8 whenever the timer is stopped.
     */
    Timer waitLoginIMResult = null;
    int waitLoginIMTimeout = 8;

    /**
     * Audio mode the device had before this screen switched to communication mode; written back in
     * onDestroy.
     */
    int originalMode = 0;

    private boolean mServiceBound = false;

    /**
     * Set to 1 when the user taps through to the overlay-permission screen, so onResume retries
     * minimizing once and then clears it back to 0.
     */
    private int clickFloatPerssion = 0;

    /**
     * Guards the Accept action so the accept steps run only once, even if the button is pressed
     * repeatedly.
     */
    private boolean hasAccpetCall = false;

    /**
     * Time of the last accept, in ms; Hangup presses within 2000 ms after it are ignored. It stays
     * 0 until an accept, so a hangup before accepting is never held back.
     */
    long lastClickAcceptTime = 0;

    private final int REQUEST_AUDIO_PERMISSIONS = 3;
    String CallMode = "normalModeCall";


    /**
     * Longest allowed call for the caller, compared against elapsed whole seconds in the CallEvent
     * handler.
     */
    int maxCallTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    private String callScene = "";//通话类型

    private SendCallCustomParam sendCallCustomParam;

    private int isCall = -1;//0 表示被拨打  1甲方拨打乙方 MiChatActivity
    private String calledTips = "";
    private String callPrice = "";
    private String callFrom = "";
    private String getJsoncalledTips = "";

    /**
     * Screen brightness as a fraction, refreshed from the system setting by getCurLuminance and
     * reused whenever the screen is turned back on.
     */
    private float currluminance = 0.8f;

    /**
     * Bound to the main looper; it only carries mCheckCallRunable.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cancels the pending duplicate-call check and drops the runnable reference; called when the
     * remote end is reported and again in onDestroy.
     */
    private void removeCheckCallTimer(){
     if(mCheckCallRunable != null) {
         mMainHandler.removeCallbacks(mCheckCallRunable);
         mCheckCallRunable = null;
     }
    }

    /**
     * Runs checkCallidSame 10 s after the call is established and then again every 10 s, until the
     * check ends the call and returns true.
     */
    private Runnable mCheckCallRunable = new Runnable() {
        @Override
        public void run() {
            if(checkCallidSame()){
                mMainHandler.removeCallbacks(mCheckCallRunable);
            }else{
                mMainHandler.postDelayed(this, 10 * 1000);
            }
        }
    };

    /**
     * Looks up mCallId in the application's endMap. Only when an entry exists and its Sender
     * equals FriendID is the call ended, logged and reported through umeng_endcallresult with code
     * 5. The caller and callee ids swap places in the report depending on isCall, and when isCall
     * is -1 nothing is reported. Returns whether the call was ended.
     */
    public boolean checkCallidSame(){
        boolean needExit = false;
        if(MiChatApplication.getContext().endMap.get(mCallId) != null){
            if(MiChatApplication.getContext().endMap.get(mCallId).Sender.equals(FriendID)){
                needExit = true;
                endCall();
                WriteLogFileUtil.writeMessageLogToSD(TAG,"相同的话单ID挂断");
                if (isCall == 1){
                    UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(),FriendID,String.valueOf(mCallId),"相同的话单ID挂断","5");
                }else if (isCall ==0){
                    UmengUtils.getInstance().umeng_endcallresult(FriendID,UserSession.getUserid(),String.valueOf(mCallId),"相同的话单ID挂断","5");
                }
            }
        }
        return needExit;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Fullscreen and no-title have to be requested before super.beforeCreate, because
        // requestWindowFeature must come before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        // Unlocks and shows the window over the lock screen. The brightness observer is registered
        // before the first read, so later changes to the setting are tracked too.
        ScreenManagerUtil.unlockScreen();
        ScreenManagerUtil.showWindow(this);
       this.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true,mBrightnessObserver);
        // Initial brightness used to turn the screen on; getCurLuminance converts the system
        // setting to a fraction.
        currluminance = getCurLuminance();
        ScreenManagerUtil.turnOnScreen(this,currluminance);
        //註冊電話廣播
        registerReceiver();
        //初始化系统的audioManager
        initAudioManager();
        //监听器
        initSensorManage();

        // Audio focus is requested here and released in onDestroy through destoryFocus; the
        // listener itself only logs focus changes.
        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        AudioFocusHelper.getInstance().startFocus(2);

    }


    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Casts the binder to the service's own binder type to reach the service instance.
            FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
            FloatVideoWindowService floatService = binder.getService();

        }
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };
    private HeadsetReceiver headsetReceiver;
    MessageChangeReceiver messageChangeReceiver;
    /**
     * Registers two receivers. HeadsetReceiver is built with this activity as its HeadsetCallback
     * and listens for wired-headset plug events. MessageChangeReceiver listens for the
     * "callStateAction131" action. UnRegisterReceiver removes both from onDestroy.
     */
    void registerReceiver() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);

        messageChangeReceiver = new MessageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("callStateAction131");
        this.registerReceiver(messageChangeReceiver, filter);
    }

    /**
     * Exceptions are swallowed so that a receiver which was never registered cannot crash
     * onDestroy.
     */
    void UnRegisterReceiver() {
        try {
            if (headsetReceiver != null)
                unregisterReceiver(headsetReceiver);
            if (messageChangeReceiver != null)
                unregisterReceiver(messageChangeReceiver);
        } catch (Exception e)
        {
          e.printStackTrace();
        }
    }

    @Override
    public void setMode(int callback) {
        Log.i(TAG, "callback = " + callback);
        this.isHeadset = callback;
        if (isHeadset == 1) {
            callControl.changeSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, this.onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            callControl.changeSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, this.onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    /**
     * Saves the current mode into originalMode before switching. On API 11 and up
     * MODE_IN_COMMUNICATION is used, and below that MODE_IN_CALL. After this, the volume keys
     * control the voice-call stream.
     */
    private void initAudioManager() {
        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalMode = m_am.getMode();
        KLog.d(
                "AudioManagerOndestoryMode",
                "AudioManagerOndestoryMode-----" + m_am.getMode());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        else
            m_am.setMode(AudioManager.MODE_IN_CALL);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

    }

    /**
     * Registers for the default proximity sensor, which onSensorChanged uses to blank the screen.
     * Failures are caught and printed so they do not stop screen creation.
     */
    void initSensorManage() {
        try {
            mSenserManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mSenserManager.registerListener(this,
                    mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        CallMode = intent.getStringExtra("CallMode");
        mCallType = intent.getIntExtra("CallType", 1);
        isCall = intent.getIntExtra("isCall", -1);

        Log.i(TAG, "getIntentData isCall = " + isCall);

        // Falls back to MiChatActivity.MAX_CALL_TIME when the extra is absent.
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
        FriendID = intent.getStringExtra("FriendID");
        special_gift_userid = FriendID;
        callScene = intent.getStringExtra("callScene");
        // callFrom and callPrice can be replaced later by getCallInfo if the user-info JSON
        // carries keys of the same name.
        calledTips= intent.getStringExtra("calledTips");
        callPrice= intent.getStringExtra("callPrice");
        callFrom= intent.getStringExtra("callFrom");
        CallVideoUtils.isCall = isCall;
        CallVideoUtils.friendUserId = FriendID;
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with unregister in onDestroy; call-state, chat and
        // gift events arrive only after this point.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onRestart() {
        // Returning to the foreground ends minimized mode: the floating-window service bound by
        // startAudioFloatService is unbound, and mServiceBound is cleared so onDestroy does not
        // unbind it twice.
        super.onRestart();
        try {
            if (mServiceBound)
            {
                unbindService(mVideoCallServiceConnection);
                mServiceBound = false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            KLog.i(TAG, "onRestart = " + e.toString());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
        initPlaySpecialGift();
        try {

            initSendGiftView();
            loadGiftData();
            callControl = new CallControl();
            initCallUserInfo();
            callBottomView.setCallControl(callControl);
            // Both bottom views receive the same CallControl instance, so mute and speaker state
            // are shared.
            callBottomView.callAcceptView.setCallControl(callControl);

            callBottomView.setOnControlListener(onControlListener);
            initHeadsetMode();
            initCallAudioView();
            // Without the microphone permission the call is not started here; onPermissionsGranted
            // or onPermissionsDenied continues the flow for RC_RECORD_AUDIO.
            if (EasyPermissions.hasPermissions(this, audioPerms)) {
                initRealCall();
            } else {
                EasyPermissions.requestPermissions(this, "语音通话需要麦克风权限", RC_RECORD_AUDIO, audioPerms);
            }
        } catch (Exception e) {
            KLog.e("ILiveSDKManager", "initview error " + e.getMessage());
        }
    }

    private void initPlaySpecialGift() {
        iv_svg = (SVGAImageView) findViewById(R.id.iv_svg);
        chat_gift_anim = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);
    }

    /**
     * Only the caller places the call. If IM login has already succeeded, the call goes out now;
     * otherwise a timer polls the login flag and posts message 5 or 6 to mHandler.
     */
    private void initRealCall() {
        if (isCall == 1) {
            if (MiChatApplication.isLoginOk) {
                sendCall();
            } else {
                startWaitLoginIMResultTimer();
            }
        }
    }

    private void showInCallView()
    {
        onCallEstablish = true;
        ILiveSDKManager.getInstance().stopSoundPool();
        callAudioCenterView.setCallStatus("正在接通中，请耐心等待...");
        callBottomView.showCallingView();
        callBottomView.SetCallType(2);
        callAudioCenterView.bindData(sendCallCustomParam);
        if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
            Glide.with(this)
                    .load(sendCallCustomParam.headpho)
                    .dontAnimate()
                    .error(R.drawable.callvideo_headpho)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(this, 6, 3))
                    .placeholder(R.drawable.callvideo_headpho)
                    .into(ivBgView);
        } else {
            ivBgView.setImageResource(R.drawable.login_bg2);
        }
        callBottomView.showCalledView();

    }

    /**
     * Builds the first screen according to call direction. The caller sees the waiting status and
     * the calling controls. The callee sees the accept controls plus status, price and tips, with
     * HTML in callFrom and callPrice rendered; empty price or tips clear their fields.
     */
    private void initCallAudioView() {
        if (isCall == 1) {
            // 发起方样式
            callAudioCenterView.setCallStatus("正在接通中，请耐心等待...");
            callBottomView.showCallingView();
            callBottomView.SetCallType(2);
            callAudioCenterView.bindData(sendCallCustomParam);
            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                // BlurTransformation here uses radius 6 with sampling 3; the callee branch below
                // uses radius 8.
                Glide.with(this)
                        .load(sendCallCustomParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(this, 6, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(ivBgView);
            } else {
                ivBgView.setImageResource(R.drawable.login_bg2);
            }

        } else if (isCall == 0) {
            callAudioCenterView.setCallStatus("正在邀请您进行语音聊天~");
            callAudioCenterView.bindData(sendCallCustomParam);
            callBottomView.showAcceptingView();
            callBottomView.SetCallType(2);
            // 接受方样式
            if (!StringUtil.isEmpty(callFrom)) {
                callAudioCenterView.setCallStatus(Html.fromHtml(callFrom));
            } else {
                callAudioCenterView.setCallStatus("正在邀请您进行语音聊天~");
            }

            if (!StringUtil.isEmpty(callPrice)){
                callAudioCenterView.setCallPrice(Html.fromHtml(callPrice));
            }else{
                callAudioCenterView.setCallPrice("");
            }

            if (!StringUtil.isEmpty(getJsoncalledTips)){
                callAudioCenterView.setCallTips(getJsoncalledTips);
            }else{
                callAudioCenterView.setCallTips("");
            }




            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {

                Glide.with(this)
                        .load(sendCallCustomParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(this, 8, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(ivBgView);
            } else {
                ivBgView.setImageResource(R.drawable.login_bg2);
            }


        }
    }

    /**
     * Prefers MakeUserInfo over AcceptUserInfo. The chosen JSON fills sendCallCustomParam and,
     * through getCallInfo, the tips, source and price fields. A parse failure leaves
     * sendCallCustomParam null, and the view code then shows the default background.
     */
    private void initCallUserInfo() {
        try {
            Gson gson = new Gson();
            if (!StringUtil.isEmpty(MakeUserInfo)) {
                sendCallCustomParam = gson.fromJson(MakeUserInfo, SendCallCustomParam.class);
                getCallInfo(MakeUserInfo);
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
     * Each key is copied only when present, so missing keys keep the values read from the intent.
     * A string that is not valid JSON is printed and changes none of the three fields.
     */
    private void getCallInfo( String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            if (jsonObject.has("calledTips")){
                getJsoncalledTips = jsonObject.getString("calledTips");
            }
            if (jsonObject.has("callFrom")){
                callFrom = jsonObject.getString("callFrom");
            }
            if (jsonObject.has("callPrice")){
                callPrice = jsonObject.getString("callPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the initial route. Without a wired headset the loudspeaker is turned on; with one it
     * is turned off. The call control, SDK mode and icon are updated in both cases.
     */
    public void initHeadsetMode() {
        if (!m_am.isWiredHeadsetOn()) {
            callControl.changeSpeaker(true);
            isHeadset = 1;
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, this.onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);

        } else {
            isHeadset = 0;
            callControl.changeSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, this.onCallEstablish);
            callBottomView.iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
    }


    OnControlListener onControlListener = new OnControlListener() {
        @Override
        public void onControl(OperationType operationType) {
            switch (operationType) {
                case Accept:
                    // If another live session is running (isLiveTakeTwoing), Accept first posts a
                    // close event for it and defers the real accept to message 7, which runs
                    // acceptCallInLiving as a later main-thread message. Otherwise the accept
                    // happens inline. Either way hasAccpetCall is set, so later presses only
                    // repost LiveAcceptCallEvent.
                    if (!hasAccpetCall) {
                        if (LiveConstants.isLiveTakeTwoing) {
                            KLog.d("ILiveSDKManager", "isLiveTakeTwoing=" + ILiveRoomManager.getInstance().isEnterRoom());
                            LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
                            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            mHandler.sendEmptyMessage(7);

                        } else {
                            lastClickAcceptTime = System.currentTimeMillis();
                            showInCallView();
                            enterRoom();
                            InterceptCallUtils.cleanAcceptCallList(mCallId);

                        }

                        hasAccpetCall = true;
                    }
                    EventBus.getDefault().post(new LiveAcceptCallEvent());

                    break;
                case Reject:
                    rejectCall();
                    break;
                case Hangup:
                    long endCallTime = System.currentTimeMillis();
                    // Ignores a hangup that comes within 2000 ms of accepting. Example: accepted
                    // at 10000 ms, a hangup at 11500 ms gives 1500 and is dropped. A hangup at
                    // 12500 ms gives 2500, so the call is ended and reported with result code 4.
                    if (endCallTime - lastClickAcceptTime > 2000) {
                        endCall();
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "用户主动手动挂断");
                        if (isCall == 1) {
                            UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "用户主动手动挂断", "4");
                        } else if (isCall == 0) {
                            UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "用户主动手动挂断", "4");
                        }
                    }
                    break;
                case Packup:
                    // Minimizing needs an accepted or established call; otherwise only a toast is
                    // shown.
                    if (!onCallEstablish) {
                        ToastUtil.showShortToastCenter("未接通视频，不支持窗口最小化");
                    } else {
                        startAudioFloatService();
                    }
                    break;
                case Muted:
                    callControl.changeMic();
                    break;
                case LoudSpeaker:
                    // Toggles from the current callControl state. When the SDK audio controller
                    // exists, it gets output mode 0 when the speaker is switched off and 1 when it
                    // is switched on, and setSpeakerMode follows.
                    if (callControl.isSpeaker()) {
                        callControl.changeSpeaker(false);
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                        }

                        ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                    } else {
                        callControl.changeSpeaker(true);
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                        }

                        ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                    }
                    break;
                case QuickReply: {
                    // The three reply texts come from the "refusemessage" preferences, each with a
                    // default. The sheet reports items from 1 in the order they are added.
                    // Choosing one sends that text and then rejects the call.
                    SPUtil refuse;
                    refuse = new SPUtil("refusemessage");
                    final String str1 = refuse.getString("refuseone", "现在不方便接电话");
                    final String str2 = refuse.getString("refusetwo", "请半小时后再打来");
                    final String str3 = refuse.getString("refusethree", "亲爱的 先送我礼物哦~");
                    ActionSheetDialog.OnSheetItemClickListener SheetListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    SendQuickReply(str1);
                                    break;
                                case 2:
                                    SendQuickReply(str2);
                                    break;
                                case 3:
                                    SendQuickReply(str3);
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(CallAudioActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .setCancelTextColor(Color.parseColor("#333333"))
                            .addSheetItem(str1, ActionSheetDialog.SheetItemColor.BLAK, SheetListener)
                            .addSheetItem(str2, ActionSheetDialog.SheetItemColor.BLAK, SheetListener)
                            .addSheetItem(str3, ActionSheetDialog.SheetItemColor.BLAK, SheetListener).show();
                }
                break;
                case SendGift:
                    // Guarded against double taps and skipped while the activity is finishing or
                    // destroyed (API 17 and up). Gift data is added only when both FriendID and a
                    // loaded list exist.
                    if (!NoDoubleClickUtils.isDoubleClick(888)) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed()) {
                                break;
                            }
                        }

                        showSendGiftView();
                        if (!StringUtil.isEmpty(FriendID) && giftsListInfo != null) {
                            sendGiftView.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initData() {
        super.initData();
    }

    private GiftsListsInfo giftsListInfo;
    /**
     * The gift button is shown only when FriendID is known. The cached call-mode list is used when
     * the peer's cached profile is less than 1800 s old; for example, now 5000 s and a timestamp
     * of 4000 s gives 1000, so the cache is used. Otherwise, or when the cached string does not
     * parse, the list is fetched over HTTP.
     */
    private void loadGiftData()
    {
        try{

            // Created here because the GiftsAnimation event handler depends on chatGiftAnimation.
            chatGiftAnimation = new ChatGiftAnimation(this);

            if(!StringUtil.isEmpty(FriendID)){
                callBottomView.showSendGiftView();
                OtherUserModel otherUser = OtherUserInfoDB.queryOtherUserInfo(FriendID);
                if(otherUser!=null && System.currentTimeMillis()/1000-otherUser.timestamp<1800){

                    SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
                    String giftlist = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
                    giftsListInfo = GiftsListsInfo.PaseJsonData(giftlist);
                    if(giftsListInfo != null){
                        if(!FriendID.equals("")){
                            sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO);
                        }
                    }else{
                        loadGiftByHttp();
                    }

                }else{
                    loadGiftByHttp();
                }
            }else{
                callBottomView.hideSendGiftView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Requests the call-mode gift list for FriendID. On success the result is stored and handed to
     * the panel. On failure it falls back to the list cached in preferences, and if that is
     * missing too, no data is added.
     */
    private void loadGiftByHttp()
    {
        GiftsService giftsService = new GiftsService();
        giftsService.getGiftsListByMode("0",AppConstants.GIFTMODE_TYPE_CALL,FriendID,new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                giftsListInfo = result;
                if(!FriendID.equals("")){
                    sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO,false);
                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
                String giftlist = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
                giftsListInfo = GiftsListsInfo.PaseJsonData(giftlist);
                if(giftsListInfo != null){
                    if(!FriendID.equals("")){
                        sendGiftView.addData(giftsListInfo,FriendID,AppConstants.IMMODE_TYPE_VIDEO);
                    }
                }

            }
        } );
    }

    /**
     * Handles the "callStateAction131" broadcast. When its userId extra matches mHostId, the call
     * is rejected through the SDK, the timer is stopped and the screen is closed. Other ids are
     * only logged.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = intent.getStringExtra("userId");
            if (userId != null && userId.equals(mHostId)) {

                ILiveSDKManager.getInstance().rejectCall(mCallId);
                CallVideoUtils.getInstance().stopCallTimer();
                stopCameraAndFinish();
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    /**
     * Created during activity construction, so it runs on that thread; the login timer's
     * background thread and the listeners post here. Codes: 2 means the maximum duration was
     * reached, 5 places the call, 6 shows the network error dialog, and 7 accepts while a live
     * session is closing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Ends the call for exceeding maxCallTime and reports result code 5, then
                    // calls sendCall, which dials only while mCallId is still 0.
                    endCall();
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "超过最大时间挂断,挂断方" + UserSession.getUserid());
                    if (isCall == 1) {
                        UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "超过最大时间挂断", "5");
                    } else if (isCall == 0) {
                        UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "超过最大时间挂断", "5");
                    }
                    sendCall();
                    break;
                case 5:
                    sendCall();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(CallAudioActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;

                case 7:
                    acceptCallInLiving();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    /**
     * Deferred accept for message 7. It runs the same steps as the inline accept, then clears
     * LIVE_ACCEPT_NO_TOAST, which the Accept path set before posting the close event.
     */
    void acceptCallInLiving() {
        try {
            lastClickAcceptTime = System.currentTimeMillis();
            showInCallView();
            enterRoom();
            InterceptCallUtils.cleanAcceptCallList(mCallId);
            LiveConstants.LIVE_ACCEPT_NO_TOAST = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials at most once: only while mCallId is still 0 and at least one number exists, using the
     * first entry of callNumbers. A return of -1 from makeCall is treated as failure: a toast, a
     * log line, result code 2 and endExCall, which ends by the current room id because no call id
     * was obtained.
     */
    private void sendCall() {
        if (mCallId == 0 && callNumbers.size() >= 1) {
            mCallId = ILiveSDKManager.getInstance().makeCall(callNumbers.get(0), mCallType, callScene,calledTips,callPrice,callFrom,0);
            if (mCallId == -1) {
                UmengUtils.getInstance().umeng_Sendcallfailed();
                ToastUtil.showShortToastCenter("通话异常，请重试");
                WriteLogFileUtil.writeMessageLogToSD(TAG, "通话异常");
                if (isCall == 1) {
                    UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "通话异常", "2");
                } else if (isCall == 0) {
                    UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "通话异常", "2");
                }
                endExCall();
            }
        }
    }

    /**
     * If no live room is entered, the call is accepted at once. Otherwise the other live session
     * is told to close and the room is left; acceptCall then runs from the quit callback on both
     * success and error, so a failed quit still goes on to answer.
     */
    protected void enterRoom() {
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            KLog.d("ILiveSDKManager", "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());

            ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, callScene);

        } else {
            KLog.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=" + ILiveRoomManager.getInstance().isEnterRoom());
            LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    KLog.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());

                    ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, callScene);

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    KLog.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                    ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, callScene);

                }
            });
        }
        WriteLogFileUtil.writeFileToSD(TAG, "acceptCall mHostId = " + mHostId + " mCallId = " + mCallId);
    }

    /**
     * Rejects through the SDK with the current mCallId, stops the call timer and closes the
     * screen. Used by the Reject button, quick replies, the permission dialog and the host
     * broadcast.
     */
    protected void rejectCall() {
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        CallVideoUtils.getInstance().stopCallTimer();
        stopCameraAndFinish();
    }

    /**
     * Runs when the SDK reports the call as connected (status 3). It reapplies communication audio
     * mode and stores the SDK's call id in mCallId and VoiceInVideoRecogUtils. It then switches to
     * connected controls, starts the duration timer and starts audio data collection.
     */
    public void CallEstablish(int callId) {

        EventBus.getDefault().post(new AudienceTakeTwoPlayEvent());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        else
            m_am.setMode(AudioManager.MODE_IN_CALL);
        onCallEstablish = true;
        mCallId = callId;
        VoiceInVideoRecogUtils.callRoomId = callId;
        Log.i(TAG, "关闭播放等待铃声");
        callBottomView.showCalledView();
        CallVideoUtils.getInstance().startCallTimer(mCallType, callScene);
        CallVideoUtils.getInstance().getAudioDataAndZip();
    }

    /*****************************************
     * 权限管理
     ***************************************************/

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the microphone request goes on to place the call; other request codes get only the
        // base handling.
        super.onPermissionsGranted(requestCode, perms);
        KLog.d("PERMISSIONTEST", "requestCode" + requestCode);
        if (requestCode == RC_RECORD_AUDIO) {
            initRealCall();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == RC_RECORD_AUDIO) {
            // Without the microphone the call cannot continue, so the dialog ends it whichever
            // button is pressed.
            showAudioPermission();

        }
    }

    /**
     * Both buttons end the session: the callee rejects the call, while the caller (or an unknown
     * direction) just closes the screen. The positive button first opens the sound-permission page
     * through parseWebViewTag.
     */
    public void showAudioPermission() {
        try {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("麦克风权限获取失败");
            alertDialog.setMsg("使用语音通话功能需要麦克风权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound", CallAudioActivity.this);
                    if (isCall == 0) {
                        rejectCall();
                    } else {
                        stopCameraAndFinish();
                    }
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (isCall == 0) {
                        rejectCall();
                    } else {
                        stopCameraAndFinish();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * On API 21 and up the task is also removed from the recent-tasks list.
     */
    private void stopCameraAndFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    private void findViews()
    {
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callAudioCenterView = (CallAudioCenterView) findViewById(R.id.callAudioCenterView);
        callBottomView = (CallBottomView) findViewById(R.id.callBottomView);

    }

    /**
     * Ends the SDK call by mCallId. If the recorded call_duration is above 180000 and FriendID is
     * not followed yet, it opens the follow page. It then stops the timer and closes the screen.
     */
    protected void endCall() {
        ILiveSDKManager.getInstance().endCall(mCallId);

        if (CallVideoUtils.call_duration > 180000L) {

            if (!OtherUserInfoDB.isFollowFriend(FriendID)) { // 已经关注过，不再跳转
                HomeIntentManager.navToFollowActivity(FriendID);
            }
        }



        CallVideoUtils.getInstance().stopCallTimer();
        stopCameraAndFinish();
    }

    /**
     * Same steps as endCall, but ends by the current room id; used after makeCall failed and no
     * call id exists.
     */
    protected void endExCall() {
        ILiveSDKManager.getInstance().endCall(ILiveRoomManager.getInstance().getRoomId());
        if (CallVideoUtils.call_duration > 180000L) {

            if (!OtherUserInfoDB.isFollowFriend(FriendID)) { // 已经关注过，不再跳转
                HomeIntentManager.navToFollowActivity(FriendID);
            }
        }
        CallVideoUtils.getInstance().stopCallTimer();
        stopCameraAndFinish();
    }

    /**
     * The remote side already ended the call, so no SDK end is sent; only the timer is stopped and
     * the screen closed.
     */
    public void onRemoteCallEnd(int callid, int result) {
        Log.e("XDBG_END", "onCallEnd->id: " + callid + "|" + result);
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd->id: " + callid + "|" + result);
        CallVideoUtils.getInstance().stopCallTimer();
        stopCameraAndFinish();
    }


    /**
     * Needs the overlay permission. With it, the task moves to the background and the
     * floating-window service is bound with call type 1001. A minimized-call notification is
     * shown, and iFrameShow is set so onPause and onResume leave the SDK alone. Without it, the
     * permission screen opens and clickFloatPerssion makes onResume retry. mServiceBound records
     * whether binding succeeded, for unbinding later.
     */
    public void startAudioFloatService() {
        try {

            if (FloatWindowManager.getInstance().checkPermission(this)) {
                moveTaskToBack(true);
                Intent intent = new Intent(MiChatApplication.getContext(), FloatVideoWindowService.class);
                intent.putExtra(CallVideoUtils.intent_callType, 1001);
                mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
                CallVideoUtils.getInstance().showCALLSDKMinCallNotification(mCallId, false);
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
            ToastUtil.showShortToastCenter("语音最小化不支持此设备");

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        try {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                PlayMedia.setCallUpVolume(m_am);
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                PlayMedia.setCallDownVolume(m_am);
            }
            if (keyCode == KeyEvent.KEYCODE_BACK){
                if (isShowGiftView){
                    hideSendGiftView();
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();

            ToolsUtil.getInstance().getDoNotDisturb(this);

        }


        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        Log.i(TAG, "onEventBus TIMCallStateEvent");

        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);

        if (data.calltype == 2) {
            return;
        }

        if (data.status == 3) {
            CallEstablish(data.callid);
            mMainHandler.postDelayed(mCheckCallRunable, 10 * 1000);
        } else if (data.status == 4) {
            onRemoteCallEnd(data.callid, data.endResult);
            removeCheckCallTimer();
        } else if (data.status == 6) {
            ToastUtil.showShortToastCenter("对方已挂断");
            endCall();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "通话接听异常挂断");
            if (isCall == 1) {
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "通话接听异常挂断", "6");
            } else if (isCall == 0) {
                UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "通话接听异常挂断", "6");
            }
            stopCameraAndFinish();
        }


    }

    /**
     * Reacts only to messages from FriendID, and only while the activity is alive. User action
     * 1001 in the description ends the call with result code 7. Otherwise, a received text whose
     * second element is a custom element with desc "1" opens a dialog showing the message
     * description, and either button ends the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed()) {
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

        int userAction = JsonParse.getUserAction(chatMessage.getDesc());
        if (userAction == 1001)
        {
            //通话时长消息
            KLog.i(TAG, "onEventBus1 userAction =  " + userAction);
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
            endCall();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "收到通话时长消息挂断");
            if (isCall == 1) {
                UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "收到通话时长消息挂断", "7");
            } else if (isCall == 0) {
                UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "收到通话时长消息挂断", "7");
            }
        } else {
            try{

                // Errors while reading the message elements are caught and logged, so a malformed
                // message does not end the screen.
                if(chatMessage.getType().equals(ChatMessage.MessageType.RECEIVE_TEXT)&&chatMessage.getMessage().getElementCount() > 1){
                    KLog.d("callaudio chatMessage","chatMessage"+chatMessage.getMessage().getElement(1));

                    if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                        String desc = ((TIMCustomElem) chatMessage.getMessage().getElement(1)).getDesc();
                        if(!StringUtil.isEmpty(desc) && desc.equals("1")) {
                            AlertDialog alertDialog = new  AlertDialog(this);
                            alertDialog.setTitle("对方暂时不方便接听~");
                            alertDialog.setMsg(chatMessage.getDesc());
                            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall();
                                }
                            }).setNegativeButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall();
                                }
                            }).show();


                        }
                    }
                }
            }catch (Exception e){
                KLog.d(e.getMessage());
            }

        }


    }

    /**
     * Sends the reply as a C2C text message to mHostId and rejects the call when the send
     * finishes, on success or failure, so rejection does not depend on delivery.
     */
    protected void SendQuickReply(String Reply) {
        ChatService chatService = new ChatService(mHostId, TIMConversationType.C2C);
        TextMessage textMessage = new TextMessage(Reply, 1);
        chatService.sendMessage(textMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage resutl) {
                KLog.d(resutl);
                rejectCall();
            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.d(msg);
                rejectCall();
            }


        });


    }

    /**
     * Handles timer ticks except for calltype 2; only type 3 carries a duration in ms, shown
     * through ms2HMS. For the caller, elapsed seconds are compared with maxCallTime. Example:
     * maxCallTime 600 and time 600400 ms gives 600, which reaches the limit, so message 2 ends the
     * call and the timer stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent callEvent) {
        Log.i(TAG, "CallEvent " + callEvent.type + " callEvent time =" + callEvent.time);

        if (callEvent.calltype == 2) {
            return;
        }
        if(callEvent.type == 3){
			long duration = callEvent.time;
            if(duration >= 1000*3600){
				// The (int) cast keeps durations exact only up to Integer.MAX_VALUE ms, about 24.8
				// days.
				sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int)duration);
			}else{
				sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int)duration);
			}
			callAudioCenterView.setCallStatus("通话时长:"+sendCustomCallRecordUtils.timeStr);
            if (isCall == 1 && (duration / 1000) >= maxCallTime) {
                Log.i(TAG, "超过最大单次通话时长： " + duration);
                mHandler.sendEmptyMessage(2);
                CallVideoUtils.getInstance().stopCallTimer();
            }
        }
    }

    /**
     * 播放特殊礼物动画
     *
     * @param animation
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation animation) {

        // Loads the bitmap and sets a callback that calls removeGiftAnimationView when it reports
        // type 1. The view is added full screen over the content and started; a second start is
        // posted so it also runs after layout.
        chatGiftAnimation.setGiftResource(animation.getBitmap());

        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int type, Object ext) {
                if (type == 1) {
                    removeGiftAnimationView();
                }
            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });

        addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        if (!CallVideoUtils.iFrameShow) {
            ILVCallManager.getInstance().onResume();
        }
        try {
            if (clickFloatPerssion == 1) {
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    startAudioFloatService();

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
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
		Log.i(TAG,"onSensorChanged");
        // Acts only after the call is established. A distance of 1.0 or more turns the screen back
        // on at currluminance; anything nearer, such as a reading of 0.0, turns it off.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && onCallEstablish) {
            // 获取距离传感器
            if (event.values[0] >= 1.0) {
                ScreenManagerUtil.turnOnScreen(this,currluminance);
            } else {
                ScreenManagerUtil.turnOffScreen(this);
            }
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        WriteLogFileUtil.writeFileToSD(TAG, "onPause");
        if (!CallVideoUtils.iFrameShow) {
            ILVCallManager.getInstance().onPause();
        }
        if(sendGiftView != null){
            sendGiftView.setVisibility(View.GONE);
            isShowGiftView = false;
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCheckCallTimer();
        hasAccpetCall = false;
        EventBus.getDefault().unregister(this);
        onCallEstablish = false;
        stopWaitLoginIMResultTimer();
        ILiveSDKManager.getInstance().stopSoundPool();
        ScreenManagerUtil.releaseScreenResouse();
        if (mSenserManager != null)
            mSenserManager.unregisterListener(this);
        UnRegisterReceiver();
        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        special_gift_userid=null;
        audioFocusChangeListener=null;
        AudioFocusHelper.getInstance().destoryFocus();
        m_am.setMode(originalMode);

        if (!AppUtil.isRuning(MiChatApplication.getContext())){
            AppUtil.reInitApp();
        }



    }

    /**
     * Does not call super, so a back press that reaches here ends the SDK call without finishing
     * the activity in this method.
     */
    @Override
    public void onBackPressed() {
        // 返回键 结束通话
        ILiveSDKManager.getInstance().endCall(mCallId);
    }


    /**********************************************************************************************/

    public void startWaitLoginIMResultTimer() {
        // Any running timer is stopped first, which also resets the count to 8. Ticks run on the
        // timer's own thread after 100 ms and then every 1000 ms, so they only post to mHandler.
        // Example: ticks at 0.1 s, 1.1 s and so on bring the count to 7, 6 and onward. A login
        // seen while it is above 0 sends message 5. The eighth tick, at about 7.1 s, reaches 0 and
        // sends message 6.
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {

            @Override
            public void run() {
                waitLoginIMTimeout--;

                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginIMTimeout > 0 && MiChatApplication.isLoginOk)
                {
                    mHandler.sendEmptyMessage(5); //发呼叫
                    stopWaitLoginIMResultTimer();
                }

                if (waitLoginIMTimeout <= 0)
                {
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }

        }, 100, 1000);

    }

    /**
     * Shows a single-button dialog; closing it ends the call and reports result code 1.
     */
    void callErrorTips(Context context, String title, String msg) {
        CustomOnlyButtonDialog customOnlyButtonDialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, msg, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "主叫未登录问题挂断");
                if (isCall == 1) {
                    UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), FriendID, String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                } else if (isCall == 0) {
                    UmengUtils.getInstance().umeng_endcallresult(FriendID, UserSession.getUserid(), String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                }
            }
        });
        customOnlyButtonDialog.setTitle(title).setSubTitle(msg).show();


    }



    /**
     * The count is reset to 8 only when a timer existed, so the next start counts the full 8 ticks
     * again.
     */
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

    /**
     * 数据监听，获取当前屏幕亮度
     */
    private ContentObserver mBrightnessObserver= new ContentObserver(new Handler()) {
        // Re-reads brightness whenever the system setting changes and reapplies it, so later
        // screen-on calls use the new value.
        @Override
        public void onChange(boolean selfChange) {

            KLog.d("mBrightnessObserver"+selfChange);
            currluminance = getCurLuminance();
            ScreenManagerUtil.turnOnScreen(CallAudioActivity.this, currluminance);
        }
    };

    /**
     * Focus changes are only logged; nothing is paused or ducked here.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange){
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    KLog.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    KLog.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
            }

        }
    };


    /**
     * Converts the system brightness, scaled here by 255, into a fraction: a setting of 204 gives
     * 204 / 255 = 0.8. When the setting cannot be found, the default 0.8 is returned.
     */
    public float getCurLuminance() {
        float luminance = 0.8f;
        try {
            luminance =Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)/255f;
            KLog.d("亮度变化" + luminance);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return luminance;
    }


    /**
     * 初始化送礼物View
     */
    private boolean isShowGiftView;
    /**
     * isShowGiftView and isGiftAnimating are kept by the animator listeners. Neither animation set
     * can start while one is running, and tapping the background hides an open panel.
     */
    private AnimatorSet showGiftAnimationSet;
    private void initSendGiftView(){
        sendGiftView = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);
        ivBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowGiftView){
                    hideSendGiftView();
                }
            }
        });

        // 311 dp converted to pixels for this screen. It is both the start offset of the show
        // slide and the end offset of the hide slide.
        int y = DimenUtil.dp2px(this,311);
        ObjectAnimator anim = ObjectAnimator.ofFloat(sendGiftView, "translationY", y, 0);
        anim.setDuration(400);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0f, 1f);
        alpha.setDuration(400);

        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(anim, alpha);
        // Show set: slides up while fading in, both over 400 ms, and makes the panel visible as
        // soon as it starts.
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = true;
                if(sendGiftView != null){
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

        ObjectAnimator gone = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0, y);
        gone.setDuration(200);
        ObjectAnimator goneAlpha = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1f, 0f);
        goneAlpha.setDuration(300);
        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(gone, goneAlpha);
        // Hide set: slides down over 200 ms and fades over 300 ms. The panel is set GONE only when
        // the whole set ends, after the longer fade.
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(sendGiftView != null){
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

    private AnimatorSet goneGiftAnimationSet;
    private boolean isGiftAnimating;
    /**
     * Starts only when neither set is running and both the view and the animation exist, so rapid
     * taps cannot overlap the two sets.
     */
    private void showSendGiftView(){
        if(!isGiftAnimating&&sendGiftView != null&&showGiftAnimationSet != null){
            sendGiftView.clearAnimation();
            showGiftAnimationSet.start();
        }
    }

    /**
     * Same guard as showSendGiftView, so a back press or background tap during an animation is
     * ignored.
     */
    private void hideSendGiftView(){
        if(!isGiftAnimating&&sendGiftView != null&&goneGiftAnimationSet != null){
            sendGiftView.clearAnimation();
            goneGiftAnimationSet.start();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo( RefreshOtherUserInfoEvent event) {
        // Updates the panel's balance from the event's SendGiftBean. The update is skipped when
        // the activity is finishing or destroyed (API 18 and up), or when the event or gift is
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed()) {
                return;
            }
        }

        if(event == null){
            return;
        }
        SendGiftBean gift = event.getSendGiftBean();
        if(gift != null&& sendGiftView!= null){
            sendGiftView.setMoneyData(gift.money);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftBeanEvent event) {
        // After a gift is sent, this may offer the luck wheel, then refreshes the backpack count;
        // null events or gifts are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed()) {
                return;
            }
        }

        if(event == null){
            return;
        }
        GiftsListsInfo.GiftBean gift = event.getGiftBean();
        if(gift == null){
            return;
        }

        showDialogForLuckWheel(gift.mark, gift.choosenum);
        updateFreeGiftNum(gift.choosenum,gift.giftModel,gift.chooseIndex);

    }

    /**
     * 当是背包礼物时刷新背包文字的显示
     * @param choosenum
     */
    public void updateFreeGiftNum(String choosenum, String giftModel, int choosenIndex) {
        // Only backpack gifts are counted. choosenum is parsed by cInt with 0 as the fallback, and
        // the number goes to refreshKnapsack under the "update_prop_gift" key.
        try {
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, giftModel)) {
                return;
            }

            if (sendGiftView != null) {
                int number = StringUtil.cInt(choosenum, 0);
                sendGiftView.refreshKnapsack("update_prop_gift", number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogForLuckWheel(String mark,String choossenum) {
        try {
            // The dialog appears only for that exact mark, when the "is_show_luck" preference is
            // true (true when unset) and choossenum is not empty. Confirming opens the luck wheel.
            if (!TextUtils.isEmpty(mark) && TextUtils.equals("100zhongjiang",mark)) {//100 中奖
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                boolean canShow = spUtil.getBoolean("is_show_luck", true);
                if (canShow && !TextUtils.isEmpty(choossenum)) {
                    LiveUtils.goLuckDialog(getSupportFragmentManager(), choossenum, "1", new GoLuckDialog.OnClickListener() {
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
     * 幸运转盘
     */
    private void showLuckWheelView() {
        // Nothing opens without FriendID, which is passed to the wheel.
        if (!TextUtils.isEmpty(FriendID)) {
            LiveUtils.showLuckTurntableLocal(getSupportFragmentManager(), FriendID, "");//幸运游戏本地入口
        }
    }


    private void removeGiftAnimationView(){
    }

}
