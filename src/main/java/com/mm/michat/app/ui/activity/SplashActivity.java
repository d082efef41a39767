/*
 * Runs the splash screen that gets the app ready and sends the user on to home, quick profile
 * setup or login. initView checks runtime permissions and then calls init, which loads the
 * session, decides whether this is a first run and shows an unlock dialog when an app lock is set.
 * initLogin requests system parameters and starts a Timer that polls until a cached parameter
 * value appears, then hands off to login or fristLogin. Both of those cancel the timer before
 * routing. The fields task, timer, timerIsCancle, runcount, isfrist and SettingParam are shared
 * between the UI thread, the timer thread and the request callbacks.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.DebLockAccountEvent;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.EquipmentInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.TLSService;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends MichatBaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private String MI_APP_KEY = "YOUR_MI_APP_KEY";
    private String MI_APP_ID = "YOUR_MI_APP_ID";
    private String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    private int GOOGLE_PLAY_RESULT_CODE = 200;

    /**
     * First-run flag, mirrored in the "isfrist" preference; true sends the poll to fristLogin
     * instead of login.
     */
    boolean isfrist;
    boolean idCommitInfo;
    /**
     * App-lock switch and lock password read from system settings; when islock is true, init shows
     * the unlock dialog instead of starting login.
     */
    boolean islock;
    String lockpd;
    private Looper mLooper;
    SPUtil spUtil;
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * Holds the last successful system-parameter response, assigned in initSettingParam's success
     * callback.
     */
    SysParamBean sysParamBean;
    /**
     * Polling job built in initLogin; login, fristLogin, onDestroy and the give-up path cancel it.
     */
    TimerTask task;
    UserService userService = new UserService();
    SettingService settingService = new SettingService();
    Thread getparamthread = null;
    /**
     * Mirrors the "SettingParam" preference; login uses it to choose, for sex "2", between quick
     * profile setup (false) and home (true).
     */
    boolean SettingParam;
    Timer timer = new Timer();
    /**
     * Set once polling has been stopped, so a later initLogin does not schedule on a cancelled
     * Timer, which would throw IllegalStateException.
     */
    boolean timerIsCancle = false;

    /**
     * Attempt counter for the poll; it is increased both in the task body and inside
     * initSettingParam, so each tick adds two.
     */
    int runcount = 0;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the content view is set, so this must run
        // in this pre-create hook rather than after the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers itself so that onEventBus can receive the unlock result posted by
        // the unlock dialog; onDestroy unregisters it.
        Log.d("MichatPushManager", "onCreate" + System.currentTimeMillis());
        /**注册Eventbus*/
        EventBus.getDefault().register(this);
        pressHomeNoExit();

    }

    /**
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward (for example when
     * relaunched from the launcher after Home), so the splash closes itself instead of running the
     * start-up flow a second time.
     */
    void pressHomeNoExit() {
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("callvideo", "splash--pressHomeNoExittaskId" + getTaskId());
            finish();
        }
    }

    @Override
    protected void initView() {
        // These flags are read before permissions are handled, so init and initLogin see the
        // stored first-run, profile and lock state.
        isfrist = SPUtil.readIsFristSP("isfrist");
        SettingParam = SPUtil.readIsFristSP("SettingParam");
        islock = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_ISLOCK, false);
        lockpd = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_LOCKPASSWORD, "");
        MiChatApplication.setLabelContent("0");
        List<String> permissionList = new ArrayList<>();
        // Runtime permissions exist only from API 23. Below that, init runs at once; above it,
        // init runs either now or from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {

            int permissionState1 = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionState1 != PackageManager.PERMISSION_GRANTED) {
                //尚未获取权限，向权限集合中添加未获取到的权限
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            int permissionState2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionState2 != PackageManager.PERMISSION_GRANTED) {
                //尚未获取权限，向权限集合中添加未获取到的权限
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Only missing permissions are requested; if both are already granted, no dialog
            // appears and init runs directly.
            if (permissionList.size() == 0) {
                //如果已有权限，则执行初始化
                init();
            } else {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_PHONE_PERMISSIONS);
            }
        } else {
            init();
        }
    }

    private void init() {
        // Log-file checking runs only when the stored "print_log" setting is exactly "Y"; the
        // default "N" skips it.
        if ("Y".equals(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("print_log", "N"))) {
            AppUtil.checkLogFile();
        }

        UserSession.initSession();
        // A stored user id means the user has logged in before, so the first-run flag is cleared
        // both in preferences and in memory.
        if (!TextUtils.isEmpty(UserSession.getUserid())) {
            SPUtil.writeIsFristSP("isfrist", false);
            isfrist = false;
        }

        // If the id or signature is missing, the session is reloaded once more; only if either is
        // still empty is the device treated as a first run.
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            UserSession.initSession();

            if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
                SPUtil.writeIsFristSP("isfrist", true);
                isfrist = true;
            }
        }
        // With the lock on, login waits for the unlock dialog; onEventBus resumes it through
        // initLogin after a successful unlock.
        if (islock) {
            new DeblockingAccountDialog().show(getSupportFragmentManager());
        } else {
            initLogin();
        }
    }

    private void initLogin() {
        // A returning user gets parameters and login at once. login cancels the timer and sets
        // timerIsCancle, so the schedule at the end of this method is skipped and the poll never
        // starts for this path.
        if (!isfrist) {
            initSettingParam();
            login();
        }

        // The task runs on the Timer thread. Each tick asks for parameters again and, once the
        // cached GET_SYS_PARAM value is non-empty, routes to fristLogin or login, which stop the
        // timer.
        task = new TimerTask() {
            @Override
            public void run() {
                KLog.e("task -----------------is---------------run");
                KLog.e("TimerTask", Thread.currentThread().getName() + "------" + Thread.currentThread().getId());
                runcount++;
                initSettingParam();
                if (StringUtil.isEmpty(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""))) {
                    KLog.e("runcount" + runcount);
                    // Example for a first run: tick one raises runcount to 1 and then 2, and tick
                    // two raises it to 3 and then 4. So at 3000 ms (delay 1000, period 2000) the
                    // poll gives up and shows the network dialog if the value is still empty.
                    if (runcount > 3) {
                        runcount = 0;
                        if (task != null) {
                            task.cancel();
                        }
                        if (timer != null) {
                            timer.cancel();
                        }

                        // Dialogs must be built on the UI thread, so the give-up dialog is posted
                        // from the timer thread.
                        runOnUiThread(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
                                builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A cancelled TimerTask cannot be scheduled again, so its
                                        // private state field is set back to 0 and the same task
                                        // goes on a fresh Timer with a 3000 ms period. If
                                        // reflection fails, a new Timer is created and initLogin
                                        // builds a new task instead.
                                        try {
                                            // 通过反射重置已取消任务的状态，以便重新调度
                                            Field field = TimerTask.class.getDeclaredField("state");
                                            field.setAccessible(true);
                                            field.set(task, 0);
                                            timer = new Timer();
                                            timer.schedule(task, 1000, 3000);
                                        } catch (NoSuchFieldException e) {
                                            e.printStackTrace();
                                            timer.cancel();
                                            timer = new Timer();
                                            initLogin();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            timer.cancel();
                                            timer = new Timer();
                                            initLogin();
                                        }

                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                    }
                                });

                                builder.setCancelable(false);
                                // The dialog is skipped when the activity is finishing or
                                // destroyed, since showing it there would fail; isDestroyed exists
                                // only from API 17.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                }
                                builder.show();

                            }
                        });
                    }
                } else {
                    if (isfrist) {
                        fristLogin();
                    } else {
                        login();
                    }

                }
            }
        };
        // Stays false only if nothing has stopped polling yet. On the returning-user path, login
        // has already set it to true, so no schedule happens.
        if (!timerIsCancle) {
            timer.schedule(task, 1000, 2000);
        }

    }

    /**
     * Handles the unlock result on the main thread. An event that is null or not OK leaves the
     * unlock dialog flow waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DebLockAccountEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null && event.isOK()) {

            // Clearing the lock flag and password before initLogin means a later launch does not
            // ask for the unlock again.
            MiChatApplication.getContext().initLockService();
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_ISLOCK, false);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_LOCKPASSWORD, "");
            initLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**注销EventBus*/
        EventBus.getDefault().unregister(this);
        // The task and timer are cancelled so that the poll does not touch a destroyed activity.
        // Exceptions during cancel are ignored because shutdown should go on regardless.
        try {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timerIsCancle = true;
                timer.cancel();
            }
        } catch (Exception e) {

        }

        Log.d("MichatPushManager", "onDestroy" + System.currentTimeMillis());
    }

    /**
     * Stops polling first, because it can be called from the timer tick and the tick must not fire
     * again after navigation.
     */
    private void login() {
        try {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timerIsCancle = true;
                timer.cancel();
            }
        } catch (Exception e) {

        }

        // Re-login is considered when there is no user id or the login service reports one is
        // needed. A stored id and signature still count as signed in; without both, the login
        // screen opens with empty bind mode and sex.
        if (UserSession.getUserid() == null || TLSService.getInstance().needLogin(UserSession.getUserid())) {
            if (UserSession.getUserid() != null && !TextUtils.isEmpty(UserSession.getUserid())
                    && UserSession.getUsersig() != null && !TextUtils.isEmpty(UserSession.getUsersig())) {
                // For sex "2", a user who has not finished profile setup (SettingParam false) goes
                // to quick setup; everyone else goes home.
                if (UserSession.getUserSex().equals("2")) {
                    if (!SettingParam) {
                        UserIntentManager.navToQuickSetUserInfo(this, false);
                        finish();
                    } else {
                        navToHome();
                    }

                } else {
                    navToHome();
                }
            } else {
                HomeIntentManager.navToLoginActivity(this, "", "");
                finish();
            }

        } else {
            // The session is already valid, so only the profile rule decides between quick setup
            // and home.
            if (UserSession.getUserSex().equals("2")) {
                if (!SettingParam) {
                    UserIntentManager.navToQuickSetUserInfo(this, false);
                    finish();
                } else {
                    navToHome();
                }

            } else {
                navToHome();
            }

        }

    }


    /**
     * Device-based first login: the poll is stopped, then the server is asked for the account tied
     * to this device. Its result decides between auto sign-in, a bound-account login or the login
     * screen.
     */
    private void fristLogin() {

        try {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timerIsCancle = true;
                timer.cancel();
            }
        } catch (Exception e) {

        }
        userService.getUserid(new ReqCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo equipmentInfo) {

                KLog.d(equipmentInfo);
                // An empty hasbindmode means the device has no bound login method, so the returned
                // credentials are used directly.
                if (StringUtil.isEmpty(equipmentInfo.hasbindmode)) {
                    if (!StringUtil.isEmpty(equipmentInfo.userid) && !StringUtil.isEmpty(equipmentInfo.usersig)) {
                        // The user database is set up and the session is filled and saved before
                        // the live-service login, so that call sees the new user id and signature.
                        AccountUtils.getInstance().newUserDBInit(SplashActivity.this, equipmentInfo.userid);
                        UserSession.setUserid(equipmentInfo.userid);
                        UserSession.setPassword(equipmentInfo.pwd);
                        UserSession.setUserSex(equipmentInfo.sex);
                        UserSession.setUsersig(equipmentInfo.usersig);
                        UserSession.setUsernum(equipmentInfo.usernum);
                        UserSession.savePassword(equipmentInfo.pwd);
                        UserSession.saveSession();
                        ILIVELoginService.getInstance().LogToILVE();
            WriteLogFileUtil.writeFileToSD("ILIVELoginService", "getuserid正在登陆LogToILVE");
            // With haveuserinfo "0" and sex "2", the user goes to quick setup and isfrist stays
            // true, so the device-login path runs again on the next launch.
            if (!StringUtil.isEmpty(equipmentInfo.haveuserinfo) && equipmentInfo.haveuserinfo.equals("0") &&
                            equipmentInfo.sex.equals("2")) {
                UserIntentManager.navToQuickSetUserInfo(SplashActivity.this, false);
                finish();
            } else {
                SPUtil.writeIsFristSP("isfrist", false);


                // Sex "2" users who already have profile info get SettingParam stored as true,
                // which later lets login send them straight home.
                if (equipmentInfo.sex.equals("2")) {
                    SPUtil.writeIsFristSP("SettingParam", true);
                    navToHome();

                } else {
                    navToHome();

                }

            }
        } else {
            // Without a returned id and signature, navToLogin decides; it still goes home if the
            // session already holds credentials.
            navToLogin("", "");
        }
    } else

    {
        // The three bind modes "01", "10" and "11" all open login with mode "11" and the returned
        // sex; any other non-empty value opens plain login.
        if ("01".equals(equipmentInfo.hasbindmode)) {
            navToLogin("11", equipmentInfo.sex);
        } else if ("10".equals(equipmentInfo.hasbindmode)) {
            navToLogin("11", equipmentInfo.sex);
        } else if ("11".equals(equipmentInfo.hasbindmode)) {
            navToLogin("11", equipmentInfo.sex);
        } else {
            navToLogin("", "");
        }
    }
}

            @Override
            public void onFail ( int code, String errorMsg){
        KLog.d(errorMsg);
        // Code -1 means errorMsg is a JSON body describing an account block. It is parsed into
        // EmbargoInfo, whose message is shown in a dialog that can't be dismissed.
        if (code == -1) {
            JsonElement jsonElement = new JsonParser().parse(errorMsg);
            Gson gson = new Gson();
            final EmbargoInfo embargoInfo = gson.fromJson(jsonElement, EmbargoInfo.class);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(SplashActivity.this);

            builder2.setMessage(embargoInfo.message);

            builder2.setPositiveButton("联系客服", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The contact action opens embargoInfo.gotourl only when the package
                            // checked by isInstallApp is present and the URL is non-empty;
                            // otherwise a toast is shown. Either way the splash finishes.
                            if (AppUtil.isInstallApp(SplashActivity.this, "com.tencent.mobileqq")) {
                                if (embargoInfo != null && !StringUtil.isEmpty(embargoInfo.gotourl))
                                    PaseJsonData.parseWebViewTag(embargoInfo.gotourl, SplashActivity.this);
                            } else {
                                showShortToast("本机未安装QQ应用");
                            }
                            finish();
                        }
                    });

            builder2.setNegativeButton("取消", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

            builder2.setCancelable(false);
            // A dialog is not shown on a finishing activity, because the callback may arrive after
            // the user has left.
            if (!isFinishing()) {
                builder2.show();
            }
        } else if (code == 1) {
            navToLogin("", "");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
            builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
            builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Retrying calls fristLogin directly; the timer it cancels has already been
                    // stopped, and cancelling twice has no effect.
                    fristLogin();
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });


            builder.setCancelable(false);
            if (!isFinishing()) {
                builder.show();
            }
        }
    }
});

        }

