/*
 * Sets up process-wide state and third-party services at startup, and holds many static fields
 * that other code reads and writes as shared globals. In the main process, or when the process
 * name cannot be read, onCreate runs in a fixed order: encryption keys, host selection and the
 * HTTP client, database and cache setup, receivers and stored location, then a delayed launch
 * flag, background module setup on a thread pool, and the API 28 dialog tweak. The IM, analytics,
 * crash reporting, one-key login, device-ID, Mob and keep-alive setups are public methods that
 * this class does not call itself, so their callers decide when they run. The label, age and
 * search-label helpers fill static lists from the settings preferences, and only while those lists
 * are still empty.
 */
package com.mm.michat.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.faceunity.nama.FURenderer;
import com.mm.framework.http.cookie.CookieJarImpl;
import com.mm.framework.http.cookie.store.MemoryCookieStore;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.event.OfflineRecCall;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.OutLineReceiveCallBean;
import com.mm.michat.chat.bean.UnReadUserTopListBean;
import com.mm.michat.chat.event.ReadReceiptEvent;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.common.KeepLiveService.JobSchedulerManager;
import com.mm.michat.common.NetBroadcastReceiver;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.RetryAndChangeIpInterceptor;
import com.mm.michat.common.http.log.LoggerInterceptor;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.common.utils.MiitHelper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.defense.emulatorutils.EmulatorCheckUtil;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.broadcast.LiveTakeTwoReceiver;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.service.InitImService;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.trtc.utils.NSFWUtils;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.Base64Encoder;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.RSAUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.StartCoreProcessUtil;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.mob.MobSDK;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xsj.crasheye.Crasheye;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要功能： Application
 */

public class MiChatApplication extends MultiDexApplication {

    /**
     * Set in the constructor, so getContext returns this object as soon as the platform has built
     * the Application, before attachBaseContext and onCreate run.
     */
    private static MiChatApplication instance;
    /**
     * Call message types keyed by an int; SparseArray avoids boxing the key. Both maps are public
     * and are filled and read by other code.
     */
    public SparseArray<CallMessageType> endMap = new SparseArray<>();
    public SparseArray<CallMessageType> startMap = new SparseArray<>();
    private static final String TAG = "MiChatApplication";
    public static String smsType = "0";
    public static long appRunStartTime = 0;
    public static String goldName = "聊币";
    public static String isOpenJifen = "0";
    public static String isFollowRecomm = "0";
    public static String isappcheck = "-1";
    public static String NeedPhoneNumber = "1";

    //友盟配置
    public static String UM_APPKEY = "";
    //移动SDK加速
    public static String CMCC_BINDMOBILE = "0";
    /**
     * Written by the one-key login init callback: true only when the init result code is 1022,
     * false for any other code, and false before the callback runs.
     */
    public static Boolean CMCC_ISINITSUCCESS = false;
    public static Boolean CMCC_ISGETPHONEINFOSUCCESS = false;
    //未读消息助手顶置的用户
    public static List<UnReadUserTopListBean> unReadUserTopListBeanList = new ArrayList<>();

    public static ArrayList<String> sayhellowId = new ArrayList<>();

    public static List<String> accusationContent = new ArrayList<>();
    public static List<String> girllabelContent = new ArrayList<>();//标签
    public static List<String> boylabelContent = new ArrayList<>();//标签
    //当前主机
    public static String HOST = HttpApi.setHostAdress();
    /**
     * Candidate hosts filled by initHost; it holds the two backup hosts whenever nothing usable is
     * stored or parsing fails.
     */
    public static List<String> hostList = new ArrayList<>();
    /**
     * Replaced by the parsed stored IP list in initHost only when one is stored; otherwise it
     * stays empty.
     */
    public static List<String> IPList = new ArrayList<>();

    //未接来电列表
    public static List<MissCallRecordBean> missCallRecordBeanList = new ArrayList<>();
    public static String MISSCALL_TIPS = "";
    public static String MISSCALL_URL = "";

