/*
 * Logs the current user into the live SDK and the IM SDK, and handles logout, connection status
 * and login failures, through one lazily created shared instance. LogToILVE and LogToIM only post
 * messages to a main-looper Handler, so the real login calls run on the main thread. Each login
 * builds its callbacks once and passes the user id and signature held in UserSession. The
 * callbacks set the application flags isLoginngIM and isLoginOk and post LoginStatusEvent over
 * EventBus; some error codes fetch a new signature and retry after a delay, limited by
 * getUsersigCount.
 */
package com.mm.michat.common.control;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.service.IMLoginService;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.manager.TRTCCallManager;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUserStatusListener;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Only one instance exists, reached through getInstance, because the callbacks, listeners, handler
 * and retry counter are kept as instance state.
 */
public class ILIVELoginService {

    /**
     * Created once in initIliveCallBack and reused for every live SDK login, including retries.
     */
    private ILiveCallBack iLiveCallBack;
    /**
     * Stays null until handler message 2 has run initTimCallBack; LogOutIM passes whatever it
     * holds at that moment.
     */
    private TIMCallBack timCallBack;

    /**
     * The three listeners are built in initIliveCallBack and registered with the SDKs on every
     * LogToILVEEx call.
     */
    private ILiveLoginManager.TILVBStatusListener tilvbStatusListener;
    private TIMUserStatusListener timUserStatusListener;
    private TIMConnListener timConnListener;
    private static String TAG = "ILIVELoginService";
    private static ILIVELoginService iliveLoginService;

    /**
     * Counts signature refreshes that led to a retry. The live and IM failure paths share it, so
     * together they refresh at most five times; each increment runs under the instance lock on a
     * retry thread.
     */
    private volatile int getUsersigCount = 0;
    private ILIVELoginService() {
    }

    /**
     * Double-checked creation, so the class lock is taken only while the instance is still null.
     */
    public static ILIVELoginService getInstance() {
        if (iliveLoginService == null) {
            synchronized (ILIVELoginService.class) {
                if (iliveLoginService == null) {
                    iliveLoginService = new ILIVELoginService();
                }
            }
        }
        return iliveLoginService;
    }

