/*
 * Runs the launch screen: it reads the local start flags, shows an unlock dialog first if the
 * account is locked, then fetches system parameters from the server and copies them into global
 * fields, TLSConfiguration and SharedPreferences. Server replies come back through a Handler.
 * Message 1 means the parameter request has ended, message 2 carries account info from the
 * register call, and message 3 carries a result code and text to show. After the parameters
 * arrive, init shows the privacy consent dialog if needed and asks for phone and storage
 * permissions once. initUserInfo then either registers an account or routes the saved session to
 * the home or choose-sex screen. initUser must run before initSettingParam, because the isfrist
 * value it sets decides the route that initUserInfo takes later.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.faceunity.entity.EffectsHelperUtils;
import com.faceunity.entity.MyBeautyParameterModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.event.DebLockAccountEvent;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog2;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.widget.PrivacyAlertDialog;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.EquipmentInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.IntentUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the base-class hooks beforeCreate, getLayoutResId, hasTitleBar, initView and initData are
 * overridden. The flow is driven by the fields below, which several callbacks and the handler read
 * and write.
 */
public class SplashActivity2 extends MichatBaseActivity {

    private static final String TAG = "SplashActivity2";

    /**
     * Request code for the first-run request made in getPermission. onRequestPermissionsResult
     * continues with initUserInfo for this code whether or not anything was granted.
     */
    private final int REQUEST_PHONE_PERMISSIONSFRIST = 0x00BC;
    /**
     * Request code for the request made from showPermissionDialog. For this code the result is
     * checked again, and the settings dialog is offered if permissions are still missing.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0x00BD;
    /**
     * True when no saved userid/usersig pair exists. initUser overwrites it, and initUserInfo uses
     * it to choose between registering a new account and using the cached session.
     */
    boolean isfrist;
    boolean islock = false;
    boolean isInfoComplete;
    /**
     * Loaded from the "isreject_permission" preference. getPermission writes that preference true
     * as soon as it first requests permissions, so later launches skip the request.
     */
    boolean rejectPermission = false;
    /**
     * Counts handler rounds in which no cached system parameters were found. The third miss resets
     * it to 0 and shows the network dialog.
     */
    int runcount = 0;
    UserService userService = new UserService();
    SettingService settingService = new SettingService();
    /**
     * Ensures parseSystemData sets MiChatApplication.UM_APPKEY only on the first response this
     * activity instance receives.
     */
    boolean isinit = false;
    /**
     * Privacy consent flag read from "isagree_privacyalert". initUser also forces it true when a
     * saved session exists, so logged-in users never see the privacy dialog.
     */
    boolean isAgree;

    @Override
    protected void beforeCreate(Bundle savedBInstanceState) {
        // The status flag, translucent status bar and no-title feature are set before the base
        // call. requestWindowFeature only takes effect if it is called before any content view is
        // set.
        MiChatApplication.APP_STATUS = MiChatApplication.APP_STATUS_NORMAL;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedBInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KLog.d("启动时间优化=闪屏页开始", System.currentTimeMillis() + "");

        // Registers for DebLockAccountEvent, which the unlock dialog delivers. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking. It is paired with onPageEnd/onPause in onPause so that page
        // durations are recorded.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Logs the milliseconds elapsed since MiChatApplication.appRunStartTime, as a measure of
        // startup time.
        KLog.d("启动时间优化=闪屏页结束", System.currentTimeMillis() - MiChatApplication.appRunStartTime + "");
    }

    protected boolean pressHomeNoExit() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when the launch only brought an existing task
        // forward. In that case this new splash instance finishes at once instead of running
        // startup a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {// 判断Activity已经启动
            Log.i("callvideo", "splash--pressHomeNoExittaskId" + this.getTaskId());
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void initView() {
        KLog.d("启动时间优化=闪屏页initView", System.currentTimeMillis() - MiChatApplication.appRunStartTime + "");
        // Returns before any preference reads or network calls, because the activity is already
        // finishing.
        if (pressHomeNoExit()) {
            return;
        }
        isfrist = SPUtil.readIsFristSP("isfrist");
        isInfoComplete = SPUtil.readIsFristSP("SettingParam");
        islock = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_ISLOCK, false);
        isAgree = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("isagree_privacyalert", false);