    public static String billUrl = "";

    //视频邀请已挂断列表
    public static List<OutLineReceiveCallBean> hadHungupUserList = new ArrayList<>();

    //搜索标签列表,每个标签拆分为标签值与标签名
    public static List<SearchLabelBean> searchLabelBeans = new ArrayList<SearchLabelBean>();
    //搜索年龄
    public static String minAge = "";
    public static String maxAge = "";

    public static int GetMessageReqTime = 20;


    /**
     * NSFW图片识别模型的下载地址
     */
    public static String nsfw_url = "";


    /**
     * Returns the instance captured in the constructor; it is null only before the Application
     * object exists.
     */
    public static MiChatApplication getContext() {
        return instance;
    }

    /**
     * Writes a static field even though this is an instance method, so every caller of
     * getTopActivity sees the latest value. The weak reference lets a destroyed activity be
     * collected, so readers must check get() for null.
     */
    public void setTopActivity(WeakReference<Activity> mTopActivity) {
        this.TopActivity = mTopActivity;
    }

    private static WeakReference<Activity> TopActivity;

    public WeakReference<Activity> getTopActivity() {
        return TopActivity;
    }

    public MiChatApplication() {
        instance = this;
    }


    /**
     * MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
     * load on pre-Lollipop runtimes; on newer runtimes it does nothing.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Startup runs only in the main process, whose name equals the package name, or when the
        // name cannot be read; other processes of the app skip all of it.
        if (StringUtil.isEmpty(AppUtil.getProcessName()) || AppUtil.getProcessName().equals(getApplicationContext().getPackageName())) {
            try {
                // Start timestamp used by the timing logs here, in initModule and in
                // initShanYanSdk to report elapsed milliseconds.
                appRunStartTime = System.currentTimeMillis();
                KLog.d("启动时间优化=app开始", "" + appRunStartTime);
                // Keys are derived before the HTTP client is built, so TUSER, DUSER and resinfo
                // are set by the time it exists.
                initEncryptInfo();
                initOkHttpParamer();
                AccountUtils.getInstance().dataBaseReInit(getContext());
                FileUtil.createCacheDir();
                registerBoardcast();
                KLog.init(false);

                //DBFlow初始化
                FlowManager.init(new FlowConfig.Builder(this).build());
                // Loads app IDs and keys for sign-in, payment and push into TLSConfiguration
                // statics.
                TLSConfiguration.setWxAppIdAndAppSecret(getContext());
                TLSConfiguration.setWxPayAppIdAndAppSecret(getContext());
                TLSConfiguration.setQqAppIdAndAppKey(getContext());
                TLSConfiguration.setPushAppIdAndAppKey(getContext());
                TLSConfiguration.setOppoPushAppIdAndAppKey(getContext());//oppo
                // Only a pre-init; the full analytics init with the app key happens in initUmeng.
                preInitUmeng();
                // Below API 23 the beauty renderer is set up here on the main thread; from API 23
                // up, initModule does it on a worker thread, so every device runs it once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    FURenderer.setup(getContext());
                }

                // Restores the last saved coordinates and address parts from the settings
                // preferences; each value is empty if it was never saved.
                strLatitude = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("latitude", "");
                strLongitude = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("longitude", "");

                strProvince = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("Province", "");
                strCity = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("City", "");
                strDistrict = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("District", "");
                strStreet = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("Street", "");

                Foreground.get();
                Foreground.init(this);
            } catch (Exception e) {
            }
            // These calls sit outside the try, so an exception in any step above skips the rest of
            // that block but the launch flag, the background setup and the dialog tweak still run.
            AppFirstLunchSetFlag();

            initModule();
            KLog.d("启动时间优化=app结束", "" + (System.currentTimeMillis() - appRunStartTime));
            closeAndroid9SystemDialog();
        }
    }

    /**
     * 在子线程初始化各模块
     */
    public void initModule() {
        // The short pool runs these steps off the main thread, so onCreate returns without
        // waiting, and nothing here is ordered against later startup code.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                KLog.d("启动时间优化=子线程开始", (System.currentTimeMillis() - appRunStartTime));
                ZegoApiManager.getInstance().initZego();
                // Mirrors the check in onCreate: API 23 and up set up the renderer here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FURenderer.setup(getContext());
                }
                //拉取临时的敏感词
                MsgKeywordIntercept.getInstance().getMsgKeywordList();