    /**
     * Any exception from opening the kick-out dialog is printed here so it does not reach the SDK
     * callback that called this.
     */
    void onForceOfflineDialog(int errCode) {
        try {
            HomeIntentManager.navtoRemindAccountKickoutDialog(MiChatApplication.getContext(), errCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the instance, the same lock the retry threads take to increment
     * getUsersigCount. It runs on the main thread through handler message 1.
     */
    synchronized void LogToILVEEx() {
        KLog.d("ILiveLoginManager", "开始登陆ILIVE");
        WriteLogFileUtil.writeMessageLogToSD("ILiveLoginManager", "开始登陆ILIVE");
        WriteLogFileUtil.writeFileToSD("LogToILVE", "isLoginngIM=" + MiChatApplication.isLoginngIM);
        WriteLogFileUtil.writeFileToSD("LogToILVE", "isLoginOk=" + MiChatApplication.isLoginOk);
        // Returns while a login is already running. The flag is cleared again in the success and
        // error callbacks and in the live forced-offline listener.
        if (MiChatApplication.isLoginngIM) {
            WriteLogFileUtil.writeMessageLogToSD("ILiveLoginManager", "正在登陆ILIVE，RETURN");
            KLog.d("ILiveLoginManager", "正在登陆ILIVE，RETURN");
            return;
        }
        MiChatApplication.isLoginngIM = true;
        initIliveCallBack();
        // Listeners are registered before the login call, so status changes during the login are
        // caught.
        ILiveLoginManager.getInstance().setUserStatusListener(tilvbStatusListener);
        TIMManager.getInstance().setUserStatusListener(timUserStatusListener);
        TIMManager.getInstance().setConnectionListener(timConnListener);
        KLog.d("UserSession","iLiveLogin 开始登录 userid=" + UserSession.getUserid() + "usersex=" + UserSession.getUserSex());
        // Reads the signature now, so a retry after a refresh uses the value stored by
        // UserSession.setUsersig.
        ILiveSDKManager.iLiveLogin(UserSession.getUserid(), UserSession.getUsersig(), iLiveCallBack);
    }

    /**
     * Each null check builds its callback only once, so repeated calls hand the SDKs the same
     * objects.
     */
    public void initIliveCallBack() {
        // LogOuTiLiveCallBack is set only here, so it stays null until this method has run once.
        if (LogOuTiLiveCallBack == null) {
            LogOuTiLiveCallBack = new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            };
        }
        if (iLiveCallBack == null) {
            iLiveCallBack = new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    WriteLogFileUtil.writeMessageLogToSD("ILiveLoginManager", "登陆ILIVE成功");
                    WriteLogFileUtil.writeFileToSD("LogToILVE", "2----isLoginngIM=" + MiChatApplication.isLoginngIM);
                    WriteLogFileUtil.writeFileToSD("ILIVELoginService", "login success -----" + data.toString());
                    // The flags are updated before the event is posted, so subscribers already see
                    // the logged-in state.
                    MiChatApplication.isLoginngIM = false;
                    MiChatApplication.isLoginOk = true;
                    UserSession.saveSession();
                    UserSession.initSession();
                    // Status codes this class posts: 0 for login success, -1 with the error code
                    // for a failed live login, 1 for connected and 2 for disconnected.
                    EventBus.getDefault().post(new LoginStatusEvent(0, 0));
                    //发送心跳包
                    SendKeepAliveMessage.sendKeepAliveMessage();
                    // Turns on offline push and gives one-to-one and group messages the same
                    // sound, a resource URI built from the package name and a numeric resource id.
                    TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                    settings.setEnabled(true);
                    settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + MiChatApplication.getContext().getPackageName() + "/2131623945"));
                    settings.setGroupMsgRemindSound(Uri.parse("android.resource://" + MiChatApplication.getContext().getPackageName() + "/2131623945"));
                    TIMManager.getInstance().configOfflinePushSettings(settings);

                    // The call login starts only after the live login has succeeded.
                    TRTCCallManager.getInstance().login();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // The failure is reported to Umeng analytics only when the app runs under one
                    // particular package name.
                    if (MiChatApplication.getContext().getPackageName().equals("com.mm.shanai")) {
                        //友盟统计登录失败的错误码
                        UmengUtils.getInstance().umeng_iLive_login_failed(errCode, errMsg, module);
                    }
                    KLog.e("ILiveLoginManager", "登陆ILIVE失败--错误码 = " + errCode + "--错误信息" + errMsg + "---错误模块" + module);
                    WriteLogFileUtil.writeMessageLogToSD("ILiveLoginManager", "登陆ILIVE失败--错误码 = " + errCode + "--错误信息" + errMsg + "---错误模块" + module);
                    // Both flags are cleared before any retry, so the guard in LogToILVEEx does
                    // not stop the new attempt.
                    MiChatApplication.isLoginOk = false;
                    MiChatApplication.isLoginngIM = false;
                    // This event is posted for every error code, including the ones that return
                    // early below.
                    EventBus.getDefault().post(new LoginStatusEvent(-1, errCode));
                    // 6205 restarts the application, 6012 retries at once through the handler, and
                    // 6208 shows the kick-out dialog.
                    if (errCode == 6205) {
                        AppUtil.restartApplication(MiChatApplication.getContext());
                        WriteLogFileUtil.writeFileToSD(TAG, "6025 restartApp");
                    } else if (errCode == 6012) {
                        LogToILVE();
                        WriteLogFileUtil.writeFileToSD("ILIVELoginService", "error 6012正在登陆LogToILVE");
                    } else if (errCode == 6208) {
                        onForceOfflineDialog(6208);
                    } else {
                        // 1001 and 8011 end here with no further action.
                        if (errCode == 1001 || errCode == 8011) {
                            return;
                        }
                        // 8051, 6206 and the open range 70001 to 79999 take the refresh path; for
                        // example 75000 does, while 70000 and 80000 do not.
                        if (errCode == 8051 || errCode ==6206||  (errCode > 70000 && errCode < 80000)) {
                            KLog.d("getUsersigCount" + getUsersigCount);
                            // With the counter at 4 one more refresh is made; at 5 the failure
                            // stops after the event is posted.
                            if (getUsersigCount < 5) {
                                KLog.d("getUsersigCount2" + getUsersigCount);
                                // The counter rises only when the refresh succeeds. If the refresh
                                // fails, onFail just logs: the count stays the same and no retry
                                // is made.
                                new UserService().getNewUserSig(UserSession.getUserid(), new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        KLog.d("data" + data);
                                        UserSession.setUsersig(data);
                                        UserSession.saveSession();
                                        UserSession.initSession();
                                        // A separate thread waits one second so the callback
                                        // thread is not blocked. LogToILVE then moves the login
                                        // back onto the main thread.
                                        new Thread(new Runnable(){
                                            @Override
                                            public void run() {
                                                // If the thread is interrupted, the rest of the wait
                                                // is skipped but the retry still runs.
                                                try {
                                                    synchronized (ILIVELoginService.this) {
                                                        getUsersigCount++;
                                                    }
                                                    Thread.sleep(1000L);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                LogToILVE();
                                                WriteLogFileUtil.writeFileToSD("ILIVELoginService", "error code" + errCode + "---" + "正在登陆LogToILVE");
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onFail(int errCode, String msg) {
                                        KLog.d("message" + msg);
                                        WriteLogFileUtil.writeFileToSD("ILIVELoginService getNewUserSig", "error=" + errCode + " message =" + msg);
                                    }

                                });
                            }
                        }
                    }
                }
            };
        }

        // Only error 8050 opens the dialog, but every forced-offline event clears isLoginngIM so a
        // later login is not blocked.
        if (tilvbStatusListener == null) {
            tilvbStatusListener = new ILiveLoginManager.TILVBStatusListener() {
                @Override
                public void onForceOffline(int error, String message) {
                    if (error == 8050) {
                        onForceOfflineDialog(8050);
                    }
                    MiChatApplication.isLoginngIM = false;
                    KLog.d("ILiveLoginManager", "登录状态--错误码 = " + error + "--错误信息" + message);
                    WriteLogFileUtil.writeFileToSD("LogToILVE--onForceOffline", "error=" + error + " message =" + message);
                    WriteLogFileUtil.writeMessageLogToSD("ILiveLoginManager", "登录状态--错误码 = " + error + "--错误信息" + message);
                }
            };
        }

        if (timUserStatusListener == null) {
            timUserStatusListener = new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {       //被踢下线
                    WriteLogFileUtil.writeMessageLogToSD("ILiveLoginManager", "IM 被踢下线");
                    KLog.d("ILiveLoginManager", "IM 被踢下线");
                    onForceOfflineDialog(8050);
                }

                @Override
                public void onUserSigExpired() {      //票据过期，需要换票后重新登录
                    WriteLogFileUtil.writeMessageLogToSD("ILiveLoginManager", "IM 票据过期，需要换票后重新登录");
                    KLog.d("ILiveLoginManager", "IM 票据过期，需要换票后重新登录");
                }
            };
        }

        if (timConnListener == null) {
            timConnListener = new TIMConnListener() {
                @Override
                public void onConnected() {
                    KLog.w("LogToILVE, TIMManager --onConnected");
                    WriteLogFileUtil.writeFileToSD("LogToILVE11 ", "onConnected");
                    WriteLogFileUtil.writeMessageLogToSD("TIMManager", "IM连接成功");
                    EventBus.getDefault().post(new LoginStatusEvent(1, 0));
                    HomeActivity.getMessageFromService();
                }

                @Override
                public void onDisconnected(int code, String desc) {
                    KLog.w("LogToILVE, TIMManager --onDisconnected" + "----code" + code + ", desc=" + desc);

                    WriteLogFileUtil.writeFileToSD("LogToILVE onDisconnected", "code=" + code + " message =" + desc);
                    WriteLogFileUtil.writeMessageLogToSD("TIMManager", "IM连接断开--错误码 = " + code + "--错误信息" + desc);
                    // Posts status 2. Nothing here tries to reconnect.
                    EventBus.getDefault().post(new LoginStatusEvent(2, 0));

                }

                @Override
                public void onWifiNeedAuth(String s) {
                    KLog.w("LogToILVE, TIMManager --onWifiNeedAuth" + "----s" + s);
                    WriteLogFileUtil.writeFileToSD("LogToILVE onWifiNeedAuth", "message =" + s);
                    WriteLogFileUtil.writeMessageLogToSD("TIMManager", "IM连接onWifiNeedAuth---信息" + s);
                }
            };
        }
    }

