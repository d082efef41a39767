/*
 * Hosts the app's main tabbed screen and the background work tied to it. setdata turns system
 * parameters (read from an encrypted cache or fetched again) into a bottom menu. The
 * CollectionPagerAdapter constructor then fills the shared title, key, icon and position lists,
 * and initBottomIndicator reads them to build the tab bar. Many EventBus subscribers, registered
 * in onCreate and unregistered in onDestroy, update badges, re-fetch parameters after login or
 * mode changes, react to match-call and live events, and route deep links. The activity also
 * schedules push and chat navigation, limits location fixes and their reporting, and runs the
 * QQ/WX third-party login flow that ends in a server verification call.
 */
package com.mm.michat.home.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.faceunity.entity.MyBeautyParameterModel;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.NoScrollViewPager;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.GiftAnimalUtils;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.app.ui.widget.YoungModelDialog;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.MatchCallLog;
import com.mm.michat.call.event.MatchingCallBackgroundMode;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.call.ui.activity.MatchVideoCallReadyActivity;
import com.mm.michat.call.ui.fragment.RuleDialog;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.dialog.CenterCommonDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.fragment.PersonalFragmentXiangqin;
import com.mm.michat.collect.utils.UpgradeUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.event.AMapEvent;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.common.event.ScreenActionEvent;
import com.mm.michat.common.event.ThirdLaunchUrlEvent;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.CommonTabLayout.MyCommonTabLayout;
import com.mm.michat.common.widget.CommonTabLayout.MyTabEntity;
import com.mm.michat.event.PushTokenEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.GetUserConfigEvent;
import com.mm.michat.home.event.OnPermissionGrantedEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.event.ToTypeAppointEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.event.onUserInfoRefresh;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.OncePermissionDialog;
import com.mm.michat.home.ui.fragment.RankFragment;
import com.mm.michat.impush.MichatPushManager;
import com.mm.michat.impush.PushBean;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.turntable.FragmentforTurntableMain;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.RegisterSuccessEvent;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.event.YoungModeEvent;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.RefreshMainTabListUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.SwitchAccountUtils;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.model.LiveMountsEntity;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.LoginCallBack;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.mm.qcloud.tlslib.service.QQLoginService;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.TIMManager;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so that the client built in initMaPLocationService delivers its
 * single fix to onLocationChanged here. ButterKnife binds the annotated view fields in onCreate.
 */
public class HomeActivity extends MichatBaseActivity implements AMapLocationListener {
    /**
     * Pager for the tab fragments; setdata gives it a new CollectionPagerAdapter every time system
     * parameters are applied.
     */
    @BindView(R.id.viewPger)
    NoScrollViewPager viewPger;
    /**
     * Bottom tab bar whose entries and badges mirror the pager positions recorded in titleMap.
     */
    @BindView(R.id.bottomCommonTabsIndicator)
    MyCommonTabLayout bottomCommonTabsIndicator;
    /**
     * Login/bind prompt card; setdata and the login event handler decide its visibility from the
     * login mode and review state.
     */
    @BindView(R.id.cv_bindphonehint)
    CardView cv_bindphonehint;

    @BindView(R.id.tv_hint)
    AppCompatTextView tvhint;

    /**
     * Retry button on the error layout; it fetches the system parameters again through
     * getSyspamData.
     */
    @BindView(R.id.rb_reloading)
    RoundButton rbReloading;

    /**
     * Error layout that setdata shows when it receives no system parameters at all.
     */
    @BindView(R.id.rl_errorcontent)
    RelativeLayout rlErrorcontent;

    /**
     * Young-mode exit button; setdata shows it only when young mode is "1" and the bind card is
     * hidden.
     */
    @BindView(R.id.rb_closeyoungmode)
    RoundButton rbCloseyoungmode;

    //通话
    @BindView(R.id.iv_closematch)
    AppCompatImageView ivClosematch;

    /**
     * Icon inside the match banner that matchVideoAnimal shakes while isMatching is true.
     */
    @BindView(R.id.iv_matchic)
    AppCompatImageView ivMatchic;

    /**
     * Match banner label; it switches between the matching text and the idle text in the
     * MatchingCallBackgroundMode handler.
     */
    @BindView(R.id.tv_status)
    AppCompatTextView tvStatus;

    /**
     * Floating match-call banner; a click opens the match configuration unless checkCurrCallStatus
     * reports a call in progress.
     */
    @BindView(R.id.layout_matchingcalling)
    RelativeLayout layoutMatchingcalling;

    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy, so it is
     * null before creation and after destruction.
     */
    public static HomeActivity instance = null;
    /**
     * Kept so that jumpBlind can forward to the live list; assigned only when the menu contains a
     * "live" key.
     */
    private LiveVideoListFragment liveVideoListFragment;
    /**
     * Kept so that the follow-trend badge count can also be pushed into the trends tab; assigned
     * only for a "trends" key.
     */
    private HallFragment hallFragment;
    String TAG = getClass().getSimpleName();
    /**
     * Tab entries given to the tab bar; initBottomIndicator clears and rebuilds them after each
     * adapter build.
     */
    private ArrayList<MyTabEntity> mTabEntities = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();
    private ArrayList<BottomMenuBean> bottomMenuBeanlist = new ArrayList<>();
    /**
     * Default titles until the first adapter build replaces the array; setdata also reads its
     * length as the pager's offscreen page limit.
     */
    private String[] mTitles = {"直播", "交友", "动态", "消息", "我的"};
    /**
     * mTitlelist, titleKey and titleMap are cleared and refilled together by the adapter
     * constructor, and their indexes line up with the tab order.
     */
    private ArrayList<String> mTitlelist = new ArrayList<>();
    private ArrayList<String> titleKey = new ArrayList<>();
    private Map<String, Integer> titleMap = new HashMap<>();
    /**
     * Tab text colours, indexed by tab position in initBottomIndicator, so they cover at most
     * seven tabs.
     */
    private String[] unSelectedTextColor = {"#999999", "#999999", "#999999", "#999999", "#999999", "#999999", "#999999"};
    private String[] selectedTextColor = {"#FF2C55", "#FF2C55", "#FF2C55", "#FF2C55", "#FF2C55", "#FF2C55", "#FF2C55"};
    /**
     * Default tab drawables; the adapter constructor replaces both icon arrays with one entry per
     * handled menu key.
     */
    private int[] mIconUnselectIds = {R.drawable.ya_bottomtab_home_normal, R.drawable.ya_bottomtab_blind_normal, R.drawable.ya_bottomtab_square_normal, R.drawable.ya_bottomtab_chat_normal, R.drawable.ya_bottomtab_mine_normal};
    private ArrayList<Integer> mIconUnselectList = new ArrayList<>();

    private int[] mIconSelectIds = {R.drawable.ya_bottomtab_home_selected, R.drawable.ya_bottomtab_blind_selected, R.drawable.ya_bottomtab_square_selected, R.drawable.ya_bottomtab_chat_selected, R.drawable.ya_bottomtab_mine_selected};
    private ArrayList<Integer> mIconSelectList = new ArrayList<>();
    /**
     * Remote icon URLs, collected only from menu items that supply both a selected and a gray
     * icon.
     */
    private ArrayList<String> mSelectUrlList = new ArrayList<>();
    private ArrayList<String> mUnSelectUrlList = new ArrayList<>();

    /**
     * Empty by default; initBottomIndicator reads index x from the URL arrays only when they are
     * non-empty, and otherwise passes blank URLs.
     */
    private String[] mSelectUrls = {};
    private String[] mUnSelectUrls = {};

    /**
     * Status bar height in pixels, measured in beforeCreate and passed to most tab fragments as a
     * top inset.
     */
    private int statusBar_Height = 0;
    /**
     * Default tab indexes; the adapter constructor overwrites them when it meets the "me", "live",
     * "first" and "message" keys.
     */
    private int mePosition = 4;
    private int livePosition = 2;
    private int fristPosition = 0;

    /**
     * Tab index that RefreshUnReadEvent badges go to; it follows the "message" key's position.
     */
    private int megPosition = 3;

    private boolean isUserUpdate;

    /**
     * Shared service used for location reports and third-party phone verification.
     */
    UserService userService = new UserService();

    /**
     * Navigation delays in milliseconds: 2000 on a cold start (initView, and every pushToActivity
     * call), 200 when the activity is already running (onNewIntent).
     */
    int APP_NO_RUN_WAIT_NAV_CHATACTIVIYT_TIME = 2000;
    int APP_RUN_WAIT_NAV_CHATACTIVIYT_TIME = 200;

    /**
     * Push payload from the launch intent; pushToActivity sets it to null once the delayed
     * navigation has run.
     */
    PushBean pushBean;
    /**
     * Current pager adapter, kept so that setdata can detach its page listener before installing a
     * replacement.
     */
    private CollectionPagerAdapter collectionPagerAdapter;

    /**
     * Key of the selected tab, shared statically. Intent extras, default_bottom_select in setdata
     * and onPageSelected all overwrite it, and getCurrLocal maps it to a pager position.
     */
    static public String currentlLocation = "first";
    /**
     * Launch flag; a value of 1 makes initView move the task to the background right after setup.
     */
    int background = 0;

    long mLastTime = 0L;
    long mCurTime = 0L;

    /**
     * Optional appointment type from the intent; onNewIntent forwards a non-empty value as a
     * ToTypeAppointEvent.
     */
    String type;

