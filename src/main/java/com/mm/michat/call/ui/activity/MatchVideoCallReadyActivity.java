/*
 * Runs the video speed-matching wait screen. It fetches match settings from the server, checks
 * microphone and camera permission, joins a matching queue, and animates a radar and floating
 * heads while waiting. For sex "1" (the man's side in the code's own comments), a MatchingCallInfo
 * event triggers a pre-call check and then an outgoing call, placed either through the ILive
 * manager (callVersion 0) or the TRTC call object. Call parameters live in currMatchCallModel, and
 * the TRTC listener and EventBus handlers compare incoming room ids against it. The flags isMatch,
 * isMatchingSuccess and isCallEstablish, plus the singleton match-mode flag in
 * MatchCallVideoUtils, steer every exit path through stopMatchingAndFinish.
 */
package com.mm.michat.call.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.MatchCallLog;
import com.mm.michat.call.entity.MatchConfigInfo;
import com.mm.michat.call.entity.MatchingCallInfo;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.MatchingCallBackgroundMode;
import com.mm.michat.call.event.OnNewCallInComing;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.model.MatchCallModel;
import com.mm.michat.call.ui.fragment.RuleDialog;
import com.mm.michat.call.ui.widget.RadarScanView;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMF;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.service.MatchService;
import com.mm.michat.home.ui.fragment.FastFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.callvideo.model.ITRTCVideoCall;
import com.mm.michat.trtc.callvideo.model.TRTCVideoCallImpl;
import com.mm.michat.trtc.callvideo.model.TRTCVideoCallListener;
import com.mm.michat.trtc.event.MatchTRTCCallStatusEvent;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.rom.RomUtils;
import com.mm.michat.widget.tagcloudlib.view.MatchAdapter;
import com.mm.michat.widget.tagcloudlib.view.TagCloudView;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchVideoCallReadyActivity extends MichatBaseActivity {
    private static final String TAG = MatchVideoCallReadyActivity.class.getSimpleName();

    @BindView(R.id.radarscanview)
    RadarScanView radarscanview;

    @BindView(R.id.soulplanetsview)
    TagCloudView mSoulplanetsview;
    @BindView(R.id.iv_topback)
    AppCompatImageView ivTopback;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.layout_bgradar)
    ConstraintLayout layoutBgradar;
    @BindView(R.id.laout_prompt)
    RelativeLayout laoutPrompt;
    @BindView(R.id.layout_buttoncontrol)
    RelativeLayout layoutButtoncontrol;

    @BindView(R.id.tv_begin)
    AppCompatTextView tvBegin;
    @BindView(R.id.tv_cancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.layout_beginandcancel)
    LinearLayout layoutBeginandcancel;
    @BindView(R.id.tv_acceptbatingcall)
    AppCompatTextView tvAcceptbatingcall;
    @BindView(R.id.tv_cancelbatingcall)
    AppCompatTextView tvCancelbatingcall;
    @BindView(R.id.layout_batingcall)
    LinearLayout layoutBatingcall;

    @BindView(R.id.centerselfhead)
    CircleImageView centerselfhead;
    @BindView(R.id.centeroppositehead)
    CircleImageView centeroppositehead;
    @BindView(R.id.iv_statusbg)
    AppCompatImageView ivStatusbg;
    @BindView(R.id.iv_statusbg2)
    AppCompatImageView ivStatusbg2;
    @BindView(R.id.iv_toprules)
    AppCompatImageView ivToprules;
    @BindView(R.id.iv_headimage)
    CircleImageView ivHeadimage;
    @BindView(R.id.tv_nickname)
    AppCompatTextView tvNickname;

    private ITRTCVideoCall mITRTCVideoCall;
    @BindView(R.id.iv_ladyhint)
    AppCompatImageView ivLadyhint;
    @BindView(R.id.iv_closematch)
    AppCompatImageView ivClosematch;
    @BindView(R.id.tv_centertitle)
    AppCompatTextView tvCentertitle;
    @BindView(R.id.ll_matchfinishfollow)
    LinearLayout llMatchfinishfollow;
    @BindView(R.id.tv_matchfinishtimestr)
    AppCompatTextView tvMatchfinishtimestr;
    @BindView(R.id.layout_datingsuccess)
    LinearLayout layoutDatingsuccess;
    @BindView(R.id.civ_matchfinishhead)
    CircleImageView civMatchfinishhead;
    @BindView(R.id.tv_matchfinishnickname)
    AppCompatTextView tvMatchfinishnickname;
    @BindView(R.id.tv_matchfinishtime)
    AppCompatTextView tvMatchfinishtime;
    @BindView(R.id.tv_matchfinishretry)
    AppCompatTextView tvMatchfinishretry;
    @BindView(R.id.layout_bgcallfinish)
    ConstraintLayout layoutBgcallfinish;
    @BindView(R.id.iv_matchsuccesstitle)
    AppCompatImageView ivMatchsuccesstitle;
    @BindView(R.id.iv_matchsuccesslove)
    AppCompatImageView ivMatchsuccesslove;
    @BindView(R.id.iv_head1)
    CircleImageView ivHead1;
    @BindView(R.id.iv_head2)
    CircleImageView ivHead2;
    @BindView(R.id.iv_head3)
    CircleImageView ivHead3;
    @BindView(R.id.layout_head1)
    RelativeLayout layoutHead1;
    @BindView(R.id.layout_head2)
    RelativeLayout layoutHead2;
    @BindView(R.id.layout_head3)
    RelativeLayout layoutHead3;
    @BindView(R.id.iv_matchmusic)
    ImageView ivMatchmusic;
    @BindView(R.id.iv_guidehint)
    ImageView ivGuideHint;
    @BindView(R.id.tv_earningshinttop)
    AlxUrlTextView tvEarningshinttop;
    @BindView(R.id.tv_earningshintbottom)
    SimpleMarqueeView tvEarningshintbottom;
    @BindView(R.id.smv_prompt)
    SimpleMarqueeView smvPrompt;
    @BindView(R.id.tv_selfnickname)
    AppCompatTextView tvSelfnickname;
    @BindView(R.id.tv_oppositenickname)
    AppCompatTextView tvOppositenickname;
    @BindView(R.id.tv_memotext)
    AppCompatTextView tvMemotext;
    @BindView(R.id.layout_speeddating)
    ConstraintLayout layoutSpeeddating;

    /**
     * Built-in rolling prompts; setRollingInfo shows them when the server sends no
     * matchSuccess_Cdr list.
     */
    public String[]  defalthint = {"快来锁定身边缘分，遇见有趣的人",
            "聊天真诚主动，你的受欢迎程度会更高",
            "与在线用户实时匹配，聊天回复率翻倍",
            "匹配懂你的人，满足你的表达欲"};
    /**
     * Starts as the defaults and is replaced by any non-empty server list, so later empty updates
     * fall back to the last list that was shown.
     */
    public List<String> mMatchHintStrList = Arrays.asList(defalthint);
    /**
     * Stays null until setRollingInfo2 receives a non-empty list; there are no defaults for the
     * bottom marquee.
     */
    public List<String>    mMatchHintStrList2 = null;
    /**
     * Replaced by reference in setmMatchHeadphoList, so it can become null when the config or a
     * MatchCallLog carries no list.
     */
    public List<String> mMatchHeadphoList = new ArrayList<>();
    MatchingCallInfo mMatchingCallUserInfo = null;
    MatchConfigInfo mMatchConfigInfo;
    /**
     * True only after the server accepts the queue join; onResume and onPause use it to decide
     * whether music should follow the lifecycle.
     */
    boolean isMatch = false;
    /**
     * Set once a match call connects; while true, stopMatchingAndFinish skips hang-up and queue
     * handling and only finishes.
     */
    boolean isCallEstablish = false;
    /**
     * True from the moment an outgoing match call is sent until it ends or fails; while set,
     * cancelling hangs that call up, and stopMatching leaves the tag cloud hidden.
     */
    private boolean isMatchingSuccess = false;

    /**
     * Static, so a single timer exists across instances; startMatchWaitTimer cancels the previous
     * one before creating another.
     */
    public static Timer maxMatchWaitTimer;

    /**
     * Seconds from matchTimeout. Because it is static, it keeps the previous instance's value if
     * this instance's config request fails. A value of 0 or less disables the wait timer.
     */
    private static int maxOnceMatchTime = 0;

    boolean isPlayMatchMusic = true;
    /**
     * Set only when initMatchMusic prepares the player successfully; every path that plays or
     * shows the music icon checks it first.
     */
    boolean MatchMusicinitSuccess = false;
    /**
     * Runs on the main looper because the wait timer fires on its own thread. Message 0 stops
     * matching only if match mode is still on, so a timer that fires after the user has already
     * left does nothing.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                    // finish, option and timeout are all true: leave the queue, show the timeout
                    // toast and close the screen.
                    stopMatchingAndFinish(true, true, true, "");
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Fallback brightness used when the system setting cannot be read.
     */
    private float currluminance = 0.6f;
    /**
     * Read from the "backtofront" intent extra; setMatchStatus uses it to resume matching
     * automatically.
     */
    boolean isbacktofront = false;
    /**
     * One reusable model per screen; it is reset before each new call so fields from an earlier
     * call never carry over.
     */
    private MatchCallModel currMatchCallModel = new MatchCallModel();
    /**
     * Set by showMatchCallResult so the follow button on the result panel knows whom to follow.
     */
    private String lastMatchCallUserid = "";

    /**
     * 获取当前屏幕亮度，范围 0~1
     */
    public float getCurLuminance() {
        // Divides the raw system brightness by 255; for example, a setting of 153 gives 153/255 =
        // 0.6. If the setting is missing, the 0.6 default is returned.
        float luminance =0.6f;
        try {
            int curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            luminance = curBrightnessValue/255f;
            KLog.d("亮度变化"+luminance+"");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return luminance;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        ScreenManagerUtil.showWindow(this);
        // Brightness is read before turnOnScreen because that call takes the level as an argument.
        currluminance = getCurLuminance();
        ScreenManagerUtil.turnOnScreen(this,currluminance);
        ScreenManagerUtil.unlockScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; registering twice or never
        // unregistering would make EventBus keep a reference to a finished activity.
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes only when the player is prepared, the user is on the sex "1" side, music
        // is enabled and the queue has been joined. The icon is inverted: music_off is drawn while
        // music plays.
        if (MatchMusicinitSuccess && UserSession.getUserSex().equals("1") && isPlayMatchMusic && isMatch) {
            ivMatchmusic.setImageResource(R.drawable.music_off);
            restartPlayer();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (MatchMusicinitSuccess) {
            // Mirrors onResume: same conditions, so music that was never started here is not
            // touched, and the icon flips to music_on while paused.
            if (UserSession.getUserSex().equals("1") && isPlayMatchMusic && isMatch) {
                ivMatchmusic.setImageResource(R.drawable.music_on);
                pausePlayer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call object comes from sharedInstance, so the listener is removed here to stop
        // callbacks from reaching this destroyed activity.
        if (null != mITRTCVideoCall) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        // Releases and nulls the media player; after this, every player method in the class
        // becomes a no-op.
        stopPlayer();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_match_videocall_ready;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        isbacktofront = getIntent().getBooleanExtra("backtofront", false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        super.initView();
        // Pads both status backgrounds by the status bar height so their content starts below the
        // system bar.
        ivStatusbg.setPadding(0, DimenUtil.getStatusHeight(), 0, 0);
        ivStatusbg2.setPadding(0, DimenUtil.getStatusHeight(), 0, 0);
        // The listener is registered before the config request so TRTC call events are handled
        // from the start.
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);
        initMatchingData();

    }

    /**
     * 获取初始配置
     */
    private void initMatchingData() {
        // Reads the saved music preference, creates the player that initMatchMusic fills later,
        // shows the own avatar and requests config. Both callbacks end in setMatchStatus, so the
        // buttons appear even when the request fails.
        SPUtil mSpUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        isPlayMatchMusic = mSpUtil.getBoolean("KEY_MATCHMUSIC_PLAY", true);
        // initMatchMusic does nothing while this is null, so the player must exist before the
        // music download finishes.
        mMediaPlayer = new MediaPlayer();
        if (isPlayMatchMusic) {
            ivMatchmusic.setImageResource(R.drawable.music_off);
        } else {
            ivMatchmusic.setImageResource(R.drawable.music_on);
        }
        Glide.with(this).load(UserSession.getSelfHeadpho())
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).priority(Priority.HIGH).into(centerselfhead);
        MatchService mMatchService = new MatchService();
        mMatchService.getMatchConfig("2", new ReqCallback<MatchConfigInfo>() {
            @Override
            public void onSuccess(MatchConfigInfo data) {
                // The reply may arrive after the user has left; touching views of a finishing
                // activity is skipped.
                if (MatchVideoCallReadyActivity.this.isFinishing() || MatchVideoCallReadyActivity.this.isDestroyed()) {
                    return;
                }
                setMatchingData(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Error code -1 gets a fixed network-failure toast; any other code shows the
                // server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败,请重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }

                // Still called on failure so the begin button and hints appear without config.
                setMatchStatus();
            }
        });
    }

    public void setMatchingData(MatchConfigInfo mMatchConfigInfo) {
        // A null config returns before setMatchStatus, so no begin button is shown in that case.
        if (mMatchConfigInfo == null) {
            return;
        }
        this.mMatchConfigInfo = mMatchConfigInfo;
        // Stored in seconds; startMatchWaitTimer multiplies it by 1000.
        maxOnceMatchTime = mMatchConfigInfo.matchTimeout;
        mSoulplanetsview.setAdapter(new MatchAdapter(mMatchConfigInfo.matchHeadphoPv, mMatchConfigInfo.matchCallTxt));
        // The download may finish later, so MatchMusicinitSuccess can still be false when matching
        // starts; the music icon then stays hidden.
        downLoadMatchMusic(mMatchConfigInfo.matchMusic);
        Glide.with(this).load(UserSession.getSelfHeadpho())
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).priority(Priority.HIGH).into(centerselfhead);
        setmMatchHeadphoList(mMatchConfigInfo.matchHeadphoPv);
        setRollingInfo(mMatchConfigInfo.matchSuccess_Cdr);
        // Without rotationHint the bottom marquee is hidden rather than showing old text.
        if (mMatchConfigInfo.rotationHint != null) {
            setRollingInfo2(mMatchConfigInfo.rotationHint.tips);
        } else {
            tvEarningshintbottom.setVisibility(View.GONE);
        }

        // The rules icon appears only with a URL; the click handler checks the URL again before
        // opening the dialog.
        if (!StringUtil.isEmpty(mMatchConfigInfo.ruleExplainUrl)) {
            ivToprules.setVisibility(View.VISIBLE);
        } else {
            ivToprules.setVisibility(View.GONE);
        }

        setMatchStatus();

    }

    /**
     * 设置匹配状态
     */
    public void setMatchStatus() {
        // Sex "2" resumes matching automatically when returning from the background or when match
        // mode is still on. It posts MatchingCallBackgroundMode(false) only when returning from
        // the background. Every other sex value, including "1", just gets the begin button and the
        // one-time guide hint.
        if (UserSession.getUserSex().equals("2")) {
            /**
             * 后台到当前页面后要继续匹配
             */
            if (isbacktofront || MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                startMatching();
                setLadyHintImg();
                if (isbacktofront) {
                    EventBus.getDefault().post(new MatchingCallBackgroundMode(false));
                }
            } else {
                tvBegin.setVisibility(View.VISIBLE);
            }
        } else {
            tvBegin.setVisibility(View.VISIBLE);
            setManHintImg();
        }
    }

    /**
     * A non-empty list replaces the stored list. A null or empty list replays the stored one,
     * which starts as the four defaults, so a first call with null still shows those four prompts.
     * The prompt area hides only when the stored list is empty too.
     */
    public void setRollingInfo(List<String> matchHintStrList) {
        if (matchHintStrList != null && matchHintStrList.size() > 0) {
            mMatchHintStrList = matchHintStrList;
            SimpleMF marqueeFactory = new SimpleMF<String>(this);
            marqueeFactory.setData(mMatchHintStrList);
            smvPrompt.setMarqueeFactory(marqueeFactory);
            smvPrompt.startFlipping();
            laoutPrompt.setVisibility(View.VISIBLE);
        } else {
            if (mMatchHintStrList != null && mMatchHintStrList.size() > 0) {
                SimpleMF marqueeFactory = new SimpleMF<String>(this);
                marqueeFactory.setData(mMatchHintStrList);
                smvPrompt.setMarqueeFactory(marqueeFactory);
                smvPrompt.startFlipping();
                laoutPrompt.setVisibility(View.VISIBLE);
            } else {
                smvPrompt.stopFlipping();
                laoutPrompt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same fallback as setRollingInfo, but the stored list starts as null, so an empty first
     * update hides the bottom marquee.
     */
    public void setRollingInfo2(List<String> matchHintStrList2) {
        if (matchHintStrList2 != null && matchHintStrList2.size() > 0) {
            mMatchHintStrList2 = matchHintStrList2;
            SimpleMF marqueeFactory = new SimpleMF<String>(this);
            marqueeFactory.setData(mMatchHintStrList2);
            tvEarningshintbottom.setMarqueeFactory(marqueeFactory);
            tvEarningshintbottom.startFlipping();
            tvEarningshintbottom.setVisibility(View.VISIBLE);
        } else {
            if (mMatchHintStrList2 != null && mMatchHintStrList2.size() > 0) {
                SimpleMF marqueeFactory = new SimpleMF<String>(this);
                marqueeFactory.setData(mMatchHintStrList2);
                tvEarningshintbottom.setMarqueeFactory(marqueeFactory);
                tvEarningshintbottom.startFlipping();
                tvEarningshintbottom.setVisibility(View.VISIBLE);
            } else {
                tvEarningshintbottom.stopFlipping();
                tvEarningshintbottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the first three URLs into the three floating heads. With fewer than three entries, get
     * throws at the first missing index and the catch ends the method. For example, two URLs fill
     * heads 1 and 2, and head 3 keeps its previous image. A null list skips all three checks.
     */
    public void setmMatchHeadphoList(List<String> matchHeadphoPv) {
        mMatchHeadphoList = matchHeadphoPv;
        try {
            if (mMatchHeadphoList != null
                    && mMatchHeadphoList.get(0) != null) {
                Glide.with(this).load(mMatchHeadphoList.get(0)).into(ivHead1);
            }
            if (mMatchHeadphoList != null
                    && mMatchHeadphoList.get(1) != null) {
                Glide.with(this).load(mMatchHeadphoList.get(1)).into(ivHead2);
            }
            if (mMatchHeadphoList != null
                    && mMatchHeadphoList.get(2) != null) {
                Glide.with(this).load(mMatchHeadphoList.get(2)).into(ivHead3);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置用户信息
     *
     * @param mMatchingCallInfo
     */
    public void setManMatchUserInfo(MatchingCallInfo mMatchingCallInfo) {
        // Fills both centre avatars and names for the success animation; empty values keep
        // whatever the views already show. The argument must be non-null because its getters are
        // called directly.
        if (!StringUtil.isEmpty(UserSession.getSelfHeadpho())) {
            Glide.with(this).load(UserSession.getSelfHeadpho()).error(R.drawable.head_default).into(centerselfhead);
        }
        if (!StringUtil.isEmpty(UserSession.getNickname())) {
            tvSelfnickname.setText(UserSession.getNickname());
        }
        if (!StringUtil.isEmpty(mMatchingCallInfo.getHeadUrl())) {
            Glide.with(this).load(mMatchingCallInfo.getHeadUrl()).error(R.drawable.head_default).into(centeroppositehead);
        }
        if (!StringUtil.isEmpty(mMatchingCallInfo.getNickName())) {
            tvOppositenickname.setText(mMatchingCallInfo.getNickName());
        }

    }

    /**
     * 权限
     */
    private void MachingModeReqPermission() {
        // Microphone first, then camera. audioPerms, cameraPerms and the request codes are
        // inherited. Each request continues in onPermissionsGranted or onPermissionsDenied, which
        // end in beginMatching or a settings dialog.
        if (EasyPermissions.hasPermissions(this, audioPerms)) {
            if (EasyPermissions.hasPermissions(this, cameraPerms)) {
                beginMatching();
            } else {
                EasyPermissions.requestPermissions(this, "视频速配需要摄像头权限", RC_RECORD_CAMREA_MATCHING, cameraPerms);
            }
        } else {
            EasyPermissions.requestPermissions(this, "视频速配需要麦克风权限", RC_RECORD_AUDIO_MATCHING, audioPerms);
        }
    }

    /**
     * 开始匹配
     */
    public void beginMatching() {
        // Refuses to join while a live take-two wait is active or while call_status is non-zero,
        // because a match could otherwise start a second call.
        if (LiveConstants.isLiveTakeTwoing) {
            ToastUtil.showShortToastCenter("视频聊等待中，请结束视频聊后使用该功能");
            return;
        }
        if (MiChatApplication.call_status != 0) {
            ToastUtil.showShortToastCenter("当前正在通话中，请结束通话后使用视频速配");
            return;
        }
        MatchService mMatchService = new MatchService();
        mMatchService.callMatchQueue("join", new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (MatchVideoCallReadyActivity.this.isFinishing() || MatchVideoCallReadyActivity.this.isDestroyed()) {
                    return;
                }
                // The heartbeat starts and match mode is switched on before the timer starts,
                // because myHandler checks match mode when the timer fires.
                MatchCallVideoUtils.getInstance().starHeartTimer();
                MatchCallVideoUtils.getInstance().setInMatchCallMode(true);
                startMatching();
                isMatch = true;
                // A timeout of 0 or less means matching waits without a limit.
                if (maxOnceMatchTime > 0) {
                    startMatchWaitTimer();
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // isMatch is cleared on any failure. Codes -805 and -807 return silently, 502
                // hands the message to PaseJsonData.parseWebViewTag, -1 shows the network toast,
                // and anything else shows the server message.
                isMatch = false;
                if (errCode == -805 || errCode == -807) {
                    return;
                }
                if (errCode == 502) {
                    if (errMsg != null) {
                        PaseJsonData.parseWebViewTag(errMsg, MiChatApplication.getContext());
                    }
                } else {
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请重试");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }

            }
        });
    }

    /**
     * 匹配开始状态
     */
    public void startMatching() {
        // Changes only the UI: the queue and match mode are handled by beginMatching and
        // stopMatchQueue. That is why onMatchCallEnd can call it to show the waiting state again.
        if (radarscanview != null) {
            radarscanview.setVisibility(View.VISIBLE);
            radarscanview.setSearching(true);
            onMatchStartAnimal();
        }
        // Marks the men's guide as seen, so setManHintImg shows the guide only until matching
        // starts for the first time.
        new SPUtil(SPUtil.SPNAME_COMMON).put("KEY_ONCE_MATCHHINT_MAN", true);//点击过开始匹配就不提示了
        layoutBeginandcancel.setVisibility(View.VISIBLE);
        tvBegin.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        layoutBatingcall.setVisibility(View.GONE);
        // Shows and plays music only when a prepared player exists and the user has music enabled.
        if (MatchMusicinitSuccess) {
            ivMatchmusic.setVisibility(View.VISIBLE);
            if (isPlayMatchMusic) {
                restartPlayer();
            }
        }

        centerselfhead.setVisibility(View.VISIBLE);
        mSoulplanetsview.setVisibility(View.GONE);
        ivGuideHint.clearAnimation();
        ivGuideHint.setVisibility(View.GONE);
    }

    /**
     * Synchronized with stopMatchWaitTimer because the timer is static. For example, a timeout of
     * 30 schedules one run after 30 * 1000 = 30000 ms, which posts message 0 to myHandler.
     */
    public synchronized void startMatchWaitTimer() {
        stopMatchWaitTimer();
        maxMatchWaitTimer = new Timer();
        maxMatchWaitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0);
            }
        }, maxOnceMatchTime * 1000);

    }

    /**
     * 停止计时
     */
    public synchronized void stopMatchWaitTimer() {
        // A cancelled java.util.Timer cannot schedule again, so the field is nulled and the next
        // start builds a new Timer.
        if (null != maxMatchWaitTimer) {
            maxMatchWaitTimer.cancel(); //停止计时器
            maxMatchWaitTimer = null;
        }
    }

    /**
     * 匹配结束的状态
     *
     * @param timeout 为 true 时不显示标签云
     */
    public void stopMatching(boolean timeout) {
        // The reverse of startMatching: the radar stops, the begin button returns and music
        // pauses. The tag cloud returns only when no match call is in progress and timeout is
        // false.
        if (radarscanview != null) {
            radarscanview.setVisibility(View.GONE);
            radarscanview.setSearching(false);
            onMatchEndAnimal();
        }
        layoutBeginandcancel.setVisibility(View.VISIBLE);
        tvBegin.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        if (!isMatchingSuccess) {
            if (!timeout) {
                mSoulplanetsview.setVisibility(View.VISIBLE);
            } else {
                mSoulplanetsview.setVisibility(View.GONE);
            }
        }
        if (MatchMusicinitSuccess) {
            pausePlayer();
        }
        ivMatchmusic.setVisibility(View.GONE);
        centerselfhead.setVisibility(View.GONE);

        ivGuideHint.clearAnimation();
        ivGuideHint.setVisibility(View.GONE);
    }

    /**
     * @param isTimeOut 为 true 时提示等待超时
     */
    public void stopMatchingAndFinish(boolean isFinish, boolean isOption, boolean isTimeOut, String tips) {
        // Three outcomes. If the call is connected, it only finishes when asked. For sex "1", it
        // hangs up any pending outgoing call, toasts if finishing in match mode, always leaves the
        // queue, then finishes. For other sex values, the back key while matching, (true, false,
        // false, ""), keeps the queue: it posts MatchingCallBackgroundMode(true) and closes the
        // screen.
        KLog.d("matchtest", "stopMatchingAndFinish");
        if (!isCallEstablish) {//连通后的不会走
            if (UserSession.getUserSex().equals("1")) {
                if (isMatchingSuccess) { //取消匹配 同时要去挂断当前 已存在的会话
                    // The hang-up path follows the version stored when the call was placed: TRTC
                    // for version 1, otherwise ILive by room id.
                    if (currMatchCallModel.callVersion == 1) {
                        mITRTCVideoCall.hangup(0);
                    } else {
                        ILiveSDKManager.getInstance().endCall(currMatchCallModel.aVRoomID);
                    }
                    isMatchingSuccess = false;
                }

                KLog.d("Matchtest", "stopMatchingAndFinish 516");
                if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                    if (isFinish) {
                        if (isTimeOut) {
                            ToastUtil.showShortToastCenter("超时等待,还没排到人,玩玩其他的吧");
                        } else {
                            ToastUtil.showShortToastCenter("退出视频速配");
                        }
                    }
                }
                // isFinish is passed as stopMatching's timeout flag, so the tag cloud stays hidden
                // when the screen is about to close.
                stopMatchQueue(isFinish);
                if (isFinish) {
                    finish();
                }
            } else {
                //取消匹配 直接关闭匹配队列即可
                if (isOption) {
                    // Only an explicit option leaves the queue here; the tips text, when given,
                    // replaces the default exit toast.
                    stopMatchQueue(isFinish);
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtil.showShortToastCenter(tips);
                    } else {
                        ToastUtil.showShortToastCenter("退出视频速配");
                    }
                } else if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                    EventBus.getDefault().post(new MatchingCallBackgroundMode(true));
                }

                if (isFinish) {
                    finish();
                }
            }
        } else {
            if (isFinish) {
                finish();
            }
        }
    }

    /**
     * 退出匹配队列
     */
    public void stopMatchQueue(boolean timeout) {
        // Flags are cleared before leaving the queue and stopping the heartbeat, so a wait timer
        // firing in between sees match mode off and does nothing.
        KLog.d("Matchtest", "stopMatchQueue 549");
        isMatch = false;
        MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
        MatchCallVideoUtils.getInstance().QuitMatchQueue();
        MatchCallVideoUtils.getInstance().stopHeartTimer();
        stopMatching(timeout);
    }


    protected void showRuleDialg(String title, String tips, boolean numeric) {
        // numeric is passed through unchanged: false when showing the rules URL, true when showing
        // quit tips.
        RuleDialog mRuleDialog = new RuleDialog(this, title, tips, numeric);
        mRuleDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.i("matchtest", "onKeyDown max:" + keyCode);
        switch (keyCode) {
            // Back is consumed and handled like the top back arrow, so the activity never finishes
            // through the default back handling.
            case KeyEvent.KEYCODE_BACK:
                stopMatchingAndFinish(true, false, false, "");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.iv_topback, R.id.iv_toprules, R.id.tv_begin, R.id.iv_closematch, R.id.ll_matchfinishfollow,
            R.id.tv_matchfinishretry, R.id.tv_cancel, R.id.iv_matchmusic, R.id.tv_acceptbatingcall,
            R.id.tv_cancelbatingcall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                stopMatchingAndFinish(true, false, false, "");
                break;
            case R.id.iv_toprules:
                // Double-click guard keyed by the view id, so a fast second tap does not open a
                // second rules dialog.
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                if (mMatchConfigInfo != null) {
                    if (!StringUtil.isEmpty(mMatchConfigInfo.ruleExplainUrl)) {
                        showRuleDialg("规则说明", mMatchConfigInfo.ruleExplainUrl, false);
                    }
                }
                break;
            case R.id.tv_begin:
                MachingModeReqPermission();
                break;
            case R.id.iv_closematch:
                // Closes the call result panel and brings the tag cloud back without starting a
                // new match.
                layoutBgcallfinish.setVisibility(View.GONE);
                mSoulplanetsview.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_matchfinishfollow:
                // The follow button hides before the request, so repeated taps send only one
                // follow.
                llMatchfinishfollow.setVisibility(View.GONE);
                followUser(lastMatchCallUserid);
                break;
            case R.id.tv_matchfinishretry:
                // Retry hides the result panel and goes through the permission checks again before
                // rejoining the queue.
                layoutBgcallfinish.setVisibility(View.GONE);
                MachingModeReqPermission();
                break;
            case R.id.tv_cancel:
                // Cancel stays on this screen: finish is false and option is true, so the queue is
                // left and the begin button returns.
                stopMatchingAndFinish(false, true, false, "");
                break;
            case R.id.iv_matchmusic:
                // Saves the choice so initMatchingData restores it next time; the icon stays
                // inverted relative to playback.
                if (isPlayMatchMusic) {
                    new SPUtil(SPUtil.SPNAME_COMMON).put("KEY_MATCHMUSIC_PLAY", false);
                    ivMatchmusic.setImageResource(R.drawable.music_on);
                    isPlayMatchMusic = false;
                    pausePlayer();
                } else {
                    new SPUtil(SPUtil.SPNAME_COMMON).put("KEY_MATCHMUSIC_PLAY", true);
                    ivMatchmusic.setImageResource(R.drawable.music_off);
                    isPlayMatchMusic = true;
                    restartPlayer();
                }
                break;
            default:

                break;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        KLog.d("PERMISSIONTEST", "requestCode" + requestCode);
        // A granted microphone still needs the camera check; a granted camera always proceeds,
        // because the microphone was checked before the camera was requested.
        switch (requestCode) {
            case RC_RECORD_AUDIO_MATCHING:
                if (EasyPermissions.hasPermissions(this, cameraPerms)) {
                    beginMatching();
                } else {
                    KLog.d("PERMISSIONTEST", "没有视频权限，去申请");
                    EasyPermissions.requestPermissions(this, "视频速配需要摄像头权限", RC_RECORD_CAMREA_MATCHING, cameraPerms);
                }

                break;
            case RC_RECORD_CAMREA_MATCHING:
                beginMatching();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            // A denied microphone always stops with the settings dialog.
            case RC_RECORD_AUDIO_MATCHING:
                showAudioPermission();
                break;
            case RC_RECORD_CAMREA_MATCHING:
                // A denied camera still lets sex "1" join the queue; every other sex value gets
                // the camera settings dialog instead.
                if (UserSession.getUserSex().equals("1")) {
                    beginMatching();
                } else {
                    showVideoPermission();
                }
                break;
            default:
                break;
        }
    }

    public void showAudioPermission() {
        AlertDialog alertDialog;
        try {
            // Not cancelable, so the only ways out are the settings button and cancel; builder
            // failures are logged and no dialog appears.
            alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("麦克风权限获取失败");
            alertDialog.setMsg("使用视频速配功能需要麦克风权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound", MatchVideoCallReadyActivity.this);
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
        // Posts a LiveTakeTwoCloseEvent of type BACKGROUND before showing the dialog, on every
        // call.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        AlertDialog alertDialog;
        try {
            alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("摄像头启动失败");
            alertDialog.setMsg("使用视频速配功能需要摄像头权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaseJsonData.parseWebViewTag("in://power?type=camera", MatchVideoCallReadyActivity.this);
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


    /**
     * -------------------------------模块间消息通信---------------------------------------
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnNewCallInComing mOnNewCallInComing) {
        // Only the "EXITMATCH" marker is handled here, and it closes the screen like the back key;
        // any other value is ignored.
        if ((mOnNewCallInComing.getCallVersion()).equals("EXITMATCH")) {
            stopMatchingAndFinish(true, false, false, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchingCallInfo mMatchingCallUserInfo) {
        if (MatchVideoCallReadyActivity.this.isFinishing() || MatchVideoCallReadyActivity.this.isDestroyed()) {
            return;
        }
        if (!MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
            return;
        }
        if (MiChatApplication.call_status != 0) {
            return;
        }
        // The empty branch is intentional flow: sex "1" falls through, while any other value
        // returns.
        if (UserSession.getUserSex().equals("1")) {
        } else {
            return;
        }

        if (mMatchingCallUserInfo != null) {
            this.mMatchingCallUserInfo = mMatchingCallUserInfo;
            startMatchingRealCall(this.mMatchingCallUserInfo);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(QuitMatchCallVideoEvent mQuitMatchCallVideoEvent) {
        if (MatchVideoCallReadyActivity.this.isFinishing() || MatchVideoCallReadyActivity.this.isDestroyed()) {
            return;
        }
        // Only acts while matching. A show_tips value of 1 also opens the tips dialog, and the
        // tips go to stopMatchingAndFinish, which toasts them for sex values other than "1".
        if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
            if (mQuitMatchCallVideoEvent.show_tips == 1) {
                showRuleDialg("提示", mQuitMatchCallVideoEvent.tips, true);
            }
            stopMatchingAndFinish(false, true, false, mQuitMatchCallVideoEvent.tips);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchCallLog mCallLog) {
        if (MatchVideoCallReadyActivity.this.isFinishing() || MatchVideoCallReadyActivity.this.isDestroyed()) {
            return;
        }
        if (mCallLog != null) {
            // Refreshes the heads and prompts only while in match mode, so updates arriving after
            // the user leaves change nothing.
            if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                setmMatchHeadphoList(mCallLog.matchHeadphoPv);
                setRollingInfo(mCallLog.matchSuccess_Cdr);
            }
        }
    }

    /**
     * -------------------------------触发呼叫---------------------------------------
     */

    void startMatchingRealCall(MatchingCallInfo mMatchingCallInfo) {
        // Checked again because the event may arrive after another call has started.
        if (MiChatApplication.call_status != 0) { //正在通话中
            ToastUtil.showShortToastCenter("正在通话中,须结束当前通话!");
            return;
        }
        // Without a target user id nothing happens, not even a toast.
        if (!StringUtil.isEmpty(mMatchingCallInfo.getToUserid())) {
            CallVideoUtils.friendUserId = mMatchingCallInfo.getToUserid();//对方id
            // Posts a LiveTakeTwoCloseEvent of type MAKECALL before the pre-call check.
            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));
            UserService mUserService = new UserService();
            // The server pre-call check receives the match scenario and the match call id; its
            // reply supplies the call version, TRTC credentials, limits and price.
            mUserService.getBeforCallCheck(UserSession.getUserid(), CallVideoUtils.friendUserId, AppConstants.Call_SCENARIO_MATCHVIDEO, "Y", "", mMatchingCallInfo.getCallid(), new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (MatchVideoCallReadyActivity.this.isDestroyed() || MatchVideoCallReadyActivity.this.isFinishing()) {
                        return;
                    }
                    KLog.i("matchtest", " remote getBeforCallCheck data = " + data);
                    // Prefers the cached JSON for the other user; otherwise it serializes the
                    // nickname and head URL from the match event into SendCallCustomParam.
                    String userinfo = "";
                    if (OtherUserInfoDB.queryOtherUserInfo(CallVideoUtils.friendUserId) != null) {
                        userinfo = OtherUserInfoDB.queryOtherUserInfo(CallVideoUtils.friendUserId).json;//对方的用户信息
                        KLog.d("userinfo=" + userinfo);
                    } else if (!StringUtil.isEmpty(mMatchingCallInfo.getToUserid())) {
                        SendCallCustomParam param = new SendCallCustomParam();
                        param.nickname = mMatchingCallInfo.getNickName();
                        param.headpho = mMatchingCallInfo.getHeadUrl();
                        userinfo = new Gson().toJson(param, SendCallCustomParam.class);//对方的用户信息
                        KLog.d("userinfo=" + userinfo);
                    } else {
                        String nickname = null;
                        KLog.d("nickname=" + nickname);
                    }
                    // An unparsable reply aborts with a toast before the model is touched, so the
                    // previous state stays as it was.
                    CallCheck mCallCheck = JsonParse.jsonParseCallCheck(data);
                    if (null == mCallCheck) {
                        ToastUtil.showLongToastCenter("呼叫参数异常");
                        return;
                    } else {
                        // CallSignal reads and verifies the TRTC and NSFW settings from the check
                        // before the call is placed.
                        CallSignal.getTRTCRemoteParam(mCallCheck);
                        CallSignal.verifyTRTCParam();
                        CallSignal.getNSFWRemoteParam(mCallCheck);
                        CallSignal.verifyNSFWParam();
                    }
                    /**
                     * 存下呼叫参数
                     */
                    currMatchCallModel.reset();
                    currMatchCallModel.callVersion = mCallCheck.getCallVersion();
                    currMatchCallModel.toUserid = CallVideoUtils.friendUserId = mMatchingCallInfo.getToUserid();
                    if (currMatchCallModel.callVersion == 1) {
                        currMatchCallModel.trtcAppid = mCallCheck.getTrtcAppid();
                        currMatchCallModel.trtcInitiativeUserid = mCallCheck.getTrtcInitiativeUserid();
                        currMatchCallModel.trtcInitiativeUsersign = mCallCheck.getTrtcInitiativeUsersign();
                        currMatchCallModel.trtcPassivityUserid = mCallCheck.getTrtcPassivityUserid();
                        currMatchCallModel.trtcPassivityUsersign = mCallCheck.getTrtcPassivityUsersign();
                    }
                    // callType is fixed at 2 for every call placed from this screen.
                    currMatchCallModel.callType = 2;
                    if (mCallCheck != null) {
                        currMatchCallModel.maxCallTime = mCallCheck.getMaxCallTime();
                        currMatchCallModel.calledTips = mCallCheck.getTo_prompt_content(); //接收方显示的被叫提示
                        currMatchCallModel.callPrice = mCallCheck.getCallPrice();
                        currMatchCallModel.callFrom = mCallCheck.getCallFrom();
                    } else {
                        currMatchCallModel.maxCallTime = MiChatActivity.MAX_CALL_TIME;
                    }
                    currMatchCallModel.headpho = mMatchingCallInfo.getHeadUrl();
                    currMatchCallModel.nickname = mMatchingCallInfo.getNickName();
                    currMatchCallModel.userInfo = userinfo;
                    currMatchCallModel.callScene = AppConstants.Call_SCENARIO_MATCHVIDEO;
                    // The room id starts as the match call id; for ILive calls sendRealCall may
                    // replace it with the id makeCall returns.
                    currMatchCallModel.aVRoomID = mMatchingCallInfo.getCallid();
                    currMatchCallModel.isCalled = 1;
                    CallVideoUtils.isCall = 1;
                    // Set before sending so a cancel in the meantime hangs this call up; the wait
                    // timer stops so a timeout cannot end the screen while the call rings.
                    isMatchingSuccess = true;
                    stopMatchWaitTimer();  //匹配到 停止倒计时
                    setManMatchUserInfo(mMatchingCallInfo);
                    sendRealCall(currMatchCallModel);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.d(errMsg);
                    KLog.i("matchtest", " remote getBeforCallCheck error = " );
                    if (errCode == -5) {
                        FastFragment mFastFragment = new FastFragment(MatchVideoCallReadyActivity.this, errMsg);
                        mFastFragment.show(MatchVideoCallReadyActivity.this.getSupportFragmentManager());
                    } else if (errCode == -8) {
                        LiveUtils.gotoLiveRoom(MatchVideoCallReadyActivity.this, errMsg);
                    } else if (errCode == -9) {
                        try {
                            // Opens against the top activity; if that throws, a plain bind-phone
                            // toast is shown instead.
                            PaseJsonData.parseWebViewTag("in://bindmobile?type=makevideo", ActivityTaskManager.getInstance().getTopContext());
                        } catch (Exception e) {
                            ToastUtil.showShortToastCenter("请先绑定手机");
                        }
                    } else {
                        CallCheck mCallCheck = JsonParse.jsonParseCallCheck(errMsg);
                        if (null != mCallCheck) {
                            if (mCallCheck.getbuttonname() == null) {
                                ToastUtil.showLongToastCenter(mCallCheck.getContent());
                            } else {
                                PaseJsonData.parseWebViewTag(mCallCheck.getGotourle(), MatchVideoCallReadyActivity.this);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The only caller passes the field itself, so reset here clears the activity's own model. For
     * version 0, makeCall's result is either -1 for failure or a room id. For example, a returned
     * 12345 replaces a stored 12000, and later callbacks compare against 12345.
     */
    private void sendRealCall(MatchCallModel currMatchCallModel) {
        if (currMatchCallModel.callVersion == 0) { //ILive 呼叫
            int errCode = ILiveSDKManager.getInstance().makeCall(currMatchCallModel.toUserid, currMatchCallModel.callType, currMatchCallModel.callScene, currMatchCallModel.calledTips, currMatchCallModel.callPrice, currMatchCallModel.callFrom, currMatchCallModel.aVRoomID);
            if (errCode == -1) {
                isMatchingSuccess = false;
                currMatchCallModel.reset();
                // After a -1 failure, ends whatever room the ILive room manager currently reports,
                // not the model's room, which reset has just cleared.
                ILiveSDKManager.getInstance().endCall(ILiveRoomManager.getInstance().getRoomId());
            } else {
                if (errCode != currMatchCallModel.aVRoomID) {
                    currMatchCallModel.aVRoomID = (errCode);
                }
                // The model is published to MatchCallVideoUtils only after a successful send.
                MatchCallVideoUtils.getInstance().setCurrMatchCallModel(currMatchCallModel);
            }
        } else {
            // Every callVersion other than 0 goes through TRTC; a negative return from call counts
            // as failure.
            mITRTCVideoCall.setUIParam(1, currMatchCallModel.toUserid);
            int errCode = mITRTCVideoCall.call(currMatchCallModel.toUserid, currMatchCallModel.callType, currMatchCallModel.callScene, currMatchCallModel.calledTips, currMatchCallModel.callPrice, currMatchCallModel.callFrom, currMatchCallModel.aVRoomID, currMatchCallModel.trtcAppid, currMatchCallModel.trtcInitiativeUserid, currMatchCallModel.trtcInitiativeUsersign, currMatchCallModel.trtcPassivityUserid, currMatchCallModel.trtcPassivityUsersign);
            if (errCode < 0) {
                isMatchingSuccess = false;
                currMatchCallModel.reset();
            } else {
                MatchCallVideoUtils.getInstance().setCurrMatchCallModel(currMatchCallModel);
            }
        }
    }

    /**
     * -------------------------------callback---------------------------------------
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int code, String msg) {
            if (code == -1314 || code == -1317) {
                //这两种错误不重置呼叫状态
            } else {
                // Any other error drops the pending-call state; callbacks for that call that come
                // later then no longer match a room id.
                isMatchingSuccess = false;
                currMatchCallModel.reset();
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            KLog.i("matchtest", "onEnterRoom result= " + elapsed);
        }

        @Override
        public void onExitRoom(int reason) {
            KLog.i("matchtest", "onExitRoom reason= " + reason);
        }

        @Override
        public void onUserEnter(String userId) {
            KLog.i("matchtest", "onUserEnter userId = " + userId);
            // Suffix match: a TRTC user id of "abc123" counts as the target when toUserid is
            // "123". Establishment then follows the same path as the ILive connected event.
            if (userId.endsWith(currMatchCallModel.toUserid)) {
                onMatchCallEstablish();
            }
        }

        @Override
        public void onUserLeave(String userId) {
            KLog.i("matchtest", "onUserLeave userId = " + userId);
        }

        @Override
        public void onReject(String userId, int roomId) {
            KLog.i("matchtest", "onReject userId = " + userId);
            // Each end-style callback first compares the room id, so late callbacks from a
            // previous call are ignored. Reject, no response, busy and timeout all end with type
            // 1; caller cancel ends with type 0.
            if (roomId == currMatchCallModel.aVRoomID) {
                onMatchCallEnd(1);
            }
        }

        @Override
        public void onNoResp(String userId, int roomId) {
            KLog.i("matchtest", "onNoResp userId = " + userId);
            if (roomId == currMatchCallModel.aVRoomID) {
                onMatchCallEnd(1);
            }
        }

        @Override
        public void onLineBusy(String userId, int roomId) {
            KLog.i("matchtest", "onLineBusy userId = " + userId);
            if (roomId == currMatchCallModel.aVRoomID) {
                onMatchCallEnd(1);
            }
        }

        @Override
        public void onCallingCancel(String userId, int roomId) {
            KLog.i("matchtest", "onCallingCancel ");
            if (roomId == currMatchCallModel.aVRoomID) {
                onMatchCallEnd(0);
            }
        }

        @Override
        public void onCallingTimeout(String userId, int roomId) {
            KLog.i("matchtest", "onCallingTimeout");
            if (roomId == currMatchCallModel.aVRoomID) {
                onMatchCallEnd(1);
            }
        }

        @Override
        public void onCallEnd(int roomId, int role, String reason) {
            KLog.i("matchtest", "onCallEnd");
            if (roomId == currMatchCallModel.aVRoomID) {
                // Roles 1 and 2 end with type 1 and role 3 with type 0; any other role is ignored.
                if (role == 1) {
                    onMatchCallEnd(1);
                } else if (role == 2) {
                    onMatchCallEnd(1);
                } else if (role == 3) {
                    onMatchCallEnd(0);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onInvited(String sender, List<String> inviteeList, boolean isFromGroup, int callType, CallModel model) {
            // Only match-video invitations are recorded. The model is filled as a version-1 call
            // so that later room-id checks and hang-ups use the invitation's values;
            // isMatchingSuccess is left unchanged.
            if (model.callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
                currMatchCallModel.reset();
                currMatchCallModel.callVersion = 1;
                currMatchCallModel.toUserid = model.sender;
                currMatchCallModel.trtcAppid = model.trtcappid;
                currMatchCallModel.trtcInitiativeUserid = model.trtcInitiativeUserid;
                currMatchCallModel.trtcInitiativeUsersign = model.trtcInitiativeUsersign;
                currMatchCallModel.trtcPassivityUserid = model.trtcPassivityUserid;
                currMatchCallModel.trtcPassivityUsersign = model.trtcPassivityUsersign;
                currMatchCallModel.callType = model.callType;
                currMatchCallModel.calledTips = model.calledTips;
                currMatchCallModel.callPrice = model.callPrice;
                currMatchCallModel.callFrom = model.callFrom;
                currMatchCallModel.aVRoomID = model.aVRoomID;
                currMatchCallModel.callScene = model.callScene;
                currMatchCallModel.userInfo = model.CustomParam;
            }
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchTRTCCallStatusEvent mMatchTRTCCallStatusEvent) {
        // Events with calltype 1 are ignored, and so are events carrying a different non-empty
        // scene; an empty scene passes. Status 133 ends the call with type 1.
        if (mMatchTRTCCallStatusEvent.calltype == 1) {
            return;
        }
        if (!StringUtil.isEmpty(mMatchTRTCCallStatusEvent.callScene) && !mMatchTRTCCallStatusEvent.callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
            return;
        }
        if (mMatchTRTCCallStatusEvent.status == 133) {
            onMatchCallEnd(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(CallEvent mCallEvent) {
        KLog.i("matchtest", "CallEvent " + mCallEvent.type + " callEvent time =" + mCallEvent.time);
        if (mCallEvent.calltype == 1) {
            return;
        }
        if (!StringUtil.isEmpty(mCallEvent.callScene) && !mCallEvent.callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
            return;
        }
        // Type 3 stores the elapsed call time in milliseconds; showMatchCallResult formats this
        // value later.
        if (mCallEvent.type == 3) {
            long showtime = mCallEvent.time;
            currMatchCallModel.time = mCallEvent.time;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent mTIMCallStateEvent) {
        if (mTIMCallStateEvent.calltype == 1) {
            return;
        }
        if (!StringUtil.isEmpty(mTIMCallStateEvent.callScene) && !mTIMCallStateEvent.callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
            return;
        }
        // Status 3 establishes the call. On status 4, sex "1" always ends with type 0, which shows
        // the result panel. Other sex values end with type 1 (leave) for endResult 3, or for
        // endResult 4 with "User Cancel", and with type 2 otherwise.
        if (mTIMCallStateEvent.status == 3) {//连通
            onMatchCallEstablish();
        } else if (mTIMCallStateEvent.status == 4) {   //挂断
            isMatchingSuccess = false;
            if (UserSession.getUserSex().equals("1")) {
                onMatchCallEnd(0);
            } else {
                if (mTIMCallStateEvent.endResult == 3) {
                    onMatchCallEnd(1);
                } else if (mTIMCallStateEvent.endResult == 4 && !StringUtil.isEmpty(mTIMCallStateEvent.endInfo)) {
                    if ("User Cancel".equals(mTIMCallStateEvent.endInfo)) {
                        onMatchCallEnd(1);
                    } else {
                        onMatchCallEnd(2); //异常停止 重新开始匹配
                    }
                } else {
                    onMatchCallEnd(2);//异常停止 重新开始匹配
                }
            }
        }
    }


    /**
     * The flag is set first so the exits that follow treat the call as connected. For sex "1", the
     * tag cloud is hidden explicitly and the queue is left. stopMatching(false) would show the
     * cloud again only if isMatchingSuccess were false. The success animation then opens the call
     * screen. Other sex values only change the UI, so match mode stays on.
     */
    public void onMatchCallEstablish() {
        isCallEstablish = true;
        stopMatchWaitTimer();
        if (UserSession.getUserSex().equals("1")) { //男方：退出匹配队列并播放匹配成功动画
            KLog.d("Matchtest", "stopMatchingAndFinish 男生匹配成功一通后 ");
            mSoulplanetsview.setVisibility(View.GONE);
            stopMatchQueue(false);
            onManMatchSuccessAnimal();
        } else {
            stopMatching(true);
        }
    }

    /**
     * @param type 女方为 1 时退出匹配，其他值在匹配模式下重新开始匹配
     */
    public void onMatchCallEnd(int type) {
        // For sex "1", the result panel reads the model before it is reset, so that order must
        // stay. For other sex values, isCallEstablish is cleared before stopMatchingAndFinish,
        // otherwise that call would take the connected branch and skip leaving the queue.
        isMatchingSuccess = false;
        if (UserSession.getUserSex().equals("1")) {
            if (isCallEstablish) { //有连通过
                showMatchCallResult(currMatchCallModel);
            }
            isCallEstablish = false;
            currMatchCallModel.reset();
        } else {

            currMatchCallModel.reset();
            isCallEstablish = false;
            if (type == 1) {
                // Type 1 turns match mode off first, then leaves the queue with the default exit
                // toast while staying on this screen.
                if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                    MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
                }
                stopMatchingAndFinish(false, true, false, "");
            } else {
                // For any other type, the waiting UI returns if match mode is still on; otherwise
                // the screen shows the stopped state.
                if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {//重新匹配
                    startMatching();
                } else {//脱离队列
                    stopMatching(true);
                }
            }
        }
    }

    /**
     * 显示通话结果
     */

    private void showMatchCallResult(MatchCallModel currLaunchCallModel) {
        // Called only for sex "1" after a connected call. The follow button appears only when the
        // user id is known and that user is not already followed in the local database.
        layoutBgcallfinish.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(currLaunchCallModel.getHeadpho())) {
            Glide.with(this).load(currLaunchCallModel.getHeadpho()).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.head_default).priority(Priority.HIGH).into(civMatchfinishhead);
        } else {
            civMatchfinishhead.setImageResource(R.drawable.head_default);
        }

        if (!StringUtil.isEmpty(currLaunchCallModel.getNickname())) {
            tvMatchfinishnickname.setText(currLaunchCallModel.getNickname());
            tvMatchfinishnickname.setVisibility(View.VISIBLE);
        } else {
            tvMatchfinishnickname.setVisibility(View.GONE);
        }
        lastMatchCallUserid = currLaunchCallModel.toUserid;
        if (!StringUtil.isEmpty(lastMatchCallUserid)) {
            if (OtherUserInfoDB.isFollowFriend(lastMatchCallUserid)) {
                llMatchfinishfollow.setVisibility(View.GONE);
            } else {
                llMatchfinishfollow.setVisibility(View.VISIBLE);
            }
        } else {
            llMatchfinishfollow.setVisibility(View.GONE);
        }

        String launchTime;
        // time is in milliseconds: 125000 takes the minutes-seconds format, and 3600000 or more
        // takes the hours format.
        if (currLaunchCallModel.time >= 3600000L) {//超过1小时
            launchTime = StringUtil.ms2HMS((int) currLaunchCallModel.time);
        } else {
            launchTime = StringUtil.ms2MS((int) currLaunchCallModel.time);
        }

        if (!StringUtil.isEmpty(launchTime)) {
            tvMatchfinishtimestr.setText(launchTime);
            tvMatchfinishtimestr.setVisibility(View.VISIBLE);
            tvMatchfinishtime.setVisibility(View.VISIBLE);
        } else {
            tvMatchfinishtimestr.setVisibility(View.GONE);
            tvMatchfinishtime.setVisibility(View.GONE);
        }
    }

    /**
     * ------------------------动画-----------------------------------
     */
    public void onMatchStartAnimal() {
        // Three heads grow and fade in over 500 ms each, starting at 100, 300 and 500 ms, so the
        // whole set ends at 1000 ms. Only then does the endless bounce start.
        layoutHead1.setVisibility(View.VISIBLE);
        layoutHead2.setVisibility(View.VISIBLE);
        layoutHead3.setVisibility(View.VISIBLE);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mObjectAnimator1 = scaleAni(layoutHead1, "scaleX", 0f, 1f, 500, 100);
        ObjectAnimator mObjectAnimator2 = scaleAni(layoutHead1, "scaleY", 0f, 1f, 500, 100);
        ObjectAnimator mObjectAnimator3 = alphaAni(layoutHead1, 0f, 1f, 500, 100);

        ObjectAnimator mObjectAnimator4 = scaleAni(layoutHead2, "scaleX", 0f, 1f, 500, 300);
        ObjectAnimator mObjectAnimator5 = scaleAni(layoutHead2, "scaleY", 0f, 1f, 500, 300);
        ObjectAnimator mObjectAnimator6 = alphaAni(layoutHead2, 0f, 1f, 500, 300);

        ObjectAnimator mObjectAnimator7 = scaleAni(layoutHead3, "scaleX", 0f, 1f, 500, 500);
        ObjectAnimator mObjectAnimator8 = scaleAni(layoutHead3, "scaleY", 0f, 1f, 500, 500);
        ObjectAnimator mObjectAnimator9 = alphaAni(layoutHead3, 0f, 1f, 500, 500);
        mAnimatorSet.play(mObjectAnimator1).with(mObjectAnimator2).with(mObjectAnimator3).with(mObjectAnimator4).with(mObjectAnimator5).with(mObjectAnimator6).with(mObjectAnimator7).with(mObjectAnimator8).with(mObjectAnimator9);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setHeadBounceAnimal();
            }
        });
    }

    /**
     * Offsets are in pixels. Each head bounces forever with reverse repeat, and the different
     * durations (1200, 800 and 1100 ms) keep the three heads out of step.
     */
    void setHeadBounceAnimal() {
        TranslateAnimation mAnimation1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, +35.0f);
        mAnimation1.setDuration(1200);
        mAnimation1.setRepeatCount(-1);
        mAnimation1.setRepeatMode(Animation.REVERSE);
        layoutHead1.startAnimation(mAnimation1);
        TranslateAnimation mAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -30.0f);
        mAnimation2.setDuration(800);
        mAnimation2.setRepeatCount(-1);
        mAnimation2.setRepeatMode(Animation.REVERSE);
        layoutHead2.startAnimation(mAnimation2);
        TranslateAnimation mAnimation3 = new TranslateAnimation(0.0f, 0.0f, -15.0f, 15.0f);
        mAnimation3.setDuration(1100);
        mAnimation3.setRepeatCount(-1);
        mAnimation3.setRepeatMode(Animation.REVERSE);
        layoutHead3.startAnimation(mAnimation3);
    }

    /**
     * All heads shrink and fade together over 500 ms. At the end, the bounce animations are
     * cleared and the heads become INVISIBLE, keeping their layout space for the next start.
     */
    public void onMatchEndAnimal() {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mObjectAnimator1 = scaleAni(layoutHead1, "scaleX", 1f, 0f, 500, 0);
        ObjectAnimator mObjectAnimator2 = scaleAni(layoutHead1, "scaleY", 1f, 0f, 500, 0);
        ObjectAnimator mObjectAnimator3 = alphaAni(layoutHead1, 1f, 0f, 500, 0);

        ObjectAnimator mObjectAnimator4 = scaleAni(layoutHead2, "scaleX", 1f, 0f, 500, 0);
        ObjectAnimator mObjectAnimator5 = scaleAni(layoutHead2, "scaleY", 1f, 0f, 500, 0);
        ObjectAnimator mObjectAnimator6 = alphaAni(layoutHead2, 1f, 0f, 500, 0);

        ObjectAnimator mObjectAnimator7 = scaleAni(layoutHead3, "scaleX", 1f, 0f, 500, 0);
        ObjectAnimator mObjectAnimator8 = scaleAni(layoutHead3, "scaleY", 1f, 0f, 500, 0);
        ObjectAnimator mObjectAnimator9 = alphaAni(layoutHead3, 1f, 0f, 500, 0);
        mAnimatorSet.play(mObjectAnimator1).with(mObjectAnimator2).with(mObjectAnimator3).with(mObjectAnimator4).with(mObjectAnimator5).with(mObjectAnimator6).with(mObjectAnimator7).with(mObjectAnimator8).with(mObjectAnimator9);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutHead1.clearAnimation();
                layoutHead2.clearAnimation();
                layoutHead3.clearAnimation();
                layoutHead1.setVisibility(View.INVISIBLE);
                layoutHead2.setVisibility(View.INVISIBLE);
                layoutHead3.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Both centre heads slide apart from the middle. For example, a 300 px head, a 60 px heart and
     * 24 dp at 3x density (72 px) give an offset of 100 + 60 + 72 = 232 px. Widths are read at
     * call time.
     */
    public void onManMatchSuccessAnimal() {
        centerselfhead.setVisibility(View.VISIBLE);
        tvSelfnickname.setVisibility(View.VISIBLE);
        centeroppositehead.setVisibility(View.VISIBLE);
        tvOppositenickname.setVisibility(View.VISIBLE);
        ivMatchsuccesstitle.setVisibility(View.VISIBLE);
        ivMatchsuccesslove.setVisibility(View.VISIBLE);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        int selfimgw = centerselfhead.getWidth() / 3;
        int heartwidth = ivMatchsuccesslove.getWidth();
        int heartmargin = DimenUtil.dp2px(this, 24f);

        float self_move_x_start = -selfimgw - heartwidth - heartmargin;
        float self_move_x_end = 0f;

        float opposite_move_x_start = selfimgw + heartwidth + heartmargin;
        float opposite_move_x_end = 0f;


        // The helper's arguments are (start, end), so passing self_move_x_end first moves the view
        // from 0 out to its offset; the reverse set swaps the two.
        ObjectAnimator mObjectAnimatorself1 = translationX(centerselfhead, self_move_x_end, self_move_x_start, 500, 100);
        ObjectAnimator mObjectAnimatorself2 = translationX(tvSelfnickname, self_move_x_end, self_move_x_start, 500, 100);
        // Names fade in after 500 ms and finish at 800 ms, once the heads have mostly separated.
        ObjectAnimator mObjectAnimatorself3 = alphaAni(tvSelfnickname, 0f, 1f, 300, 500);


        ObjectAnimator mObjectAnimatoropposite1 = translationX(centeroppositehead, opposite_move_x_end, opposite_move_x_start, 500, 100);
        ObjectAnimator mObjectAnimatoropposite2 = translationX(tvOppositenickname, opposite_move_x_end, opposite_move_x_start, 500, 100);
        ObjectAnimator mObjectAnimatoropposite3 = alphaAni(tvOppositenickname, 0f, 1f, 300, 500);

        ObjectAnimator mObjectAnimatormatchtitle = alphaAni(ivMatchsuccesstitle, 0f, 1f, 500, 100);
        ObjectAnimator mObjectAnimatorheart = alphaAni(ivMatchsuccesslove, 0f, 1f, 500, 100);


        mAnimatorSet.play(mObjectAnimatorself1)
                .with(mObjectAnimatorself2)
                .with(mObjectAnimatorself3)
                .with(mObjectAnimatoropposite1)
                .with(mObjectAnimatoropposite2)
                .with(mObjectAnimatoropposite3)
                .with(mObjectAnimatormatchtitle)
                .with(mObjectAnimatorheart)
        ;
        mAnimatorSet.start();

        // 反向动画，打开通话页后播放
        AnimatorSet reverseanimal = new AnimatorSet();
        ObjectAnimator mObjectAnimatorreverse1 = translationX(centerselfhead, self_move_x_start, self_move_x_end, 500, 100);
        ObjectAnimator mObjectAnimatorreverse2 = translationX(tvSelfnickname, self_move_x_start, self_move_x_end, 500, 100);
        ObjectAnimator mObjectAnimatorreverse3 = alphaAni(tvSelfnickname, 1f, 0f, 300, 500);

        ObjectAnimator mObjectAnimatorreverse4 = translationX(centeroppositehead, opposite_move_x_start, opposite_move_x_end, 500, 100);
        ObjectAnimator mObjectAnimatorreverse5 = translationX(tvOppositenickname, opposite_move_x_start, opposite_move_x_end, 500, 100);
        ObjectAnimator mObjectAnimatorreverse6 = alphaAni(tvOppositenickname, 1f, 0f, 300, 500);

        ObjectAnimator mObjectAnimatorreverse7 = alphaAni(ivMatchsuccesstitle, 1f, 0f, 500, 100);
        ObjectAnimator mObjectAnimatorreverse8 = alphaAni(ivMatchsuccesslove, 1f, 0f, 500, 100);
        reverseanimal.play(mObjectAnimatorreverse1)
                .with(mObjectAnimatorreverse2)
                .with(mObjectAnimatorreverse3)
                .with(mObjectAnimatorreverse4)
                .with(mObjectAnimatorreverse5)
                .with(mObjectAnimatorreverse6)
                .with(mObjectAnimatorreverse7)
                .with(mObjectAnimatorreverse8)
        ;
        reverseanimal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                centerselfhead.setVisibility(View.INVISIBLE);
                tvSelfnickname.setVisibility(View.INVISIBLE);
                centeroppositehead.setVisibility(View.INVISIBLE);
                tvOppositenickname.setVisibility(View.INVISIBLE);
                ivMatchsuccesstitle.setVisibility(View.INVISIBLE);
                ivMatchsuccesslove.setVisibility(View.INVISIBLE);
            }
        });
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                KLog.i("TokenListener", "onAnimationEnd");
                // On Vivo devices, a locked screen or a background app closes this screen instead.
                // Because isCallEstablish is already true, stopMatchingAndFinish only finishes.
                if(RomUtils.isVivo()){
                    if (MiChatApplication.isScreenOn==0  || !Foreground.get().isForeground()) { //锁屏或不在前台
                        stopMatchingAndFinish(true,true,false,"");
                    } else {
                        // The call screen opens only if IliveMatchVideoCallActivity is not already
                        // in the task list, so a second animation end cannot open it twice.
                        if (!ActivityTaskManager.getInstance().isActivityExist(IliveMatchVideoCallActivity.class.getName())) {
                            if (currMatchCallModel.callVersion == 1) {
                                CallIntentManager.OpenTRTCMatchVideoCallActivity(MatchVideoCallReadyActivity.this, currMatchCallModel.trtcAppid, currMatchCallModel.trtcInitiativeUserid, currMatchCallModel.trtcInitiativeUsersign, currMatchCallModel.trtcPassivityUserid, currMatchCallModel.trtcPassivityUsersign, currMatchCallModel.toUserid, currMatchCallModel.userInfo, currMatchCallModel.aVRoomID, currMatchCallModel.maxCallTime, currMatchCallModel.callScene, currMatchCallModel.calledTips, currMatchCallModel.callPrice, currMatchCallModel.callFrom);
                            } else {
                                CallIntentManager.OpenMatchVideoCallActivity(MatchVideoCallReadyActivity.this, currMatchCallModel.toUserid, currMatchCallModel.userInfo, currMatchCallModel.aVRoomID, currMatchCallModel.maxCallTime, currMatchCallModel.callScene, currMatchCallModel.calledTips, -1, currMatchCallModel.callPrice, currMatchCallModel.callFrom, true);
                            }
                        }
                    }
                } else {
                    if (!ActivityTaskManager.getInstance().isActivityExist(IliveMatchVideoCallActivity.class.getName())) {
                        KLog.i("TokenListener", "onAnimationEnd22222222");
                        if (currMatchCallModel.callVersion == 1) {
                            CallIntentManager.OpenTRTCMatchVideoCallActivity(MatchVideoCallReadyActivity.this, currMatchCallModel.trtcAppid, currMatchCallModel.trtcInitiativeUserid, currMatchCallModel.trtcInitiativeUsersign, currMatchCallModel.trtcPassivityUserid, currMatchCallModel.trtcPassivityUsersign, currMatchCallModel.toUserid, currMatchCallModel.userInfo, currMatchCallModel.aVRoomID, currMatchCallModel.maxCallTime, currMatchCallModel.callScene, currMatchCallModel.calledTips, currMatchCallModel.callPrice, currMatchCallModel.callFrom);
                        } else {
                            CallIntentManager.OpenMatchVideoCallActivity(MatchVideoCallReadyActivity.this, currMatchCallModel.toUserid, currMatchCallModel.userInfo, currMatchCallModel.aVRoomID, currMatchCallModel.maxCallTime, currMatchCallModel.callScene, currMatchCallModel.calledTips, -1, currMatchCallModel.callPrice, currMatchCallModel.callFrom, true);
                        }
                    }
                }
                // The reverse animation runs on every path, including the Vivo path that finishes
                // the activity.
                reverseanimal.start();
            }
        });
    }

    /**
     * The three helpers share one recipe: linear timing, a start delay and a duration. scaleAni
     * also takes the property name, such as "scaleX" or "scaleY".
     */
    public ObjectAnimator alphaAni(View vs, float from, float to, long duration, long startdelay) {
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(vs, "alpha", from, to);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.setStartDelay(startdelay);
        mObjectAnimator.setDuration(duration);
        return mObjectAnimator;
    }

    public ObjectAnimator translationX(View vs, float start, float end, long duration, long startdelay) {
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(vs, "translationX", start, end);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.setStartDelay(startdelay);
        mObjectAnimator.setDuration(duration);
        return mObjectAnimator;
    }

    public ObjectAnimator scaleAni(View vs, String filed, float start, float end, long duration, long startdelay) {
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(vs, filed, start, end);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.setStartDelay(startdelay);
        mObjectAnimator.setDuration(duration);
        return mObjectAnimator;
    }

    private void setManHintImg() {
        SPUtil mSpUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        // Only read here; startMatching sets the flag, so the guide keeps appearing until matching
        // has been started once.
        boolean onevermanguide = mSpUtil.getBoolean("KEY_ONCE_MATCHHINT_MAN", false);  //男生也是只出现一次的动画
        if (!onevermanguide) {
            ivGuideHint.setVisibility(View.VISIBLE);
            TranslateAnimation mAnimation3 = new TranslateAnimation(0.0f, 0.0f, -10f, 15f);
            mAnimation3.setDuration(1200);
            mAnimation3.setRepeatCount(-1);
            mAnimation3.setRepeatMode(Animation.REVERSE);
            ivGuideHint.startAnimation(mAnimation3);
        }
    }

    /**
     * Posts the lady hint's hide action on the main looper; the null check guards views that are
     * already gone.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Runnable matchHintRunable = new Runnable() {
        @Override
        public void run() {
            if (ivLadyhint != null) {
                ivLadyhint.setVisibility(View.GONE);
            }
        }
    };


    /**
     * The flag is saved as soon as the hint is shown, so the hint appears once per install and
     * hides itself after 5000 ms.
     */
    private void setLadyHintImg() {
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        boolean oncevermanguide = spUtil.getBoolean("KEY_ONCE_MATCHHINT", false);
        if (!oncevermanguide) {
            spUtil.put("KEY_ONCE_MATCHHINT", true);//只提示一次
            ivLadyhint.setVisibility(View.VISIBLE);
            mMainHandler.postDelayed(matchHintRunable, 5000);
        }
    }

    private void downLoadMatchMusic(String musicurl) {
        KLog.d("matchmusic", "musicUrl= " + musicurl);
        if (!StringUtil.isEmpty(musicurl)) {
            // The file name is the text after the last "/": ".../music/song.mp3" is stored as
            // "song.mp3" under MUSIC_PATH.
            String filename = musicurl.substring(musicurl.lastIndexOf("/") + 1);
            KLog.d("matchmusic", "filename= " + filename);
            File filePath = new File(FileUtil.MUSIC_PATH, filename);
            KLog.d("matchmusic", "filepath= " + filePath.getPath());
            SPUtil mSpUtil = new SPUtil(SPUtil.SPNAME_COMMON);
            // One shared flag for every file name: an existing file is reused once any download
            // has completed, otherwise the file is downloaded again.
            boolean downloadSuccess = mSpUtil.getBoolean("KEY_MATCHMUSIC_DOWNLOAD");
            if (FileUtil.isFileExists(filePath) && downloadSuccess) {
                initMatchMusic(filePath.getPath());
            } else {
                FileDownloader fileDownloader = new FileDownloader(musicurl, new FileDownloader.DownloaderCallback() {
                    @Override
                    public void downloading(int progress) {
                        KLog.d("matchmusic", "progress= " + progress);

                    }

                    @Override
                    public void downloadComplete(String fileName) {
                        // The flag is saved before preparing the player, so a completed download
                        // is reused on later visits even if preparing fails now.
                        KLog.d("matchmusic", "filepath= " + fileName);
                        SPUtil mSpUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                        mSpUtil.put("KEY_MATCHMUSIC_DOWNLOAD", true);
                        initMatchMusic(fileName);
                    }

                    @Override
                    public void downloadFailed(int errorCode) {
                        // A failed download leaves MatchMusicinitSuccess false, so the music icon
                        // stays hidden and nothing plays.
                        KLog.d("matchmusic", "downloadFailed= " + errorCode);

                    }
                }, false);
                fileDownloader.setSavePath(filePath.getPath());
                fileDownloader.downFile();
            }
        }
    }

    MediaPlayer mMediaPlayer = null;
    //error监听
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        // Returning false from onError makes MediaPlayer call the completion listener next.
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    //播放完毕监听
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    };

    /**
     * Prepares synchronously; the flag is set only after every step succeeds. On argument, state
     * or I/O errors the player is released and nulled, so this screen plays no music afterwards.
     * Other exceptions are only logged and the player is kept.
     */
    private void initMatchMusic(String path) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnCompletionListener(onCompletionListener);
                mMediaPlayer.setOnErrorListener(errorListener);
                MatchMusicinitSuccess = true;
            } catch (IllegalArgumentException e) {
                stopPlayer();
                e.printStackTrace();
            } catch (IllegalStateException e) {
                stopPlayer();

                e.printStackTrace();
            } catch (IOException e) {
                stopPlayer();

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void pausePlayer() {
        // Pauses only when playing, so repeated calls from onPause and stopMatching are harmless,
        // and stops the icon rotation.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (ivMatchmusic != null) {
                ivMatchmusic.clearAnimation();
            }
        }
    }

    /**
     * Callers check MatchMusicinitSuccess, or use the icon that startMatching shows only after
     * init, before calling. start resumes from the paused position, and the icon spins once every
     * 5000 ms.
     */
    private void restartPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//在多媒体模式播放
            mMediaPlayer.start();
            if (ivMatchmusic != null) {
                RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(5000);//设置动画持续时间
                animation.setRepeatCount(Animation.INFINITE);//设置重复次数
                animation.setRepeatMode(Animation.RESTART);
                animation.setStartTime(Animation.START_ON_FIRST_FRAME);
                LinearInterpolator lir = new LinearInterpolator();
                animation.setInterpolator(lir);
                ivMatchmusic.startAnimation(animation);
            }
        }
    }

    /**
     * stop runs only when playing, then reset and release. The finally block nulls the field even
     * after an exception, so a released player is never touched again.
     */
    public void stopPlayer() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } finally {
                mMediaPlayer = null;
            }
        }
    }

    public void followUser(final String FriendID) {
        // An empty id does nothing; showMatchCallResult can save an empty id when the model has no
        // target.
        if (StringUtil.isEmpty(FriendID)) {
            return;
        }
        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.followUser(StatisticsUtil.getInstance().getScene(), FriendID, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (MatchVideoCallReadyActivity.this.isFinishing() || MatchVideoCallReadyActivity.this.isDestroyed()) {
                    return;
                }
                // Marks the user as followed in the local database, so the next result panel for
                // this user hides the follow button.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (MatchVideoCallReadyActivity.this.isFinishing() || MatchVideoCallReadyActivity.this.isDestroyed()) {
                    return;
                }
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }
}
