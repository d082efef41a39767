/*
 * Plays up to two live video streams side by side, one server-supplied user per slot, and lets the
 * viewer skip, hear a voice note, follow or call a user. liveTakeTwoEntitiesList is the pool of
 * fetched users waiting for a slot, and currentLiveTakeTwoEntitiesList holds the users on screen,
 * one per slot index. While the page is visible, a Timer posts ticks to myHandler on the main
 * thread. Each tick refills slots whose stream failed and calls getLiveUserList, whose callback
 * tops up the slots through addCurrentPlayList. Visibility changes and EventBus events stop and
 * restart streams, and in one package build a shake replaces both users.
 */
package com.mm.michat.liveroom.fragment;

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
import com.google.gson.JsonParser;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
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
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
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

/**
 * 直播间Fragment
 */

public class LiveTakeTwoAudiceFragment extends MichatBaseFragment {

    public static final String BUNDLE_TITLE = "title";

    RelativeLayout layout_no_user,layout_often;
    LinearLayout ll_video_exchange,layout_spec;
    ImageView iv_run;

    /**
     * Static, so the last bean passed to newInstance is shared by every instance;
     * showForfreeTipsDialog reads the free-minutes value from it and falls back to another source
     * when it is null.
     */
    static SysParamBean getSysParamBean;
    RelativeLayout rl_bottom;
    GridLayout layout_grid;
    /**
     * Each per-slot array here is allocated in lazyFetchData with MAX_PLAY_SIZE entries, and entry
     * i of every array belongs to display slot i.
     */
    TXLivePlayer[] mLivePlayerList;
    TXCloudVideoView[] mPlayerViewList;
    LiveTakeTwoStreamPlayUtils[] liveTakeTwoStreamPlayUtilsList;
    RelativeLayout[] mCloseList;
    TextView[] mNicknameList;
    TextView[] mAgeList;
    LinearLayout[] mLayoutPriceList;
    TextView[] mPriceList;
    AVLoadingIndicatorView[] mPlayStatusList;
    RelativeLayout[] layout_viewList;
    RelativeLayout[] mPlayVoiceList;
    CircleImageView[] mImgHeadList;
    ImageView[] img_play_voice_statusList;
    CircleImageView img_head_icon;//自己的头像

    /**
     * Filled by setPlayVoiceImage from each slot's status image background; myHandler starts and
     * stops these frame animations.
     */
    AnimationDrawable[] mVoiceAnimationList;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Number of stream slots; every per-slot array is sized by it, and addCurrentPlayList copies
     * at most this many pool users into empty slots.
     */
    private final int MAX_PLAY_SIZE = 2;
    /**
     * Pool of fetched users waiting for a slot; getLiveUserList appends to it, and a user is
     * removed from it once placed on screen.
     */
    private List<LiveTakeTwoEntity> liveTakeTwoEntitiesList = new ArrayList();
    /**
     * Users assigned to slots, where position i is slot i; when a stream fails, the entry stays
     * but is flagged invalid so the slot can be refilled in place.
     */
    private List<LiveTakeTwoEntity> currentLiveTakeTwoEntitiesList = new ArrayList();
    /**
     * User id of the last tapped video; both the call confirmation and the follow button of the
     * busy dialog act on it.
     */
    private String currentClickUserId= "";
    /**
     * True while the page is shown to the user; startPlay returns at once while it is false.
     */
    private boolean isVisiable = false;
    /**
     * Snapshot of isVisiable taken in onPause so that onResume can restore it.
     */
    private boolean visiableBeforePause = false;
    /**
     * Counts how many times the page became visible; the free-minutes tip is offered only when it
     * reaches 1.
     */
    private int visiableCount = 0;
    String freePrice = "0";
    private Timer myTimer = null;
    int remain_time = LiveConstants.LIVE_BACKGROUND_TIME_OUT;
    int no_data_count = 0;
    ShakeListener mShakeListener = null;
    Vibrator mVibrator = null;
    /**
     * True during the pause that follows a shake; the timer does not request users while it is
     * set.
     */
    boolean shakeing = false;
    public AudioManager m_am = null;
    /**
     * Time the page was last hidden; clearCurrentPlayList measures the hidden period from it.
     */
    long lastPlayTime = 0;
    TextView txt_notice_tips;
    ImageView img_shake_animal;
    RoundButton btn_start ,btn_guide_start;

