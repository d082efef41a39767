/*
 * Runs the screen where a user previews their own camera with a beauty filter, starts or rejoins a
 * waiting video room, and manages a recorded voice memo. initView wires up EventBus, the cached
 * system parameters, the memo animation, the accelerometer, the filter renderer and the room
 * callback. onResume and onPause both go through setUserVisibleHint, which redraws the local
 * preview and may auto-join through startJoinRoom. A successful room entry is reported to the
 * server, and only a successful report starts the heartbeat. Every close path arrives as a
 * LiveTakeTwoCloseEvent and ends in releaseRes, which resets the static LiveConstants flags.
 * MiChatApplication.call_status gates every place that would take the camera.
 */
package com.mm.michat.collect.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.entity.MyBeautyParameterModel;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.ui.MyBeautyControlView;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.chat.service.LiveTakeTwoTimer;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;
import com.mm.michat.liveroom.callback.ReportEntryRoomCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.LiveRuleDialog;
import com.mm.michat.liveroom.event.AutoLiveTakeTwoEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoForceOfflineEvent;
import com.mm.michat.liveroom.event.OnFloatWindowOnDestroyEvent;
import com.mm.michat.liveroom.event.QuitChatRoomEvent;
import com.mm.michat.liveroom.livehttp.LiveHttpApi;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.room.ILiveRoomTakeTwoHelper;
import com.mm.michat.liveroom.room.viewinterface.LiveTakeTwoCallback;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.mm.michat.liveroom.utils.LiveFloatWindowsSwitchUtils;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.service.InitImService;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.IntentUtil;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.AVRootView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播拍摄页面
 */
public class BlinddateLiveVideoActivity extends MichatBaseActivity implements SensorEventListener {

   //region 变量