                //创建通知通道
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Notification channels exist only from API 26, so earlier versions skip this
                    // step.
                    AppUtil.createChannelId();
                }

                KLog.d("启动时间优化=子线程结束", (System.currentTimeMillis() - appRunStartTime));

                try {
                    // The model is loaded only when its file is already on disk and the stored
                    // NSFW switch is on, and that switch defaults to off. Failures are caught, so
                    // they cannot end the worker task.
                    if (FileUtil.isFileExists(FileUtil.NSFW_MODEL_FILE) && new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("KEY_NSFW_OPEN", false)) {
                        KLog.d("nsfw", "applicatin init ");
                        NSFWUtils.NSFWInit(getContext(), FileUtil.NSFW_MODEL_FILE, true, 4);
                    }
                } catch (Exception e) {

                }

            }
        });
    }


    /**
     * Sets CMCC_ISINITSUCCESS from the init callback: result code 1022 sets it true and starts
     * phone-number prefetching, and any other code sets it false.
     */
    public void initShanYanSdk() {
        KLog.d("启动时间优化=shanyan开始", "" + (System.currentTimeMillis() - appRunStartTime));
        // Has to run before init, which reads CMCCSSOSDK_APPID from TLSConfiguration.
        TLSConfiguration.setSHANYANSDKAppKeyAndAppId(getContext());
        OneKeyLoginManager.getInstance().init(MiChatApplication.this, TLSConfiguration.CMCCSSOSDK_APPID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                KLog.d("启动时间优化=shanyan结束", "" + (System.currentTimeMillis() - appRunStartTime));
                KLog.d("OneKeyLogin", "code=" + code + "----message=" + result);
                if (code == 1022) {
                    CMCC_ISINITSUCCESS = true;
                    OneKeyLoginUtils.getInstance().PrefetchingPhone();
                } else {
                    CMCC_ISINITSUCCESS = false;
                }
            }
        });

    }


    /**
     * 获取设备唯一码
     */
    public void initDevideInfo() {
        try {
            // The callback stores the three device IDs in static fields, and they keep their empty
            // defaults until it fires. Any exception while building the helper or requesting the
            // IDs is only logged.
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(@NonNull String oaid, String vaid, String aaid) {
                    OAID = oaid;
                    VAID = vaid;
                    AAID = aaid;
                }
            });
            miitHelper.getDeviceIds(MiChatApplication.this);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    /**
     * Set by initEncryptInfo: TUSER and DUSER come from AesUtils2, and resinfo is DUSER encrypted
     * with the bundled RSA public key and then Base64-encoded.
     */
    public static String TUSER = "";
    public static String DUSER = "";
    public static String resinfo = "";
    public static String AAID = "";
    public static String VAID = "";
    public static String OAID = "";
    public static String SCHEME_URI = "";


    /**
     * Returns TUSER. On any failure the error is logged and TUSER keeps whatever was assigned
     * before the failure, which may be its empty default.
     */
    public String initEncryptInfo() {
        try {
            TUSER = AesUtils2.getInstance().initDuserKey();
            DUSER = AesUtils2.getInstance().initAESKey();
            // The public key is read from the app assets; the inner finally closes the stream
            // whether encryption succeeds or throws.
            InputStream inputStream = getResources().getAssets().open("rsa_public_key.pub");
            try {
                // getBytes uses the platform default charset to turn DUSER into the bytes that are
                // encrypted.
                resinfo = Base64Encoder.encode(RSAUtils.encryptData(DUSER.getBytes(),
                        RSAUtils.loadPublicKey(inputStream)), false);
            } finally {
                inputStream.close();
            }
            return TUSER;
        } catch (Exception e) {
            KLog.d("AESTEST", "error" + e.getMessage());
            e.printStackTrace();
        }
        return TUSER;
    }

    /**
     * Builds the shared OkHttp client with 10-second connect and read timeouts and cookies kept
     * only in memory, so they are lost when the process ends. Application interceptors run in the
     * order they are added: logging first, then retry and host switching.
     */
    private void initOkHttpParamer() {
        // Runs first so HOST and the host lists are set before the client and its retry
        // interceptor are created.
        initHost();
        //配置
        CookieJarImpl cookieJar1 = new CookieJarImpl(new MemoryCookieStore());
        //创建一个OkHttpClient并配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar1)
                .addInterceptor(new RetryAndChangeIpInterceptor())
                .build();
        KLog.d("启动时间优化   developer");
        //初始化
        MichatOkHttpUtils.initClient(okHttpClient);
    }

    /***
     * 设置标签
     */
    public static boolean setLabelContent(String sex) {
        // sex must not be null. Each list is loaded only while it is empty, from a pipe-separated
        // preference string, so "a|b|c" gives three labels. The regex "[|]" is needed because a
        // bare "|" would split between every character.
        if (sex.equals("2")) {
            if (girllabelContent.size() < 1) {
                String grilllabel = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_GRILLABEL, "");
                if (!StringUtil.isEmpty(grilllabel)) {
                    String[] grilllabellist = grilllabel.split("[|]");
                    if (grilllabellist.length > 0) {
                        List<String> list = Arrays.asList(grilllabellist);
                        girllabelContent = new ArrayList<String>(list);
                        // True only when this call loaded the list; a list that is already filled
                        // or an empty preference gives false.
                        return true;
                    }
                }
            }
        } else if (sex.equals("1")) {
            if (boylabelContent.size() < 1) {
                String boylabel = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_BOYLABEL, "");
                if (!StringUtil.isEmpty(boylabel)) {
                    String[] boylabellist = boylabel.split("[|]");
                    if (boylabellist.length > 0) {
                        List<String> list = Arrays.asList(boylabellist);
                        boylabelContent = new ArrayList<String>(list);
                        return true;
                    }
                }
            }
        } else {
            // Any other sex value loads both lists but never returns true.
            if (girllabelContent.size() < 1) {
                String grilllabel = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_GRILLABEL, "");
                if (!StringUtil.isEmpty(grilllabel)) {
                    String[] grilllabellist = grilllabel.split("[|]");
                    if (grilllabellist.length > 0) {
                        List<String> list = Arrays.asList(grilllabellist);
                        girllabelContent = new ArrayList<String>(list);
                    }
                }
            }
            if (boylabelContent.size() < 1) {
                String boylabel = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_BOYLABEL, "");
                if (!StringUtil.isEmpty(boylabel)) {
                    String[] boylabellist = boylabel.split("[|]");
                    if (boylabellist.length > 0) {
                        List<String> list = Arrays.asList(boylabellist);
                        boylabelContent = new ArrayList<String>(list);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 设置搜索年龄
     */
    public static boolean setSearchAgeLabel() {
        // Loads the range only while both bounds are empty. The stored value is "min|max", so
        // "18|35" gives minAge 18 and maxAge 35; the string must contain a pipe or the index 1
        // lookup throws.
        if (StringUtil.isEmpty(minAge) && StringUtil.isEmpty(maxAge)) {
            String searchAge = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_SEARCH_AGE, "");
            if (!StringUtil.isEmpty(searchAge)) {
                String[] grilllabellist = searchAge.split("[|]");
                minAge = grilllabellist[0];
                maxAge = grilllabellist[1];
                return true;
            }
        }
        return false;
    }

    /**
     * 设置可搜索标签
     */
    public static boolean setSearchLabel() {
        // Runs only while the list is empty. Entries are colon-separated and each one is
        // "value|name", so "1|A:2|B" gives two unselected beans, value 1 with name A and value 2
        // with name B. An entry without exactly two parts is still added, with nothing set on it.
        if (searchLabelBeans.size() == 0) {
            String labels = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_SEARCH_LABEL, "");
            if (!StringUtil.isEmpty(labels)) {
                String[] grilllabellist = labels.split("[:]");
                if (grilllabellist.length > 0) {
                    for (int i = 0; i < grilllabellist.length; i++) {
                        SearchLabelBean bean = new SearchLabelBean();
                        String[] nameValue = grilllabellist[i].split("[|]");
                        if (nameValue.length == 2) {
                            bean.setValue(nameValue[0]);
                            bean.setName(nameValue[1]);
                            bean.setIsSelect("0");
                        }
                        searchLabelBeans.add(bean);
                    }
                }
                // True whenever a non-empty string was read, even if some of its entries were
                // malformed.
                return true;
            }
        }
        return false;
    }

    /**
     * Stays at the default 0, which equals APP_STATUS_KILLED, until other code sets it.
     */
    public static int APP_STATUS;
    public static final int APP_STATUS_NORMAL = 1;
    public static final int APP_STATUS_KILLED = 0;
    /**
     * Set by EmulatorCheck; it stays 0 when the check throws or has not run.
     */
    public static int isEmulator = 0;
    public static String current_chat_userid = "";
    public static int isScreenOn = 1;//屏幕的开关

    public static boolean isLoginOk = false;//是否登录成功

    /**
     * 120 * 1000 ms, which is two minutes.
     */
    public static long liveRefreshTime = 120 * 1000;

    //是否登录到消息中心
    public static boolean isLoginngIM = false;
    //需要自动登录到消息中心
    public static boolean needAutoLoginToIm = true;


    public static String accountUserId = "";

    public static long receiveMessageTime = 0L;

    /**
     * 通话状态信息
     */
    public static volatile int call_status = 0;
    public static String current_video_userid;
    public static int BadgeNum = 0;//角标消息数

    //隐私政策入口
    public static String privacy_policy_sel = "0";

    //是否在Home页面
    public static boolean isLoginHomeActivity = false;


    public static long recommendTime = 0L;
    public static boolean recommendDialogShow = false;
    public static boolean isNeedShowRecommendDialog = true;
    public static String isYoungMode = "0";


    //直播的一起玩弹窗数据储存
    public static String LIVE_TAKE_TWO_NOTICE_URL = "";
    public static boolean LIVE_TAKE_TWO_ON = false;
    public static boolean LIVE_OPEN = false;
    public static boolean trendsAdIsHide = false;
    public static boolean rankAdIsHide = false;
    public static boolean recommenAdIsHide = false;

    /**
     * Crash uploads are enabled only for the main process or when the process name is null, and
     * the debug flag comes from isApkInDebug. The user ID is attached to both reporters only when
     * a session user already exists, so a login that happens later is not tagged by this call.
     */
    public void crashCollect(String currentProcessName) {
        KLog.d("UMLog", "currentProcessName= " + currentProcessName);
        //只在主进程上报
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(currentProcessName == null || currentProcessName.equals(getApplicationContext().getPackageName()));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", WriteLogFileUtil.isApkInDebug(), strategy);
        Crasheye.init(this, "YOUR_CRASHEYE_APP_KEY");
        String userid = UserSession.getUserid();
        if (!StringUtil.isEmpty(userid)) {
            Crasheye.setUserIdentifier(userid);
            CrashReport.setUserId(userid);
        }
    }

    /**
     * Pre-init lets the analytics SDK start before its full init; the channel comes from the
     * UMENG_CHANNEL manifest meta-data.
     */
    public void preInitUmeng() {
        UMConfigure.preInit(this, TLSConfiguration.UM_APPKEY, AppUtil.getAppMetaData(this, "UMENG_CHANNEL"));
    }

    /**
     * 友盟
     */
    public void initUmeng(String UmAppkey) {
        KLog.d("UMLog", "UmAppkey= " + UmAppkey);
        String UMAPPkey = "";
        // An empty key argument falls back to TLSConfiguration.UM_APPKEY.
        if (StringUtil.isEmpty(UmAppkey)) {
            UMAPPkey = TLSConfiguration.UM_APPKEY;
        } else {
            UMAPPkey = UmAppkey;
        }

        //在此处调用基础组件包提供的初始化函数 相应信息可在应用管理 -> 应用信息 中找到
        /**
         * APP_KEY：友盟后台申请的appkey
         * CHANNEL_ID：标示App的分发渠道
         * DEVICE_TYPE：UMConfigure.DEVICE_TYPE_PHONE 智能手机
         */
        UMConfigure.setLogEnabled(WriteLogFileUtil.isApkInDebug());

        // Uses the same UMENG_CHANNEL meta-data as preInitUmeng, so both calls report the same
        // channel.
        UMConfigure.init(this, UMAPPkey, AppUtil.getAppMetaData(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);

        // 手动调用页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

    }

    /**
     * 友盟统计账号登录
     *
     * @param userid
     */
    public void setUmengUserInfo(String channel, String userid) {
        KLog.d("UMLog", "userid= " + userid);
        // Returns without signing in when userid is empty; the two-argument form is used only when
        // a channel is given.
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        if (TextUtils.isEmpty(channel)) {
            MobclickAgent.onProfileSignIn(userid);
        } else {
            MobclickAgent.onProfileSignIn(channel, userid);
        }
    }

    /*************************************************Mob*******************************************************/
    public void initMobSDK() {
        // Keys must be loaded into TLSConfiguration before init reads them; after init the policy
        // grant is reported as accepted.
        TLSConfiguration.setMobSDKAppKeyAndAppSecret(getContext());
        MobSDK.init(this, TLSConfiguration.MODSDK_APPKEY, TLSConfiguration.MODSDK_APPSECRET);
        MobSDK.submitPolicyGrantResult(true, null);
    }


    public static String strLatitude = "";//纬度
    public static String strLongitude = "";//经度

    public static String strProvince = "";
    public static String strCity = "";
    public static String strDistrict = "";
    public static String strStreet = "";

    /**
     * Posts one system notification for an offline IM message. Tapping it opens HomeActivity,
     * which receives the peer's user id for one-to-one chats.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void setNotificationToActivity(String content, String conversationId, TIMConversationType type) {

        NotificationManager nm = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(getContext());

        String remarkName = OtherUserInfoDB.getOtherInfoNickname(conversationId);
        // Uses the saved nickname when there is one, otherwise the raw conversation id.
        String title = StringUtil.isEmpty(remarkName) ? conversationId : remarkName;

        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.setComponent(new ComponentName("com.mm.michat", HomeActivity.class.getName()));

        OtherUserInfoReqParam personal_info = null;
        // Only one-to-one (C2C) conversations with an id get a user param; for other types the
        // extra is null.
        if (type == TIMConversationType.C2C && conversationId != null) {
            personal_info = new OtherUserInfoReqParam();
            personal_info.userid = conversationId;
        }

        mIntent.putExtra("personal_info", personal_info);
        // NEW_TASK is required when starting an activity from a non-activity context;
        // REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a new one.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0,
                mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker(conversationId + ":" + content)
                .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);
        // From API 26 a notification without a channel is not shown, so the channel ID is set on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("yonghuxiaoxi");
        }
        Notification notification = builder.build();
        // Removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed ID 0 makes each new message replace the previous notification instead of
        // adding another one.
        nm.notify(0, notification);
    }


    public static int mActivityCount = 0;

    //注册腾讯云消息中心
    public void initTXSdk() {
        // Order: login init, the IM init service, the live SDK, and then, in the main process
        // only, read receipts plus the receipt and offline-push listeners, before logging in. An
        // exception is logged and skips the remaining steps.
        try {
            TlsBusiness.init(getContext());
            InitImService.start(getContext());
            ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
            if (MsfSdkUtils.isMainProcess(this)) {
                TIMManager.getInstance().enableReadReceipt();
                TIMManager.getInstance().setMessageReceiptListener(new TIMMessageReceiptListener() {
                    @Override
                    public void onRecvReceipt(List<TIMMessageReceipt> receipts) {
                        // A null list is ignored, and an empty list returns after its size is
                        // logged.
                        if (receipts == null) {
                            return;
                        }
                        try {
                            int size = receipts.size();
                            KLog.i(TAG, "onRecvReceipt size = " + size);
                            if (size == 0) {
                                return;
                            }
                            // Each receipt's peer is marked read in the local message DB, and then
                            // one ReadReceiptEvent carries all the peers; receipts from peers A
                            // and B give the array [A, B].
                            String[] peers = new String[size];
                            for (int i = 0; i < receipts.size(); i++) {
                                peers[i] = receipts.get(i).getConversation().getPeer();
                                MessageDBUtils.updatePeerRead(peers[i]);
                            }
                            EventBus.getDefault().post(new ReadReceiptEvent(peers));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                });
                TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void handleNotification(TIMOfflinePushNotification notification) {
                        // Only notifications whose receive option is ReceiveAndNotify are shown;
                        // other options produce no notification.
                        if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                            setNotificationToActivity(notification.getContent(), notification.getConversationId(), notification.getConversationType());
                        }
                    }
                });
            }
            ILIVELoginService.getInstance().LogToILVE();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    public void initLockService() {
        KLog.d("SendKeepAliveMessage", "initLockService");
        try {
            // From API 26 background service starts are restricted, so startForegroundService is
            // used; the service then has to call startForeground within the platform's time limit.
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent(this, IMEventService.class);
                startForegroundService(intent);
            } else {
                startService(new Intent(this, IMEventService.class));
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }


        // JobScheduler exists only from API 21, so older versions skip it; the core-process start
        // runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            JobSchedulerManager.getJobSchedulerInstance(this).startJobScheduler();
        StartCoreProcessUtil.start();

    }


    /**
     * 获取当前主机
     */
    private void initHost() {
        // Reads the saved host and defaults to HttpApi.setHostAdress(). Any of the twelve listed
        // host names is replaced by that default and saved back, so later launches read the new
        // value.
        HOST = new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_CURRENTHOST, HttpApi.setHostAdress());
        if (HOST.equals("legacy01.example") || HOST.equals("legacy02.example") || HOST.equals("legacy03.example") || HOST.equals("legacy04.example") || HOST.equals("legacy05.example") || HOST.equals("legacy06.example") || HOST.equals("legacy07.example") || HOST.equals("legacy08.example") || HOST.equals("legacy09.example") || HOST.equals("legacy10.example") || HOST.equals("legacy11.example") || HOST.equals("legacy12.example")) {
            HOST = HttpApi.setHostAdress();
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_CURRENTHOST, HOST);
        }
        // With no stored list, or when parsing gives null or an empty list, the two backup hosts
        // are used. The else branch appends to the list already held.
        String hostList = new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_HOSTLIST, "");
        try {
            if (!StringUtil.isEmpty(hostList)) {
                //获取主机列表hostList
                MiChatApplication.hostList = HttpApi.paseJsonHostList(hostList);
                if (MiChatApplication.hostList == null) {
                    MiChatApplication.hostList = new ArrayList<String>();
                }
                if (MiChatApplication.hostList.size() <= 0) {
                    MiChatApplication.hostList.add(HttpApi.HOSTFOR_BEIYONG1);
                    MiChatApplication.hostList.add(HttpApi.HOSTFOR_BEIYONG3);
                }

            } else {
                //没有保存的主机列表时使用备用主机
                MiChatApplication.hostList.add(HttpApi.HOSTFOR_BEIYONG1);
                MiChatApplication.hostList.add(HttpApi.HOSTFOR_BEIYONG3);
            }

            // IPList is replaced only when a stored IP list exists.
            String ipList = new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_IPLIST, "");
            if (!StringUtil.isEmpty(ipList)) {
                MiChatApplication.IPList = HttpApi.paseJsonIpList(ipList);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            // Any parse failure resets hostList to just the two backup hosts; IPList keeps
            // whatever it already had.
            MiChatApplication.hostList.clear();
            MiChatApplication.hostList.add(HttpApi.HOSTFOR_BEIYONG1);
            MiChatApplication.hostList.add(HttpApi.HOSTFOR_BEIYONG3);
        }
    }


    void AppFirstLunchSetFlag() {
        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from onCreate; after OfflineRecCall.appLunchTime milliseconds it sets
        // OfflineRecCall.initFlag to true.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OfflineRecCall.initFlag = true;
            }
        }, OfflineRecCall.appLunchTime);
    }

    public void registerBoardcast() {
        ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        // Screen on and off broadcasts reach only receivers registered at runtime, so this
        // receiver is registered here; the maximum priority matters only for ordered broadcasts.
        localIntentFilter.setPriority(Integer.MAX_VALUE);
        localIntentFilter.addAction("android.intent.action.SCREEN_ON");
        localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        localIntentFilter.addAction("android.intent.action.USER_PRESENT");
        registerReceiver(screenReceiver, localIntentFilter);
        //7.0 网络
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, CONNECTIVITY_CHANGE reaches only receivers registered at runtime, so
            // these registrations happen only on those versions.
            NetBroadcastReceiver phoneReceiver = new NetBroadcastReceiver();
            IntentFilter localIntentFilterPhone = new IntentFilter();
            localIntentFilterPhone.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(phoneReceiver, localIntentFilterPhone);
            //一起玩通道
            LiveTakeTwoReceiver takeTwoReceiver = new LiveTakeTwoReceiver();
            IntentFilter takeTwoIntentFilter = new IntentFilter();
            takeTwoIntentFilter.addAction("live_take_two_force_close");
            // The same receiver is registered with both the local broadcast manager and the
            // system, so it gets the force-close action from either channel. None of these
            // receivers is unregistered, so they stay registered for the life of the process.
            LocalBroadcastManager.getInstance(this).registerReceiver(takeTwoReceiver, takeTwoIntentFilter);
            registerReceiver(takeTwoReceiver, takeTwoIntentFilter);
        }
    }


    public void EmulatorCheck() {
        int uid = 0;
        try {
            // The check result is stored in isEmulator; an exception leaves the value at 0.
            uid = EmulatorCheckUtil.getSingleInstance().getEnulatorValue(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        isEmulator = uid;
    }



    private void closeAndroid9SystemDialog() {

        // Runs only on API 28.
        if (Build.VERSION.SDK_INT != 28) {
            return;
        }

        try {
            // Makes the hidden PackageParser$Package constructor accessible through reflection;
            // errors are printed and the next step still runs.
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //控制mHiddenApiWarningShown持有的是否为true来控制
        try {
            // Sets mHiddenApiWarningShown to true on the current ActivityThread, so the platform
            // treats its hidden-API warning dialog as already shown and does not display it.
            Class aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object invoke = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(invoke, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
