/*
 * Drives a one-key phone authorization SDK through five flows: binding a phone at login, one-key
 * registration, phone binding, account recovery and account verification. Each entry method sets a
 * page theme, opens the SDK's auth page and hands the SDK's result JSON to a matching handler. On
 * code 1000 the handler posts that JSON to a UserService call; on other codes it shows a toast or
 * opens a manual phone screen. The handlers share UserSession, the static CMCC flags on
 * MiChatApplication, and finishOneKeyPage to close the auth page.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.entity.OneKeyBindInfo;
import com.mm.michat.app.entity.OneKeyBindInfo2;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.ConfigUtils;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.login.service.IMLoginService;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.SwitchAccountUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginUtils {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static OneKeyLoginUtils singleton;

    /**
     * Private so getInstance is the only way to obtain the shared instance.
     */
    private OneKeyLoginUtils() {
    }

    /**
     * Double-checked locking. The unsynchronized check skips the lock once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static OneKeyLoginUtils getInstance() {
        if (singleton == null) {
            synchronized (OneKeyLoginUtils.class) {
                if (singleton == null) {
                    singleton = new OneKeyLoginUtils();
                }
            }
        }
        return singleton;
    }
    //预取数据
    public void PrefetchingPhone(final Context m_context, int requestCode) {
        // Prefetches phone info only when READ_PHONE_STATE is granted and the SDK init flag is
        // true. Without the permission it requests it with requestCode and fetches nothing in this
        // call. Unlike the no-argument overload, a false init flag leaves
        // CMCC_ISGETPHONEINFOSUCCESS untouched.
        if (EasyPermissions.hasPermissions(m_context, Manifest.permission.READ_PHONE_STATE)) {
            if (MiChatApplication.CMCC_ISINITSUCCESS){
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

                    @Override
                    public void getPhoneInfoStatus(int code, String message) {
                        KLog.d("OneKeyLogin", "code=" + code + "----message=" + message);
                        // Only status 1022 marks the prefetch as successful. Any other code resets
                        // the flag to false, even after an earlier success.
                        if (code == 1022) {
                            MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS = true;
                        } else {
                            MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS = false;
                        }
                    }
                });
            }

        } else {
            EasyPermissions.requestPermissions(m_context, "此应用需要访问您的设备信息", requestCode, Manifest.permission.READ_PHONE_STATE);

        }
    }
    //预取数据
    public void PrefetchingPhone() {
        // Skips the permission check made by the two-argument overload. It clears the success flag
        // when the SDK init flag is false, so an earlier true does not outlive a failed init.
        KLog.d("OneKeyLogin", "CMCC_ISINITSUCCESS=" + MiChatApplication.CMCC_ISINITSUCCESS);
        if (MiChatApplication.CMCC_ISINITSUCCESS){
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

                @Override
                public void getPhoneInfoStatus(int code, String message) {
                    KLog.d("OneKeyLogin", "code=" + code + "----message=" + message);
                    if (code == 1022) {
                        MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS = true;
                    } else {
                        MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS = false;
                    }
                }
            });
        }else {
            MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS=false;
        }

    }
    //关闭授权页面
    public void finishOneKeyPage(){
        // The handlers mostly call this after the server has answered, so the auth page stays up
        // while a request is pending.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    //一键登录
    public void oneKeyLogin(final Context m_context,final String titlecontent) {
        // Unlike the four-argument overload, this one builds its theme from the application
        // context and a title only. It passes no close or switch listeners and reports nothing
        // through UmengUtils for a successful open.
        ShanYanUIConfig mUiConfig = ConfigUtils.getCJSConfigForLogin3(MiChatApplication.getContext(),titlecontent);
        OneKeyLoginManager.getInstance().setAuthThemeConfig(mUiConfig);
        // The first listener reports whether the page opened. The second delivers the
        // authorization result.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                KLog.d("OneKeyLogin", "code=" + code + "----message=" + result);
                // Any open status other than 1000 sends the user to the manual registration screen
                // with the same title.
                if (code!=1000){
                    HomeIntentManager.navToRegisterUserActivity3(m_context,titlecontent);
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    KLog.d("OneKeyLogin", "code=" + code);

                    // Round-tripping the SDK JSON through OneKeyBindInfo2 keeps only the fields
                    // that class maps, because Gson ignores unknown keys on read and omits null
                    // fields on write. A parse failure lands in the catch, so setLoginInfo is not
                    // called and the auth page stays open.
                    OneKeyBindInfo2 oneKeyBindInfo2=new Gson().fromJson(result,OneKeyBindInfo2.class);
                    Gson gson=new Gson();
                    String data2=gson.toJson(oneKeyBindInfo2);
                    setLoginInfo(code, data2,m_context,titlecontent);
                }catch (Exception e){
                    KLog.d("OneKeyLogin", "error=" + e.getMessage());
                }

            }
        });
    }

    //一键登录
    public void oneKeyLogin(final Context m_context, final String titlecontent, View.OnClickListener mIVCloseByLogin,View.OnClickListener mBtnSwithLogin) {
        // Same flow as the two-argument overload, with two differences. The caller's close and
        // switch-login click listeners are wired into the page theme, and a successful open is
        // reported through UmengUtils.
        ShanYanUIConfig mUiConfig = ConfigUtils.getCJSConfigForLogin3(m_context,titlecontent,mIVCloseByLogin,mBtnSwithLogin);

        OneKeyLoginManager.getInstance().setAuthThemeConfig(mUiConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                KLog.d("OneKeyLogin", "code=" + code + "----message=" + result);
                if (code==1000){
                    UmengUtils.getInstance().umeng_verifycode("打开授权页成功","",UmengUtils.UMENG_ONEKEYLOGIN_OPENAUTH);
                }else {
                    HomeIntentManager.navToRegisterUserActivity3(m_context,titlecontent);
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    KLog.d("OneKeyLogin", "code=" + code);

                    OneKeyBindInfo2 oneKeyBindInfo2=new Gson().fromJson(result,OneKeyBindInfo2.class);
                    Gson gson=new Gson();
                    String data2=gson.toJson(oneKeyBindInfo2);
                    setLoginInfo(code, data2,m_context,titlecontent);
                }catch (Exception e){
                    // A parse failure here is also reported under the login-status event, with the
                    // exception message as the detail.
                    UmengUtils.getInstance().umeng_verifycode("loginstatus-catch",String.valueOf(e.getMessage()),UmengUtils.UMENG_ONEKEYLOGIN_LOGINSTATUS);
                    KLog.d("OneKeyLogin", "error=" + e.getMessage());
                }

            }
        });
    }
    //返回一键登录信息
    public void setLoginInfo(int code, String result, final Context m_context, final String titlecontent){
        // Handles the authorization result for both login-time overloads. Only code 1000 goes to
        // verifyPhonenumberForOneKey. Code 1011 only logs and reports, leaving the page open. Any
        // other code closes the page and opens manual registration on the top activity.
        if (code == 1000) {
            new UserService().verifyPhonenumberForOneKey(result, new ReqCallback<OneKeyBindInfo>() {
                @Override
                public void onSuccess(final OneKeyBindInfo data) {
                    // The auth page closes before any branch runs, so every server answer, success
                    // or failure, leaves the user on the screen underneath.
                    finishOneKeyPage();
                    // Success needs both a response object and a non-empty encrypted phone. A
                    // response without a phone is handled as a failed bind.
                    if (null != data && !StringUtil.isEmpty(data.phone)) {
                        UmengUtils.getInstance().umeng_verifycode("loginstatus-success","",UmengUtils.UMENG_ONEKEYLOGIN_VERIFYPHONE_SUCCESS);
                        EventBus.getDefault().post(new UserLoginEvent("login"));
                        KLog.d("userservice","OneKeyBindInfo"+data.loginmode);
                        UserSession.updateLoginModeByService(data.loginmode);
                        // This local shadows the m_context parameter. The profile screen therefore
                        // opens on whatever activity ActivityTaskManager reports as top once the
                        // auth page is closed.
                        Context m_context=ActivityTaskManager.getInstance().getTopContext();
                        // The server returns the phone encrypted. It is decrypted with
                        // MiChatApplication.TUSER and the app id, then kept in memory, persisted
                        // and broadcast in bindPhoneEvent.
                        String phoneNumber = AesUtils2.decrypt(data.phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                        //绑定手机号成功，判断简单资料是否已经填写过，没填写过则强制填写一下
                        UserSession.setBindPhonenumber(phoneNumber);
                        UserSession.saveBindPhonenumber(phoneNumber);
                        EventBus.getDefault().post(new bindPhoneEvent(phoneNumber));
                        ToastUtil.showShortToastCenter("手机号绑定成功");
                        // When is_setinfo is "1", the sex-selection screen opens with empty
                        // portrait, name, birthday and sex, so the profile gets filled in.
                        if(data.is_setinfo.equals("1")){
                            newUserSetInfo(m_context,"","","","");
                        }
                    }else {
                        UmengUtils.getInstance().umeng_verifycode("loginstatus-failed","data=null or data.phone=null",UmengUtils.UMENG_ONEKEYLOGIN_VERIFYPHONE_FAILED);
                        // Clearing the prefetch flag marks one-key binding as unavailable for code
                        // that reads it later.
                        MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS = false;
                        ToastUtil.showShortToastCenter("一键绑定失败，请尝试手机验证码绑定");
                        HomeIntentManager.navToRegisterUserActivity3(ActivityTaskManager.getInstance().getTopContext(),titlecontent);
                    }
                }
                @Override
                public void onFail(int errCode, String msg) {
                    finishOneKeyPage();
                    // For -6 the error message is itself JSON. Its user_list value is decrypted
                    // and parsed as a FindAccountInfoBean, and the app then switches to that
                    // account. If user_list is absent, no toast or navigation follows. A message
                    // that is not JSON only prints the stack trace.
                    if (errCode==-6){
                        try {
                            final Context m_context=ActivityTaskManager.getInstance().getTopContext();
                            JSONObject mobj_getaccount = new JSONObject(msg);
                            if(mobj_getaccount.has("user_list")) {
                                String user_list = AesUtils2.decrypt(mobj_getaccount.getString("user_list"), MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                                FindAccountInfoBean accountinfo = null;
                                accountinfo = new Gson().fromJson(user_list, FindAccountInfoBean.class);
                                if (null != accountinfo) {
                                    // A toast shows first; then SwitchOldUserAccount gets the
                                    // decrypted account's nickname, avatar, id, signature,
                                    // password, age, sex and username.
                                    ToastUtil.showShortToastCenter("账号登录中...");
                                    SwitchAccountUtils.getInstance().SwitchOldUserAccount(m_context,accountinfo.getNickname(),accountinfo.getHeadpho(),accountinfo.getUserid(),
                                            accountinfo.getUsersig(),accountinfo.getPassword(),accountinfo.getAge(),accountinfo.getSex()
                                            ,accountinfo.getUsername());

                                } else {
                                    ToastUtil.showShortToastCenter("账号解析失败,请重试");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else if (errCode==-803){
                        UmengUtils.getInstance().umeng_verifycode("loginstatus-failed",""+errCode,UmengUtils.UMENG_ONEKEYLOGIN_VERIFYPHONE_FAILED);
                        Context m_context=ActivityTaskManager.getInstance().getTopContext();
                        ToastUtil.showShortToastCenter("一键绑定失败，请尝试手机验证码绑定");
                        HomeIntentManager.navToRegisterUserActivity3(m_context,titlecontent);
                    }else if(errCode==-1) {
                        UmengUtils.getInstance().umeng_verifycode("loginstatus-failed",""+errCode,UmengUtils.UMENG_ONEKEYLOGIN_VERIFYPHONE_FAILED);
                        ToastUtil.showShortToastCenter("网络连接失败，请重试");
                    }else {
                        UmengUtils.getInstance().umeng_verifycode("loginstatus-failed",""+errCode,UmengUtils.UMENG_ONEKEYLOGIN_VERIFYPHONE_FAILED);
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        }else if (code == 1011) {
            KLog.d("OneKeyLogin", "用户取消绑定");
            UmengUtils.getInstance().umeng_verifycode("loginstatus-catch",""+code,UmengUtils.UMENG_ONEKEYLOGIN_LOGINSTATUS);
        } else {
            UmengUtils.getInstance().umeng_verifycode("loginstatus-catch",""+code,UmengUtils.UMENG_ONEKEYLOGIN_LOGINSTATUS);
            finishOneKeyPage();
            ToastUtil.showShortToastCenter("一键绑定失败，请尝试手机验证码绑定");
            HomeIntentManager.navToRegisterUserActivity3(ActivityTaskManager.getInstance().getTopContext(),titlecontent);
        }
    }

    /**
     * Wraps the four fields and an empty fifth value in a NewUserInfo and opens the sex-selection
     * screen with it.
     */
    private void newUserSetInfo(Context context, String portrait, String username, String birthday, String sex ){
        NewUserInfo mNewUserInfo = new NewUserInfo(portrait,username,
                birthday,sex,
                ""
        );
        HomeIntentManager.navToChooseSexActivity3(context,mNewUserInfo);
    }
    //一键登录
    public void oneKeyLogin(final Context m_context, final String sex, final String nickname) {
        // Registration variant. The theme is built from the chosen sex and nickname, and every
        // fallback opens manual registration carrying those same two values.
        ShanYanUIConfig mUiConfig = ConfigUtils.getCJSConfigForClose(MiChatApplication.getContext(),sex,nickname);
        OneKeyLoginManager.getInstance().setAuthThemeConfig(mUiConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                KLog.d("OneKeyLogin", "code=" + code + "----message=" + result);
                if (code!=1000){
                    HomeIntentManager.navToRegisterUserActivity(m_context,sex,nickname);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    KLog.d("OneKeyLogin", "code=" + code);

                    OneKeyBindInfo2 oneKeyBindInfo2=new Gson().fromJson(result,OneKeyBindInfo2.class);
                    Gson gson=new Gson();
                    String data2=gson.toJson(oneKeyBindInfo2);
                    // The progress dialog is shown here, before setPhoneInfo, which closes it
                    // on every code (for 1000 in the userOneKeyRegister callbacks).
                    ProgressDialogUtils.showProgressDialog(m_context,"登录中");
                    setPhoneInfo(code, data2,m_context,sex,nickname);
                }catch (Exception e){
                    KLog.d("OneKeyLogin", "error=" + e.getMessage());
                }

            }
        });
    }
    //返回一键登录信息
    public void setPhoneInfo(int code, String result, final Context m_context,final String sex, final String nickname){
        // On 1000 a random 12-character password is generated and saved before registering. It is
        // then sent with the nickname, sex and filtered SDK JSON. Other codes close the progress
        // dialog. Only codes other than 1011 also redirect to manual registration, and neither
        // case closes the auth page here.
        if (code == 1000) {
            String pwd = StringUtil.getStringRandom(12);
            UserSession.savePassword(pwd);
            PersonalInfo mPersonalInfoRegist = IMLoginService.buildOneKeyRegisterPersonalInfo(nickname, sex,pwd, "", result);
            new UserService().userOneKeyRegister("2",mPersonalInfoRegist, new ReqCallback<PersonalInfo>() {
                @Override
                public void onSuccess(final PersonalInfo mPersonalInfo) {
                    ProgressDialogUtils.closeProgressDialog();
                    // A success callback with a null body is handled like a failed registration:
                    // toast, manual registration, then the page is closed.
                    if (mPersonalInfo!=null) {
                        paseUserInfo(m_context,mPersonalInfo);
                    }else {
                        ToastUtil.showShortToastCenter("一键登录失败，请用验证码登录重试");
                        HomeIntentManager.navToRegisterUserActivity(m_context,sex,nickname);
                        finishOneKeyPage();
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    ProgressDialogUtils.closeProgressDialog();
                    // -1 and -803 get the same fallback. Any other error shows the server message
                    // and closes the page without opening another screen.
                    if (errCode==-1){
                        ToastUtil.showShortToastCenter("一键登录失败，请用验证码登录重试");
                        HomeIntentManager.navToRegisterUserActivity(m_context,sex,nickname);
                        finishOneKeyPage();
                    }else if (errCode==-803){
                        ToastUtil.showShortToastCenter("一键登录失败，请用验证码登录重试");
                        HomeIntentManager.navToRegisterUserActivity(m_context,sex,nickname);
                        finishOneKeyPage();
                    }else {
                        ToastUtil.showShortToastCenter(msg);
                        finishOneKeyPage();
                    }
                }
            });
        }else if (code == 1011) {
            // 1011 only logs and closes the progress dialog. The page stays open.
            ProgressDialogUtils.closeProgressDialog();
            KLog.d("OneKeyLogin", "用户取消登录");
        } else {
            ProgressDialogUtils.closeProgressDialog();
            HomeIntentManager.navToRegisterUserActivity(m_context,sex,nickname);
        }
    }

    //解析返回数据
    private void paseUserInfo(Context m_context,PersonalInfo mPersonalInfo){
        // Initializes the per-user database for the returned userid first. It then fills
        // UserSession before saveSession, so the persisted cache holds the new fields; initSession
        // runs after the save.
        AccountUtils.getInstance().newUserDBInit(m_context,mPersonalInfo.userid);
        String mTelPhone = mPersonalInfo.phone;
        // The phone is optional in the response. When it is empty, the phone already bound in
        // UserSession is left as it was.
        if (!StringUtil.isEmpty(mTelPhone)) {
            mTelPhone = AesUtils2.decrypt(mTelPhone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            UserSession.saveBindPhonenumber(mTelPhone);
            UserSession.setBindPhonenumber(mTelPhone);
        }
        UserSession.setUserid(mPersonalInfo.userid);
        // The server's pwd replaces the random password saved before the register request, both in
        // memory and in storage.
        UserSession.setPassword(mPersonalInfo.pwd);
        UserSession.setUsersig(mPersonalInfo.usersig);
        UserSession.setUserSex(mPersonalInfo.sex);
        UserSession.setUsernum(mPersonalInfo.usernum);
        UserSession.savePassword(mPersonalInfo.pwd);
        UserSession.saveSession();//保存缓存
        UserSession.initSession();
        //保存umeng appkey
        SPUtil mJPush_Tag_sp =new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        mJPush_Tag_sp.put("umappkey", mPersonalInfo.umappkey);
        //登录ILVE服务
        ILIVELoginService.getInstance().LogToILVE();
        // Home opens with "first" and the auth page is closed only afterwards. This also covers
        // the one-key register path, whose success branch does not close the page itself.
        SPUtil.writeIsFristSP("SettingParam",true);
        HomeIntentManager.navToHomeActivity(m_context, "first");
        finishOneKeyPage();
    }

    /**
     * Registers without the one-key SDK: a random 12-character password is saved first and sent
     * with the sex. A success with a body completes login through paseUserInfo. A null body only
     * closes the progress dialog.
     */
    public void quickLogin(final Context m_context,final String sex){
        final String pwd = StringUtil.getStringRandom(12);
        UserSession.savePassword(pwd);
        IMLoginService.userRegister(sex,pwd,"",new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(final PersonalInfo mPersonalInfo) {
                ProgressDialogUtils.closeProgressDialog();
                if (mPersonalInfo!=null) {
                    paseUserInfo(m_context,mPersonalInfo);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                // -1 gets a fixed network message; other errors show the server text.
                if (errCode==-1){
                    ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                }else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }


    //一键绑定
    public void oneKeyBind(final Context m_context, final String type) {
        // A type of "dialog" swaps in the dialog-style bind theme; any other value keeps the
        // default bind theme. type must be non-null because equals is called on it.
        ShanYanUIConfig mUiConfig= ConfigUtils.getCJSConfigForBind(MiChatApplication.getContext());
        if (type.equals("dialog")){
            mUiConfig = ConfigUtils.getCJSConfigForBindDialog(MiChatApplication.getContext());
        }
        OneKeyLoginManager.getInstance().setAuthThemeConfig(mUiConfig);

        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                KLog.d("OneKeyLogin", "code=" + code + "----message=" + result);
                // A failed page open goes to the phone-binding screen with "new", the same
                // fallback setBindInfo uses.
                if (code!=1000){
                    HomeIntentManager.navtoBindPhoneActivity(m_context,"new");
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    KLog.d("OneKeyLogin", "code=" + code);
                    OneKeyBindInfo2 oneKeyBindInfo2=new Gson().fromJson(result,OneKeyBindInfo2.class);

                    Gson gson=new Gson();
                    String data2=gson.toJson(oneKeyBindInfo2);
                    setBindInfo(code, data2,m_context,type);
                }catch (Exception e){
                    KLog.d("OneKeyLogin", "error=" + e.getMessage());
                }

            }
        });
    }
    //返回一键登录信息
    public void setBindInfo(int code, String result, final Context m_context,final String type){
        // Works like setLoginInfo: code 1000 goes to verifyPhonenumberForOneKey. On success it
        // only stores and broadcasts the decrypted phone, with no login event, login-mode update
        // or profile screen.
        if (code == 1000) {
            new UserService().verifyPhonenumberForOneKey(result, new ReqCallback<OneKeyBindInfo>() {
                @Override
                public void onSuccess(final OneKeyBindInfo data) {
                    finishOneKeyPage();
                    if (null != data && !StringUtil.isEmpty(data.phone)) {
                        String phoneNumber = AesUtils2.decrypt(data.phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                        ToastUtil.showShortToastCenter("绑定成功");
                        UserSession.saveBindPhonenumber(phoneNumber);
                        UserSession.setBindPhonenumber(phoneNumber);
                        EventBus.getDefault().post(new bindPhoneEvent(phoneNumber));
                    }else {
                        // As in setLoginInfo, a response without a phone clears the prefetch flag
                        // before falling back to manual binding.
                        MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS = false;
                        ToastUtil.showShortToastCenter("一键绑定失败，请尝试手机验证码绑定");
                        HomeIntentManager.navtoBindPhoneActivity(m_context,"new");
                    }
                }
                @Override
                public void onFail(int errCode, String msg) {
                    finishOneKeyPage();
                    if (errCode==-6){
                        final Context mcontext=ActivityTaskManager.getInstance().getTopContext();
                        final AlertDialog alertDialog = new AlertDialog(mcontext).builder();
                        alertDialog.setTitle("提示");
                        alertDialog.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号或者更换其他手机账号绑定！");
                        alertDialog.setPositiveButton("找回账号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PaseJsonData.parseWebViewTag("in://findaccount", mcontext);
                            }
                        });
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }else if (errCode==-803){
                        ToastUtil.showShortToastCenter("一键绑定失败，请尝试手机验证码绑定");
                        HomeIntentManager.navtoBindPhoneActivity(m_context,"new");
                    }else if(errCode==-1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请重试");
                    }else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        }else if (code == 1011) {
                KLog.d("OneKeyLogin", "用户取消绑定");
            } else {
            ToastUtil.showShortToastCenter("一键绑定失败，请尝试手机验证码绑定");
            HomeIntentManager.navtoBindPhoneActivity(m_context,"new");
            finishOneKeyPage();
        }
    }





    //************************************************找回账号****************************************************
    //一键找回登录
    public void oneKeyFindAccount(final Context m_context) {
        // Recovery variant: a failed page open goes to the phone-based find-account screen.
        ShanYanUIConfig mUiConfig= ConfigUtils.getCJSConfigForFind(MiChatApplication.getContext());
        OneKeyLoginManager.getInstance().setAuthThemeConfig(mUiConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                KLog.d("OneKeyLogin", "code=" + code + "----message=" + result);
                if (code!=1000){
                    HomeIntentManager.navtoPhoneFindActivity(m_context);
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    KLog.d("OneKeyLogin", "code=" + code);

                    OneKeyBindInfo2 oneKeyBindInfo2=new Gson().fromJson(result,OneKeyBindInfo2.class);

                    Gson gson=new Gson();
                    String data2=gson.toJson(oneKeyBindInfo2);
                    setFindInfo(code, data2,m_context);
                }catch (Exception e){
                    KLog.d("OneKeyLogin", "error=" + e.getMessage());
                }

            }
        });
    }
    //返回一键登录信息
    public void setFindInfo(int code, String result, final Context m_context){
        // On 1000 findaccountByPhone is called. A non-empty answer goes to
        // SwitchAccountUtils.parseFindAccountInfo with source "phone", and an empty one only
        // toasts. The page closes in both cases, after that work.
        if (code == 1000) {
            new UserService().findaccountByPhone(result, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!StringUtil.isEmpty(data)) {
                        SwitchAccountUtils.getInstance().parseFindAccountInfo("phone", data,m_context);
                    }else{
                        ToastUtil.showShortToastCenter("找回失败，请重试");

                    }

                    finishOneKeyPage();
                }

                @Override
                public void onFail(int errCode, String msg) {
                    finishOneKeyPage();
                    if (errCode==-1){
                        ToastUtil.showShortToastCenter("网络链接失败，请检查网络重试");
                    }else if (errCode==-900){
                        // -900 shows the server message in a dialog as well as a toast, through
                        // showAccountEnptyDialog.
                        showAccountEnptyDialog(msg,"提示");
                    }else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        }else if (code == 1011) {
            KLog.d("OneKeyLogin", "用户取消找回");
        } else {
            ToastUtil.showShortToastCenter("一键找回失败，请尝试手机验证码找回");
            finishOneKeyPage();
        }
    }

    /**
     * Shows the message twice: as an alert on the top activity and as a toast. The positive
     * button's listener does nothing itself.
     */
    public void showAccountEnptyDialog(String msg ,String title){
        Context m_context=ActivityTaskManager.getInstance().getTopContext();
        final AlertDialog alertDialog = new AlertDialog(m_context).builder();
        alertDialog.setTitle(title);
        alertDialog.setMsg(msg);
        alertDialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();
        ToastUtil.showShortToastCenter(msg);
    }

    //************************************************验证账号****************************************************
    //一键验证
    public void oneKeyVerifyAccount(final Context m_context) {
        // Verification variant: the open listener only logs, so a failed page open leads to no
        // fallback screen.
        ShanYanUIConfig mUiConfig= ConfigUtils.getCJSConfigForVerify(MiChatApplication.getContext());
        OneKeyLoginManager.getInstance().setAuthThemeConfig(mUiConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                KLog.d("OneKeyLogin", "code=" + code + "----message=" + result);

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    KLog.d("OneKeyLogin", "code=" + code);

                    OneKeyBindInfo2 oneKeyBindInfo2=new Gson().fromJson(result,OneKeyBindInfo2.class);

                    Gson gson=new Gson();
                    String data2=gson.toJson(oneKeyBindInfo2);
                    setVerifyInfo(code, data2,m_context);
                }catch (Exception e){
                    KLog.d("OneKeyLogin", "error=" + e.getMessage());
                }

            }
        });
    }
    //返回一键登录信息
    public void setVerifyInfo(int code, String result, final Context m_context){
        // On 1000 verifyAccountByPhone is called, and a non-empty answer goes to
        // paseVerifyAccountInfo. Errors are handled as in setFindInfo, with -900 opening
        // showAccountEnptyDialog.
        if (code == 1000) {
            new UserService().verifyAccountByPhone(result, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!StringUtil.isEmpty(data)) {
                        paseVerifyAccountInfo(data);
                    }else {
                        ToastUtil.showShortToastCenter("验证失败，请确认绑定QQ或者微信是否一致");
                    }
                    finishOneKeyPage();
                }

                @Override
                public void onFail(int errCode, String msg) {
                    finishOneKeyPage();
                    if (errCode==-1){
                        ToastUtil.showShortToastCenter("网络链接失败，请检查网络重试");
                    }else if (errCode==-900){
                        showAccountEnptyDialog(msg,"提示");
                    }else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        }else if (code == 1011) {
            KLog.d("OneKeyLogin", "用户取消找回");
        } else {
            ToastUtil.showShortToastCenter("一键验证失败，请尝试手机验证码找回");
            finishOneKeyPage();
        }
    }

    //解析登录信息
    public void paseVerifyAccountInfo(String data){
        // The answer is decrypted and read as JSON, and a missing userid or password becomes an
        // empty string. Verification passes only when both are non-empty and userid equals
        // UserSession.getUserid(); only then is the password stored and the page closed. For
        // example, {"userid":"7","password":"p"} passes with session userid "7" but fails with
        // "8".
        String userinfo=data;
        String data2=AesUtils2.decrypt(userinfo,MiChatApplication.TUSER,TLSConfiguration.MICHAT_APP_ID);
        try {
            JSONObject mobj = new JSONObject(data2);
            String userid="";
            String password="";
            if(mobj.has("userid")){
                userid=mobj.getString("userid");
            }
            if(mobj.has("password")){
                password=mobj.getString("password");
            }
            if (StringUtil.isEmpty(userid)||StringUtil.isEmpty(password)||!userid.equals(UserSession.getUserid())){
                ToastUtil.showShortToastCenter("验证失败，请联系小秘书处理");
            }else {
                UserSession.setPassword(password);
                UserSession.savePassword(password);
                finishOneKeyPage();
                ToastUtil.showShortToastCenter("验证成功");
            }
        } catch (JSONException e) {
            // An answer that is not valid JSON gets the same failure toast as a mismatch.
            e.printStackTrace();
            ToastUtil.showShortToastCenter("验证失败，请联系小秘书处理");
        }
    }

}