    /**
     * Reads the launch extras before the base class continues. A missing "location" extra leaves
     * currentlLocation null, and getCurrLocal then resolves it to position 0.
     */
    @Override
    protected void getIntentData() {
        currentlLocation = getIntent().getStringExtra("location");
        background = getIntent().getIntExtra("background", 0);
        pushBean = getIntent().getParcelableExtra(MichatPushManager.MICHAT_PUSHBEAN);
        type = getIntent().getStringExtra("type");
        super.getIntentData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    /**
     * Runs before the layout is set. The status bar height is needed before any tab fragment is
     * created, because the fragments take it as a constructor argument.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The mask is the translucent flag itself, so the status bar is made translucent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            int intResId;
            // Looks up the platform dimension by name, because no public constant exposes the
            // status bar height.
            intResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (intResId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(intResId);
            }
            // Falls back to 20dp when the lookup fails or returns zero, so the fragments always
            // get a positive inset.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Binding runs before EventBus registration, so every subscriber that touches a view finds its
     * fields already injected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Published only after registration, so other code that reads instance finds an activity
        // already subscribed to events.
        instance = this;
        KLog.d(TAG, "HomeActivity-------onCreate");
        KLog.d("启动时间优化=主页开始", "" + System.currentTimeMillis());
    }

    /**
     * Startup sequence. It posts RegisterSuccessEvent, schedules the pending chat and push
     * navigation, prepares location, applies system parameters, and then starts the profile,
     * badge, push-token, login-report, deep-link, message and location work.
     */
    @Override
    protected void initView() {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_MAIN);
        MiChatApplication.isLoginHomeActivity = true;
        KLog.d(TAG, "HomeActivity------initView");

        EventBus.getDefault().post(new RegisterSuccessEvent());
        // false selects the 2000ms cold-start delay for any "personal_info" extra.
        pushNavChatAcitivyt(false);

        pushToActivity();


        initMaPLocationService();
        // The encrypted current cache wins. Without it, the older cache is loaded as a fallback
        // while a fresh fetch runs.
        sysParamBean = getSyspamCache();
        if (sysParamBean != null) {
            setdata(sysParamBean, true);
        } else {
            sysParamBean = getOldSyspamCache();
            new SettingService().getSysParam(true, new ReqCallback<SysParamBean>() {
                @Override
                public void onSuccess(SysParamBean result) {
                    // A null successful result keeps the fallback cache, so setdata still builds
                    // tabs from stale data rather than showing the error layout.
                    if (result != null) {
                        sysParamBean = result;
                    }
                    setdata(sysParamBean, true);
                }

                @Override
                public void onFail(int error, String msg) {
                    // Passing false rebuilds the page from whatever cache exists but suppresses
                    // the upgrade and young-mode dialogs. If both caches are empty, setdata shows
                    // the error layout.
                    setdata(sysParamBean, false);
                }
            });
        }

        // Background launches finish building the UI but leave the task behind other apps.
        if (background == 1) {
            moveTaskToBack(false);
        }

        // Uses the in-memory parameters at this point, which after a cache miss are the old cache,
        // because the fetch above completes asynchronously.
        if (sysParamBean != null && sysParamBean.config != null) {
            MichatPushManager.registerPush(sysParamBean.config.pushchannel, sysParamBean.config.pushappkey, sysParamBean.config.pushappid);
        }

        // Fetches the user's own profile; its callback also schedules engine initialisation and a
        // possible sex-selection redirect.
        initPersonalInfo();
        initRedpoint();

        // The token is sent once per activity instance; see isSendPushToken.
        registerPushToken();
        reportLoginInfo();
        checkSchemeUri();

        // Static and throttled by the stored timestamp, so calling it on every creation does not
        // re-query within the interval.
        getMessageFromService();

        // Skipped without location permission or within 15 minutes of the last fix.
        getLocation();
        FragmentforTurntableMain.getNetWheelData();

        //本地记录的关注动态红点数大于0时，重新显示红点
        int trendRedCount = UserSession.getFollowTrendRedCount();
        // Restores the persisted follow-trend count after a restart. The call has an effect only
        // if setdata has already set isViewPrepare, that is, only when tabs were built from cache.
        if (trendRedCount > 0) {
            showRedAndMsgnum(false, getCurrLocal("trends"), trendRedCount);
        }
    }