    /**
     * Bound to the main looper, so messages posted from any thread, including retry threads, are
     * handled on the main thread one at a time.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogToILVEEx();
                    break;
                case 2:
                    // The callback is built before the call, so a non-null object is passed to IM
                    // login.
                    initTimCallBack();
                    IMLoginService.loginIm(UserSession.getUserid(), UserSession.getUsersig(), timCallBack);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    };

    /**
     * Can be called from any thread. It only queues message 1; the handler runs LogToILVEEx on the
     * main thread.
     */
    public void LogToILVE() {
        mHandler.sendEmptyMessage(1);
    }

    private ILiveCallBack LogOuTiLiveCallBack;

    /**
     * Uses the empty callback, so the result of logging out is ignored.
     */
    public void LogOutILIVE() {
        ILiveLoginManager.getInstance().iLiveLogout(LogOuTiLiveCallBack);
    }

    /**
     * Compared with the live callback, failure here posts no event and has no 6205 or 6012 branch,
     * and success sets no offline push settings.
     */
    private void initTimCallBack() {
        if (timCallBack == null) {
            timCallBack = new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    WriteLogFileUtil.writeMessageLogToSD("IMLoginService", "登陆IM失败");
                    MiChatApplication.isLoginOk = false;
                    MiChatApplication.isLoginngIM = false;
                    if (i == 6208) {
                        onForceOfflineDialog(6208);
                    } else if (i == 8051 || i ==  6206||  (i > 70000 && i < 80000)) {
                        KLog.d("getUsersigCount" + getUsersigCount);
                        if (getUsersigCount < 5) {
                            KLog.d("getUsersigCount2" + getUsersigCount);
                            new UserService().getNewUserSig(UserSession.getUserid(), new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    KLog.d("data" + data);
                                    UserSession.setUsersig(data);
                                    UserSession.saveSession();
                                    UserSession.initSession();
                                    new Thread(new Runnable(){
                                        @Override
                                        public void run() {
                                            try {
                                                // Takes the same instance lock as the live retry,
                                                // since both paths update the shared counter.
                                                synchronized (ILIVELoginService.this) {
                                                    getUsersigCount++;
                                                }
                                                Thread.sleep(1000L);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            LogToILVE();
                                            WriteLogFileUtil.writeFileToSD("ILIVELoginService", "error code" + i + "---" + "正在登陆LogToILVE");
                                        }
                                    }).start();
                                }

                                @Override
                                public void onFail(int errCode, String msg) {
                                    KLog.d("message" + msg);
                                    WriteLogFileUtil.writeFileToSD("ILIVELoginService getNewUserSig", "error=" + errCode + " message =" + msg);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    WriteLogFileUtil.writeMessageLogToSD("IMLoginService", "登陆IM成功");
                    MiChatApplication.isLoginngIM = false;
                    // Same order as the live success path: flags first, then the session is saved
                    // and reloaded, then event 0, keep-alive, and call login.
                    MiChatApplication.isLoginOk = true;
                    UserSession.saveSession();
                    UserSession.initSession();
                    EventBus.getDefault().post(new LoginStatusEvent(0, 0));
                    //发送心跳包
                    SendKeepAliveMessage.sendKeepAliveMessage();
                    TRTCCallManager.getInstance().login();
                }
            };
        }
    }

    /**
     * Queues message 2, so the IM login always runs on the main thread.
     */
    public void LogToIM() {
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Logs out with the callback built for IM login, so its success and error handlers also run
     * for the logout result.
     */
    public void LogOutIM() {
        IMLoginService.logout(timCallBack);
    }
}