    /**
     * Puts the bean into the arguments under BUNDLE_TITLE and also into the static
     * getSysParamBean, which is the copy that showForfreeTipsDialog reads.
     */
    public static LiveTakeTwoAudiceFragment newInstance(SysParamBean title) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, title);
        getSysParamBean = title;
        LiveTakeTwoAudiceFragment fragment = new LiveTakeTwoAudiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.live_take_two_audice_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Log.i(TAG, "initView");
        // Every @Subscribe handler below depends on this registration, which destoryRes undoes
        // from onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyFetchData() {
        Log.i(TAG, "lazyFetchData");
        btn_start = (RoundButton) findViewById(R.id.btn_start);
        // The arrays must exist before initUIView fills them; they are sized once and reused for
        // the fragment's lifetime.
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
        // Order matters: initUIView fills mPlayerViewList and the other view arrays, setClickEvent
        // attaches listeners to those views, and initConfig hands each filled player view to its
        // stream helper.
        initUIView();
        setClickEvent();
        initConfig();
        // m_am is read only when a voice button is tapped, to refuse playback at zero volume.
        m_am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume = ");
        MobclickAgent.onPageStart(this.getClass().getSimpleName());

        // onPause clears isVisiable. It is restored here when the page was visible before the
        // pause and is still the visible page.
        if (visiableBeforePause && getUserVisibleHint()) {
            isVisiable = true;
        }
        visiableBeforePause = false;
        // Only entries already in the slots are restarted; onPause leaves the timer running, so no
        // fetch is started here.
        if(isVisiable) {
            startAllPlay();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause =");
        visiableBeforePause = isVisiable;
        isVisiable = false;
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());

        // The slot list is kept so onResume can restart the same users, apart from what
        // deleteRepeatData drops.
        stopAllPlay();
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean ret = super.getUserVisibleHint();
        Log.i(TAG, "getUserVisibleHint = " + ret);
        return ret;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG, "setUserVisibleHint = " + isVisibleToUser);
        // isVisiable is set first because startPlay, called below, returns early when it is false;
        // the super call runs last.
        isVisiable = isVisibleToUser;
        try
        {
            if (!isVisiable) {
                // Recorded so that clearCurrentPlayList can decide, on the next show, how much of
                // the old data to keep.
                lastPlayTime = System.currentTimeMillis();
                stopAllPlay();
                stopMyTimer();
                if(isUserShake()) {
                    unRegisterShake();
                    stopShakeAnimal(img_shake_animal);
                }
            } else {
                // Clears any shake state so the timer's fetch is not blocked after the page comes
                // back.
                shakeing = false;
                if(isUserShake())
                {
                    registerShake();
                    startShakeAnimal(img_shake_animal);
                    if (mVibrator == null) {
                        mVibrator = (Vibrator) MiChatApplication.getContext().getSystemService(
                                Context.VIBRATOR_SERVICE);
                    }
                }
                visiableCount++;
                // Stale slots are emptied or refilled first, then the timer starts with its first
                // tick after 100 ms, and the remaining slots are restarted.
                clearCurrentPlayList();
                startMyTimer();
                startAllPlay();

                // Only on the first show; the dialog also saves a flag, so it does not appear
                // again once shown.
                if(visiableCount == 1) {
                     showForfreeTipsDialog();
                }

                // Any voice note still playing is stopped, and every slot's voice icon is reset to
                // its resting frame.
                PlayMedia.stop();
                for(int i = 0;i < MAX_PLAY_SIZE;i++)
                {
                    stopPlayVoiceAnim(i);
                }

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destoryRes();
    }




    /**
     * Shows an overlay anchored on btn_start. With alwaysShow(false) and setShowCounts(1), the
     * guide library limits it to one showing for this label. Touching outside does not close it;
     * only the overlay's own button calls controller.remove().
     */
    void initMaskViewGuide() {
        NewbieGuide.with(getActivity())
                .setLabel(TAG)
                .alwaysShow(false)
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.live_audice_view_guide, R.id.btn_start).setOnLayoutInflatedListener(



                                new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {


                                Log.i(TAG, "initMaskView  onLayoutInflated v");
                                btn_guide_start = (RoundButton) view.findViewById(R.id.btn_guide_start);
                                btn_guide_start.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.i(TAG, "close  click");

                                        controller.remove();
                                    }
                                });
                            }
                        }))
                .setOnGuideChangedListener(
                        new OnGuideChangedListener() {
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
     * Decides how much state survives a hidden period measured from lastPlayTime. Up to 5 s,
     * nothing changes. Over 5 s and up to 30 s, filled slots are emptied and refilled from the
     * pool, which also starts play. Over 30 s, slots and pool are both emptied so the timer
     * fetches new users. Example: hidden 12000 ms falls in the middle band. lastPlayTime starts at
     * 0, so the first show always takes the last branch.
     */
    void clearCurrentPlayList() {
        try {
            long diffTime = System.currentTimeMillis() - lastPlayTime;
            Log.i(TAG, "clearCurrentPlayList = " + diffTime);
            if (diffTime > 5 * 1000 && diffTime <= 30 * 1000) {
                if (currentLiveTakeTwoEntitiesList.size() > 0) {
                    currentLiveTakeTwoEntitiesList.clear();
                    addCurrentPlayList();
                    Log.i(TAG, "clear current data");
                }
            } else if (diffTime > 30 * 1000) {
                Log.i(TAG, "clear all data");
                currentLiveTakeTwoEntitiesList.clear();
                liveTakeTwoEntitiesList.clear();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stops each slot that holds an entry and resets its views to the spinner. The list itself is
     * kept, apart from deleteRepeatData dropping a duplicate second entry and removing shown users
     * from the pool.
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

    void startAllPlay() {
        try {
            deleteRepeatData();
            // Walks backwards so a removal does not shift entries not yet checked;
            // deleteCurrentList drops every entry with that user id.
            for (int i = currentLiveTakeTwoEntitiesList.size() - 1; i >= 0; i--) {
                if(currentLiveTakeTwoEntitiesList.get(i).getUrlValid() == false)
                {
                    deleteCurrentList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
            }
            // After removals the surviving entries move down, so slot j plays whatever entry now
            // sits at position j.
            for (int j = 0; j < currentLiveTakeTwoEntitiesList.size(); j++) {
                startPlay(j);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * True only when the running app's package name equals the fixed name checked here; this
     * switches on the shake layout and the shake sensor.
     */
    boolean isUserShake() {
        if (MiChatApplication.getContext().getPackageName().equals("com.mm.yaoyiyao")) {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Starts the ring only when nothing is playing, so an ongoing voice note or ring is not cut
     * off.
     */
    void playShakeRing() {
        if (PlayMedia.isPlaying() == false) {
            PlayMedia.play(PlayMedia.SHAKE_RING);
        }
    }

    void playShakeMatchRing() {
        if (PlayMedia.isPlaying() == false) {
            PlayMedia.play(PlayMedia.SHAKE_MATCH_RING);
        }
    }

    /**
     * Does nothing if a listener already exists. On a shake, the slots are stopped and emptied,
     * the sensor is paused, a ring and vibration start, and shakeing blocks the timer's fetch.
     * After SHAKE_MIN_TIME_INTERVAL ms the vibration is cancelled, the sensor resumes, and message
     * 2 fetches users with type 1, which refills the slots.
     */
    void registerShake() {
        try {
            if (mShakeListener != null) {
                return;
            }
            mShakeListener = new ShakeListener(getActivity());
            mShakeListener
                    .setOnShakeListener(new ShakeListener.OnShakeListener() {
                        public void onShake() {
                            Log.i(TAG, " shake start");
                            stopAllPlay();
                            if(currentLiveTakeTwoEntitiesList != null)currentLiveTakeTwoEntitiesList.clear();
                            // Paused during the interval so repeated shakes cannot stack; the
                            // delayed task restarts it only if the listener still exists.
                            mShakeListener.stop();
                            playShakeRing();
                            startVibrato();
                            shakeing = true;
                            // The delayed task runs on the looper of the thread that delivered
                            // onShake.
                            new Handler().postDelayed(new Runnable() {
                                                          public void run() {
                                                              if (mVibrator != null) {
                                                                  mVibrator.cancel();
                                                              }
                                                              if (mShakeListener != null)
                                                                  mShakeListener.start();
                                                              myHandler.sendEmptyMessage(2);
                                                              shakeing = false;
                                                          }
                                                      }
                                    , LiveConstants.SHAKE_MIN_TIME_INTERVAL);
                        }
                    });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stops the sensor and drops the listener, so a later registerShake creates a new one.
     */
    void unRegisterShake() {

    if (mShakeListener != null) {
        mShakeListener.stop();
        mShakeListener = null;
    }
    }

    /**
     * With repeat -1 the pattern runs once: wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200
     * ms, 1400 ms in all. mVibrator is created in setUserVisibleHint; if it is still null, the
     * call throws into the catch.
     */
    public void startVibrato() {
        try {
        long[] pattern = {500, 200, 500, 200}; // OFF/ON/OFF/ON...
        mVibrator.vibrate(pattern, -1);
    }catch (Exception e)
    {
        e.printStackTrace();
    }
    }

    /**
     * Swings the view between 0 and 30 degrees about its centre, 800 ms each way, reversing
     * without end until stopShakeAnimal clears it.
     */
    void startShakeAnimal(View view) {
        try {
            RotateAnimation rotateAnimation = new RotateAnimation(0,
                    30, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            if (view != null)
                view.startAnimation(rotateAnimation);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void stopShakeAnimal(View view) {
        if(view != null) {
            try {
                view.clearAnimation();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Creates one live player per slot and wraps it with that slot's video view; initUIView must
     * already have filled mPlayerViewList, or the helpers receive null views.
     */
    void initConfig() {
        Log.i(TAG, "initConfig");
        for(int i = 0;i < MAX_PLAY_SIZE;i++) {
            mLivePlayerList[i] = new TXLivePlayer(getActivity());
            liveTakeTwoStreamPlayUtilsList[i] = new LiveTakeTwoStreamPlayUtils(mLivePlayerList[i], mPlayerViewList[i]);
        }
        Log.i(TAG, "freePrice = " + freePrice);
    }
    /**
     * Undoes what initView and lazyFetchData set up: EventBus, timer, shake sensor and stream
     * helpers. If lazyFetchData never ran, the helper array is null and the loop ends in the catch
     * after the earlier steps have run.
     */
    void destoryRes() {
        try {
            EventBus.getDefault().unregister(this);
            stopMyTimer();
            unRegisterShake();
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                liveTakeTwoStreamPlayUtilsList[i].destroy();
                liveTakeTwoStreamPlayUtilsList[i] = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final LiveTakeTwoExitRoomEvent event) {
        // On API 18 and up, the event is ignored once the activity is finishing or destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }

        if (event == null)
            return;
        // The JSON payload names a user who left; refresh_current_take_two_list removes that user
        // from the pool and the slots.
        refresh_current_take_two_list(event.json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final LiveTakeTwoCallBusy event) {

        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }
        if (null == event) {
            return;
        }
        // The follow offer appears only while the page is visible; confirming it follows
        // currentClickUserId, the last user whose video was tapped.
        if (event.endResult == 5) //对方已经在通话中了
        {
            if (this.isVisiable) {
                showUserInvalidDialog("提示","下手太慢，被抢走了~ \r\n" + "关注她，以后可以直接联系她~");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final LiveTakeTwoBackgroundEvent event) {
        try {
            if (event != null) {
                // A false background flag stops the timer and every stream. A true flag does
                // nothing here, and the else branch runs only for a null event. Nothing in this
                // handler restarts the timer.
                if (event.background == false) {
                    Log.i(TAG, "is background");
                    stopMyTimer();
                    stopAllPlay();
                }
            } else {
                Log.i(TAG, "foreground");
                stopMyTimer();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final AudienceTakeTwoPlayEvent event) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }
        if (null == event) {
            return;
        }

        // Stops every slot's stream without touching the lists or the views, so startAllPlay can
        // later resume the same users. Exceptions, including those from a null helper array before
        // lazyFetchData, are swallowed.
        try {
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                liveTakeTwoStreamPlayUtilsList[i].stopPlay();
            }
        } catch (Exception e) {


        }
    }
    void initUIView() {

        ll_video_exchange = (LinearLayout) findViewById(R.id.ll_video_exchange);

        layout_often = (RelativeLayout) findViewById(R.id.layout_often);
        layout_spec = (LinearLayout) findViewById(R.id.layout_spec);
        img_shake_animal = (ImageView) findViewById(R.id.img_shake_animal);
        txt_notice_tips = (TextView) findViewById(R.id.txt_notice_tips);
        iv_run = (ImageView) findViewById(R.id.iv_run);

        // Picks one of the two layouts based on the package check.
        if(isUserShake())
        {
            layout_often.setVisibility(View.GONE);
            layout_spec.setVisibility(View.VISIBLE);
        }else {
            layout_often.setVisibility(View.VISIBLE);
            layout_spec.setVisibility(View.GONE);

        }
        layout_no_user = (RelativeLayout) findViewById(R.id.layout_no_user);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        layout_grid = (GridLayout) findViewById(R.id.layout_grid);
        // Each id array lists three slots, but the loop below reads only the first MAX_PLAY_SIZE
        // entries.
        Integer mPlayer_id_array[] = new Integer[]{R.id.video_view1,
                R.id.video_view2,
                R.id.video_view3,
        };

        Integer mClose_id_array[] = new Integer[]{R.id.close1,
                R.id.close2,
                R.id.close3,
        };

        Integer mAge_id_array[] = new Integer[]{R.id.txt_age1,
                R.id.txt_age2,
                R.id.txt_age3,
        };

        Integer mNickname_id_array[] = new Integer[]{R.id.txt_nickname1,
                R.id.txt_nickname2,
                R.id.txt_nickname3,
        };

        Integer mPrice_id_array[] = new Integer[]{R.id.txt_price1,
                R.id.txt_price2,
                R.id.txt_price3,
        };

        Integer mLayoutPrice_id_array[] = new Integer[]{R.id.layout_price1,
                R.id.layout_price2,
                R.id.layout_price3,
        };

        Integer mPlayStatus_id_array[] = new Integer[]{R.id.av_loading1,
                R.id.av_loading2,
                R.id.av_loading3,
        };

        Integer mLayoutList_id_array[] = new Integer[]{R.id.layout_view1,
                R.id.layout_view2,
                R.id.layout_view3,
        };

        Integer mPlayVoice_id_array[] = new Integer[]{R.id.play_voice1,
                R.id.play_voice2,
                R.id.play_voice3,
        };

        Integer mImgHead_id_array[] = new Integer[]{R.id.img_head1,
                R.id.img_head2,
                R.id.img_head3,
        };

        Integer mStatusList_id_array[] = new Integer[]{R.id.img_play_voice_status1,
                R.id.img_play_voice_status2,
                R.id.img_play_voice_status3,
        };


        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            mPlayerViewList[i] = (TXCloudVideoView) findViewById(mPlayer_id_array[i]);
            mCloseList[i] = (RelativeLayout) findViewById(mClose_id_array[i]);
            mAgeList[i] = (TextView) findViewById(mAge_id_array[i]);
            mNicknameList[i] = (TextView) findViewById(mNickname_id_array[i]);
            mPriceList[i] = (TextView) findViewById(mPrice_id_array[i]);
            mLayoutPriceList[i] = (LinearLayout) findViewById(mLayoutPrice_id_array[i]);
            mPlayStatusList[i] = (AVLoadingIndicatorView) findViewById(mPlayStatus_id_array[i]);
            layout_viewList[i] = (RelativeLayout) findViewById(mLayoutList_id_array[i]);
            mPlayVoiceList[i] = (RelativeLayout) findViewById(mPlayVoice_id_array[i]);
            mImgHeadList[i] = (CircleImageView) findViewById(mImgHead_id_array[i]);
            img_play_voice_statusList[i] = (ImageView) findViewById(mStatusList_id_array[i]);
        }
        // Every slot starts visible with its info hidden and its spinner running until a stream
        // delivers its first frame.
        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            layout_viewList[i].setVisibility(View.VISIBLE);
            hideUserInfoLayout(i);
            showProgressTips(i);
        }
        img_head_icon = (CircleImageView) findViewById(R.id.img_head_icon);
        LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), img_head_icon);
        initMaskViewGuide();
        ll_video_exchange.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // A repeated click on the same view within the utility's interval is refused with
                // a toast.
                if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                    ToastUtil.showShortToastCenter("点击太频繁，请稍后再试");
                    return;
                }

                // Clicking every close button replaces both shown users with the next ones from
                // the pool, as the close listener in setClickEvent does for one slot.
                if(mCloseList != null && mCloseList.length > 0)
                {
                    for(int i = 0;i < mCloseList.length;i++)
                    {
                        mCloseList[i].performClick();

                    }
                }
                animalRound(iv_run);
            }
        });

    }

    /**
     * Plays one counter-clockwise turn about the view's centre in 500 ms, once.
     */
    void animalRound(View view )
    {
        RotateAnimation rotate  = new RotateAnimation(0,-360, RotateAnimation.RELATIVE_TO_SELF, 0.5f , RotateAnimation.RELATIVE_TO_SELF, 0.5f);
// 设置动画时长，单位毫秒
        rotate.setDuration(500);
// 设置动画执行次数，不设置情况下执行次数为1。Animation.INFINITE可设置为循环执行
        rotate.setRepeatCount(0);
// 设置循环执行的模式
        rotate.setRepeatMode(Animation.RESTART);
        view.startAnimation(rotate);

    }

    /**
     * Caches the slot's status background as a frame animation and shows frame 1 as the resting
     * image; a background that is not an AnimationDrawable throws into the catch.
     */
    void setPlayVoiceImage(final int index) {
        if(mVoiceAnimationList == null) return;
        try {
            mVoiceAnimationList[index] = (AnimationDrawable) img_play_voice_statusList[index].getBackground();
            mVoiceAnimationList[index].selectDrawable(1);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts message 4, which starts that slot's frame animation on the main looper.
     */
    void startPlayVoiceAnim(final int index) {

                Message msg = new Message();
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                msg.setData(bundle);
                myHandler.sendMessage(msg);

    }
    /**
     * Posts message 5, which stops the animation and returns it to frame 1. Routing through
     * myHandler, which runs on the main looper, lets callers on any thread use this.
     */
    void stopPlayVoiceAnim(final int index) {
                Message msg = new Message();
                msg.what = 5;
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                msg.setData(bundle);
                myHandler.sendMessage(msg);
    }

    void showUserInfoLayout(final int index) {
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The head image goes INVISIBLE, so it keeps its space, while the other views go GONE.
     */
    void hideUserInfoLayout(final int index) {
        try {
            mCloseList[index].setVisibility(View.GONE);
            mAgeList[index].setVisibility(View.GONE);
            mNicknameList[index].setVisibility(View.GONE);
            mPriceList[index].setVisibility(View.GONE);
            mLayoutPriceList[index].setVisibility(View.GONE);
            mPlayerViewList[index].setVisibility(View.GONE);
            mPlayVoiceList[index].setVisibility(View.GONE);
            mImgHeadList[index].setVisibility(View.INVISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the slot's labels and avatar from the entity. The voice button appears only when the
     * entity has a voice note URL, and the voice icon is reset to its resting frame.
     */
    void showUserInfo(final int index, LiveTakeTwoEntity entity) {
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mLayoutPriceList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
            mImgHeadList[index].setVisibility(View.VISIBLE);
            showPrivateHeadIcon(entity.getHeadpho(), mImgHeadList[index]);
            if(!StringUtil.isEmpty(entity.getMemosound())) {
                mPlayVoiceList[index].setVisibility(View.VISIBLE);
            }
            else
            {
                mPlayVoiceList[index].setVisibility(View.GONE);
            }
            mAgeList[index].setText(entity.getAge());
            mNicknameList[index].setText(entity.getNickname());
            mPriceList[index].setText(entity.getPrice());
            setPlayVoiceImage(index);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void showPlayView(final int index) {
        try {
            mPlayerViewList[index].setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void hidePlayView(final int index) {
        try {
            mPlayerViewList[index].setVisibility(View.GONE);
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.i(TAG, "hidePlayView index = " + e.toString());
        }
    }


    /**
     * The spinner's visibility doubles as slot state: getLiveUserList treats a slot with a visible
     * spinner as one that is not yet playing.
     */
    void showProgressTips(final int index) {
        try {
            mPlayStatusList[index].setVisibility(View.VISIBLE);
            mPlayStatusList[index].show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void hideProgressTips(final int index) {
        try {
            mPlayStatusList[index].setVisibility(View.GONE);
            mPlayStatusList[index].hide();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Moves the head of the pool into slot index. It copies the head's fields onto the existing
     * slot object, marks it valid, then removes that user from the pool. Nothing happens when the
     * pool is empty, and an index past the slot list ends in the catch. Example: slot 1 holds a
     * failed user and the pool is [A, B]; afterwards slot 1 carries A's data and the pool is [B].
     */
    void updateCurrentLiveList(final int index) {
        try {
            if (liveTakeTwoEntitiesList.size() > 0) {
                LiveTakeTwoEntity entity = liveTakeTwoEntitiesList.get(0);
                currentLiveTakeTwoEntitiesList.get(index).setUserid(entity.getUserid());
                currentLiveTakeTwoEntitiesList.get(index).setPush_url(entity.getPush_url());
                currentLiveTakeTwoEntitiesList.get(index).setPrice(entity.getPrice());
                currentLiveTakeTwoEntitiesList.get(index).setNickname(entity.getNickname());
                currentLiveTakeTwoEntitiesList.get(index).setHeadpho(entity.getHeadpho());
                currentLiveTakeTwoEntitiesList.get(index).setAge(entity.getAge());
                currentLiveTakeTwoEntitiesList.get(index).setMemosound(entity.getMemosound());
                currentLiveTakeTwoEntitiesList.get(index).setUrlValid(true);
                currentLiveTakeTwoEntitiesList.get(index).setRoom_id(entity.getRoom_id());

                // Removes every pool entry for that user, not only the head, so a user fetched
                // twice does not reappear later.
                deleteEntitiesList(entity.getUserid());
                for (int i = 0;i < currentLiveTakeTwoEntitiesList.size();i++)
                {
                    Log.i(TAG, "currentLiveTakeTwoEntitiesList add " + currentLiveTakeTwoEntitiesList.get(i).getUserid() );
                }
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "liveTakeTwoEntitiesList remove " + liveTakeTwoEntitiesList.get(i).getUserid());
                }

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The iterator's own remove lets entries be dropped during the walk; an entry with a null user
     * id throws into the catch and ends the walk early.
     */
    void deleteEntitiesList(String userId)
    {
        try {
            Iterator<LiveTakeTwoEntity> iterator = liveTakeTwoEntitiesList.iterator();
            while (iterator.hasNext()) {
                LiveTakeTwoEntity element = iterator.next();
                if (element.getUserid().equals(userId)) {
                    iterator.remove();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes every slot entry for the user, which shifts later entries down one slot position.
     */
    void deleteCurrentList(String userId)
    {
        try {
            Iterator<LiveTakeTwoEntity> iterator = currentLiveTakeTwoEntitiesList.iterator();
            while (iterator.hasNext()) {
                LiveTakeTwoEntity element = iterator.next();
                if (element.getUserid().equals(userId)) {
                    iterator.remove();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void setClickEvent() {

        btn_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                getLiveUserList(0,"");
            }
        });


        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            // Each slot's views carry their slot index as a tag, so one listener body serves every
            // slot.
            mCloseList[i].setTag(i);
            mPlayerViewList[i].setTag(i);
            mPlayVoiceList[i].setTag(i);

            // Skips to the next user: it stops audio and the stream, resets the views, pulls the
            // pool head into this slot and starts it. With an empty pool the slot keeps its user,
            // who is started again.
            mCloseList[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    Log.i(TAG, "mCloseList index = " + v.getTag());
                    try {
                        final int index = (int) v.getTag();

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
            mPlayerViewList[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    Log.i(TAG, "mPlayerViewList index = " + v.getTag());
                    try {
                        final int index = (int) v.getTag();
                        // The id is stored before the emptiness check, so makeCall and the busy
                        // dialog use this user; an empty id shows no dialog.
                        currentClickUserId = currentLiveTakeTwoEntitiesList.get(index).getUserid();
                        if (!TextUtils.isEmpty(currentLiveTakeTwoEntitiesList.get(index).getUserid())) {
                            showDialTipsDialog(currentLiveTakeTwoEntitiesList.get(index).getNickname(),currentLiveTakeTwoEntitiesList.get(index).getPrice(),currentLiveTakeTwoEntitiesList.get(index).getHeadpho());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mPlayVoiceList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final int index = (int) v.getTag();
                        final String voidUrl = currentLiveTakeTwoEntitiesList.get(index).getMemosound();
                        Log.i(TAG, "mPlayVoiceList voice url = " + voidUrl);
                        // Refuses an empty URL or zero volume. Otherwise it stops any audio,
                        // resets every voice icon and animates only this slot while the note
                        // plays.
                        if(StringUtil.isEmpty(voidUrl))
                        {
                            ToastUtil.showShortToastCenter("对方未上传语音签名");
                        }
                        else
                        {
                            if (PlayMedia.getCurrentVolume(m_am) <= 0)
                            {
                                ToastUtil.showShortToastCenterWithBigImg("请调大音量后播放", R.drawable.toast_volume_icon);
                                return;
                            }
                            PlayMedia.stop();

                            for(int i = 0; i < MAX_PLAY_SIZE; i++)
                            {
                                stopPlayVoiceAnim(i);
                            }

                            startPlayVoiceAnim(index);
                            startPlayVoice(voidUrl,index);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Playback starts on a new thread. The index is handed to PlayMedia and comes back as id in
     * the callbacks, which reset that slot's icon on completion or error. The catch covers only a
     * failure to start the thread.
     */
    void startPlayVoice(final String voice_url,final int index)
    {
        try {
            //播放声音
            new Thread(new Runnable() {
                public void run() {
                    PlayMedia.playUrl(voice_url,index, new PlayMediaUrlCallback() {
                        @Override
                        public void compelte(int id) {
                            Log.i(TAG, "play compelte index = " + id);
                            stopPlayVoiceAnim(id);
                        }

                        @Override
                        public void error(int id) {
                            Log.i(TAG, "play error" + id);
                            stopPlayVoiceAnim(id);
                        }
                    });
                }
            }).start();
        }catch (Exception e)
        {
            e.printStackTrace();
            PlayMedia.stop();
            for(int i = 0; i < MAX_PLAY_SIZE; i++)
            {
                stopPlayVoiceAnim(i);
            }
        }
    }

    /**
     * content is the body and title the heading. The positive button dismisses the dialog and
     * follows currentClickUserId; the negative one only dismisses.
     */
    void showUserInvalidDialog(String title,String content)
    {
        new CustomDialog(getActivity(), R.style.CustomDialog, content, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    followFriend(currentClickUserId);
                } else {
                    dialog.dismiss();
                }
            }

        }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton("关注").setNegativeButton("取消").setTitle(title).show();
    }

    /**
     * Starts a call in live mode to the given user, passing the name and avatar along for display.
     */
    void makeCall(final String userId,String nickName,String headUrl) {
        CallSignal.callAudioOrVideo(getContext(), 1000, userId,
                AppConstants.Call_SCENARIO_LIVEMODE, "",nickName,headUrl);

    }

    /**
     * A null id returns at once. On success the local profile cache marks the user as followed
     * with "Y". On failure, code -1 shows a network-failure toast and any other code shows the
     * server's message.
     */
    void followFriend(final String userid) {
        if (userid == null) return;
        new FriendshipService().followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {

            @Override
            public void onSuccess(String data) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                ToastUtil.showShortToastCenter("关注成功");
                Log.i(TAG, "followFriend onSuccess");

            }

            @Override
            public void onFail(int errorCode, String message) {
                Log.i(TAG, "followFriend error");
                if (errorCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }

            }
        });
    }

    /**
     * Reads the free minutes from the static bean, or from the float-window switch helper when no
     * bean was given. A positive value shows the tip, and closing it fetches users. A value that
     * does not parse as an integer also fetches users, from the catch. Zero, or a tip already
     * shown, fetches nothing here and leaves that to the timer.
     */
    void showForfreeTipsDialog()
    {
        try
        {
            if(getSysParamBean == null) {
                freePrice = LiveFloatWindowsSwitchUtils.getInstance().getFreeMinute();
            }
            else {
                freePrice = getSysParamBean.config.free_video_chat;
            }
            if (Integer.parseInt(freePrice) > 0 && !new SPUtil(SPUtil.SPNAME_SYS_SETTING)
                    .getBoolean(SPUtil.KEY_IS_SHOW_FREE_TIPS))
            {
                String msg = freePrice + "分钟免费视频聊时长";
                // The flag is saved before the dialog appears, so the tip shows at most once even
                // if the dialog is never closed.
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_IS_SHOW_FREE_TIPS, true);
                new CustomDialogEx(getActivity(), R.style.CustomNewDialog, new CustomDialogEx.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if(dialog != null)
                        {
                            dialog.dismiss();
                        }
                        getLiveUserList(0,"");
                    }
                }).setText(msg).show();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            getLiveUserList(0,"");
        }
    }

    /**
     * Confirming dismisses the dialog and calls currentClickUserId with the shown name and avatar;
     * cancelling only dismisses.
     */
    void showDialTipsDialog(final String nickName,String price,final String headUrl)
    {
        CustomNewDialog dlg = new CustomNewDialog(getActivity(), R.style.CustomNewDialog, nickName, price,headUrl, new CustomNewDialog.OnDialogClickListener() {
            public void onSubmitClick(Dialog dialog) {
                if(dialog != null)
                {
                    dialog.dismiss();
                }
                makeCall(currentClickUserId,nickName,headUrl);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                if(dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
        dlg.setUserId(nickName);
        dlg.show();
    }

    /**
     * Resets slot index to its waiting look and stops its stream. The slot's list entry is left as
     * it is, so callers flag it invalid or replace it themselves.
     */
    void stopPlay(final int index)
    {
        hideUserInfoLayout(index);
        showProgressTips(index);
        liveTakeTwoStreamPlayUtilsList[index].stopPlay();
    }
    /**
     * Does nothing while the page is hidden. Otherwise the slot shows its spinner, and an entry
     * flagged invalid stops there so the timer can refill it. A valid entry has its info shown and
     * its URL handed to the slot's stream helper. A false return, any exception, or any of the
     * four error events listed below stops the slot and flags its entry invalid.
     */
    void startPlay(final int index) {
        try {
            if(isVisiable == false) return;
            showProgressTips(index);
            hidePlayView(index);
            LiveTakeTwoEntity entity = currentLiveTakeTwoEntitiesList.get(index);
            if(entity.getUrlValid() == false)
            {
                Log.i(TAG," startPlay invalid url return");
                return;
            }
            showUserInfo(index, entity);
            if(!liveTakeTwoStreamPlayUtilsList[index].startPlay(entity.getPush_url(), index,entity,new PlayCallback() {
                @Override
                public void playEvent(int event, Bundle param,int index,LiveTakeTwoEntity playEntity) {
                    Log.i(TAG, " event = " + event + " playIndex " + index + " desrc = " + param.getString(TXLiveConstants.EVT_MSG));
                    // The first I-frame reveals the video and hides the spinner; until then the
                    // slot shows only the spinner.
                    if(event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME)
                    {
                        showPlayView(index);
                        hideProgressTips(index);
                    }
                    else if(event == -2301 || event == -2303 || event == 3005 || event == 2103)
                    {
                        Log.i(TAG, "erro restart play new url ");
                        try {
                            // Before the slot gives up, the room and user of the failed stream are
                            // reported to the server; the result is only logged.
                            Log.i(TAG," 上报 room_id " + playEntity.room_id + " user_id " + playEntity.userid + " event " + event);
                            LiveHttpApi.getInstance().liveTakeTwoPullStreamStatus(playEntity.room_id, playEntity.userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    Log.i(TAG, "liveTakeTwoPullStreamStatus onSuccess  data :" + data);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    Log.i(TAG, "liveTakeTwoPullStreamStatus onFail message :" + msg);
                                }
                            });
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        stopPlay(index);
                        // Flagging the entry invalid lets the timer's next tick, or
                        // addCurrentPlayList, move the next pool user into this slot.
                        updateCurrentItemStatus(index);
                    }
                }
            }))
            {
                stopPlay(index);
                updateCurrentItemStatus(index);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.i(TAG,"startPlay Exception =" + e.toString());
            stopPlay(index);
            updateCurrentItemStatus(index);
        }
    }

    /**
     * Keeps the two lists apart. A second slot showing the same user as the first is dropped, then
     * every shown user is removed from the pool. Example: slots [A, A] and pool [A, B] become
     * slots [A] and pool [B].
     */
    void deleteRepeatData()
    {
        try {
            if(currentLiveTakeTwoEntitiesList.size() == 2)
            {
                if (currentLiveTakeTwoEntitiesList.get(0).getUserid().equals(currentLiveTakeTwoEntitiesList.get(1).getUserid())) {
                    currentLiveTakeTwoEntitiesList.remove(1);
                }
            }

            for (int i = 0 ;i < currentLiveTakeTwoEntitiesList.size();i++)
            {
                deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * With no slot filled, it copies up to MAX_PLAY_SIZE users from the pool head, removes them
     * from the pool and starts each. Otherwise it first refills invalid slots from the pool head,
     * then appends the pool head while the pool is non-empty. Example: one slot and pool [A, B]
     * give playCount 1, so A becomes slot 1 and the pool becomes [B].
     */
    void addCurrentPlayList(){
        try {
            if (currentLiveTakeTwoEntitiesList.size() == 0) {
                if(liveTakeTwoEntitiesList.size() >= MAX_PLAY_SIZE)
                {
                    for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                }
                else
                {
                    for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                }
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {

                    deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                    startPlay(i);
                }
            } else {

                for(int i = 0;i < currentLiveTakeTwoEntitiesList.size();i++)
                {
                    if(currentLiveTakeTwoEntitiesList.get(i).getUrlValid() == false)
                    {
                        Log.i(TAG, "find invalid url ");
                        updateCurrentLiveList(i);
                        startPlay(i);
                    }
                }
                int playCount = 0;
                if (liveTakeTwoEntitiesList.size() >= 1) {
                    playCount = MAX_PLAY_SIZE - 1;
                }

                // The bound is inclusive, so playCount 1 allows index 1, the second slot, and
                // playCount 0 appends nothing. startPlay runs before the user is removed from the
                // pool.
                for (int i = currentLiveTakeTwoEntitiesList.size(); i <= playCount; i++) {
                    currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0));
                    startPlay(i);
                    deleteEntitiesList(liveTakeTwoEntitiesList.get(0).getUserid());
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Cancels any earlier timer first, so a single timer drives the refresh loop.
     */
    public void startMyTimer() {
        stopMyTimer();
        myTimer = new Timer();
        // The Timer's own thread only posts each tick to myHandler, so lists are read and changed
        // on the UI thread. The first run is after 100 ms, then it repeats every
        // LIVE_AUDICE_GET_USER_TIME_INTERVAL ms.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.post(new Runnable() {
                    public void run() {

                    Log.i(TAG, "currentLiveTakeTwoEntitiesList size = " + currentLiveTakeTwoEntitiesList.size() + " getInvalidCount = " + getInvalidCount());
                    // Each invalid slot is refilled from the pool at once, and message 6 starts it
                    // on a later turn of the main loop.
                    for(int i = 0;i < currentLiveTakeTwoEntitiesList.size();i++)
                    {
                        if(currentLiveTakeTwoEntitiesList.get(i).getUrlValid() == false)
                        {
                            Log.i(TAG, "find invalid url ");
                            if(liveTakeTwoEntitiesList.size() > 0) {
                                updateCurrentLiveList(i);
                                Message msg = new Message();
                                msg.what = 6;
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", i);
                                msg.setData(bundle);
                                myHandler.sendMessage(msg);
                            }
                        }
                    }
                    // When no slot entry is valid, which includes an empty slot list, message 1
                    // replaces the grid with the no-user layout; a later successful fetch shows
                    // the grid again.
                    if (currentLiveTakeTwoEntitiesList.size() == 0 || getInvalidCount() == 0) {
                        no_data_count++;
                        myHandler.sendEmptyMessage(1);
                    }
                    // More users are requested while either list has fewer than MAX_PLAY_SIZE
                    // entries, except during a shake.
                    if (currentLiveTakeTwoEntitiesList.size() < MAX_PLAY_SIZE
                            || liveTakeTwoEntitiesList.size() < MAX_PLAY_SIZE) {
                        Log.i(TAG,"startMyTimer get  getLiveUserList shakeing = " + shakeing);
                        if(shakeing == false) {
                            // The value sent as the search text of getLiveUserList depends on how
                            // short each list is. It starts at 2, 1 or 0 for 0, 1 or 2+ slots,
                            // adds 2, 1 or 0 for 0, 1 or 2+ pool users, and is then doubled unless
                            // it equals 4. Examples: one slot and an empty pool give 1+2=3, sent
                            // as 6; two slots and one pool user give 1, sent as 2; nothing
                            // anywhere gives 4.
                            int index = 2;
                            if (currentLiveTakeTwoEntitiesList.size() != 0) {
                                if (currentLiveTakeTwoEntitiesList.size() == 1) {
                                    index = 1;
                                } else {
                                    index = 0;
                                }
                            }
                            if (liveTakeTwoEntitiesList.size() == 0) {
                                index = index + 2;
                            } else if (liveTakeTwoEntitiesList.size() == 1) {
                                index = index + 1;
                            }
                            if (index != MAX_PLAY_SIZE * 2) {
                                index = index + index;
                            }
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", index);
                            msg.setData(bundle);
                            myHandler.sendMessage(msg);
                        }
                    }

                    }
                });
            }
        }, 100, LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL);
    }

    /**
     * Does nothing when no timer runs. Cancelling stops future ticks, but runnables already posted
     * to myHandler still run.
     */
    public void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
                remain_time = LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * nicknameSearch is passed to the request unchanged. Type 1 marks a fetch after a shake: a
     * successful one replaces the slots and plays the match ring, and a failed one plays the ring
     * too.
     */
    void getLiveUserList(final int type,final String nicknameSearch)
    {
        Log.i(TAG, "start getLiveUserList");

        LiveHttpApi.getInstance().liveTakeTwoGetUserList(nicknameSearch,new ReqCallback<String>() {
            @Override
            public void onSuccess(String data)
            {
                Log.i(TAG,"data = " + data);
                // Each success first resets the notice text to the default no-match message,
                // before any parsing.
                txt_notice_tips.setText("暂无匹配对象，到其它地方看看~");
                try {
                    LiveTakeTwoUserListJson liveTakeTwoUserListJson = GsonUtil.parseJsonWithGson(data, LiveTakeTwoUserListJson.class);
                    if(liveTakeTwoUserListJson != null)
                    {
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
                                // The stream URL arrives base64-encoded and is decoded into a
                                // String with the platform default charset.
                                String push_url = new String(EncodeUtil.base64Decode(liveTakeTwoUserListJson.getData().get(i).getPush_url()));
                                Log.i(TAG, " getLiveUserList url =   " + push_url);
                                liveTakeTwoEntity.setPush_url(push_url);
                                liveTakeTwoEntity.setUserid(liveTakeTwoUserListJson.getData().get(i).getUserid());
                                // Users are appended without checking for ones already in the
                                // pool; only users in valid slots are removed just below.
                                liveTakeTwoEntitiesList.add(liveTakeTwoEntity);
                            }

                            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                                if(currentLiveTakeTwoEntitiesList.get(i).getUrlValid())
                                {
                                    deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                                }
                            }
                            // A shake fetch discards the current slots so that addCurrentPlayList
                            // fills them from the new pool.
                            if (type == 1) {
                                if (currentLiveTakeTwoEntitiesList != null)
                                    currentLiveTakeTwoEntitiesList.clear();

                                if (isVisiable) {
                                    playShakeMatchRing();
                                }
                            }
                            addCurrentPlayList();
                        }

                        // With one valid slot, a slot still showing its spinner is made invisible
                        // and the other is shown; with two valid slots, both are shown.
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
                        android.util.Log.i("TAG", " current " + currentLiveTakeTwoEntitiesList.size() + " List " + liveTakeTwoEntitiesList.size() + " Count " + getInvalidCount());
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(int code, String message) {
                Log.i(TAG,"getLiveUserList error type = " + type +message+"-"+code);
                if(type == 1)
                {
                    if(isVisiable) {
                        playShakeMatchRing();
                    }
                }
                // Codes -99 and -98 put the server's message into the notice text. Code -1 passes
                // the message as JSON to accountDisbleDialog and stops play and the timer. Other
                // codes are only logged.
                if(code == -99 || code == -98)
                {
                    txt_notice_tips.setText(message);
                }
                else if(code == -1 ) {
                    accountDisbleDialog(message);
                    stopAllPlay();
                    stopMyTimer();
                }
            }
        });
    }

    /**
     * Text that JsonUtils reports as bad JSON is shown in the notice view instead. Otherwise a
     * non-cancellable dialog shows the parsed message with one button. If the fixed messaging
     * package is installed, the button opens gotourl and posts CloseHomeEvent(true). If not, it
     * shows a toast and shows the dialog again, because the button press dismisses it.
     */
    void accountDisbleDialog(String jsonMessage) {

            try {
                if(JsonUtils.isBadJson(jsonMessage))
                {
                    txt_notice_tips.setText(jsonMessage);
                    return;
                }
                final EmbargoInfo embargoInfo = new Gson().fromJson(new JsonParser().parse(jsonMessage), EmbargoInfo.class);
                if (getContext()!=null) {
                    final AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(getContext());
                    normalDialog.setMessage(embargoInfo.message);
                    normalDialog.setPositiveButton("联系客服",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //判断QQ是否已安装
                                    boolean isInstall = AppUtil.isInstallApp(getContext(), "com.tencent.mobileqq");
                                    if (isInstall) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext());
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
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Expects a JSON object with a userid field; an object without it does nothing, and invalid
     * JSON ends in the catch. The user is removed from the pool. If a slot shows them, the slot is
     * stopped and flagged invalid, then refilled from the pool head and restarted while the page
     * is visible. With an empty pool the slot stays invalid for the timer to refill later.
     */
    void refresh_current_take_two_list(final String json) {
        String userid = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("userid")) {
                userid = jsonObject.getString("userid");
            }
            if (!StringUtil.isEmpty(userid)) {
                int currentMatchIndex = -1;
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    deleteEntitiesList(userid);
                }

                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (currentLiveTakeTwoEntitiesList.get(i).getUserid().equals(userid)) {
                        currentMatchIndex = i;
                        Log.i(TAG, "find will del index = " + currentMatchIndex);
                        break;
                    }
                }

                if (currentMatchIndex != -1) {
                    stopPlay(currentMatchIndex);
                    updateCurrentItemStatus(currentMatchIndex);
                    if (liveTakeTwoEntitiesList.size() > 0) {
                        updateCurrentLiveList(currentMatchIndex);
                        if(isVisiable) {
                            startPlay(currentMatchIndex);
                        }
                    } else {
                        updateCurrentItemStatus(currentMatchIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Flags slot currentMatchIndex invalid while keeping its user data; the other setters write
     * back the values just read from the same object, so the flag is the only change.
     */
    void updateCurrentItemStatus(final int currentMatchIndex) {
        try {
            LiveTakeTwoEntity entity = currentLiveTakeTwoEntitiesList.get(currentMatchIndex);
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setUserid(entity.getUserid());
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setPush_url(entity.getPush_url());
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setPrice(entity.getPrice());
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setNickname(entity.getNickname());
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setHeadpho(entity.getHeadpho());
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setAge(entity.getAge());
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setMemosound(entity.getMemosound());
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setUrlValid(false);
            currentLiveTakeTwoEntitiesList.get(currentMatchIndex).setRoom_id(entity.getRoom_id());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Counts the slot entries whose URL flag is true; the timer and getLiveUserList act on results
     * of 0, 1 and 2.
     */
    int getInvalidCount()
    {
        int ret = 0;
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                if(currentLiveTakeTwoEntitiesList.get(i).getUrlValid())
                {
                    ret++;
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }



    /**
     * Built on the application's main looper, so every case runs on the UI thread whichever thread
     * sends the message. The slot index comes from the bundle and reads as 0 when absent. Codes: 0
     * fetches users with the index as search text, 1 shows the no-user layout, 2 fetches after a
     * shake, 3 removes slot 0's video view, 4 and 5 start and stop a voice animation, and 6 starts
     * play in a slot.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int index = bundle.getInt("index");
            switch (msg.what) {
                case 0: {
                    getLiveUserList(0,String.valueOf(index));
                    break;
                }
                case 1: {
                    layout_grid.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.GONE);
                    layout_no_user.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    getLiveUserList(1,"");
                    break;
                }
                case 3: {
                    try {
                        if(index < 1) {
                            mPlayerViewList[index].removeVideoView();
                        }
                        Log.i(TAG, "handler index =" + index);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 3 EXCEPTON = " + e.toString());
                    }
                    break;
                }
                case 4: {
                    try {
                        if(mVoiceAnimationList != null) {
                            mVoiceAnimationList[index].start();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 4 EXCEPTON = " + e.toString());
                    }

                    break;
                }
                case 5: {
                    try {
                        if(mVoiceAnimationList != null) {
                            mVoiceAnimationList[index].stop();
                            mVoiceAnimationList[index].selectDrawable(1);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 5 EXCEPTON = " + e.toString());
                    }
                    break;
                }
                case 6: {
                    startPlay(index);
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Loads the avatar at high priority with a default placeholder and no fade-in; any exception
     * from the load chain is caught and only printed.
     */
    public static void showPrivateHeadIcon(String url, ImageView logoView) {
        try {
            Glide.with(logoView.getContext())
                    .load(url)
                    .placeholder(R.drawable.shanlian_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)//不做内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)//缓存的是最终的图片
                    .into(logoView);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
