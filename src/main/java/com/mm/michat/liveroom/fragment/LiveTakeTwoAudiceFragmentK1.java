/*
 * Runs a two-slot live-video matching screen. It fetches candidate users from the server, queues
 * them in liveTakeTwoEntitiesList, and moves up to two of them into the on-screen slots held in
 * currentLiveTakeTwoEntitiesList. Each slot has its own TXLivePlayer wrapper, view set and index.
 * A repeating Timer posts work to myHandler on the main thread; that work refills slots marked
 * invalid, asks for more users when either list runs short, and toggles the empty view. Visibility
 * callbacks start and stop the players and the timer, and isVisiable gates every startPlay.
 * EventBus events, shake gestures and clicks replace slot users, open call or follow dialogs, and
 * play voice intros whose animations run through handler messages 4 and 5.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
 *   付费连麦UI
 *
 */
public class LiveTakeTwoAudiceFragmentK1 extends MichatBaseFragment{

    /**
     * Bundle key under which newInstance stores the SysParamBean in the fragment arguments.
     */
    public static final String BUNDLE_TITLE = "title";

    private final String TAG=getClass().getSimpleName();
    /**
     * Number of video slots. Every per-slot array is sized by it, and the view-id tables in
     * initUIView hold three ids, so only the first two are used. deleteRepeatData,
     * addCurrentPlayList and the timer's refill logic also assume exactly two slots.
     */
    private final int MAX_PLAY_SIZE=2;

    /**
     * Element i of each slot array belongs to slot i, which is also index i of
     * currentLiveTakeTwoEntitiesList. Click listeners recover i from the view tag set in
     * setClickEvent.
     */
    RoundButton[] mConnectList=null;
    TXLivePlayer[] mLivePlayerList=null;
    TXCloudVideoView[]   mPlayerViewList=null;
    LiveTakeTwoStreamPlayUtils [] liveTakeTwoStreamPlayUtilsList = null;
    RelativeLayout [] mCloseList = null;
    TextView [] mNicknameList = null;
    TextView [] mAgeList = null;
    LinearLayout [] mLayoutPriceList = null;
    TextView [] mPriceList = null;
    AVLoadingIndicatorView[] mPlayStatusList = null;
    // 三个rellayout 控制visable 显示 ，gone不显示
    RelativeLayout [] layout_viewList = null;
    RelativeLayout [] mPlayVoiceList = null;

    /**
     * Filled lazily by setPlayVoiceImage from each voice icon's background. An entry stays null
     * until its slot has shown user info, so a handler message 4 or 5 for that slot throws and is
     * caught there.
     */
    AnimationDrawable [] mVoiceAnimationList = null;

    /**
     * Pending queue of fetched users. Entries are taken from the head into a slot and removed from
     * here once they occupy one.
     */
    private List<LiveTakeTwoEntity> liveTakeTwoEntitiesList = new ArrayList<>();
    /**
     * Users currently assigned to the slots, holding 0 to 2 entries. An entry whose urlValid is
     * false marks a slot that the timer should refill from the pending queue.
     */
    private List<LiveTakeTwoEntity> currentLiveTakeTwoEntitiesList = new ArrayList<>();

    /**
     * Set when a slot's connect button is tapped. Read later by the dial dialog's submit action
     * and by the follow button of the busy dialog.
     */
    private  String currentClickUserId = "";
    /**
     * Mirrors the user-visible hint and is cleared in onPause. startPlay returns at once while it
     * is false.
     */
    private boolean isVisiable = false;
    private boolean visiableBeforePause = false;
    /**
     * Counts how many times the tab became visible. Only the first time shows the free-minutes
     * tips dialog.
     */
    private int visiableCount = 0;

    /**
     * Free minutes as text. It is parsed with Integer.parseInt, so a non-numeric value makes
     * showForfreeTipsDialog fall back to fetching the user list.
     */
    String freePrice = "0";
    @BindView(R.id.flow_layout)
    TagFlowLayout flow_layout;
    CircleImageView img_head_icon;
    private List<String > label_list;
    /**
     * Non-null only between startMyTimer and stopMyTimer. startMyTimer always cancels the previous
     * timer first, so at most one runs.
     */
    private Timer myTimer = null;
    int remain_time = LiveConstants.LIVE_BACKGROUND_TIME_OUT ;
    RoundButton btn_start;
    RoundButton btn_guide_start;
    TextView txt_notice_tips;
    RelativeLayout layout_often;
    LinearLayout layout_spec;
    GridLayout layout_grid;
    RelativeLayout layout_no_user;
    /**
     * Incremented on each timer tick that finds no valid slot. Its parity decides which view
     * message 1 shows.
     */
    int no_data_count = 0;
    ImageView img_shake_animal;
    ImageView [] img_play_voice_statusList;
    /**
     * Non-null while a shake listener is registered. registerShake returns early when it is set,
     * so at most one listener exists.
     */
    ShakeListener mShakeListener = null;
    Vibrator mVibrator = null ;
    /**
     * True during the post-shake window. The timer skips its user fetch while it is set, so it
     * does not compete with the shake's own fetch.
     */
    boolean shakeing = false;
    public AudioManager m_am = null;

    TextView singletitle;

    /**
     * Static, so it is shared by all instances and the last newInstance call wins.
     * showForfreeTipsDialog reads it instead of the arguments bundle.
     */
    static SysParamBean getSysParamBean;

    /**
     * Stores the bean both in the arguments bundle and in the static field, then returns a new
     * fragment.
     */
    public static LiveTakeTwoAudiceFragmentK1 newInstance(SysParamBean getSysParamBean) {
        Bundle bundle = new Bundle ();
        bundle.putParcelable(BUNDLE_TITLE, getSysParamBean);
        LiveTakeTwoAudiceFragmentK1.getSysParamBean=getSysParamBean;
        LiveTakeTwoAudiceFragmentK1 fragment = new LiveTakeTwoAudiceFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.live_take_two_audice_fragment_k1;
    }

    /**
     * Registers for EventBus events. The matching unregister happens in destoryRes, which
     * onDestroy calls.
     */
    @Override
    protected void initView() {
        Log.i(TAG,"initView");
        EventBus.getDefault().register(this);

    }

