/*
 * Login screen that signs the user in through WeChat, QQ or a quick registration with a random
 * password, then opens the next screen and closes itself. The WeChat path runs through EventBus:
 * WxCodeEvent starts getWxAccessToken, which calls getWxUserInfo, which calls thirdLogin. The QQ
 * path starts from the QQLoginService callback, which fetches the profile and then calls
 * thirdLogin. When no sex is known, both paths first show ChooseSexDialog and stop. Its answer
 * comes back as a ChoosesexEvent or a CHOOSESEXRESULT result, and the login resumes from the
 * token, openid and profile fields stored earlier. Those fields are shared between steps, so they
 * must be filled before the dialog answers. A successful login fills UserSession, saves it, starts
 * LogToILVE and moves on to the home or profile-setup screen.
 */
package com.mm.michat.login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.LoginEvent;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.IMLoginService;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.tlslib.service.Constants;
import com.mm.qcloud.tlslib.service.LoginCallBack;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.mm.qcloud.tlslib.service.QQLoginService;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Function:登录页面
 *
 */
public class LoginActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to resume a third-party login with the chosen
     * sex.
     */
    public static final int CHOOSESEXRESULT = 1111;

    @BindView(R.id.rl_wxlogin)
    RelativeLayout rlWxlogin;
    @BindView(R.id.rl_qqlogin)
    RelativeLayout rlQqlogin;
    @BindView(R.id.rl_quicklogin)
    RelativeLayout rlQuicklogin;
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;
    @BindView(R.id.iv_loginbgtop)
    ImageView ivLoginbgtop;
    @BindView(R.id.iv_loginbgdown)
    ImageView ivLoginbgdown;
    @BindView(R.id.tv_quicklogin)
    TextView tvQuicklogin;

    /**
     * Loaded from the common preferences in initView.
     */
    String protocol_url;

    /**
     * Comes from the launching intent or from a sex-choice event or result. While it is empty,
     * third-party logins stop and show ChooseSexDialog before calling thirdLogin.
     */
    private String sex;
    /**
     * Intent extra that initView uses to decide which login buttons are shown: "01", "10", "11" or
     * any other value.
     */
    String hasbindmode;
    private Handler mHandler = new Handler();

    private WxOpenInfo wxOpenInfo;
    /**
     * Access token of the pending WeChat or QQ login. It is kept in a field so the login can
     * resume after the sex dialog answers.
     */
    String loginaccessToken;
    /**
     * Openid paired with loginaccessToken for the pending login.
     */
    String loginopenid;
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    /**
     * Set from each ChoosesexEvent. It starts empty, so thirdLogin sends "" when no event has
     * arrived yet.
     */
    private String invite_num = "";//邀请码

    /**
     * Profile from the last WeChat user-info call. Its city, headimgurl and nickname are reused
     * when the login resumes.
     */
    private WxUserInfo wxUserInfo = new WxUserInfo();

    private QQLoginService qqLoginService;

    /**
     * Profile filled by the QQ getUserInfo callback. Its city, avatar URL and nickname are reused
     * when the login resumes.
     */
    private QqUserInfo qqUserInfo = new QqUserInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // Registers for the sex-choice, close and WeChat code events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        hasbindmode = intent.getStringExtra("hasbindmode");
        sex = intent.getStringExtra("sex");
    }

    @Override
    protected void initView() {
        SPUtil mPref = new SPUtil(SPUtil.SPNAME_COMMON);
        protocol_url = mPref.getString("protocol_url", "");
        rlQuicklogin.setOnClickListener(this);
        // "01" shows only the QQ button and "10" only the WeChat button. "11" shows both and greys
        // out quick login, removing its click listener. Any other value, including null, shows all
        // three buttons. INVISIBLE keeps each hidden button's space in the layout.
        if ("01".equals(hasbindmode)) {
            rlWxlogin.setVisibility(View.INVISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            rlQuicklogin.setVisibility(View.INVISIBLE);

        } else if ("10".equals(hasbindmode)) {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.INVISIBLE);
            rlQuicklogin.setVisibility(View.INVISIBLE);

        } else if ("11".equals(hasbindmode)) {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            tvQuicklogin.setTextColor(getResources().getColor(R.color.DividerColor));
            rlQuicklogin.setClickable(false);
            rlQuicklogin.setOnClickListener(null);
        } else {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            rlQuicklogin.setVisibility(View.VISIBLE);
        }

        // Shared by both providers. If the provider's app is not installed, it shows a toast and
        // returns. Otherwise it opens the progress dialog, which dismissDialog later closes on the
        // failure and cancel paths.
        LoginCallBack loginCallBack = new LoginCallBack() {
            @Override
            public void login(boolean isweb, String loginType) {

                //调起微信登录
                if (loginType.equals("WX")) {
                    boolean isInstall = AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mm");
                    if (!isInstall) {
                        ToastUtil.showShortToastCenter("本机未安装微信应用");
                        return;
                    }
                } else if (loginType.equals("QQ")) {

                    boolean isInstall1 = AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mobileqq");
                    if (!isInstall1) {
                        ToastUtil.showShortToastCenter("本机未安装QQ应用");
                        return;
                    }

                }

                ProgressDialogUtils.showProgressDialog2(LoginActivity.this, "正在登录中...");
            }
        };

        // Attaches the WeChat button to the singleton service. onDestroy detaches it.
        WXLoginService.getInstance().initLogin(this, rlWxlogin, loginCallBack);
        // Results from the QQ login screen reach this service through onActivityResult, which
        // forwards request code 11101.
        qqLoginService = new QQLoginService(LoginActivity.this, rlQqlogin, loginCallBack, new OnQQLoginListener() {
            @Override
            public void onComplete(final String access_token, final String openid, final Tencent mTencent) {
                // The QQ access token is saved as the session password before the profile is
                // requested.
                UserSession.savePassword(access_token);
                UserInfo mInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                mInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        // Fields are read in order. A missing key throws, and the catch only
                        // prints it, so the fields after that key keep their earlier values and
                        // the login still continues.
                        JSONObject object = (JSONObject) response;

                        try {
                            qqUserInfo.ret = object.getInt("ret");
                            qqUserInfo.nickname = object.getString("nickname");
                            qqUserInfo.gender = object.getString("gender");
                            qqUserInfo.figureurl_qq_2 = object.getString("figureurl_qq_2");
                            qqUserInfo.city = object.getString("city");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Kept in fields so setSexInfo or onActivityResult can call thirdLogin
                        // later with the same credentials.
                        loginaccessToken = access_token;
                        loginopenid = openid;
                        // The "qqlogin" tag given to the dialog comes back in the event's third
                        // login type, so setSexInfo picks the QQ branch.
                        if (StringUtil.isEmpty(sex)) {
                            if (StringUtil.isEmpty(qqUserInfo.gender)){
                                qqUserInfo.gender = "";
                            }
                            ChooseSexDialog chooseSexDialog = new ChooseSexDialog(false, "qqlogin");
                            chooseSexDialog.show(getSupportFragmentManager());
                        } else {
                            thirdLogin("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, loginaccessToken,
                                    loginopenid, qqUserInfo.nickname, invite_num);
                        }
                        // Closes the progress dialog right after the request or dialog starts,
                        // before thirdLogin has a result.
                        dismissDialog();

                    }

                    @Override
                    public void onError(UiError uiError) {

                        dismissDialog();
                        showShortToast("登录错误");
                    }

                    @Override
                    public void onCancel() {
                        dismissDialog();
                        showShortToast("登录取消");
                    }
                });


            }

            @Override
            public void onError() {
                dismissDialog();
                showShortToast("QQ绑定失败");
            }

            @Override
            public void onCancel() {
                dismissDialog();
                showShortToast("取消绑定");
            }
        });

        // Both background images loop through their anim resources at constant speed because of
        // the linear interpolator.
        Animation translateUp = AnimationUtils.loadAnimation(this, R.anim.loginbg);
        translateUp.setInterpolator(new LinearInterpolator());
        ivLoginbgtop.startAnimation(translateUp);

        Animation translateDown = AnimationUtils.loadAnimation(this, R.anim.loginbg2);
        translateDown.setInterpolator(new LinearInterpolator());
        ivLoginbgdown.startAnimation(translateDown);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An empty login type makes setSexInfo take the quick-registration branch.
            case R.id.rl_quicklogin:
                ChooseSexDialog chooseSexDialog = new ChooseSexDialog(false, "");
                chooseSexDialog.show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open progress dialog, stops event delivery and releases both login services,
        // so none of them keeps a reference to this finished activity.
        dismissDialog();
        EventBus.getDefault().unregister(this);
        WXLoginService.getInstance().detach();
        qqLoginService.releaseResource();
    }

    /**
     * 设置用户个人资料
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSexInfo(LoginEvent.ChoosesexEvent event) {
        // isDestroyed is only checked on API 18 (JELLY_BEAN_MR2) and above. Older devices go
        // straight on with the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            sex = event.getSex();
            invite_num = event.getInvite_num();
            // An empty type starts quick registration. The random 12-character password is saved
            // before navToLogin uses it. "wxlogin" and "qqlogin" resume the pending provider login
            // from the stored token, openid and profile. Any other type is ignored.
            if (StringUtil.isEmpty(event.getThirdlogintype())) {
                String password = StringUtil.getStringRandom(12);
                UserSession.savePassword(password);
                navToLogin(sex, password, invite_num);
            } else if ("wxlogin".equals(event.getThirdlogintype())) {
                thirdLogin("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, loginaccessToken,
                        loginopenid, wxUserInfo.nickname, invite_num);

            } else if ("qqlogin".equals(event.getThirdlogintype())) {
                thirdLogin("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, loginaccessToken,
                        loginopenid, qqUserInfo.nickname, invite_num);
            }
        }
    }


    /**
     * 关闭登录界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(LoginEvent.CloseEvent event) {
        // Finishes only when the event's flag is true.
        if (event.getIsClose()) {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        // Carries the WeChat authorization code and starts the chain getWxAccessToken, then
        // getWxUserInfo, then thirdLogin.
        if (event != null) {
            getWxAccessToken(event.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent.WxCancleEvent event) {
        // A cancelled WeChat authorization only closes the progress dialog.
        if (event != null) {
            dismissDialog();
        }
    }

    private void getWxAccessToken(final String code) {
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo wxOpenInfo) {
                // Only a non-null result continues. Its access token is saved as the session
                // password before the profile request.
                LoginActivity.this.wxOpenInfo = wxOpenInfo;
                if (LoginActivity.this.wxOpenInfo != null) {

                    UserSession.savePassword(wxOpenInfo.accessToken);
                    getWxUserInfo(wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissDialog();
                showShortToast("微信绑定失败");

            }
        });
    }

    private void getWxUserInfo(final WxOpenInfo openInfo) {
        // On success it stores the profile, token and openid, then makes the same sex decision as
        // the QQ path, using the "wxlogin" tag for the dialog.
        thirdLoginService.getWxUserinfo(openInfo.openid, openInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo1) {
                wxUserInfo = wxUserInfo1;
                loginaccessToken = openInfo.accessToken;
                loginopenid = openInfo.openid;

                if (StringUtil.isEmpty(sex)) {
                    ChooseSexDialog chooseSexDialog = new ChooseSexDialog(false, "wxlogin");
                    chooseSexDialog.show(getSupportFragmentManager());
                } else {
                    thirdLogin("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, loginaccessToken, loginopenid,
                            wxUserInfo.nickname, invite_num);
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissDialog();
                showShortToast("微信绑定失败");
            }
        });
    }


    /**
     * Closes the progress dialog for every failure, cancel and teardown path in this class.
     */
    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }


    /**
     * Each argument that StringUtil.isEmpty reports as empty becomes "", so the service never gets
     * null. For example, a null location is sent as "". The password argument fills both the
     * password field and the access-token field.
     */
    private void thirdLogin(String loginType, String sex, String location, String picture_url,
                            String password, String third_openid, String usernick,
                            String invite_num) {

        String finaltype = "";
        if (StringUtil.isEmpty(loginType)) {
            finaltype = "";
        } else {
            finaltype = loginType;
        }
        String finalusersex;
        if (StringUtil.isEmpty(sex)) {
            finalusersex = "";
        } else {
            finalusersex = sex;
        }
        String finallocation;
        if (StringUtil.isEmpty(location)) {
            finallocation = "";
        } else {
            finallocation = location;
        }
        String finalpicture_url;
        if (StringUtil.isEmpty(picture_url)) {
            finalpicture_url = "";
        } else {
            finalpicture_url = picture_url;
        }

        String finalpassword;
        if (StringUtil.isEmpty(password)) {
            finalpassword = "";
        } else {
            finalpassword = password;
        }

        String finalthird_openid;
        if (StringUtil.isEmpty(third_openid)) {
            finalthird_openid = "";
        } else {
            finalthird_openid = third_openid;
        }

        String finaluseraccess_token;
        if (StringUtil.isEmpty(password)) {
            finaluseraccess_token = "";
        } else {
            finaluseraccess_token = password;
        }
        String finalusernick;
        if (StringUtil.isEmpty(usernick)) {
            finalusernick = "";
        } else {
            finalusernick = usernick;
        }
        String finalinvite_humber;
        if (StringUtil.isEmpty(invite_num)) {
            finalinvite_humber = "";
        } else {
            finalinvite_humber = invite_num;
        }

        //登陆
        final String finalpassword1 = finalpassword;
        // Argument order matters: finalpassword goes in fifth place and finaluseraccess_token in
        // eighth, and both come from the same password value.
        thirdLoginService.thirdLogin(
                finaltype,
                finalusersex,
                finallocation,
                finalpicture_url,
                finalpassword,
                finalthird_openid,
                finalusernick,
                finaluseraccess_token,
                finalinvite_humber, new ReqCallback<ThirdPartyInfo>() {
                    @Override
                    public void onSuccess(ThirdPartyInfo thirdPartyInfo) {
                        // Sets up the per-user database, then fills UserSession. The setters run
                        // before saveSession, and initSession runs last, after the session is
                        // saved. The server's umappkey is stored in the system settings.
                        AccountUtils.getInstance().newUserDBInit(LoginActivity.this, thirdPartyInfo.userid);
                        UserSession.setUserid(thirdPartyInfo.userid);
                        UserSession.setPassword(finalpassword1);
                        UserSession.setUsersig(thirdPartyInfo.usersig);
                        UserSession.setUserSex(thirdPartyInfo.sex);
                        UserSession.setUsernum(thirdPartyInfo.usernum);
                        UserSession.savePassword(finalpassword1);
                        UserSession.saveSession();
                        UserSession.initSession();
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("umappkey", thirdPartyInfo.umappkey);
                        WriteLogFileUtil.writeFileToSD("userRegister", "第三方注册成功");
                        WriteLogFileUtil.writeFileToSD("ILIVELoginService", "第三方注册登陆正在登陆LogToILVE");


                        // Starts the live-service login only after the new session has been saved.
                        ILIVELoginService.getInstance().LogToILVE();

                        // The sent sex decides this branch, not thirdPartyInfo.sex. Only a sex of
                        // "2" with haveuserinfo 0 goes to profile setup. Every other case opens
                        // home with "first", sets isfrist to false and SettingParam to true, then
                        // finishes.
                        if (finalusersex.equals("2")) {

                            if (thirdPartyInfo.haveuserinfo == 0) {//haveuserinfo=0,跳到编辑资料;否则跳到首页
                                UserIntentManager.navToQuickSetUserInfo(LoginActivity.this, false);
                                LoginActivity.this.finish();
                            } else {

                                HomeIntentManager.navToHomeActivity(LoginActivity.this, "first");

                                SPUtil.writeIsFristSP("isfrist", false);
                                SPUtil.writeIsFristSP("SettingParam", true);
                                LoginActivity.this.finish();
                            }
                        } else {

                            HomeIntentManager.navToHomeActivity(LoginActivity.this, "first");

                            SPUtil.writeIsFristSP("isfrist", false);
                            SPUtil.writeIsFristSP("SettingParam", true);
                            LoginActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dismissDialog();
                        // For error code 612, errMsg is parsed as JSON into EmbargoInfo. The user
                        // sees a dialog that cannot be cancelled, with its message and one button
                        // that opens gotourl when the QQ app is installed. Any other code shows a
                        // generic retry toast.
                        if (errCode == 612) {

                            JsonElement jsonElementay_info = new JsonParser().parse(errMsg);
                            final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElementay_info, EmbargoInfo.class);


                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setMessage(embargoInfo.message);
                            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    boolean isInstall11 = AppUtil.isInstallApp(LoginActivity.this, "com.tencent.mobileqq");
                                    if (isInstall11) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, LoginActivity.this);
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                    }
                                }
                            });

                            builder.setCancelable(false);
                            // Skips showing the dialog when the activity is already finishing,
                            // because it needs a live window.
                            if (!LoginActivity.this.isFinishing()) {
                                builder.show();
                            }
                        } else {
                            showShortToast("登录失败，请重新登录");
                        }

                    }
                });


    }

    /**
     * 快速注册 登录
     *
     * @param sex
     * @param password
     */
    public void navToLogin(final String sex, final String password, final String invite_num) {
        // Registers only when there is no stored userid or usersig. Otherwise the call does
        // nothing.
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            //没有登录过账号
            IMLoginService.userRegister(sex, password, invite_num, new ReqCallback<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo personalInfo) {

                    // A null result leaves the user on this screen without a message.
                    if (personalInfo != null) {
                        AccountUtils.getInstance().newUserDBInit(LoginActivity.this, personalInfo.userid);
                        UserSession.setUserid(personalInfo.userid);
                        UserSession.setPassword(password);
                        UserSession.setUsersig(personalInfo.usersig);
                        UserSession.setUserSex(sex);
                        UserSession.setUsernum(personalInfo.usernum);

                        UserSession.savePassword(password);
                        UserSession.saveSession();
                        UserSession.initSession();
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("umappkey", personalInfo.umappkey);

                        ILIVELoginService.getInstance().LogToILVE();
                        WriteLogFileUtil.writeFileToSD("ILIVELoginService", "快速注册登陆正在登陆LogToILVE");

                        // isfrist is cleared for both branches. A sex of "1" opens home, and any
                        // other value opens profile setup.
                        SPUtil.writeIsFristSP("isfrist", false);

                        if (sex.equals("1")) {

                            HomeIntentManager.navToHomeActivity(LoginActivity.this, "first");
                        } else {
                            UserIntentManager.navToQuickSetUserInfo(LoginActivity.this, false);
                        }
                        LoginActivity.this.finish();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Error code -1 shows a network message. Any other code shows the server's
                    // errMsg as it is.
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("注册失败,请检查网络后重试");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }
            });
        }
    }

    /**
     * qq 登录及选择性别的回调
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11101 is forwarded to qqLoginService. CHOOSESEXRESULT resumes the pending
        // login like setSexInfo, but invite_num stays unchanged.
        if (requestCode == 11101) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CHOOSESEXRESULT) {
            if (data == null) {
                return;
            }

            // A missing sex ends the method here, which also skips the super call below.
            if (StringUtil.isEmpty(data.getStringExtra("sex"))) {
                return;
            }
            sex = data.getStringExtra("sex");
            String third_party_login_type = data.getStringExtra("thirdlogintype");
            // Dispatches on the login type returned with the result. A type other than "wxlogin"
            // or "qqlogin" resumes nothing.
            if (third_party_login_type.equals("wxlogin")) {

                thirdLogin("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, loginaccessToken,
                        loginopenid, wxUserInfo.nickname, invite_num);

            } else if (third_party_login_type.equals("qqlogin")) {

                thirdLogin("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, loginaccessToken,
                        loginopenid, qqUserInfo.nickname, invite_num);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {

        super.onActivityReenter(resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume reads the newest extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Defaults to 2 when the extra is missing, and only 1 acts. The openid and token are
        // forwarded with login way 4. They go to the class named in Constants when both of its
        // names are set, and otherwise back to the caller as RESULT_OK. The screen finishes either
        // way.
        int wx_login = intent.getIntExtra("com.tencent.tls.WX_LOGIN", 2);
        switch (wx_login) {
            case 1: //第三方的登录
                Intent data = new Intent();
                data.putExtra("com.tencent.tls.LOGIN_WAY", 4);
                data.putExtra("com.tencent.tls.WX_LOGIN", 1);
                data.putExtra("com.tencent.tls.WX_OPENID", intent.getStringExtra("com.tencent.tls.WX_OPENID"));
                data.putExtra("com.tencent.tls.WX_ACCESS_TOKEN", intent.getStringExtra("com.tencent.tls.WX_ACCESS_TOKEN"));

                if (Constants.thirdappPackageNameSucc != null && Constants.thirdappClassNameSucc != null) {
                    data.setClassName(Constants.thirdappPackageNameSucc, Constants.thirdappClassNameSucc);
                    startActivity(data);
                } else {
                    setResult(RESULT_OK, data);
                }
                finish();

                break;
            default:
                break;
        }
    }


}
