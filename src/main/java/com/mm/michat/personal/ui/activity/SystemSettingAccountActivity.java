/*
 * Shows the account-security screen. It loads the user's binding state with
 * UserService.getBindInfo, fills the WX, QQ, phone, password and account-removal rows from it, and
 * routes taps to the binding, password, lock and logout flows. The phone, password and logout rows
 * get their click handler only after that load returns, whether it succeeds or fails, so taps made
 * earlier do nothing. QQ binding goes through QQLoginService, whose result arrives via
 * onActivityResult, then a QQ profile request, then bindUser. WX binding waits for a WxCodeEvent,
 * trades the code for a token, then fetches the profile, then calls bindUser. Password-set and
 * phone-bind events reload the data.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.event.UserLoginPwdEvent;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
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

public class SystemSettingAccountActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.stv_bindweixin)
    SuperTextView stvBindweixin;
    @BindView(R.id.rl_bindphone)
    RelativeLayout rlBindphone;
    @BindView(R.id.iv_hinticon)
    ImageView ivHinticon;
    @BindView(R.id.tv_hintcontent)
    TextView tvHintcontent;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_setuserpwd)
    RelativeLayout rlSetuserpwd;
    @BindView(R.id.tv_setpwdhintcontent)
    TextView tvSetpwdhintcontent;
    @BindView(R.id.iv_setpwdhinticon)
    ImageView ivSetpwdhinticon;
    @BindView(R.id.iv_setpwdmore)
    ImageView ivSetpwdmore;
    @BindView(R.id.rl_account_manager)
    RelativeLayout rlAccountManager;
    @BindView(R.id.devide01)
    ImageView devide01;
    @BindView(R.id.stv_lockapp)
    SuperTextView stvLockapp;
    @BindView(R.id.stv_destoryuserid)
    SuperTextView stvDestoryuserid;
    @BindView(R.id.stv_exitlogin)
    SuperTextView stvExitlogin;
    @BindView(R.id.stv_bindqq)
    SuperTextView stvBindqq;

    /**
     * Account-removal link from the last bind-info load. It is set only when the server sends a
     * non-empty value, so an empty reply hides the row but leaves any earlier link in this field.
     */
    private String destoryUrl;
    UserService userService = new UserService();
    private WxUserInfo wxUserInfo;
    private WxOpenInfo wxOpenInfo;
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    /**
     * Starts as an empty bean so onClick can read mm and tmob before the first load. Each
     * successful getBindInfo reply replaces it wholesale.
     */
    BindInfoBean bindInfoBean = new BindInfoBean();
    /**
     * Decrypted bound phone number. Empty means no phone is bound, and that emptiness picks the
     * branch in every onClick case; it stays empty until a load succeeds.
     */
    private String phonenumber = "";

    /**
     * Created in initView and released in onDestroy. onActivityResult forwards QQ authorization
     * results to it.
     */
    private QQLoginService qqLoginService;


    @Override

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("账户安全管理", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        stvBindweixin.setOnClickListener(this);
        stvBindqq.setOnClickListener(this);
        // These rows start with no handler. initData installs this activity as their listener once
        // the bind-info request finishes, so they can't act while phonenumber and bindInfoBean are
        // still unset.
        rlBindphone.setOnClickListener(null);
        rlSetuserpwd.setOnClickListener(null);

        rlAccountManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navtoAccountListctivity(SystemSettingAccountActivity.this);
            }
        });
        stvLockapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                lockSelfAccountDialog.show(getSupportFragmentManager());
            }
        });

        stvDestoryuserid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from the server. Without one, the tap only shows a not-supported
                // toast.
                if(!StringUtil.isEmpty(destoryUrl)){
                    PaseJsonData.parseWebViewTag(destoryUrl,SystemSettingAccountActivity.this);
                }else{
                    ToastUtil.showShortToastCenter(SystemSettingAccountActivity.this,"该版本暂不支持");
                }
            }
        });
        // The WX login service is a shared singleton. Passing stvBindweixin lets setWxCodeEvent
        // later tell whether a returned code was requested from this row.
        WXLoginService.getInstance().initLogin(this, stvBindweixin);

        qqLoginService = new QQLoginService(this, stvBindqq, qqLoginListener);
    }

    /**
     * Receives the QQ authorization result. Only onComplete does anything; error and cancel are
     * silent here.
     */
    OnQQLoginListener qqLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(final String accessToken, final String openid, Tencent mTencent) {
            // Uses the token held by mTencent to request the QQ profile, whose nickname is sent
            // with the bind.
            final UserInfo mQQInfo = new UserInfo(SystemSettingAccountActivity.this, mTencent.getQQToken());
            mQQInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject jo = (JSONObject) o;
                    final QqUserInfo qqUserInfo = new QqUserInfo();
                    try {
                        // getInt and getString throw if a key is missing. A reply lacking any of
                        // these five fields therefore skips bindUser, and the catch only prints
                        // the trace.
                        qqUserInfo.ret = jo.getInt("ret");
                        qqUserInfo.nickname = jo.getString("nickname");
                        qqUserInfo.gender = jo.getString("gender");
                        qqUserInfo.figureurl_qq_2 = jo.getString("figureurl_qq_2");
                        qqUserInfo.city = jo.getString("city");
                        // Binds with the current user id, the type "qq", the authorization token
                        // and openid, and the profile nickname. On success the row shows that
                        // nickname.
                        userService.bindUser(UserSession.getUserid(), "qq", accessToken, openid, qqUserInfo.nickname, new ReqCallback<String>() {

                            @Override
                            public void onSuccess(String s) {
                                stvBindqq.setRightString(qqUserInfo.nickname);
                                stvBindqq.setRightTVColor(getResources().getColor(R.color.TextColorFinal));
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                // A failed bind only toasts, so the row keeps its previous text.
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });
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
        }

        @Override
        public void onError() {

        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no number bound, the tap opens the bind-mobile alert page. Otherwise tmob is
            // decrypted again with the same key and app id, and the result is passed to the phone
            // status screen.
            case R.id.rl_bindphone:
                if (StringUtil.isEmpty(phonenumber)) {
                    PaseJsonData.parseWebViewTag("in://bindmobileAlert", this);
                } else {
                    HomeIntentManager.navtoPhoneStatusActivity(this, AesUtils2.decrypt(bindInfoBean.tmob, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID));
                }
                break;
            case R.id.rl_setuserpwd:
                if (StringUtil.isEmpty(phonenumber)) {
                    // Setting a password needs a bound phone. Without one, the dialog offers to
                    // open the bind page instead of the password screen.
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setMsg("您暂未绑定手机，设置密码需绑定手机");
                    dialog.setPositiveButton("去绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaseJsonData.parseWebViewTag("in://bindmobile", SystemSettingAccountActivity.this);
                        }
                    });

                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Passes the decrypted phone number and the bean's mm value on to the password
                    // screen.
                    HomeIntentManager.navtoSetUserPwdActivity(this, phonenumber, bindInfoBean.mm);
                }
                break;
            case R.id.stv_exitlogin:
                //退出登录前检查是否绑定手机和设置密码：未绑定手机需先绑定，未设置密码时提示设置密码或直接退出
                if (StringUtil.isEmpty(phonenumber)) {  //没有绑定手机号
                    // Logout is blocked until a phone is bound; the only way forward is the bind
                    // page.
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setMsg("您暂未绑定手机，请先绑定手机后进行该操作");
                    dialog.setPositiveButton("去绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaseJsonData.parseWebViewTag("in://bindmobile", SystemSettingAccountActivity.this);
                        }
                    });

                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (StringUtil.isEmpty(bindInfoBean.mm)) {  //没有设置密码
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setMsg("您尚未设置密码，可先设置密码后进行该操作");
                    dialog.setPositiveButton("直接退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logout sequence: login mode "3" is set in the session and persisted,
                            // a logout event is broadcast, the home screen opens with "first", and
                            // this screen closes.
                            UserSession.setUserLoginMode("3");
                            UserSession.saveUserLoginMode("3");
                            EventBus.getDefault().post(new UserLoginEvent("logout"));
                            HomeIntentManager.navToHomeActivity(SystemSettingAccountActivity.this, "first");
                            finish();
                        }
                    });

                    dialog.setNegativeButton("设置密码", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here mm is empty, so the password screen receives an empty value
                            // along with the phone number.
                            HomeIntentManager.navtoSetUserPwdActivity(SystemSettingAccountActivity.this, phonenumber, bindInfoBean.mm);
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    // Same logout sequence as the direct-exit button. It is reached only when both
                    // phonenumber and mm are non-empty.
                    UserSession.setUserLoginMode("3");
                    UserSession.saveUserLoginMode("3");
                    EventBus.getDefault().post(new UserLoginEvent("logout"));
                    HomeIntentManager.navToHomeActivity(this, "first");
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录授权的请求码
        if (requestCode == 11101) {
            // Only results with this request code reach the QQ service; the bind flow continues in
            // qqLoginListener.
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void left_1_click(boolean isFirstFinish) {
        super.left_1_click(isFirstFinish);
        // Closes the screen after the base back handling.
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserLoginPwdEvent event) {
        // isDestroyed needs API 17, so this guard runs only on API 18 and up. On API 17 the event
        // reloads without the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only the "setcomplete" mode reloads, so that bindInfoBean.mm picks up the newly set
        // password.
        if (!StringUtil.isEmpty(event.getMode()) && event.getMode().equals("setcomplete")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(bindPhoneEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // Any phone-bind event reloads, refreshing phonenumber and the bound icon. Exceptions
            // thrown while starting the reload are caught and printed.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsettingaccount;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The success callback replaces bindInfoBean and phonenumber together, so onClick reads a
        // matching pair.
        userService.getBindInfo(new ReqCallback<BindInfoBean>() {
            @Override
            public void onSuccess(BindInfoBean bindInfoBean1) {
                bindInfoBean = bindInfoBean1;
                // If the decrypted value is empty, phonenumber becomes empty, and the phone,
                // password and logout taps all take their not-bound branches.
                phonenumber = AesUtils2.decrypt(bindInfoBean.tmob, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

                // A showBind value of "1" shows the phone, divider, account-list, password and
                // logout rows. Any other value, or none, hides all five.
                if (!StringUtil.isEmpty(bindInfoBean1.showBind)&&bindInfoBean1.showBind.equals("1")){
                    rlBindphone.setVisibility(View.VISIBLE);
                    devide01.setVisibility(View.VISIBLE);
                    rlAccountManager.setVisibility(View.VISIBLE);
                    rlSetuserpwd.setVisibility(View.VISIBLE);
                    stvExitlogin.setVisibility(View.VISIBLE);
                }else{
                    rlBindphone.setVisibility(View.GONE);
                    devide01.setVisibility(View.GONE);
                    rlAccountManager.setVisibility(View.GONE);
                    rlSetuserpwd.setVisibility(View.GONE);
                    stvExitlogin.setVisibility(View.GONE);
                }

                if(!StringUtil.isEmpty(bindInfoBean1.destoryUrl)){
                    destoryUrl = bindInfoBean1.destoryUrl;
                    stvDestoryuserid.setVisibility(View.VISIBLE);
                }else{
                    stvDestoryuserid.setVisibility(View.GONE);
                }

                // An empty nickname means that account is not bound, so the row shows the unbound
                // text instead.
                if (!StringUtil.isEmpty(bindInfoBean1.wx_nickname)) {
                    stvBindweixin.setRightString(bindInfoBean1.wx_nickname);
                } else {
                    stvBindweixin.setRightString("未绑定");
                }
                if(!StringUtil.isEmpty(bindInfoBean1.qq_nickname)){
                    stvBindqq.setRightString(bindInfoBean1.qq_nickname);
                }else{
                    stvBindqq.setRightString("未绑定");
                }

                // The bound icon is chosen from bindmobile, not from tmob. When bindmobile is
                // empty, the phone number cached in UserSession is cleared as well.
                if (!StringUtil.isEmpty(bindInfoBean1.bindmobile)) {
                    tvHintcontent.setText("已绑定");
                    tvHintcontent.setTextColor(getResources().getColor(R.color.btn_blue));
                    ivHinticon.setImageResource(R.drawable.tel_bind_icon);
                    ivHinticon.setVisibility(View.VISIBLE);
                }
                else {
                    UserSession.saveBindPhonenumber("");
                    tvHintcontent.setText("未绑定");
                    tvHintcontent.setTextColor(getResources().getColor(R.color.btn_blue));
                    ivHinticon.setImageResource(R.drawable.tel_unbind_icon);
                    ivHinticon.setVisibility(View.VISIBLE);
                }

                // Handlers are installed only now, after phonenumber and bindInfoBean have been
                // set.
                rlBindphone.setOnClickListener(SystemSettingAccountActivity.this);
                rlSetuserpwd.setOnClickListener(SystemSettingAccountActivity.this);
                stvExitlogin.setOnClickListener(SystemSettingAccountActivity.this);


                if ("com.zhenlian".equals("com.baolu.lvzhou")&&"1".equals(MiChatApplication.isappcheck)) {
                    stvExitlogin.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                // Code -1 gets a network-failure toast; any other code shows the server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else
                    ToastUtil.showShortToastCenter(msg);
                // Handlers are installed on failure too. The rows then act on the empty defaults,
                // which send phone, password and logout taps to the bind prompts.
                rlBindphone.setOnClickListener(SystemSettingAccountActivity.this);
                rlSetuserpwd.setOnClickListener(SystemSettingAccountActivity.this);
                stvExitlogin.setOnClickListener(SystemSettingAccountActivity.this);


                if ("com.zhenlian".equals("com.baolu.lvzhou")&&"1".equals(MiChatApplication.isappcheck)) {
                    stvExitlogin.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. The subscribers below only receive events while
        // this activity is registered.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the shared WX service and releases the QQ service created in initView.
        WXLoginService.getInstance().detach();
        qqLoginService.releaseResource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxEvent) {
        if (wxEvent != null) {
            KLog.d("TESTWXLOGINCODE", "wxCodeEvent" + wxEvent.getCode());
            KLog.d("TESTWXLOGINCODE", "getCurrViewId" + WXLoginService.getInstance().getCurrViewId());
            KLog.d("TESTWXLOGINCODE", "stvBindweixin" + stvBindweixin.getId());
            // The WX service is shared, so a code may belong to another screen's login button.
            // Only a code requested from stvBindweixin moves on to the token exchange.
            if (WXLoginService.getInstance().getCurrViewId() == stvBindweixin.getId()) {
                getWxAccessToken(wxEvent.getCode());
            }
        }
    }

    private void getWxAccessToken(String code) {

        // First step of WX binding: the code is traded for an access token and openid. The result
        // is kept in wxOpenInfo because the bind call in getWxUserInfo reads the access token from
        // that field.
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo wxOpenInfo1) {
                wxOpenInfo = wxOpenInfo1;
                if (wxOpenInfo != null) {
                    getWxUserInfo(wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
             showShortToast("微信绑定失败");
            }
        });
    }


    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        // Second step: fetch the profile, then bind using the stored access token with the
        // profile's openid and nickname. On success the row shows the nickname; each failure only
        // toasts.
        thirdLoginService.getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo1) {
                wxUserInfo = wxUserInfo1;
                userService.bindUser(UserSession.getUserid(), "wx", SystemSettingAccountActivity.this.wxOpenInfo.accessToken, wxUserInfo.openid, wxUserInfo.nickname, new ReqCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        stvBindweixin.setRightString(wxUserInfo.nickname);
                        stvBindweixin.setRightTVColor(getResources().getColor(R.color.TextColorFinal));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                       showShortToast("绑定失败，请稍后在试");
                    }
                });
            }

            @Override
            public void onFail(int errCode, String msg) {
               showShortToast("微信绑定失败");
            }
        });
    }


}