/**
 * Called at the start of each poll tick and once up front for returning users; every call also
 * raises runcount, which speeds up the poll's give-up count.
 */
private void initSettingParam () {
        runcount++;
        // The request is asynchronous; the callback writes the server configuration into
        // preferences and static holders for the rest of the app.
        settingService.getSysParam(true,new ReqCallback<SysParamBean>(){

@Override
public void onSuccess(SysParamBean result){
    // A null result writes nothing. Any exception inside, such as a missing nested config object,
    // is swallowed, so writes made before it stay and the later ones are skipped.
    if (result != null) {
        try {
            sysParamBean = result;
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_SMSNUM, sysParamBean.config.sms_num);
            new SPUtil(SPUtil.SPNAME_COMMON).put("protocol_url", sysParamBean.config.protocol_url);
            new SPUtil(SPUtil.SPNAME_COMMON).put("privacy_policy_url", sysParamBean.config.privacy_policy_url);
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_HOSTLIST, sysParamBean.config.dList);
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_IPLIST, sysParamBean.config.iList);
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_PRIVACYANDPROTOCOL_CONTENT, sysParamBean.config.protocolPrivacyAlert);
            new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_id", sysParamBean.appid);
            new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_app", sysParamBean.key);
            new SPUtil(SPUtil.SPNAME_COMMON).put("zego_init_domain_name", sysParamBean.zego_init_domain_name);

            new SPUtil(SPUtil.SPNAME_COMMON).put("ranking_help", sysParamBean.config.ranking_help);
            new SPUtil(SPUtil.SPNAME_COMMON).put("trends_help", sysParamBean.config.trends_help);
            new SPUtil(SPUtil.SPNAME_COMMON).put("pay_help", sysParamBean.config.pay_help);
            new SPUtil(SPUtil.SPNAME_COMMON).put("systemuser", sysParamBean.config.systemUser);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappid", sysParamBean.config.wx_appid);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappsecret", sysParamBean.config.wx_appsecret);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappid", sysParamBean.config.qq_appid);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappkey", sysParamBean.config.qq_appsecret);

            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappid", sysParamBean.config.wx_tixianappid);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappsecret", sysParamBean.config.wx_tixianappsecret);
            // Each id and secret pair is taken from the server only when both halves are
            // non-empty; otherwise TLSConfiguration loads its own values from the application
            // context.
            if (!StringUtil.isEmpty(sysParamBean.config.qq_appid) && !StringUtil.isEmpty(sysParamBean.config.qq_appsecret)) {
                TLSConfiguration.QQ_APP_ID = sysParamBean.config.qq_appid;
                TLSConfiguration.QQ_APP_KEY = sysParamBean.config.qq_appsecret;
            } else {
                TLSConfiguration.setQqAppIdAndAppKey(MiChatApplication.getContext());
            }
            if (!StringUtil.isEmpty(sysParamBean.config.wx_appid) && !StringUtil.isEmpty(sysParamBean.config.wx_appsecret)) {
                TLSConfiguration.WX_APP_ID = sysParamBean.config.wx_appid;
                TLSConfiguration.WX_APP_SECRET = sysParamBean.config.wx_appsecret;
            } else {
                TLSConfiguration.setWxAppIdAndAppSecret(MiChatApplication.getContext());
            }
            if (!StringUtil.isEmpty(sysParamBean.config.wx_tixianappid) && !StringUtil.isEmpty(sysParamBean.config.wx_tixianappsecret)) {
                TLSConfiguration.WX_PAYAPP_ID = sysParamBean.config.wx_tixianappid;
                TLSConfiguration.WX_PAYAPP_SECRET = sysParamBean.config.wx_tixianappsecret;
            } else {
                TLSConfiguration.setWxPayAppIdAndAppSecret(MiChatApplication.getContext());
            }

            //发言音频模式   v3
            SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v3);
            //发言音频路由   v4
            SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOROUTE, sysParamBean.voiceadapter.v4);
            //内部音频模式   v11
            SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v11);
            //内部音频路由   v12
            SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOROUTE, sysParamBean.voiceadapter.v12);
            // Help text, video-chat tips and print_log are written only when non-empty, so an
            // empty server value keeps what was stored before.
            if (!StringUtil.isEmpty(sysParamBean.config.help_text)) {
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("quickreplymessage", sysParamBean.config.help_text);
            }
            if (!StringUtil.isEmpty(sysParamBean.config.video_chat_tips)) {
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("videochat_tips", sysParamBean.config.video_chat_tips);
            }
            if (!StringUtil.isEmpty(sysParamBean.config.print_log)) {
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("print_log", sysParamBean.config.print_log);
            }

            // Every greeting is added to sayhellowId, but only the first three are saved, as
            // defaultone, defaulttwo and defaultthree. With five greetings, all five go to the
            // list and entries four and five are not saved.
            SPUtil defaultmessage = new SPUtil(SPUtil.SPNAME_DEFAULTMESSAGE);
            for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {
                MiChatApplication.sayhellowId.add(sysParamBean.defaultmessage.hi_message.get(i));
                if (i == 0) {
                    defaultmessage.put("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                }
                if (i == 1) {
                    defaultmessage.put("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                }
                if (i == 2) {
                    defaultmessage.put("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                }
            }

            // Refusal messages follow the same rule: only indexes 0 to 2 are saved, and any
            // further entries are dropped.
            SPUtil refusemessage = new SPUtil("refusemessage");
            for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {

                if (i == 0) {
                    refusemessage.put("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 1) {
                    refusemessage.put("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 2) {
                    refusemessage.put("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                }
            }

            // An empty or missing report list leaves the existing application list unchanged.
            if (sysParamBean.reportlist != null && sysParamBean.reportlist.size() > 0) {
                MiChatApplication.accusationContent = sysParamBean.reportlist;


            }

            // Each label list replaces the in-memory list and is also stored as one string joined
            // with "|", but only when the list has entries.
            if (sysParamBean.label != null) {

                if (sysParamBean.label.girl.size() > 0) {

                    MiChatApplication.girllabelContent = sysParamBean.label.girl;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_GRILLABEL, StringUtil.list2string("|", sysParamBean.label.girl));
                }
                if (sysParamBean.label.boy.size() > 0) {
                    MiChatApplication.boylabelContent = sysParamBean.label.boy;

                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_BOYLABEL, StringUtil.list2string("|", sysParamBean.label.boy));
                }

            }

            if (!StringUtil.isEmpty(sysParamBean.config.goldName)) {
                MiChatApplication.goldName = sysParamBean.config.goldName;
            }

        } catch (Exception e) {
        }

    }


}

            // Failures are ignored here; the poll keeps asking until the cached value appears or
            // the attempt count passes 3.
            @Override
            public void onFail ( int errCode, String errMsg){
    }
});

        }



    /**
     * Opens the home screen with the "first" tag and closes the splash so that Back does not
     * return here.
     */
    public void navToHome(){

        HomeIntentManager.navToHomeActivity(this,"first");
        finish();
    }
    /**
     * A session holding both a user id and a signature goes home even when a login screen was
     * asked for; otherwise the login screen gets the given bind mode and sex.
     */
    public void navToLogin(String bindMode,String sex){
        if(!StringUtil.isEmpty(UserSession.getUserid())&&!StringUtil.isEmpty(UserSession.getUsersig())){
            navToHome();
        }else{
            HomeIntentManager.navToLoginActivity(this,bindMode,sex);
            finish();
        }

    }

    /**
     * Returns true only when one running process has this process's pid and a name equal to the
     * package name, that is, when the code is running in the main app process.
     */
    private boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    @TargetApi(23)
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for the analytics agent is paired: started in onResume and ended in onPause
        // under the same class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * init runs in both branches, so start-up goes on whether the phone-state permission was
     * granted or denied.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResults[]) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                //判断该权限是否已被用户授予

                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                    //如果已被用户授予，则执行初始化任务
                    init();

                } else {
                    init();
                }
                //执行初始化任务
                break;
            // Request codes other than REQUEST_PHONE_PERMISSIONS are passed to the base class.
            default:
                //只处理当前activity申请的权限回调
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