    String TAG = getClass().getSimpleName();
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.txt_tips1)
    TextView txtTips1;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_start_tips)
    TextView txtStartTips;
    @BindView(R.id.ll_invideochating)
    LinearLayout llInvideochating;
    @BindView(R.id.img_add_voice_memo)
    ImageView imgAddVoiceMemo;
    @BindView(R.id.btn_start)
    RoundButton btnStart;
    @BindView(R.id.rl_videochatprepare)
    RelativeLayout rlVideochatprepare;
    @BindView(R.id.layout_exit)
    RelativeLayout layoutExit;
    @BindView(R.id.layout_tips)
    RelativeLayout layoutTips;
    @BindView(R.id.av_root_view)
    AVRootView avRootView;
    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;  // 切换摄像头

    @BindView(R.id.img_beatiful)
    ImageView imgBeatiful;  // 美颜

    @BindView(R.id.mybeautyview)
    MyBeautyControlView mybeautyview;   // 内含美颜的布局

    @BindView(R.id.viewforclick)
    ImageView viewForClick; // 覆盖全屏的点击层

    @BindView(R.id.img_full_guide)
    ImageView imgFullGuide;     // 底层边框的


    @BindView(R.id.img_live_tips)
    ImageView imgLiveTips;

    @BindView(R.id.layout_play)
    RelativeLayout layoutPlay;
    @BindView(R.id.img_play_voice_memo)
    ImageView imgPlayVoiceMemo;
    @BindView(R.id.img_modify_voice_memo)
    ImageView imgModifyVoiceMemo;
    @BindView(R.id.layout_no_voice_memo)
    RelativeLayout layoutNoVoiceMemo;
    @BindView(R.id.layout_yes_voice_memo)
    RelativeLayout layoutYesVoiceMemo;
    @BindView(R.id.layout_voice_memo)
    RelativeLayout layoutVoiceMemo;
    @BindView(R.id.txt_voice_momo_duration)
    TextView txtVoiceMomoDuration;
    @BindView(R.id.iv_closevidechat)
    ImageView ivClosevidechat;
    @BindView(R.id.layout_line3)
    LinearLayout layoutLine3;
    @BindView(R.id.layout_sub_tips)
    LinearLayout layoutSubTips;
    @BindView(R.id.layout_start)
    LinearLayout layoutStart;

    /**
     * Created in initConfig and handed to the room helper singleton; onDestroy hands the helper
     * null so no room result reaches this activity after it is gone.
     */
    private LiveTakeTwoCallback liveTakeTwoCallback;

    private View rootView;
    /**
     * Reassigned on every recordVoiceDialog call, so it holds only the most recently opened
     * recorder.
     */
    RecordVoiceMemoDialog recordVoiceMemoDialog;


    public static final String BUNDLE_TITLE = "title";
    // CAMERA 与 AUDIO 权限分两组申请
    String[] cameraPerms = {Manifest.permission.CAMERA};
    String[] audioPerms = {Manifest.permission.RECORD_AUDIO};
    /**
     * Stays null until initLiveBeautyView builds it; GL-handler posts, the camera-switch click,
     * the preview frame hook and the accelerometer callback all use this one instance.
     */
    private FURenderer mFURenderer;
    /**
     * Request codes that onPermissionsDenied and onPermissionsGranted switch on: the audio code
     * leads to the recorder, the video code to a preview refresh.
     */
    private final int REQUEST_AUDIO_PERMISSIONS = 3;
    private final int REQUEST_VIDEO_PERMISSIONS = 4;


    /**
     * Looper.myLooper() returns the looper of the thread building the activity, so renderer work
     * posted here runs on that thread after the current click or init step returns.
     */
    private Handler mGLHandler = new Handler(Looper.myLooper());
    /**
     * Mirrors the resume and pause lifecycle; setUserVisibleHint and the close-event handler read
     * it to decide whether the preview should be redrawn now.
     */
    private boolean onResume = false;
    private boolean autoLiveTempFlag=false;
    /**
     * Background countdown timer, null while idle; startMyTimer replaces it and stopMyTimer
     * cancels it, both under the activity's monitor.
     */
    private Timer myTimer = null;
    /**
     * Countdown in milliseconds: 120 * 1000 = 120000, reduced by 1000 on each timer tick, so 120
     * ticks reach zero; stopMyTimer restores it.
     */
    int remain_time = 120 * 1000;


    @Override
    protected int getLayoutResId() {
        return R.layout.blinddate_activity_live_video;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The translucent status flag is set before the layout inflates, so content draws under
        // the status bar and onCreate then pushes layoutTips down by the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    //endregion

    //region 生命周期


    @Override
    public void onResume() {
        super.onResume();
        KLog.i(TAG, "onResume");
        // The flag is set before setUserVisibleHint because that method reads it to choose between
        // the resume and pause branches.
        onResume = true;
        setUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.i(TAG, "onPause");
        onResume = false;
        setUserVisibleHint();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i(TAG, "onDestroy");
        // Turns the camera off and drops the preview hook, unless a call or float-frame mode still
        // needs them.
        onDestroyRootView();
        ILiveRoomTakeTwoHelper.getInstance().setLiveTakeTwoCallback(null);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Matches the register call in initView; without it EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.i(TAG, "onCreate");

        // The top margin is applied only when the parent uses LinearLayout params; the cast object
        // is the same instance passed back to setLayoutParams.
        ViewGroup.LayoutParams layoutParams = layoutTips.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams_temp = (LinearLayout.LayoutParams) layoutParams;
            layoutParams_temp.topMargin = DimenUtil.getStatusHeight();
            layoutTips.setLayoutParams(layoutParams);
        }

        //第一次打开视频聊界面， 检查是否有分配摄像头权限
        if (!EasyPermissions.hasPermissions(this, cameraPerms)) {
            // A grant comes back through onPermissionsGranted, which calls setUserVisibleHint so
            // the preview appears without any further tap.
            EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", REQUEST_VIDEO_PERMISSIONS, cameraPerms);
        }

        // Fetches the price asynchronously; a later successful result overwrites the fallback text
        // that initDefaultLayer may have shown.
        getMaskShowPrice();
    }

    @OnClick({R.id.layout_play, R.id.img_beatiful, R.id.img_switch_camera, R.id.arb_exit, R.id.viewforclick, R.id.layout_no_voice_memo, R.id.img_modify_voice_memo, R.id.btn_start, R.id.img_add_voice_memo, R.id.iv_closevidechat, R.id.img_live_tips, R.id.img_full_guide})
    public void onViewClicked(View v) {
        KLog.d(v.getId());
        switch (v.getId()) {
            case R.id.arb_exit:
                // This activity also receives the BACKGROUND close event, so the room is released
                // and the preview redrawn when resumed, while the screen stays open.
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                break;
            case R.id.iv_closevidechat:
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                finish();
                break;
            case R.id.img_full_guide:
                // Storing "Y" makes the key non-empty, and initDefaultLayer hides the guide
                // whenever the key is non-empty.
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_SHOW_FIRST_LAYER_GUIDE, "Y");
                imgFullGuide.setVisibility(View.GONE);
                break;
            case R.id.btn_start:
                // A non-zero call_status means another call owns the camera and microphone, so
                // joining is refused before any room work starts.
                if (MiChatApplication.call_status != 0) {
                    ToastUtil.showShortToastCenter("当前正在通话中，无法使用视频聊");
                    return;
                }
                UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_LIVE_TAKE_TWO_START_CLICK);
                //先判断用户有没有用授权，没有的话，让允许启动
                if (EasyPermissions.hasPermissions(this, cameraPerms)) {
                    startJoinRoom();
                } else {
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", REQUEST_VIDEO_PERMISSIONS, cameraPerms);
                }
                break;
            case R.id.img_switch_camera://切换摄像头
                // Toggles between camera 0 and 1; any id other than 0, including -1 for no active
                // camera, maps to 0.
                int position = ILiveRoomManager.getInstance().getActiveCameraId() == 0 ? 1 : 0;
                ILiveRoomManager.getInstance().switchCamera(position);

                if (mFURenderer != null) {
                    mGLHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mFURenderer.onSurfaceCreated("ilive");
                            // The renderer gets 1 minus the current id, the same convention the
                            // preview frame hook uses; for example, current id 0 passes camera 1
                            // with that camera's orientation.
                            int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            mFURenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                        }
                    });
                }

                break;
            case R.id.img_beatiful://美颜
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                } else {
                    mybeautyview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_play:
                // The animation starts before playback, and the player's complete and error
                // callbacks both stop it.
                startPlayVoiceMemoAnim();
                start_play_voice_memo(memoVoiceUrl);
                break;
            case R.id.layout_no_voice_memo:
                if (EasyPermissions.hasPermissions(this, audioPerms)) {
                    recordVoiceDialog();
                } else {
                    EasyPermissions.requestPermissions(this, "添加语音签名需要录音权限", REQUEST_AUDIO_PERMISSIONS, audioPerms);
                }
                break;
            case R.id.img_modify_voice_memo:
                if (EasyPermissions.hasPermissions(this, audioPerms)) {
                    // Playback and its animation are stopped before recording so the old memo is
                    // not still sounding over the recorder.
                    PlayMedia.stop();
                    stopPlayVoiceMemoAnim();
                    recordVoiceDialog();
                } else {
                    EasyPermissions.requestPermissions(this, "添加语音签名需要录音权限", REQUEST_AUDIO_PERMISSIONS, audioPerms);
                }
                break;
            case R.id.viewforclick:    //点击视频界面的时候 美颜界面消失
                KLog.d("av_root_view");
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                }
                break;
            case R.id.img_live_tips:
                showRuleDialg();
                break;
        }

    }

    //endregion

    //region 初始化

    void setTipsTitle() {
        // Fills the two tip lines from the first two entries of the parameters' videoTipsBeanList.
        // Any exception is caught and logged, for example from Color.parseColor on an unparsable
        // color or a null bold field, and the views already updated keep their values.
        try {
            if (getSysParamBean == null) {
                // The static cache is read from the float-window utility only while it is null;
                // once set, later calls reuse it.
                getSysParamBean = LiveFloatWindowsSwitchUtils.getInstance().getSysParamBean();
            }
            if (getSysParamBean != null && getSysParamBean.config.videoTipsBeanList.size() > 0) {

                Log.i(TAG, "get(0).text" + getSysParamBean.config.videoTipsBeanList.get(0).text);
                if (getSysParamBean.config.videoTipsBeanList.size() > 1) {
                    Log.i(TAG, "get(1).text" + getSysParamBean.config.videoTipsBeanList.get(1).text);
                }
                // Saved for showRuleDialg; it stays an empty string when no parameters are
                // available.
                video_chat_introduce=getSysParamBean.config.video_chat_introduce;


                txtTips.setText(getSysParamBean.config.videoTipsBeanList.get(0).text);
                txtTips.setTextColor(Color.parseColor(getSysParamBean.config.videoTipsBeanList.get(0).color));
                if (getSysParamBean.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                    txtTips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                txtTips.setTextSize(getSysParamBean.config.videoTipsBeanList.get(0).size);

                if (getSysParamBean.config.videoTipsBeanList.size() > 1) {
                    txtTips1.setText(getSysParamBean.config.videoTipsBeanList.get(1).text);
                    txtTips1.setTextColor(Color.parseColor(getSysParamBean.config.videoTipsBeanList.get(1).color));
                    if (getSysParamBean.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                        txtTips1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    txtTips1.setTextSize(getSysParamBean.config.videoTipsBeanList.get(1).size);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setTipsTitle exception = " + e.toString());
        }
    }

    /**
     * Builds a renderer that creates its own EGL context, with input texture type 0 and camera
     * facing 1, and binds it to the beauty panel. onSurfaceCreated is posted to the GL handler
     * instead of being called inline. If build throws, mFURenderer stays null and
     * initLocalCameraPreview tries again.
     */
    private void initLiveBeautyView() {
        try {
            KLog.e("initLiveBeautyView");

            String filterTag = "ilive";
            mFURenderer = new FURenderer.Builder(this)
                    .setCreateEglContext(true)
                    .setInputTextureType(0)
                    .setCameraFacing(1)
                    .setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                        @Override
                        public void onSystemError(int i, String s) {
                            KLog.e("ILVBRoom", "onSystemError code= " + i + "  message" + s);
                        }
                    })
                    .setInputImageOrientation(FURenderer.getCameraOrientation(0))
                    .build();

            mybeautyview.setFaceBeautyManager(mFURenderer);

            mybeautyview.setEffectsItemHide();

            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    mFURenderer.onSurfaceCreated(filterTag);
                }
            });

        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("LiveVideoFragment", "error" + e.getMessage());
            KLog.e(e.getMessage());
        }
    }

    private SensorManager mSensorManager;
    private Sensor sensor;

    /**
     * On the first pass this builds the renderer. Later passes copy the user's saved beauty values
     * into the panel and recreate the renderer surface. When the SDK's video control exists, it
     * registers the accelerometer and installs a preview hook that sends every camera frame to the
     * renderer.
     */
    private void initLocalCameraPreview() {
        try {
            if (mFURenderer == null) {
                initLiveBeautyView();
            } else {
                //同步数值
                if (mybeautyview != null) {
                    KLog.d("BEAUTYTEST", "美颜更新改变的数值");
                    MyBeautyParameterModel.setUserParameter();
                    mybeautyview.updateViewState();
                }

                mGLHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFURenderer.onSurfaceCreated("ilive");
                    }
                });
            }

            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                KLog.e("initLocalCameraPreview");
                KLog.e("ILVBRoom", "---registerListener");
                // setUserVisibleHint unregisters this listener on both resume and pause, so
                // re-registering here keeps exactly one registration while the preview is drawn.
                mSensorManager.registerListener(this, sensor, mSensorManager.SENSOR_DELAY_NORMAL);

                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // Each frame reports the current camera before drawing, so a camera switch
                        // is picked up on the next frame even without the click handler's post.
                        int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                        mFURenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));

                        //预览帧交给FU渲染
                        mFURenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);
                    }
                });
            }

        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("LiveVideoFragment", "error" + e.getMessage());
            KLog.e(e.getMessage());
        }
    }


    //endregion

    //region 加载默认图层

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setUserVisibleHint();
            }
        }


    };

    @Override
    protected void initView() {
        // Registered first so close and auto-live events posted during the remaining setup still
        // reach this activity.
        EventBus.getDefault().register(this);
        //设置沉浸式状态栏
        setImmersive(getResources().getColor(R.color.transparent0), false);

        getSysParamBean = ToolsUtils.getSyspamCache();


        // The memo button's background must be an AnimationDrawable; frame 1 is its resting frame,
        // and stopPlayVoiceMemoAnim returns to it.
        mVoiceAnimation = (AnimationDrawable) imgPlayVoiceMemo.getBackground();
        mVoiceAnimation.selectDrawable(1);


        // The accelerometer is only looked up here; registration happens in initLocalCameraPreview
        // once a preview exists.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);


        setTipsTitle();

        // The renderer is built before initConfig so the room callback's redraws find it ready.
        initLiveBeautyView();

        initConfig();
    }

    /**
     * Resets the screen to its pre-room state: prepare panel, memo entry, beauty button, and the
     * guide frame until it has been dismissed once. Unless a call is active, it then starts the
     * filtered preview and ties avRootView to the room manager before rendering the local user
     * full screen.
     */
    protected void initDefaultLayer() {
        KLog.d("ILVBRoom", "initDefaultLayer--start");
        if (StringUtil.isEmpty(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_SHOW_FIRST_LAYER_GUIDE))) {
            imgFullGuide.setVisibility(View.VISIBLE); //imgFullGuide 底层的边框 指引
        } else {
            imgFullGuide.setVisibility(View.GONE);

        }
        rlVideochatprepare.setVisibility(View.VISIBLE);
        setVoiceMemoView();

        imgSwitchCamera.setVisibility(View.GONE);
        imgBeatiful.setVisibility(View.VISIBLE);

        layoutExit.setVisibility(View.GONE);

        // The cached price is a fallback used only while the server price has not arrived;
        // getMaskShowPrice fills priceTips on success.
        if (StringUtil.isEmpty(priceTips)){
            txtPrice.setText(LiveFloatWindowsSwitchUtils.getInstance().getMaskShowPrice());
        }

        // Leaving during a call keeps the call's camera; the layout changes above still apply.
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
            return;
        }
        //先渲染摄像头
        initLocalCameraPreview();

        //再渲染默认窗口
        if (ILiveRoomManager.getInstance().getRoomView() != null) {
            KLog.d("ILVBRoom", "getRoomView " + ILiveRoomManager.getInstance().getRoomView().hashCode());
        } else {
            KLog.d("ILVBRoom", "getRoomView=null");
        }
        KLog.d("ILVBRoom", "avRootView " + avRootView.hashCode());
        // When the room manager already renders into this same view, only the camera and rendering
        // are resumed and the view set-up is skipped.
        if (ILiveRoomManager.getInstance().getRoomView() != null && avRootView == ILiveRoomManager.getInstance().getRoomView()) {
            // -1 means no camera is active, so camera 0 is enabled; an already active camera is
            // left as it is.
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }
            ILiveRoomManager.getInstance().onResume();
            avRootView.clearUserView(true);
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
            KLog.d("ILVBRoom", "un-------initDefaultLayer");
        } else {
            // Re-finds the view if the binding was lost, before configuring it for a
            // fixed-orientation, full-screen local feed.
            if (avRootView == null) {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            avRootView.setAutoOrientation(false);

            avRootView.setLocalFullScreen(true);
            avRootView.clearUserView(true); //只清除本地窗口
            avRootView.layoutVideo(true);

            //先分配窗口再分配摄像头
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }
            ILiveRoomManager.getInstance().onResume();
            KLog.d("ILVBRoom", "initDefaultLayer");

            avRootView.clearUserView(true); //只清除本地窗口
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
        }

    }


    //endregion

    //region 绑定谈聊中的图层

    private void setVoiceMemoView() {
        // An empty memo URL shows the record entry; otherwise the play and modify controls show
        // with the formatted duration. INVISIBLE keeps the hidden layout's space.
        memoVoiceUrl = LiveFloatWindowsSwitchUtils.getInstance().get_voice_memo();
        if (StringUtil.isEmpty(memoVoiceUrl)) {
            layoutNoVoiceMemo.setVisibility(View.VISIBLE);
            layoutYesVoiceMemo.setVisibility(View.INVISIBLE);
        } else {
            layoutNoVoiceMemo.setVisibility(View.INVISIBLE);
            layoutYesVoiceMemo.setVisibility(View.VISIBLE);
            txtVoiceMomoDuration.setText(TimeUtil.get_minute_second_foramt(LiveFloatWindowsSwitchUtils.getInstance().getVoiceMemoDuration()));
        }
    }

    /**
     * Turns the local camera off when the screen is destroyed, except during a call or when
     * LiveConstants.isCurrentVideoFloatFrameMode is set. Camera 1 stays 1 and every other id,
     * including -1, becomes 0. The preview listener is then removed so frames stop reaching the
     * renderer.
     */
    protected void onDestroyRootView() {
        KLog.e("ILVBRoom", "onDestroyRootView");

        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        if (LiveConstants.isCurrentVideoFloatFrameMode) return;//如果是在聊天界面打开的 就不把窗口关闭了。
        KLog.e(TAG, "LiveVideoFragment---onDestroyRootView");
        int cameraId = (ILiveRoomManager.getInstance().getActiveCameraId() == 1) ? 1 : 0;
        ILiveRoomManager.getInstance().enableCamera(cameraId, false);
        if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
        }
    }


    /**
     * Switches to the in-room controls: hides the prepare panel and the guide, and shows the
     * camera switch and exit.
     */
    protected void afterJoiningRoomLayer() {
        rlVideochatprepare.setVisibility(View.GONE);

        imgSwitchCamera.setVisibility(View.VISIBLE);
        imgBeatiful.setVisibility(View.VISIBLE);

        imgFullGuide.setVisibility(View.GONE);

        layoutExit.setVisibility(View.VISIBLE);
    }

    //endregion


    protected void startJoinRoom() {
        // The UI switches first, so the in-room controls appear before the helper reports a result
        // through enterRoomComplete.
        afterJoiningRoomLayer();


        // A room is created unless the helper is already in a room with a real id; being in a room
        // while the id is -1 also leads to a new room.
        if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) { //已在房间中但没有房间id时重新创建
            if (LiveConstants.liveTakeTwoRoomId == -1) {
                ILiveRoomTakeTwoHelper.getInstance().startCreateRoom();
            } else {
                KLog.d("startJoinRoom--已加入房间内");
            }
        } else {
            ILiveRoomTakeTwoHelper.getInstance().startCreateRoom();
        }

        // Read by setUserVisibleHint on the next resume or pause to rejoin automatically; most
        // close types and a failed float-permission check clear it.
        LiveConstants.isAutoRunLive = true;
    }


    /**
     * 根据页面前后台状态刷新摄像头图层和房间状态
     */
    public void setUserVisibleHint() {
        //先判断用户有没有用授权，没有的话，让允许启动
        if (!EasyPermissions.hasPermissions(this, cameraPerms)) {
            // Without the camera permission nothing here runs, including the sensor unregister.
            return;
        }

        // The sensor is dropped on every call; the resume branch registers it again through
        // initDefaultLayer and initLocalCameraPreview.
        if (mSensorManager != null) {
            KLog.e(TAG, "LiveVideoFragment---unregisterListener");
            mSensorManager.unregisterListener(this);
        }

        if (LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE) {   //如果是聊天中的按键的触发来打开的快聊，不能影响原来view的显示状态
            return;
        }


        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }


        try {
            if (onResume) {

                KLog.d("setUserVisibleHint---onResume");

                // The float window binding is released first because the preview is drawn on this
                // screen again.
                stopLiveFloatService();

                initDefaultLayer();

                if (LiveConstants.isAutoRunLive) {//先判断是否自动加入房间标记，为真的话就进入房间，不是的话，加载图层
                    // When the helper is already in a room, or LIVE_CREATE_ROOM_DOING is set, only
                    // the in-room UI is restored so a second creation is not started.
                    if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom() || LiveConstants.LIVE_CREATE_ROOM_DOING) {
                        afterJoiningRoomLayer();
                    } else {
                        startJoinRoom();
                    }

                }

            } else {

                KLog.d("setUserVisibleHint---onpause");
                // While paused, a dropped room is recreated only when the previous server report
                // succeeded and auto-run is still on.
                if (LiveConstants.isAutoRunLive && !ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {
                    if (LiveConstants.reportRoomInfoSuccess) {
                        startJoinRoom();
                    }
                }
            }


            // Both branches stop memo playback, so the memo never keeps playing across a lifecycle
            // change.
            PlayMedia.stop();
            stopPlayVoiceMemoAnim();
        } catch (Exception e) {
            KLog.e("setUserVisibleHint error=" + e.getMessage());
        }


    }


    //region 音频播放



    void start_play_voice_memo(String url) {

        // Plays from index 0; completion and error both reset the animation to its resting frame.
        PlayMedia.playUrl(url, 0, new PlayMediaUrlCallback() {
            @Override
            public void compelte(int index) {
                Log.i(TAG, "play compelte index = " + index);
                stopPlayVoiceMemoAnim();
            }

            @Override
            public void error(int index) {
                Log.i(TAG, "play error" + index);
                stopPlayVoiceMemoAnim();
            }
        });
    }

    /**
     * Empty until the price request succeeds; initDefaultLayer tests this to decide whether to
     * show the fallback price.
     */
    String priceTips = "";
    String memoVoiceUrl = "";
    AnimationDrawable mVoiceAnimation = null;
    String video_chat_introduce="";
    /**
     * Static, so the parameters loaded by one instance of this activity carry over to later
     * instances.
     */
    static SysParamBean getSysParamBean;


    void startPlayVoiceMemoAnim() {
        if (mVoiceAnimation != null) {
            mVoiceAnimation.start();
        }
    }

    void stopPlayVoiceMemoAnim() {
        if (mVoiceAnimation != null) {
            mVoiceAnimation.stop();

            // Frame 1 is the same resting frame initView selects, so a stopped animation looks
            // like one that never played.
            mVoiceAnimation.selectDrawable(1);
        }
    }


    //endregion

    //region 直播事件交互
    private boolean mServiceBound = false;

    void initConfig() {
        liveTakeTwoCallback = new LiveTakeTwoCallback() {
            @Override
            public void enterRoomComplete(int id_status, boolean succ, long roomId) {
                KLog.i(TAG, "enterRoomComplete  id_status = " + id_status + " succ = " + succ + "--roomId= " + roomId);

                // A success that carries room id -1 is ignored: nothing is reported and
                // isLiveTakeTwoing is left unchanged.
                if (succ) {
                    if (roomId == -1) {
                        return;
                    }
                    // The report's success callback starts the heartbeat, so a room that is joined
                    // but never reported gets no heartbeat.
                    reportEntryRoomToServer(roomId);

                    LiveConstants.isLiveTakeTwoing = true;
                } else {
                    // On failure, some listed status codes first re-initialise the SDK, restart
                    // the IM service or log in again before the dialog. The four codes in the
                    // middle branch show the network message instead. Every failure ends by
                    // redrawing the preview and clearing isLiveTakeTwoing.
                    if (id_status == 8002) {
                        ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6205) {
                        InitImService.start(MiChatApplication.getContext());
                        ILIVELoginService.getInstance().LogToIM();
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 1005 || id_status == 6200 || id_status == 6221 || id_status == 6012) {
                        DialogTips("初始化坐等失败，请检查网络重试! 错误码：" + id_status);
                    } else if (id_status == 6014) {
                        if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser())) {
                            ILIVELoginService.getInstance().LogToILVE();
                        }

                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6206) {
                        ILIVELoginService.getInstance().LogToILVE();
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else {
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    }

                    initDefaultLayer();
                    LiveConstants.isLiveTakeTwoing = false;
                }
            }

            @Override
            public void onRoomDisconnect(int errorcode, String errormsg) {
                KLog.i(TAG, "onRoomDisconnect  ---errorcode=" + errorcode + "---errormsg=" + errormsg);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "initConfig  onRoomDisconnect roomid = " + LiveConstants.liveTakeTwoRoomId+"|"+errorcode+"|"+errormsg);
                // Only error code 1005 closes the session and offers to rejoin; any other
                // disconnect code is only logged.
                if (errorcode == 1005) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    onRoomDisconnectHintDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

            @Override
            public void quiteRoomComplete(int id_status, boolean succ) {
                KLog.i(TAG, "quiteRoomComplete  id id_status = " + id_status + " succ = " + succ);
                // The preview is redrawn after a quit whether or not the quit succeeded.
                initDefaultLayer();
            }

            @Override
            public void pushStreamSucc(ILivePushRes res) {
                KLog.i(TAG, "pushStreamSucc ");
            }

            @Override
            public void stopStreamSucc() {
                KLog.i(TAG, " stopStreamSucc");
            }
        };

        ILiveRoomTakeTwoHelper.getInstance().setLiveTakeTwoCallback(liveTakeTwoCallback);
    }

    void onRoomDisconnectHintDialog(String title, String subtitle) {
        try {
            // Dialogs are not shown on a finishing or destroyed activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            new CustomDialog(this, R.style.CustomDialog,
                    subtitle, new CustomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();

                        // Rejoining rechecks call_status because a call may have started while the
                        // dialog was open.
                        if (MiChatApplication.call_status != 0) {
                            ToastUtil.showShortToastCenter("当前正在通话中，无法使用视频聊");
                            return;
                        }

                        startJoinRoom();

                    } else {
                        dialog.dismiss();
                        initDefaultLayer();
                    }
                }
            }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21")
                    .setPositiveButton("重新加入视频聊")
                    .setNegativeButton("取消")
                    .setTitle(title).show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the joined room id to the server, with an empty string as the first argument. Failure
     * shows one of several prompts, leaves the room or redraws the preview, unbinds the float
     * service and turns the screen off. Success records the report and starts the heartbeat.
     */
    void reportEntryRoomToServer(long roomId) {
        // 加入房间成功   上报房间id给服务器。
        ILiveRoomTakeTwoHelper.getInstance().reportEntryRoom("", roomId, new ReportEntryRoomCallback() {
            @Override
            public void failed(int errcode, String errmsg) {
                // Callbacks that arrive after the activity is finishing or destroyed are dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Cleared before the branches run, so the releaseRes triggered by the close events
                // below already sees a failed report.
                LiveConstants.reportRoomInfoSuccess = false;
                // Error codes map as follows: -4 leads to the verification prompt, -99 to the
                // voice memo prompt, and -1 through -98 to a plain dialog. Zero, positive codes
                // and codes below -99 only get a toast and post no close event. For example, -50
                // shows a dialog and -100 shows a toast.
                if (errcode == -4) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    faceAuthDialog("温馨提示", errmsg);
                } else if (errcode == -99) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showUpVoiceTips("温馨提示", errmsg);
                } else if (errcode <= -1 && errcode > -99) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    DialogTips(errmsg);
                } else {
                    ToastUtil.showShortToastCenter(errmsg + " 错误码:" + errcode);
                }
                // If the helper still reports a room it is exited; otherwise the preview is
                // redrawn directly.
                if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {
                    ILiveRoomTakeTwoHelper.getInstance().startExitRoom();
                } else {
                    initDefaultLayer();
                }
                //清除浮窗service
                stopLiveFloatService();
                ScreenManagerUtil.turnOffScreenNew(BlinddateLiveVideoActivity.this);
            }

            @Override
            public void success(int errcode) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Read by releaseRes, which passes it to the helper, and by the pause branch of
                // setUserVisibleHint.
                LiveConstants.reportRoomInfoSuccess = true;

                //房间信息上报成功  处于视频聊中，开始心跳
                startHeartService(UserSession.getUserid(), LiveConstants.liveTakeTwoRoomId + "");
                // Brightness is restored to the system setting read by getCurLuminance, which
                // counters the turn-off done on failure or close.
                ScreenManagerUtil.turnOnScreen(BlinddateLiveVideoActivity.this, getCurLuminance());
            }
        });
    }

    /**
     * Confirming opens the verification info screen; cancelling only dismisses.
     */
    void faceAuthDialog(String title, String subtitle) {

        new CustomDialog(this, R.style.CustomDialog,
                subtitle, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    UserIntentManager.navToAnchorAuthinfo(BlinddateLiveVideoActivity.this);
                } else {
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21")
                .setPositiveButton("去认证")
                .setNegativeButton("取消")
                .setTitle(title).show();
    }

    /**
     * Builds a type 0 heartbeat for this user and room and hands it to the shared timer singleton,
     * which owns its schedule until stopHeartService runs.
     */
    void startHeartService(String userId, String targetId) {
        LiveTakeTwoHeart roomHeart = new LiveTakeTwoHeart();
        roomHeart.type = 0;
        roomHeart.roomId = targetId;
        roomHeart.userId = userId;
        LiveTakeTwoTimer.getInstance().startLiveTakeHeartTimer(roomHeart);
    }


    void stopHeartService() {
        LiveTakeTwoTimer.getInstance().stopHeartTimer();
    }

    void getMaskShowPrice() {
        // The response's "data" field is read as a string and parsed again as JSON; only a
        // non-empty "video_chat_fee" replaces the price text. A failure does nothing and leaves
        // the fallback price.
        LiveHttpApi.getInstance().liveTakeTwoGetMoney(new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.has("data")) {
                        String data = jsonObject.optString("data");
                        JSONObject jsonObject_data = new JSONObject(data);

                        if (jsonObject_data.has("video_chat_fee")) {
                            priceTips = jsonObject_data.getString("video_chat_fee");
                        }
                        if (!StringUtil.isEmpty(priceTips)) {
                            txtPrice.setText(priceTips);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        });
    }

    protected void DialogTips(String text_message) {
        try {

            // Single-button dialog that shows the message both as body and subtitle; any exception
            // from building it is printed and swallowed.
            new CustomOnlyButtonDialog(this, R.style.CustomOnlyButtonDialog,
                    text_message, new CustomOnlyButtonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setTitle("提示").setSubTitle(text_message).show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rules text kept from the system parameters; it is empty if setTipsTitle found no
     * parameters.
     */
    protected void showRuleDialg() {
        new LiveRuleDialog(this, R.style.CustomOnlyButtonDialog,
                video_chat_introduce, new LiveRuleDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setTitle("视频聊规则说明").show();
    }


    /**
     * Confirming opens the recorder; the negative button calls startJoinRoom again to retry
     * waiting without a memo.
     */
    void showUpVoiceTips(String title, String subtitle) {
        new CustomDialog(this, R.style.CustomDialog,
                subtitle, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    recordVoiceDialog();
                } else {
                    dialog.dismiss();
                    startJoinRoom();
                }
            }
        }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21")
                .setPositiveButton("设置语音签名")
                .setNegativeButton("继续坐等")
                .setTitle(title).show();
    }


    void recordVoiceDialog() {
        try {
            recordVoiceMemoDialog = new RecordVoiceMemoDialog(BlinddateLiveVideoActivity.this, R.style.BottomDialog, new RecordVoiceMemoDialog.OnDialogClickListener() {
                @Override
                public void onSubmitClick(Dialog dialog, String filepath, int length) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // A zero-length recording is dropped without upload.
                    if (length > 0) {
                        uploadVoiceMemo(new File(filepath), length);
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            recordVoiceMemoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Runs a three-step chain: upload the file, save the returned URL and duration to the profile,
     * then reload the profile. An empty memoSound in the reloaded profile gives the under-review
     * toast, and either way the memo view is refreshed. Failure at the first two steps shows a
     * failure toast; a failed reload changes nothing on screen.
     */
    void uploadVoiceMemo(File file, int length) {
        try {
            new UploadFileService().uploadFile("audio", file, "N", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean upLoadBeans) {
                    new UserService().setUserinfo(upLoadBeans.url, String.valueOf(length), new ReqCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            new UserService().getUserinfoByself(null, new ReqCallback<PersonalInfo>() {
                                @Override
                                public void onSuccess(PersonalInfo bean) {
                                    if (StringUtil.isEmpty(bean.memoSound)) {
                                        BlinddateLiveVideoActivity.this.showShortToast("语音签名审核中");
                                    } else {
                                        BlinddateLiveVideoActivity.this.showShortToast("设置语音签名成功");
                                    }

                                    setVoiceMemoView();
                                }

                                @Override
                                public void onFail(int errCode, String msg) {
                                    // 获取用户信息失败
                                }

                            });
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            BlinddateLiveVideoActivity.this.showShortToast("设置语音签名失败");
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String msg) {
                    BlinddateLiveVideoActivity.this.showShortToast("设置语音签名失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent event) {
        if (event != null) {
            try {
                // A false background value starts the 120-second countdown, but only during an
                // active session; a true value cancels it.
                if (!event.background) {
                    Log.i(TAG, "is background");
                    if (LiveConstants.isLiveTakeTwoing) {
                        startMyTimer();
                    }
                } else {
                    Log.i(TAG, "foreground");
                    stopMyTimer();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoForceOfflineEvent event) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoForceOfflineEvent = " + event);

            // Default text used when the event carries no JSON or the JSON has no "reason" field;
            // a null event shows no dialog.
            String string = "系统检测到你有违规行为，";
            if (event != null) {

                if (event.json != null) {
                    JSONObject jsonObject = new JSONObject(event.json);
                    if (jsonObject.has("reason")) {
                        string = jsonObject.getString("reason");
                    }
                }

                DialogTips(string);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AutoLiveTakeTwoEvent event) {
        try {
            Log.i(TAG, "onEventBus AutoLiveTakeTwoEvent = " + event);

            // Delayed by 500 ms, then message 0 makes mHandler run setUserVisibleHint.
            mHandler.sendEmptyMessageDelayed(0, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OnFloatWindowOnDestroyEvent event) {
        try {
            Log.i(TAG, "onEventBus onFloatWindowOnDestroyEvent");
            // When the float window goes away, the camera layer and room state are evaluated again
            // for this screen.
            setUserVisibleHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(QuitChatRoomEvent event) {
        try {
            // Acts only when a room is active (id not -1) and the event's room id equals it as a
            // string; for example "123" matches room 123.
            if (event != null && !StringUtil.isEmpty(event.roomid) && LiveConstants.liveTakeTwoRoomId != -1) {
                if (event.roomid.equals(String.valueOf(LiveConstants.liveTakeTwoRoomId))) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    onRoomDisconnectHintDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoCloseEvent event) {


        try {
            Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent = " + event.type);

            // The screen is turned off for every close type before the type is examined.
            ScreenManagerUtil.turnOffScreenNew(this);


            if (event != null) {

                // NORMAL is the only type that leaves isAutoRunLive unchanged. FROCE_OFFLINE and
                // BACKGROUND also redraw the preview when resumed, while MAKECALL, NORMAL and
                // FORCE only release.
                if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL)) {

                    LiveConstants.isAutoRunLive = false;

                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 主动拨打电话前+releaseRes");
                    releaseRes(event.targetId);

                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL)) {

                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 在视频聊做的的房间中"+"+releaseRes");
                    releaseRes(event.targetId);

                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE)) {

                    LiveConstants.isAutoRunLive = false;

                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 在正常使用摄像头的地方+releaseRes");

                    KLog.d(TAG, "条件 在正常使用摄像头的地方+releaseRes");
                    releaseRes(event.targetId);

                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE)) {

                    LiveConstants.isAutoRunLive = false;

                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 服务器发送的IM消息 强制女生视频聊坐等下线+releaseRes");

                    releaseRes(event.targetId);

                    if (onResume) {

                        initDefaultLayer();
                    }

                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND)) {


                    LiveConstants.isAutoRunLive = false;

                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 用户主动退出  房间断连， 加入房间失败+releaseRes");

                    releaseRes(event.targetId);


                    if (onResume) {//如果当前在前台就立即显示默认窗口，否则就先取消，等回到前台在走默认窗口
                        initDefaultLayer();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tears down the room session: the helper is told to destroy the room, the static flags are
     * reset, and the float binding, heartbeat and background timer are stopped.
     */
    void releaseRes(String targetId) {


        // Called before the flags are reset so the helper sees whether the room report had
        // succeeded.
        ILiveRoomTakeTwoHelper.getInstance().onDestory(targetId,LiveConstants.reportRoomInfoSuccess);


        LiveConstants.liveTakeTwoRoomId = -1;
        LiveConstants.isLiveTakeTwoing = false;
        LiveConstants.reportRoomInfoSuccess = false;
        stopLiveFloatService();
        stopHeartService();
        stopMyTimer();
    }

    //endregion

    //region 手机权限
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied audio or camera request leads to a dialog pointing the user to system settings.
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSIONS:
                showAudioPermission();
                break;
            case REQUEST_VIDEO_PERMISSIONS:
                showVideoPermission();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSIONS:
                recordVoiceDialog();
                break;
            case REQUEST_VIDEO_PERMISSIONS:
                // Re-running setUserVisibleHint draws the preview now that the camera can be
                // opened.
                setUserVisibleHint();
                break;
        }
    }

    /**
     * 展示权限申请的提示对话框
     */
    public void showAudioPermission() {
        try {

            final AlertDialog alertDialog = new AlertDialog(BlinddateLiveVideoActivity.this).builder();
            alertDialog.setTitle("麦克风获取失败");
            alertDialog.setMsg("使用录音功能需要麦克风权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound", BlinddateLiveVideoActivity.this);
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * 展示权限申请的提示对话框
     */
    public void showVideoPermission() {
        // The session is closed before the dialog, since no room can run without the camera.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialog alertDialog = new AlertDialog(BlinddateLiveVideoActivity.this).builder();
            alertDialog.setTitle("摄像头启动失败");
            alertDialog.setMsg("使用视频聊功能需要摄像头权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=camera", BlinddateLiveVideoActivity.this);
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    //endregion


    void NotificationDialogTips() {
        try {


            new CustomDialog(this, R.style.CustomDialog,
                    "需要开启您的悬浮框权限", new CustomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        // Confirming opens the system float-window permission screen for this app.
                        IntentUtil.floatWindowSettingIntent(BlinddateLiveVideoActivity.this);
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#9a9a9a")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setTitle("温馨提示").show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //region 查询悬浮窗口权限
    void checkFloatPerssion() {

        try {
            // With the overlay permission the float service is bound. Without it the user is
            // prompted, resources are released with an empty target id, and auto-run is turned off
            // so resume does not rejoin. An exception only shows the prompt.
            if (FloatWindowManager.getInstance().checkPermission(this)) {//有悬浮窗权限开启服务绑定
                Log.i(TAG, "checkFloatPerssion ok");
                startLiveFloatService();
            } else {
                Log.i(TAG, "checkFloatPerssion failed");
                NotificationDialogTips();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 checkFloatPerssion"+" + releaseRes");
                releaseRes("");
                LiveConstants.isAutoRunLive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            NotificationDialogTips();
        }

    }


    //endregion

    //region 开启service
    public void startLiveFloatService() {
        try {
            Intent GameListIntent = new Intent(this, FloatLiveWindowsService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the return value says
            // whether the bind was accepted.
            mServiceBound = this.bindService(GameListIntent, FloatLiveWindowService, Service.BIND_AUTO_CREATE);
        } catch (Exception e) {
            KLog.e("InputDispatcher", "error" + e.getMessage());
            e.printStackTrace();
            ToastUtil.showShortToastCenter("请开启悬浮框权限");
        }
    }

    public void stopLiveFloatService() {
        try {
            if (mServiceBound) {
                unbindService(FloatLiveWindowService);
                mServiceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private ServiceConnection FloatLiveWindowService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type to get the running service
            // instance.
            FloatLiveWindowsService.MyBinder myBinder = (FloatLiveWindowsService.MyBinder) service;
            FloatLiveWindowsService fullWindowsService = myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //endregion

    //region 后台计数


    public synchronized void startMyTimer() {

        // Stopping first cancels any earlier timer and resets remain_time to 120000.
        stopMyTimer();
        myTimer = new Timer();
        final Timer currentTimer = myTimer;
        // The first tick runs after 100 ms and later ticks every 1000 ms. Each tick takes the
        // activity lock and returns at once if a newer timer has replaced this one, which discards
        // ticks from a cancelled timer. Starting at 120000, the 120th tick (about 119.1 s in)
        // reaches 0, posts a BACKGROUND close and stops the timer.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (BlinddateLiveVideoActivity.this) {
                    if (myTimer != currentTimer) {
                        return;
                    }

                    remain_time = remain_time - 1000;
                    if (remain_time <= 0) {
                        // Posted from the timer thread; the subscriber is declared with
                        // ThreadMode.MAIN, so EventBus delivers it on the main thread.
                        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                        KLog.d(TAG, " background timeout force offline ");
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "background timeout force offline");
                        stopMyTimer();
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * Uses the same lock as the timer task, so a tick never sees myTimer halfway through a change.
     * remain_time is reset only when a timer existed.
     */
    public synchronized void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
                remain_time = 120 * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //endregion

    public float getCurLuminance() {
        // Returns 0.8 without reading settings once the activity is finishing or destroyed.
        if (this.isFinishing() || this.isDestroyed()) {
            return 0.8f;
        }
        float screen_brightness = 0.8f;
        try {
            // The system brightness setting ranges 0 to 255 and is scaled to 0 to 1; for example
            // 204 gives 0.8. A missing setting leaves the 0.8 default.
            screen_brightness = (float) Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / (float) 255;
            KLog.d("亮度变化" + screen_brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screen_brightness;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Tilts where both |x| and |y| are at most 3 are ignored. Otherwise the larger axis
            // sets the renderer orientation: x = 8, y = 2 gives 0; x = -8 gives 180; x = 1, y = -6
            // gives 270.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    mFURenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                } else {
                    mFURenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                }
            }
        }
    }

    /**
     * Empty because only orientation changes matter; SensorEventListener requires the method.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
