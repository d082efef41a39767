/*
 * Runs a two-slot video matching screen: users fetched from LiveHttpApi go into a pool list, and
 * the first entries move into a slot list. Each slot plays its user's stream through its own
 * LiveTakeTwoStreamPlayUtils and shows nickname, age, price and an optional voice-greeting button.
 * A Timer started in onResume and stopped in onPause posts ticks to myHandler on the main looper;
 * each tick refills slots whose URL was marked invalid, toggles the empty-state view and fetches
 * more users when slots or pool run short. EventBus events, close and exchange taps, playback
 * errors and the shake gesture all pass through updateCurrentLiveList, startPlay and stopPlay.
 */
package com.mm.michat.collect.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.liveroom.callback.PlayCallback;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogEx;
import com.mm.michat.liveroom.event.AudienceTakeTwoPlayEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCallBusy;
import com.mm.michat.liveroom.event.LiveTakeTwoExitRoomEvent;
import com.mm.michat.liveroom.livehttp.LiveHttpApi;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.liveroom.utils.JsonUtils;
import com.mm.michat.liveroom.utils.LiveFloatWindowsSwitchUtils;
import com.mm.michat.liveroom.utils.LiveTakeTwoStreamPlayUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.utils.ShakeListener;
import com.mm.michat.liveroom.view.CustomNewDialog;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BlinddateVideoChatActivity extends MichatBaseActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Number of video slots. Every per-slot array below is allocated with this length and indexed
     * by slot, so index i in one array always refers to the same on-screen tile as index i in the
     * others.
     */
    private final int MAX_PLAY_SIZE = 2;
    CircleImageView img_head_icon;
    RoundButton btn_start;
    RoundButton btn_guide_start;
    RelativeLayout layout_back;
    LinearLayout ll_video_exchange;
    RelativeLayout layout_no_user;
    RelativeLayout layout_often;
    LinearLayout layout_spec;
    TextView txt_notice_tips;
    ImageView img_shake_animal;
    ImageView iv_statusbg;
    ImageView iv_run;

    /**
     * Per-slot player objects. initConfig creates one TXLivePlayer per slot and wraps it with that
     * slot's video view in liveTakeTwoStreamPlayUtilsList, which is what startPlay and stopPlay
     * actually drive.
     */
    TXLivePlayer mLivePlayerList[] = null;
    TXCloudVideoView mPlayerViewList[] = null;
    LiveTakeTwoStreamPlayUtils liveTakeTwoStreamPlayUtilsList[] = null;

    RelativeLayout mCloseList[] = null;
    TextView mNicknameList[] = null;
    TextView mAgeList[] = null;

    LinearLayout mLayoutPriceList[] = null;
    TextView mPriceList[] = null;
    AVLoadingIndicatorView[] mPlayStatusList = null;
    RelativeLayout[] layout_viewList = null;
    RelativeLayout mPlayVoiceList[] = null;
    CircleImageView mImgHeadList[] = null;
    ImageView img_play_voice_statusList[] = null;
    /**
     * Filled lazily by setPlayVoiceImage from each voice icon's background; handler messages 4 and
     * 5 start and stop these animations.
     */
    AnimationDrawable[] mVoiceAnimationList = null;


    RelativeLayout rl_bottom;
    GridLayout layout_grid;
    TextView tv_title;

    /**
     * Pool of fetched candidates not yet on screen. Users move from here into the slot list and
     * are removed from here by userid, so a user normally sits in only one of the two lists.
     */
    private List<LiveTakeTwoEntity> liveTakeTwoEntitiesList = new ArrayList<>();
    /**
     * Users currently assigned to slots, position i matching slot i. An entry whose urlValid flag
     * is false marks a slot that failed or emptied and is waiting to be refilled by the timer.
     */
    private List<LiveTakeTwoEntity> currentLiveTakeTwoEntitiesList = new ArrayList<>();
    /**
     * Userid of the last tapped slot; used by the call dialog and by the follow action in
     * showUserInvalidDialog, so those act on whoever was tapped most recently.
     */
    private String currentClickUserId = "";
    /**
     * True only between onResume and onPause; startPlay returns early while it is false, so
     * streams never start on a hidden screen.
     */
    private boolean isVisiable = false;
    /**
     * Counts resumes; the free-minutes tip dialog is offered only when this reaches 1, the first
     * resume.
     */
    private int visiableCount = 0;
    String freePrice = "0";
    private Timer myTimer = null;
    int remain_time = LiveConstants.LIVE_BACKGROUND_TIME_OUT;
    /**
     * Incremented by each timer tick that finds no valid slot; handler message 1 uses its parity
     * to alternate between the grid and the no-user layout.
     */
    int no_data_count = 0;

    ShakeListener mShakeListener = null;
    Vibrator mVibrator = null;
    /**
     * Set for the duration of a shake match; while true the timer skips its user-list fetch so the
     * shake request started by message 2 is not mixed with a routine refill.
     */
    boolean shakeing = false;
    public AudioManager m_am = null;
    /**
     * Time of the last onPause, compared by clearCurrentPlayList on the next resume to decide how
     * much state to discard.
     */
    long lastPlayTime = 0;
    static SysParamBean getSysParamBean;
    private int statusBar_Height = 0;
    SysParamBean sysParamBean = new SysParamBean();

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //获取状态栏高度
        try {
            // Looks up the platform dimension resource by name; when it is missing or reports
            // zero, a 20 dp fallback is used so the spacer still has a height.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.blinddate_activity_live_take_two_audice;
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister call in destoryRes; the four onEventBus methods only receive
        // events while registered.
        EventBus.getDefault().register(this);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        iv_statusbg = (ImageView) findViewById(R.id.iv_statusbg);
        // Makes the spacer exactly as tall as the status bar so content starts below it under the
        // translucent status bar set in beforeCreate.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        iv_statusbg.setLayoutParams(linearParams);
        iv_statusbg.setPadding(0, statusBar_Height, 0, 0);
        // Starts from the cached system parameters, or a default bean when none are cached, then
        // replaces the field once the network request succeeds; a failed request keeps the cached
        // or default value.
        sysParamBean = ToolsUtils.getSyspamCache();
        if (sysParamBean == null) {
            sysParamBean = new SysParamBean();
        }
        new SettingService().getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean sysParamBeanResp) {
                if (sysParamBeanResp != null) {
                    sysParamBean = sysParamBeanResp;
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

        btn_start = findViewById(R.id.btn_start);
        liveTakeTwoStreamPlayUtilsList = new LiveTakeTwoStreamPlayUtils[MAX_PLAY_SIZE];
        mLivePlayerList = new TXLivePlayer[MAX_PLAY_SIZE];
        mPlayerViewList = new TXCloudVideoView[MAX_PLAY_SIZE];
        mCloseList = new RelativeLayout[MAX_PLAY_SIZE];
        mNicknameList = new TextView[MAX_PLAY_SIZE];
        mAgeList = new TextView[MAX_PLAY_SIZE];
        mPriceList = new TextView[MAX_PLAY_SIZE];
        mLayoutPriceList = new LinearLayout[MAX_PLAY_SIZE];
        mPlayStatusList = new AVLoadingIndicatorView[MAX_PLAY_SIZE];
        layout_viewList = new RelativeLayout[MAX_PLAY_SIZE];
        mPlayVoiceList = new RelativeLayout[MAX_PLAY_SIZE];
        mImgHeadList = new CircleImageView[MAX_PLAY_SIZE];
        img_play_voice_statusList = new ImageView[MAX_PLAY_SIZE];
        mVoiceAnimationList = new AnimationDrawable[MAX_PLAY_SIZE];
        TXLiveBase.getSDKVersionStr();
        initUIView();
        setClickEvent();
        initConfig();
        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
        try {
            shakeing = false;
            // Only the shake build registers the sensor listener, starts the rocking icon and
            // obtains the vibrator; startVibrato relies on mVibrator being set here.
            if (isUserShake()) {
                registerShake();
                startShakeAnimal(img_shake_animal);
                if (mVibrator == null) {
                    mVibrator = (Vibrator) MiChatApplication.getContext().getSystemService(VIBRATOR_SERVICE);
                }
            }
            visiableCount++;
            // Order: first decide what to discard based on how long the screen was paused, then
            // restart the polling timer, then resume whatever slots survived. On the very first
            // resume lastPlayTime is 0, so the elapsed time is far over 30 s and both lists are
            // cleared.
            clearCurrentPlayList();
            startMyTimer();
            startAllPlay();
            if (visiableCount == 1) {
                showForfreeTipsDialog();
            }
            // Stops any voice greeting left playing and resets every slot's voice icon to its idle
            // frame.
            PlayMedia.stop();
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                stopPlayVoiceAnim(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
        try {
            lastPlayTime = System.currentTimeMillis();
            stopAllPlay();
            stopMyTimer();
            if (isUserShake()) {
                unRegisterShake();
                stopShakeAnimal(img_shake_animal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // destoryRes unregisters from EventBus and destroys both players; after this any later
        // startPlay or stopPlay call throws and is caught.
        super.onDestroy();
        destoryRes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoExitRoomEvent event) {
        // isDestroyed needs API 17 or above, so on older devices only the null check guards this
        // handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (event == null) {
            return;
        }
        refresh_current_take_two_list(event.json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoCallBusy event) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }

        if (event.endResult == 5) {
            if (isVisiable) {
                showUserInvalidDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent event) {
        try {
            if (event != null) {
                if (!event.background) {
                    Log.i(TAG, "is background");
                    stopMyTimer();
                    stopAllPlay();
                }
            } else {
                Log.i(TAG, "foreground");
                stopMyTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AudienceTakeTwoPlayEvent event) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (event == null) {
            return;
        }
        try {
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                liveTakeTwoStreamPlayUtilsList[i].stopPlay();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up all shared and per-slot views, chooses the shake or normal header, sets every slot
     * to its loading state, and wires the back and exchange buttons.
     */
    void initUIView() {
        layout_back = findViewById(R.id.layout_back);
        ll_video_exchange = findViewById(R.id.ll_video_exchange);
        layout_often = findViewById(R.id.layout_often);
        layout_spec = findViewById(R.id.layout_spec);
        img_shake_animal = findViewById(R.id.img_shake_animal);
        txt_notice_tips = findViewById(R.id.txt_notice_tips);
        iv_run = findViewById(R.id.iv_run);
        tv_title = findViewById(R.id.tv_title);
        ToolsUtils.setFakeBoldText(tv_title);
        // The shake build shows the shake header layout; every other build shows the standard one.
        if (isUserShake()) {
            layout_often.setVisibility(View.GONE);
            layout_spec.setVisibility(View.VISIBLE);
        } else {
            layout_often.setVisibility(View.VISIBLE);
            layout_spec.setVisibility(View.GONE);

        }

        layout_no_user = findViewById(R.id.layout_no_user);
        rl_bottom = findViewById(R.id.rl_bottom);
        layout_grid = findViewById(R.id.layout_grid);
        // Each id array lists three tiles, but the loop below reads only the first MAX_PLAY_SIZE
        // entries, so only tiles 1 and 2 are bound.
        Integer[] videoViewIds = {R.id.video_view1, R.id.video_view2, R.id.video_view3};
        Integer[] closeIds = {R.id.close1, R.id.close2, R.id.close3};
        Integer[] aageIds = {R.id.txt_age1, R.id.txt_age2, R.id.txt_age3};
        Integer[] nicknameIds = {R.id.txt_nickname1, R.id.txt_nickname2, R.id.txt_nickname3};
        Integer[] priceIds = {R.id.txt_price1, R.id.txt_price2, R.id.txt_price3};
        Integer[] layoutPriceIds = {R.id.layout_price1, R.id.layout_price2, R.id.layout_price3};
        Integer[] playStatusIds = {R.id.av_loading1, R.id.av_loading2, R.id.av_loading3};
        Integer[] layout_viewIds = {R.id.layout_view1, R.id.layout_view2, R.id.layout_view3};
        Integer[] playVoiceIds = {R.id.play_voice1, R.id.play_voice2, R.id.play_voice3};
        Integer[] imgHeadIds = {R.id.img_head1, R.id.img_head2, R.id.img_head3};
        Integer[] img_play_voice_statusIds = {R.id.img_play_voice_status1, R.id.img_play_voice_status2, R.id.img_play_voice_status3};

        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            mPlayerViewList[i] = (TXCloudVideoView) findViewById(videoViewIds[i]);
            mCloseList[i] = (RelativeLayout) findViewById(closeIds[i]);
            mAgeList[i] = (TextView) findViewById(aageIds[i]);
            mNicknameList[i] = (TextView) findViewById(nicknameIds[i]);
            mPriceList[i] = (TextView) findViewById(priceIds[i]);
            mLayoutPriceList[i] = (LinearLayout) findViewById(layoutPriceIds[i]);
            mPlayStatusList[i] = (AVLoadingIndicatorView) findViewById(playStatusIds[i]);
            layout_viewList[i] = (RelativeLayout) findViewById(layout_viewIds[i]);
            mPlayVoiceList[i] = (RelativeLayout) findViewById(playVoiceIds[i]);
            mImgHeadList[i] = (CircleImageView) findViewById(imgHeadIds[i]);
            img_play_voice_statusList[i] = (ImageView) findViewById(img_play_voice_statusIds[i]);
        }
        // Each slot starts visible with its info hidden and the spinner showing, which is the same
        // state stopPlay leaves a slot in.
        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            layout_viewList[i].setVisibility(View.VISIBLE);
            hideUserInfoLayout(i);
            showProgressTips(i);
        }

        img_head_icon = findViewById(R.id.img_head_icon);
        // Shows the current user's own avatar, with the user's sex passed along to
        // LiveUtils.showHeadIcon.
        LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), img_head_icon, UserSession.getUserSex());
        initMaskViewGuide();
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The exchange button replaces both slots at once by simulating a tap on each slot's close
        // button, then spins its icon once.
        ll_video_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps close together on the same view id are rejected with a toast instead of
                // swapping users twice.
                if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                    ToastUtil.showShortToastCenter("点击太频繁，请稍后再试");
                    return;
                }
                if (mCloseList != null && mCloseList.length > 0) {
                    for (int i = 0; i < mCloseList.length; i++) {
                        mCloseList[i].performClick();
                    }
                }
                animalRound(iv_run);
            }
        });
    }

    /**
     * One counterclockwise full turn around the view's center in 500 ms, not repeated.
     */
    void animalRound(View view) {
        RotateAnimation rotate = new RotateAnimation(
                0, -360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setRepeatCount(0);
        rotate.setRepeatMode(Animation.RESTART);
        view.startAnimation(rotate);
    }

    //显示播放语音的动画
    void setPlayVoiceImage(int index) {
        if (mVoiceAnimationList == null) {
            return;
        }
        try {
            // Reads the voice icon's background as an AnimationDrawable and shows frame 1 as the
            // idle image; a background of another type throws ClassCastException, which is caught,
            // leaving that slot without an animation.
            mVoiceAnimationList[index] = (AnimationDrawable) img_play_voice_statusList[index].getBackground();
            mVoiceAnimationList[index].selectDrawable(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts message 4 instead of starting the animation directly, so callers on other threads,
     * such as the playback callbacks started from startPlayVoice's worker thread, still touch the
     * view on the main looper.
     */
    void startPlayVoiceAnim(int index) {
        Message msg = new Message();
        msg.what = 4;
        Bundle b = new Bundle();
        b.putInt("index", index);
        msg.setData(b);
        myHandler.sendMessage(msg);
    }

    /**
     * Posts message 5, which stops the slot's animation and returns it to the idle frame 1.
     */
    void stopPlayVoiceAnim(int index) {
        Message msg = new Message();
        msg.what = 5;
        Bundle b = new Bundle();
        b.putInt("index", index);
        msg.setData(b);
        myHandler.sendMessage(msg);
    }

    void showUserInfoLayout(int index) {
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a slot into its empty look. The avatar is set INVISIBLE rather than GONE so it keeps
     * its space in the tile, while the other info views collapse.
     */
    void hideUserInfoLayout(int index) {
        try {
            mCloseList[index].setVisibility(View.GONE);
            mAgeList[index].setVisibility(View.GONE);
            mNicknameList[index].setVisibility(View.GONE);
            mPriceList[index].setVisibility(View.GONE);
            mLayoutPriceList[index].setVisibility(View.GONE);
            mPlayerViewList[index].setVisibility(View.GONE);
            mPlayVoiceList[index].setVisibility(View.GONE);
            mImgHeadList[index].setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a slot's labels from the entity and makes them visible. The voice button appears only
     * when the entity has a non-empty memosound URL.
     */
    void showUserInfo(int index, LiveTakeTwoEntity liveTakeTwoEntity) {
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mLayoutPriceList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
            mImgHeadList[index].setVisibility(View.VISIBLE);

            showPrivateHeadIcon(liveTakeTwoEntity.getHeadpho(), mImgHeadList[index]);
            if (!StringUtil.isEmpty(liveTakeTwoEntity.getMemosound())) {
                mPlayVoiceList[index].setVisibility(View.VISIBLE);
            } else {
                mPlayVoiceList[index].setVisibility(View.GONE);
            }
            mAgeList[index].setText(liveTakeTwoEntity.getAge());
            mNicknameList[index].setText(liveTakeTwoEntity.getNickname());
            mPriceList[index].setText(liveTakeTwoEntity.getPrice());
            setPlayVoiceImage(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showPlayView(int index) {
        try {
            mPlayerViewList[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hidePlayView(int index) {
        try {
            mPlayerViewList[index].setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "hidePlayView index = " + e.toString());
        }
    }

    void showProgressTips(int index) {
        try {
            mPlayStatusList[index].setVisibility(View.VISIBLE);
            mPlayStatusList[index].show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner's visibility doubles as a per-slot "not playing yet" flag: getLiveUserList
     * checks it to decide which tiles to hide when only one slot is valid.
     */
    void hideProgressTips(int index) {
        try {
            mPlayStatusList[index].setVisibility(View.GONE);
            mPlayStatusList[index].hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the first pool user into slot index by overwriting the existing slot entity's fields
     * in place and marking it valid. When the pool is empty nothing changes, so the slot keeps its
     * old user and flag. An index past the slot list's size throws and is caught.
     */
    void updateCurrentLiveList(int index) {
        try {
            if (liveTakeTwoEntitiesList.size() > 0) {
                LiveTakeTwoEntity tempLiveTakeTwoEntity = liveTakeTwoEntitiesList.get(0);
                currentLiveTakeTwoEntitiesList.get(index).setUserid(tempLiveTakeTwoEntity.getUserid());
                currentLiveTakeTwoEntitiesList.get(index).setPush_url(tempLiveTakeTwoEntity.getPush_url());
                currentLiveTakeTwoEntitiesList.get(index).setPrice(tempLiveTakeTwoEntity.getPrice());
                currentLiveTakeTwoEntitiesList.get(index).setNickname(tempLiveTakeTwoEntity.getNickname());
                currentLiveTakeTwoEntitiesList.get(index).setHeadpho(tempLiveTakeTwoEntity.getHeadpho());
                currentLiveTakeTwoEntitiesList.get(index).setAge(tempLiveTakeTwoEntity.getAge());
                currentLiveTakeTwoEntitiesList.get(index).setMemosound(tempLiveTakeTwoEntity.getMemosound());
                currentLiveTakeTwoEntitiesList.get(index).setUrlValid(true);
                currentLiveTakeTwoEntitiesList.get(index).setRoom_id(tempLiveTakeTwoEntity.getRoom_id());
                // Removes every pool entry with that userid, not only the first, so a user added
                // twice by repeated fetches cannot later land in the other slot.
                deleteEntitiesList(tempLiveTakeTwoEntity.getUserid());

                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "currentLiveTakeTwoEntitiesList add " + currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "liveTakeTwoEntitiesList remove " + liveTakeTwoEntitiesList.get(i).getUserid());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Iterator removal keeps the loop valid while deleting; every entry whose userid equals the
     * argument is removed. A null userid on an entry throws and ends the pass early via the catch.
     */
    void deleteEntitiesList(String userid) {
        try {
            Iterator<LiveTakeTwoEntity> it = liveTakeTwoEntitiesList.iterator();
            while (it.hasNext()) {
                LiveTakeTwoEntity entity = it.next();
                if (entity.getUserid().equals(userid)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as deleteEntitiesList but on the slot list; removing an entry shifts later slots down
     * by one position.
     */
    void deleteCurrentList(String userid) {
        try {
            Iterator<LiveTakeTwoEntity> it = currentLiveTakeTwoEntitiesList.iterator();
            while (it.hasNext()) {
                LiveTakeTwoEntity entity = it.next();
                if (entity.getUserid().equals(userid)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void setClickEvent() {
        // The start button fetches the first user list with type 0, meaning no shake-specific
        // clearing or ring.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLiveUserList(0, "");
            }
        });

        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            // Each slot's views carry their slot index as a tag, so one listener body serves every
            // slot and reads the index back from the view.
            mCloseList[i].setTag(i);
            mPlayerViewList[i].setTag(i);
            layout_viewList[i].setTag(i);
            mPlayVoiceList[i].setTag(i);
            mCloseList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(TAG, "mCloseList index = " + view.getTag());
                    try {
                        // Replacement order: stop the voice and the stream, reset the tile to
                        // loading, pull the next pool user into this slot, start it, and reset the
                        // voice icon. With an empty pool the slot keeps its current user, so
                        // startPlay replays the same stream if it is still valid.
                        int index = (int) view.getTag();
                        PlayMedia.stop();
                        liveTakeTwoStreamPlayUtilsList[index].stopPlay();
                        hidePlayView(index);
                        showProgressTips(index);
                        hideUserInfoLayout(index);
                        updateCurrentLiveList(index);
                        startPlay(index);
                        stopPlayVoiceAnim(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            layout_viewList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(TAG, "layout_viewList index = " + view.getTag());
                    try {
                        int index = (int) view.getTag();
                        // currentClickUserId is saved before the empty check, so it is overwritten
                        // even when the tapped slot has no user and no dialog opens.
                        currentClickUserId = currentLiveTakeTwoEntitiesList.get(index).getUserid();
                        if (!TextUtils.isEmpty(currentLiveTakeTwoEntitiesList.get(index).getUserid())) {
                            showDialTipsDialog(currentLiveTakeTwoEntitiesList.get(index).getNickname(),
                                    currentLiveTakeTwoEntitiesList.get(index).getPrice(), currentLiveTakeTwoEntitiesList.get(index).getHeadpho());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mPlayVoiceList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int index = (int) view.getTag();
                        String memosound = currentLiveTakeTwoEntitiesList.get(index).getMemosound();
                        Log.i(TAG, "mPlayVoiceList voice url = " + memosound);

                        // Three outcomes: no greeting URL gives a toast, a zero media volume gives
                        // a "turn up volume" toast, otherwise any playing greeting is stopped, all
                        // icons are reset and this slot's greeting starts.
                        if (StringUtil.isEmpty(memosound)) {
                            ToastUtil.showShortToastCenter("对方未上传语音签名");
                        } else {
                            if (PlayMedia.getCurrentVolume(m_am) <= 0) {
                                ToastUtil.showShortToastCenterWithBigImg("请调大音量后播放", R.drawable.toast_volume_icon);
                            } else {
                                PlayMedia.stop();
                                for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                                    stopPlayVoiceAnim(i);
                                }
                                startPlayVoiceAnim(index);
                                startPlayVoice(memosound, index);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs PlayMedia.playUrl on a new thread; its completion and error callbacks both reset the
     * slot's icon through the handler. The catch only covers failing to create or start the
     * thread.
     */
    void startPlayVoice(final String voice_url, final int index) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PlayMedia.playUrl(voice_url, index, new PlayMediaUrlCallback() {
                        @Override
                        public void compelte(int index) {
                            Log.i(TAG, "play compelte index = " + index);
                            stopPlayVoiceAnim(index);
                        }

                        @Override
                        public void error(int index) {
                            Log.i(TAG, "play error" + index);
                            stopPlayVoiceAnim(index);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            PlayMedia.stop();
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                stopPlayVoiceAnim(i);
            }
        }
    }

    /**
     * Confirm dismisses and follows currentClickUserId, the user of the last tapped slot; cancel
     * only dismisses.
     */
    void showUserInvalidDialog(String title, String info) {
        CustomDialog dialog = new CustomDialog(this, R.style.CustomDialog, info, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    followFriend(currentClickUserId);
                } else {
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton("关注").setNegativeButton("取消").setTitle(title);
        dialog.show();

    }

    void makeCall(String userID, String nickName, String headUrl) {
        CallSignal.callAudioOrVideo(BlinddateVideoChatActivity.this, 1000, userID, AppConstants.Call_SCENARIO_LIVEMODE, "", nickName, headUrl);
    }

    /**
     * A null uid skips the request. On success the cached record for that user is marked followed
     * in OtherUserInfoDB; on failure errcode -1 shows a fixed connection message and any other
     * code shows the server's message.
     */
    void followFriend(String uid) {
        if (uid == null) {
            return;
        }
        new FriendshipService().followUser("live",uid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //更新otherUserInfo数据库
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(uid, "Y");
                ToastUtil.showShortToastCenter("关注成功");
                Log.i(TAG, "followFriend onSuccess");
            }


            @Override
            public void onFail(int errcode, String errmsg) {
                Log.i(TAG, "followFriend error");
                if (errcode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(errmsg);
                }
            }
        });

    }

    /**
     * Shows the free-minutes tip at most once across app runs, tracked by a preference flag that
     * is set before the dialog is shown. The dialog's button starts the first user fetch.
     */
    void showForfreeTipsDialog() {
        try {
            // The free minute count comes from the static getSysParamBean when it is set,
            // otherwise from LiveFloatWindowsSwitchUtils.
            if (getSysParamBean == null) {
                freePrice = LiveFloatWindowsSwitchUtils.getInstance().getFreeMinute();
            } else {
                freePrice = getSysParamBean.config.free_video_chat;
            }
            // A non-numeric value makes parseInt throw; the catch then fetches the user list
            // directly so the screen is still populated. A value of 0 or less, or an already-shown
            // tip, skips both the dialog and this fetch, leaving the timer's first tick to fetch.
            if (Integer.parseInt(freePrice) > 0) {
                if (!(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_IS_SHOW_FREE_TIPS))) {
                    String showText = freePrice + "分钟免费视频聊时长";
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_IS_SHOW_FREE_TIPS, true);
                    CustomDialogEx dialogEx = new CustomDialogEx(this, R.style.CustomNewDialog, new CustomDialogEx.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            getLiveUserList(0, "");
                        }
                    }).setText(showText);
                    dialogEx.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            getLiveUserList(0, "");
        }
    }

    /**
     * 呼叫
     */
    void showDialTipsDialog(final String nickname, String showViewPrice, final String headUrl) {
        // Confirming dials currentClickUserId rather than a value captured here, so it calls
        // whichever slot was tapped last.
        CustomNewDialog dialog = new CustomNewDialog(this, R.style.CustomNewDialog, nickname, showViewPrice, headUrl, new CustomNewDialog.OnDialogClickListener() {
            @Override
            public void onSubmitClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                makeCall(currentClickUserId, nickname, headUrl);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }


    /**
     * Returns a slot to its loading look and stops its stream without changing the slot list or
     * its urlValid flag; callers mark the slot invalid separately when it should be refilled.
     */
    void stopPlay(int index) {
        hideUserInfoLayout(index);
        showProgressTips(index);
        liveTakeTwoStreamPlayUtilsList[index].stopPlay();
    }

    /**
     * Shows the slot's user and starts its stream. A hidden screen or an invalid slot returns
     * early, leaving the spinner showing. Any failure, whether a false return from the player
     * utility, an error event, or an exception such as a missing slot, stops the slot and marks it
     * invalid so the next timer tick can refill it.
     */
    void startPlay(final int index) {
        try {
            if (!isVisiable) {
                return;
            }
            // The video view stays hidden until the first event 2003 arrives, so the spinner, not
            // a blank player, is shown while the stream connects.
            showProgressTips(index);
            hidePlayView(index);

            LiveTakeTwoEntity liveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(index);

            if (!liveTakeTwoEntity.getUrlValid()) {
                Log.i(TAG, " startPlay invalid url return");
                return;
            }

            showUserInfo(index, liveTakeTwoEntity);

            Log.i(TAG, "------startPlay----|" + liveTakeTwoEntity.getUserid());
            if (!liveTakeTwoStreamPlayUtilsList[index].startPlay(liveTakeTwoEntity.getPush_url(), index, liveTakeTwoEntity, new PlayCallback() {

                @Override
                public void playEvent(final int event, Bundle bundle, final int playIndex, final LiveTakeTwoEntity liveTakeTwoEntity) {
                    Log.i(TAG, "event = " + event + " playIndex = " + playIndex + " desrc = " + bundle.getString("EVT_MSG"));
                    // Event 2003 reveals the video and hides the spinner. Any of the four listed
                    // codes reports the stream status for this room and user to the server, then
                    // stops and invalidates the slot. Other events are only logged.
                    if (event == 2003) {
                        showPlayView(index);
                        hideProgressTips(index);
                    } else if (event == -2301 || event == -2303 || event == 3005 || event == 2103) {
                        Log.i(TAG, "erro restart play new url");
                        try {
                            Log.i(TAG, " room_id " + liveTakeTwoEntity.room_id + " user_id " + liveTakeTwoEntity.userid);
                            LiveHttpApi.getInstance().liveTakeTwoPullStreamStatus(liveTakeTwoEntity.room_id, liveTakeTwoEntity.userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String message) {
                                    Log.i(TAG, "liveTakeTwoPullStreamStatus onSuccess  data :" + message);
                                }

                                @Override
                                public void onFail(int errcode, String errmsg) {
                                    Log.i(TAG, "liveTakeTwoPullStreamStatus onFail message :" + errmsg);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stopPlay(playIndex);
                        updateCurrentItemStatus(playIndex);
                    }
                }
            })) {
                stopPlay(index);
                updateCurrentItemStatus(index);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "startPlay Exception =" + e.toString());
            stopPlay(index);
            updateCurrentItemStatus(index);
        }

    }

    /**
     * With both slots holding the same userid, the second is dropped, leaving one slot. Then every
     * user still in a slot is removed from the pool, so nobody on screen can be pulled in again.
     */
    void deleteRepeatData() {
        try {
            if (currentLiveTakeTwoEntitiesList.size() == MAX_PLAY_SIZE) {
                if (currentLiveTakeTwoEntitiesList.get(0).getUserid().equals(currentLiveTakeTwoEntitiesList.get(1).getUserid())) {
                    currentLiveTakeTwoEntitiesList.remove(1);
                }
            }
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty slot list is filled with up to MAX_PLAY_SIZE pool users, which are removed from the
     * pool and started. Otherwise invalid slots are refilled first, then the list is topped up
     * from the pool's head.
     */
    void addCurrentPlayList() {
        try {
            if (currentLiveTakeTwoEntitiesList.size() == 0) {
                if (liveTakeTwoEntitiesList.size() >= MAX_PLAY_SIZE) {
                    for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                } else {
                    for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                }
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                    startPlay(i);
                }
            } else {
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                        Log.i(TAG, "find invalid url ");
                        updateCurrentLiveList(i);
                        startPlay(i);
                    }
                }

                // Upper bound of the top-up loop. Example: one slot and a non-empty pool give
                // MaxEndSize 1, so k runs once at 1 and adds pool[0] as slot 1; with two slots or
                // an empty pool the loop does not run.
                int MaxEndSize = 1;   //最小是1
                if (liveTakeTwoEntitiesList.size() < 1) {  //如果获取到是0条数据，则需要等待一轮之后在启动
                    MaxEndSize = 0;
                }
                for (int k = currentLiveTakeTwoEntitiesList.size(); k <= MaxEndSize; k++) {
                    // The same entity object is placed in the slot list and started before it is
                    // removed from the pool.
                    currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0));
                    startPlay(k);
                    deleteEntitiesList(liveTakeTwoEntitiesList.get(0).getUserid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches candidates and appends them to the pool. type 1 is the shake path: it clears all
     * slots and plays the match ring before refilling. The userid argument is sent as given; the
     * timer passes a number string computed from the list sizes.
     */
    void getLiveUserList(final int type, String userid) {
        Log.i(TAG, "start getLiveUserList");
        LiveHttpApi.getInstance().liveTakeTwoGetUserList(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "data = " + data);
                // Set first so that an empty or failed response leaves this text in the no-user
                // layout that the timer shows.
                txt_notice_tips.setText("暂无匹配对象，到其它地方看看~");
                try {
                    LiveTakeTwoUserListJson liveTakeTwoUserListJson = GsonUtil.parseJsonWithGson(data, LiveTakeTwoUserListJson.class);
                    if (liveTakeTwoUserListJson == null) {
                        return;
                    }
                    // Only a non-empty result switches from the start button to the grid; an empty
                    // one skips straight to the tile-visibility step.
                    if (liveTakeTwoUserListJson.getData().size() > 0) {
                        btn_start.setVisibility(View.GONE);
                        layout_grid.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.VISIBLE);
                        layout_no_user.setVisibility(View.GONE);
                        for (int i = 0; i < liveTakeTwoUserListJson.getData().size(); i++) {
                            LiveTakeTwoEntity liveTakeTwoEntity = new LiveTakeTwoEntity();
                            liveTakeTwoEntity.setAge(liveTakeTwoUserListJson.getData().get(i).getAge());
                            liveTakeTwoEntity.setHeadpho(liveTakeTwoUserListJson.getData().get(i).getHeadpho());
                            liveTakeTwoEntity.setNickname(liveTakeTwoUserListJson.getData().get(i).getNickname());
                            liveTakeTwoEntity.setPrice(liveTakeTwoUserListJson.getData().get(i).getPrice());
                            liveTakeTwoEntity.setMemosound(liveTakeTwoUserListJson.getData().get(i).getMemosound());
                            liveTakeTwoEntity.setUrlValid(true);
                            liveTakeTwoEntity.setRoom_id(liveTakeTwoUserListJson.getData().get(i).getRoom_id());

                            // The push URL arrives base64-encoded and is decoded into a String
                            // with the platform default charset before being stored.
                            String url = new String(EncodeUtil.base64Decode(liveTakeTwoUserListJson.getData().get(i).getPush_url()));
                            Log.i(TAG, "getLiveUserList url =   " + url);
                            liveTakeTwoEntity.setPush_url(url);
                            liveTakeTwoEntity.setUserid(liveTakeTwoUserListJson.getData().get(i).getUserid());
                            liveTakeTwoEntitiesList.add(liveTakeTwoEntity);
                        }
                        // Users already playing in a valid slot are removed from the freshly
                        // extended pool so they are not assigned twice.
                        for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                            if (currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                                deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                            }
                        }

                        if (type == 1) {
                            if (currentLiveTakeTwoEntitiesList != null) {
                                currentLiveTakeTwoEntitiesList.clear();
                            }
                            if (isVisiable) {
                                playShakeMatchRing();

                            }
                        }
                        addCurrentPlayList();
                    }
                    // getInvalidCount returns how many slots are valid. With one valid slot, a
                    // tile still showing its spinner is made INVISIBLE and the playing tile stays
                    // visible; with two, both tiles are visible. With zero, tile visibility is
                    // left unchanged.
                    if (getInvalidCount() == 1 || getInvalidCount() == 2) {
                        try {
                            if (getInvalidCount() == 0) {
                                for (int i = getInvalidCount(); i < MAX_PLAY_SIZE; i++) {
                                    layout_viewList[i].setVisibility(View.INVISIBLE);
                                }
                            } else if (getInvalidCount() == 1) {
                                for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                                    if (mPlayStatusList[i].getVisibility() == View.VISIBLE) {
                                        layout_viewList[i].setVisibility(View.INVISIBLE);
                                    } else {
                                        layout_viewList[i].setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                                    layout_viewList[i].setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i("TAG", " current " + currentLiveTakeTwoEntitiesList.size() + " List " + liveTakeTwoEntitiesList.size() + " Count " + getInvalidCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                Log.i(TAG, "getLiveUserList error type = " + type + errmsg + "-" + errcode);
                if (type == 1) {
                    if (isVisiable) {
                        playShakeMatchRing();
                    }
                }
                // -99 and -98 put the server message into the no-user text. For -1, errmsg is
                // handled as an account dialog payload and all playback and polling stop; other
                // codes are only logged.
                if (errcode == -99 || errcode == -98) {
                    txt_notice_tips.setText(errmsg);
                } else if (errcode == -1) {
                    accountDisbleDialog(errmsg);
                    stopAllPlay();
                    stopMyTimer();
                }

            }
        });
    }

    /**
     * Text that JsonUtils.isBadJson rejects is shown as plain notice text. Otherwise it is parsed
     * into EmbargoInfo and shown in a dialog that cannot be cancelled.
     */
    void accountDisbleDialog(String jsonError) {
        try {
            if (JsonUtils.isBadJson(jsonError)) {
                txt_notice_tips.setText(jsonError);
            } else {
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonElement element = parser.parse(jsonError);  //创建JsonElement对象

                Gson gson = new Gson();
                EmbargoInfo embargoInfo = gson.fromJson(element, EmbargoInfo.class);
                if (this != null) {
                    final AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(this);
                    normalDialog.setMessage(embargoInfo.message);
                    normalDialog.setPositiveButton("联系客服",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens embargoInfo.gotourl and posts CloseHomeEvent only if
                                    // the checked package is installed; otherwise a toast is shown
                                    // and the dialog is shown again, so it never closes without
                                    // that action.
                                    if (AppUtil.isInstallApp(BlinddateVideoChatActivity.this, "com.tencent.mobileqq")) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, BlinddateVideoChatActivity.this);
                                        EventBus.getDefault().post(new CloseHomeEvent(true));
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                        normalDialog.show();
                                    }
                                }
                            });
                    normalDialog.setCancelable(false);
                    normalDialog.show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除已退出房间的用户，并用候选列表中的用户补位
     */
    void refresh_current_take_two_list(String json) {
        // A missing userid key or empty value leaves useid empty and the method does nothing.
        String useid = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("userid")) {
                useid = jsonObject.getString("userid");
            }
            if (!StringUtil.isEmpty(useid)) {
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    deleteEntitiesList(useid);
                }
                int willdel_index = -1;
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (currentLiveTakeTwoEntitiesList.get(i).getUserid().equals(useid)) {
                        willdel_index = i;
                        Log.i(TAG, "find will del index = " + willdel_index);
                        break;
                    }
                }
                // If the departed user is in a slot, that slot is stopped and invalidated first.
                // With a non-empty pool the next user is moved in and, when visible, started;
                // otherwise the slot stays invalid for the timer to refill.
                if (willdel_index != -1) {
                    stopPlay(willdel_index);
                    updateCurrentItemStatus(willdel_index);
                    if (liveTakeTwoEntitiesList.size() > 0) {
                        updateCurrentLiveList(willdel_index);
                        if (isVisiable) {
                            startPlay(willdel_index);
                        }
                    } else {
                        updateCurrentItemStatus(willdel_index);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在不获取到新的用户数据的时候，直接把URL置为无效
     */
    void updateCurrentItemStatus(int index) {
        // Each field is read from and written back to the same entity, so the net effect is only
        // that the slot's urlValid flag becomes false while its user data stays. An index out of
        // range throws and is caught.
        try {
            LiveTakeTwoEntity tempLiveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(index);
            currentLiveTakeTwoEntitiesList.get(index).setUserid(tempLiveTakeTwoEntity.getUserid());
            currentLiveTakeTwoEntitiesList.get(index).setPush_url(tempLiveTakeTwoEntity.getPush_url());
            currentLiveTakeTwoEntitiesList.get(index).setPrice(tempLiveTakeTwoEntity.getPrice());
            currentLiveTakeTwoEntitiesList.get(index).setNickname(tempLiveTakeTwoEntity.getNickname());
            currentLiveTakeTwoEntitiesList.get(index).setHeadpho(tempLiveTakeTwoEntity.getHeadpho());
            currentLiveTakeTwoEntitiesList.get(index).setAge(tempLiveTakeTwoEntity.getAge());
            currentLiveTakeTwoEntitiesList.get(index).setMemosound(tempLiveTakeTwoEntity.getMemosound());
            currentLiveTakeTwoEntitiesList.get(index).setUrlValid(false);
            currentLiveTakeTwoEntitiesList.get(index).setRoom_id(tempLiveTakeTwoEntity.getRoom_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts slots whose urlValid flag is true. Example: slots [valid, invalid] give 1; an empty
     * slot list gives 0.
     */
    int getInvalidCount() {
        int temCount = 0;
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                if (currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                    ++temCount;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temCount;
    }

    /**
     * Runs all UI work on the main looper. Each message carries a slot index or request value in
     * its Bundle under "index"; messages sent with sendEmptyMessage have an empty Bundle, so
     * getInt yields 0.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.getData().getInt("index");
            switch (msg.what) {
                case 0:  //获取在线用户
                    getLiveUserList(0, String.valueOf(index));
                    break;
                case 1:  //隐藏显示UI控件
                    // no_data_count rises by one on each tick without a valid slot, so the two
                    // layouts alternate. Example: the first such tick makes it 1, odd, showing the
                    // grid; the next makes it 2, even, showing the no-user layout.
                    if (no_data_count % 2 != 0) {
                        layout_grid.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.VISIBLE);
                        layout_no_user.setVisibility(View.GONE);
                    } else {
                        layout_grid.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        layout_no_user.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:  //摇一摇匹配
                    getLiveUserList(1, "");
                    break;

                case 3:  //移除播放画面
                    try {
                        // Only slot 0's video view is removed here; any other index is only
                        // logged.
                        if (index < 1) {
                            mPlayerViewList[index].removeVideoView();
                        }
                        Log.i(TAG, "handler index =" + index);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 3 EXCEPTON = " + e.toString());
                    }
                    break;
                case 4:  //启动动画
                    try {
                        if (mVoiceAnimationList != null) {
                            mVoiceAnimationList[index].start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 4 EXCEPTON = " + e.toString());
                    }
                    break;
                case 5:  //停止动画
                    try {
                        if (mVoiceAnimationList != null) {
                            mVoiceAnimationList[index].stop();
                            mVoiceAnimationList[index].selectDrawable(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 5 EXCEPTON = " + e.toString());
                    }
                    break;
                case 6:  //播放
                    // Sent by the timer after it refills an invalid slot, so the new stream starts
                    // in a later message rather than inside the tick loop.
                    startPlay(index);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //用于获取在线用户
    public void startMyTimer() {
        // Cancels any running timer first, so repeated resumes never leave two timers polling at
        // once.
        stopMyTimer();
        myTimer = new Timer();
        // The Timer's own thread posts each tick to myHandler, which runs it on the main looper.
        // The first tick comes after 100 ms, then one every
        // LIVE_AUDICE_GET_USER_TIME_INTERVAL.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                Log.i(TAG, "currentLiveTakeTwoEntitiesList size = " + currentLiveTakeTwoEntitiesList.size() + " getInvalidCount = " + getInvalidCount());
                // Each invalid slot is refilled from the pool's head; with an empty pool it stays
                // invalid until a later fetch adds users.
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                        Log.i(TAG, "find invalid url ");
                        if (liveTakeTwoEntitiesList.size() > 0) {  //目前列表里面有人
                            updateCurrentLiveList(i);
                            Message msg = new Message();
                            msg.what = 6;
                            Bundle b = new Bundle();
                            b.putInt("index", i);
                            msg.setData(b);
                            myHandler.sendMessage(msg);
                        }
                    }
                }

                // Counts a "no data" tick when there are no slots or none is valid, and lets
                // message 1 toggle the empty-state view.
                if (currentLiveTakeTwoEntitiesList.size() == 0 || getInvalidCount() == 0) {
                    ++no_data_count;
                    myHandler.sendEmptyMessage(1);
                }
                // Fetches more users whenever slots or pool hold fewer than two, unless a shake
                // match is in progress.
                if (currentLiveTakeTwoEntitiesList.size() < MAX_PLAY_SIZE || liveTakeTwoEntitiesList.size() < MAX_PLAY_SIZE) {
                    Log.i(TAG, "startMyTimer get  getLiveUserList shakeing = " + shakeing);
                    if (!shakeing) {
                        // The request value starts from the slot count and pool count and is
                        // doubled unless it is 4. Examples: no slots and empty pool give 2+2 = 4,
                        // kept; one slot and one pool user give 1+1 = 2, doubled to 4; two slots
                        // and one pool user give 0+1 = 1, doubled to 2; no slots and one pool user
                        // give 3, doubled to 6.
                        int start_index = 2;
                        if (currentLiveTakeTwoEntitiesList.size() != 0) {
                            if (currentLiveTakeTwoEntitiesList.size() == 1) {
                                start_index = 1;
                            } else {
                                start_index = 0;
                            }
                        }
                        if (liveTakeTwoEntitiesList.size() == 0) {
                            start_index = start_index + 2;
                        } else if (liveTakeTwoEntitiesList.size() == 1) {
                            start_index = start_index + 1;
                        }
                        if (start_index != 4) {
                            start_index = start_index + start_index;
                        }

                        Message msg = new Message();
                        msg.what = 0;
                        Bundle b = new Bundle();
                        b.putInt("index", start_index);
                        msg.setData(b);
                        myHandler.sendMessage(msg);
                    }

                }
                    }
                });
            }
        }, 100, LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL);
    }

    /**
     * Setting myTimer to null lets startMyTimer and repeated stop calls tell whether a timer is
     * running; the catch covers failures in cancel.
     */
    public void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
                remain_time = LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the avatar with a default image on error. The memory cache is skipped and the RESULT
     * disk strategy is used, so a changed avatar at the same URL can still be served from disk.
     */
    public static void showPrivateHeadIcon(String url, ImageView headImg) {
        try {
            Glide.with(headImg.getContext())
                    .load(url)
                    .error(R.drawable.shanlian_default_woman)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(headImg);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    //开始使用引导页
    void initMaskViewGuide() {
        // The guide is keyed by TAG and shown at most once (alwaysShow false, one show count). It
        // highlights btn_start, cannot be dismissed by tapping elsewhere, and closes only through
        // its own button.
        NewbieGuide.with(this)
                .setLabel(TAG)
                .alwaysShow(false)
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.live_audice_view_guide, R.id.btn_start)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v, final Controller controller) {
                                Log.i(TAG, "initMaskView  onLayoutInflated v");
                                btn_guide_start = (RoundButton) v.findViewById(R.id.btn_guide_start);
                                btn_guide_start.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.i(TAG, "close  click");
                                        controller.remove();
                                    }
                                });
                            }
                        })
                ).setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        Log.i(TAG, "initMaskView  onShowed ");
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        Log.i(TAG, "initMaskView  onRemoved ");
                    }
                })
                .show();
    }

    /**
     * Decides, from the time since the last pause, whether to keep, reshuffle or discard the
     * lists. Example: a 10 s pause falls between 5 s and 30 s, so slots are cleared and refilled
     * from the pool; a 45 s pause clears both lists and the timer fetches fresh users; a 3 s pause
     * keeps everything for startAllPlay.
     */
    void clearCurrentPlayList() {
        try {
            long millseconds = System.currentTimeMillis() - lastPlayTime;
            Log.i(TAG, "clearCurrentPlayList = " + millseconds);
            //5秒到30秒清空当前列表，然后重置播放
            if (millseconds > 5000 && millseconds <= 30000) {
                if (currentLiveTakeTwoEntitiesList.size() > 0) {
                    currentLiveTakeTwoEntitiesList.clear();
                    addCurrentPlayList();
                    Log.i(TAG, "clear current data");
                }
            } else if (millseconds > 30000) {  //大于30秒之后，清空所有的数据，获取最近的列表
                Log.i(TAG, "clear all data");
                currentLiveTakeTwoEntitiesList.clear();
                liveTakeTwoEntitiesList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every slot's stream and shows loading, then removes duplicates so the slot list is
     * consistent when play resumes.
     */
    void stopAllPlay() {
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                stopPlay(i);
            }
            deleteRepeatData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops duplicate and invalid slots, then restarts every remaining slot. Walking backwards
     * keeps indices valid while deleting, since each removal shifts later slots down.
     */
    void startAllPlay() {
        try {
            deleteRepeatData();
            for (int i = currentLiveTakeTwoEntitiesList.size() - 1; i >= 0; i--) {
                if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                    deleteCurrentList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
            }
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                startPlay(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shake features are enabled only when the running app's package name equals this single
     * literal.
     */
    boolean isUserShake() {
        if (MiChatApplication.getContext().getPackageName().equals("com.mm.yaoyiyao")) {
            return true;
        }
        return false;
    }


    //摇一摇播放铃声
    void playShakeRing() {
        // A sound already playing through PlayMedia is not interrupted; the ring is simply
        // skipped.
        if (!PlayMedia.isPlaying()) {
            PlayMedia.play(PlayMedia.SHAKE_RING);
        }
    }

    //摇一摇匹配成功铃声
    void playShakeMatchRing() {
        if (!PlayMedia.isPlaying()) {
            PlayMedia.play(PlayMedia.SHAKE_MATCH_RING);
        }
    }

    /*
     * 注册摇一摇感应
     */
    void registerShake() {
        // Idempotent: a listener already registered is kept. unRegisterShake nulls it, so the next
        // resume creates a new one.
        try {
            if (mShakeListener != null) {
                return;
            }
            mShakeListener = new ShakeListener(this);
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    // A shake clears the slots, pauses shake detection, rings and vibrates, and
                    // sets shakeing so the timer does not fetch. After SHAKE_MIN_TIME_INTERVAL the
                    // delayed task stops vibration, re-enables detection, sends message 2 for a
                    // type 1 fetch and clears shakeing.
                    Log.i(TAG, " shake start");
                    stopAllPlay();
                    if (currentLiveTakeTwoEntitiesList != null) {
                        currentLiveTakeTwoEntitiesList.clear();
                    }
                    mShakeListener.stop();
                    playShakeRing();
                    startVibrato();
                    shakeing = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVibrator != null) {
                                mVibrator.cancel();
                            }
                            if (mShakeListener != null) {
                                mShakeListener.start();
                            }
                            myHandler.sendEmptyMessage(2);
                            shakeing = false;
                        }
                    }, LiveConstants.SHAKE_MIN_TIME_INTERVAL);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void unRegisterShake() {
        if (mShakeListener != null) {
            mShakeListener.stop();
            mShakeListener = null;
        }
    }

    /**
     * mVibrator is obtained only in onResume's shake branch; if it is still null the call throws
     * and is caught, so nothing vibrates. The pattern waits 500 ms, vibrates 200 ms, waits 500 ms,
     * then vibrates 200 ms.
     */
    public void startVibrato() {
        try {
            //第二个参数是重复的起始下标，-1表示不重复，只震动一轮。
            mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void startShakeAnimal(View view) {
        try {
            // Rocks the view between 0 and 30 degrees around its center, 800 ms per swing,
            // reversing forever until stopShakeAnimal clears it.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);//设置反方向执行
            rotateAnimation.setInterpolator(new AccelerateInterpolator());//加速器
            if (view != null) {
                view.startAnimation(rotateAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void stopShakeAnimal(View view) {
        try {
            if (view != null) {
                view.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one player per slot and binds it to that slot's video view, so mPlayerViewList must
     * already be filled by initUIView.
     */
    void initConfig() {
        Log.i(TAG, "initConfig");
        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            mLivePlayerList[i] = new TXLivePlayer(this);
            liveTakeTwoStreamPlayUtilsList[i] = new LiveTakeTwoStreamPlayUtils(mLivePlayerList[i], mPlayerViewList[i]);
        }
        Log.i(TAG, "freePrice = " + freePrice);
    }

    /**
     * Unregisters from EventBus before releasing players, so no event can reach a slot after its
     * player is destroyed; each utility is destroyed and then nulled.
     */
    void destoryRes() {
        try {
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                liveTakeTwoStreamPlayUtilsList[i].destroy();
                liveTakeTwoStreamPlayUtilsList[i] = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
