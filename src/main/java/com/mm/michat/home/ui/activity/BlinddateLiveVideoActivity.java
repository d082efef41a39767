/*
 * Runs the full-screen waiting screen where the user keeps a filtered local camera preview and
 * then waits in a video chat room joined through ILiveRoomTakeTwoHelper. Lifecycle calls feed
 * setUserVisibleHint, which restores the preview and, while LiveConstants.isAutoRunLive is set,
 * joins the room again. Room results come back through the LiveTakeTwoCallback installed by
 * initConfig, and a successful join is reported to the server before the heartbeat starts. Most
 * exits post a LiveTakeTwoCloseEvent on EventBus, and its handler calls releaseRes to reset the
 * shared LiveConstants flags, unbind the float window service and stop the heartbeat and
 * background timer. Voice memo recording, upload and playback share the preparation panel.
 */
package com.mm.michat.home.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.mm.michat.chat.service.LiveTakeTwoTimer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;
import com.mm.michat.liveroom.callback.ReportEntryRoomCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomPermissionDialog;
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
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.AVRootView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BlinddateLiveVideoActivity extends MichatBaseActivity {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    public static final String BUNDLE_TITLE = "title";

    /**
     * Video surface of the live SDK; initDefaultLayer hands it to ILiveRoomManager and renders the
     * local user into it.
     */
    @BindView(R.id.av_root_view)
    AVRootView avRootView;

    @BindView(R.id.layout_tips)
    RelativeLayout layoutTips;

    @BindView(R.id.layout_sub_tips)
    LinearLayout layoutSubTips;
    @BindView(R.id.layout_start)
    LinearLayout layoutStart;

    @BindView(R.id.btn_start)
    RoundButton btnStart;

    @BindView(R.id.img_live_tips)
    ImageView imgLiveTips;

    @BindView(R.id.ll_invideochating)
    LinearLayout llInvideochating;

    @BindView(R.id.img_switch_camera)
    ImageView imgSwitchCamera;

    @BindView(R.id.img_beatiful)
    ImageView imgBeatiful;

    /**
     * Preparation panel shown by initDefaultLayer and hidden by afterJoiningRoomLayer; these two
     * methods switch the screen between the before-join and joined states.
     */
    @BindView(R.id.rl_videochatprepare)
    RelativeLayout rlVideochatprepare;

    @BindView(R.id.iv_closevidechat)
    ImageView ivClosevidechat;

    /**
     * Beauty control panel, toggled by img_beatiful and only ever hidden by a tap on viewforclick.
     */
    @BindView(R.id.mybeautyview)
    MyBeautyControlView mybeautyview;

    @BindView(R.id.txt_price)
    TextView txtPrice;

    @BindView(R.id.txt_start_tips)
    TextView txtStartTips;

    @BindView(R.id.txt_tips)
    TextView txtTips;

    @BindView(R.id.txt_tips1)
    TextView txtTips1;

    /**
     * The no-memo and has-memo layouts below are kept mutually exclusive by setVoiceMemoView,
     * based on whether a memo URL exists.
     */
    @BindView(R.id.layout_voice_memo)
    RelativeLayout layoutVoiceMemo;

    @BindView(R.id.layout_no_voice_memo)
    RelativeLayout layoutNoVoiceMemo;

    @BindView(R.id.img_add_voice_memo)
    ImageView imgAddVoiceMemo;

    @BindView(R.id.layout_yes_voice_memo)
    RelativeLayout layoutYesVoiceMemo;

    @BindView(R.id.txt_voice_momo_duration)
    TextView txtVoiceMomoDuration;

    @BindView(R.id.img_modify_voice_memo)
    ImageView imgModifyVoiceMemo;

    @BindView(R.id.img_play_voice_memo)
    ImageView imgPlayVoiceMemo;

    @BindView(R.id.layout_play)
    RelativeLayout layoutPlay;

    /**
     * First-run guide overlay, shown while the KEY_SHOW_FIRST_LAYER_GUIDE preference is empty and
     * hidden for good once tapped.
     */
    @BindView(R.id.img_full_guide)
    ImageView imgFullGuide;

    @BindView(R.id.layout_line3)
    LinearLayout layoutLine3;

    @BindView(R.id.viewforclick)
    ImageView viewForClick;

    /**
     * Replaced by a new instance on every recordVoiceDialog call.
     */
    RecordVoiceMemoDialog recordVoiceMemoDialog;

    /**
     * Single-permission arrays checked before the camera preview and before voice memo recording.
     */
    String[] cameraPerms = {Manifest.permission.CAMERA};
    String[] audioPerms = {Manifest.permission.RECORD_AUDIO};
    /**
     * Request codes that onPermissionsGranted and onPermissionsDenied switch on to pick the
     * follow-up action.
     */
    private final int REQUEST_AUDIO_PERMISSIONS = 3;
    private final int REQUEST_VIDEO_PERMISSIONS = 4;
    /**
     * Beauty renderer that every preview frame passes through; stays null until initLiveBeautyView
     * succeeds, and each use checks for null.
     */
    private FURenderer mFURenderer;
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread, so
     * posted renderer setup runs after the current main-thread work.
     */
    private Handler mGLHandler = new Handler(Looper.myLooper());
    /**
     * True between onResume and onPause; setUserVisibleHint uses it to choose the restore or pause
     * branch, and the close-event handler uses it to decide whether to redraw the preview.
     */
    private boolean onResume = false;
    private boolean autoLiveTempFlag = false;
    /**
     * Background countdown: remain_time starts at 2 * 60 * 1000 = 120000 ms, loses 1000 on each
     * tick of myTimer, and is reset to that value by stopMyTimer.
     */
    private Timer myTimer = null;
    int remain_time = 2 * 60 * 1000;
    /**
     * Fee text from the server; while it is empty, initDefaultLayer shows the cached price
     * instead.
     */
    String priceTips = "";
    String memoVoiceUrl = "";
    /**
     * Animation on the play button; frame 1 is the resting frame restored after each stop.
     */
    AnimationDrawable mVoiceAnimation = null;
    private LiveTakeTwoCallback liveTakeTwoCallback;
    /**
     * Static, so every instance of this activity shares the last system parameters read; initView
     * refreshes it from the cache.
     */
    static SysParamBean getSysParamBean;
    /**
     * Rule text shown by showRuleDialg; filled only when setTipsTitle finds at least one tip
     * entry.
     */
    String video_chat_introduce = "";

    private int mSkippedFrames;
    private View rootView;


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.blinddate_activity_live_video;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Lets the layout draw under the status bar; initView pairs this with setImmersive and a
        // transparent color.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    @Override
    public void onResume() {
        super.onResume();
        KLog.i(TAG, "onResume");
        // The flag has to be set before setUserVisibleHint, which branches on it.
        onResume = true;
        setUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.i(TAG, "onPause");
        // Cleared before setUserVisibleHint so the pause branch runs.
        onResume = false;
        setUserVisibleHint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i(TAG, "onDestroy");
        // onDestroyRootView turns the camera off unless a call or the float window still needs it;
        // the callback and the EventBus registration are then removed, undoing initConfig and
        // initView.
        onDestroyRootView();
        ILiveRoomTakeTwoHelper.getInstance().setLiveTakeTwoCallback(null);

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.i(TAG, "onCreate");


        // Asks for the camera on first open; the answer arrives in onPermissionsGranted or
        // onPermissionsDenied under REQUEST_VIDEO_PERMISSIONS.
        if (!EasyPermissions.hasPermissions(this, cameraPerms)) {
            EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", REQUEST_VIDEO_PERMISSIONS, cameraPerms);
        }

        // Asynchronous; the result reaches txtPrice only if the activity is still alive when it
        // returns.
        getMaskShowPrice();

    }

    /**
     * Single click handler for every clickable view on the screen, dispatched on the view id.
     */
    @OnClick({R.id.btn_start,
            R.id.img_add_voice_memo,
            R.id.img_beatiful,
            R.id.img_full_guide,
            R.id.img_live_tips,
            R.id.img_modify_voice_memo,
            R.id.img_play_voice_memo,
            R.id.img_switch_camera,
            R.id.iv_closevidechat,
            R.id.ll_invideochating,
            R.id.layout_no_voice_memo,
            R.id.layout_play,
            R.id.viewforclick
    })
    public void onViewClicked(View view) {
        KLog.d(view.getId());
        switch (view.getId()) {
            case R.id.btn_start:
                // Any nonzero MiChatApplication.call_status stops the join with a toast, the same
                // guard used elsewhere before touching the camera.
                if (MiChatApplication.call_status != 0) {
                    ToastUtil.showShortToastCenter("当前正在通话中，无法使用视频聊");
                    return;
                }
                UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_LIVE_TAKE_TWO_START_CLICK);

                // Without the camera the join waits; a later grant runs setUserVisibleHint rather
                // than startJoinRoom, so the join happens there only if isAutoRunLive is already
                // set.
                if (!EasyPermissions.hasPermissions(this, cameraPerms)) {
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", REQUEST_VIDEO_PERMISSIONS, cameraPerms);
                    return;
                }

                startJoinRoom();

                break;
            case R.id.img_beatiful:
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                } else {
                    mybeautyview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_full_guide:
                // Storing "Y" makes the preference non-empty, so initDefaultLayer keeps the guide
                // hidden on later opens.
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_SHOW_FIRST_LAYER_GUIDE, "Y");
                imgFullGuide.setVisibility(View.GONE);
                break;
            case R.id.img_live_tips:
                showRuleDialg();
                break;
            case R.id.img_modify_voice_memo:
                // Playback and its animation are stopped before the recorder opens, so playback
                // and recording never overlap.
                if (!EasyPermissions.hasPermissions(this, audioPerms)) {
                    EasyPermissions.requestPermissions(this, "添加语音签名需要录音权限", REQUEST_AUDIO_PERMISSIONS, audioPerms);
                    return;
                }
                PlayMedia.stop();
                stopPlayVoiceMemoAnim();
                recordVoiceDialog();
                break;
            case R.id.img_switch_camera:

                // Toggles between cameras 0 and 1: an active id of 0 gives 1, and any other value,
                // including -1, gives 0.
                int pos = ILiveRoomManager.getInstance().getActiveCameraId() == 0 ? 1 : 0;
                ILiveRoomManager.getInstance().switchCamera(pos);

                if (mFURenderer != null) {
                    // Renderer setup is posted and reads the camera id after the switch; 1 minus
                    // that id is the same conversion the preview listener uses, so a current id of
                    // 0 gives 1.
                    mGLHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mFURenderer.onSurfaceCreated("ilive");
                            int finalPos = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            mFURenderer.onCameraChanged(finalPos, CameraUtils.getCameraOrientation(finalPos));
                        }
                    });

                }

                break;
            case R.id.iv_closevidechat:
                // The close event reaches this activity's own subscriber, which is still
                // registered, so releaseRes runs and isAutoRunLive is cleared before finish.
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                finish();
                break;
            case R.id.ll_invideochating:
                break;
            case R.id.layout_no_voice_memo:
                if (!EasyPermissions.hasPermissions(this, audioPerms)) {
                    EasyPermissions.requestPermissions(this, "添加语音签名需要录音权限", REQUEST_AUDIO_PERMISSIONS, audioPerms);
                    return;
                }
                recordVoiceDialog();
                break;
            case R.id.layout_play:
                // The animation starts before playback; the playback callbacks stop it on both
                // completion and error.
                startPlayVoiceMemoAnim();
                start_play_voice_memo(memoVoiceUrl);
                break;
            case R.id.viewforclick:
                KLog.d("av_root_view");
                // A tap on the video area only hides the beauty panel and never shows it.
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration paired with the unregister call in onDestroy; the @Subscribe handlers below
        // receive nothing until this runs.
        EventBus.getDefault().register(this);

        setImmersive(getResources().getColor(R.color.transparent0), false);

        // Cached system parameters; setTipsTitle falls back to LiveFloatWindowsSwitchUtils when
        // this returns null.
        getSysParamBean = ToolsUtil.getSyspamCache();

        // The button background has to be an AnimationDrawable or the cast throws; frame 1 is
        // chosen as the resting frame, as in stopPlayVoiceMemoAnim.
        mVoiceAnimation = (AnimationDrawable) imgPlayVoiceMemo.getBackground();
        mVoiceAnimation.selectDrawable(1);

        setTipsTitle();

        // The renderer is built before initDefaultLayer, whose initLocalCameraPreview would
        // otherwise create it; initConfig installs the room callback that join results need.
        initLiveBeautyView();
        initConfig();
        initDefaultLayer();
    }

    /**
     * Styles up to two tip lines from videoTipsBeanList: entry 0 goes to txtTips and entry 1 to
     * txtTips1, and any further entries are ignored. An empty list leaves both views as laid out.
     * A bad color string or a null bold field throws, and the catch leaves the remaining styling
     * unapplied.
     */
    void setTipsTitle() {
        try {
            if (getSysParamBean == null) {
                getSysParamBean = LiveFloatWindowsSwitchUtils.getInstance().getSysParamBean();
            }

            if (getSysParamBean != null && getSysParamBean.config.videoTipsBeanList.size() > 0) {
                Log.i(TAG, "get(0).text" + getSysParamBean.config.videoTipsBeanList.get(0).text);
                if (getSysParamBean.config.videoTipsBeanList.size() > 1) {
                    Log.i(TAG, "get(1).text" + getSysParamBean.config.videoTipsBeanList.get(1).text);
                }

                // Copied only when the list has at least one entry; otherwise the rule dialog
                // shows an empty string.
                video_chat_introduce = getSysParamBean.config.video_chat_introduce;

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
     * Configures the shared renderer with this scene name, input texture type 0, a sticker module
     * and the orientation of camera 0, then binds it to the beauty panel. An exception ends setup
     * early; if it comes after getInstance, mFURenderer is already set.
     */
    private void initLiveBeautyView() {
        //init fu
        try {
            KLog.e("initLiveBeautyView");
            mFURenderer = FURenderer.getInstance(this);
            mFURenderer.setUserScene("BlinddateLiveVideoActivity");
            mFURenderer.setmInputTextureType(0);
            mFURenderer.setmStickerModule(new StickerModule());
            mFURenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(0));

            mybeautyview.setFaceBeautyManager(mFURenderer);
            mybeautyview.setEffectsItemHide();


            // Surface setup is posted instead of called directly, and it rechecks mFURenderer when
            // it runs.
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFURenderer != null) {
                        mFURenderer.onSurfaceCreated("ilive");
                    }
                }
            });
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("LiveVideoFragment", "error" + e.getMessage());
            KLog.e(e.getMessage());
        }
    }

    /**
     * The first call builds the renderer; later calls re-apply the user's beauty parameters and
     * refresh the panel. Either way it then installs the frame listener that routes every preview
     * frame through the renderer.
     */
    private void initLocalCameraPreview() {
        try {
            if (mFURenderer == null) {
                initLiveBeautyView();
            } else {
                if (mybeautyview != null) {
                    KLog.d("BEAUTYTEST", "美颜更新改变的数值");
                    MyBeautyParameterModel.setUserParameter();

                    mybeautyview.updateViewState();
                }

                mGLHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFURenderer != null) {
                            mFURenderer.onSurfaceCreated("ilive");
                        }
                    }
                });
            }
            // Without a video controller there is nothing to hook, so no listener is installed.
            if (ILiveSDK.getInstance().getAvVideoCtrl() == null) {
                return;
            }
            KLog.e("initLocalCameraPreview");
            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                @Override
                public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                    // For each frame the camera id is converted as 1 minus the current id (id 1
                    // gives 0), the renderer is told that camera and its orientation, and the
                    // frame data is drawn.
                    int pos = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                    if (mFURenderer != null) {
                        mFURenderer.onCameraChanged(pos, CameraUtils.getCameraOrientation(pos));
                        mFURenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);
                    }
                }
            });
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("LiveVideoFragment", "error" + e.getMessage());
            KLog.e(e.getMessage());
        }
    }


    /**
     * 初始化界面
     */
    protected void initDefaultLayer() {
        // Puts the screen back in the preparation state and then, unless a call is active,
        // attaches the local camera preview to avRootView.
        KLog.d("ILVBRoom", "initDefaultLayer--start");
        if (StringUtil.isEmpty(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_SHOW_FIRST_LAYER_GUIDE))) {
            imgFullGuide.setVisibility(View.VISIBLE);
        } else {
            imgFullGuide.setVisibility(View.GONE);
        }
        rlVideochatprepare.setVisibility(View.VISIBLE);
        setVoiceMemoView();
        ivClosevidechat.setVisibility(View.VISIBLE);
        imgSwitchCamera.setVisibility(View.GONE);
        imgBeatiful.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.GONE);

        // A server price from getMaskShowPrice takes precedence; the cached price is used only
        // while priceTips is empty.
        if (StringUtil.isEmpty(priceTips)) {
            txtPrice.setText(LiveFloatWindowsSwitchUtils.getInstance().getMaskShowPrice());
        }

        // During a call the UI is still reset, but the camera is left alone.
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
            return;
        }

        initLocalCameraPreview();

        if (ILiveRoomManager.getInstance().getRoomView() != null) {
            KLog.d("ILVBRoom", "getRoomView " + ILiveRoomManager.getInstance().getRoomView().hashCode());
        } else {
            KLog.d("ILVBRoom", "getRoomView=null");
        }
        KLog.d("ILVBRoom", "avRootView " + avRootView.hashCode());

        // When the SDK already renders into this avRootView, the layout setup below is skipped and
        // only the camera and the local view are restored.
        if (ILiveRoomManager.getInstance().getRoomView() != null && avRootView == ILiveRoomManager.getInstance().getRoomView()) {
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }
            ILiveRoomManager.getInstance().onResume();
            avRootView.clearUserView(true);
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
            KLog.d("ILVBRoom", "un-------initDefaultLayer");

            return;
        }

        // Looks the view up again if the bound field is null.
        if (avRootView == null) {
            avRootView = (AVRootView) findViewById(R.id.av_root_view);
        }
        // Local video full screen with a fixed orientation; clearUserView removes earlier views so
        // that the manager starts from an empty root view.
        avRootView.setAutoOrientation(false);
        avRootView.setLocalFullScreen(true);

        avRootView.clearUserView(true);
        avRootView.layoutVideo(true);

        ILiveRoomManager.getInstance().initAvRootView(avRootView);

        // An active id of -1 means no camera is on, so camera 0 is enabled; an active camera is
        // kept.
        if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
            ILiveRoomManager.getInstance().enableCamera(0, true);
        }
        ILiveRoomManager.getInstance().onResume();
        KLog.d("ILVBRoom", "initDefaultLayer");
        avRootView.clearUserView(true);
        avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
    }

    private void setVoiceMemoView() {
        // Re-reads the memo URL each time, so calling this after an upload shows the new state.
        memoVoiceUrl = LiveFloatWindowsSwitchUtils.getInstance().get_voice_memo();
        // INVISIBLE rather than GONE keeps the hidden layout's space, so the panel does not shift
        // between states.
        if (StringUtil.isEmpty(memoVoiceUrl)) {
            layoutNoVoiceMemo.setVisibility(View.VISIBLE);

            layoutYesVoiceMemo.setVisibility(View.INVISIBLE);


        } else {
            layoutNoVoiceMemo.setVisibility(View.INVISIBLE);

            layoutYesVoiceMemo.setVisibility(View.VISIBLE);

            // The stored duration is formatted as minutes and seconds by TimeUtil.
            txtVoiceMomoDuration.setText(TimeUtil.get_minute_second_foramt(LiveFloatWindowsSwitchUtils.getInstance().getVoiceMemoDuration()));


        }
    }


    /**
     * 离开视频聊 关闭摄像头
     */
    protected void onDestroyRootView() {
        // Turns the camera off when leaving, except during a call or in float-window mode, where
        // something else still uses it.
        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        if (LiveConstants.isCurrentVideoFloatFrameMode) { //悬浮窗
            return;
        }
        KLog.d("ILVBRoom", "LiveVideoFragment---onDestroyRootView");
        // An active id of 1 disables camera 1; any other value, including -1, disables camera 0.
        int pos = ILiveRoomManager.getInstance().getActiveCameraId() == 1 ? 1 : 0;
        ILiveRoomManager.getInstance().enableCamera(pos, false);
        // Clearing the listener stops preview frames from reaching the renderer.
        if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
        }
    }

    /**
     * 进入视频聊房间后的界面
     */
    protected void afterJoiningRoomLayer() {
        // Joined-state layout; only initDefaultLayer switches back to the preparation panel.
        rlVideochatprepare.setVisibility(View.GONE);
        imgFullGuide.setVisibility(View.GONE);
        ivClosevidechat.setVisibility(View.VISIBLE);
        imgSwitchCamera.setVisibility(View.VISIBLE);
        imgBeatiful.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.VISIBLE);
    }


    /**
     * 开始加入房间
     */
    protected void startJoinRoom() {
        // The layout switches even when the user is already in the room, which only gets a toast.
        afterJoiningRoomLayer();

        if (!ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {
            TXCreateRoom();
        } else {
            KLog.d("startJoinRoom--已加入房间内" + ILiveRoomTakeTwoHelper.getInstance());
            ToastUtil.showShortToastCenter("您已加入视频聊");
        }

        // Set in both cases, so later resumes and pauses keep rejoining through setUserVisibleHint
        // until a close event clears it.
        LiveConstants.isAutoRunLive = true;


    }

    /**
     * 申请创建房间
     */
    protected void TXCreateRoom() {
        // The result arrives later through enterRoomComplete on the callback installed by
        // initConfig.
        ILiveRoomTakeTwoHelper.getInstance().startCreateRoom();
    }

    /**
     * 根据页面是否可见更新视频聊状态
     */
    public void setUserVisibleHint() {
        // Brings the room state in line with visibility. It returns with no effect, not even
        // stopping playback, when the camera permission is missing, float-frame mode is on or a
        // call is active.
        if (!EasyPermissions.hasPermissions(this, cameraPerms)) {
            return;
        }
        KLog.d("setUserVisibleHint");
        if (LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE) {
            return;
        }

        if (MiChatApplication.call_status != 0) {
            KLog.d("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        try {
            // On resume the float service is unbound and the preview rebuilt; with auto-run set, a
            // room that is joined or still being created only gets the joined layout, and
            // otherwise a new join starts.
            if (onResume) {
                KLog.d("setUserVisibleHint---onResume");
                stopLiveFloatService();

                initDefaultLayer();//恢复时显示的视频用户界面

                if (LiveConstants.isAutoRunLive) {
                    if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom() || LiveConstants.LIVE_CREATE_ROOM_DOING) {
                        afterJoiningRoomLayer();
                    } else {
                        startJoinRoom();
                    }


                }
            } else {
                KLog.d("setUserVisibleHint---onpause");
                // On pause a join starts only when auto-run is set, the user is not in the room
                // and the last entry report succeeded.
                if (LiveConstants.isAutoRunLive && !ILiveRoomTakeTwoHelper.getInstance().isEnterRoom() && LiveConstants.reportRoomInfoSuccess) {
                    startJoinRoom();
                }
            }


            // Both branches stop memo playback and reset its animation.
            PlayMedia.stop();
            stopPlayVoiceMemoAnim();
        } catch (Exception e) {
            KLog.e("setUserVisibleHint error=" + e.getMessage());
        }
    }

    //播放一个url
    void start_play_voice_memo(String url) {
        // Plays the URL with index 0; both the completion and the error callback reset the
        // animation.
        PlayMedia.playUrl(url, 0, new PlayMediaUrlCallback() {
            @Override
            public void compelte(int index) {
                Log.i(TAG, "play compelte index = " + index);
                stopPlayVoiceMemoAnim();
            }

            @Override
            public void error(int error) {
                Log.i(TAG, "play error" + error);
                stopPlayVoiceMemoAnim();
            }
        });

    }

    void startPlayVoiceMemoAnim() {
        if (mVoiceAnimation != null) {
            mVoiceAnimation.start();
        }
    }

    void stopPlayVoiceMemoAnim() {
        if (mVoiceAnimation != null) {
            mVoiceAnimation.stop();
            // After stopping, the animation returns to frame 1, the resting frame picked in
            // initView.
            mVoiceAnimation.selectDrawable(1);
        }
    }


    /**
     * Builds the callback that receives room join, disconnect, exit and stream results, and
     * installs it on the shared helper; onDestroy removes it.
     */
    void initConfig() {
        liveTakeTwoCallback = new LiveTakeTwoCallback(){

            @Override
            public void enterRoomComplete(int id, boolean succ, long roomId) {
                KLog.i(TAG, "enterRoomComplete  id_status = " + id + " succ = " + succ);
                if (succ) {
                    // On success a room id of -1 ends handling: no report is sent and the layout
                    // is not changed.
                    if (roomId == -1) {
                        return;
                    }
                    // Reports the entry, marks the room as active and re-runs setUserVisibleHint
                    // to refresh the layout.
                    reportEntryRoomToServer(roomId);

                    LiveConstants.isLiveTakeTwoing = true;

                    setUserVisibleHint();
                } else {

                    // Failure codes choose a recovery step: 8002 re-initializes the SDK, 6205
                    // restarts the IM service and logs in to IM, 6014 logs in only when no IM user
                    // is logged in, and 6206 logs in. 1005, 6200, 6221 and 6012 get a network
                    // message. Every code shows a dialog.
                    if (id == 8002) {
                        ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id);
                    } else if (id == 6205) {
                        InitImService.start(MiChatApplication.getContext());
                        ILIVELoginService.getInstance().LogToIM();
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id);
                    } else if (id == 1005
                            || id == 6200
                            || id == 6221
                            || id == 6012) {
                        DialogTips("初始化坐等失败，请检查网络重试! 错误码：" + id);
                    } else if (id == 6014) {
                        String userId = TIMManager.getInstance().getLoginUser();
                        if (StringUtil.isEmpty(userId)) {
                            ILIVELoginService.getInstance().LogToILVE();
                        }
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id);
                    } else if (id == 6206) {
                        ILIVELoginService.getInstance().LogToILVE();
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id);
                    } else {
                        DialogTips("初始化坐等失败，请退出重试! 错误码：" + id);
                    }

                    // Every failure ends with the preview restored and the room flag cleared.
                    initDefaultLayer();
                    LiveConstants.isLiveTakeTwoing = false;
                }
            }

            @Override
            public void onRoomDisconnect(int errCode, String errMsg) {
                KLog.i(TAG, "onRoomDisconnect  ---errorcode=" + errCode + "---errormsg=" + errMsg);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "initConfig  onRoomDisconnect roomid = " + LiveConstants.liveTakeTwoRoomId + "|" + errCode + "|" + errMsg);
                // Only code 1005 is acted on; other codes are just logged. The close event
                // releases the room before the dialog offers a rejoin.
                if (errCode == 1005) {  //当前网络异常
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    onRoomDisconnectHintDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

            // Restores the preview whether or not the exit succeeded.
            @Override
            public void quiteRoomComplete(int id, boolean succ) {
                KLog.i(TAG, "quiteRoomComplete  id id_status = " + id + " succ = " + succ);

                //退出直播房间
                initDefaultLayer();
            }

            @Override
            public void pushStreamSucc(ILivePushRes ILivePushRes) {
                KLog.i(TAG, "pushStreamSucc ");
                // One or two push URLs use the first; any other count leaves pushUrl empty, and
                // the URLs are only logged.
                List<ILivePushUrl> urls = ILivePushRes.getUrls();
                String pushUrl = "";
                if (urls.size() == 1) {
                    ILivePushUrl firstPushUrl = urls.get(0);
                    pushUrl = firstPushUrl.getUrl();
                } else if (urls.size() == 2) {
                    ILivePushUrl firstPushUrl = urls.get(0);
                    pushUrl = firstPushUrl.getUrl();

                    ILivePushUrl secondPushUrl = urls.get(1);
                    String secondUrl = secondPushUrl.getUrl();
                    Log.i(TAG, "pushUrl2 = " + secondUrl);
                }

                KLog.i(TAG, "pushUrl = " + pushUrl);
            }

            @Override
            public void stopStreamSucc() {
                KLog.i(TAG, " stopStreamSucc");
            }
        };
        ILiveRoomTakeTwoHelper.getInstance().setLiveTakeTwoCallback(liveTakeTwoCallback);
    }

    void onRoomDisconnectHintDialog(String title, String message) {
        try {
            // No dialog is shown on an activity that is finishing or destroyed, since Android
            // rejects windows attached to it.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            new CustomDialog(this,
                    R.style.CustomDialog,
                    message,
                    new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();

                                // The call status is checked again because a call may have started
                                // while the dialog was open.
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
                    .setTitle(title)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报进入房间到服务器
     *
     * @param roomId
     */
    void reportEntryRoomToServer(long roomId) {

        // Results are ignored once the activity is finishing or destroyed, in both callbacks.
        ILiveRoomTakeTwoHelper.getInstance().reportEntryRoom("", roomId, new ReportEntryRoomCallback() {
            @Override
            public void success(int code) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                LiveConstants.reportRoomInfoSuccess = true;

                // The heartbeat uses the room id kept in LiveConstants, turned into a string by
                // concatenation (12345 becomes "12345"); the screen is then turned on at the
                // current brightness.
                startHeartService(UserSession.getUserid(), "" + LiveConstants.liveTakeTwoRoomId);

                ScreenManagerUtil.turnOnScreen(BlinddateLiveVideoActivity.this, getCurLuminance());
            }

            @Override
            public void failed(int code, String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                LiveConstants.reportRoomInfoSuccess = false;
                // -4 opens the auth dialog, -99 the voice memo dialog, and -1 through -98 a plain
                // dialog, all after a close event; any other code, such as 0 or -100, only shows a
                // toast. For example, -5 falls in the middle range.
                if (code == -4) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    faceAuthDialog("温馨提示", msg);
                } else if (code == -99) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showUpVoiceTips("温馨提示", msg);
                } else if (code <= -1 && code > -99) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    DialogTips(msg);
                } else {
                    ToastUtil.showShortToastCenter(msg + " 错误码:" + code);
                }


                // Leaves the room if already in it, and otherwise just restores the preview; the
                // float service is then unbound and the screen turned off.
                if (ILiveRoomTakeTwoHelper.getInstance().isEnterRoom()) {
                    ILiveRoomTakeTwoHelper.getInstance().startExitRoom();
                } else {
                    initDefaultLayer();
                }

                stopLiveFloatService();
                //熄灭屏幕
                ScreenManagerUtil.turnOffScreenNew(BlinddateLiveVideoActivity.this);
            }
        });
    }

    /**
     * Confirm opens the anchor auth info page through UserIntentManager; cancel only dismisses.
     */
    void faceAuthDialog(String title, String msg) {
        new CustomDialog(this,
                R.style.CustomDialog,
                msg,
                new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            UserIntentManager.navToAnchorAuthinfo(BlinddateLiveVideoActivity.this);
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
                .setTitle(title)
                .show();
    }

    /**
     * 开启心跳
     */
    void startHeartService(String userId, String roomId) {
        // Builds a type 0 heartbeat for this user and room and hands it to the shared timer, which
        // stopHeartService stops.
        LiveTakeTwoHeart liveTakeTwoHeart = new LiveTakeTwoHeart();
        liveTakeTwoHeart.type = 0;
        liveTakeTwoHeart.roomId = roomId;
        liveTakeTwoHeart.userId = userId;
        LiveTakeTwoTimer.getInstance().startLiveTakeHeartTimer(liveTakeTwoHeart);
    }

    void stopHeartService() {
        LiveTakeTwoTimer.getInstance().stopHeartTimer();
    }

    /**
     * 获取视频聊价格并显示
     */
    void getMaskShowPrice() {
        // The "data" field is read with optString, which returns a nested object's JSON text, so
        // data works both as an object and as a JSON string. A missing video_chat_fee keeps the
        // previous priceTips, and a failed request is ignored.
        LiveHttpApi.getInstance().liveTakeTwoGetMoney(new ReqCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    JSONObject mJSONObject = new JSONObject(responseBody);
                    if (mJSONObject.has("data")) {
                        String jsondata = mJSONObject.optString("data");

                        JSONObject mmJSONObject = new JSONObject(jsondata);

                        if (mmJSONObject.has("video_chat_fee")) {
                            priceTips = mmJSONObject.getString("video_chat_fee");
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
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * The message is used both as the dialog body and as its subtitle; any exception while showing
     * it is swallowed.
     */
    protected void DialogTips(String message) {
        try {
            CustomOnlyButtonDialog CustomOnlyButtonDialog = new CustomOnlyButtonDialog(BlinddateLiveVideoActivity.this,
                    R.style.CustomOnlyButtonDialog,
                    message,
                    new CustomOnlyButtonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
            CustomOnlyButtonDialog.setTitle("提示").setSubTitle(message).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows video_chat_introduce, which is empty unless setTipsTitle found tip entries.
     */
    protected void showRuleDialg() {
        LiveRuleDialog liveRuleDialog = new LiveRuleDialog(this, R.style.CustomOnlyButtonDialog, video_chat_introduce, new LiveRuleDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        liveRuleDialog.setTitle("视频聊规则说明").show();
    }

    /**
     * Confirm opens the recorder; cancel joins the room anyway without a memo.
     */
    void showUpVoiceTips(String title, String message) {
        new CustomDialog(this,
                R.style.CustomDialog,
                message,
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
                .setTitle(title)
                .show();
    }

    /**
     * A zero or negative length skips the upload, so an empty recording changes nothing.
     */
    void recordVoiceDialog() {
        try {
            recordVoiceMemoDialog = new RecordVoiceMemoDialog(BlinddateLiveVideoActivity.this, R.style.BottomDialog, new RecordVoiceMemoDialog.OnDialogClickListener() {
                @Override
                public void onSubmitClick(Dialog dialog, String filePath, int length) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (length > 0) {
                        uploadVoiceMemo(new File(filePath), length);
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
     * Each step runs only after the previous one succeeds; exceptions thrown while starting the
     * upload are caught here.
     */
    void uploadVoiceMemo(File file, int length) {
        try {
            UploadFileService mService = new UploadFileService();
            mService.uploadFile("audio", file, "N", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean url) {
                    // Three steps in order: upload the file, store its URL and length in the
                    // profile (length as a string, e.g. 12 becomes "12"), then reload the profile.
                    // A failed reload shows nothing; a failed upload or profile update shows a
                    // toast.
                    new UserService().setUserinfo(url.url, String.valueOf(length), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String url) {
                            new UserService().getUserinfoByself(null,new ReqCallback<PersonalInfo>(){
                                @Override
                                public void onSuccess(PersonalInfo personalInfo) {
                                    // After the reload, an empty memoSound toasts that the memo is
                                    // under review; setVoiceMemoView then re-reads the state
                                    // either way.
                                    if (StringUtil.isEmpty(personalInfo.memoSound)) {
                                        showShortToast("语音签名审核中");
                                    } else {
                                        showShortToast("设置语音签名成功");

                                    }
                                    setVoiceMemoView();
                                }

                                @Override
                                public void onFail(int errCode, String msg) {
                                }
                            });

                        }

                        @Override
                        public void onFail(final int error, final String msg) {
                            showShortToast("设置语音签名失败");
                        }
                    });


                }

                @Override
                public void onFail(int error, String msg) {
                    showShortToast("设置语音签名失败");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A false flag is treated as going to the background and starts the countdown, but only while
     * in the room; true stops it and resets the countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent event) {
        if (event == null) {
            return;
        }
        try {
            if (event.background == false) {  //背景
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


    /**
     * The default reason is replaced by the "reason" field of event.json when present; a null
     * event shows nothing, and malformed JSON is caught before the dialog. This handler releases
     * no resources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoForceOfflineEvent event) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoForceOfflineEvent = " + event);

            String reason = "系统检测到你有违规行为，";
            if (event != null) {
                if (event.json != null) {
                    JSONObject mJSONObject = new JSONObject(event.json);
                    if (mJSONObject.has("reason")) {
                        reason = mJSONObject.getString("reason");
                    }
                }

                DialogTips(reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-attaches the frame listener and refreshes the beauty state, as happens on first preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AutoLiveTakeTwoEvent event) {
        try {
            Log.i(TAG, "onEventBus AutoLiveTakeTwoEvent = " + event);

            initLocalCameraPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the float window goes away, the visibility logic runs again so that this screen can
     * take the camera back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OnFloatWindowOnDestroyEvent event) {
        try {
            Log.i(TAG, "onEventBus onFloatWindowOnDestroyEvent");
            setUserVisibleHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(QuitChatRoomEvent event) {
        try {

            // Acts only when the room id matches the current room as a string, for example "12345"
            // against 12345; a current id of -1 means no room, so the event is ignored.
            if (event != null && !StringUtil.isEmpty(event.roomid)) {
                if (LiveConstants.liveTakeTwoRoomId != -1 && event.roomid.equals(String.valueOf(LiveConstants.liveTakeTwoRoomId))) {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    onRoomDisconnectHintDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    //关闭视频聊流程
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoCloseEvent event) {
        // The screen is turned off for every event. NORMAL keeps isAutoRunLive, so a later
        // setUserVisibleHint can rejoin; the other four types clear it. Only FROCE_OFFLINE and
        // BACKGROUND redraw the preview, and only while resumed. Unknown types do nothing beyond
        // the screen.
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent = " + event.type);

            //熄灭屏幕
            ScreenManagerUtil.turnOffScreenNew(this);

            if (event != null) {
                if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL)) {
                    LiveConstants.isAutoRunLive = false;
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 主动拨打电话前+releaseRes");
                    releaseRes(event.targetId);
                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL)) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 在视频聊做的的房间中+releaseRes");
                    releaseRes(event.targetId);
                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE)) {  //正常使用摄像头的地方
                    LiveConstants.isAutoRunLive = false;
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 在正常使用摄像头的地方+releaseRes");
                    KLog.d(TAG, "条件 在正常使用摄像头的地方+releaseRes");
                    releaseRes(event.targetId);
                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE)) {  //服务器发送的IM消息 强制女生视频聊坐等下线
                    LiveConstants.isAutoRunLive = false;
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 服务器发送的IM消息 强制女生视频聊坐等下线+releaseRes");

                    releaseRes(event.targetId);

                    if (onResume) {
                        initDefaultLayer();
                    }

                } else if (event.type.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND)) {  //关闭视频聊
                    LiveConstants.isAutoRunLive = false;
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 用户主动退出  房间断连， 加入房间失败+releaseRes");
                    releaseRes(event.targetId);
                    if (onResume) {
                        initDefaultLayer();
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void releaseRes(String targetId) {
        // The helper receives reportRoomInfoSuccess before it is reset below, so this call has to
        // come first.
        ILiveRoomTakeTwoHelper.getInstance().onDestory(targetId, LiveConstants.reportRoomInfoSuccess);
        // -1 is the no-room value that the QuitChatRoomEvent handler checks for.
        LiveConstants.liveTakeTwoRoomId = -1;
        LiveConstants.isLiveTakeTwoing = false;
        LiveConstants.reportRoomInfoSuccess = false;
        stopLiveFloatService();
        stopHeartService();
        stopMyTimer();
    }

    /**
     * A camera denial also closes the room inside showVideoPermission; an audio denial only
     * explains.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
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

    /**
     * An audio grant opens the recorder directly; a camera grant re-runs the visibility logic to
     * start the preview.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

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
     * The positive button opens the in-app sound permission route without dismissing; the negative
     * button dismisses.
     */
    public void showAudioPermission() {
        try {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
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
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    public void showVideoPermission() {
        // Posted first, so the room is left even if the dialog fails to show.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

        try {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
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
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }

    }

    void NotificationDialogTips() {
        try {
            // Confirm opens the float-window settings screen; the dialog is dismissed in both
            // cases.
            new CustomPermissionDialog(BlinddateLiveVideoActivity.this,
                    R.style.CustomDialog,
                    "视频,语音最小化需要开启悬浮框权限，请授权开启",
                    new CustomPermissionDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                IntentUtil.floatWindowSettingIntent(BlinddateLiveVideoActivity.this);
                            }
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With float permission the float service is bound; without it the dialog is shown, the room
     * released with an empty target and auto-run cleared. An exception only shows the dialog.
     */
    void checkFloatPerssion() {
        try {
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                Log.i(TAG, "checkFloatPerssion ok");
                startLiveFloatService();//开启视频聊浮窗
            } else {
                Log.i(TAG, "checkFloatPerssion failed");
                NotificationDialogTips();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "条件 checkFloatPerssion + releaseRes");
                //关闭视频聊
                releaseRes("");
                LiveConstants.isAutoRunLive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            NotificationDialogTips();
        }
    }

    /**
     * Records the bindService result so stopLiveFloatService unbinds only a connection that
     * exists.
     */
    private boolean mServiceBound = false;

    public void startLiveFloatService() {
        try {
            Intent intent = new Intent(this, FloatLiveWindowsService.class);
            // BIND_AUTO_CREATE creates the service if needed; a false return leaves mServiceBound
            // false.
            mServiceBound = bindService(intent, FloatLiveWindowService, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            KLog.e("InputDispatcher", "error" + e.getMessage());
            e.printStackTrace();
            ToastUtil.showShortToastCenter("请开启悬浮框权限");
        }
    }

    public void stopLiveFloatService() {
        try {
            // Repeated calls, or calls before any bind, do nothing, since Android throws when an
            // unbound connection is unbound.
            if (mServiceBound) {
                unbindService(FloatLiveWindowService);
                mServiceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the service through its binder but keeps no reference to it; disconnection needs no
     * handling.
     */
    private ServiceConnection FloatLiveWindowService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatLiveWindowsService.MyBinder myBinder = (FloatLiveWindowsService.MyBinder) service;
            myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * stopMyTimer first cancels any earlier timer and resets remain_time to 120000. Ticks start
     * after 100 ms and repeat every 1000 ms, so the 120th tick, about 120.1 s in, reaches zero.
     * Ticks run on the Timer thread under the same monitor as these synchronized methods.
     */
    public synchronized void startMyTimer() {
        stopMyTimer();
        myTimer = new Timer();
        final Timer currentTimer = myTimer;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (BlinddateLiveVideoActivity.this) {
                    // A tick whose timer has since been replaced or cancelled returns without
                    // counting.
                    if (myTimer != currentTimer) {
                        return;
                    }
                    remain_time = remain_time - 1000;
                    if (remain_time <= 0) {

                        // Posted from the Timer thread; ThreadMode.MAIN makes EventBus run the
                        // close handler on the main thread.
                        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

                        KLog.d(TAG, " background timeout force offline ");
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "background timeout force offline");


                        // The lock is reentrant, so stopping from inside the tick cancels this
                        // timer and resets the countdown.
                        stopMyTimer();
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * Resets remain_time only when a timer existed, so the next startMyTimer counts a full 120000
     * ms.
     */
    public synchronized void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
                remain_time = 2 * 60 * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public float getCurLuminance() {  //0.0-1.0范围内
        if (isFinishing() || isDestroyed()) {
            return 0.8f;
        }
        try {
            // The system brightness setting ranges from 0 to 255.
            float tmpLightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // Float division maps the setting to 0.0-1.0, for example 204 / 255 = 0.8; a missing
            // setting or a finishing activity gives the 0.8 default.
            tmpLightness = tmpLightness / 255;

            KLog.d("亮度变化" + tmpLightness);
            return tmpLightness;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return 0.8f;
    }
}
