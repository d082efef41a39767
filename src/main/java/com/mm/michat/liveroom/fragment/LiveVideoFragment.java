/*
 * Runs the video chat waiting screen: a local camera preview with a beauty filter, the current
 * price, tips, a voice memo, and a control that starts waiting in a live room. Lifecycle resume
 * and pause, and tab changes arriving over EventBus, all go through setUserVisibleHint, which
 * picks one path: render the preview, join the room, hand over to the floating window service, or
 * release the camera. Room results come back through the LiveTakeTwoCallback registered in
 * initConfig; a successful entry is reported to the server, whose answer starts the heartbeat or
 * tears the session down. Close events carry a type that decides whether the auto rejoin flag is
 * cleared before releaseRes resets the shared LiveConstants state. Camera frames pass through
 * FURenderer, with renderer work on a dedicated handler thread and accelerometer readings
 * supplying the device orientation.
 */
package com.mm.michat.liveroom.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.faceunity.entity.MyBeautyParameterModel;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.StickerModule;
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
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.chat.service.LiveTakeTwoTimer;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;
import com.mm.michat.liveroom.callback.ReportEntryRoomCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomPermissionDialog;
import com.mm.michat.liveroom.dialog.LiveRuleDialog;
import com.mm.michat.liveroom.event.AutoLiveTakeTwoEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoForceOfflineEvent;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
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
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.IntentUtil;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.ScreenUtil;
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

public class LiveVideoFragment extends MichatBaseFragment implements SensorEventListener {

    /**
     * Used as the log tag and also as the prefix of the GL handler thread's name built in
     * initLiveBeautyView.
     */
    String TAG = "LIVEVIDEOTEST";
    /**
     * Passed to EasyPermissions; a camera grant under REQUEST_VIDEO_PERMISSIONS reruns
     * setUserVisibleHint, and a denial closes the session and shows the camera settings dialog.
     */
    String[] cameraPerms = {Manifest.permission.CAMERA};
    /**
     * Checked before any voice memo recording; a grant under REQUEST_AUDIO_PERMISSIONS opens the
     * recorder directly, and a denial shows the microphone settings dialog.
     */
    String[] audioPerms = {Manifest.permission.RECORD_AUDIO};
    private final int REQUEST_AUDIO_PERMISSIONS = 3;//申请权限回调code
    private final int REQUEST_VIDEO_PERMISSIONS = 4;//申请权限回调code

    public static final String BUNDLE_TITLE = "title";