        MiChatApplication.setLabelContent("0");
        //判断是否打印日志
        if ("Y".equals(new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("print_log", "N"))) {
            AppUtil.checkLogFile();
        }

        // While locked, only the unlock dialog is shown. Startup resumes in onEventBus once the
        // dialog posts an event whose isOK is true.
        if (islock) {//账号已锁定，先显示解锁弹框
            DeblockingAccountDialog deblockingAccountDialog = new DeblockingAccountDialog();
            deblockingAccountDialog.show(getSupportFragmentManager());
        } else {
            // initUser has to come first: the handler path started by initSettingParam ends in
            // initUserInfo, which reads the isfrist value set here.
            initUser();
            initSettingParam();
        }

        KLog.d("启动时间优化=闪屏页initView end", System.currentTimeMillis() - MiChatApplication.appRunStartTime + "");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DebLockAccountEvent event) {
        // Ignores events that arrive after the activity has begun finishing, so that no dialogs or
        // navigation start from a dead screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        if (event != null) {
            // After a successful unlock, the lock flag and stored password are cleared and the
            // lock service is started. The same two startup steps as the unlocked branch of
            // initView then run.
            if (event.isOK()) {
                MiChatApplication.getContext().initLockService();
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_ISLOCK, false);
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_LOCKPASSWORD, "");
                initUser();
                initSettingParam();
            }
        }
    }

    /**
     * Reloads the saved session. When both userid and usersig are non-empty, the user counts as
     * returning: isfrist becomes false, consent is implied, and sticker icons are prefetched.
     * Otherwise isfrist becomes true. showEmtryAccountDialog uses the return value to check
     * whether registration has still not produced credentials.
     */
    private boolean initUser() {
        UserSession.initSession();
        String userId = UserSession.getUserid();
        String userSig = UserSession.getUsersig();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userSig)) {
            EffectsHelperUtils.getInstance().getStickersIconsList();
            KLog.d("REGISTERTEST", "SPNAME_ISFRIST= " + SPUtil.SPNAME_ISFRIST);
            SPUtil.writeIsFristSP("isfrist", false);
            isfrist = false;
            isAgree = true;
        } else {
            KLog.d("REGISTERTEST", "SPNAME_ISFRIST= " + SPUtil.SPNAME_ISFRIST);
            SPUtil.writeIsFristSP("isfrist", true);
            isfrist = true;
        }
        return isfrist;
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates it,
     * which is the activity's main thread. Returning false from the callback just lets
     * Handler.handleMessage run as well, and that method does nothing by default.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Sent once per initSettingParam call, on success or failure. A cached parameter
            // string lets startup continue even when the request failed. Without one, the request
            // is retried: runcount 1 retries, 2 retries, and 3 resets to 0 and shows the dialog.
            if (msg.what == 1) {//请求App缓存
                if (checkSystemHasCache()) {
                    init();
                } else {
                    runcount++;
                    if (runcount >= 3) {
                        runcount = 0;
                        showEnptyCacheDialog();
                    } else {
                        initSettingParam();
                    }
                }
            } else if (msg.what == 2) {//获取到账号信息，登录
                // obj holds the EquipmentInfo returned by a successful getUserid call, and it may
                // be null.
                EquipmentInfo equipmentInfo = (EquipmentInfo) msg.obj;
                paseUserInfo(equipmentInfo);
            } else if (msg.what == 3) {//用户提示内容
                KLog.d("REGISTERTEST", "SP_USER_SESSION= " + UserSession.SP_USER_SESSION);
                // arg1 carries the code and obj the text: either a server failure (status, msg) or
                // the code 2 posted by paseUserInfo.
                showEmtryAccountDialog(msg.arg1, (String) msg.obj);
            }
            return false;
        }
    });

    /**
     * Handles a register response. A userid and usersig mean the account is stored locally and
     * logged in. Info without them sends the user to the choose-sex screen. A null info is turned
     * into message 3 with code 2, so showEmtryAccountDialog re-checks the session and, finding
     * none, offers a retry.
     */
    private void paseUserInfo(EquipmentInfo info) {
        if (info != null) {//有userid和usersig直接登陆，否则跳转选择性别
            if (!StringUtil.isEmpty(info.userid) && !StringUtil.isEmpty(info.usersig)) {
                // Sets up the per-user database before the session values are filled in and saved.
                AccountUtils.getInstance().newUserDBInit(SplashActivity2.this, info.userid);
                UserSession.setUserid(info.userid);
                UserSession.setPassword(info.pwd);
                UserSession.setUserSex(info.sex);
                UserSession.setUsersig(info.usersig);
                UserSession.setUsernum(info.usernum);
                UserSession.savePassword(info.pwd);
                MiChatApplication.getContext().setUmengUserInfo("", info.usernum);
                UserSession.saveSession();
                ILIVELoginService.getInstance().LogToILVE();
                // A phone number is present only for bound accounts. It is decrypted before being
                // stored as the bound number.
                if (!StringUtil.isEmpty(info.phonenumber)) {  // 已绑定
                    String phone = AesUtils2.decrypt(info.phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                    UserSession.setBindPhonenumber(phone);
                    UserSession.saveBindPhonenumber(phone);
                }

                // A loginmode of "1" is stored as "1" and the beauty parameters are loaded. Any
                // other value, including a missing one, is stored as "2".
                if (!StringUtil.isEmpty(info.loginmode)) {
                    if (info.loginmode.equals("1")) {
                        UserSession.setUserLoginMode("1");
                        UserSession.saveUserLoginMode("1");
                        MyBeautyParameterModel.getBeautyParam();
                    } else {
                        UserSession.setUserLoginMode("2");
                        UserSession.saveUserLoginMode("2");
                    }
                } else {  // 默认
                    UserSession.setUserLoginMode("2");
                    UserSession.saveUserLoginMode("2");
                }
                // Clears the first-run flag, so the next launch takes the cached-session path in
                // initUserInfo.
                SPUtil.writeIsFristSP("isfrist", false);
                // No navigation here: getUserid reports code 0 after the info (message 3), and
                // showEmtryAccountDialog then opens the next screen from the saved session.
            } else {
                HomeIntentManager.navToChooseSexActivity(SplashActivity2.this, "new");
                SplashActivity2.this.finish();
            }
        } else {
            Message message = new Message();
            message.what = 3;
            message.arg1 = 2;
            message.obj = "";
            handler.sendMessage(message);
        }
    }

    /**
     * Turns a register result into UI. Code -1 shows a ban dialog, and both of its buttons finish
     * the activity. Code 1 goes to the choose-sex screen. Any other code first reloads the session
     * through initUser: with no credentials a retry dialog appears, otherwise the user is routed
     * by stored sex.
     */
    private void showEmtryAccountDialog(final int code, String msg) {
        if (code == -1) {//被禁用账号
            // The text of a -1 result is parsed as JSON into EmbargoInfo. Its message field
            // becomes the dialog body, and gotourl is the link used by the contact button.
            JsonElement jsonElement = new JsonParser().parse(msg);
            EmbargoInfo tipDialog = new Gson().fromJson(jsonElement, EmbargoInfo.class);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(tipDialog.message);
            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //判断是否本地安装QQ
                    if (AppUtil.isInstallApp(SplashActivity2.this, "com.tencent.mobileqq")) {
                        if (tipDialog != null && !StringUtil.isEmpty(tipDialog.gotourl)) {
                            PaseJsonData.parseWebViewTag(tipDialog.gotourl, SplashActivity2.this);
                        }
                    } else {
                        SplashActivity2.this.showShortToast("本机未安装QQ应用");
                    }
                    SplashActivity2.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SplashActivity2.this.finish();
                }
            });
            builder.setCancelable(false);
            // Showing a dialog on a finishing activity would fail, so the show is skipped in that
            // state.
            if (!isFinishing()) builder.show();
        } else if (code == 1) {
            HomeIntentManager.navToChooseSexActivity(SplashActivity2.this, "new");
            SplashActivity2.this.finish();
        } else if (initUser()) {//应用访问注册失败
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("应用访问注册失败，请再次尝试");
            builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retrying calls the register request again. Its result comes back as message
                    // 2 or 3, so this dialog may appear again.
                    getUserAccount();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SplashActivity2.this.finish();
                }
            });
            builder.setCancelable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (this.isFinishing() || this.isDestroyed())) {
                // 如果Activity已经回收，不再显示弹框
                return;
            }
            builder.show();
        } else {
            // Sex "2" and sex "1" both record SettingParam as true and open home. Any other value,
            // including empty, sends the user to the choose-sex screen.
            if (!StringUtil.isEmpty(UserSession.getUserSex()) && UserSession.getUserSex().equals("2")) {//女
                SPUtil.writeIsFristSP("SettingParam", true);
                navToHome();
            } else if (!StringUtil.isEmpty(UserSession.getUserSex()) && UserSession.getUserSex().equals("1")) {//男
                SPUtil.writeIsFristSP("SettingParam", true);
                navToHome();
            } else {//性别未知时提示选择性别
                HomeIntentManager.navToChooseSexActivity(SplashActivity2.this, "new");
                SplashActivity2.this.finish();
            }
        }
    }

    /**
     * Runs once system parameters are available. With consent, the third-party SDKs start and
     * permissions are requested. Without consent, the privacy text from the server is shown if
     * there is any. If there is none, permissions are requested without starting the SDKs in this
     * pass.
     */
    private void init() {
        KLog.d("REGISTERTEST", "isAgree= " + isAgree);
        KLog.d("启动时间优化=init", System.currentTimeMillis() - MiChatApplication.appRunStartTime + "");
        if (isAgree) {
            KLog.d("UMLog", "同意隐私权限");
            // The UM_APPKEY passed to initUmeng has already been set by parseSystemData, because
            // the handler message that leads here is sent after parsing.
            MiChatApplication.getContext().initTXSdk();
            MiChatApplication.getContext().EmulatorCheck();
            MiChatApplication.getContext().initUmeng(MiChatApplication.UM_APPKEY);
            MiChatApplication.getContext().initShanYanSdk();
            MiChatApplication.getContext().initMobSDK();
            MiChatApplication.getContext().crashCollect(AppUtil.getCurrentProcessName());
            MiChatApplication.getContext().initDevideInfo();
            // The lock service is started only for unlocked accounts. The unlock path in
            // onEventBus starts it itself.
            if (!new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_ISLOCK, false)) {
                MiChatApplication.getContext().initLockService();
            }
            getPermission();
        } else {
            // sysParamBean is set either by parseSystemData from the live response or by
            // checkSystemHasCache from the stored string.
            if (sysParamBean != null && !StringUtil.isEmpty(sysParamBean.config.protocolPrivacyAlert)) {
                showPrivacyAlertDialog(sysParamBean.config.protocolPrivacyAlert);
            } else {
                getPermission();
            }
        }
        KLog.d("启动时间优化=init end", System.currentTimeMillis() - MiChatApplication.appRunStartTime + "");
    }

    /**
     * The decline button finishes the activity. The agree button runs the same SDK setup as the
     * consenting branch of init. It then saves "isagree_privacyalert" as true, so initView reads
     * consent on later launches, and continues to getPermission.
     */
    private void showPrivacyAlertDialog(String msg) {
        if (SplashActivity2.this != null && !SplashActivity2.this.isFinishing()) {
            PrivacyAlertDialog privacyAlertDialog = new PrivacyAlertDialog(SplashActivity2.this, false, false, msg, "暂不使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity2.this.finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("UMLog", "同意隐私权限");
                    MiChatApplication.getContext().initTXSdk();
                    MiChatApplication.getContext().EmulatorCheck();
                    MiChatApplication.getContext().initUmeng(MiChatApplication.UM_APPKEY);
                    MiChatApplication.getContext().initShanYanSdk();
                    MiChatApplication.getContext().initMobSDK();
                    MiChatApplication.getContext().crashCollect(AppUtil.getCurrentProcessName());
                    MiChatApplication.getContext().initDevideInfo();
                    if (!new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_ISLOCK, false)) {
                        MiChatApplication.getContext().initLockService();
                    }
                    new SPUtil(SPUtil.SPNAME_COMMON).put("isagree_privacyalert", true);
                    getPermission();
                }
            });
            if (SplashActivity2.this.isFinishing() || SplashActivity2.this.isDestroyed()) {
                // 如果Activity已经回收，不再显示弹框
                return;
            }
            privacyAlertDialog.show();
        }
    }

    /**
     * Both outcomes are forwarded through the handler as Message objects. paseUserInfo and the
     * result dialogs therefore run on the handler's thread rather than in the service callback.
     */
    private void getUserAccount() {
        userService.getUserid(new ReqCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo info) {
                Message message = new Message();
                message.obj = info;
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(int status, String msg) {
                Message message = new Message();
                message.what = 3;
                message.arg1 = status;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Continues straight away if permissions are already held, or if they were requested on an
     * earlier launch. Otherwise, on Android M and later, it asks only for whichever of
     * READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE is missing. Below M, permissions are granted at
     * install, so it continues.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, ReadAndWritePerms)) {
            initUserInfo();
        } else {
            //判断本地是否拒绝过权限
            rejectPermission = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("isreject_permission", false);
            if (rejectPermission) {
                initUserInfo();
            } else {
                List<String> permlist = new ArrayList<>();
                //记录已请求过权限，下次不再弹框
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The flag is saved before the request is made. Even if the app is closed
                    // while the prompt is open, the prompt is not shown again on the next launch.
                    new SPUtil(SPUtil.SPNAME_COMMON).put("isreject_permission", true);
                    //请求电话权限
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                        permlist.add(Manifest.permission.READ_PHONE_STATE);
                    //请求存储权限
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        permlist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // An empty list means both permissions are already granted, so no prompt is
                    // needed.
                    if (permlist.size() == 0) {
                        initUserInfo();
                    } else {
                        requestPermissions(permlist.toArray(new String[permlist.size()]), REQUEST_PHONE_PERMISSIONSFRIST);
                    }
                } else {
                    initUserInfo();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0x00BC:
                initUserInfo();
                break;
            case 0x00BD:
            	if(EasyPermissions.hasPermissions(this, ReadAndWritePerms)) {
            		initUserInfo();
            	}else {
            		showSettingDialog();
            	}
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The final routing step. A first run registers through getUserAccount. A saved session goes
     * home when the stored sex is "2" or "1", and otherwise to the choose-sex screen, which
     * finishes this activity.
     */
    private void initUserInfo() {
        if (isfrist) {//没有userid和usersig，注册用户
            getUserAccount();
        } else {//使用缓存数据登录
            if (UserSession.getUserSex().equals("2")) {
                navToHome();
            } else if (UserSession.getUserSex().equals("1")) {
                navToHome();
            } else {
                HomeIntentManager.navToChooseSexActivity(SplashActivity2.this, "new");
                SplashActivity2.this.finish();
            }
        }
    }

    /**
     * Checks the stored system-parameter string under the GET_SYS_PARAM key. An empty string means
     * no cache. The string is parsed into sysParamBean only when no live response has set it, so
     * fresh server data takes precedence.
     */
    private boolean checkSystemHasCache() {
        KLog.d("REGISTERTEST", "SP_SETTING= " + UserConstants.SP_SETTING);
        String sysPamData = new SPUtil(UserConstants.SP_SETTING).getString((HttpApi.Setting.GET_SYS_PARAM), "");
        if (StringUtil.isEmpty(sysPamData)) {
            return false;
        } else {
            if (sysParamBean == null && !StringUtil.isEmpty(sysPamData)) {
                sysParamBean = SysParamBean.paseSysPamData(sysPamData);
            }
        }
        return true;
    }

    /**
     * Shown after three rounds without cached parameters. Reconnect calls initSettingParam again,
     * and since runcount was reset to 0, three more rounds follow before this dialog can reappear.
     */
    private void showEnptyCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
        builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initSettingParam();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SplashActivity2.this.finish();
            }
        });
        builder.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (this.isFinishing() || this.isDestroyed())) {
            // 如果Activity已经回收，不再显示弹框
            return;
        }
        builder.show();
    }

    /**
     * One Message is created per call, and whichever callback fires sends it as what=1. The
     * handler then decides between continuing and retrying.
     */
    private void initSettingParam() {
        Message message = new Message();
        message.what = 1;
        settingService.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean sysParamBean) {
                // A null success response skips parsing but still notifies the handler, which then
                // relies on any cached parameter string.
                if (sysParamBean != null) {
                    parseSystemData(sysParamBean);
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFail(int status, String msg) {
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The most recently applied system parameters. init reads its privacy text, and
     * checkSystemHasCache fills it from the stored string when it is still null.
     */
    SysParamBean sysParamBean;

    /**
     * Copies the server configuration into MiChatApplication statics, TLSConfiguration and several
     * preference files. Everything runs inside one try block with an empty catch, so an exception
     * at any step stops the writes that come after it, with no report.
     */
    public void parseSystemData(SysParamBean sysParamBean) {
        try {
            this.sysParamBean = sysParamBean;
            // The Umeng key is chosen only once per instance. The server value wins; otherwise the
            // stored "umappkey" is used, falling back to TLSConfiguration.UM_APPKEY.
            if (!isinit) { //避免一次启动多次执行该方法
                KLog.d("parseSystemData==initumeng");
                isinit = true;
                if (!StringUtil.isEmpty(this.sysParamBean.config.umappkey)) {
                    MiChatApplication.UM_APPKEY = this.sysParamBean.config.umappkey;
                } else {
                    MiChatApplication.UM_APPKEY = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("umappkey", TLSConfiguration.UM_APPKEY);
                }
            }

            // The global is updated only when the value is "1". Any other value leaves the
            // previous global in place.
            if (this.sysParamBean.config.isappcheck.equals("1")) {
                MiChatApplication.isappcheck = this.sysParamBean.config.isappcheck;
            }
            if (!StringUtil.isEmpty(this.sysParamBean.config.privacy_policy_sel)) {
                MiChatApplication.privacy_policy_sel = this.sysParamBean.config.privacy_policy_sel;
            }

            if (!StringUtil.isEmpty(sysParamBean.config.sms_type)) {
                MiChatApplication.smsType = sysParamBean.config.sms_type;
            }

            if (!StringUtil.isEmpty(sysParamBean.config.is_mobilelogin)) {
                MiChatApplication.NeedPhoneNumber = sysParamBean.config.is_mobilelogin;
            }

            // The prefix list is parsed for BaseHttpService, and its raw value is also saved under
            // "prefix_list" below.
            BaseHttpService.pasePrefixList(this.sysParamBean.config.prefix_list);
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_SMSNUM, this.sysParamBean.config.sms_num);
            new SPUtil(SPUtil.SPNAME_COMMON).put("protocol_url", this.sysParamBean.config.protocol_url);
            new SPUtil(SPUtil.SPNAME_COMMON).put("privacy_policy_url", this.sysParamBean.config.privacy_policy_url);
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_HOSTLIST, this.sysParamBean.config.dList);
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_IPLIST, this.sysParamBean.config.iList);
            new SPUtil(SPUtil.SPNAME_COMMON).put("prefix_list", this.sysParamBean.config.prefix_list);
            new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_PRIVACYANDPROTOCOL_CONTENT, this.sysParamBean.config.protocolPrivacyAlert);
            new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_id", this.sysParamBean.appid);
            new SPUtil(SPUtil.SPNAME_COMMON).put("live_app_app", this.sysParamBean.key);
            new SPUtil(SPUtil.SPNAME_COMMON).put("zego_init_domain_name", this.sysParamBean.zego_init_domain_name);
            new SPUtil(SPUtil.SPNAME_COMMON).put("ranking_help", this.sysParamBean.config.ranking_help);
            new SPUtil(SPUtil.SPNAME_COMMON).put("trends_help", this.sysParamBean.config.trends_help);
            new SPUtil(SPUtil.SPNAME_COMMON).put("pay_help", this.sysParamBean.config.pay_help);
            new SPUtil(SPUtil.SPNAME_COMMON).put("systemuser", this.sysParamBean.config.systemUser);

            //微信账号
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappid", this.sysParamBean.config.wx_appid);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxappsecret", this.sysParamBean.config.wx_appsecret);
            //qq账号
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappid", this.sysParamBean.config.qq_appid);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("qqappkey", this.sysParamBean.config.qq_appsecret);
            //提现用微信账号
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappid", this.sysParamBean.config.wx_tixianappid);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("wxtixianappsecret", this.sysParamBean.config.wx_tixianappsecret);

            //qq账号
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

            //声音通道
            SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v3);
            SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOROUTE, sysParamBean.voiceadapter.v4);
            SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v11);
            SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOROUTE, sysParamBean.voiceadapter.v12);
            // 帮助内容
            if (!StringUtil.isEmpty(sysParamBean.config.help_text)) {
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("quickreplymessage", sysParamBean.config.help_text);
            }

            if (!StringUtil.isEmpty(sysParamBean.config.video_chat_tips)) {
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("videochat_tips", sysParamBean.config.video_chat_tips);
            }
            //日志开关
            if (!StringUtil.isEmpty(sysParamBean.config.print_log)) {
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("print_log", sysParamBean.config.print_log);
            }
            //默认招呼
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_DEFAULTMESSAGE);
            // Every greeting is appended to MiChatApplication.sayhellowId, and the first three are
            // also saved as defaultone, defaulttwo and defaultthree. For example, with five
            // greetings all five are appended, but only items 0 to 2 are saved.
            for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {
                MiChatApplication.sayhellowId.add(sysParamBean.defaultmessage.hi_message.get(i));
                if (i == 0) {
                    spUtil.put("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                }
                if (i == 1) {
                    spUtil.put("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                }
                if (i == 2) {
                    spUtil.put("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                }
            }
            //默认拒绝
            SPUtil spUtil1 = new SPUtil("refusemessage");
            // Only the first three refusal messages are saved, as refuseone to refusethree. Any
            // further entries are ignored.
            for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {
                if (i == 0) {
                    spUtil1.put("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 1) {
                    spUtil1.put("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 2) {
                    spUtil1.put("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                }
            }
            //举报
            if (sysParamBean.reportlist != null && sysParamBean.reportlist.size() > 0) {
                MiChatApplication.accusationContent = sysParamBean.reportlist;
            }
            //标签
            if (sysParamBean.label != null) {
                // A non-empty label list becomes the global list and is also saved as one string
                // joined with "|".
                if (sysParamBean.label.girl.size() > 0) {
                    MiChatApplication.girllabelContent = sysParamBean.label.girl;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_GRILLABEL, StringUtil.list2string("|", sysParamBean.label.girl));
                }
                if (sysParamBean.label.boy.size() > 0) {
                    MiChatApplication.boylabelContent = sysParamBean.label.boy;
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_BOYLABEL, StringUtil.list2string("|", sysParamBean.label.boy));
                }
            }
            //金币名称
            if (!StringUtil.isEmpty(sysParamBean.config.goldName)) {
                MiChatApplication.goldName = sysParamBean.config.goldName;
            }

            // The global search-label list is cleared and rebuilt with every item unselected. The
            // saved string joins "value|name" pairs with ":" and has no trailing separator; for
            // example, (a,x) and (b,y) give "a|x:b|y".
            if(sysParamBean.search_label != null && sysParamBean.search_label.size() > 0){
                StringBuilder stringBuffer = new StringBuilder();
                MiChatApplication.searchLabelBeans.clear();
                for (int i = 0; i < sysParamBean.search_label.size(); i++) {
                    SysParamBean.SearchLableBean ll = sysParamBean.search_label.get(i);
                    SearchLabelBean searchLabelBean = new SearchLabelBean();
                    searchLabelBean.setKey(ll.key);
                    searchLabelBean.setName(ll.name);
                    searchLabelBean.setValue(ll.value);
                    searchLabelBean.setIsSelect("0");
                    MiChatApplication.searchLabelBeans.add(searchLabelBean);
                    if(i != sysParamBean.search_label.size() - 1){
                        stringBuffer.append(ll.value).append("|").append(ll.name).append(":");
                    }else{
                        stringBuffer.append(ll.value).append("|").append(ll.name);
                    }
                }
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_SEARCH_LABEL, stringBuffer.toString());
            }

            // Both bounds must be non-empty. They are saved as "min|max" and also as ints for
            // ScreenDialog, so a non-numeric bound throws during parsing and ends the method
            // before the flags that follow.
            if(sysParamBean.search_age != null && !TextUtils.isEmpty(sysParamBean.search_age.min) && !TextUtils.isEmpty(sysParamBean.search_age.max)){
                MiChatApplication.minAge = sysParamBean.search_age.min;
                MiChatApplication.maxAge = sysParamBean.search_age.max;
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_SEARCH_AGE, sysParamBean.search_age.min + "|" + sysParamBean.search_age.max);
                new SPUtil("ScreenDialog").put("minAge", Integer.valueOf(sysParamBean.search_age.min).intValue());
                new SPUtil("ScreenDialog").put("maxAge", Integer.valueOf(sysParamBean.search_age.max).intValue());
            }

            if (sysParamBean.config != null && !StringUtil.isEmpty(sysParamBean.config.follow_recomm)) {
                MiChatApplication.isFollowRecomm = sysParamBean.config.follow_recomm;
            }
            if(sysParamBean.config != null && !StringUtil.isEmpty(sysParamBean.config.jifen_shop)){
                MiChatApplication.isOpenJifen = sysParamBean.config.jifen_shop;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The "first" extra is passed to the home screen. Finishing this activity keeps it out of the
     * back stack.
     */
    public void navToHome() {
        HomeIntentManager.navToHomeActivity(SplashActivity2.this, "first");
        finish();
    }

    //动态申请权限
    SplashPermissionDialog splashPermissionDialog;

    /**
     * Confirm requests ReadAndWritePerms with the dialog request code. Skip goes straight to
     * initUserInfo without any permissions. Both buttons dismiss the dialog, and errors while
     * showing it are only logged.
     */
    public void showPermissionDialog() {
        try {
            splashPermissionDialog = new SplashPermissionDialog(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    requestPermissions(ReadAndWritePerms, REQUEST_PHONE_PERMISSIONS);
                    if (splashPermissionDialog != null) {
                        splashPermissionDialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initUserInfo();
                    if (splashPermissionDialog != null) {
                        splashPermissionDialog.dismiss();
                    }
                }
            });
            splashPermissionDialog.setCancelable(false);
            splashPermissionDialog.show(getSupportFragmentManager());
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen continues startup whatever the permission state is
        // now.
        if (requestCode == NAV_SETTING_REQUESTCODE) {
        	initUserInfo();
        }
    }

    SplashPermissionDialog2 splashPermissionDialog2;

    /**
     * Offered when permissions are still missing after the dialog request. Open settings starts
     * the settings screen for a result, which onActivityResult handles. Skip continues without the
     * permissions.
     */
    public void showSettingDialog() {
        try {
            splashPermissionDialog2 = new SplashPermissionDialog2(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent settingintent = IntentUtil.getRecordingSettingIntent(SplashActivity2.this);
                    startActivityForResult(settingintent, NAV_SETTING_REQUESTCODE);
                    if (splashPermissionDialog2 != null) {
                        splashPermissionDialog2.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initUserInfo();
                            if (splashPermissionDialog2 != null) {
                                splashPermissionDialog2.dismiss();
                            }
                        }
                    }
            );
            splashPermissionDialog2.show(getSupportFragmentManager());
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }
}