    /**
     * Builds all per-slot arrays before any view lookup. The order initUIView, setClickEvent,
     * initConfig matters: setClickEvent tags views that initUIView found, and initConfig hands
     * mPlayerViewList[i] to each player wrapper, so any other order meets null entries.
     */
    @Override
    protected void lazyFetchData() {
        Log.i(TAG, "lazyFetchData");

        label_list = new ArrayList<>();

        btn_start=(RoundButton) findViewById(R.id.btn_start);

        liveTakeTwoStreamPlayUtilsList = new LiveTakeTwoStreamPlayUtils [MAX_PLAY_SIZE];
        mConnectList = new RoundButton [MAX_PLAY_SIZE];
        mLivePlayerList = new TXLivePlayer [MAX_PLAY_SIZE];
        mPlayerViewList = new TXCloudVideoView [MAX_PLAY_SIZE];
        mCloseList =  new RelativeLayout [MAX_PLAY_SIZE];
        mNicknameList =  new TextView [MAX_PLAY_SIZE];
        mAgeList = new TextView [MAX_PLAY_SIZE];
        mPriceList = new TextView [MAX_PLAY_SIZE];
        mLayoutPriceList = new LinearLayout [MAX_PLAY_SIZE];
        mPlayStatusList = new AVLoadingIndicatorView[MAX_PLAY_SIZE];
        layout_viewList = new RelativeLayout [MAX_PLAY_SIZE];
        mPlayVoiceList = new RelativeLayout [MAX_PLAY_SIZE];
        img_play_voice_statusList = new ImageView[MAX_PLAY_SIZE];
        mVoiceAnimationList = new AnimationDrawable [MAX_PLAY_SIZE] ;

        TXLiveBase.getSDKVersionStr();

        initUIView();
        setClickEvent();
        initConfig();

        // Used by the voice-intro click handler to refuse playback when the current volume is
        // zero.
        m_am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        flow_layout.setAdapter(new TagAdapter<String>(label_list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_video_lady_label, flow_layout, false);
                tv.setText(s);
                return tv;
            }
            @Override
            public int getCount() {
                // Caps the tag cloud at 15 labels; for example, 20 labels render as 15 tags.
                if (label_list.size()<15){
                    return super.getCount();
                }else {
                    return 15;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"onResume = ");
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // onPause always clears isVisiable. It is restored here when the tab was visible before
        // the pause and is still the visible tab.
        if (visiableBeforePause && getUserVisibleHint()){
            isVisiable = true;
        }
        // Reset after use so a stale value cannot restore visibility on a later resume.
        visiableBeforePause = false;
        if (isVisiable){
            startAllPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG,"onPause =");
        // Saved before isVisiable is cleared so onResume can tell whether this tab was showing
        // when paused.
        visiableBeforePause = isVisiable;
        isVisiable = false;
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // Stops the streams but keeps the slot entries, so onResume can restart the same users.
        stopAllPlay();
    }
    @Override
    protected void initData() {

    }

    @Override
    public boolean getUserVisibleHint() {
        // Only logs; the value comes straight from the Fragment implementation.
        boolean mBoolean = super.getUserVisibleHint();
        Log.i(TAG,"getUserVisibleHint = "+mBoolean);
        return mBoolean;
    }

    /**
     * Time the tab was last hidden. clearCurrentPlayList measures the hidden duration from it; it
     * starts at 0, so the first show counts as a very long absence and clears both lists.
     */
    long lastPlayTime = 0;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG,"setUserVisibleHint = "+isVisibleToUser);
        this.isVisiable = isVisibleToUser;
        try {
            if(!isVisiable){
                lastPlayTime = System.currentTimeMillis()  ;
                stopAllPlay();
                stopMyTimer();
                if ( isUserShake() == true){
                    unRegisterShake();
                    stopShakeAnimal(img_shake_animal);
                }
            }else {
                // 切换时候默认阻止震动
                shakeing = false;
                // Shake support is registered only for the package checked in isUserShake. The
                // vibrator service is fetched once and reused.
                if ( isUserShake()){

                    registerShake();
                    startShakeAnimal(img_shake_animal);
                    if(mVibrator == null){
                        mVibrator = (Vibrator) MiChatApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    }
                }
                visiableCount ++ ;
                // Must run before startAllPlay, so slots that went stale while hidden are cleared
                // or refilled rather than restarted.
                clearCurrentPlayList();
                startMyTimer();
                // isVisiable was already set above, so startPlay's visibility gate passes here.
                startAllPlay();

                // Only the first time the tab becomes visible.
                if ( visiableCount == 1 ){
                    showForfreeTipsDialog();
                }

                // Stops any voice intro and resets every slot's voice animation to its idle frame
                // when the tab returns.
                PlayMedia.stop();
                for ( int i = 0 ; i < MAX_PLAY_SIZE ;i ++){
                    stopPlayVoiceAnim(i);
                }
            }
        }catch (Exception e){
            // If this runs before lazyFetchData has built the arrays, the resulting exception
            // lands here and super is still called.
            e.printStackTrace();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // Tears down in order: timer, shake listener, then EventBus and both player wrappers.
        super.onDestroy();
        stopMyTimer();
        unRegisterShake();
        destoryRes();
    }

    /**
     * 初始化半透明蒙层新手引导
     */
    void initMaskViewGuide() {
        // Shows a one-time overlay guide anchored on btn_start. It is keyed by TAG with
        // setShowCounts(1); its own button removes it through the controller.
        NewbieGuide.with(getActivity())
                .setLabel(TAG)
                .alwaysShow(false)
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.live_audice_view_guide, R.id.btn_start)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                Log.i(TAG,"initMaskView  onLayoutInflated v");