    /**
     * ButterKnife fills these views in onCreateView and releases them through unbinder in
     * onDestroyView, so they must not be touched before binding or after the view is destroyed.
     */
    @BindView(R.id.btn_start)
    RoundButton btnStart;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.txt_tips1)
    TextView txtTips1;
    @BindView(R.id.txt_start_tips)
    TextView txtStartTips;
    @BindView(R.id.img_live_tips)
    ImageView imgLiveTips;
    @BindView(R.id.layout_voice_memo)
    RelativeLayout layoutVoiceMemo;
    @BindView(R.id.txt_voice_momo_duration)
    TextView txtVoiceMomoDuration;
    @BindView(R.id.img_play_voice_memo)
    ImageView imgPlayVoiceMemo;
    @BindView(R.id.av_root_view)
    AVRootView avRootView;
    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;
    @BindView(R.id.arb_exit)
    AlxUrlRoundButton arbExit;
    @BindView(R.id.img_full_guide)
    ImageView imgFullGuide;
    @BindView(R.id.img_beatiful)
    ImageView imgBeatiful;
    @BindView(R.id.layout_exit)
    RelativeLayout layoutExit;
    @BindView(R.id.ll_invideochating)
    LinearLayout llInvideochating;
    @BindView(R.id.layout_sub_tips)
    LinearLayout layoutSubTips;
    @BindView(R.id.layout_line3)
    LinearLayout layoutLine3;
    @BindView(R.id.layout_start)
    LinearLayout layoutStart;
    @BindView(R.id.layout_tips)
    RelativeLayout layoutTips;
    @BindView(R.id.layout_no_voice_memo)
    RelativeLayout layoutNoVoiceMemo;
    @BindView(R.id.layout_yes_voice_memo)
    RelativeLayout layoutYesVoiceMemo;
    @BindView(R.id.img_modify_voice_memo)
    ImageView imgModifyVoiceMemo;
    @BindView(R.id.img_add_voice_memo)
    ImageView imgAddVoiceMemo;
    @BindView(R.id.layout_play)
    RelativeLayout layoutPlay;
    @BindView(R.id.viewforclick)
    ImageView viewForClick;
    @BindView(R.id.rl_videochatprepare)
    RelativeLayout rlVideochatprepare;
    @BindView(R.id.mybeautyview)
    MyBeautyControlView mybeautyview;

    /**
     * Kept across onCreateView calls so the same view tree, including the AVRootView the SDK may
     * still reference, is reused instead of inflated again.
     */
    private View rootView;
    Unbinder unbinder;
    /**
     * 主tab
     **/
    private String currentTab = "", lastTab = "";
    /**
     * 当前是否可见
     **/
    private boolean onResume = false;

    /**
     * 聊天室返回已在聊天室中
     **/
    private boolean autoLiveTempFlag = false;
    /**
     * The background countdown timer. Each startMyTimer replaces it, and a running task compares
     * itself against this field so a replaced timer's task does nothing.
     */
    private Timer myTimer = null;

    /**
     * Milliseconds left before a backgrounded session is force closed. 120000 is 120 s; each timer
     * tick takes 1000, so 120 ticks reach zero. stopMyTimer restores the starting value.
     */
    int remain_time = 120000;
    /**
     * Price text from the server. While it is empty, initDefaultLayer shows the price cached in
     * LiveFloatWindowsSwitchUtils instead.
     */
    String priceTips = "";

    /**
     * Held in a field and handed to ILiveRoomTakeTwoHelper in initConfig, which uses it to report
     * room entry, disconnects and exits back to this fragment.
     */
    private LiveTakeTwoCallback liveTakeTwoCallback;

    RecordVoiceMemoDialog recordVoiceMemoDialog;

    /**
     * Voice memo URL read in setVoiceMemoView; an empty value selects the "no memo" layout.
     */
    String memoVoiceUrl = "";

    /**
     * The play button's background animation. Frame 1 is selected whenever playback stops, so the
     * button rests on the same frame.
     */
    AnimationDrawable mVoiceAnimation = null;

    /**
     * Rule text filled in setTipsTitle and shown by showRuleDialg; it stays empty if no tips data
     * is loaded.
     */
    String video_chat_introduce = "";

    /**
     * Makes a frame with an unexpected buffer length get reported at most once per fragment
     * instance, instead of on every frame.
     */
    boolean isUploadUmeng = false;

    //-- 美颜
    private FURenderer mFURenderer;
    /**
     * Source of accelerometer events; the listener is registered in initLocalCameraPreview and
     * removed at the start of setUserVisibleHint.
     */
    private SensorManager mSensorManager;
    private Sensor sensor;
    /**
     * Posts FURenderer surface and camera work onto mGLThread's looper so it runs off the main
     * thread, one task at a time.
     */
    private Handler mGLHandler;
    /**
     * Created once in initLiveBeautyView and quit in onDestroy.
     */
    private HandlerThread mGLThread;

    /**
     * Stores the bean in the arguments and in the static getSysParamBean, so setTipsTitle in any
     * instance sees the bean from the most recent newInstance call.
     */
    public static LiveVideoFragment newInstance(SysParamBean sysParamBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        getSysParamBean = sysParamBean;
        LiveVideoFragment fragment = new LiveVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag must be set before setUserVisibleHint, which reads it to choose between the
     * foreground and background paths.
     */
    @Override
    public void onResume() {
        super.onResume();
        KLog.i(TAG, "onResume");
        onResume = true;
        setUserVisibleHint();
    }

    /**
     * Clearing the flag sends setUserVisibleHint down its background path, which releases the
     * camera and may rejoin the room.
     */
    @Override
    public void onPause() {
        super.onPause();
        KLog.i(TAG, "onPause");
        onResume = false;
        setUserVisibleHint();
    }

    /**
     * Undoes the EventBus registration made in initView and stops the GL looper; the handler
     * thread is created again on the next initLiveBeautyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销监听
        EventBus.getDefault().unregister(this);
        if (mGLThread != null) {
            mGLThread.quit();
            mGLThread = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.d("ILVBRoom", "onCreateView");
        // On the first call the base class inflates the layout; on later calls the cached view is
        // detached from its old parent, because a view can have only one parent.
        if (rootView == null) {
            KLog.d("ILVBRoom", "rootView==null");
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            KLog.d("ILVBRoom", "rootView不等于null");
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs on every call, since onDestroyView unbinds even though rootView is kept.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_video;
    }

    /**
     * Registers for events first, then sets up the memo animation, the sensors, the tips, the
     * beauty renderer and finally the room callback. The later steps use the bound views, so this
     * must run after binding.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The cast requires the play image's background to be an AnimationDrawable; selecting
        // frame 1 shows the resting frame.
        mVoiceAnimation = (AnimationDrawable) imgPlayVoiceMemo.getBackground();
        mVoiceAnimation.selectDrawable(1);

        mSensorManager = ((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE));
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        setTipsTitle();

        initLiveBeautyView();

        initConfig();
    }

    @Override
    protected void initData() {
    }

    /**
     * Asks for the camera if it is missing; a grant comes back through onPermissionsGranted and
     * reruns setUserVisibleHint. The price request is sent either way.
     */
    @Override
    protected void lazyFetchData() {
        KLog.d("lazyFetchData");
        if (!EasyPermissions.hasPermissions(getActivity(), cameraPerms)) {
            EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", REQUEST_VIDEO_PERMISSIONS, cameraPerms);
        }
        getMaskShowPrice();
    }

    @OnClick({2131300034, 2131296499, 2131296953, 2131297014, 2131297651, 2131297668, 2131296997, 2131297761,
            2131296351, 2131296994, 2131297035, 2131296957, 2131296965})
    public void onViewClicked(View view) {
        KLog.d(view.getId());
        // Dispatches on the clicked view's id to one action per control.
        switch (view.getId()) {
            case R.id.viewforclick:
                KLog.d("av_root_view");
                // A tap on the preview overlay only hides the beauty panel; it never opens it.
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                }
                break;
            case R.id.img_full_guide:
                // Any non-empty value under this key makes initDefaultLayer keep the guide hidden
                // from now on.
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_SHOW_FIRST_LAYER_GUIDE, "Y");
                imgFullGuide.setVisibility(View.GONE);
                break;
            case R.id.btn_start:
                // Starting is refused while call_status is non-zero or a match call is running, so
                // a call in progress keeps the camera.
                if (MiChatApplication.call_status != 0) {
                    ToastUtil.showShortToastCenter("当前正在通话中，无法使用视频聊");
                    return;
                }
                if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                    ToastUtil.showShortToastCenter("视频速配中，请结束速配后使用该功能");
                    return;
                }
                UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_LIVE_TAKE_TWO_START_CLICK);
                // With the permission the room is joined at once; otherwise the grant reruns
                // setUserVisibleHint, which joins only if isAutoRunLive is already set.
                if (EasyPermissions.hasPermissions(getActivity(), cameraPerms)) {
                    startJoinRoom();
                } else {
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", REQUEST_VIDEO_PERMISSIONS, cameraPerms);
                }
                break;
            case R.id.img_live_tips:
                showRuleDialg();
                break;
            case R.id.arb_exit:
                // The BACKGROUND close event is handled in onEventBus(LiveTakeTwoCloseEvent),
                // which clears isAutoRunLive, releases the session and restores the preview if
                // resumed.
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                break;
            case R.id.img_switch_camera:
                // Picks the other camera: an active id of 0 gives 1, and any other value,
                // including -1, gives 0.
                int cameraId = ILiveRoomManager.getInstance().getActiveCameraId() == 0 ? 1 : 0;
                ILiveRoomManager.getInstance().switchCamera(cameraId);
                if (mFURenderer != null) {
                    // The renderer's surface is rebuilt on the GL thread after the switch so the
                    // filter follows the new camera.
                    mGLHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mFURenderer.onSurfaceCreated("ilive");
                            // FURenderer gets the inverse of the SDK camera id: SDK id 0 gives 1,
                            // SDK id 1 gives 0.
                            int cId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            mFURenderer.onCameraChanged(cId, CameraUtils.getCameraOrientation(cId));
                        }
                    });
                }
                break;
            case R.id.img_beatiful:
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                } else {
                    mybeautyview.setVisibility(View.VISIBLE);
                }
                break;
            // Recording needs the microphone; without it the request's result goes to
            // onPermissionsDenied or onPermissionsGranted under REQUEST_AUDIO_PERMISSIONS.
            case R.id.layout_no_voice_memo:
                if (EasyPermissions.hasPermissions(getActivity(), audioPerms)) {
                    recordVoiceDialog();
                } else {
                    EasyPermissions.requestPermissions(this, "添加语音签名需要录音权限", REQUEST_AUDIO_PERMISSIONS, audioPerms);
                }
                break;
            case R.id.img_modify_voice_memo:
                if (EasyPermissions.hasPermissions(getActivity(), audioPerms)) {
                    // Stops any playing memo and resets its animation before the recorder opens,
                    // so playback and recording do not overlap.
                    PlayMedia.stop();
                    stopPlayVoiceMemoAnim();
                    recordVoiceDialog();
                } else {
                    EasyPermissions.requestPermissions(this, "添加语音签名需要录音权限", REQUEST_AUDIO_PERMISSIONS, audioPerms);
                }
                break;
            case R.id.layout_play:
                // The animation starts here, and both the completion and the error callbacks in
                // start_play_voice_memo stop it.
                startPlayVoiceMemoAnim();
                start_play_voice_memo(memoVoiceUrl);
                break;
            default:
                break;
        }
    }


    void setTipsTitle() {
        try {
            // Falls back to the bean cached in LiveFloatWindowsSwitchUtils when no newInstance
            // call has provided one.
            if (getSysParamBean == null) {
                getSysParamBean = LiveFloatWindowsSwitchUtils.getInstance().getSysParamBean();
            }
            // Pushes the content below the status bar by padding the top by its height.
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
            llInvideochating.setPadding(0, statusBarHeight, 0, 0);

            if (getSysParamBean != null) {
                // The second tip is read only when the list holds at least two entries. Any exception from
                // missing or malformed tip data is caught below, and the remaining tips are then
                // left as they are.
                if (getSysParamBean.config.videoTipsBeanList.size() > 0) {
                    Log.i(TAG, "get(0).text" + getSysParamBean.config.videoTipsBeanList.get(0).text);

                    video_chat_introduce = getSysParamBean.config.video_chat_introduce;
                    txtTips.setText(getSysParamBean.config.videoTipsBeanList.get(0).text);
                    // Color.parseColor throws IllegalArgumentException on a color string it cannot
                    // parse.
                    txtTips.setTextColor(Color.parseColor(getSysParamBean.config.videoTipsBeanList.get(0).color));
                    if (getSysParamBean.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                        txtTips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    // TextView.setTextSize(float) treats the value as scaled pixels (sp).
                    txtTips.setTextSize(getSysParamBean.config.videoTipsBeanList.get(0).size);

                    if (getSysParamBean.config.videoTipsBeanList.size() > 1) {
                        Log.i(TAG, "get(1).text" + getSysParamBean.config.videoTipsBeanList.get(1).text);
                        txtTips1.setText(getSysParamBean.config.videoTipsBeanList.get(1).text);
                        txtTips1.setTextColor(Color.parseColor(getSysParamBean.config.videoTipsBeanList.get(1).color));
                        if (getSysParamBean.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                            txtTips1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        txtTips1.setTextSize(getSysParamBean.config.videoTipsBeanList.get(1).size);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setTipsTitle exception = " + e.toString());
        }

    }

    /**
     * Sets up the FURenderer instance for this screen and tags it with the scene
     * "LiveVideoFragment", which initLocalCameraPreview checks to tell whether another screen has
     * set it up since. Any exception is written to the SD log, and the renderer may then be only
     * partly set up.
     */
    private void initLiveBeautyView() {
        try {
            KLog.e("initLiveBeautyView");
            mFURenderer = FURenderer.getInstance(getContext());
            // 设置useScene参数
            mFURenderer.setUserScene("LiveVideoFragment");
            mFURenderer.setmInputTextureType(0);
            mFURenderer.setmCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            // 贴纸模块也在这里加载
            mFURenderer.setmStickerModule(new StickerModule());
            mFURenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_BACK));
            // Connects the beauty panel to the renderer, so changes made in the panel act on this
            // renderer.
            mybeautyview.setFaceBeautyManager(mFURenderer);
            // 只显示美颜效果
            mybeautyview.setEffectsItemHide();

            // The GL thread is created only while none exists, so repeated calls reuse one thread
            // and one handler.
            if (mGLThread == null) {
                mGLThread = new HandlerThread(TAG + "_gl");
                mGLThread.start();
                mGLHandler = new Handler(mGLThread.getLooper());
            }

        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("LiveVideoFragment", "error" + e.getMessage());
            KLog.e(e.getMessage());
        }
    }

    /**
     * Makes sure the renderer is set up for this screen, refreshes the beauty values, rebuilds the
     * surface on the GL thread, then registers the accelerometer and sets a per-frame listener
     * that feeds SDK preview frames to the renderer.
     */
    private void initLocalCameraPreview() {
        try {
            // When the renderer is missing, only the full setup runs; the parameter refresh and
            // surface rebuild below happen on a later call.
            if (mFURenderer == null) {
                KLog.d("BEAUTYTEST", "mFURenderer == null");
                initLiveBeautyView();
            } else {
                KLog.d("BEAUTYTEST", "mFURenderer != null");
                // An empty or different scene means the renderer was set up elsewhere, so it is
                // set up again here; with the same scene only the sticker module is replaced.
                if (StringUtil.isEmpty(mFURenderer.getUserScene()) || !mFURenderer.getUserScene().equals("LiveVideoFragment")) {
                    KLog.d("BEAUTYTEST", "getUserScene != LiveVideoFragment");
                    initLiveBeautyView();
                } else {
                    KLog.d("BEAUTYTEST", "getUserScene == LiveVideoFragment");
                    if (mFURenderer != null) {
                        mFURenderer.setmStickerModule(new StickerModule());
                    }
                }
                if (mybeautyview != null) {
                    KLog.d("BEAUTYTEST", "美颜更新改变的数值");
                    // Loads the stored user beauty values and redraws the panel so the sliders
                    // match what the renderer applies.
                    MyBeautyParameterModel.setUserParameter();
                    mybeautyview.updateViewState();
                }
                if (mGLHandler != null) {
                    mGLHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mFURenderer != null) mFURenderer.onSurfaceCreated("ilive");
                        }
                    });
                }
            }

            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                KLog.e("initLocalCameraPreview");
                KLog.e("ILVBRoom", "---registerListener");
                // Registration happens only here, and setUserVisibleHint unregisters first on each
                // run, so orientation updates flow only after a preview has been set up.
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        if (mFURenderer != null) {
                            // The camera id is recomputed on every frame, so a camera switch takes
                            // effect on the next frame even without the switch handler.
                            int cId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            mFURenderer.onCameraChanged(cId, CameraUtils.getCameraOrientation(cId));
                            if (videoFrame != null) {
                                // Only frames whose buffer holds width × height × 1.5 bytes are
                                // drawn; for example a 640 × 480 frame must carry 460800 bytes.
                                // Frames of any other length are skipped and reported once.
                                if (videoFrame.data.length == (int) (videoFrame.width * videoFrame.height * 1.5)) {
                                    mFURenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);
                                } else {
                                    if (!isUploadUmeng) {
                                        String samllTips = "data len =" + videoFrame.data.length + " w =" + videoFrame.width + " h =" + videoFrame.height;
                                        UmengUtils.getInstance().umeng_faceunity_crash("videochat", samllTips);
                                        isUploadUmeng = true;
                                    }
                                }
                            } else {
                                // A null frame is reported every time it occurs; isUploadUmeng
                                // does not limit this case.
                                UmengUtils.getInstance().umeng_faceunity_crash("videochat", "videoFrame = null");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("LiveVideoFragment", "error" + e.getMessage());
            KLog.e(e.getMessage());
        }
    }

    /**
     * Shows the pre-join layout and the voice memo state; then, unless a call is in progress,
     * starts the preview, attaches the AVRootView to the SDK if needed and renders the local user
     * full screen.
     */
    protected void initDefaultLayer() {
        KLog.d("ILVBRoom", "initDefaultLayer--start");

        // The full-screen guide shows until the user taps it, which stores a value under
        // KEY_SHOW_FIRST_LAYER_GUIDE.
        if (StringUtil.isEmpty(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_SHOW_FIRST_LAYER_GUIDE))) {
            imgFullGuide.setVisibility(View.VISIBLE);
        } else {
            imgFullGuide.setVisibility(View.GONE);
        }
        rlVideochatprepare.setVisibility(View.VISIBLE);

        setVoiceMemoView();

        imgSwitchCamera.setVisibility(View.GONE);

        imgBeatiful.setVisibility(View.VISIBLE);

        layoutExit.setVisibility(View.GONE);

        //顶部提示
        if (StringUtil.isEmpty(priceTips)) {
            txtPrice.setText(LiveFloatWindowsSwitchUtils.getInstance().getMaskShowPrice());
        }
        // Returns after the layout changes but before any camera call, so a running voice or video
        // call keeps the camera.
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
            return;
        }

        initLocalCameraPreview();

        if (ILiveRoomManager.getInstance().getRoomView() != null) {
            KLog.d(TAG, "getRoomView " + ILiveRoomManager.getInstance().getRoomView().hashCode());
        } else {
            KLog.d(TAG, "getRoomView=null");
        }
        KLog.d(TAG, "avRootView " + avRootView.hashCode());


        // When the SDK already renders into this same AVRootView, the layout setup is skipped.
        // Both branches enable camera 0 with the second argument true only when the active id is
        // -1, then resume the SDK and render the local user.
        if (ILiveRoomManager.getInstance().getRoomView() != null && avRootView == ILiveRoomManager.getInstance().getRoomView()) {//已经在房间中，之前视频聊开启了摄像头 直接恢复上一次结果
            //开启摄像头 打开镜像模式 预览模式调用方式
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                KLog.e("ILVBRoom", "enableCamera=" + ILiveRoomManager.getInstance().getActiveCameraId());
                ILiveRoomManager.getInstance().enableCamera(0, true);
            } else {
                KLog.e("ILVBRoom", "已开启=" + ILiveRoomManager.getInstance().getActiveCameraId());
            }
            ILiveRoomManager.getInstance().onResume();
            avRootView.clearUserView(true);
            //渲染自己
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
            KLog.d(TAG, "un-------initDefaultLayer");
        } else {
            // Covers the case where the binding has not filled the field, by looking the view up
            // directly.
            if (avRootView == null) {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);//视频渲染控件
            }
            avRootView.setAutoOrientation(false);
            //true:本地画面在前 false 远程画面在前
            avRootView.setLocalFullScreen(true);
            // The view is configured before initAvRootView hands it to the SDK.
            avRootView.layoutVideo(true);
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            //开启摄像头 打开镜像模式 预览模式调用方式
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                KLog.e("ILVBRoom", "enableCamera=" + ILiveRoomManager.getInstance().getActiveCameraId());
                ILiveRoomManager.getInstance().enableCamera(0, true);
            } else {
                KLog.e("ILVBRoom", "已开启=" + ILiveRoomManager.getInstance().getActiveCameraId());
            }
            ILiveRoomManager.getInstance().onResume();
            avRootView.clearUserView(true);
            //渲染自己
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
            KLog.d(TAG, "initDefaultLayer");
        }
    }

    /**
     * Chooses between the "add memo" and "memo present" layouts from the stored memo URL.
     * INVISIBLE rather than GONE keeps both layouts' space, so swapping them does not shift the
     * screen.
     */
    private void setVoiceMemoView() {
        memoVoiceUrl = LiveFloatWindowsSwitchUtils.getInstance().get_voice_memo();
        if (StringUtil.isEmpty(memoVoiceUrl)) {
            layoutNoVoiceMemo.setVisibility(View.VISIBLE);
            layoutYesVoiceMemo.setVisibility(View.INVISIBLE);
        } else {
            layoutNoVoiceMemo.setVisibility(View.INVISIBLE);
            layoutYesVoiceMemo.setVisibility(View.VISIBLE);
            // The stored memo duration is formatted by TimeUtil into minutes and seconds.
            txtVoiceMomoDuration.setText(TimeUtil.get_minute_second_foramt(
                    LiveFloatWindowsSwitchUtils.getInstance().getVoiceMemoDuration()));
        }
    }


    //关闭自己的渲染层
    protected void onDestroyRootView() {
        // Turns the camera off unless a call is in progress or the floating video frame is
        // showing. Camera 1 is disabled when it is active; otherwise camera 0 is, including when
        // no camera is active (-1).
        KLog.e("ILVBRoom", "onDestroyRootView");
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        if (LiveConstants.isCurrentVideoFloatFrameMode) {
            return;
        }
        KLog.e(TAG, "LiveVideoFragment---onDestroyRootView");
        int cameraId = ILiveRoomManager.getInstance().getActiveCameraId() == 1 ? 1 : 0;
        ILiveRoomManager.getInstance().enableCamera(cameraId, false);
    }


    protected void afterJoiningRoomLayer() {
        // Switches to the joined layout: the pre-join panel and guide are hidden and the camera
        // switch, beauty and exit controls are shown.
        rlVideochatprepare.setVisibility(View.GONE);
        imgFullGuide.setVisibility(View.GONE);
        imgSwitchCamera.setVisibility(View.VISIBLE);
        imgBeatiful.setVisibility(View.VISIBLE);
        layoutExit.setVisibility(View.VISIBLE);
    }


    //开始加入房间
    protected void startJoinRoom() {
        //加入房间|开始渲染视频画面
        afterJoiningRoomLayer();
        // A room is created when none has been entered, or when one has been entered but no room
        // id is recorded (-1). If a room id exists, only the layout changes.
        if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {
            if (LiveConstants.liveTakeTwoRoomId == -1) {
                ILiveRoomTakeTwoHelper.getInstance().startCreateRoom();
            } else {
                KLog.d("startJoinRoom--已加入房间内");
            }
        } else {
            ILiveRoomTakeTwoHelper.getInstance().startCreateRoom();
        }

        // Set even when already in a room; this flag makes later visibility changes join again,
        // and most close paths clear it.
        LiveConstants.isAutoRunLive = true;
    }


    @Override
    public void onDestroyView() {
        // Only the binding is released; rootView stays cached for the next onCreateView.
        super.onDestroyView();
        KLog.d("ILVBRoom", "onDestroyView");
        unbinder.unbind();
    }


    /**
     * tab 页被选中
     */
    public void setUserVisibleHint() {
        // The single decision point for camera and room state, run on resume, pause, tab change,
        // float window teardown and camera grant. It reads onResume, currentTab, lastTab and the
        // shared LiveConstants flags.
        KLog.d(TAG, "setUserVisibleHintlastTab=" + lastTab + " currentTab=" + currentTab);
        // Without the camera permission nothing changes, not even the sensor unregistration below.
        if (!EasyPermissions.hasPermissions(getActivity(), cameraPerms)) {
            return;
        }
        if (mSensorManager != null) {
            KLog.e(TAG, "LiveVideoFragment---unregisterListener");
            // The accelerometer listener is dropped on every run that gets past the permission
            // check; initDefaultLayer registers it again if the preview is set up.
            mSensorManager.unregisterListener(this);
        }
        // While the floating video frame owns the camera, this fragment leaves it alone.
        if (LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE) {
            return;
        }
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        try {
            if (onResume) {
                KLog.d("setUserVisibleHint---onResume");
                // Showing the video chat tab removes the floating window and renders the preview.
                // If auto run is on, it joins, or shows the joined layout if room creation is
                // already in progress.
                if (currentTab.equals("videochat")) {//判断当前界面是否为视频聊
                    //直接移除小窗户 初始化前台 摄像头
                    stopLiveFloatService();
                    //渲染自己
                    initDefaultLayer();
                    if (LiveConstants.isAutoRunLive) {
                        if (!LiveConstants.LIVE_CREATE_ROOM_DOING) {
                            startJoinRoom();
                        } else {
                            afterJoiningRoomLayer();
                        }
                    }
                } else if (lastTab.equals("videochat")) {//上一个界面为视频聊
                    onDestroyRootView();
                    if (LiveConstants.isAutoRunLive) {
                        if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {//已经在房间里  直接开启悬浮窗
                            int railIdTmp = ILiveRoomManager.getInstance().getRoomId();
                            KLog.d("setUserVisibleHint---在在房间中  " + railIdTmp);
                            KLog.d("setUserVisibleHint---在在房间中 视频聊ID  " + LiveConstants.liveTakeTwoRoomId);
                            // Both ids must be set and equal; a recorded id of -1 means no
                            // session, so no floating window opens.
                            if (LiveConstants.liveTakeTwoRoomId != -1 && LiveConstants.liveTakeTwoRoomId == railIdTmp) {
                                if (!LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE) {
                                    KLog.d("setUserVisibleHint---在在房间中  开启悬浮窗");
                                    checkFloatPerssion();
                                }
                            }
                        } else {
                            KLog.d("setUserVisibleHint---不在房间内  需要自动加入房间");
                        }
                    } else {//结束直播  退出房间
                        if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {
                            ILiveRoomTakeTwoHelper.getInstance().startExitRoom();
                        }
                    }
                }
            } else {
                // When paused, the camera is turned off, and the room is joined again only if auto
                // run is on, the user is not in a room and the last server report succeeded.
                onDestroyRootView();
                KLog.d("setUserVisibleHint---onpause");
                if (LiveConstants.isAutoRunLive && !ILiveRoomTakeTwoHelper.getInstance().isEnterRoom() && LiveConstants.reportRoomInfoSuccess) {//已经开启视频聊 且不在房间中 才需要加入房间
                    startJoinRoom();
                }
            }
            // Playback and its animation are stopped on every path that reaches here without an
            // exception.
            PlayMedia.stop();
            stopPlayVoiceMemoAnim();
        } catch (Exception e) {
            KLog.e("setUserVisibleHint error=" + e.getMessage());
        }
    }

    void start_play_voice_memo(String url) {
        // The completion and error callbacks both stop the animation; the id they receive is only
        // logged.
        PlayMedia.playUrl(url, 0, new PlayMediaUrlCallback() {
            @Override
            public void compelte(int id) {
                Log.i(TAG, "play compelte index = " + id);
                stopPlayVoiceMemoAnim();
            }

            @Override
            public void error(int id) {
                Log.i(TAG, "play error" + id);
                stopPlayVoiceMemoAnim();
            }
        });
    }

    void startPlayVoiceMemoAnim() {
        if (mVoiceAnimation != null)
            mVoiceAnimation.start();
    }

    /**
     * Stopping leaves whatever frame was showing, so frame 1 is selected again to reset the
     * button.
     */
    void stopPlayVoiceMemoAnim() {
        if (mVoiceAnimation != null) {
            mVoiceAnimation.stop();
            mVoiceAnimation.selectDrawable(1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        // Shifts the tab history before evaluating, so setUserVisibleHint can tell "entered video
        // chat" from "just left video chat".
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // isDestroyed needs API 17, so the finishing check runs only on API 18 and above; on older
        // versions the event is handled even while the activity is going away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        lastTab = currentTab;
        currentTab = liveToMainTabEvent.getCurrTab();
        setUserVisibleHint();
    }


    void initConfig() {
        // Handles the helper's room results. A successful entry is reported to the server; on a
        // failure a code-specific recovery step runs, then a dialog, then the preview is restored.
        liveTakeTwoCallback = new LiveTakeTwoCallback() {
            @Override
            public void enterRoomComplete(int id_status, boolean succ, long mrailid) {
                KLog.i(TAG, "enterRoomComplete  id_status = " + id_status + " succ = " + succ + "--roomId= " + mrailid);
                // A success carrying room id -1 is ignored; otherwise the room is reported and the
                // session is marked live.
                if (succ) {
                    if (mrailid == -1) {
                        return;
                    }
                    reportEntryRoomToServer(mrailid);
                    LiveConstants.isLiveTakeTwoing = true;
                } else {
                    // Code 8002 re-initializes the SDK, 6205 starts the IM service and logs in to
                    // IM, 6014 logs in to ILVE only when no user is logged in, 6206 logs in to
                    // ILVE without checking, and 1005, 6200, 6221 and 6012 show the network
                    // message.
                    if (id_status == 8002) {
                        ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);

                    } else if (id_status == 6205) {
                        InitImService.start(MiChatApplication.getContext());
                        ILIVELoginService.getInstance().LogToIM();
                        LiveVideoFragment.this.DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);

                    } else {
                        if (id_status == 1005 || id_status == 6200 || id_status == 6221 || id_status == 6012) {
                            DialogTips("初始化坐等失败，请检查网络重试! 错误码：" + id_status);
                        } else if (id_status == 6014) {
                            if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser())) {
                                //未登录
                                ILIVELoginService.getInstance().LogToILVE();
                            }
                            DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                        } else if (id_status == 6206) {
                            ILIVELoginService.getInstance().LogToILVE();
                            LiveVideoFragment.this.DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                        } else {
                            LiveVideoFragment.this.DialogTips("初始化坐等失败，请退出重试! 错误码：" + id_status);
                        }
                    }
                    // Whatever the code, a failed entry ends by restoring the preview and clearing
                    // isLiveTakeTwoing.
                    initDefaultLayer();
                    LiveConstants.isLiveTakeTwoing = false;
                }
            }

            @Override
            public void onRoomDisconnect(int errcode, String errmsg) {
                KLog.i(TAG, "onRoomDisconnect  ---errorcode=" + errcode + "---errormsg=" + errmsg);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "initConfig  onRoomDisconnect roomid = " + LiveConstants.liveTakeTwoRoomId + "|" + errcode + "|" + errmsg);
                // Only disconnect code 1005 is acted on: the session is closed with BACKGROUND,
                // then the user is offered a rejoin. Other codes are only logged.
                if (errcode == 1005) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    onRoomDisconnectHintDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

            @Override
            public void quiteRoomComplete(int id_status, boolean succ) {
                KLog.i(TAG, "quiteRoomComplete  id id_status = " + id_status + " succ = " + succ);
                // The preview is restored whether or not the exit succeeded.
                initDefaultLayer();
            }

            @Override
            public void pushStreamSucc(ILivePushRes iLivePushRes) {
                KLog.i(TAG, "pushStreamSucc ");
            }

            @Override
            public void stopStreamSucc() {
                KLog.i(TAG, " stopStreamSucc");
            }
        };
        // From here on the helper sends its room events to this fragment's callback.
        ILiveRoomTakeTwoHelper.getInstance().setLiveTakeTwoCallback(liveTakeTwoCallback);
    }


    void onRoomDisconnectHintDialog(String title, String message) {
        // Confirming rejoins unless a call has started since; cancelling restores the preview. The
        // close button is hidden, so one of the two buttons must be used.
        new CustomDialog(getActivity(), R.style.CustomDialog, message,
                new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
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
                })
                .setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton("重新加入视频聊")
                .setNegativeButton("取消")
                .setTitle(title).show();
    }


    //上报进入的房间号
    void reportEntryRoomToServer(long maniuid) {
        // The server's answer decides what happens next: success starts the heartbeat, failure
        // closes the session.
        ILiveRoomTakeTwoHelper.getInstance().reportEntryRoom("", maniuid, new ReportEntryRoomCallback() {
            @Override
            public void failed(int code, String msg) {
                // Results that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // Cleared first so that the pause path of setUserVisibleHint does not rejoin after
                // this failure.
                LiveConstants.reportRoomInfoSuccess = false;
                // Codes -4 and -99 close the session and open their own dialogs; codes from -98 to
                // -1 close it and show the message; any other code only shows a toast. For example
                // -50 opens the message dialog, while -100 or 3 only shows a toast.
                if (code == -4) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    faceAuthDialog("温馨提示", msg);
                } else if (code == -99) {
                    //首次设置录音
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showUpVoiceTips("温馨提示", msg);
                } else if (code > -99 && code <= -1) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    DialogTips(msg);
                } else {
                    ToastUtil.showShortToastCenter(msg + " 错误码:" + code);
                }
                // After any failure the room is exited if it was entered, and the preview is
                // restored otherwise; the floating window is then removed and the screen-on state
                // released.
                if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {
                    ILiveRoomTakeTwoHelper.getInstance().startExitRoom();
                } else {
                    initDefaultLayer();
                }
                stopLiveFloatService();
                ScreenManagerUtil.turnOffScreenNew(getActivity());
            }

            @Override
            public void success(int code) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // Success allows the pause path to rejoin, starts the heartbeat for the recorded
                // room id and keeps the screen on at the current brightness.
                LiveConstants.reportRoomInfoSuccess = true;
                startHeartService(UserSession.getUserid(), "" + LiveConstants.liveTakeTwoRoomId);
                ScreenManagerUtil.turnOnScreen(getActivity(), getCurLuminance());
            }
        });
    }

    void faceAuthDialog(String title, String message) {
        // Confirming opens anchor authentication; both choices dismiss the dialog.
        new CustomDialog(getActivity(), R.style.CustomDialog, message,
                new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            //跳转主播认证
                            UserIntentManager.navToAnchorAuthinfo(getActivity());
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton("去认证")
                .setNegativeButton("取消")
                .setTitle(title).show();
    }


    void startHeartService(String mid, String railId) {
        // The heartbeat carries type 0, the room id as text and the user id, and is handed to
        // LiveTakeTwoTimer; stopHeartService ends it.
        LiveTakeTwoHeart liveHeart = new LiveTakeTwoHeart();
        liveHeart.type = 0;
        liveHeart.roomId = railId;
        liveHeart.userId = mid;
        LiveTakeTwoTimer.getInstance().startLiveTakeHeartTimer(liveHeart);
    }

    void stopHeartService() {
        LiveTakeTwoTimer.getInstance().stopHeartTimer();
    }


    /**
     * Static, so the bean is shared by every instance of this fragment and outlives them.
     */
    static SysParamBean getSysParamBean;


    //获取当前价格
    void getMaskShowPrice() {

        // The response's "data" field holds JSON that is parsed a second time; optString returns
        // the JSON text of a nested object too, so both a string and an object parse. The label
        // changes only for a non-empty fee, and failures leave the old text.
        LiveHttpApi.getInstance().liveTakeTwoGetMoney(new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    JSONObject root = new JSONObject(data);
                    if (root.has("data")) {
                        String data1 = root.optString("data");
                        JSONObject json1 = new JSONObject(data1);
                        if (json1.has("video_chat_fee")) {
                            priceTips = json1.getString("video_chat_fee");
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
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * The same text is used as both the message and the subtitle; errors while building or showing
     * the dialog are swallowed.
     */
    protected void DialogTips(String tips) {
        try {
            new CustomOnlyButtonDialog(getActivity(), R.style.CustomOnlyButtonDialog, tips,
                    new CustomOnlyButtonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setTitle("提示").setSubTitle(tips).show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    protected void showRuleDialg() {
        // Shows the rule text loaded by setTipsTitle, which is empty if tips were never loaded.
        new LiveRuleDialog(getActivity(), R.style.CustomOnlyButtonDialog, video_chat_introduce,
                new LiveRuleDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("视频聊规则说明").show();
    }

    void showUpVoiceTips(String title, String message) {
        // Confirming opens the recorder; cancelling joins the room again without a memo.
        new CustomDialog(getActivity(), R.style.CustomDialog, message,
                new CustomDialog.OnCloseListener() {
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
                })
                .setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton("设置语音签名")
                .setNegativeButton("继续坐等")
                .setTitle(title).show();
    }

    void recordVoiceDialog() {
        try {
            // The recording is uploaded only when its duration is above zero; cancelling just
            // closes the dialog.
            recordVoiceMemoDialog = new RecordVoiceMemoDialog(getActivity(), R.style.BottomDialog, new RecordVoiceMemoDialog.OnDialogClickListener() {
                @Override
                public void onSubmitClick(Dialog dialog, String path, int duration) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (duration > 0) {
                        uploadVoiceMemo(new File(path), duration);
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

    void uploadVoiceMemo(File file, int timeLength) {
        try {
            UploadFileService uploadFileService = new UploadFileService();
            // Three requests run in sequence: upload the audio file, save its URL and duration to
            // the profile, then fetch the own profile and refresh the memo layout. A failed upload
            // shows nothing, and a failed save shows a toast.
            uploadFileService.uploadFile("audio", file, "N", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean upLoadBean) {
                    UserService userService = new UserService();
                    userService.setUserinfo(upLoadBean.url, String.valueOf(timeLength), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            showShortToast("设置语音签名成功");
                            UserService userService = new UserService();
                            userService.getUserinfoByself(null, new ReqCallback<PersonalInfo>() {
                                @Override
                                public void onSuccess(PersonalInfo personalInfo) {
                                    setVoiceMemoView();
                                }

                                @Override
                                public void onFail(int i, String s) {
                                }
                            });

                        }

                        @Override
                        public void onFail(int i, String s) {
                            showShortToast("设置语音签名失败");
                        }
                    });
                }

                @Override
                public void onFail(int i, String mes) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent liveTakeTwoBackgroundEvent) {
        if (liveTakeTwoBackgroundEvent != null) {
            try {
                // When the event's background flag is false and a session is live, the 120 s
                // countdown starts; when it is true, the countdown stops and resets.
                if (!liveTakeTwoBackgroundEvent.background) {
                    Log.i(TAG, "is background");
                    if (LiveConstants.isLiveTakeTwoing) {//判断当前直播正在 开始启动计时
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
    public void onEventBus(LiveTakeTwoForceOfflineEvent liveTakeTwoForceOfflineEvent) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoForceOfflineEvent = " + liveTakeTwoForceOfflineEvent);
            // The default text is replaced by the "reason" field of the event's JSON when present;
            // malformed JSON is caught and no dialog is shown.
            String reason = "系统检测到你有违规行为，";
            if (liveTakeTwoForceOfflineEvent != null) {
                if (liveTakeTwoForceOfflineEvent.json != null) {
                    JSONObject json = new JSONObject(liveTakeTwoForceOfflineEvent.json);
                    if (json.has("reason")) {
                        reason = json.getString("reason");
                    }
                }
                DialogTips(reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AutoLiveTakeTwoEvent autoLiveTakeTwoEvent) {
        try {
            // This event is only logged.
            KLog.d("BEAUTYTEST", "onEventBus AutoLiveTakeTwoEvent = " + autoLiveTakeTwoEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OnFloatWindowOnDestroyEvent onFloatWindowOnDestroyEvent) {
        try {
            Log.i(TAG, "onEventBus onFloatWindowOnDestroyEvent");
            // Reruns the visibility decision when the floating window is torn down, so the preview
            // or room state is restored for the current tab.
            setUserVisibleHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(QuitChatRoomEvent quitChatRoomEvent) {
        try {
            // Acts only when a session room is recorded and its id, as text, equals the event's
            // room id; for example a recorded 123 matches "123". It then closes the session and
            // offers a rejoin.
            if (quitChatRoomEvent != null && !StringUtil.isEmpty(quitChatRoomEvent.roomid)) {
                if (LiveConstants.liveTakeTwoRoomId != -1) {
                    if (!quitChatRoomEvent.roomid.equals(String.valueOf(LiveConstants.liveTakeTwoRoomId))) {
                        return;
                    }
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
    public void onEventBus(LiveTakeTwoCloseEvent liveTakeTwoCloseEvent) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent = " + liveTakeTwoCloseEvent.type);
            // The screen-on state is released before the close type is checked.
            ScreenManagerUtil.turnOffScreenNew(getActivity());
            if (liveTakeTwoCloseEvent != null) {
                // MAKECALL, FORCE, FROCE_OFFLINE and BACKGROUND clear isAutoRunLive; NORMAL keeps
                // it so the session can come back. FROCE_OFFLINE and BACKGROUND also restore the
                // preview when the fragment is resumed.
                if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL)) {//发起通话之前 下线视频聊
                    //结束推流 退出房间
                    LiveConstants.isAutoRunLive = false;//不需要自动加入视频聊
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 主动拨打电话前+releaseRes");
                    releaseRes(liveTakeTwoCloseEvent.targetId);
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL)) {//在视频聊中 做了切换房间工作 不取消自动加入标记
                    //结束推流 退出房间
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 在视频聊做的的房间中+releaseRes");
                    releaseRes(liveTakeTwoCloseEvent.targetId);
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE)) {//正常使用摄像头的地方 需要退出视频聊 同时取消自动加入视频聊
                    //结束推流 退出房间
                    LiveConstants.isAutoRunLive = false;//不需要自动加入视频聊
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 在正常使用摄像头的地方+releaseRes");
                    KLog.d(TAG, "条件 在正常使用摄像头的地方+releaseRes");
                    releaseRes(liveTakeTwoCloseEvent.targetId);
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE)) {// 服务器发送的IM消息 强制女生视频聊坐等下线
                    //结束推流 退出房间
                    LiveConstants.isAutoRunLive = false;//不需要自动加入视频聊
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 服务器发送的IM消息 强制女生视频聊坐等下线+releaseRes");
                    releaseRes(liveTakeTwoCloseEvent.targetId);
                    if (onResume) {
                        initDefaultLayer();
                    }
                } else if (liveTakeTwoCloseEvent.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND)) {// 退出视频聊理由
                    //结束推流 退出房间
                    LiveConstants.isAutoRunLive = false;//不需要自动加入视频聊
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 用户主动退出  房间断连， 加入房间失败+releaseRes");
                    releaseRes(liveTakeTwoCloseEvent.targetId);
                    if (onResume) {
                        initDefaultLayer();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private synchronized void releaseRes(String targetid) {
        // The report flag is read before it is reset below, so the helper learns whether the
        // server knew about this room.
        ILiveRoomTakeTwoHelper.getInstance().onDestory(targetid, (LiveConstants.reportRoomInfoSuccess));
        KLog.d("LIVEVIDEOTEST", "LiveConstants.liveTakeTwoRoomId= " + LiveConstants.liveTakeTwoRoomId);
        // Resets the shared session state, then stops the floating window, the heartbeat and the
        // countdown. This uses the same lock as the timer methods, so it does not interleave with
        // a timer tick.
        LiveConstants.liveTakeTwoRoomId = -1;
        LiveConstants.isLiveTakeTwoing = false;
        LiveConstants.reportRoomInfoSuccess = false;
        stopLiveFloatService();

        stopHeartService();
        stopMyTimer();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Routes the denial by request code; other codes are ignored.
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSIONS:
                showAudioPermission();
                break;
            case REQUEST_VIDEO_PERMISSIONS:
                showVideoPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The audio grant opens the recorder at once; the camera grant reruns setUserVisibleHint,
        // which starts the preview if the video chat tab is showing.
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSIONS:
                recordVoiceDialog();
                break;
            case REQUEST_VIDEO_PERMISSIONS:
                setUserVisibleHint();
                break;
            default:
                break;
        }
    }

    /**
     * 显示录音权限弹窗
     */
    public void showAudioPermission() {
        try {
            final AlertDialog alertDialog = new AlertDialog(getActivity()).builder();
            alertDialog.setTitle("麦克风获取失败");
            alertDialog.setMsg("使用录音功能需要麦克风权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands an in-app link to PaseJsonData, which opens the matching permission
                    // page for the activity.
                    PaseJsonData.parseWebViewTag("in://power?type=sound", getActivity());
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            KLog.e(ex.getMessage());
        }
    }

    /**
     * 显示录像弹窗
     */
    public void showVideoPermission() {
        // The session is closed with BACKGROUND before the dialog, so auto run is cleared and
        // nothing keeps trying to use the camera.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialog alertDialog = new AlertDialog(getActivity()).builder();
            alertDialog.setTitle("摄像头启动失败");
            alertDialog.setMsg("使用视频聊功能需要摄像头权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=camera", getActivity());
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            KLog.e(ex.getMessage());
        }
    }

    void NotificationDialogTips() {
        try {
            // Confirming opens the floating window settings; the dialog is dismissed either way.
            new CustomPermissionDialog(getActivity(), R.style.CustomDialog, "视频,语音最小化需要开启悬浮框权限，请授权开启",
                    new CustomPermissionDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                IntentUtil.floatWindowSettingIntent(getActivity());
                            }
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //检查悬浮窗权限
    void checkFloatPerssion() {
        try {
            // With the overlay permission the floating window service is bound. Without it the
            // user is prompted, the session is released and auto run is turned off, so leaving the
            // tab does not retry.
            if (FloatWindowManager.getInstance().checkPermission(getActivity())) {
                Log.i(TAG, "checkFloatPerssion ok");
                startLiveFloatService();
            } else {
                Log.i(TAG, "checkFloatPerssion failed");
                NotificationDialogTips();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 checkFloatPerssion + releaseRes");
                releaseRes("");
                LiveConstants.isAutoRunLive = false;
            }
        } catch (Exception e) {
            // An exception while checking only shows the prompt; unlike a plain denial, the
            // session is not released.
            e.printStackTrace();
            NotificationDialogTips();
        }
    }

    /**
     * True only after bindService reports success, so unbindService, which throws
     * IllegalArgumentException for a connection that is not bound, is called only for a bound
     * connection.
     */
    private boolean mServiceBound = false;

    public void startLiveFloatService() {
        try {
            Intent intent = new Intent(getActivity(), FloatLiveWindowsService.class);
            // BIND_AUTO_CREATE starts the service if needed and keeps it running while this
            // binding exists.
            mServiceBound = getActivity().bindService(intent, FloatLiveWindowService, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            KLog.e("InputDispatcher", "error" + e.getMessage());
            e.printStackTrace();
            ToastUtil.showShortToastCenter("请开启悬浮框权限");
        }
    }

    private ServiceConnection FloatLiveWindowService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder must be FloatLiveWindowsService's MyBinder for this cast to work.
            FloatLiveWindowsService.MyBinder myBinder = (FloatLiveWindowsService.MyBinder) service;
            myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void stopLiveFloatService() {
        try {
            // Guarded by mServiceBound, so calling this again, or before any bind, does nothing.
            if (mServiceBound) {
                getActivity().unbindService(FloatLiveWindowService);
                mServiceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void startMyTimer() {
        // Cancels and resets any earlier timer first, so the countdown starts from 120000 ms. The
        // first tick runs after 100 ms, then one runs every second, so the 120th tick posts the
        // close event about 119.1 s after start.
        stopMyTimer();
        myTimer = new Timer();
        final Timer currentTimer = myTimer;

        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Uses the same monitor as the synchronized methods, and a task whose timer has
                // been replaced returns without counting.
                synchronized (LiveVideoFragment.this) {
                    if (myTimer != currentTimer) {
                        return;
                    }
                    remain_time -= 1000;
                    if (remain_time <= 0) {//强制下线
                        // Posted from the timer thread; the subscriber is declared with
                        // ThreadMode.MAIN, so EventBus delivers it on the main thread.
                        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                        KLog.d(TAG, " background timeout force offline ");
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "background timeout force offline");
                        // Cancels this timer and resets remain_time, so one timeout posts a single
                        // close event.
                        stopMyTimer();
                    }
                }
            }
        }, 100, 1000);
    }

    public synchronized void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
                remain_time = 120000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getCurLuminance() {
        // Returns 0.8 when the activity is finishing or destroyed, or when the brightness setting
        // is missing.
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return 0.8f;
        } else {
            float value = 0.8f;
            try {
                // The system brightness is an integer from 0 to 255, scaled to 0..1; for example
                // 204 gives 0.8.
                value = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
                KLog.d("亮度变化" + value);
            } catch (Settings.SettingNotFoundException fne) {
                fne.printStackTrace();
            }
            return value;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Readings whose x and y are both within ±3 m/s², such as a phone lying flat, leave
            // the orientation unchanged. Otherwise the stronger axis wins: x > 0 gives 0, x < 0
            // gives 180, y > 0 gives 90, y < 0 gives 270. For example x = 0.5 and y = 9.8 gives
            // 90.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (mFURenderer != null)
                        mFURenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                } else {
                    if (mFURenderer != null)
                        mFURenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                }
            }
        }
    }

    /**
     * Changes in accuracy are not used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