    /**
     * Single click handler for the bound views; each case below matches one view id.
     */
    @OnClick({R.id.cv_bindphonehint, R.id.iv_closematch, R.id.layout_matchingcalling, R.id.rb_reloading, R.id.rb_closeyoungmode, R.id.iv_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_bindphonehint:
                // Login modes "2" and "3" open the login flow; any other mode treats the card as
                // dismissable and hides it.
                String loginMode = UserSession.getUserLoginMode();
                if (loginMode.equals("2")) {
                    navToLoginActivity(true, "");
                } else if (loginMode.equals("3")) {
                    navToLoginActivity(true, "");
                } else {
                    cv_bindphonehint.setVisibility(View.GONE);
                }
                break;
            // Tears down matching in order: mode flag, heartbeat timer, queue exit. The posted
            // event then hides the banner through the MatchingCallBackgroundMode handler.
            case R.id.iv_closematch:
                isMatching = false;
                KLog.d("Matchtest", "关闭速配 ");
                MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
                MatchCallVideoUtils.getInstance().stopHeartTimer();
                MatchCallVideoUtils.getInstance().QuitMatchQueue();
                EventBus.getDefault().post(new MatchingCallBackgroundMode(false));
                ToastUtil.showLongToastCenter("退出视频速配");
                ivClosematch.setVisibility(View.GONE);
                break;
            case R.id.layout_matchingcalling:
                // When checkCurrCallStatus(true) returns true the click is ignored, so no
                // configuration screen opens during a call.
                boolean bothInCall = MatchCallVideoUtils.getInstance().checkCurrCallStatus(true);
                if (bothInCall) {
                    return;
                }
                CallIntentManager.NavtoMatchConfigActivity(this);
                break;
            // Manual retry from the error layout; unlike initView, a failure only shows a toast.
            case R.id.rb_reloading:
                getSyspamData();
                break;
            case R.id.rb_closeyoungmode:
                UserIntentManager.navToAdolescentModelActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * 获取加密的系统参数
     */
    public SysParamBean getSyspamCache() {
        // Reads the cached parameter string from the SP_SETTING store, keyed by the GET_SYS_PARAM
        // endpoint constant. SysParamBean.paseSysPamData parses it, and an empty store yields
        // null.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String syspamdata = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM, "");
        SysParamBean sysparamdata = null;
        if (!StringUtil.isEmpty(syspamdata)) {
            KLog.d("REGISTERTEST", "SP_SETTING= " + UserConstants.SP_SETTING);
            sysparamdata = SysParamBean.paseSysPamData(syspamdata);
        }
        return sysparamdata;
    }

    /**
     * Same lookup against OLD_SP_SETTING, used only as a fallback in initView when the current
     * cache is missing.
     */
    public SysParamBean getOldSyspamCache() {
        SPUtil spUtil = new SPUtil(UserConstants.OLD_SP_SETTING);
        String syspamdata = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM, "");
        SysParamBean sysparamdata = null;
        if (!StringUtil.isEmpty(syspamdata)) {
            KLog.d("REGISTERTEST", "OLD_SP_SETTING= " + UserConstants.OLD_SP_SETTING);
            sysparamdata = SysParamBean.paseSysPamData(syspamdata);
        }
        return sysparamdata;
    }

    /**
     * Retry fetch. A null result changes nothing, and on failure error code -1 shows the
     * network-failure toast, while any other code shows the server message.
     */
    public void getSyspamData() {
        new SettingService().getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean result) {
                if (result != null) {
                    sysParamBean = result;
                    setdata(sysParamBean, true);
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if (error == -1) {
                    ToastUtil.showShortToastCenter("网络请求失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getMountsList();
    }

    /**
     * Checks cached mount animation files against the server list. Each URL is decrypted, and a
     * local file whose length differs from the reported size is deleted. Nothing is downloaded
     * here.
     */
    private void getMountsList() {
        LiveForAllHttpApi.getInstance().getLiveMounts(0, new ReqCallback<LiveMountsEntity>() {
            @Override
            public void onSuccess(LiveMountsEntity liveMountsEntity) {
                // Proceeds only when errno is 0 and the list is non-empty.
                if (liveMountsEntity.getErrno() == 0) {
                    List<LiveMountsEntity.DataBean> data = liveMountsEntity.getData();
                    if (data != null && data.size() != 0) {
                        try {
                            // Creates the mounts directory if it is missing.
                            File mountsDir = new File(FileUtil.LIVE_MOUNTS_PATH);
                            if (mountsDir != null && !mountsDir.exists()) {
                                mountsDir.mkdirs();
                            }
                            for (LiveMountsEntity.DataBean dataBean : data) {
                                String murl = AesUtils2.decrypt(dataBean.getMurl(), MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                                // Local name is the URL's last path segment; for example, a
                                // decrypted URL ending in "/car.svga" maps to LIVE_MOUNTS_PATH +
                                // "car.svga".
                                String localpath = FileUtil.LIVE_MOUNTS_PATH + murl.substring(murl.lastIndexOf("/") + 1);
                                // The comparison uses Long.parseLong on the server size string, so
                                // a non-numeric size throws and the catch below ends the whole
                                // loop.
                                if (FileUtil.isFileExists(localpath)) {
                                    File localFile = new File(localpath);
                                    //本地文件大小与服务端不一致时删除
                                    if (localFile.length() != Long.parseLong(dataBean.getSize())) {
                                        FileUtil.deleteFile(localFile);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
            }
        });
    }

    /**
     * Shows the combined permission dialog at most once per install. The flag is written whether
     * or not the dialog appears, so a later launch with missing permissions stays silent.
     */
    private void oncePermissionCheck() {
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        isShowedOncePerssion = spUtil.getBoolean("KEY_ONCE_PERMISSION", false);
        if (!isShowedOncePerssion) {
            isShowedOncePerssion = true;
            // Checks location, storage read, camera and audio recording; any one missing
            // permission is enough to show the dialog.
            boolean hasLocationPermission = ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean hasStoragePermission = ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean hasRecordPermission = ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!hasLocationPermission || !hasStoragePermission || !hasCameraPermission || !hasRecordPermission) {
                OncePermissionDialog oncePermissionDialog = new OncePermissionDialog();
                oncePermissionDialog.setCancelable(false);
                oncePermissionDialog.show(getSupportFragmentManager());
            }
            // Persisting here, after the check, makes "shown once" mean "checked once".
            spUtil.put("KEY_ONCE_PERMISSION", true);
        }
    }

    //根据系统参数刷新页面和底部菜单
    private void setdata(SysParamBean sysParamBean, boolean type) {
        // Applies a parameter bundle to the whole screen. Clearing isViewPrepare first makes
        // showRedAndMsgnum ignore badge updates until initBottomIndicator has rebuilt the tab bar
        // for the new menu.
        isViewPrepare = false;
        if (sysParamBean != null) {
            rlErrorcontent.setVisibility(View.GONE);
            // Copies server configuration into static application fields that other screens read;
            // here the live two-person flag becomes true only for "Y".
            MiChatApplication.LIVE_TAKE_TWO_ON = sysParamBean.config.show_video_chat.equals("Y");
            MiChatApplication.LIVE_TAKE_TWO_NOTICE_URL = sysParamBean.config.show_video_rule;
            MiChatApplication.CMCC_BINDMOBILE = sysParamBean.config.cmcc_bindmobile;
            MiChatApplication.accountUserId = sysParamBean.config.systemBill;
            MiChatApplication.billUrl = sysParamBean.config.billUrl;
            MiChatApplication.MISSCALL_URL = sysParamBean.config.miss_call_url;
            MiChatApplication.MISSCALL_TIPS = sysParamBean.config.miss_call_tips;
            MiChatApplication.nsfw_url = sysParamBean.config.nsfw_url;
            Constents.NEW_NSFW_OPEN = sysParamBean.config.nsfw_status;
            Constents.NEW_NSFW_CHECK_PERIOD = sysParamBean.config.nsfw_check_period;
            Constents.NEW_NSFW_MIN_SEX_SCORE = sysParamBean.config.nsfw_min_sex_score;
            Constents.NEW_NSFW_SEX_MAX_NUM = sysParamBean.config.nsfw_sex_num;

            // The NSFW switch is persisted as a boolean: status 1 stores true, and any other value
            // stores false.
            if (Constents.NEW_NSFW_OPEN == 1) {
                new SPUtil(SPUtil.SPNAME_COMMON).put("KEY_NSFW_OPEN", true);
            } else {
                new SPUtil(SPUtil.SPNAME_COMMON).put("KEY_NSFW_OPEN", false);
            }

            // Stored on the activity; no shown code reads it.
            mShowMatchEntrance = sysParamBean.config.showMatchEntrance;

            if (sysParamBean.config != null && !StringUtil.isEmpty(sysParamBean.config.follow_recomm)) {
                MiChatApplication.isFollowRecomm = sysParamBean.config.follow_recomm;
            }

            if (sysParamBean.config != null && !StringUtil.isEmpty(sysParamBean.config.jifen_shop)) {
                MiChatApplication.isOpenJifen = sysParamBean.config.jifen_shop;
            }

            if (sysParamBean.config != null && !StringUtil.isEmpty(sysParamBean.config.privacy_policy_sel)) {
                MiChatApplication.privacy_policy_sel = sysParamBean.config.privacy_policy_sel;
            }

            // Both dialogs act only when type is true, that is, after a fresh fetch or a cache
            // hit, never after a failed fetch.
            showUpgrade(type);
            // Young-mode state ("1", "3" and others) is read by showYoungModeDialog and by the
            // close-button logic below.
            MiChatApplication.isYoungMode = sysParamBean.config.is_young_mode;
            showYoungModeDialog(type);
            KLog.d("openYoundModel", "referhomeactivity");

            MiChatApplication.isappcheck = sysParamBean.config.isappcheck;

            if (sysParamBean.config != null && !StringUtil.isEmpty(sysParamBean.config.login_slogon)) {
                loginSlogon = sysParamBean.config.login_slogon;
            }

            if (sysParamBean.config != null && !StringUtil.isEmpty(sysParamBean.config.first_chat_notice)) {
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                spUtil.put("first_chat_notice", sysParamBean.config.first_chat_notice);
            }

            // Under review state "1" the card hides only for login mode "1". Otherwise the card
            // shows the login-to-chat text.
            if ("1".equals(MiChatApplication.isappcheck)) {
                if (UserSession.getUserLoginMode().equals("1")) {
                    cv_bindphonehint.setVisibility(View.GONE);
                } else {
                    cv_bindphonehint.setVisibility(View.VISIBLE);
                    tvhint.setText("登录后方可聊天互动哦~");
                }
            } else {
                // Outside review, guest modes "2" and "3" show the card with the configured
                // slogan. The red-envelope badge shows while no phone number is bound.
                String loginMode = UserSession.getUserLoginMode();
                if (loginMode.equals("2")) {
                    cv_bindphonehint.setVisibility(View.VISIBLE);
                    tvhint.setText(loginSlogon);
                } else if (loginMode.equals("3")) {
                    cv_bindphonehint.setVisibility(View.VISIBLE);
                    tvhint.setText(loginSlogon);
                } else {
                    cv_bindphonehint.setVisibility(View.GONE);
                }

                if (StringUtil.isEmpty(UserSession.getBindPhonenumber())) {
                    iv_red.setVisibility(View.VISIBLE);
                    iv_red.setImageResource(R.drawable.live_red_envelopes_little);
                } else {
                    iv_red.setVisibility(View.GONE);
                }
            }

            // In young mode, the exit button appears only when the bind card is hidden, so the two
            // overlays never show at once.
            if (MiChatApplication.isYoungMode.equals("1")) {
                if (cv_bindphonehint.getVisibility() == View.VISIBLE) {
                    rbCloseyoungmode.setVisibility(View.GONE);
                } else {
                    rbCloseyoungmode.setVisibility(View.VISIBLE);
                }
            } else {
                rbCloseyoungmode.setVisibility(View.GONE);
            }

            // Persists three settings for other screens under fixed keys in the system settings
            // store.
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("demandpho", sysParamBean.config.photo_price);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("showLocation", sysParamBean.config.showLocation);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("newmymenu", sysParamBean.config.new_my_menu);

            // Uses the server menu when present; otherwise falls back to four tabs keyed first,
            // trends, message and me, with no remote icons.
            if (sysParamBean.bottomMenuList != null && sysParamBean.bottomMenuList.size() > 0) {
                bottomMenuBeanlist = sysParamBean.bottomMenuList;
            } else {
                bottomMenuBeanlist.clear();
                bottomMenuBeanlist.add(new BottomMenuBean("", "", "first", "首页"));
                bottomMenuBeanlist.add(new BottomMenuBean("", "", "trends", "动态"));
                bottomMenuBeanlist.add(new BottomMenuBean("", "", "message", "消息"));
                bottomMenuBeanlist.add(new BottomMenuBean("", "", "me", "我"));
            }

            // A server default tab overrides the tab requested by the intent.
            if (!TextUtils.isEmpty(sysParamBean.config.default_bottom_select)) {
                currentlLocation = sysParamBean.config.default_bottom_select;
            }

            // Detaches the old adapter's listener; otherwise its onPageSelected would keep running
            // against the previous menu.
            if (collectionPagerAdapter != null) {
                viewPger.removeOnPageChangeListener(collectionPagerAdapter);
            }
            // The constructor must run before the next lines, because it refills mTitles, the icon
            // arrays and titleMap, which they read.
            collectionPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), sysParamBean);
            viewPger.setAdapter(collectionPagerAdapter);
            viewPger.addOnPageChangeListener(collectionPagerAdapter);
            // mTitles now holds the new tab count, so every tab stays resident; for example, a
            // five-tab menu keeps all five fragments alive.
            viewPger.setOffscreenPageLimit(mTitles.length);
            // Rebuilds the tab bar and sets isViewPrepare back to true.
            initBottomIndicator();

            // Server values are minutes; for example, 5 becomes 5 * 60 * 1000 = 300000 ms. Zero
            // leaves the previous timeout unchanged.
            int liveListTime = sysParamBean.live_list_refresh_time;
            int liveTime = sysParamBean.live_room_refresh_time;
            if (liveListTime != 0) {
                RefreshMainTabListUtils.LIVE_TIME_OUT = liveListTime * 60 * 1000;
            }
            if (liveTime != 0) {
                MiChatApplication.liveRefreshTime = liveTime * 60 * 1000;
            }
        } else {
            // A null bundle means neither the cache nor the network supplied parameters, so only
            // the error layout and a toast appear.
            rlErrorcontent.setVisibility(View.VISIBLE);
            ToastUtil.showShortToastCenter(this, "网络错误，请稍后再试~");
        }
    }

    /**
     * Default prompt text, replaced by login_slogon when the server provides one.
     */
    String loginSlogon = "立即与美女亲密互动~";
    /**
     * JSON of the parameters with the upgrade removed, as written back to cache by showUpgrade.
     */
    String newsysparam;

    int mShowMatchEntrance = 0;

    /**
     * Builds one fragment per recognised menu key and also serves as the pager's page listener.
     * titleMap stores the menu index, which matches the pager position as long as every menu key
     * is one of the handled ones.
     */
    private class CollectionPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private FragmentManager fm;
        /**
         * Fragments are created once per adapter, and getItem hands out these instances.
         */
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public CollectionPagerAdapter(FragmentManager fm, SysParamBean sysParamBean) {
            super(fm);
            this.fm = fm;

            // Clears every shared list before refilling, so a rebuild never appends to the
            // previous menu's data.
            mTitlelist.clear();
            titleKey.clear();
            titleMap.clear();
            mIconUnselectList.clear();
            mIconSelectList.clear();
            mSelectUrlList.clear();
            mUnSelectUrlList.clear();
            // Reset before the loop, so the static flag reflects only the current menu.
            hasLive = false;
            for (int x = 0; x < bottomMenuBeanlist.size(); x++) {
                BottomMenuBean bottomMenuBean = bottomMenuBeanlist.get(x);
                if (bottomMenuBean.getKey().equals("live")) {
                    livePosition = x;
                    fragments.add(liveVideoListFragment = LiveVideoListFragment.newInstance(sysParamBean, statusBar_Height));
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.ya_bottomtab_blind_normal);
                    mIconSelectList.add(R.drawable.ya_bottomtab_blind_selected);
                    hasLive = true;
                } else if (bottomMenuBean.getKey().equals("first")) {
                    fristPosition = x;
                    fragments.add(MainFragment.newInstance(sysParamBean, statusBar_Height));
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.ya_bottomtab_home_normal);
                    mIconSelectList.add(R.drawable.ya_bottomtab_home_selected);
                } else if (bottomMenuBean.getKey().equals("trends")) {
                    fragments.add(hallFragment = HallFragment.newInstance(sysParamBean, statusBar_Height));
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.ya_bottomtab_square_normal);
                    mIconSelectList.add(R.drawable.ya_bottomtab_square_selected);
                } else if (bottomMenuBean.getKey().equals("message")) {
                    megPosition = x;
                    fragments.add(ConversationFragment.newInstance(sysParamBean, statusBar_Height));
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.ya_bottomtab_chat_normal);
                    mIconSelectList.add(R.drawable.ya_bottomtab_chat_selected);
                } else if (bottomMenuBean.getKey().equals("me")) {
                    mePosition = x;
                    fragments.add(PersonalFragmentXiangqin.newInstance(statusBar_Height));
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.ya_bottomtab_mine_normal);
                    mIconSelectList.add(R.drawable.ya_bottomtab_mine_selected);
                } else if (bottomMenuBean.getKey().equals("shortvideo")) {
                    fragments.add(ShortVideoFragment.newInstance(sysParamBean, statusBar_Height));
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.live_tab_video_normal);
                    mIconSelectList.add(R.drawable.live_tab_video_select);
                } else if (bottomMenuBean.getKey().equals("rank")) {
                    fragments.add(RankFragment.newInstance(sysParamBean, statusBar_Height));
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.ya_bottomtab_rank_normal);
                    mIconSelectList.add(R.drawable.ya_bottomtab_rank_selected);
                } else if (bottomMenuBean.getKey().equals("videochat")) {
                    if (UserSession.getUserSex().equals("2")) {
                        fragments.add(LiveVideoFragment.newInstance(sysParamBean));
                    } else {
                        fragments.add(LiveTakeTwoAudiceFragment.newInstance(sysParamBean));
                    }
                    mTitlelist.add(bottomMenuBean.getName());
                    titleKey.add(bottomMenuBean.getKey());
                    titleMap.put(bottomMenuBean.getKey(), x);
                    mIconUnselectList.add(R.drawable.live_tab_video_normal);
                    mIconSelectList.add(R.drawable.live_tab_video_select);
                }
                // URLs are added only in pairs, so the selected and unselected URL lists always
                // have equal length.
                if (!TextUtils.isEmpty(bottomMenuBean.getIco()) && !TextUtils.isEmpty(bottomMenuBean.getIco_gray())) {
                    mSelectUrlList.add(bottomMenuBean.getIco());
                    mUnSelectUrlList.add(bottomMenuBean.getIco_gray());
                }
            }

            // Converts the lists into the arrays that setdata and initBottomIndicator read.
            mTitles = new String[mTitlelist.size()];
            mTitles = mTitlelist.toArray(mTitles);

            mIconSelectIds = new int[mIconSelectList.size()];
            for (int x = 0; x < mIconSelectList.size(); x++) {
                mIconSelectIds[x] = mIconSelectList.get(x);
            }

            mIconUnselectIds = new int[mIconUnselectList.size()];
            for (int x = 0; x < mIconUnselectList.size(); x++) {
                mIconUnselectIds[x] = mIconUnselectList.get(x);
            }

            mSelectUrls = new String[mSelectUrlList.size()];
            mSelectUrls = mSelectUrlList.toArray(mSelectUrls);

            mUnSelectUrls = new String[mUnSelectUrlList.size()];
            mUnSelectUrls = mUnSelectUrlList.toArray(mUnSelectUrls);
        }

        /**
         * Swallows exceptions from the base class, so a bad primary-item switch is logged instead
         * of crashing the pager.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            try {
                super.setPrimaryItem(container, position, object);
            } catch (Exception e) {
                KLog.e("CollectionPagerAdapter", "", e);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            KLog.d("HOMEACTIVITY", "destroyItem");
        }

        /**
         * Catches a NullPointerException separately from other exceptions; both are only logged,
         * so a failed transaction commit does not crash.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                KLog.d(nullPointerException.getMessage());
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            } catch (Exception e) {
                KLog.d(e.getMessage());
                System.out.println(e.getMessage());
            }
        }

        /**
         * Returns the pre-built instance rather than creating a new fragment each time.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Records the selected key and announces it, so fragments can tell whether they are
         * visible. The lookup uses the pager position as an index into bottomMenuBeanlist.
         */
        @Override
        public void onPageSelected(int position) {
            currentlLocation = bottomMenuBeanlist.get(position).getKey();
            EventBus.getDefault().post(new isVisibleToUserEvent(bottomMenuBeanlist.get(position).getKey()));
            // Shows the deferred young-mode dialog the first time the user reaches the live tab,
            // then clears the flag so it shows once.
            if (showYongDialog && currentlLocation.equals("live")) {
                showYongDialog = false;
                YoungModelDialog dialog = new YoungModelDialog(HomeActivity.this, true, true);
                dialog.show();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Gate for badge updates; false from the start of setdata until initBottomIndicator finishes.
     */
    boolean isViewPrepare = false;

    /**
     * Builds the tab entries from the arrays the adapter filled, installs the select and reselect
     * listener, selects the current key's tab, and records the "me" index.
     */
    private void initBottomIndicator() {
        mTabEntities.clear();
        for (int x = 0; x < mTitles.length; x++) {
            String selectUrlStr = "";
            String unSelectUrlStr = "";
            // Blank URLs leave the tab on its drawable icons whenever no menu item supplied remote
            // icons.
            if (mSelectUrls != null && mSelectUrls.length > 0) {
                selectUrlStr = mSelectUrls[x];
            }
            if (mUnSelectUrls != null && mUnSelectUrls.length > 0) {
                unSelectUrlStr = mUnSelectUrls[x];
            }

            mTabEntities.add(new MyTabEntity(titleKey.get(x), mTitles[x], selectUrlStr, unSelectUrlStr,
                    mIconSelectIds[x], mIconUnselectIds[x], selectedTextColor[x], unSelectedTextColor[x]));
        }
        bottomCommonTabsIndicator.setTabData(mTabEntities);
        bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // In login mode "3" a tab tap is undone: the bar snaps back to the current tab and
                // the registration screen opens instead.
                String text = titleKey.get(position);
                if (UserSession.getUserLoginMode().equals("3")) {
                    bottomCommonTabsIndicator.setCurrentTab(getCurrLocal(currentlLocation));
                    HomeIntentManager.navToRegisterUserActivity3(HomeActivity.this, "");
                    return;
                }

                //类似抖音短视频底部透明感
                if (StringUtil.isEmpty(text)) {

                } else {
                    // Short-video tabs get a transparent bar on screens with ratio up to 1.96 and
                    // a white drawable beyond. For example, 1.78 (16:9) gives transparent and 2.0
                    // gives white. Every other tab uses a plain white colour.
                    if (!StringUtil.isEmpty(text) && text.equals("shortvideo")) {
                        double screenRatio = DimenUtil.getScreenAspectRatio(HomeActivity.this);
                        if (screenRatio <= 1.78) {
                            bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_tran));
                        } else if (screenRatio > 1.78 && screenRatio < 1.96) {
                            bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_tran));
                        } else {
                            bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_white));
                        }
                    } else {
                        bottomCommonTabsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                    }

                    // The recommend dialog flag is turned off only on the live tab and turned back
                    // on for every other tab.
                    if (text.equals("live")) {
                        MiChatApplication.getContext().isNeedShowRecommendDialog = false;
                    } else {
                        MiChatApplication.getContext().isNeedShowRecommendDialog = true;
                    }
                }

                // Moves the pager first, then the bar, then broadcasts the newly selected key to
                // listeners.
                viewPger.setCurrentItem(position);
                bottomCommonTabsIndicator.setCurrentTab(position);
                EventBus.getDefault().post(new LiveToMainTabEvent(text));
            }

            // A reselect triggers a data refresh only when the tapped key is the stored current
            // key.
            @Override
            public void onTabReselect(int position) {
                String text = titleKey.get(position);
                if (text.equals(currentlLocation)) {
                    EventBus.getDefault().post(new RefresDatahEvent(text, true));
                }
            }
        });
        // Restores the intended tab after a rebuild; an unknown or null key resolves to position
        // 0.
        viewPger.setCurrentItem(getCurrLocal(currentlLocation));
        bottomCommonTabsIndicator.setCurrentTab(getCurrLocal(currentlLocation));
        isViewPrepare = true;

        // Tab selection callbacks do not fire for the initial tab, so a live first tab has to
        // clear the flag here.
        if (titleKey.get(0).equals("live")) {
            MiChatApplication.getContext().isNeedShowRecommendDialog = false;
        }
        // Static copy of the "me" tab index for code outside this activity.
        meLocalIndex = getCurrLocal("me");
    }

    /**
     * Defaults to 0 until the first initBottomIndicator call.
     */
    public static int meLocalIndex = 0;

    /**
     * Linear scan of titleMap. A key that is absent, or a null key, returns 0; for example, a menu
     * without "live" makes getCurrLocal("live") return 0.
     */
    private int getCurrLocal(String key) {
        for (Map.Entry<String, Integer> entry : titleMap.entrySet()) {
            //使用for-each循环中的entry(实体)
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return 0;
    }

    /**
     * Reverse lookup from position to key; a position missing from titleMap yields "first".
     */
    private String getCurrLocal(int position) {
        for (Map.Entry<String, Integer> entry : titleMap.entrySet()) {
            //使用for-each循环中的entry(实体)
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        return "first";
    }

    /**
     * Set when the young-mode dialog is due but the user is not on the live tab; onPageSelected
     * consumes it.
     */
    private boolean showYongDialog = false;

    /**
     * Shows the young-mode reminder at most when the stored date differs from today. It is shown
     * at once only on the live tab or during review; otherwise it is deferred until the user
     * switches to live.
     */
    private void showYoungModeDialog(boolean type) {
        if (type) {
            try {
                // Young mode "3" suppresses the reminder entirely.
                if (MiChatApplication.isYoungMode.equals("3")) {
                    return;
                }

                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                String time = spUtil.getString(SPUtil.KEY_ADOLESCENTMODEL, "");

                // Formats the current time in seconds as yyyy-MM-dd, so the comparison is per
                // calendar day.
                String currtime = TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis() / 1000);
                KLog.d("openYoundModel", "time=" + time + "---currtime" + currtime);
                if (!time.equals(currtime)) {
                    //当前不在直播页且不在审核状态时，等切换到直播页再弹出
                    if (!("live".equals(currentlLocation)) && !(MiChatApplication.isappcheck.equals("1"))) {
                        // Defers the dialog rather than showing it on a non-live tab.
                        showYongDialog = true;
                        return;
                    }

                    // Waits 3000 ms after setdata, then shows the dialog only if the activity is
                    // still alive.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            YoungModelDialog dialog = new YoungModelDialog(HomeActivity.this, true, true);
                            dialog.show();
                        }
                    }, 3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Triggers an in-app upgrade when the server version code exceeds the installed one; version 0
     * means no upgrade is offered. For example, an installed 120 against a server 125 proceeds.
     */
    private void showUpgrade(boolean type) {
        try {
            if (type) {
                if (sysParamBean != null) {
                    if (sysParamBean.upgrade != null) {
                        Upgrade upgrade = new Upgrade();
                        upgrade = sysParamBean.upgrade;
                        int currVersion = AppUtil.getAppVersionCode(MiChatApplication.getContext());
                        KLog.d("currVersion= " + currVersion);
                        KLog.d("upgrade.version= " + upgrade.version);
                        if (upgrade.version != 0) {
                            if (currVersion < upgrade.version) {
                                // Removes the upgrade from the in-memory bundle, so later setdata
                                // calls with the same object do not prompt again.
                                sysParamBean.upgrade = null;
                                // When a URL is present, the stripped JSON overwrites the
                                // SP_SETTING cache, so the next cached launch carries no upgrade
                                // entry.
                                newsysparam = new Gson().toJson(sysParamBean, SysParamBean.class);
                                if (upgrade != null && !StringUtil.isEmpty(upgrade.url)) {
                                    if (newsysparam != null) {
                                        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
                                        spUtil.put(HttpApi.Setting.GET_SYS_PARAM, newsysparam);
                                    }
                                    UpgradeUtil.getInstance().upApp(upgrade, HomeActivity.this);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the upgrade download request; every other request code is passed to the base
     * class.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case UpgradeUtil.ACTIVITY_UPGRADE_REQUEST:
                // Still denied: if the system allows a rationale, the permission is requested
                // again; if not, a dialog points the user to the permission settings.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //判断是否需要向用户解释为什么需要申请该权限
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //请求权限
                        List<String> value = new ArrayList<>();
                        value.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        requestPermissions(value.toArray(new String[value.size()]), UpgradeUtil.ACTIVITY_UPGRADE_REQUEST);
                    } else {
                        try {
                            LiveUtils.showCommonTipsDialog(getSupportFragmentManager(), "很遗憾", "由于无法获取存储权限，目前无法为你更新下载", "去开启", "取消", new CenterCommonDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    // Hands a fixed in-app link to PaseJsonData.parseWebViewTag,
                                    // which routes it to a screen.
                                    PaseJsonData.parseWebViewTag("in://power?type=camera", HomeActivity.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                } else {

                    // Granted: clicks the upgrade dialog's update button programmatically to
                    // resume the download that was waiting for the permission.
                    if (UpgradeUtil.getInstance().rbUpdata != null) {
                        UpgradeUtil.getInstance().rbUpdata.performClick();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Fetches the signed-in user's profile, stores each field in UserSession and re-initialises
     * the session. It then hands follow-up work to mHandler. Failures are ignored.
     */
    private void initPersonalInfo() {
        new UserService().getUserinfoByselfAndDevideInfo(new PersonalInfo(), new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                AccountUtils.getInstance().setActivateUserId(HomeActivity.this, result.userid); //保存该userid到用户激活
                AccountUtils.currentUserdId = result.userid;
                UserSession.saveSelfHeadpho(result.headpho);
                UserSession.saveUserNum(result.usernum);
                UserSession.setSelfHeadpho(result.headpho);
                UserSession.saveVideoPrice(result.videoprice);  //保存视频价格
                UserSession.saveSoundPrice(result.soundprice);  //保存语音价格
                UserSession.savePriceDesc(result.pricedesc);
                UserSession.saveCanVideo(result.canvideo);
                UserSession.saveCanVoice(result.canvoice);
                UserSession.setSystemUser(result.verify);
                UserSession.saveIsSystemUser(result.verify);
                UserSession.setUserSex(result.sex);
                UserSession.saveUserSex(result.sex);
                UserSession.saveNickname(result.nickname);
                UserSession.saveIsCertified(result.is_certified);
                UserSession.setBindPhonenumber(result.bind_phonenumber);
                UserSession.saveBindPhonenumber(result.bind_phonenumber);
                UserSession.saveLive_resolution(result.live_resolution);
                UserSession.saveSelfSmallHeadpho(result.smallheadpho);
                UserSession.saveReverse_call(result.show_reverse_call);
                UserSession.saveLiveData(result.level_info);
                //约会
                UserSession.saveAge(result.age);
                UserSession.saveArea(result.area);
                UserSession.saveSignature(result.memoText);
                UserSession.saveHeight(result.height);
                UserSession.saveAnchorType(result.anchor_type);

                UserSession.saveRegAge(result.reg_age);
                UserSession.saveRegArea(result.reg_area);
                UserSession.saveRegHeight(result.reg_height);
                UserSession.saveRegStudy(result.reg_education);
                UserSession.saveRegIncome(result.reg_income);
                UserSession.saveRegCar(result.reg_car);
                UserSession.saveRegRoom(result.reg_house);
                UserSession.saveBindOpenTime(result.blind_open_time);
                UserSession.saveGroupOpenTime(result.group_open_time);

                UserSession.initSession(); //初始化数据
                MiChatApplication.getContext().setUmengUserInfo("", result.usernum);
                // Message 1 starts the live engine 2000 ms later on the main looper.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                // Only users with a bound phone continue. Sex "0" redirects to sex selection
                // through message 3, and any other sex broadcasts that the profile was refreshed.
                if (!StringUtil.isEmpty(result.bind_phonenumber)) {
                    if (!StringUtil.isEmpty(result.sex) && result.sex.equals("0")) {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    } else {
                        EventBus.getDefault().post(new onUserInfoRefresh());
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
            }

        });
    }


    /**
     * 根据本地记录显示“我的”红点
     */
    private void initRedpoint() {
        // On first run, shows the badge on tab index 4 directly and skips the database. After
        // that, any PersonalHintTime row not yet clicked shows the badge on the "me" tab.
        try {
            if (SPUtil.readIsFristSP("isfrist")) {
                showRedAndMsgnum(false, 4, 0);
                return;
            }
            List<PersonalHintTime> selectaList = new ArrayList<>();
            // Loads every stored hint row; exceptions anywhere in the method are swallowed,
            // leaving the badge unchanged.
            List<PersonalHintTime> list = new Select().from(PersonalHintTime.class)
                    .queryList();
            if (list == null || list.size() == 0) {

            } else {
                for (PersonalHintTime selectUser : list) {
                    if (!selectUser.isClick) {
                        //申请红点展示
                        showRedAndMsgnum(false, mePosition, 0);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @BindView(R.id.iv_error)
    ImageView ivError;

    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Red-envelope indicator, shown by setdata outside review while no phone number is bound.
     */
    @BindView(R.id.iv_red)
    ImageView iv_red;

    /**
     * A show of true hides the badge at position; false shows it with unreadSize. Calls made while
     * isViewPrepare is false do nothing.
     */
    void showRedAndMsgnum(boolean show, int position, int unreadSize) {
        try {
            if (isViewPrepare) {
                if (show) {
                    bottomCommonTabsIndicator.hideMsg(position);
                } else {
                    bottomCommonTabsIndicator.showMsg(position, unreadSize);
                    bottomCommonTabsIndicator.getMsgView(position).setTextSize(9f);
                    // Two-digit counts (above 9) get 4dp left and right padding; at density 3.0
                    // that is 12 px on each side.
                    if (unreadSize > 9) {
                        //两位数时设置小红点左右内距
                        try {
                            DisplayMetrics metrics = bottomCommonTabsIndicator.getMsgView(position).getResources().getDisplayMetrics();
                            int paddingLeft = (int) (4 * metrics.density);
                            int paddingTop = (int) (0 * metrics.density);
                            int paddingRight = (int) (4 * metrics.density);
                            int paddingBottom = (int) (0 * metrics.density);
                            bottomCommonTabsIndicator.getMsgView(position).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                }
            }
        } catch (NullPointerException exception) {
            KLog.e(exception.getMessage());
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    /**
     * The isFinishing/isDestroyed guard here runs only from API 18, although the method is marked
     * for API 17. The fetched user configuration is not used here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GetUserConfigEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        new UserService().getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo result) {
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.d(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.HideReadDot event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Applies the requested hide or show at the event's tab, then re-runs initRedpoint, which
        // can show the "me" badge again from stored hints.
        if (event != null) {
            if (event.isHide()) {
                showRedAndMsgnum(true, event.getLocation(), 0);
            } else {
                showRedAndMsgnum(false, event.getLocation(), 0);
            }
            initRedpoint();
        }
    }

    /**
     * Reacts only to chat-message counts: zero or below hides the message-tab badge, and any
     * positive count is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(TAG, "onEventBus getUnReadCount = " + event.getUnReadCount());
        if (event != null && event.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
            if (event.getUnReadCount() <= 0) {
                showRedAndMsgnum(true, megPosition, 0);
            } else {
                showRedAndMsgnum(false, megPosition, event.getUnReadCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(UserLoginEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            // Login hides the card and reloads parameters and beauty settings. Logout shows the
            // card with the slogan and reloads. Any other mode is ignored.
            String loginMode = event.getLoginmode();
            if (loginMode.equals("login")) {
                cv_bindphonehint.setVisibility(View.GONE);
                refresHomeActivity();
                MyBeautyParameterModel.getBeautyParam();
            } else if (loginMode.equals("logout")) {
                cv_bindphonehint.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(UserSession.getBindPhonenumber())) {
                    tvhint.setText(loginSlogon);
                } else {
                    tvhint.setText(loginSlogon);
                }
                refresHomeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After profile setup completes, reloads both the profile and the parameters, so tabs and
     * session data match the new account state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(UserLoginEvent.SetInfoFinishEvent event) {
        try {
            initPersonalInfo();
            refresHomeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onYoungModeEventBus(YoungModeEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            // Either young-mode value leads to the same parameter reload, because setdata reads
            // the mode from the fresh bundle.
            String youngmode = event.getOpenYoungMode();
            if (youngmode.equals("1")) {
                refresHomeActivity();
            } else {
                refresHomeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-fetches parameters and rebuilds the screen. A null result keeps the previous bundle, and
     * a failure rebuilds from it with the dialogs suppressed.
     */
    public void refresHomeActivity() {
        new SettingService().getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean result) {
                if (result != null) {
                    sysParamBean = result;
                }
                setdata(sysParamBean, true);
            }

            @Override
            public void onFail(int error, String msg) {
                setdata(sysParamBean, false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.d(TAG, "HomeActivity------onStart");
    }

    /**
     * 启动参数中带有聊天对象时，延迟跳转到聊天页面
     */
    void pushNavChatAcitivyt(boolean isRunning) {
        // A running activity waits 200 ms and a cold start waits 2000 ms, so the home screen
        // settles before the chat opens.
        int waitTime;
        if (isRunning) {
            waitTime = APP_RUN_WAIT_NAV_CHATACTIVIYT_TIME;
        } else {
            waitTime = APP_NO_RUN_WAIT_NAV_CHATACTIVIYT_TIME;
        }
        // Reads the current intent, so onNewIntent must call setIntent first for new extras to be
        // seen here.
        OtherUserInfoReqParam personalInfo = getIntent().getParcelableExtra("personal_info");
        if (personalInfo != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatIntentManager.navHomeToChatAcitivy(HomeActivity.this, personalInfo, AppConstants.CHAT_CONVERSATION);//聊天页面
                }
            }, waitTime);
        }
    }

    void pushToActivity() {
        if (pushBean == null) {
            KLog.e("MichatPushManager", "pushToActivity  pushBean=null");
            return;
        }
        // A user id takes precedence over a short link. Each branch navigates after 2000 ms and
        // then clears pushBean.
        if (!StringUtil.isEmpty(pushBean.getUserid())) {
            OtherUserInfoReqParam personalInfo = new OtherUserInfoReqParam();
            personalInfo.userid = pushBean.getUserid();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatIntentManager.navHomeToChatAcitivy(HomeActivity.this, personalInfo, AppConstants.CHAT_CONVERSATION);//聊天页面
                    pushBean = null;
                }
            }, APP_NO_RUN_WAIT_NAV_CHATACTIVIYT_TIME);
        } else if (!StringUtil.isEmpty(pushBean.getShortLink())) {
            // Short links go through the same in-app link parser used for deep links.
            String shortlink = pushBean.getShortLink();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PaseJsonData.parseWebViewTag(shortlink, HomeActivity.this);
                    pushBean = null;
                }
            }, APP_NO_RUN_WAIT_NAV_CHATACTIVIYT_TIME);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseHomeEvent closeHomeEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        // A close request opens the optional skip URL and sets the review flag to "-1"; the
        // activity itself stays open.
        if (closeHomeEvent != null && closeHomeEvent.isClose()) {
            if (!StringUtil.isEmpty(closeHomeEvent.getSkipUrl())) {
                PaseJsonData.parseWebViewTag(closeHomeEvent.getSkipUrl(), HomeActivity.this);
            }
            MiChatApplication.isappcheck = "-1";
        }

    }

    /**
     * Once a login report succeeds, later reportLoginInfo calls in the same process return early.
     */
    public static boolean isReportLoginInfo = false;
    /**
     * Last fix as "latitude,longitude"; for example, latitude 30.5 and longitude 114.3 give
     * "30.5,114.3".
     */
    public static String lonandlat = "";
    /**
     * POI name and district of the last successful fix.
     */
    public static String address = "";
    public static String district = "";
    boolean isLogining = false;
    /**
     * Assigned by oncePermissionCheck from the stored flag.
     */
    private boolean isShowedOncePerssion = false;

    /**
     * True while the current menu contains a "live" tab; reset on every adapter build.
     */
    public static boolean hasLive = false;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AMapEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            // Index 1 requests a fix, which is subject to the permission check and throttle; index
            // 2 stops the client.
            if (event.index == 1) {
                KLog.e("开始取定位");
                getLocation();
            } else if (event.index == 2) {
                KLog.e("结束定位");
                stopLocation();
            }
        }
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    public void initMaPLocationService() {
        // Creates the client only once. The options ask for a single high-accuracy fix with an
        // address, reject mock locations and disable cached results.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(MiChatApplication.getContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With a single fix, each startLocation call produces at most one onLocationChanged
            // callback.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);//获取地址
            mLocationOption.setMockEnable(false);
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
        KLog.d("MAPTEST", "initMaPLocationService finish");
    }

    private void getLocation() {
        // Below API 23 permission is treated as granted; from API 23 the coarse location
        // permission is checked.
        boolean isGranted = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);
        if (!isGranted) {
            KLog.e("没有定位权限");
            return;
        }

        // Throttle: returns when fewer than 1000 * 60 * 15 = 900000 ms have passed since the
        // stored "getLocalMap" time. That time is written on every non-null callback, failures
        // included.
        long time = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getLong("getLocalMap", 0L);
        long curr = System.currentTimeMillis();
        if (curr - time < 1000 * 60 * 15) {
            KLog.e("定位获取时间未到");
            return;
        }

        initMaPLocationService();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationPermission(OnPermissionGrantedEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event.getPermissiontype().equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Resets the stored time to 0 so that the throttle passes at once after the user
            // grants the permission.
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("getLocalMap", 0L);
            getLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        KLog.d("MAPTEST", "onLocationChanged");
        if (aMapLocation != null) {
            // The timestamp is updated before the error check, so a failed fix also starts the
            // 15-minute wait.
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("getLocalMap", System.currentTimeMillis());

            //获取定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
            if (aMapLocation.getErrorCode() == 0) {
                // Error code 0 means success. Each non-empty field is mirrored into application
                // statics and the system settings store.
                String Latitude = String.valueOf(aMapLocation.getLatitude());
                String Longitude = String.valueOf(aMapLocation.getLongitude());
                String Province = String.valueOf(aMapLocation.getProvince());
                String City = String.valueOf(aMapLocation.getCity());
                String District = String.valueOf(aMapLocation.getDistrict());
                String Street = String.valueOf(aMapLocation.getStreet());
                KLog.d("onLocationChanged", Latitude + Longitude);
                if (!StringUtil.isEmpty(Latitude)) {
                    MiChatApplication.strLatitude = Latitude;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("latitude", Latitude);
                }
                if (!StringUtil.isEmpty(Longitude)) {
                    MiChatApplication.strLongitude = Longitude;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("longitude", Longitude);
                }
                if (!StringUtil.isEmpty(Province)) {
                    MiChatApplication.strProvince = Province;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("Province", Province);
                }
                if (!StringUtil.isEmpty(City)) {
                    MiChatApplication.strCity = City;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("City", City);
                }
                if (!StringUtil.isEmpty(District)) {
                    MiChatApplication.strDistrict = District;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("District", District);
                }
                if (!StringUtil.isEmpty(Street)) {
                    MiChatApplication.strStreet = Street;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("Street", Street);
                }
                lonandlat = Latitude + "," + Longitude;

                address = aMapLocation.getPoiName();
                district = aMapLocation.getDistrict();

                // The whole location object is serialised with Gson and reported as the success
                // payload.
                String myAMapLocation = new Gson().toJson(aMapLocation, AMapLocation.class);
                KLog.d("MAPTEST", myAMapLocation);
                reportUserLocation(myAMapLocation, "");

            } else {
                //定位失败
                String myAMapLocation = new Gson().toJson(aMapLocation, AMapLocation.class);
                KLog.d("MAPTEST", myAMapLocation);
                // On failure the serialised object goes in the second argument, so the server can
                // tell failures from fixes.
                reportUserLocation("", myAMapLocation);
            }
        }
    }

    /**
     * Encrypts whichever payload is non-empty, preferring the success one. At most one of the two
     * encrypted fields is sent non-empty, and nothing is sent when both are empty.
     */
    public void reportUserLocation(String userLocation, String userLocationfalse) {
        String userencrypt = "";
        String userencryptfalse = "";
        if (!StringUtil.isEmpty(userLocation)) {
            userencrypt = AesUtils2.encrypt(userLocation, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        } else if (!StringUtil.isEmpty(userLocationfalse)) {
            userencryptfalse = AesUtils2.encrypt(userLocationfalse, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        }
        if (!StringUtil.isEmpty(userencrypt) || !StringUtil.isEmpty(userencryptfalse)) {
            KLog.d("MAPTEST", userencrypt);
            KLog.d("MAPTEST", AesUtils2.decrypt(userencrypt, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID));
            userencrypt = StringUtil.isEmpty(userencrypt) ? "" : userencrypt;
            // Keeps the failure field only when no success payload exists.
            userencryptfalse = StringUtil.isEmpty(userencrypt) ? userencryptfalse : "";
            userService.reportUserLocation(userencrypt, userencryptfalse, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(int error, String msg) {
                }
            });
        }
    }

    void registerPushToken() {
        try {
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            String pushtoken = spUtil.getString(SPUtil.KEY_PUSH_TOKEN, "");
            KLog.i(TAG, " pushToken  = " + pushtoken);
            // Skips when no token is stored or one was already sent. The flag is set before the
            // request, so a failed send is not retried by this instance.
            if (TextUtils.isEmpty(pushtoken) || isSendPushToken) {
                return;
            }
            isSendPushToken = true;
            new UserService().sendPushToken(pushtoken, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(TAG, " sendPushToken ok = " + result);
                }

                @Override
                public void onFail(int error, String str) {
                    KLog.d(str);
                    Log.i(TAG, " sendPushToken error = " + error + " message=" + str);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, " registerPushToken error");
        }
    }

    /**
     * Shared by registerPushToken and the PushTokenEvent handler, so whichever runs first sends
     * the only token.
     */
    public boolean isSendPushToken = false;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LoginStatusEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            int loginstatus = event.getStatus();
            // Status 0 retries the login report, which succeeds only once per process.
            if (loginstatus == 0) {
                reportLoginInfo();
            }
        }
    }

    /**
     * Synchronized with a static flag set only on success, so failed reports can be retried on
     * later status-0 events. It reports only when the messaging SDK has a logged-in user.
     */
    synchronized void reportLoginInfo() {
        KLog.d("reportLoginInfo开始");
        if (isReportLoginInfo) {
            KLog.d("reportLoginInfo 已上报");
            return;
        }
        if (!StringUtil.isEmpty(TIMManager.getInstance().getLoginUser())) {
            new SettingService().reportLoginInfo(new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    isReportLoginInfo = true;
                    KLog.d("reportLoginInfo onSuccess结束");
                }

                @Override
                public void onFail(int error, String msg) {
                    KLog.d("reportLoginInfo onFail结束");
                }
            });
        }
    }

    public static synchronized void getMessageFromService() {
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        long time = spUtil.getLong("getmessagetime", 0L);
        long curr = System.currentTimeMillis();
        // Times are in seconds. The interval is GetMessageReqTime minutes; for example, 5 gives
        // 300 s. The timestamp is updated before the request, so a failed fetch still waits out
        // the interval.
        if (curr / 1000 - time > MiChatApplication.GetMessageReqTime * 60) {
            spUtil.put("getmessagetime", curr / 1000);
        } else {
            return;
        }

        // Starts the request from a background task; time is the previous timestamp and marks the
        // start of the period to fetch.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                UserService userService = new UserService();
                userService.get_message(String.valueOf(time), new ReqCallback<MessageData>() {
                    @Override
                    public void onSuccess(MessageData messageData) {
                        // A positive server value replaces the polling interval for later calls.
                        if (messageData.getRegTime() > 0) {
                            MiChatApplication.GetMessageReqTime = messageData.getRegTime();
                        }
                        // Each fetched message is written both as a chat message and into the
                        // conversation list.
                        for (MessageData.MessageEntity entity : messageData.getMessageEntityArrayList()) {
                            NewChatMessage.insertCommonBeanformyself(entity);
                            NewChatMessage.insertConversionBeanForMyself(entity);
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        WriteLogFileUtil.writeMessageLogToSD("HomeActivity", "getMessageFromService onFail  error = " + error + " message=" + msg);
                    }
                });

                return null;
            }
        });
    }

    /**
     * Bound to the main looper, so its navigation and engine setup run on the UI thread whichever
     * thread posts to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                Log.i(TAG, "start initzego");
                ZegoApiManager.getInstance().initZego();
            }

            // Builds a new-user record from the fetched profile and opens sex selection.
            if (message.what == 3) {
                PersonalInfo result = (PersonalInfo) message.obj;
                NewUserInfo user = new NewUserInfo(result.headpho, result.sex, result.nickname, result.area, result.invite_num);
                HomeIntentManager.navToChooseSexActivity3(HomeActivity.this, user);
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DoSomethingEven even) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (even == null)
            return;
        // "update_effects" is accepted with no action; only "down_effects_progress" checks files.
        if (even.getWhat().equals("update_effects")) {
        } else if (even.getWhat().equals("down_effects_progress")) {
            if (even.getTempMountsBeanList() != null && even.getTempMountsBeanList().size() > 0) {
                List<TempMountsBean> templist = even.getTempMountsBeanList();
                for (int i = 0; i < templist.size(); i++) {
                    TempMountsBean tempMountsBean = templist.get(i);

                    // Skips entries without a type or animation URL.
                    if (!StringUtil.isEmpty(tempMountsBean.getType()) && !StringUtil.isEmpty(tempMountsBean.getSvga_url())) {
                        String url = tempMountsBean.getSvga_url();
                        String localpath;
                        // A remote URL maps to its last path segment, and a bare name gets ".svga"
                        // appended; for example, "abc" becomes LIVE_MOUNTS_PATH + "abc.svga". The
                        // "http" prefix test also matches "https".
                        if (url.startsWith("http") || url.startsWith("https")) {
                            String filename = url.substring(url.lastIndexOf("/") + 1);
                            localpath = FileUtil.LIVE_MOUNTS_PATH + filename;
                        } else {
                            localpath = FileUtil.LIVE_MOUNTS_PATH + url + ".svga";
                        }

                        // An existing local file counts as downloaded; only type "2" then notifies
                        // the gift animation player.
                        boolean isLocalFile = FileUtil.isFileExists(localpath);
                        //本地文件存在即视为下载完成
                        if (!TextUtils.isEmpty(url) && isLocalFile) {
                            if (tempMountsBean.getType().equals("2")) {
                                GiftAnimalUtils.getInstance().downloadSuccess(tempMountsBean.getUser_id(), url);
                            }
                        } else {
                            // A missing file is only logged to the message log file; no retry is
                            // made here.
                            WriteLogFileUtil.writeMessageLogToSD(TAG, "下载坐骑下载失败______user_id: " + tempMountsBean.getUser_id() + "______svga_url: " + url);
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ThirdLaunchUrlEvent even) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (!StringUtil.isEmpty(even.getUri())) {
            PaseJsonData.parseWebViewTag(even.getUri(), this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PushTokenEvent even) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        String pushtoken = even.getPushtoke();
        KLog.d("devuser", "pushtoken=" + pushtoken);
        // Same once-per-instance rule as registerPushToken, shared through isSendPushToken.
        if (StringUtil.isEmpty(pushtoken) || isSendPushToken) {
            return;
        }
        isSendPushToken = true;
        new UserService().sendPushToken(pushtoken, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, " sendPushToken ok = " + result);
            }

            @Override
            public void onFail(int error, String str) {
                KLog.d(str);
                Log.i(TAG, " sendPushToken error = " + error + " message=" + str);
            }
        });
    }

    /**
     * Consumes the application-level deep link once by clearing it after routing.
     */
    public void checkSchemeUri() {
        KLog.d("SCHEME_URI", "SCHEME_URI = " + MiChatApplication.SCHEME_URI);
        if (!StringUtil.isEmpty(MiChatApplication.SCHEME_URI)) {
            PaseJsonData.parseWebViewTag(MiChatApplication.SCHEME_URI, HomeActivity.this);
            MiChatApplication.SCHEME_URI = "";
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.d(TAG, "HomeActivity------onRestart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d(TAG, "HomeActivity-------onResume");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        MobclickAgent.onResume(this);
        KLog.d("ADTEST", "HomeActivity-------onResume");
        // Tells fragments which tab is visible; onPause posts "no", so no tab counts as visible
        // while the activity is paused.
        EventBus.getDefault().post(new isVisibleToUserEvent(currentlLocation));
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.d(TAG, "HomeActivity-------onPause");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        MobclickAgent.onPause(this);
        EventBus.getDefault().post(new isVisibleToUserEvent("no"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.d(TAG, "HomeActivity-------onNewIntent");
        // setIntent makes the later getIntent calls and pushNavChatAcitivyt read the new extras.
        setIntent(intent);
        // The new intent's "location" replaces the current key; a missing extra selects position
        // 0.
        currentlLocation = getIntent().getStringExtra("location");
        background = getIntent().getIntExtra("background", 0);
        pushBean = getIntent().getParcelableExtra(MichatPushManager.MICHAT_PUSHBEAN);
        type = getIntent().getStringExtra("type");
        if (viewPger != null) {
            try {
                viewPger.setCurrentItem(getCurrLocal(currentlLocation));
                bottomCommonTabsIndicator.setCurrentTab(getCurrLocal(currentlLocation));
                // A non-empty type is forwarded to listeners after the tab switch.
                if (!StringUtil.isEmpty(type)) {
                    EventBus.getDefault().post(new ToTypeAppointEvent(type));
                }
            } catch (Exception e) {
                KLog.e(TAG, e.getMessage());
            }
        }
        // true selects the 200 ms running-app delay for chat navigation.
        pushNavChatAcitivyt(true);
        pushToActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KLog.d(TAG, "HomeActivity-------onStop");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d(TAG, "HomeActivity-------onDestroy");
        // Unregisters before clearing instance, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        instance = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Resets the review flag and statistics tied to this home session.
        MiChatApplication.isappcheck = "-1";
        StatisticsUtil.getInstance().clearAll();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "onBackPressed :");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown :" + keyCode);
        // Back sends the app to the home screen and returns true, consuming the key so this
        // activity is not finished by it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtil.toDesktop(this);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    public void navToLoginActivity(boolean isOneKeyLogin, String from) {
        if (isOneKeyLogin) {
            // One-key login is used only when the operator phone lookup succeeded. NeedPhoneNumber
            // "1" uses the plain flow; otherwise the flow also offers the QQ and WX buttons.
            if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                if (MiChatApplication.NeedPhoneNumber.equals("1")) {
                    OneKeyLoginUtils.getInstance().oneKeyLogin(HomeActivity.this, from);
                } else {
                    OneKeyLoginUtils.getInstance().oneKeyLogin(HomeActivity.this, from, qqClickListener, wxClickListener);
                }//移动的一键登录
            } else {
                HomeIntentManager.navToRegisterUserActivity3(HomeActivity.this, from);
            }
        } else {
            HomeIntentManager.navToRegisterUserActivity3(HomeActivity.this, from);
        }
    }

    /**
     * Remembers the WX button that started login, so setWxCodeEvent handles only codes for this
     * screen's request.
     */
    View Wxview;

    View.OnClickListener wxClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Wxview = v;
            WXLoginService.getInstance().initLoginNoListener(HomeActivity.this, v, loginCallBack);
        }
    };

    View.OnClickListener qqClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the one-key page before the QQ flow starts. The service is stored so
            // onActivityResult can forward to it.
            OneKeyLoginUtils.getInstance().finishOneKeyPage();

            qqLoginService = new QQLoginService(HomeActivity.this, loginCallBack, onQQLoginListener);
        }
    };

    /**
     * Only checks that the chosen client app is installed and shows a toast when it is missing;
     * successful results are handled elsewhere.
     */
    LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void login(boolean result, String msg) {
            if (msg.equals("WX")) {
                if (!AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mm")) {
                    ToastUtil.showShortToastCenter("本机未安装微信应用");
                    return;
                }
            } else if (msg.equals("QQ")) {
                if (!AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mobileqq")) {
                    ToastUtil.showShortToastCenter("本机未安装QQ应用");
                    return;
                }
            }
        }
    };

    private WxOpenInfo wxOpenInfo;
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    private QQLoginService qqLoginService;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            // Proceeds only when the WX service's current view id matches the view this screen
            // clicked.
            if (Wxview != null && WXLoginService.getInstance().getCurrViewId() == Wxview.getId()) {
                getWxAccessToken(wxCodeEvent.getCode());
            }
        }
    }

    String wxloginaccessToken;
    String wxloginopenid;
    String qqloginaccessToken;
    String qqloginopenid;

    private void getWxAccessToken(String code) {
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo openInfo) {
                wxOpenInfo = openInfo;
                wxloginaccessToken = wxOpenInfo.accessToken;
                wxloginopenid = wxOpenInfo.openid;
                // Exchanges the code for a token, then verifies with the server as a "WX" login.
                LoginOrRegisterByQQWX("WX", wxloginopenid, wxloginaccessToken);
            }

            @Override
            public void onFail(int error, String msg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards this request code to qqLoginService, which the QQ button listener creates;
        // without that click the field is null.
        if (requestCode == 11101) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }

    }

    OnQQLoginListener onQQLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(String accessToken, String openid, Tencent mTencent) {
            UserInfo info = new UserInfo(HomeActivity.this, mTencent.getQQToken());
            // The profile request and the server login run independently. getThirdLoginUserInfo
            // later reads whatever fields the profile callback has written by then.
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object object) {
                    JSONObject resultjSon = (JSONObject) object;
                    try {
                        qqUserInfo.ret = resultjSon.getInt("ret");
                        qqUserInfo.nickname = resultjSon.getString("nickname");
                        qqUserInfo.gender = resultjSon.getString("gender");
                        qqUserInfo.figureurl_qq_2 = resultjSon.getString("figureurl_qq_2");
                        qqUserInfo.city = resultjSon.getString("city");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });

            qqloginaccessToken = accessToken;
            qqloginopenid = openid;
            LoginOrRegisterByQQWX("QQ", qqloginopenid, qqloginaccessToken);
        }

        @Override
        public void onError() {
            showShortToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            showShortToast("取消登录");
        }
    };

    /**
     * Verifies the third-party identity with the server. On success it updates the login mode,
     * posts a login event (which reloads the home screen), starts new-user setup when is_setinfo
     * is "1", and closes the one-key page.
     */
    private void LoginOrRegisterByQQWX(final String logintype, String openid, String accessToken) {
        userService.verifyPhonenumber(logintype, openid, accessToken, new ReqCallback<VerifyPhonenumberEvent>() {
            @Override
            public void onSuccess(VerifyPhonenumberEvent result) {
                UmengUtils.getInstance().umeng_verifycode("loginstatus-success", "", UmengUtils.UMENG_ONEKEYLOGIN_QQANDWX_SUCCESS);
                UserSession.updateLoginModeByService(result.getLoginmode());
                EventBus.getDefault().post(new UserLoginEvent("login"));
                if (result.getIs_setinfo().equals("1")) {
                    getThirdLoginUserInfo(logintype);
                }
                OneKeyLoginUtils.getInstance().finishOneKeyPage();
                isLogining = false;
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.d("错误码=" + error + "--错误信息=" + msg);
                // -1 is a network failure. -6 carries JSON whose encrypted user_list describes an
                // existing account to switch to. Any other code shows the server message.
                if (error == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else if (error == -6) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (jsonObject.has("user_list")) {
                            String userlist = jsonObject.getString("user_list");
                            // The decrypted list is parsed as one FindAccountInfoBean and passed
                            // to the account switcher; a JSON error is swallowed.
                            userlist = AesUtils2.decrypt(userlist, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                            FindAccountInfoBean bean = new FindAccountInfoBean();
                            FindAccountInfoBean findAccountInfoBean = new Gson().fromJson(userlist, FindAccountInfoBean.class);
                            if (findAccountInfoBean != null) {
                                SwitchAccountUtils.getInstance().SwitchOldUserAccount(HomeActivity.this, findAccountInfoBean.getNickname(),
                                        findAccountInfoBean.getHeadpho(), findAccountInfoBean.getUserid(), findAccountInfoBean.getUsersig(),
                                        findAccountInfoBean.getPassword(), findAccountInfoBean.getAge(), findAccountInfoBean.getSex(), findAccountInfoBean.getUsername());
                            } else {
                                ToastUtil.showShortToastCenter(HomeActivity.this, "账号解析失败,请重试");
                            }
                        }
                    } catch (JSONException e) {

                    }
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                isLogining = false;
            }
        });
    }

    public void getThirdLoginUserInfo(String type) {
        if (type.equals("QQ")) {
            if (qqUserInfo != null) {
                // QQ gender text "男" maps to "1"; any other value maps to "2".
                String sex = qqUserInfo.gender.equals("男") ? "1" : "2";
                newUserSetInfo(qqUserInfo.figureurl_qq_2, sex, qqUserInfo.nickname, qqUserInfo.city);
            }
        } else if (type.equals("WX")) {
            if (wxOpenInfo != null) {
                getWxUserInfo(wxOpenInfo);
            }
        }
    }

    private QqUserInfo qqUserInfo = new QqUserInfo();

    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        thirdLoginService.getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                // WX sex 1 maps to "1"; any other value maps to "2". On failure, setup still opens
                // with empty fields.
                String sex = wxUserInfo.sex == 1 ? "1" : "2";
                newUserSetInfo(wxUserInfo.headimgurl, sex, wxUserInfo.nickname, wxUserInfo.city);
            }

            @Override
            public void onFail(int error, String msg) {
                newUserSetInfo("", "", "", "");
            }
        });
    }

    /**
     * Skips navigation when the activity is already finishing or destroyed.
     */
    private void newUserSetInfo(String headpho, String sex, String nickname, String city) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        NewUserInfo user = new NewUserInfo(headpho, sex, nickname, city, "");
        HomeIntentManager.navToChooseSexActivity3(HomeActivity.this, user);
    }

    /**
     * 收到QuitMatchCallVideoEvent事件请检查主页面是否处于匹配的UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(QuitMatchCallVideoEvent quitMatchCallVideoEvent) {
        // Quits only when match mode is on and the match-ready screen is not open, and repeats the
        // close-button teardown. show_tips 1 also shows the server tips.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (MatchCallVideoUtils.getInstance().isInMatchCallMode()
                && !ActivityTaskManager.getInstance().isActivityExist(MatchVideoCallReadyActivity.class.getName())) {
            MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
            MatchCallVideoUtils.getInstance().stopHeartTimer();
            KLog.d("Matchtest", "QuitMatchCallVideoEvent ");
            MatchCallVideoUtils.getInstance().QuitMatchQueue();

            EventBus.getDefault().post(new MatchingCallBackgroundMode(false));
            if (quitMatchCallVideoEvent.show_tips == 1) {
                new RuleDialog(this, "提示", quitMatchCallVideoEvent.tips, true).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchCallLog matchCallLog) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (matchCallLog != null) {
            // Copies non-empty history lists into the match utility only while matching.
            if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                if (matchCallLog.matchSuccess_Cdr != null && matchCallLog.matchSuccess_Cdr.size() > 0) {
                    MatchCallVideoUtils.getInstance().setMatchSuccess_Cdr(matchCallLog.matchSuccess_Cdr);
                }
                if (matchCallLog.matchHeadphoPv != null && matchCallLog.matchHeadphoPv.size() > 0) {
                    MatchCallVideoUtils.getInstance().setMatchHeadphoPv(matchCallLog.matchHeadphoPv);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchingCallBackgroundMode matchingCallBackgroundMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Opening shows the banner. isMatching stops a second animation loop from starting when
        // the banner is already active.
        if (matchingCallBackgroundMode.isOpen()) {
            layoutMatchingcalling.setVisibility(View.VISIBLE);
            ivClosematch.setVisibility(View.VISIBLE);
            tvStatus.setText("正在速配");
            if (isMatching) {
                return;
            }
            isMatching = true;
            matchVideoAnimal();
        } else {
            // Clearing isMatching ends the animation loop at its next completion.
            layoutMatchingcalling.setVisibility(View.GONE);
            tvStatus.setText("视频速配");
            ivClosematch.setVisibility(View.GONE);
            isMatching = false;
        }
    }

    boolean isMatching = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ScreenActionEvent screenActionEvent) {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Status 2 is the screen-on event; the call status is checked only while the app is in
            // the foreground.
            if (screenActionEvent.getStatus() == 2) {
                //亮屏
                if (Foreground.get().isForeground()) {
                    MatchCallVideoUtils.getInstance().checkCurrCallStatus(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoBackgroundEvent liveTakeTwoBackgroundEvent) {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // A background live event checks call status only while isScreenOn is non-zero.
            if (liveTakeTwoBackgroundEvent != null && liveTakeTwoBackgroundEvent.background) {
                if (MiChatApplication.isScreenOn != 0) {
                    //检测当前是否在通话或者视频中
                    MatchCallVideoUtils.getInstance().checkCurrCallStatus(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播滚幕消息数据
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BullectChatEvent bullectChatEvent) {
        // Filters bullet messages by the top activity's simple class name. ZegoLiveActivity
        // accepts only non-blind text (is_blind not "1"), ZegoLiveActivityK1 accepts only blind
        // text, and any other screen accepts all.
        if (bullectChatEvent == null) {
            return;
        }
        try {
            BullectChatBean.TextBean textBean = bullectChatEvent.getBullectChat().getText();
            if (textBean != null) {
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // Takes the first running task and the class name of its top activity.
                final List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
                final ActivityManager.RunningTaskInfo runningTaskInfo = taskInfoList.get(0);
                final String cmpNameTemp = runningTaskInfo.topActivity.getClassName();
                String cmpNameTemp2 = "";
                // Keeps the part after the last dot; for example, "a.b.ZegoLiveActivity" gives
                // "ZegoLiveActivity".
                if (!StringUtil.isEmpty(cmpNameTemp) && cmpNameTemp.contains(".")) {
                    String[] arrayTemp = cmpNameTemp.split("[.]");
                    cmpNameTemp2 = arrayTemp[arrayTemp.length - 1];
                }

                if ("ZegoLiveActivity".equals(cmpNameTemp2)) {
                    if (!"1".equals(textBean.getIs_blind())) {
                        BulletChatUtils.getInstance().add(textBean);
                    }
                } else if ("ZegoLiveActivityK1".equals(cmpNameTemp2)) {
                    if ("1".equals(textBean.getIs_blind())) {
                        BulletChatUtils.getInstance().add(textBean);
                    }
                } else {
                    //不是直播中的页面，其他页面都放行
                    BulletChatUtils.getInstance().add(textBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AnimatorSet forwardanimal;

    /**
     * One shake cycle after a 600 ms delay. The icon rises from 5 to -10 px in the first 200 ms,
     * swings ±8 degrees every 100 ms from 200 to 800 ms, then settles to 0 and back down by 1000
     * ms.
     */
    void matchVideoAnimal() {
        forwardanimal = new AnimatorSet();
        forwardanimal.play(translationY(ivMatchic, 5, -10, 200, 0))
                .with(rotation(ivMatchic, 100, 200, 8f))
                .with(rotation(ivMatchic, 100, 300, -8f))
                .with(rotation(ivMatchic, 100, 400, 8f))
                .with(rotation(ivMatchic, 100, 500, -8f))
                .with(rotation(ivMatchic, 100, 600, 8f))
                .with(rotation(ivMatchic, 100, 700, -8f))
                .with(rotation(ivMatchic, 100, 800, 0f))
                .with(translationY(ivMatchic, -10, 0, 200, 800));
        // The delay applies to the whole set before every cycle, so cycles repeat about every 1.6
        // s.
        forwardanimal.setStartDelay(600);
        forwardanimal.start();

        // The listener is added after start() and still receives the end callback; it restarts the
        // cycle while isMatching stays true.
        forwardanimal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMatching) {
                    matchVideoAnimal();
                }
            }
        });
    }

    /**
     * Linear vertical move from start to end pixels after delay ms.
     */
    public ObjectAnimator translationY(View view, float start, float end, long duration, long delay) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", start, end);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(delay);
        translationY.setDuration(duration);
        return translationY;
    }

    public ObjectAnimator rotation(View view, long duration, long delay, Float rotation) {
        // With a single target value the animator starts from the view's current rotation; for
        // example, -8 to 8 degrees in one step. The identity interpolator makes the swing linear.
        ObjectAnimator rotationLeft = ObjectAnimator.ofFloat(view, "rotation", rotation);
        rotationLeft.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        rotationLeft.setStartDelay(delay);
        rotationLeft.setDuration(duration);
        return rotationLeft;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BlindDateSomeEven event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            if (event != null) {
                // "jump_menu" opens the live tab, "jump_home_recommend" selects the "recomm" key,
                // and "follow_trend_red" increases the stored follow count. Exceptions are
                // swallowed.
                if ("jump_menu".equals(event.getWhat())) {
                    jumpBlind();
                } else if ("jump_home_recommend".equals(event.getWhat())) {
                    jumpHomeRecommend();
                } else if ("follow_trend_red".equals(event.getWhat())) {
                    // Persists the increased count, for example 2 to 3, then shows it on the
                    // trends badge and inside the trends fragment.
                    int count = UserSession.getFollowTrendRedCount();
                    count += 1;
                    UserSession.saveFollowTrendRedCount(count);
                    showRedAndMsgnum(false, getCurrLocal("trends"), count);
                    if (hallFragment != null) {
                        hallFragment.showFollowRedCount(count);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hides only the badge; the stored follow count is left as it is.
     */
    public void clearFollowTrendRed() {
        showRedAndMsgnum(true, getCurrLocal("trends"), 0);
    }

    public void jumpBlind() {
        if (viewPger != null) {
            // Does nothing when no live fragment was created, because the menu had no "live" key.
            if (liveVideoListFragment != null) {
                liveVideoListFragment.jumpBlind();
                int position = getCurrLocal("live");
                viewPger.setCurrentItem(position);
                bottomCommonTabsIndicator.setCurrentTab(position);
                EventBus.getDefault().post(new LiveToMainTabEvent("live"));
            }
        }
    }

    /**
     * Selects the "first" tab and broadcasts the key; without that key, getCurrLocal returns
     * position 0.
     */
    public void jumpFriend() {
        if (viewPger != null) {
            int position = getCurrLocal("first");
            viewPger.setCurrentItem(position);
            bottomCommonTabsIndicator.setCurrentTab(position);
            EventBus.getDefault().post(new LiveToMainTabEvent("first"));
        }
    }

    private void jumpHomeRecommend() {
        if (viewPger != null) {
            // The adapter only records handled keys in titleMap, and getCurrLocal returns 0 for
            // any key it does not find there.
            int position = getCurrLocal("recomm");
            viewPger.setCurrentItem(position);
            bottomCommonTabsIndicator.setCurrentTab(position);
            EventBus.getDefault().post(new LiveToMainTabEvent("recomm"));
        }
    }


}