                                btn_guide_start = (RoundButton)view.findViewById(R.id.btn_guide_start);
                                btn_guide_start.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.i(TAG,"close  click");
                                        // Removing through the controller triggers onRemoved
                                        // below.
                                        controller.remove();
                                    }
                                });
                            }
                        })
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        Log.i(TAG,"initMaskView  onShowed ");
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        Log.i(TAG,"initMaskView  onRemoved ");
                    }
                })
                .show();

    }

    /**
     * 超过30S 清空数据
     */
    void  clearCurrentPlayList(){
        // Uses the hidden duration to decide what to keep. For example, 10 000 ms falls in (5000,
        // 30000], so the slots are emptied and refilled from the queue; 40 000 ms clears both
        // lists; 3 000 ms keeps everything.
        try {
            long progress = System.currentTimeMillis() - lastPlayTime;
            Log.i(TAG,"clearCurrentPlayList = "+progress);
            if (progress > 5000 &&  progress <= 30000){
                if (currentLiveTakeTwoEntitiesList.size() > 0){
                    currentLiveTakeTwoEntitiesList.clear();
                    // With the slots empty, addCurrentPlayList takes up to two queued users and
                    // starts them, subject to isVisiable.
                    addCurrentPlayList();
                    Log.i(TAG,"clear current data");
                }
            }else if ( progress > 30000){
                Log.i(TAG,"clear all data");
                currentLiveTakeTwoEntitiesList.clear();
                liveTakeTwoEntitiesList.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void stopAllPlay(){
        // Stops every slot that has an entry, then drops duplicate users. Entries stay in the list
        // so they can be played again later.
        try
        {
            for (int i = 0 ; i < currentLiveTakeTwoEntitiesList.size()  ; i ++){
                stopPlay(i);
            }
            deleteRepeatData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void startAllPlay(){
        try {
            // Removes duplicates first so the two slots never play the same user.
            deleteRepeatData();

            //先确保清楚无效数据
            for ( int i = currentLiveTakeTwoEntitiesList.size() - 1 ; i >= 0 ; i --){

                // The loop above runs backwards, so removing an entry does not shift indexes still
                // to be checked. Only entries with valid URLs survive to be played.
                if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()){
                    deleteCurrentList( currentLiveTakeTwoEntitiesList.get(i).getUserid() );
                }
            }

            for (int i = 0 ; i < currentLiveTakeTwoEntitiesList.size()  ; i ++){
                // After the purge, list positions line up with slot indexes 0 and 1.
                startPlay(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    boolean  isUserShake(){
        // Enables the shake layout and shake matching only when the running package name equals
        // this fixed value.
        if ( MiChatApplication.getContext().getPackageName().equals("com.mm.yaoyiyao") ){
            return  true;
        }else {
            return false;
        }
    }
    void playShakeRing(){
        // Plays the ring only when PlayMedia is idle, so an intro or ring in progress is not cut
        // off.
        if (PlayMedia.isPlaying()){

        }else {
            PlayMedia.play(PlayMedia.SHAKE_RING);
        }
    }

    void playShakeMatchRing(){
        // Same rule as playShakeRing: does nothing if something is already playing.
        if (PlayMedia.isPlaying()){

        }else {
            PlayMedia.play(PlayMedia.SHAKE_MATCH_RING);
        }
    }
    // 一键连麦UI 及逻辑
    void registerShake(){
        // On a shake the listener pauses itself, the slots are emptied, and a ring plus vibration
        // play. After SHAKE_MIN_TIME_INTERVAL the listener resumes and message 2 fetches a fresh
        // list with type 1.
        try{
            if(mShakeListener != null){
                return ;
            }
            mShakeListener = new ShakeListener(getActivity());
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    Log.i(TAG," shake start");
                    // Stops streams before clearing the list, because stopAllPlay walks
                    // currentLiveTakeTwoEntitiesList to know which slots to stop.
                    stopAllPlay();

                    if ( currentLiveTakeTwoEntitiesList != null ){
                        currentLiveTakeTwoEntitiesList.clear();
                    }

                    // Pausing the listener stops repeated shakes from stacking while this one is
                    // handled.
                    mShakeListener.stop();
                    playShakeRing();
                    startVibrato();
                    // Blocks the timer's own fetch until the delayed runnable clears it.
                    shakeing = true;
                    // 摇一摇时间限制
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The Handler is created on the thread that received the shake
                            // callback. mVibrator may still be null if it was never fetched, hence
                            // the check.
                            if(mVibrator != null){
                                mVibrator.cancel();
                            }

                            if( mShakeListener != null ){
                                mShakeListener.start();
                            }
                            // Message 2 calls getLiveUserList with type 1, which clears the slots
                            // again and plays the match ring.
                            myHandler.sendEmptyMessage(2);
                            shakeing = false;

                        }
                    }, LiveConstants.SHAKE_MIN_TIME_INTERVAL);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void unRegisterShake(){
        // Stops the sensor listener and drops it, so the next registerShake creates a new one.
        if (mShakeListener != null){
            mShakeListener.stop();
            mShakeListener = null;
        }
    }

    public void startVibrato(){ //定义震动
        try{
            // In an Android pattern, values alternate off and on durations starting with off. Here
            // that is 500 ms wait, 200 ms buzz, 500 ms pause, 200 ms buzz. A null mVibrator ends
            // in the catch.
            mVibrator.vibrate( new long[]{500,200,500,200}, -1); //参数是数组，-1是不重复，非-1为从pattern的指定下标开始重复
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    void startShakeAnimal(View view){
        try {
            // Swings the view between 0 and 30 degrees around its centre, 800 ms each way,
            // reversing forever until stopShakeAnimal clears it.
            Animation mAnimation = new RotateAnimation(0, 30,
                    Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setFillAfter(true);
            mAnimation.setDuration(800);
            mAnimation.setRepeatCount(-1); //无限循环
            mAnimation.setRepeatMode(Animation.REVERSE);
            mAnimation.setInterpolator(new AccelerateInterpolator());
            if ( view != null )
                view.startAnimation(mAnimation);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void stopShakeAnimal(View view){
        try {
            // Clearing the animation returns the view to its unrotated state.
            if ( view != null )
            view.clearAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void initConfig(){
        // Needs initUIView to have filled mPlayerViewList, since each wrapper binds a slot's
        // player to that slot's view.
        Log.i(TAG,"initConfig");

        // index 0 1
        // play相关设置
        for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){
            // One TXLivePlayer per slot; slot i always plays through wrapper i.
            mLivePlayerList[i] = new TXLivePlayer(getActivity());
            liveTakeTwoStreamPlayUtilsList[i] = new LiveTakeTwoStreamPlayUtils( mLivePlayerList[i], mPlayerViewList[i] );
        }

        Log.i(TAG, "freePrice = " + freePrice);

    }

    void destoryRes(){
        try {
            // Done first, so no event reaches this fragment while the players are being destroyed.
            EventBus.getDefault().unregister(this);

            for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){
                liveTakeTwoStreamPlayUtilsList[i].destroy();
                // Nulled entries make later calls on the wrapper throw; most callers catch that.
                liveTakeTwoStreamPlayUtilsList[i] = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*************************E V E N T * B U S**************************************/

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoExitRoomEvent event){ // 监听接听未响应、挂断
        // isDestroyed exists only from API 17, so the finishing check is limited to API 18 and up.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
            if(getActivity().isFinishing()||getActivity().isDestroyed())
                return;
        }
        if ( event == null ) {
            return ;
        }

        // The event carries JSON with a userid; that user is removed from the queue and replaced
        // in its slot.
        refresh_current_take_two_list(event.json);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoCallBusy event){ // 监听是否挂断电话
        Log.i(TAG,"onEventBus LiveTakeTwoCallBusy");
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
            if(getActivity().isFinishing()||getActivity().isDestroyed())
                return;
        }

        if ( event == null ) {
            return ;
        }

        // The busy dialog appears only when endResult equals 5 and this tab is visible. Its follow
        // button uses the last user tapped.
        if( event.endResult == 5 && isVisiable == true) {
            showUserInvalidDialog("提示","下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoBackgroundEvent event){
         try {
            // Stops the timer and streams when the flag is false. A null event only stops the
            // timer.
            if ( event != null ){
                if ( event.background == false ){
                    Log.i(TAG,"is background");
                    stopMyTimer();
                    stopAllPlay();
                }
            }else {
                Log.i(TAG,"foreground");
                stopMyTimer();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AudienceTakeTwoPlayEvent event){
        Log.i(TAG,"onEventBus LiveTakeTwoCallBusy");
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
            if(getActivity().isFinishing()||getActivity().isDestroyed())
                return;
        }

        if ( event == null ) {
            return ;
        }

        // Stops both slot streams. The loop ends at the first failure, which happens once
        // destoryRes has nulled the wrappers.
        for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){
            try {
                liveTakeTwoStreamPlayUtilsList[i].stopPlay();
            }catch (Exception e){
                break;
            }
        }

    }
    /*************************E V E N T * B U S**************************************/

    void initUIView(){

        // Looks up the shake-mode and normal-mode containers before choosing which one to show.
        layout_often = (RelativeLayout) findViewById(R.id.layout_often);
        layout_spec = (LinearLayout) findViewById(R.id.layout_spec);

        img_shake_animal = (ImageView) findViewById(R.id.img_shake_animal);
        txt_notice_tips = (TextView) findViewById(R.id.txt_notice_tips);
        // Shake builds hide the normal layout and show the shake layout; other builds only hide
        // the shake layout.
        if ( isUserShake() == true ){
            layout_often.setVisibility(View.GONE);
            layout_spec.setVisibility(View.VISIBLE);
        }else {
            layout_spec.setVisibility(View.GONE);
        }

        layout_no_user = (RelativeLayout) findViewById(R.id.layout_no_user);
        layout_grid = (GridLayout) findViewById(R.id.layout_grid);

        // Each table lists one view id per slot in slot order; the loop below reads entries 0 to
        // MAX_PLAY_SIZE-1.
        Integer [] btn_connect_id = new Integer[]{ R.id.rb_connect1,R.id.rb_connect2,R.id.rb_connect3 };
        Integer [] video_view_id = new Integer[]{  R.id.video_view1,R.id.video_view2,R.id.video_view3  };
        Integer [] close_id = new Integer[]{ R.id.close1,R.id.close2,R.id.close3  };
        Integer [] age_id = new Integer[]{ R.id.txt_age1,R.id.txt_age2,R.id.txt_age3   };
        Integer [] nickname_id = new Integer[]{ R.id.txt_nickname1,R.id.txt_nickname2, R.id.txt_nickname3  };
        Integer [] price_id = new Integer[]{R.id.txt_price1,R.id.txt_price2,R.id.txt_price3};
        Integer [] layout_price_id = new Integer[]{R.id.layout_price1,R.id.layout_price2,R.id.layout_price3};
        Integer [] play_status_id = new Integer[]{R.id.av_loading1,R.id.av_loading2,R.id.av_loading3};
        Integer [] layout_view_id = new Integer[]{R.id.layout_view1,R.id.layout_view2,R.id.layout_view3};
        Integer [] play_voice_id = new Integer[]{R.id.play_voice1,R.id.play_voice2,R.id.play_voice3};
        Integer [] img_play_voice_id = new Integer[]{R.id.img_play_voice_status1,R.id.img_play_voice_status2,R.id.img_play_voice_status3};

        for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){
            mConnectList[i] = (RoundButton) findViewById(btn_connect_id[i]);
            mPlayerViewList[i] = (TXCloudVideoView)findViewById(video_view_id[i]);
            mCloseList[i] =  (RelativeLayout) findViewById( close_id[i] );
            mAgeList[i] = (TextView)findViewById( age_id[i]);
            mNicknameList[i] =  (TextView)findViewById( nickname_id[i]);
            mPriceList[i] = (TextView)findViewById(price_id[i]);
            mLayoutPriceList[i] = (LinearLayout)findViewById(layout_price_id[i]);
            mPlayStatusList[i] =  (AVLoadingIndicatorView) findViewById(play_status_id[i]);
            layout_viewList[i] = (RelativeLayout)findViewById(layout_view_id[i]);
            mPlayVoiceList[i] = (RelativeLayout)findViewById(play_voice_id[i]);
            img_play_voice_statusList[i] = (ImageView)findViewById( img_play_voice_id[i] ) ;

        }

        for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){
            // Every slot starts visible with its info hidden and the loading indicator spinning,
            // until a user is assigned and the stream renders.
            layout_viewList[i].setVisibility(View.VISIBLE);
            hideUserInfoLayout(i);
            showProgressTips(i);
        }


        img_head_icon = (CircleImageView) findViewById(R.id.img_head_icon);
        // Shows the signed-in user's own head photo.
        LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(),img_head_icon);

        initMaskViewGuide();
    }


    void setPlayVoiceImage( int index ){
        if ( mVoiceAnimationList == null ){
            return ;
        }
        try {
            // The voice icon's background must be an AnimationDrawable; frame 1 is used as the
            // idle frame, the same one message 5 restores.
            mVoiceAnimationList[index] = (AnimationDrawable)img_play_voice_statusList[index].getBackground();
            mVoiceAnimationList[index].selectDrawable(1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    void startPlayVoiceAnim(int index) {
        // Sent through myHandler so the animation starts on the main thread, whatever thread the
        // caller is on.
        Message msg = new Message();
        msg.what = 4;
        Bundle data = new Bundle();
        data.putInt("index",index);
        msg.setData(data);
        myHandler.sendMessage(msg);
    }
    void stopPlayVoiceAnim(int index) {
        // Message 5 stops the slot's animation and restores frame 1, also on the main thread.
        Message msg = new Message();
        msg.what = 5;
        Bundle data = new Bundle();
        data.putInt("index",index);
        msg.setData(data);
        myHandler.sendMessage(msg);
    }

    void showUserInfoLayout(int index){
        // Shows the text fields only; the connect button, price layout and video view stay as they
        // were.
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void  hideUserInfoLayout(int index){
        // Hides every info view plus the video view, leaving the loading indicator as the slot's
        // only visible content.
        try {
            mCloseList[index].setVisibility(View.GONE);
            mAgeList[index].setVisibility(View.GONE);
            mConnectList[index].setVisibility(View.GONE);
            mNicknameList[index].setVisibility(View.GONE);
            mPriceList[index].setVisibility(View.GONE);
            mLayoutPriceList[index].setVisibility(View.GONE);
            mPlayerViewList[index].setVisibility(View.GONE);
            mPlayVoiceList[index].setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    void showUserInfo(int index, LiveTakeTwoEntity liveTakeTwoEntity){
        // Reveals the slot's info and writes age, nickname and price. The voice button appears
        // only when the user has a memosound URL.
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mLayoutPriceList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mConnectList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);

            if ( !StringUtil.isEmpty(liveTakeTwoEntity.getMemosound()))
            mPlayVoiceList[index].setVisibility(View.VISIBLE);
            else {
                mPlayVoiceList[index].setVisibility(View.GONE);
            }

            mAgeList[index].setText( liveTakeTwoEntity.getAge() );
            mNicknameList[index].setText( liveTakeTwoEntity.getNickname());
            mPriceList[index].setText( liveTakeTwoEntity.getPrice());
            // Caches the slot's voice animation and sets its idle frame.
            setPlayVoiceImage(index);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    void showPlayView(int index ){
        try
        {
            // Called when the stream reports event 2003, so the video appears only once playback
            // is under way.
            mPlayerViewList[index].setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void hidePlayView(int index ){
        try
        {
            mPlayerViewList[index].setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG,"hidePlayView index = "+e.toString());
        }
    }

    void showProgressTips(int index){
        try {
            // Both visibility and the indicator's own show are set, since the indicator has its
            // own hidden state.
            mPlayStatusList[index].setVisibility(View.VISIBLE);
            mPlayStatusList[index].show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void hideProgressTips(int index){
        try {
            mPlayStatusList[index].setVisibility(View.GONE);
            mPlayStatusList[index].hide();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void updateCurrentLiveList( int index ){
        try {
            /**
             * 将liveTakeTowEntitiesList[0]原位替换到currentLiveTakeTowEntitiesList[index]位置
             */
            if ( liveTakeTwoEntitiesList.size() > 0 ){
                // Copies the queue head's fields into the slot's existing entity rather than
                // inserting a new object, so list positions and slot indexes stay aligned. It then
                // marks the slot valid and removes every queued entry with that userid. With an
                // empty queue nothing changes.
                LiveTakeTwoEntity liveTakeTwoEntity = liveTakeTwoEntitiesList.get(0);
                currentLiveTakeTwoEntitiesList.get(index).setUserid( liveTakeTwoEntity.getUserid() );
                currentLiveTakeTwoEntitiesList.get(index).setPush_url( liveTakeTwoEntity.getPush_url() );
                currentLiveTakeTwoEntitiesList.get(index).setPrice( liveTakeTwoEntity.getPrice() );
                currentLiveTakeTwoEntitiesList.get(index).setNickname( liveTakeTwoEntity.getNickname() );
                currentLiveTakeTwoEntitiesList.get(index).setHeadpho( liveTakeTwoEntity.getHeadpho() );
                currentLiveTakeTwoEntitiesList.get(index).setAge( liveTakeTwoEntity.getAge() );
                currentLiveTakeTwoEntitiesList.get(index).setMemosound(liveTakeTwoEntity.getMemosound());
                currentLiveTakeTwoEntitiesList.get(index).setUrlValid( true );
                currentLiveTakeTwoEntitiesList.get(index).setRoom_id( liveTakeTwoEntity.getRoom_id() );
                // Removes by userid, so duplicates of the promoted user further down the queue go
                // too.
                deleteEntitiesList( liveTakeTwoEntity.getUserid());

                for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ; i ++){
                    Log.i(TAG,"currentLiveTakeTwoEntitiesList add "+currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }

                for ( int i = 0 ; i < liveTakeTwoEntitiesList.size() ; i ++){
                    Log.i(TAG,"liveTakeTwoEntitiesList remove "+liveTakeTwoEntitiesList.get(i).getUserid());
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void deleteEntitiesList( String userid){
        try {
            // Iterator.remove avoids the ConcurrentModificationException a list remove inside a
            // for-each would cause. Every matching entry is removed, not only the first.
            Iterator<LiveTakeTwoEntity> iter = liveTakeTwoEntitiesList.iterator();

            while(iter.hasNext()){
                LiveTakeTwoEntity liveTakeTwoEntity = iter.next();
                if(liveTakeTwoEntity.getUserid().equals(userid)){
                    iter.remove();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void deleteCurrentList( String userid){
        try {
            // Same removal as deleteEntitiesList, applied to the slot list. Removing a slot entry
            // shifts any later slot down one index.
            Iterator<LiveTakeTwoEntity> iter = currentLiveTakeTwoEntitiesList.iterator();

            while(iter.hasNext()){
                LiveTakeTwoEntity liveTakeTwoEntity = iter.next();
                if(liveTakeTwoEntity.getUserid().equals(userid)){
                    iter.remove();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void setClickEvent(){
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button fetches the list with type 0 and an empty id.
                getLiveUserList(0,"");
            }
        });
        for ( int i = 0 ; i < MAX_PLAY_SIZE ;i ++){
            // Tags carry the slot index that the listeners below read back.
            mCloseList[i].setTag(i);
            mConnectList[i].setTag(i);
            mPlayerViewList[i].setTag(i);
            mPlayVoiceList[i].setTag(i);
            mCloseList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG,"mCloseList index = "+v.getTag());
                    try {
                        // Skips the current user: stops any intro and the stream, resets the slot
                        // UI, promotes the queue head into this slot and plays it. If the queue is
                        // empty the slot keeps its user and startPlay plays that user again.
                        int index = (int) v.getTag();
                        PlayMedia.stop();
                        liveTakeTwoStreamPlayUtilsList[index].stopPlay();

                        hidePlayView(index);
                        showProgressTips(index);
                        hideUserInfoLayout(index);

                        updateCurrentLiveList( index);
                        startPlay(index);
                        stopPlayVoiceAnim(index);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mConnectList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG,"mPlayerViewList index = "+v.getTag());
                    try {
                        int index = (int) v.getTag();
                        // Recorded before the dialog opens, because the dialog's submit action and
                        // the busy dialog both read this field rather than the slot.
                        currentClickUserId = currentLiveTakeTwoEntitiesList.get(index).getUserid();
                        if ( !TextUtils.isEmpty( currentLiveTakeTwoEntitiesList.get(index).getUserid()))
                        showDialTipsDialog(currentLiveTakeTwoEntitiesList.get(index).getNickname(),
                                currentLiveTakeTwoEntitiesList.get(index).getPrice(),
                                currentLiveTakeTwoEntitiesList.get(index).getHeadpho() );
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            /**
             * 点击播放声音
             */
            mPlayVoiceList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int index = (int) v.getTag();
                        // Voice intro URL of the user now in this slot.
                        String url = currentLiveTakeTwoEntitiesList.get(index).getMemosound();
                        Log.i(TAG,"mPlayVoiceList voice url = "+url);
                        if ( StringUtil.isEmpty(url) ){
                            ToastUtil.showShortToastCenter("对方未上传语音签名");
                        }else {
                            // With zero volume a toast is shown and nothing plays.
                            if ( PlayMedia.getCurrentVolume(m_am)<= 0 ){
                                ToastUtil.showShortToastCenterWithBigImg("请调大音量后播放",R.drawable.toast_volume_icon);
                                return ;
                            }
                            // Only one intro plays at a time: the previous one stops, and all slot
                            // animations reset before this slot's starts.
                            PlayMedia.stop();

                            for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++ ){
                                stopPlayVoiceAnim(i);
                            }
                            startPlayVoiceAnim(index);
                            startPlayVoice( url ,index );
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }





    void startPlayVoice(String voice_url, int index ){
        try {
            // playUrl runs on a new thread. Completion and error callbacks only post message 5, so
            // they work whichever thread they arrive on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PlayMedia.playUrl( voice_url , index,new PlayMediaUrlCallback() {
                        @Override
                        public void compelte(int  index) {
                            Log.i(TAG,"play compelte index = "+ index);
                            stopPlayVoiceAnim(index);
                        }
                        @Override
                        public void error(int index) {
                            Log.i(TAG,"play error"+index);
                            stopPlayVoiceAnim(index);
                        }
                    });
                }
            }).start();

        }catch (Exception e){
            e.printStackTrace();
            // If the thread cannot be started, playback stops and every slot's animation is reset.
            PlayMedia.stop();
            for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++ ){
                stopPlayVoiceAnim(i);
            }
        }
    }

    void showUserInvalidDialog(String title,String message){
        new CustomDialog(getActivity(), R.style.CustomDialog, message, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm follows the user recorded by the last connect tap. Both buttons dismiss
                // the dialog.
                if (confirm) {
                    dialog.dismiss();
                    followFriend(currentClickUserId);
                } else {
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21")
                .setPositiveButton("关注").setNegativeButton("取消").setTitle(title)
                .show();
    }

    void  makeCall(String userid , String nickname,String headnpho){
        // Starts an outgoing call to the user in the live-mode scenario, passing nickname and head
        // photo for the call screen.
        CallSignal.callAudioOrVideo(getContext(), 1000, userid, AppConstants.Call_SCENARIO_LIVEMODE, "", nickname, headnpho);
    }


    void followFriend(String userid){
        // A null id makes no request.
        if (userid == null) {
            return;
        }
        new FriendshipService().followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // 1.更新数据库
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"Y");
                // The local user record is marked as followed before the success toast.
                ToastUtil.showShortToastCenter("关注成功");
                Log.i(TAG, "followFriend onSuccess");
            }
            @Override
            public void onFail(int errorCode,String msg) {
                Log.i(TAG, "followFriend error");
                // Error code -1 shows a network failure toast; any other code shows the server's
                // message.
                if(errorCode == -1){
                    ToastUtil.showShortToastCenter("网络连接失败");
                }else{
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * 免费视频聊时长提示
     */
    void showForfreeTipsDialog( ){
        // The free-minutes value comes from the static bean when present, otherwise from
        // LiveFloatWindowsSwitchUtils. The dialog shows only when the value is above zero and the
        // stored flag is still false.
        try {

            if(getSysParamBean==null){
                freePrice = LiveFloatWindowsSwitchUtils.getInstance().getFreeMinute();
            }else {
                freePrice=getSysParamBean.config.free_video_chat;
            }
            if ( Integer.parseInt( freePrice)   > 0 ){

                Boolean isShowTips = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_IS_SHOW_FREE_TIPS);
                if ( isShowTips == false ){
                    String content = freePrice+"分钟免费视频聊时长";
                    // The flag is stored before the dialog shows, so even a dismissed dialog is
                    // not shown again.
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_IS_SHOW_FREE_TIPS, true);

                    CustomDialogEx forfreeTipsDialog = new CustomDialogEx(getActivity(), R.style.CustomNewDialog, new CustomDialogEx.OnCloseListener() {
                        @Override
                        public void onClick( Dialog dialog ) {
                            if(dialog!=null) {
                                dialog.dismiss();
                            }
                            // Closing the dialog fetches the user list with type 0.
                            getLiveUserList(0,"");
                        }
                    });
                    forfreeTipsDialog.setText(content).show();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, such as a non-numeric freePrice, still fetches the list so the screen
            // is not left empty.
            getLiveUserList(0,"");
        }
    }

    void showDialTipsDialog(String nickname , String price,String headpho){

        CustomNewDialog customDialog;
        // Shows the user's nickname, price and photo. Submit calls the user saved in
        // currentClickUserId; cancel only dismisses.
        customDialog = new CustomNewDialog(getActivity(), R.style.CustomNewDialog, nickname,price,headpho,new CustomNewDialog.OnDialogClickListener() {

            @Override
            public void onSubmitClick(Dialog dialog) {
                if(dialog!=null) {
                    dialog.dismiss();
                }
                makeCall(currentClickUserId,nickname,headpho);

            }

            @Override
            public void onCancelClick(Dialog dialog) {
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });
        customDialog.setUserId(nickname);

        customDialog.show();

    }

    void stopPlay(int index){
        // Resets the slot to its loading state and stops its stream. The slot's list entry is not
        // changed; callers mark it invalid when needed.
        hideUserInfoLayout(index);
        showProgressTips(index);
        liveTakeTwoStreamPlayUtilsList[index].stopPlay();
    }
    void startPlay(int index){

          try {
            // Hidden tabs never start streams; setUserVisibleHint and onResume call startAllPlay
            // once visible again.
            if ( isVisiable == false){
                return ;
            }
            showProgressTips(index);
            hidePlayView(index);
            LiveTakeTwoEntity liveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(  index );
            // An invalid entry leaves the slot showing only the loading indicator.
            if (  liveTakeTwoEntity.getUrlValid() ) {

            }else {
                Log.i(TAG," startPlay invalid url return");
                return;
            }
            showUserInfo(index, liveTakeTwoEntity);

            Log.i(TAG, "------startPlay----|"+liveTakeTwoEntity.getUserid() );
            // The wrapper passes back the slot index and the entity it was started with. Callbacks
            // use those values rather than the current list, whose slot may have changed since.
            boolean result = liveTakeTwoStreamPlayUtilsList[index].startPlay( liveTakeTwoEntity.getPush_url(),  index,liveTakeTwoEntity, new PlayCallback() {
                @Override
                public void  playEvent(int event, Bundle param ,int playIndex,LiveTakeTwoEntity copy_liveTakeTwoEntity ) {
                    Log.i(TAG, "event = " + event+" playIndex = "+playIndex+" desrc = "+param.getString("EVT_MSG") );
                      // Event 2003 swaps the loading indicator for the video view.
                      if ( event == 2003){
                          showPlayView( playIndex ) ;
                          hideProgressTips( playIndex );
                      }else if (event == -2301 || event == -2303
                              || event == 3005 || event == 2103 ){ // -2301 链接断开
                              Log.i(TAG,"erro restart play new url");

                          // 控制断流
                          try {
                              Log.i(TAG," room_id "+ copy_liveTakeTwoEntity.room_id+" user_id "+copy_liveTakeTwoEntity.userid);
                              // Reports the failed stream's room and user to the server before the
                              // slot is cleared. The result is only logged.
                              LiveHttpApi.getInstance().liveTakeTwoPullStreamStatus(copy_liveTakeTwoEntity.room_id ,copy_liveTakeTwoEntity.userid,new ReqCallback<String>() {
                                  @Override
                                  public void onSuccess(String data) {
                                      Log.i(TAG,"liveTakeTwoPullStreamStatus onSuccess  data :"+data);
                                  }

                                  @Override
                                  public void onFail(int errorCode, String msg) {
                                      Log.i(TAG,"liveTakeTwoPullStreamStatus onFail message :"+msg);
                                  }
                              });
                          }catch (Exception e){
                               e.printStackTrace();
                          }


                          // Stopping and marking the slot invalid leaves it for the timer to
                          // refill from the queue.
                          stopPlay( playIndex);
                          updateCurrentItemStatus( playIndex);
                      }

                }
            });

            if ( result  == false  ){
                // A false return from the wrapper is treated like a stream error.
                stopPlay( index );
                updateCurrentItemStatus(index);
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG,"startPlay Exception ="+e.toString());
            // Also covers an index beyond the list size. updateCurrentItemStatus catches its own
            // exception in that case.
            stopPlay(index);
            updateCurrentItemStatus(index);
        }
    }

    // 删除重复UserId ,必须 currentLiveTakeTowEntitiesList 与 liveTakeTwoEntitiesList都进行删除
    void deleteRepeatData(){
        // Example: slots hold users A and A, so the second A is dropped and slots become [A].
        // Every occurrence of the users still in slots is then removed from the queue.
        try {
            if ( currentLiveTakeTwoEntitiesList.size()  == 2 ){
                if ( currentLiveTakeTwoEntitiesList.get(0).getUserid().equals( currentLiveTakeTwoEntitiesList.get(1).getUserid() )){
                    currentLiveTakeTwoEntitiesList.remove(1);
                }
            }

            for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ; i ++ ){
                deleteEntitiesList( currentLiveTakeTwoEntitiesList.get( i ).getUserid() );
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void addCurrentPlayList(){
        try {
            /**
             * 1. 如果没有播放 直接直接播放
             * 2. 存在播放
             * 3. 未播放的直接填充
             */
            if ( currentLiveTakeTwoEntitiesList.size() == 0 ){
                // Example: queue of 5, slots empty, so the first 2 are copied, removed from the
                // queue and played. A queue of 1 fills only slot 0.
                if ( liveTakeTwoEntitiesList.size() >= 2 ){
                    for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                }else {
                    for ( int i = 0 ; i < liveTakeTwoEntitiesList.size() ;i ++){
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                }

                for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ; i ++ ){
                    deleteEntitiesList( currentLiveTakeTwoEntitiesList.get( i ).getUserid() );
                    // Removal happens before playback starts, so slot users never remain in the
                    // queue.
                    startPlay( i);
                }
            }else { // 更新状态,也是必需的，因为有一将两个同时接入
                for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ; i ++){
                    // Invalid slots are refilled in place from the queue head and replayed. With
                    // an empty queue they stay invalid and startPlay returns early.
                    if ( currentLiveTakeTwoEntitiesList.get(i).getUrlValid() == false ){
                        Log.i(TAG,"find invalid url "  );
                        updateCurrentLiveList( i );
                        startPlay( i );
                    }
                }


                // lastIndex is the highest slot the loop may fill. Example: slots hold 1 and the
                // queue 3, so i runs 1..1 and the queue head goes into slot 1. With an empty queue
                // lastIndex is 0 and nothing is added.
                int lastIndex = 1 ;
                if ( liveTakeTwoEntitiesList.size() < 1){
                    lastIndex = 0 ;
                }
                // 暂时写死固定只有两个
                int curSize = currentLiveTakeTwoEntitiesList.size();
                for ( int i =curSize ; i <= (lastIndex) ; i ++){
                    currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0) );
                    startPlay( i  );
                    deleteEntitiesList(liveTakeTwoEntitiesList.get(0).getUserid());
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 0 一进入主页获取   1 摇一摇获取
    void getLiveUserList( int type,String currentUserId ){
        // type 0 is a plain refresh; type 1 comes from a shake and clears the slots before
        // refilling. currentUserId is sent as is; the timer passes a count there.
        Log.i(TAG,"start getLiveUserList");
        LiveHttpApi.getInstance().liveTakeTwoGetUserList(currentUserId,new ReqCallback<String>(){
            @Override
            public void onSuccess(String data) {
                Log.i(TAG,"data = "+data);
                // Default empty-state text, replaced later if the server returns error -99 or -98.
                txt_notice_tips.setText("暂无匹配对象，到其它地方看看~");
                try {
                    LiveTakeTwoUserListJson liveTakeTwoUserListJson = GsonUtil.parseJsonWithGson(data,  LiveTakeTwoUserListJson.class);
                    if ( liveTakeTwoUserListJson  == null ){
                        return ;
                    }

                    // Only a non-empty result switches from the start button and empty view to the
                    // grid.
                    if (liveTakeTwoUserListJson.getData().size() > 0 ){
                        btn_start.setVisibility(View.GONE);
                        layout_grid.setVisibility(View.VISIBLE);
                        layout_no_user.setVisibility(View.GONE);
                        for ( int i = 0 ; i <  liveTakeTwoUserListJson.getData().size() ; i ++ ){
                            LiveTakeTwoEntity liveTakeTwoEntity = new LiveTakeTwoEntity();
                            liveTakeTwoEntity.setAge( liveTakeTwoUserListJson.getData().get(i).getAge());
                            liveTakeTwoEntity.setHeadpho( liveTakeTwoUserListJson.getData().get(i).getHeadpho());
                            liveTakeTwoEntity.setNickname( liveTakeTwoUserListJson.getData().get(i).getNickname());
                            liveTakeTwoEntity.setPrice( liveTakeTwoUserListJson.getData().get(i).getPrice());
                            liveTakeTwoEntity.setMemosound( liveTakeTwoUserListJson.getData().get(i).getMemosound());
                            // New entries start valid until a stream fails.
                            liveTakeTwoEntity.setUrlValid( true ); // 刚拿到值给个优良标记
                            liveTakeTwoEntity.setRoom_id( liveTakeTwoUserListJson.getData().get(i).getRoom_id() );
                            String url = liveTakeTwoUserListJson.getData().get(i).getPush_url();
                            // push_url arrives base64-encoded and is stored decoded for the
                            // player.
                            String result_url = new String(  EncodeUtil.base64Decode(url));
                            Log.i(TAG,"getLiveUserList url =   "+result_url);
                            liveTakeTwoEntity.setPush_url(result_url);
                            liveTakeTwoEntity.setUserid( liveTakeTwoUserListJson.getData().get(i).getUserid());
                            // New users are appended, so the queue keeps its old order ahead of
                            // them.
                            liveTakeTwoEntitiesList.add(liveTakeTwoEntity);
                        }

                        // Users already playing in a valid slot are removed from the appended
                        // data, so they are not queued twice.
                        for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ;i ++){
                            if ( currentLiveTakeTwoEntitiesList.get(i).getUrlValid() == true ){
                                deleteEntitiesList( currentLiveTakeTwoEntitiesList.get(i).getUserid() );
                            }
                        }

                        // A shake result replaces the current slots entirely. The match ring plays
                        // only while this tab is visible.
                        if ( type == 1 ){
                            if ( currentLiveTakeTwoEntitiesList != null ){
                                currentLiveTakeTwoEntitiesList.clear();
                            }

                            if (isVisiable)
                                playShakeMatchRing(); // 只有界面为当前fragment界面才播放匹配 ring
                        }

                        // Fills empty or invalid slots from the queue and starts them.
                        addCurrentPlayList();
                    }

                    // getInvalidCount counts valid slots. With one valid slot, a slot whose
                    // loading indicator is showing is made invisible; with two, both are shown.
                    if ( getInvalidCount() == 1 || getInvalidCount() == 2){
                        try{
                            if ( getInvalidCount() == 0 ){
                                for ( int i = getInvalidCount() ; i < MAX_PLAY_SIZE ; i ++){
                                    layout_viewList[i].setVisibility(View.INVISIBLE);
                                }
                            }else if ( getInvalidCount() == 1){
                                for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){

                                    if ( mPlayStatusList[i].getVisibility() == View.VISIBLE ){
                                        layout_viewList[i].setVisibility(View.INVISIBLE);
                                    }else {
                                        layout_viewList[i].setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                for ( int i = 0 ; i < MAX_PLAY_SIZE ; i ++){
                                    layout_viewList[i].setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    Log.i("TAG"," current "+currentLiveTakeTwoEntitiesList.size()+" List "+liveTakeTwoEntitiesList.size()+" Count "+getInvalidCount());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode,String msg) {
                Log.i(TAG,"getLiveUserList error type = "+type+msg+"-"+errorCode);
                // A failed shake fetch still plays the match ring while visible, so the shake gets
                // an audible answer.
                if ( type == 1 ) {
                    // 若所在自身fragment为当前fragment 才播放
                    if (isVisiable){
                        playShakeMatchRing();
                    }
                }
                // Codes -99 and -98 put the server message in the empty-state text. Code -1 opens
                // the account dialog and stops playback and the timer.
                if ( errorCode == -99 || errorCode == -98 ){
                    // 提示无匹配对象
                    txt_notice_tips .setText( msg );
                }else if ( errorCode == -1){
                    accountDisbleDialog(msg);
                    stopAllPlay();
                    stopMyTimer();
                }
            }
        });
    }

    /* 账号封禁弹框 */
    void accountDisbleDialog(String json) {
        try {
            // Text that JsonUtils rejects as JSON is shown directly in the tips view; otherwise it
            // is parsed into EmbargoInfo for a dialog.
            if ( JsonUtils.isBadJson(json)   ){
                txt_notice_tips .setText( json );
            }else {
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(json);
                final EmbargoInfo embargoInfo = new Gson().fromJson(el, EmbargoInfo.class);
                if (this.getContext() != null) {
                    final android.support.v7.app.AlertDialog.Builder normalDialog = new android.support.v7.app.AlertDialog.Builder(this.getContext());
                    normalDialog.setMessage(embargoInfo.message);

                    normalDialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The contact button opens gotourl only when this messaging app
                            // package is installed, then posts CloseHomeEvent. Otherwise it shows
                            // a toast and re-shows the non-cancelable dialog, so it stays up.
                            if (AppUtil.isInstallApp(getContext(), "com.tencent.mobileqq")) {
                                PaseJsonData.parseWebViewTag(embargoInfo.gotourl,getContext());
                                EventBus.getDefault().post(new CloseHomeEvent(true));
                            }else{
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

    void refresh_current_take_two_list( String event_userid ){
        String user_id = "";
        try {
            // Reads userid from the event JSON; a missing key leaves it empty and nothing changes.
            JSONObject jsonObject = new JSONObject(event_userid);
            if ( jsonObject.has("userid")){
                user_id = jsonObject.getString("userid");
            }

            if ( !StringUtil.isEmpty(user_id)){
                int index = -1 ;
                for (int i = 0 ; i < liveTakeTwoEntitiesList.size() ;i ++){
                    // deleteEntitiesList already removes every match on the first pass; later
                    // passes find nothing.
                    deleteEntitiesList( user_id );
                }
                // Finds the first slot holding that user; -1 means the user is only queued or
                // absent.
                for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ;i ++){
                    if ( currentLiveTakeTwoEntitiesList.get(i).getUserid().equals(user_id)){
                        index = i;
                        Log.i(TAG,"find will del index = "+index);
                        break;
                    }
                }

                if ( index != -1){ // 将自身该位置数据删除 加入眼一位列表
                    /**
                     * 1. 如果在播放，就停止播放
                     * 2. 新来的填装进去播放
                     */
                    stopPlay( index );
                    // The slot is stopped and marked invalid before any replacement, so a failed
                    // refill still leaves it for the timer.
                    updateCurrentItemStatus( index);

                    if ( liveTakeTwoEntitiesList.size() > 0 ){
                        // Refills in place from the queue head and marks the slot valid again;
                        // playback starts only while visible.
                        updateCurrentLiveList( index);
                        if ( isVisiable){
                            startPlay( index);
                        }
                    }else { // liveTakeTwoEntitiesList 数据为空情况
                        updateCurrentItemStatus( index);
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 将之前进行更新
    void updateCurrentItemStatus( int index){
        // Each setter writes the entry's own value back, so the only net change is urlValid set to
        // false. That makes the timer and addCurrentPlayList refill this slot.
        try {
            LiveTakeTwoEntity liveTakeTowEntity = currentLiveTakeTwoEntitiesList.get(index);
            currentLiveTakeTwoEntitiesList.get(index).setUserid( liveTakeTowEntity.getUserid() );
            currentLiveTakeTwoEntitiesList.get(index).setPush_url( liveTakeTowEntity.getPush_url() );
            currentLiveTakeTwoEntitiesList.get(index).setPrice( liveTakeTowEntity.getPrice() );
            currentLiveTakeTwoEntitiesList.get(index).setNickname( liveTakeTowEntity.getNickname() );
            currentLiveTakeTwoEntitiesList.get(index).setHeadpho( liveTakeTowEntity.getHeadpho() );
            currentLiveTakeTwoEntitiesList.get(index).setAge( liveTakeTowEntity.getAge() );
            currentLiveTakeTwoEntitiesList.get(index).setMemosound(liveTakeTowEntity.getMemosound());
            currentLiveTakeTwoEntitiesList.get(index).setUrlValid( false);
            currentLiveTakeTwoEntitiesList.get(index).setRoom_id( liveTakeTowEntity.getRoom_id());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    int getInvalidCount(){
        // Counts slot entries whose urlValid is true, despite the name. Example: [valid, invalid]
        // returns 1.
        int count = 0 ;
        try {
            for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ;i ++){
                if ( currentLiveTakeTwoEntitiesList.get(i).getUrlValid() == true ){
                    count ++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return count;
    }

    public void startMyTimer() {
        // Cancelling first keeps a single timer even when the tab becomes visible twice in a row.
        stopMyTimer();
        myTimer = new Timer();
        // The Timer fires first after 100 ms and then every
        // LIVE_AUDICE_GET_USER_TIME_INTERVAL. Each tick is posted to myHandler, so both lists
        // are read and rewritten on the main thread. Message 6 plays a slot, message 1 toggles
        // the empty view and message 0 fetches more users.
        myTimer.schedule(new TimerTask() {

            @Override

            public void run() {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Each tick first replaces invalid slots from the queue head. The actual start
                // goes through message 6, so it runs after this tick finishes.
                Log.i(TAG,"currentLiveTakeTwoEntitiesList size = "+currentLiveTakeTwoEntitiesList.size()+" getInvalidCount = "+getInvalidCount());
                for ( int i = 0 ; i < currentLiveTakeTwoEntitiesList.size() ; i ++ ){
                    if ( currentLiveTakeTwoEntitiesList.get(i).getUrlValid() == false ) {
                        Log.i(TAG,"find invalid url " );
                        // An invalid slot with an empty queue stays invalid until a fetch adds
                        // users.
                        if ( liveTakeTwoEntitiesList.size() > 0 ){
                            // This refills an invalid slot in place from the queue head.
                            // Playback itself is started through message 6.
                            updateCurrentLiveList( i );
                            // 在这个地方播放
                            Message msg = new Message();
                            msg.what = 6;
                            Bundle data = new Bundle();
                            data.putInt("index",i);
                            msg.setData(data);
                            myHandler.sendMessage(msg);
                        }
                    }
                }


                // No slots or no valid slot bumps no_data_count and sends message 1 to flip
                // between the grid and the empty view.
                if ( currentLiveTakeTwoEntitiesList.size() == 0 || getInvalidCount() == 0){
                    no_data_count ++;
                    myHandler.sendEmptyMessage(1);
                }
                // 确保currentLiveTakoWEntitiesList 长度为2
                if ( currentLiveTakeTwoEntitiesList.size() < 2 || liveTakeTwoEntitiesList.size() < 2){
                    // A fetch runs whenever slots or queue hold fewer than 2, unless a shake is in
                    // progress.
                    Log.i(TAG,"startMyTimer get  getLiveUserList shakeing = "+shakeing);
                    if ( shakeing ){

                    }else {
                        // Adds 2 or 1 for each list holding 0 or 1 entries, then doubles unless
                        // the sum is 4. Examples: slots 0, queue 0 gives 4; slots 1, queue 0 gives
                        // 3, doubled to 6; slots 2, queue 1 gives 1, doubled to 2.
                        int itemIndex = 0 ;
                        if ( currentLiveTakeTwoEntitiesList.size() == 0 ){
                            itemIndex = 2;
                        }else if ( currentLiveTakeTwoEntitiesList.size() == 1 ){
                            itemIndex = 1;
                        }

                        if ( liveTakeTwoEntitiesList.size() == 0 ){
                            itemIndex = itemIndex + 2 ;
                        }else if ( liveTakeTwoEntitiesList.size() == 1 ){
                            itemIndex = itemIndex + 1 ;
                        }

                        if ( itemIndex == 4 ) {// 两个列表都为空的时候

                        }else {
                            itemIndex = itemIndex + itemIndex;
                        }

                        // 获取固定数量值 实现抢用户
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle data = new Bundle();
                        data.putInt("index",itemIndex);
                        msg.setData(data);
                        // Message 0 calls getLiveUserList with type 0 and this number as text.
                        myHandler.sendMessage(msg);

                    }
                }


                    }
                });
            }
        }, 100,
                LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL);

    }
    public void stopMyTimer()
    {
        try {
            // Safe to call repeatedly; it only acts when a timer exists.
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
                remain_time = LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void  showPrivateHeadIcon(String url, ImageView img_head_icon) {
        try {
            // Loads with a default placeholder at high priority, skips the memory cache and caches
            // the transformed result on disk.
            Glide.with(img_head_icon.getContext())
                    .load(url).placeholder(R.drawable.head_default).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(img_head_icon);
        } catch (Exception e) { //捕获异常处理
            e.printStackTrace();
        }
    }
    /**
     * Bound to the main looper, so every message below, including those sent from the timer thread
     * and the voice thread, runs on the UI thread.
     */
    Handler myHandler = new Handler( MiChatApplication.getContext().getMainLooper())
    {
        @Override

        public void handleMessage (Message msg)   //handleMessage到主线程中执行
        {
            Bundle data = msg.getData();

            // Messages sent with sendEmptyMessage carry no bundle, so index reads as 0.
            int index = data.getInt("index");

            switch (msg.what)
            {
                case 0:
                    // Fetch triggered by the timer, passing its computed number as text.
                    getLiveUserList(0,String.valueOf(index));
                    break;
                case 1:
                    // Odd counts show the grid and even counts show the empty view. Example: first
                    // empty tick (1) shows the grid, the second (2) shows the empty view.
                    if ( no_data_count % 2 == 0 ){
                        layout_grid.setVisibility(View.GONE);
                        layout_no_user.setVisibility(View.VISIBLE);
                    }else {
                        layout_grid.setVisibility(View.VISIBLE);
                        layout_no_user.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Fetch after the shake window ends; type 1 clears slots and plays the match
                    // ring.
                    getLiveUserList(1,"" );
                    break;
                case 3:
                    try {
                        // Removes the video view only for slot 0.
                        if ( index < 1 ){
                            mPlayerViewList[index].removeVideoView();
                        }
                        Log.i(TAG,"handler index ="+index);
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i(TAG,"HANDER 3 EXCEPTON = "+e.toString());
                    }
                    break;
                case 4:
                    try {
                        if ( mVoiceAnimationList != null ){
                            // Starts the voice animation of the slot cached by setPlayVoiceImage.
                            mVoiceAnimationList[index].start();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i(TAG,"HANDER 4 EXCEPTON = "+e.toString());
                    }
                    break;
                case 5:
                    try {
                        if ( mVoiceAnimationList != null ){
                            // Stops the animation and returns to idle frame 1, matching
                            // setPlayVoiceImage.
                            mVoiceAnimationList[index].stop();
                            mVoiceAnimationList[index].selectDrawable(1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i(TAG,"HANDER 5 EXCEPTON = "+e.toString());
                    }
                    break;
                case 6:

                    // Plays a slot the timer refilled; startPlay still checks visibility and URL
                    // validity.
                    startPlay( index) ;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
