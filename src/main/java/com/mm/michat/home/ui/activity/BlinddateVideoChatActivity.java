/*
 * Shows up to two live video streams of recommended users in a two-slot grid. The viewer can skip
 * a slot, preview a user's voice memo, follow or call a user, and on one package variant refill
 * the grid by shaking the phone. Users fetched by getLiveUserList go into a waiting pool,
 * liveTakeTwoEntitiesList; addCurrentPlayList and updateCurrentLiveList move them into
 * currentLiveTakeTwoEntitiesList, whose position i drives the views and player wrapper at index i
 * of every parallel array. Playback failures, server events and skips mark a slot invalid, and a
 * repeating timer started in onResume refills invalid slots from the pool and asks for more users
 * when either list holds fewer than two. onPause stops the timer and streams and records the pause
 * time, which onResume uses to decide how much cached data to keep.
 */
package com.mm.michat.home.ui.activity;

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
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.utils.ToolsUtil;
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

    private final String TAG = this.getClass().getSimpleName();  //LOG打印
    /**
     * Number of grid slots, and the size of every per-slot array below. initUIView lists exactly
     * two view ids per array, so raising this also needs matching ids added there.
     */
    private final int MAX_PLAY_SIZE = 2;

    RoundButton btn_guide_start;
    RoundButton btn_start;//匹配按钮
    CircleImageView img_head_icon;
    ImageView iv_close;
    GridLayout layout_grid;//直播容器
    RelativeLayout layout_no_user;//无数据
    RelativeLayout layout_often;//通用布局
    LinearLayout layout_spec;//摇一摇个性定制布局
    ImageView img_shake_animal;
    TextView txt_notice_tips;
    //播放器相关控件对象
    TXLivePlayer[] mLivePlayerList = null;//直播对象
    TXCloudVideoView[] mPlayerViewList =null;//直播视频画面
    /**
     * One wrapper per slot, built in initConfig from the matching player and video view;
     * startPlay, stopPlay and destoryRes drive playback through these wrappers.
     */
    LiveTakeTwoStreamPlayUtils[] liveTakeTwoStreamPlayUtilsList = null; //对讲播放封装对象
    //用户信息相关控件对象
    RelativeLayout[] mCloseList = null;
    TextView[] mNicknameList = null;
    TextView[] mAgeList = null;
    LinearLayout[] mLayoutPriceList = null;
    TextView[] mPriceList = null;
    AVLoadingIndicatorView[] mPlayStatusList = null;//加载视频loading
    RelativeLayout[] layout_viewList = null;//播放view
    //播放音频相关
    RelativeLayout[] mPlayVoiceList = null;
    CircleImageView[] mImgHeadList = null;
    ImageView[] img_play_voice_statusList = null;

    /**
     * Background animations of the voice-status icons, cached by setPlayVoiceImage and started or
     * stopped through myHandler messages 4 and 5.
     */
    AnimationDrawable[] mVoiceAnimationList = null;
    public AudioManager m_am = null;


    /**
     * Waiting pool of users returned by the server but not yet shown. An entry leaves the pool
     * when it moves into a slot, and deleteEntitiesList removes every entry with a given user id,
     * so one removal also clears duplicates.
     */
    private List<LiveTakeTwoEntity> liveTakeTwoEntitiesList = new ArrayList<LiveTakeTwoEntity>();//存放从服务端获取的列表数据
    /**
     * Entries now assigned to grid slots, at most two, where position i matches view index i. An
     * entry whose urlValid is false marks a slot that waits to be refilled by the timer or by
     * addCurrentPlayList.
     */
    private List<LiveTakeTwoEntity> currentLiveTakeTwoEntitiesList = new ArrayList<LiveTakeTwoEntity>();//存放当前播放的列表数据
    /**
     * Set when a video is tapped; the call dialog and the follow button of the busy dialog both
     * read it, so both act on the last tapped user.
     */
    private String currentClickUserId = "";//当前点击dialog用户ID
    /**
     * Counts onResume calls; only the first one shows the free-minutes tip.
     */
    private int visiableCount = 0;
    /**
     * Free minutes kept as text; showForfreeTipsDialog fills it and parses it as an int.
     */
    String freePrice = "0";
    private Timer myTimer = null;
    int remain_time = LiveConstants.LIVE_BACKGROUND_TIME_OUT;
    /**
     * Incremented by each timer run that finds no playable slot. Handler message 1 picks the grid
     * or the empty layout by its parity, so the two alternate from run to run.
     */
    int no_data_count =0;
    ShakeListener mShakeListener = null;
    Vibrator mVibrator = null;
    /**
     * True during the shake cool-down; while it is set the timer skips its server request, so a
     * routine fetch does not run alongside the shake fetch.
     */
    boolean shakeing = false;
    /**
     * Time of the last onPause; clearCurrentPlayList measures the pause against it.
     */
    long lastPlayTime = 0;
    /**
     * True between onResume and onPause. startPlay returns at once while it is false, and the busy
     * dialog and the match sound check it too.
     */
    private boolean isVisiable = false;


    private int statusBar_Height = 0;

    //系统参数相关
    static SysParamBean getSysParamBean;
    /**
     * Filled from the cache in initView and replaced when the fresh server copy arrives.
     */
    SysParamBean sysParamBean = new SysParamBean();


    /**
     * Runs before the layout is set. It reads the platform status bar height by resource name and
     * falls back to 20 dp when the lookup yields nothing or zero.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Requests a translucent status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the resource does not exist, so the positive check
            // guards the dimension lookup.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }

            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20f);
            }
        } catch (Exception e1) {
            KLog.e(e1.getMessage());
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.blinddate_activity_live_take_two_audice;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Matched by the unregister in destoryRes, called from onDestroy; the four onEventBus
        // handlers receive events only between the two calls.
        EventBus.getDefault().register(this);
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_VIDEOCHAT);
        //系统配置
        sysParamBean = ToolsUtil.getSyspamCache();
        if(sysParamBean ==null)
            sysParamBean = new SysParamBean();

        SettingService setService = new SettingService();
        // Asks the server for fresh parameters; a non-null result replaces the bean, while a
        // failure leaves the cached or empty bean in place.
        setService.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                if(data != null){
                    sysParamBean = (data == null) ? new SysParamBean() : data;
                }

            }
            @Override
            public void onFail(int errNo, String message) {
            }
        });
        btn_start = (RoundButton) findViewById(R.id.btn_start);
        // The arrays must exist before initUIView fills them with views, and initConfig needs the
        // filled video views to build its players, so this order of steps matters.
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
        // The returned version text is not used.
        TXLiveBase.getSDKVersionStr();
        initUIView();
        setClickEvent();
        initConfig();

        // The voice click handler reads the current volume through this manager and refuses
        // playback at zero or below.
        m_am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Set before startPlay can run, because startPlay returns early while this flag is false.
        isVisiable = true;
        try {
            // Clears any cool-down left from before the pause so the timer may fetch again.
            shakeing = false;
            if (isUserShake()) {
                registerShake();
                startShakeAnimal(img_shake_animal);
                if (mVibrator == null)
                    mVibrator = (Vibrator) MiChatApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            visiableCount++;

            // Must run before startAllPlay: depending on how long the screen was paused, it keeps,
            // refills or empties the slot list that startAllPlay then plays.
            clearCurrentPlayList();

            startMyTimer();
            startAllPlay();
            // On the first resume only, the free-minutes tip is shown, and closing it starts the
            // first fetch.
            if (visiableCount == 1) {

                showForfreeTipsDialog();
            }
            // Stops any voice memo left playing and returns each slot's voice icon to its idle
            // frame.
            PlayMedia.stop();
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                stopPlayVoiceAnim(i);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
        try {
            // Recorded before stopping so the next onResume can measure how long the screen was
            // away.
            lastPlayTime = System.currentTimeMillis();
            // stopAllPlay also drops from the pool any user already held in a slot.
            stopAllPlay();

            stopMyTimer();
            if (isUserShake()) {
                unRegisterShake();
                stopShakeAnimal(img_shake_animal);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsUtil.getInstance().clearTopScene();
        // Releases both player wrappers and the EventBus registration; the timer was already
        // stopped in onPause.
        destoryRes();
    }

    /**
     * 接受开播、关播事件，更新UI
     * @param liveTakeTwoExitRoomEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoExitRoomEvent liveTakeTwoExitRoomEvent) {
        // The finishing or destroyed check runs only on API 18 and newer; below that the event is
        // handled without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) return;
        }
        if(liveTakeTwoExitRoomEvent ==null)
            return;
        // The event's json names a user whose slot is stopped and, when the pool allows, refilled.
        refresh_current_take_two_list(liveTakeTwoExitRoomEvent.json);
    }

    /**
     * 对方忙线时提示用户
     * @param liveTakeTwoCallBusy
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoCallBusy liveTakeTwoCallBusy) {
        Log.i(TAG,"onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) return;
        }
        if(liveTakeTwoCallBusy ==null)
            return;

        // The dialog appears only for endResult 5 while the screen is visible; its follow button
        // acts on currentClickUserId, the user whose video was last tapped.
        if(liveTakeTwoCallBusy.endResult ==5 && isVisiable) {
            showUserInvalidDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
        }

    }

    /**
     * 监听APP是否在后台运行
     * @param liveTakeTwoBackgroundEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent liveTakeTwoBackgroundEvent) {
        try {
            // A non-null event whose background flag is false stops the timer and both streams; a
            // null event only stops the timer; a true flag does nothing here.
            if(liveTakeTwoBackgroundEvent !=null){
                if(!liveTakeTwoBackgroundEvent.background) {//进入后台
                    Log.i(TAG, "is background");
                    stopMyTimer();
                    stopAllPlay();
                }
            }else{//回到前台
                Log.i(TAG, "foreground");

                stopMyTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     * @param audiceTakeTwoPlayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AudienceTakeTwoPlayEvent audiceTakeTwoPlayEvent) {
        Log.i(TAG,"onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) return;
        }
        if(audiceTakeTwoPlayEvent ==null)
            return;

        // Stops both slot streams. The first exception ends the loop, so a later slot is not tried
        // once an earlier one fails.
        for(int i=0;i<MAX_PLAY_SIZE;i++){
            try {
                liveTakeTwoStreamPlayUtilsList[i].stopPlay();
            } catch (Exception e) {
                break;
            }
        }


    }

    /**
     * 初始化控件
     */
    void initUIView(){
        iv_close = (ImageView) findViewById(R.id.iv_close);
        layout_often = (RelativeLayout)findViewById(R.id.layout_often);
        layout_spec = (LinearLayout)findViewById(R.id.layout_spec);
        img_shake_animal = (ImageView) findViewById(R.id.img_shake_animal);
        txt_notice_tips = (TextView) findViewById(R.id.txt_notice_tips);
        //先做摇一摇与其它的区分
        if(isUserShake()){
            layout_often.setVisibility(View.GONE);
            layout_spec.setVisibility(View.VISIBLE);
        }else{
            layout_often.setVisibility(View.VISIBLE);
            layout_spec.setVisibility(View.GONE);
        }

        layout_no_user = (RelativeLayout) findViewById(R.id.layout_no_user);
        layout_grid = (GridLayout) findViewById(R.id.layout_grid);
        //播放params
        Integer[] PlayerParams = {R.id.video_view1,R.id.video_view2};
        Integer[] PlayCloseParams = {R.id.close1,R.id.close2};
        Integer[] PlayAgeParams = {R.id.txt_age1,R.id.txt_age2};
        Integer[] PlayNicknameParams = {R.id.txt_nickname1,R.id.txt_nickname2};
        Integer[] PlayPriceParams = {R.id.txt_price1,R.id.txt_price2};
        Integer[] PlayLayoutPriceParams = {R.id.layout_price1,R.id.layout_price2};
        Integer[] PlayStatusParams = {R.id.av_loading1,R.id.av_loading2};
        Integer[] LayoutViewParams = {R.id.layout_view1,R.id.layout_view2};
        Integer[] PlayVoiceParams = {R.id.play_voice1,R.id.play_voice2};
        Integer[] ImgHeadParams = {R.id.img_head1,R.id.img_head2};
        Integer[] PlayVoiceStatusParams = {R.id.img_play_voice_status1,R.id.img_play_voice_status2};

        for(int i=0;i<MAX_PLAY_SIZE;i++){
            mPlayerViewList[i] = (TXCloudVideoView) findViewById(PlayerParams[i]);
            mCloseList[i] = (RelativeLayout) findViewById(PlayCloseParams[i]);
            mAgeList[i] = (TextView) findViewById(PlayAgeParams[i]);
            mNicknameList[i] = (TextView) findViewById(PlayNicknameParams[i]);
            mPriceList[i] = (TextView) findViewById(PlayPriceParams[i]);
            mLayoutPriceList[i] = (LinearLayout) findViewById(PlayLayoutPriceParams[i]);
            mPlayStatusList[i] = (AVLoadingIndicatorView) findViewById(PlayStatusParams[i]);
            layout_viewList[i] = (RelativeLayout) findViewById(LayoutViewParams[i]);
            mPlayVoiceList[i] = (RelativeLayout) findViewById(PlayVoiceParams[i]);
            mImgHeadList[i] = (CircleImageView) findViewById(ImgHeadParams[i]);
            img_play_voice_statusList[i] = (ImageView) findViewById(PlayVoiceStatusParams[i]);
        }

        // Every slot starts visible but empty, with only its loading indicator shown until
        // startPlay gets a stream.
        for(int i=0;i<MAX_PLAY_SIZE;i++){
            layout_viewList[i].setVisibility(View.VISIBLE);
            hideUserInfoLayout(i);
            showProgressTips(i);
        }
        img_head_icon = (CircleImageView) findViewById(R.id.img_head_icon);
        // Shows the viewer's own avatar.
        LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), img_head_icon);

        initMaskViewGuide();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * 语音控制相关
     * @param index
     */
    void setPlayVoiceImage(int index){
        if(mVoiceAnimationList== null)
            return;

        try {
            // Caches the icon's background as an animation; if the background is not an
            // AnimationDrawable, the cast throws and the catch leaves the slot's entry as it was.
            mVoiceAnimationList[index] = (AnimationDrawable)img_play_voice_statusList[index].getBackground();
            // Frame 1 serves as the idle image; handler message 5 returns to it after an animation
            // stops.
            mVoiceAnimationList[index].selectDrawable(1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void startPlayVoiceAnim(int index){

        // Routed through myHandler so the animation is touched on the main looper, even when the
        // call comes from the voice playback callbacks on another thread.
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }
    void stopPlayVoiceAnim(int index){
        Message msg = new Message();
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }


    /**
     * 控制UI的显示与隐藏
     * @param index
     */

    void showUserInfoLayout(int index) {
        // Reveals the close button and text fields of a slot; unlike showUserInfo, it sets no text
        // and leaves the price layout, head image and voice button as they are.
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Hides all user details of a slot and its video view; the head image is set INVISIBLE rather
     * than GONE, so it keeps its place in the layout.
     */
    void hideUserInfoLayout(int index){
        try {
            mCloseList[index].setVisibility(View.GONE);

            mAgeList[index].setVisibility(View.GONE);
            mNicknameList[index].setVisibility(View.GONE);
            mPriceList[index].setVisibility(View.GONE);
            mLayoutPriceList[index].setVisibility(View.GONE);
            mPlayerViewList[index].setVisibility(View.GONE);
            mPlayVoiceList[index].setVisibility(View.GONE);
            mImgHeadList[index].setVisibility(View.INVISIBLE);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 根据参数请求view
     * @param index
     * @param liveTakeTwoEntity
     */
    void showUserInfo(int index,LiveTakeTwoEntity liveTakeTwoEntity) {
        // Fills a slot from its entry. The voice button shows only when the entry has a non-empty
        // memo URL, and the age, nickname and price texts come straight from the entry.
        try {

            mCloseList[index].setVisibility(View.VISIBLE);
            mLayoutPriceList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
            mImgHeadList[index].setVisibility(View.VISIBLE);
            showPrivateHeadIcon(liveTakeTwoEntity.getHeadpho(), mImgHeadList[index]);
            if(!StringUtil.isEmpty(liveTakeTwoEntity.getMemosound())) {
                mPlayVoiceList[index].setVisibility(View.VISIBLE);
            }
            else
            {
                mPlayVoiceList[index].setVisibility(View.GONE);
            }
            mAgeList[index].setText(liveTakeTwoEntity.getAge());
            mNicknameList[index].setText(liveTakeTwoEntity.getNickname());
            mPriceList[index].setText(liveTakeTwoEntity.getPrice());

            // Resets the voice icon to its idle frame for the newly shown user.
            setPlayVoiceImage(index);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    void showPlayView(int index){
        try {
            // Called from the player callback once the stream reports it is showing, so the video
            // becomes visible only then.
            mPlayerViewList[index].setVisibility(View.VISIBLE);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    void hidePlayView(int index){
        try {
            mPlayerViewList[index].setVisibility(View.GONE);

        } catch (Exception e1) {
            e1.printStackTrace();
            Log.i(TAG, "hidePlayView index = " + e1.toString());
        }
    }
    void showProgressTips(int index) {
        try {

            // While this indicator is visible the slot counts as still waiting; getLiveUserList
            // reads that visibility when it lays out the grid.
            mPlayStatusList[index].setVisibility(View.VISIBLE);
            mPlayStatusList[index].show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    void hideProgressTips(int index) {
        try {

            mPlayStatusList[index].setVisibility(View.GONE);
            mPlayStatusList[index].hide();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     *存储当前播放信息
     * @param index
     */
    void updateCurrentLiveList(int index) {
        // Loads the head of the pool into slot index. It copies each field into the slot's
        // existing object, marks it valid and removes that user from the pool. With an empty pool
        // nothing changes, and a missing slot throws, which is caught before the pool is touched.
        // Example: pool [A, B] with C in slot 1 leaves slot 1 holding A's data and the pool as
        // [B].
        try {

            if (liveTakeTwoEntitiesList.size() > 0) {
                LiveTakeTwoEntity liveTakeTwoEntity = liveTakeTwoEntitiesList.get(0);

                // The fields are written into the slot's own object, so the pool object itself
                // never enters the slot list here.
                currentLiveTakeTwoEntitiesList.get(index).setUserid(liveTakeTwoEntity.getUserid());
                currentLiveTakeTwoEntitiesList.get(index).setPush_url(liveTakeTwoEntity.getPush_url());
                currentLiveTakeTwoEntitiesList.get(index).setPrice(liveTakeTwoEntity.getPrice());
                currentLiveTakeTwoEntitiesList.get(index).setNickname(liveTakeTwoEntity.getNickname());
                currentLiveTakeTwoEntitiesList.get(index).setHeadpho(liveTakeTwoEntity.getHeadpho());
                currentLiveTakeTwoEntitiesList.get(index).setAge(liveTakeTwoEntity.getAge());
                currentLiveTakeTwoEntitiesList.get(index).setMemosound(liveTakeTwoEntity.getMemosound());
                currentLiveTakeTwoEntitiesList.get(index).setUrlValid(true);
                currentLiveTakeTwoEntitiesList.get(index).setRoom_id(liveTakeTwoEntity.getRoom_id());
                // Removes every pool entry for that user, duplicates included.
                deleteEntitiesList(liveTakeTwoEntity.getUserid());

                // Logging only.
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {

                    Log.i(TAG, "currentLiveTakeTwoEntitiesList add " + currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }

                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "liveTakeTwoEntitiesList remove " + liveTakeTwoEntitiesList.get(i).getUserid());
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     *在原始列表中删除目标
     * @param userid
     */
    void deleteEntitiesList(String userid) {
        try {

            // Iterator.remove allows matches to be dropped during the walk without a
            // ConcurrentModificationException. An entry with a null user id throws on equals, and
            // the catch then ends the walk.
            for (Iterator<LiveTakeTwoEntity> provalueit = liveTakeTwoEntitiesList.iterator(); provalueit.hasNext(); ) {
                LiveTakeTwoEntity prov = provalueit.next();

                if (prov.getUserid().equals(userid)) {
                    provalueit.remove();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     *删除当前列表中的已失效的播放对象
     * @param userid
     */
    void deleteCurrentList(String userid) {
        try {
            // Removing a slot entry shifts later slots down by one and so changes which views they
            // map to; startAllPlay walks backward when it calls this for that reason.
            for (Iterator<LiveTakeTwoEntity> provalueit = currentLiveTakeTwoEntitiesList.iterator(); provalueit.hasNext(); ) {
                LiveTakeTwoEntity prov = provalueit.next();

                if (prov.getUserid().equals(userid)) {
                    provalueit.remove();

                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


    /**
     * 设置事件响应
     */
    void setClickEvent(){

        // The start button runs a plain fetch: type 0 with an empty user id.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLiveUserList(0, "");
            }
        });
        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            // Each tag stores the slot index, so the shared listener code knows which slot was
            // tapped.
            mCloseList[i].setTag(i);
            mPlayerViewList[i].setTag(i);
            mPlayVoiceList[i].setTag(i);

            // Skip button: stops any voice memo and the stream, resets the slot, loads the next
            // pool user into it and plays it. With an empty pool the entry is unchanged and still
            // valid, so the same stream starts again.
            mCloseList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCloseList index = " + v.getTag());
                    try {
                        int index = (Integer) v.getTag();
                        PlayMedia.stop();
                        liveTakeTwoStreamPlayUtilsList[index].stopPlay();

                        hidePlayView(index);
                        showProgressTips(index);
                        hideUserInfoLayout(index);
                        updateCurrentLiveList(index);
                        startPlay(index);
                        stopPlayVoiceAnim(index);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            mPlayerViewList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mPlayerViewList index = " + v.getTag());
                    try {
                        int index = (Integer) v.getTag();

                        // Stored before the dialog opens because the dialog's confirm button reads
                        // it when it makes the call.
                        currentClickUserId = currentLiveTakeTwoEntitiesList.get(index).getUserid();
                        // A slot with an empty user id opens no dialog.
                        if (!TextUtils.isEmpty(currentLiveTakeTwoEntitiesList.get(index).getUserid())) {
                            showDialTipsDialog(currentLiveTakeTwoEntitiesList.get(index).getNickname(), currentLiveTakeTwoEntitiesList.get(index).getPrice(), currentLiveTakeTwoEntitiesList.get(index).getHeadpho());
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            mPlayVoiceList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int index = (Integer) v.getTag();

                        String voice_url =   currentLiveTakeTwoEntitiesList.get(index).getMemosound();
                        Log.i(TAG,"mPlayVoiceList voice url = " + voice_url);
                        if(StringUtil.isEmpty(voice_url)) {
                            ToastUtil.showShortToastCenter("对方未上传语音签名");
                        }
                        else{
                            // At zero volume a toast asks the user to turn it up and nothing
                            // plays.
                            if(PlayMedia.getCurrentVolume(m_am)<=0) {
                                ToastUtil.showShortToastCenterWithBigImg("请调大音量后播放", R.drawable.toast_volume_icon);
                                return;
                            }
                            // Only one memo plays at a time: the current one stops and every
                            // slot's icon resets before this slot animates.
                            PlayMedia.stop();
                            for(int i=0;i<MAX_PLAY_SIZE;i++) {
                                stopPlayVoiceAnim(i);
                            }
                            startPlayVoiceAnim(index);
                            startPlayVoice(voice_url,index);
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 播放在线url音频
     * @param voice_url
     */
    void startPlayVoice(final String voice_url ,final int index ){

        try {
            // Network playback runs off the main thread; both callbacks post message 5 to stop
            // this slot's animation when playback ends or fails.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PlayMedia.playUrl(voice_url, index, new PlayMediaUrlCallback() {
                        @Override
                        public void compelte(int index) {
                            Log.i(TAG,"play compelte index = " + index);
                           stopPlayVoiceAnim(index);

                        }

                        @Override
                        public void error(int index) {
                            Log.i(TAG,"play error" + index);
                            stopPlayVoiceAnim(index);
                        }
                    });
                }
            }).start();
        }
        catch (Exception e1){
            // This catch covers only creating and starting the thread; exceptions thrown inside
            // run do not reach it.
            e1.printStackTrace();
            PlayMedia.stop();
            for(int i=0;i<MAX_PLAY_SIZE;i++) {
                stopPlayVoiceAnim(i);
            }
        }

    }

    /**
     * 提醒用户被关闭窗口
     * @param title
     * @param content
     */
    void showUserInvalidDialog(String title, String content) {

        new CustomDialog(BlinddateVideoChatActivity.this, R.style.CustomDialog, content, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    followFriend(currentClickUserId);
                } else {
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton("关注")
                .setNegativeButton("取消")
                .setTitle(title)
                .show();
    }


    void makeCall(String userId,String nickname,String headUrl) {

            // Starts a call to the chosen user through CallSignal, passing the live scenario
            // constant, an empty string, and the user's nickname and avatar.
            CallSignal.callAudioOrVideo(BlinddateVideoChatActivity.this, 1000, userId, AppConstants.Call_SCENARIO_LIVEMODE, "", nickname,headUrl);
    }
    /**
     * 关注该用户
     * @param userid
     */
    void followFriend( String userid) {

        // A null id makes no request.
        if(userid ==null)
            return;

        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The local cache is marked as followed only after the server reports success.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"Y");
                ToastUtil.showShortToastCenter("关注成功");
                Log.i(TAG,"followFriend onSuccess");
            }

            @Override
            public void onFail(int errNo, String message) {
                Log.i(TAG,"followFriend error");
                // errNo -1 shows a network failure text; any other code shows the server's
                // message.
                if (errNo == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });


    }

    void showForfreeTipsDialog()
    {
        try {


            // Free minutes come from LiveFloatWindowsSwitchUtils while the static bean is null,
            // and otherwise from the bean's config.
            if(getSysParamBean ==null)
                freePrice = LiveFloatWindowsSwitchUtils.getInstance().getFreeMinute();
            else
                freePrice = getSysParamBean.config.free_video_chat;

            // Shown once per stored setting: the flag is saved before the dialog opens. Example:
            // "3" parses to 3, and with the flag unset the message is built, the flag saved and
            // the dialog shown. A non-numeric value throws, and the catch fetches users at once.
            // At zero minutes or with the flag set, no fetch happens here; the start button or the
            // timer does it.
            if( Integer.parseInt(freePrice)>0 && !new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_IS_SHOW_FREE_TIPS)) {
                String message = freePrice + "分钟免费视频聊时长";
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_IS_SHOW_FREE_TIPS,true);

                new CustomDialogEx(BlinddateVideoChatActivity.this, R.style.CustomNewDialog, new CustomDialogEx.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if (dialog != null)
                            dialog.dismiss();
                        // Closing the tip loads the first user list.
                        getLiveUserList(0, "");


                    }
                }).setText(message).show();
            }
        }
        catch (Exception e1){
            e1.printStackTrace();
            getLiveUserList(0, "");
        }
    }

    /**
     * 确认拨打弹窗
     * @param nickName
     * @param price
     * @param headUrl
     */
    void showDialTipsDialog(String nickName,String price,String headUrl) {

        // The callbacks use the nickname and avatar captured from the parameters, and read
        // currentClickUserId at the moment submit is pressed.
        new CustomNewDialog(BlinddateVideoChatActivity.this, R.style.CustomNewDialog, nickName, price, headUrl, new CustomNewDialog.OnDialogClickListener() {
            @Override
            public void onSubmitClick(Dialog dialog) {
                if (dialog != null)
                    dialog.dismiss();


                makeCall(currentClickUserId,nickName,headUrl);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                if (dialog != null)
                    dialog.dismiss();
            }
        }).show();

    }
    /**
     *停止播放
     * @param
     */
    void stopPlay(int index) {

        // Resets the slot UI before stopping its stream. This method has no try of its own, so a
        // missing wrapper throws to the caller.
        hideUserInfoLayout(index);
        showProgressTips(index);
        liveTakeTwoStreamPlayUtilsList[index].stopPlay();
    }


    /**
     * 播放相关
     * @param index
     */
    void startPlay(int index) {
        // Plays the entry held in slot index. It shows the loader and hides the video first, and
        // an entry marked invalid leaves the slot waiting on its loader. A valid entry fills the
        // user details and starts the stream; the callback reveals the video or reports failure.
        try {

            if(isVisiable ==false)
                return;
            showProgressTips(index);
            hidePlayView(index);
            LiveTakeTwoEntity liveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(index);
            if (!liveTakeTwoEntity.getUrlValid()) {
                Log.i(TAG, " startPlay invalid url return");
                return;
            }
            showUserInfo(index, liveTakeTwoEntity);
            Log.i(TAG, "------startPlay----|" + liveTakeTwoEntity.getUserid());
            // The callback acts on the playIndex and entity passed back into it, not on this
            // method's local variables.
            boolean result = liveTakeTwoStreamPlayUtilsList[index].startPlay(liveTakeTwoEntity.getPush_url(), index, liveTakeTwoEntity, new PlayCallback() {
                @Override
                public void playEvent(int event, Bundle param, int playIndex, LiveTakeTwoEntity entity) {

                    Log.i(TAG, "event = " + event + " playIndex = " + playIndex + " desrc = " + param.getString("EVT_MSG"));
                    // Event 2003 reveals the video and hides the loader.
                    if (event == 2003) {
                        showPlayView(playIndex);
                        hideProgressTips(playIndex);
                    } else if (event == -2301
                            || event == -2303
                            || event == 3005
                            || event == 2103) {
                        // For the listed failure codes, the server is told the stream's status for
                        // this room and user, and its answer is only logged. The slot is then
                        // stopped and marked invalid so the timer can refill it.
                        try {
                            Log.i(TAG, " room_id " + entity.room_id  + " user_id " + entity.userid);
                            LiveHttpApi.getInstance().liveTakeTwoPullStreamStatus(entity.room_id, entity.userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    Log.i(TAG, "liveTakeTwoPullStreamStatus onSuccess  data :" + data);

                                }

                                @Override
                                public void onFail(int errNo, String message) {
                                    Log.i(TAG, "liveTakeTwoPullStreamStatus onFail message :" + message);

                                }
                            });
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        stopPlay(playIndex);
                        updateCurrentItemStatus(playIndex);
                    }
                }
            });

            // A wrapper that refuses to start gets the same cleanup: the slot is stopped and
            // marked invalid.
            if (!result) {
                stopPlay(index);
                updateCurrentItemStatus(index);
            }

        } catch (Exception e1) {
            // Any exception while starting also stops the slot and marks it invalid.
            e1.printStackTrace();
            Log.i(TAG, "startPlay Exception =" + e1.toString());
            stopPlay(index);
            updateCurrentItemStatus(index);
        }
    }

    /**
     * If both slots hold the same user, the second is dropped; every user left in a slot is then
     * removed from the pool. Example: slots [A, A] with pool [A, B] become slots [A] with pool
     * [B].
     */
    void deleteRepeatData()
    {
        try {

            if(currentLiveTakeTwoEntitiesList.size()==2 && currentLiveTakeTwoEntitiesList.get(0).getUserid().equals(currentLiveTakeTwoEntitiesList.get(1).getUserid()))
                currentLiveTakeTwoEntitiesList.remove(1);
            //数据清理
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * With no slots, takes the first one or two pool entries and plays them. Otherwise, refills
     * invalid slots from the pool head, then appends pool entries until two slots exist.
     */
    void addCurrentPlayList()
    {
        try {
            //第一次开启全部直播
            if (currentLiveTakeTwoEntitiesList.size() == 0) {

                //数据填充
                if (liveTakeTwoEntitiesList.size() >= MAX_PLAY_SIZE) {
                    for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                        // Adds the pool objects themselves, so each slot shares its object with
                        // the pool entry until the loop below removes that entry.
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                } else
                    for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }



                    //数据清理并开始播放
                    for(int i=0;i<currentLiveTakeTwoEntitiesList.size();i++){
                        deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                        startPlay(i);
                    }


            } else {

                //清理无用播放
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    // An invalid slot takes the pool head's data and plays at once.
                    if(!currentLiveTakeTwoEntitiesList.get(i).getUrlValid())
                    {
                        Log.i(TAG,"find invalid url ");
                        updateCurrentLiveList(i);
                        startPlay(i);
                    }
                }

                // Example: one slot and pool [B, C] give endIndex 1, so B is added as slot 1,
                // started and removed, leaving pool [C]. With an empty pool endIndex is 0, and the
                // loop does not run because at least one slot exists.
                int endIndex = 1;
                if(liveTakeTwoEntitiesList.size()<1)
                    endIndex = 0;
                //数据填充
                for (int i = currentLiveTakeTwoEntitiesList.size(); i <= endIndex; i++) {
                    currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0));
                    //开始播放
                    startPlay(i);
                    // Removal comes after startPlay; the slot keeps the object, and only the pool
                    // loses it.
                    deleteEntitiesList(liveTakeTwoEntitiesList.get(0).getUserid());
                }

            }
        }catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * 从服务端获取推荐的用户列表
     */
    void getLiveUserList(final int type, String userid)
    {
        Log.i(TAG,"start getLiveUserList");
        // The userid argument is sent as given: the timer passes its computed number as text,
        // while the button and the shake pass an empty string.
        LiveHttpApi.getInstance().liveTakeTwoGetUserList(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {

                Log.i(TAG,"data = " + data);

                // Default notice text set before parsing, so the empty layout has text even when
                // no users return; the failure path may replace it.
                txt_notice_tips.setText("暂无匹配对象，到其它地方看看~");

                try {
                    // A null parse result skips all list and layout work.
                    LiveTakeTwoUserListJson liveTakeTwoUserListJson = GsonUtil.parseJsonWithGson(data, LiveTakeTwoUserListJson.class);
                    if(liveTakeTwoUserListJson !=null) {

                        // Any returned user hides the start button and shows the grid.
                        if (liveTakeTwoUserListJson.getData().size() > 0) {
                            btn_start.setVisibility(View.GONE);
                            layout_grid.setVisibility(View.VISIBLE);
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
                                // push_url arrives base64 encoded; the decoded bytes become text
                                // in the platform default charset.
                                String decodeValue = new String(EncodeUtil.base64Decode(liveTakeTwoUserListJson.getData().get(i).getPush_url()));
                                Log.i(TAG,"getLiveUserList url =   " + decodeValue);
                                liveTakeTwoEntity.setPush_url(decodeValue);
                                liveTakeTwoEntity.setUserid(liveTakeTwoUserListJson.getData().get(i).getUserid());
                                // Appended to the pool, not replacing it, so repeated fetches can
                                // add the same user again until deleteEntitiesList removes them.
                                liveTakeTwoEntitiesList.add(liveTakeTwoEntity);
                            }

                            // Pool entries for users already playing in a valid slot are dropped,
                            // so a slot is not filled with a user who is already shown.
                            for(int i=0;i<currentLiveTakeTwoEntitiesList.size();i++) {
                                if(currentLiveTakeTwoEntitiesList.get(i).getUrlValid())
                                deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                            }
                            //摇一摇匹配：清空当前播放列表并播放匹配提示音
                            if (type ==1) {

                                // A shake result empties the slots, so addCurrentPlayList fills
                                // both fresh from the pool.
                                if(currentLiveTakeTwoEntitiesList!=null)
                                    currentLiveTakeTwoEntitiesList.clear();
                                if(isVisiable)
                                    playShakeMatchRing();
                            }

                            addCurrentPlayList();
                        }
                        //根据有效个数调整布局显示

                        if( getInvalidCount()==1 ||  getInvalidCount()==2) {

                            // Runs only when one or two slots are valid. With one, a slot whose
                            // loader still shows is made invisible and the other shown; with two,
                            // both are shown.
                            try {
                                if(getInvalidCount()==0)
                                for (int i = getInvalidCount(); i < MAX_PLAY_SIZE; i++)
                                {
                                    layout_viewList[i].setVisibility(View.INVISIBLE);
                                }
                                else if(getInvalidCount()==1)
                                {
                                    for (int i = 0; i < MAX_PLAY_SIZE; i++) {

                                        //播放等待中,则统一隐藏
                                        if (mPlayStatusList[i].getVisibility()==View.VISIBLE)
                                            layout_viewList[i].setVisibility(View.INVISIBLE);
                                            //已经在播放,则显示
                                        else
                                            layout_viewList[i].setVisibility(View.VISIBLE);

                                    }
                                }else {
                                        for (int i = 0; i < MAX_PLAY_SIZE; i++)
                                            layout_viewList[i].setVisibility(View.VISIBLE);
                                }


                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Logs under the literal tag "TAG", not the class tag.
                        Log.i("TAG"," current " + currentLiveTakeTwoEntitiesList.size() +" List " + liveTakeTwoEntitiesList.size() + " Count " + getInvalidCount());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
            @Override
            public void onFail(int errNo, String message) {

                Log.i(TAG,"getLiveUserList error type = " + type + message + "-" + errNo);

                // The match sound plays on failure too, so a shake still ends with its sound.
                if(type ==1) {
                    if (isVisiable)
                        playShakeMatchRing();
                }

                // Codes -99 and -98 put the server message in the notice. Code -1 is handled as an
                // account restriction: the dialog opens and streams and timer stop so no further
                // requests follow. Other codes change nothing.
                if(errNo == -99  || errNo == -98) {
                    txt_notice_tips.setText(message);
                }else if(errNo == -1)
                {
                    accountDisbleDialog(message);
                    stopAllPlay();
                    stopMyTimer();
                }
            }
        });
    }

    void accountDisbleDialog(String message) {
        try {
            // A message that is not valid JSON is shown as a plain notice.
            if(JsonUtils.isBadJson(message))
            {
                txt_notice_tips.setText(message);
            }
            else {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(message);
                Gson gson = new Gson();
                // The message JSON supplies the dialog text and the target of the contact button.
                final EmbargoInfo embargoInfo = gson.fromJson(element,EmbargoInfo.class);
                if(BlinddateVideoChatActivity.this!=null){
                    AlertDialog.Builder  normalDialog =
                            new AlertDialog.Builder(BlinddateVideoChatActivity.this);
                    normalDialog.setMessage(embargoInfo.message);
                    normalDialog.setPositiveButton("联系客服",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // If a specific app package is installed, the button opens
                                    // gotourl and posts CloseHomeEvent; otherwise it shows a toast
                                    // and reopens the dialog, which the button tap dismissed and
                                    // the user cannot cancel.
                                    if(AppUtil.isInstallApp(BlinddateVideoChatActivity.this, "com.tencent.mobileqq")){
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl,BlinddateVideoChatActivity.this);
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
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 更新列表 被删除的直播
     * @param message
     */
    void refresh_current_take_two_list(String message)
    {
        String userId = "";
        try {
            // The event text must be JSON; a malformed one throws JSONException, which is caught
            // with nothing changed.
            JSONObject jsonObjectR = new JSONObject(message);

            if(jsonObjectR.has("userid")) {
                userId = jsonObjectR.getString("userid");
            }
            if(!StringUtil.isEmpty(userId)){
                //数据清理
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    // The first call removes every match, so later passes find nothing.
                    deleteEntitiesList(userId);
                }
                int index = -1;
                // Finds the first slot holding that user; -1 means none does.
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if(currentLiveTakeTwoEntitiesList.get(i).getUserid().equals(userId)){
                        index = i;
                        Log.i(TAG,"find will del index = " + index);
                        break;
                    }
                }

                if(index !=-1)
                {
                    // The slot is stopped and marked invalid first, so without a replacement it
                    // stays marked for the timer to refill.
                    stopPlay(index);
                    updateCurrentItemStatus(index);
                    // With users waiting, the slot is refilled at once but played only while
                    // visible; otherwise startAllPlay in onResume plays it.
                    if(liveTakeTwoEntitiesList.size()>0)
                    {
                        updateCurrentLiveList(index);
                        if (isVisiable) {
                            startPlay(index);
                        }
                    }else
                    {
                        updateCurrentItemStatus(index);
                    }

                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Every setter writes the entry's own value back, so the only change is urlValid set to false.
     * A bad index is caught.
     */
    void updateCurrentItemStatus(int index)
    {
        try {
            LiveTakeTwoEntity liveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(index);
            currentLiveTakeTwoEntitiesList.get(index).setUserid(liveTakeTwoEntity.getUserid());
            currentLiveTakeTwoEntitiesList.get(index).setPush_url(liveTakeTwoEntity.getPush_url());
            currentLiveTakeTwoEntitiesList.get(index).setPrice(liveTakeTwoEntity.getPrice());
            currentLiveTakeTwoEntitiesList.get(index).setNickname(liveTakeTwoEntity.getNickname());
            currentLiveTakeTwoEntitiesList.get(index).setHeadpho(liveTakeTwoEntity.getHeadpho());
            currentLiveTakeTwoEntitiesList.get(index).setAge(liveTakeTwoEntity.getAge());
            currentLiveTakeTwoEntitiesList.get(index).setMemosound(liveTakeTwoEntity.getMemosound());
            currentLiveTakeTwoEntitiesList.get(index).setUrlValid(false);
            currentLiveTakeTwoEntitiesList.get(index).setRoom_id(liveTakeTwoEntity.getRoom_id());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    /**
     * 获取当前播放列表中地址有效的个数
     * @return
     */
    int getInvalidCount()
    {
        // Counts slot entries whose urlValid is true, that is, slots holding a playable user; an
        // empty slot list gives 0.
        int count = 0;
        try {
            for(int i=0;i<currentLiveTakeTwoEntitiesList.size();i++)
            {
                if(currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                    count++;
                }

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return count;
    }

    /**
     *   启动计时器 定时获取一次对方列表
     */
    public void startMyTimer(){


        // Any running timer is cancelled first, so only one schedule exists.
        stopMyTimer();

        myTimer = new Timer();
        // The Timer's own thread posts each run to myHandler, which runs it on the main looper. The
        // first run comes after 100 ms, and later runs follow at
        // LIVE_AUDICE_GET_USER_TIME_INTERVAL.
        myTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    Log.i(TAG,"currentLiveTakeTwoEntitiesList size = " + currentLiveTakeTwoEntitiesList.size() + " getInvalidCount = " + getInvalidCount());
                    // Each invalid slot with a pool entry waiting is refilled at once, and its
                    // playback is queued as message 6 for startPlay after this run.
                    for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                        if(!currentLiveTakeTwoEntitiesList.get(i).getUrlValid())
                        {
                            Log.i(TAG,"find invalid url ");

                            if(liveTakeTwoEntitiesList.size()>0) {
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
                    // When no slot can play, the counter advances and message 1 swaps between the
                    // grid and the empty layout.
                    if( currentLiveTakeTwoEntitiesList.size()==0 || getInvalidCount()==0) {
                        no_data_count++;
                        myHandler.sendEmptyMessage(1);

                    }

                // More users are requested when either list holds fewer than two, unless a shake
                // cool-down is running.
                if(currentLiveTakeTwoEntitiesList.size()<MAX_PLAY_SIZE || liveTakeTwoEntitiesList.size()<MAX_PLAY_SIZE) {
                        Log.i(TAG,"startMyTimer get  getLiveUserList shakeing = " + shakeing);
                        if(!shakeing) {
                            // The value starts at 2, 1 or 0 for zero, one or more slots, gains 2
                            // or 1 when the pool is empty or has one entry, and is doubled unless
                            // it is 4. Examples: 0 slots and 0 in pool give 4; 1 slot and 0 give
                            // 3, then 6; 2 slots and 1 give 1, then 2; 0 slots and 2 give 2, then
                            // 4.
                            int index =2;

                            if(currentLiveTakeTwoEntitiesList.size()==0)
                                index =2;
                            else if(currentLiveTakeTwoEntitiesList.size()==1)
                                index =1;
                            else
                                index =0;

                            if (liveTakeTwoEntitiesList.size() == 0)
                                index = index +2;
                            else if (liveTakeTwoEntitiesList.size() == 1)
                                index = index +1;


                            if (index != 4)
                                index = index + index;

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
     *  停止计时器
     */
    public void stopMyTimer(){
        try {

            if(myTimer !=null) {

                myTimer.cancel();
                myTimer = null;
                // remain_time is reset to the fetch interval when the timer stops.
                remain_time = LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Bound to the main looper of the application context, so every case runs on the main thread
     * whoever sends it. A message without a bundle yields an empty one from getData, so index
     * reads 0.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.getData().getInt("index");
            switch (msg.what) {
                case 0:
                    // Timer fetch, passing the computed number as the user id text.
                    getLiveUserList(0, String.valueOf(index));
                    break;
                case 1:
                    // Even counts show the empty layout and odd counts the grid.
                    if(no_data_count %2==0) {
                        layout_grid.setVisibility(View.GONE);
                        layout_no_user.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        layout_grid.setVisibility(View.VISIBLE);
                        layout_no_user.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Fetch after a shake; type 1 clears the slots and plays the match sound.
                    getLiveUserList(1, "");
                    break;
                case 3://停止播放
                    try {
                        // Only slot 0 has its video view removed; other indices just log.
                        if(index<1)
                            mPlayerViewList[index].removeVideoView();

                        Log.i(TAG, "handler index =" + index);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Log.i(TAG, "HANDER 3 EXCEPTON = " + e1.toString());
                    }
                    break;
                case 4://开启音频播放动画
                    try {
                        if(mVoiceAnimationList!=null) {
                            mVoiceAnimationList[index].start();
                        }


                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Log.i(TAG, "HANDER 4 EXCEPTON = " + e1.toString());
                    }
                    break;
                case 5://停止音频播放动画
                    try {
                        if(mVoiceAnimationList!=null) {
                            mVoiceAnimationList[index].stop();

                            // After stopping, frame 1 is shown again as the idle image.
                            mVoiceAnimationList[index].selectDrawable(1);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Log.i(TAG, "HANDER 5 EXCEPTON = " + e1.toString());
                    }
                    break;
                case 6://开始播放
                    // Starts a slot refilled by the timer.
                    startPlay(index);
                    break;
            }

            super.handleMessage(msg);
        }

    };


    /**
     * 加载头像
     *
     * @param imageUrl
     * @param imageview
     */
    public static void showPrivateHeadIcon(String imageUrl, ImageView imageview) {

        try {
            // Loads the avatar with high priority and no fade, bypasses the memory cache, keeps
            // the transformed result on disk and falls back to the default head on error;
            // exceptions are caught and printed.
            Glide.with(imageview.getContext()).load(imageUrl)
                    .error(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageview);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void initMaskViewGuide(){
        // The guide uses the class tag as its label, with alwaysShow off and setShowCounts(1)
        // limiting how often the library shows it. Tapping outside does not close it; its own
        // button removes it.
        NewbieGuide.with(BlinddateVideoChatActivity.this)
                .setLabel(TAG)
                .alwaysShow(false)//总是显示，调试时可以打开
                .setShowCounts(1)//控制次数
                .addGuidePage(
                        GuidePage.newInstance()
                                .setEverywhereCancelable(false)//设置不能点击隐藏
                                .setLayoutRes(R.layout.live_audice_view_guide,R.id.btn_start)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated( View view,  final Controller controller) {
                                        Log.i(TAG, "initMaskView  onLayoutInflated v");

                                        btn_guide_start = (RoundButton) view.findViewById(R.id.btn_guide_start);
                                        btn_guide_start.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick( View v) {
                                                Log.i(TAG, "close  click");
                                                controller.remove();
                                            }
                                        });
                                    }
                                })
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed( Controller controller) {
                        Log.i(TAG, "initMaskView  onShowed ");
                    }

                    @Override
                    public void onRemoved( Controller controller) {
                        Log.i(TAG, "initMaskView  onRemoved ");
                    }
                })
                .show();
    }
    void clearCurrentPlayList() {

        try {

            // Example: a 12 s pause gives 12000, inside the 5 s to 30 s band, so the slots are
            // emptied and refilled from the pool; a pause of 5 s or less keeps everything.
            long dur = System.currentTimeMillis() - lastPlayTime;
            Log.i(TAG, "clearCurrentPlayList = " + dur);
            if (dur > 5000 && dur <= 1000 * 10 * 3) {
                if (currentLiveTakeTwoEntitiesList.size() > 0) {
                    currentLiveTakeTwoEntitiesList.clear();
                    addCurrentPlayList();
                    Log.i(TAG,"clear current data");
                }
            } else if (dur > 1000 * 10 * 3) {
                Log.i(TAG, "clear all data");
                currentLiveTakeTwoEntitiesList.clear();
                liveTakeTwoEntitiesList.clear();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    void stopAllPlay(){

        try {
            // Stops every slot in the list, then removes duplicates and drops shown users from the
            // pool.
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                 stopPlay(i);
            }
            //清理数据
            deleteRepeatData();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void startAllPlay(){
        try {
            // Removes duplicate slots, then deletes invalid entries walking backward so a removal
            // does not skip the next entry, then plays what remains. Example: slots [A invalid, B
            // valid] become [B], and B plays in slot 0.
            deleteRepeatData();
            for (int i = currentLiveTakeTwoEntitiesList.size() - 1; i >= 0; i--) {
                if(!currentLiveTakeTwoEntitiesList.get(i).getUrlValid())
                {
                    deleteCurrentList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
            }
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                startPlay(i);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 设置是否存在摇
     * @return
     */
    boolean isUserShake(){
        // True only when the application package name equals that literal.
        if(MiChatApplication.getContext().getPackageName().equals("com.mm.yaoyiyao")==true)
            return true;
        else
            return false;
    }

    /**
     * 摇一摇播放声音
     */
    void playShakeRing(){
        // The shake sound plays only when nothing else is playing.
        if(!PlayMedia.isPlaying())
            PlayMedia.play(PlayMedia.SHAKE_RING);
    }
    /**
     * 匹配播放声音
     */
    void playShakeMatchRing(){
        if(!PlayMedia.isPlaying())
            PlayMedia.play(PlayMedia.SHAKE_MATCH_RING);
    }
    /**
     * 监听摇一摇
     */
    void registerShake(){

        try {
            // A listener that already exists is kept, so repeated onResume calls do not stack
            // listeners.
            if(mShakeListener !=null)
                return;
            mShakeListener = new ShakeListener(BlinddateVideoChatActivity.this);
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                public void onShake() {
                    Log.i(TAG, " shake start");

                    // On a shake: streams stop, slots are emptied, the listener pauses so another
                    // shake cannot fire during the cool-down, the ring and vibration start, and
                    // shakeing blocks timer fetches.
                    stopAllPlay();
                    if(currentLiveTakeTwoEntitiesList !=null)
                        currentLiveTakeTwoEntitiesList.clear();
                    mShakeListener.stop();
                    playShakeRing();
                    startVibrato();
                    shakeing =true;
                    // After SHAKE_MIN_TIME_INTERVAL: vibration stops, the listener resumes,
                    // message 2 runs the shake fetch and the flag clears. new Handler() binds to
                    // the looper of the thread that runs onShake.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(mVibrator!=null)
                                mVibrator.cancel();
                            if(mShakeListener!=null)
                                mShakeListener.start();
                            myHandler.sendEmptyMessage(2);
                            shakeing = false;

                        }
                    },  LiveConstants.SHAKE_MIN_TIME_INTERVAL);
                }

            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void unRegisterShake(){

        if(mShakeListener !=null){
            // The listener is stopped and nulled, so registerShake builds a fresh one next time.
            mShakeListener.stop();
            mShakeListener = null;
        }

    }

    public void startVibrato(){
        try {

            // The first value is a delay, so the pattern waits 500 ms, vibrates 200, waits 500,
            // vibrates 200; -1 means no repeat. mVibrator is assigned in onResume only on the
            // shake variant.
            mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void startShakeAnimal(View v)
    {
        try {
            // Rotates from 0 to 30 degrees with pivot values 0.5 over 800 ms, reversing forever,
            // so the image rocks back and forth until stopShakeAnimal clears it.
            Animation mHiddenAction = new RotateAnimation(0, 30, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);

            mHiddenAction.setFillAfter(true);

            mHiddenAction.setDuration((long) 800);

            mHiddenAction.setRepeatCount(Animation.INFINITE);

            mHiddenAction.setRepeatMode(Animation.REVERSE);

            mHiddenAction.setInterpolator(new AccelerateInterpolator());

            // A null view skips the animation.
            if(v !=null)
                v.startAnimation(mHiddenAction);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void stopShakeAnimal(View v)
    {
        if(v !=null)
            try {

                // Clearing ends the endless rocking started by startShakeAnimal.
                v.clearAnimation();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
    }



    void initConfig()
    {
        Log.i(TAG,"initConfig");
        // One player per slot, tied to that slot's video view; initUIView must already have filled
        // mPlayerViewList.
        for(int i=0;i<MAX_PLAY_SIZE;i++){
            mLivePlayerList[i] = new TXLivePlayer(this);
            liveTakeTwoStreamPlayUtilsList[i] = new LiveTakeTwoStreamPlayUtils(mLivePlayerList[i], mPlayerViewList[i]);
        }
        Log.i(TAG,"freePrice = " + freePrice);
    }

    void destoryRes() {
        try {
            // Unregistered first, so no event reaches the players after they are released.
            EventBus.getDefault().unregister(this);
            for(int i=0;i<MAX_PLAY_SIZE;i++){
                // Each wrapper is destroyed and its slot nulled; an exception stops the loop, and
                // any wrappers left are not released.
                liveTakeTwoStreamPlayUtilsList[i].destroy();
                liveTakeTwoStreamPlayUtilsList[i] = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }




}
