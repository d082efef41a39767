/*
 * Runs a phone sign-in screen with three ways in: an SMS or voice code, a phone number with a
 * password, and QQ or WeChat authorization. Text watchers on the phone, password and code fields
 * keep boolean flags. Those flags decide whether each action button is coloured and clickable, and
 * a one-second handler countdown controls when a code can be requested again. Codes come from
 * either the SMSSDK channel, whose results arrive through eventHandler, or the app server channel,
 * and server error codes can switch between the two. Each sign-in submission ends in a server call
 * whose success posts UserLoginEvent and then finishes the screen, opens the new-user profile
 * page, or switches to another account.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.VerifyCodeInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.model.EquipmentInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.personal.ui.activity.ForgetUserLoginActivity;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.SwitchAccountUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.LoginCallBack;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.mm.qcloud.tlslib.service.QQLoginService;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so the status methods and the countdown can attach this
 * activity directly to tv_getauthcode, tv_commit, tv_login and tv_getvoiceauthcode, and to the two
 * checkboxes.
 */
public class RegisterUserActivity4 extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_qqregister)
    ImageView ivQqregister;
    @BindView(R.id.spacer_qqandwx)
    Space spacerQqandwx;
    @BindView(R.id.iv_wxregister)
    ImageView ivWxregister;
    /**
     * Row holding the QQ and WeChat buttons, paired with the heading row below it; initView shows
     * or hides both together according to MiChatApplication.NeedPhoneNumber.
     */
    @BindView(R.id.ll_qqandwx)
    LinearLayout llQqandwx;
    @BindView(R.id.ll_qqwxtitle)
    LinearLayout llQqwxtitle;
    private String agreementText = "";
    private ThirdLoginService thirdLoginService = new ThirdLoginService();//第三方登录业务类
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Set from the WeChat token exchange in getWxAccessToken; getThirdLoginUserInfo later reads it
     * to fetch the WeChat profile, and skips that step while it is still null.
     */
    private WxOpenInfo wxOpenInfo;
    private WxUserInfo wxUserInfo = new WxUserInfo();
    /**
     * Filled field by field when the QQ profile request completes; getThirdLoginUserInfo turns its
     * avatar, gender, nickname and city into the prefill for the new-user profile page.
     */
    private QqUserInfo qqUserInfo = new QqUserInfo();
    private QQLoginService qqLoginService;
    String wxloginaccessToken;//第三方登录授权key
    String wxloginopenid;//第三方登录授权id
    String qqloginaccessToken;//第三方登录授权key
    String qqloginopenid;//第三方登录授权id
    String invite_num = "";

    //获取intent传来的值
    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Read before the view is built; initView falls back to a welcome line containing the app
        // name when this extra is missing or empty.
        titlecontent = getIntent().getStringExtra("titlecontent");
    }

    //Activity启动前回调
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //禁用全局的Toast防抖动
        ToolsUtils.disableShakeToastActivity(RegisterUserActivity4.this);
    }

    //Activity创建时调用,一般在这个方法里面初始化一些控件或者变量
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so setWxCodeEvent, the WeChat cancel handler and onUserLoginEventBus
        // receive posts for the whole life of the screen; onDestroy unregisters the same instance.
        EventBus.getDefault().register(this);//EventBus订阅
        UmengUtils.getInstance().umeng_verifycode("短信注册页面打开", "", UmengUtils.UMENG_VERIFYCODE_OPEN);//友盟统计打开短信验证页面
        // Binds the @BindView fields and routes taps on the views listed in @OnClick to
        // onViewClicked.
        ButterKnife.bind(RegisterUserActivity4.this);                                                                                //绑定当前Activity对象
    }

    //初始化视图内容和控件
    @Override
    protected void initView() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);                                                                                               //进入界面的动画
        cbHidepassword.setOnCheckedChangeListener(RegisterUserActivity4.this);                                                         //隐藏密码checkbox监听器
        cbUseragreement.setOnCheckedChangeListener(RegisterUserActivity4.this);                                                         //注册及隐私协议checkbox监听器

        if (!StringUtil.isEmpty(titlecontent)) {                                                                                      //动态设置标题栏标题
            tvTitlecontent.setText(titlecontent);
        } else {
            tvTitlecontent.setText("HI~欢迎来到" + getResources().getString(R.string.app_name));
        }
        // Both URLs default to an empty string when nothing is stored, and the agreement links
        // built below then carry empty hrefs.
        String useragreementurl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url", "");                              //用户注册协议URL
        String privateprotocolurl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url", "");                      //隐私政策URL地址

        // Played on layoutUseagreement whenever an action is blocked because the agreement box is
        // unchecked; every such call checks for null first.
        shake = AnimationUtils.loadAnimation(RegisterUserActivity4.this, R.anim.shake);//摇动动画

        // Integer.valueOf throws on a missing or non-numeric stored value, and the catch then
        // restores the default of 2 finished countdown rounds before the voice code button can
        // appear.
        try {                                                                          //获取本地保存的验证码次数限制
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM));
        } catch (Exception e) {
            smsnum = 2;
        }

        // Four cases: "1" hides the whole third-party block and its heading, "QQ" shows only the
        // QQ button, "WX" shows only the WeChat button, and any other value shows both buttons
        // with the spacer between them. The spacer is hidden whenever only one button is shown.
        if (MiChatApplication.NeedPhoneNumber.equals("1")) {//1:不显示第三方登录 QQ/WX:只显示对应的第三方登录
            llQqandwx.setVisibility(View.GONE);
            llQqwxtitle.setVisibility(View.GONE);
        } else if (MiChatApplication.NeedPhoneNumber.equals("QQ")) {
            llQqwxtitle.setVisibility(View.VISIBLE);
            llQqandwx.setVisibility(View.VISIBLE);
            ivQqregister.setVisibility(View.VISIBLE);
            spacerQqandwx.setVisibility(View.GONE);
            ivWxregister.setVisibility(View.GONE);
        } else if (MiChatApplication.NeedPhoneNumber.equals("WX")) {
            llQqwxtitle.setVisibility(View.VISIBLE);
            llQqandwx.setVisibility(View.VISIBLE);
            ivWxregister.setVisibility(View.VISIBLE);
            spacerQqandwx.setVisibility(View.GONE);
            ivQqregister.setVisibility(View.GONE);
        } else {
            llQqwxtitle.setVisibility(View.VISIBLE);
            llQqandwx.setVisibility(View.VISIBLE);
            ivWxregister.setVisibility(View.VISIBLE);
            spacerQqandwx.setVisibility(View.VISIBLE);
            ivQqregister.setVisibility(View.VISIBLE);
        }
        // Maps the global SMS type onto the channel code used by getVerifyCode: "0" picks "1"
        // (SMSSDK) and "1" picks "3" (app server). Any other value keeps the field default "1".
        // LoginOrRegister rewrites the same pairs together when the server returns -807 or -808.
        if (MiChatApplication.smsType.equals("0")) {//初始化获取验证码通道
            lastVerifyCodeChannel = "1";
        } else if (MiChatApplication.smsType.equals("1")) {
            lastVerifyCodeChannel = "3";
        }
        KLog.d("lastVerifyCodeChannel= " + lastVerifyCodeChannel);
        // Registered before any code request so eventHandler receives SMSSDK results; onDestroy
        // unregisters this same instance.
        SMSSDK.registerEventHandler(eventHandler);                                                                            //Mob注册短信验证码的EventHandler
        // Two anchors built from the stored agreement and privacy URLs. The text is set on the
        // view only after setSpanColor has chosen the colour for the linked words.
        agreementText = "阅读并同意<a href=\"" + useragreementurl + "\">《注册协议》</a>和<a href=\"" + privateprotocolurl + "\">《隐私政策》</a>";                                                                                                        //同意用户注册协议的超连接
        tvUseagreement.setSpanColor(AppUtil.changeColor(R.color.colorPrimary, RegisterUserActivity4.this));                                        //关键词变色
        tvUseagreement.setText(agreementText);                                                                         //显示同意用户注册协议的文字

        // The casts require the layout to give these three buttons GradientDrawable backgrounds;
        // any other drawable type makes initView throw ClassCastException. The drawables are kept
        // so the three status methods can recolour them. No click listener is attached here, so
        // the buttons do nothing until a status method enables them.
        authCodeDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        authCodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        commitDrawable = (GradientDrawable) tvCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        passWordDrawable = (GradientDrawable) tvLogin.getBackground();
        passWordDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvLogin.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Replaces the "+86" field default with the area code of a freshly built CityModel;
        // onActivityResult replaces it again after the user picks a country.
        countrycode = cityModel.getAreaCode();
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Groups the typed number with spaces while the user types and keeps the digits-only form
        // in phonenumber for the code, commit and password requests.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the count of characters just inserted: 0 for a deletion, 1 for a single
                // typed digit. Typing the fourth digit turns "1381" into "138 1", and reaching
                // nine characters turns "138 12345" into "138 1234 5". Deleting back to "138 "
                // trims it to "138". Each setText call re-enters this watcher with i2 equal to the
                // whole new length, so these branches do not fire again. A paste of several
                // characters skips the formatting.
                int length = charSequence.toString().length();
                if (i2 == 0) {
                    if (length == 4) {
                        etPhone.setText(charSequence.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(charSequence.subSequence(0, 8));
                    }
                }
                if (i2 == 1) {
                    if (length == 4) {
                        String phone1 = charSequence.subSequence(0, 3).toString();
                        String phone2 = charSequence.subSequence(3, length).toString();
                        etPhone.setText(phone1 + " " + phone2);
                    }
                    if (length == 9) {
                        String phone1 = charSequence.subSequence(0, 8).toString();
                        String phone2 = charSequence.subSequence(8, length).toString();
                        etPhone.setText(phone1 + " " + phone2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or whitespace-only input disables the code button and clears
                // hasPhoneNumber. Otherwise the code button is enabled only when getAuthCodeTime
                // is 60, the value it holds when no countdown is running, so typing during a
                // countdown cannot re-enable it.
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setGetAuthCodeStatus(false);
                    hasPhoneNumber = false;
                    setLoginButtonStatus();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    setGetAuthCodeStatus(getAuthCodeTime == 60);
                    hasPhoneNumber = true;
                    setLoginButtonStatus();
                    // formatPhoneNum drops the spaces added above and any "+86", so "138 1234
                    // 5678" is stored as "13812345678".
                    phonenumber = formatPhoneNum(etPhone.getText().toString());
                }
                // Moves the cursor to the end, because the setText calls in onTextChanged replace
                // the text and reset the cursor position.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });
        // Starts masked; onCheckedChanged switches between this and
        // HideReturnsTransformationMethod when cb_hidepassword changes.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (StringUtil.isEmpty(etPassword.getText().toString())) {
                        ivClearpassword.setVisibility(View.INVISIBLE);
                        hasPassword = false;
                        setLoginButtonStatus();
                    } else {
                        ivClearpassword.setVisibility(View.VISIBLE);
                        hasPassword = true;
                        setLoginButtonStatus();
                        // Unlike the phone and code fields, the password is stored untrimmed, so
                        // leading or trailing spaces are part of what is sent.
                        password = etPassword.getText().toString();
                    }
                    etPassword.setSelection(etPassword.getText().toString().length());
                } catch (Exception e) {

                }
            }
        });


        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // hasAuthCode becomes true only at four or more characters after trimming. "123"
                // keeps the commit button disabled, while "1234" enables it if hasPhoneNumber is
                // also true.
                if (StringUtil.isEmpty(etAuthcode.getText().toString().trim())) {
                    hasAuthCode = false;
                    setCommitStatus();
                    setLoginButtonStatus();
                } else {
                    authcode = etAuthcode.getText().toString().trim();
                    if (authcode.length() >= 4) {
                        hasAuthCode = true;
                        setCommitStatus();
                    } else {
                        hasAuthCode = false;
                        setCommitStatus();
                    }
                }
            }
        });

        // Only the exact value "0" starts the agreement unchecked; any other value, including
        // null, checks it. The listener was attached above, so setChecked also sets isagree
        // through onCheckedChanged.
        if ("0".equals(MiChatApplication.privacy_policy_sel)) {
            cbUseragreement.setChecked(false);
            isagree = false;
        } else {
            cbUseragreement.setChecked(true);
            isagree = true;
        }

    }


    //获取验证码按钮的样式
    public void setGetAuthCodeStatus(boolean enable) {
        // Enabled state is defined by the click listener. The enabled branch attaches this
        // activity and the disabled branch removes it, so a grey button ignores taps instead of
        // reaching onClick.
        if (enable) {
            authCodeDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authCodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(RegisterUserActivity4.this);
        } else {
            authCodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authCodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    //验证码登录/注册按钮的样式
    public void setCommitStatus() {
        // Requires both a phone number and a code of at least four characters; only then does
        // tv_commit reach onClick, which still repeats its own emptiness checks.
        if (hasAuthCode && hasPhoneNumber) {
            commitDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(RegisterUserActivity4.this);
        } else {
            commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);
        }
    }


    //密码登录按钮样式
    public void setLoginButtonStatus() {
        // Same pattern for the password login button, keyed on hasPhoneNumber and hasPassword. It
        // is called from the phone and password watchers, from the code watcher's empty branch and
        // from the two clear buttons.
        if (hasPhoneNumber && hasPassword) {
            passWordDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvLogin.setBackgroundDrawable(passWordDrawable);
            tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvLogin.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvLogin.setOnClickListener(RegisterUserActivity4.this);
        } else {
            passWordDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvLogin.setBackgroundDrawable(passWordDrawable);
            tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvLogin.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvLogin.setOnClickListener(null);
        }
    }

    //格式化手机号,去掉+86,仅仅保存数字
    private String formatPhoneNum(String number) {
        // Removes every literal "+86" and every non-digit, so "+86 138 1234" becomes "1381234".
        // Other country prefixes lose only their plus sign and spaces, so "+44 20" becomes "4420".
        String regex = "(\\+86)|[^0-9]";
        Pattern pt = Pattern.compile(regex);

        return pt.matcher(number).replaceAll("");
    }

    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * Set in onResume and cleared in onPause. While it is false, eventHandler ignores SMSSDK
     * results except for clearing isLoggingIn, so a result that arrives in the background starts
     * no countdown.
     */
    private boolean onResume = false;//当前activity是否处于前台


    //返回与当前Activity绑定的视图布局文件
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registeruser4;
    }

    //是否显示标题栏
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        onResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);//注销短信验证码的EventHandler
        removeGetAuthCodeTimer();//移除获取短信验证码的倒计时
        EventBus.getDefault().unregister(this);//注销EventBus的订阅
        WXLoginService.getInstance().detach();//解绑微信登录服务
        // qqLoginService exists only after a QQ tap or a QQ activity result, hence the null check
        // before releasing it.
        if (qqLoginService != null) {//释放QQ登录服务
            qqLoginService.releaseResource();
        }
    }

    /**
     * Rounds of the resend countdown left before the voice code button may appear; the countdown
     * runnable decrements it each time a 60-second countdown finishes.
     */
    private int smsnum = 2;//短信限制次数
    private String phonenumber = "";//手机号码
    private String countrycode = "+86";//用户的区号
    /**
     * isLogining guards the code submission and the QQ/WeChat sign-in, and pwdLogining guards the
     * password login. Each flag is reset in the success and failure callbacks of its own request.
     */
    boolean isLogining = false;//通过短信验证码登录 的标记
    boolean pwdLogining = false;//通过密码登录 方式的标记
    UserService userService = new UserService();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The agreement case keeps isagree in step with the checkbox, including when initView or
        // onViewClicked calls setChecked.
        switch (buttonView.getId()) {
            case R.id.cb_hidepassword:                                                                           //隐藏密码的CheckBox
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.cb_useragreement:                                                                          //同意用户注册协议的CheckBox
                if (isChecked) {
                    isagree = true;
                } else {
                    isagree = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Reached only through listeners attached by the status methods and the countdown, so each
        // case runs only while its button is enabled. Every case checks the agreement flag first,
        // and both code buttons also refuse while isLoggingIn marks a code request in flight.
        switch (view.getId()) {
            case R.id.tv_getauthcode:                                                                            //获取短信验证码的按钮
                if (!isagree) {
                    if (shake != null) {
                        layoutUseagreement.startAnimation(shake);
                    }
                    ToastUtil.showShortToastCenter("请先阅读并勾选注册及隐私协议");
                    return;
                }

                if (isLoggingIn)//防止用户连点
                {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                // isVoiceCode makes getVerifyCode call SMSSDK.getVoiceVerifyCode instead of the
                // SMS request; the app server channel does not read it.
                isVoiceCode = false;
                getVerifyCode(phonenumber, countrycode);
                break;
            case R.id.tv_getvoiceauthcode:                                                                       //获取语音验证码的按钮
                if (!isagree) {
                    if (shake != null) {
                        layoutUseagreement.startAnimation(shake);
                    }
                    ToastUtil.showShortToastCenter("请先阅读并勾选注册及隐私协议");
                    return;
                }

                if (isLoggingIn)
                {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                isVoiceCode = true;
                getVerifyCode(phonenumber, countrycode);

                break;
            case R.id.tv_commit:                                                                                 //提交短信验证码登录
                if (!isagree) {
                    if (shake != null) {
                        layoutUseagreement.startAnimation(shake);
                    }
                    ToastUtil.showShortToastCenter("请先阅读并勾选注册及隐私协议");
                    return;
                }
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                if (StringUtil.isEmpty(authcode)) {
                    ToastUtil.showShortToastCenter("提交的验证码不可为空");
                    return;
                }
                // Checked after the field checks, so a tap rejected by those checks does not set
                // the flag; LoginOrRegister's callbacks clear it again.
                if (isLogining) {
                    return;
                }
                isLogining = true;
                ProgressDialogUtils.showProgressDialog(RegisterUserActivity4.this, "提交中", false);
                LoginOrRegister();
                break;
            case R.id.tv_login:                                                                                  //手机号+密码登录
                if (!isagree) {
                    if (shake != null) {
                        layoutUseagreement.startAnimation(shake);
                    }
                    ToastUtil.showShortToastCenter("请先阅读并勾选注册及隐私协议");
                    return;
                }
                if (pwdLogining) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                pwdLogining = true;
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.showShortToastCenter("提交的密码不可为空");
                    return;
                }
                ProgressDialogUtils.showProgressDialog(RegisterUserActivity4.this, "登录中...");
                // Credentials are sent as {"t": phone digits, "mm": password}. The object is
                // passed as one string through AesUtils2.encrypt with the app keys, and
                // userPwdLogin handles the server reply.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("t", phonenumber);
                    jsonObj.put("mm", password);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String content = AesUtils2.encrypt(jsonObj.toString(), MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                userPwdLogin(content);
                break;
        }
    }

    /**
     * Closes the progress dialog first in both callbacks. A result for the user already in the
     * session only refreshes its login mode, posts UserLoginEvent and finishes. A different userid
     * is passed to SwitchAccountUtils together with its signature and password.
     */
    private void userPwdLogin(String content) {
        userService.userpwslogin(content, new ReqCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo result) {
                ProgressDialogUtils.closeProgressDialog();
                if (result != null) {
                    if (UserSession.getUserid().equals(result.userid)) {//当前账号
                        UserSession.updateLoginModeByService(result.loginmode);
                        EventBus.getDefault().post(new UserLoginEvent("login"));
                        finish();
                    } else {//非当前账号
                        // The argument order matches the FindAccountInfoBean call in
                        // LoginOrRegister, so nickname, avatar and age are passed empty here.
                        SwitchAccountUtils.getInstance().SwitchOldUserAccount(RegisterUserActivity4.this, "", "", result.userid, result.usersig, result.pwd, "", result.sex, result.usernum);
                    }
                } else {
                    ToastUtil.showShortToastCenter("网络解析失败，请重试");
                }
                // Runs on every success, including a null result, so the one-key login page is
                // closed even when parsing failed.
                OneKeyLoginUtils.getInstance().finishOneKeyPage();//关闭一键登录页
                pwdLogining = false;
            }

            @Override
            public void onFail(final int errCode, final String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                // -1 means no network connection. -110 switches the screen into code mode exactly
                // as tv_switchauthwordmode does and then shows the server text. Any other code
                // only shows errMsg.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else if (errCode == -110) {
                    llAuthwodbox.setVisibility(View.VISIBLE);
                    llPasswordbox.setVisibility(View.GONE);
                    tvForgetpassword.setVisibility(View.GONE);
                    tvSwitchauthwordmode.setText("手机号密码登录");
                    cuttermode = "1";
                    ToastUtil.showShortToastCenter(errMsg);
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
                pwdLogining = false;
            }
        });
    }

    //---------------------------------view的点击事件接口----------------------------------------
    @OnClick({R.id.iv_close, R.id.iv_cleanphone, R.id.iv_clearpassword, R.id.iv_qqregister, R.id.iv_wxregister,
            R.id.et_phone, R.id.tv_countrycode, R.id.tv_forgetpassword, R.id.tv_switchauthwordmode, R.id.layout_useagreement})
    public void onViewClicked(View view) {
        // Handles views wired by ButterKnife's @OnClick rather than by the status methods, so
        // these taps work whatever the button flags are.
        switch (view.getId()) {
            // A tap anywhere on the agreement row toggles the box. setChecked also fires
            // onCheckedChanged, which sets isagree to the same value.
            case R.id.layout_useagreement:
                if (isagree) {
                    cbUseragreement.setChecked(false);
                    isagree = false;
                } else {
                    cbUseragreement.setChecked(true);
                    isagree = true;
                }
                break;
            case R.id.et_phone:
                // Tapping into the phone field shows the clear icon only when the field already
                // holds text.
                if (StringUtil.isEmpty(etPhone.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_close:
                EventBus.getDefault().post(new BlindDateSomeEven("what_are_you_thinking"));
                finish();
                break;
            case R.id.iv_cleanphone:
                // setText("") runs the phone watcher, whose empty branch also disables the code
                // button; the lines below repeat its effect on the password login button.
                etPhone.setText("");
                hasPhoneNumber = false;
                setLoginButtonStatus();
                ivClean.setVisibility(View.GONE);
                break;
            case R.id.iv_clearpassword:
                etPassword.setText("");
                hasPassword = false;
                setLoginButtonStatus();
                ivClearpassword.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_qqregister:
                if (!isagree) {
                    if (shake != null) {
                        layoutUseagreement.startAnimation(shake);
                    }
                    ToastUtil.showShortToastCenter("请先阅读并勾选注册及隐私协议");
                    return;
                }
                // A new QQLoginService is built on each tap with loginCallBack and
                // onQQLoginListener. The result comes back through onActivityResult with request
                // code 11101 and then through onQQLoginListener.
                qqLoginService = new QQLoginService(RegisterUserActivity4.this, loginCallBack, onQQLoginListener);
                break;
            case R.id.iv_wxregister:
                if (!isagree) {
                    if (shake != null) {
                        layoutUseagreement.startAnimation(shake);
                    }
                    ToastUtil.showShortToastCenter("请先阅读并勾选注册及隐私协议");
                    return;
                }
                // ivWxregister is passed in because setWxCodeEvent later accepts a WeChat code
                // only when WXLoginService.getCurrViewId matches this view's id.
                WXLoginService.getInstance().initLoginNoListener(RegisterUserActivity4.this, ivWxregister, loginCallBack);
                break;
            case R.id.tv_countrycode://选择国家和地区区号
                // Request code 86 is matched in onActivityResult, which reads the chosen CityModel
                // and replaces countrycode.
                Intent intent03 = new Intent();
                intent03.setClass(RegisterUserActivity4.this, CountryCodeActivity.class);
                startActivityForResult(intent03, 86);
                break;
            case R.id.tv_forgetpassword://忘记密码
                // Request code 87. The forgot-password screen answers with result 88 to switch
                // this screen to code mode, or with 89 plus a phone and password to log in right
                // away.
                Intent intent04 = new Intent();
                intent04.setClass(RegisterUserActivity4.this, ForgetUserLoginActivity.class);
                intent04.putExtra("phonenumber", "");
                startActivityForResult(intent04, 87);
                break;
            case R.id.tv_switchauthwordmode:
                // The visible box decides the direction. A visible code box switches to password
                // mode and shows the forgot-password link, and the other branch reverses it.
                // cuttermode records "2" for password mode and "1" for code mode.
                if (llAuthwodbox.getVisibility() == View.VISIBLE) {

                    llAuthwodbox.setVisibility(View.GONE);
                    llPasswordbox.setVisibility(View.VISIBLE);
                    tvForgetpassword.setVisibility(View.VISIBLE);
                    tvSwitchauthwordmode.setText("手机号验证码登录");
                    cuttermode = "2";

                } else {

                    llAuthwodbox.setVisibility(View.VISIBLE);
                    llPasswordbox.setVisibility(View.GONE);
                    tvForgetpassword.setVisibility(View.GONE);
                    tvSwitchauthwordmode.setText("手机号密码登录");
                    cuttermode = "1";

                }
                break;
        }
    }

    /**
     * Mirrors the agreement checkbox. initView sets it from privacy_policy_sel, and every code,
     * password and third-party action refuses while it is false.
     */
    private boolean isagree = true;

    //去登录/注册
    private void LoginOrRegister() {
        // Submits the phone, area code and entered code to the server, which signs in or registers
        // in one call. The progress dialog opened in onClick is closed first in both callbacks.
        UmengUtils.getInstance().umeng_verifycode("提交验证码", "", UmengUtils.UMENG_VERIFYCODE_SUBMITCODE);
        String encounumber = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        // Falls back to the plain digits when AesUtils2.encrypt returns an empty result, so the
        // request is still sent.
        if (StringUtil.isEmpty(encounumber)) {
            encounumber = phonenumber;
        }
        // lastVerifyCodeChannel is sent with the code, so it names the channel of the most recent
        // code request unless a -807 or -808 reply has changed it since.
        userService.verifyPhonenumber(lastVerifyCodeChannel, "new", countrycode, encounumber, authcode, new ReqCallback<VerifyPhonenumberEvent>() {
            @Override
            public void onSuccess(VerifyPhonenumberEvent result) {
                ProgressDialogUtils.closeProgressDialog();
                //注册或登录成功后 更新本地缓存的loginmode和当前绑定的手机号
                UserSession.updateLoginModeByService(result.getLoginmode());
                // The number is stored in the session and locally, then posted with its area code
                // in bindPhoneEvent; "+86" and "13812345678" post "+8613812345678".
                UserSession.setBindPhonenumber(phonenumber);
                UserSession.saveBindPhonenumber(phonenumber);//存在本地

                EventBus.getDefault().post(new UserLoginEvent("login"));//登录成功推送
                EventBus.getDefault().post(new bindPhoneEvent(countrycode + phonenumber));
                if (result.getIs_setinfo().equals("1"))//1:没有资料 需要去设置资料  其他:之前设置过资料
                {
                    // With no third-party profile, newUserSetInfo gets four empty strings. This
                    // screen stays open until a SetInfoFinishEvent finishes it.
                    newUserSetInfo("", "", "", "");
                } else {
                    finish();
                }
                OneKeyLoginUtils.getInstance().finishOneKeyPage();//关闭一键登录页面
                UmengUtils.getInstance().umeng_verifycode("验证成功", "", UmengUtils.UMENG_VERIFYCODE_VERIFYSUCCESS);
                isLogining = false;
            }

            @Override
            public void onFail(final int errCode, final String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                KLog.d("错误码=" + errCode + "--错误信息=" + errMsg);
                UmengUtils.getInstance().umeng_verifycode("验证失败", errCode + "", UmengUtils.UMENG_VERIFYCODE_VERIFYFAILED);
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else if (errCode == -6) {
                    // -6 carries a JSON body whose user_list field is passed through
                    // AesUtils2.decrypt and parsed with Gson into FindAccountInfoBean, then handed
                    // to SwitchAccountUtils to sign into that account. A malformed body is only
                    // printed, and a body without user_list shows nothing.
                    try {
                        JSONObject jsonObject = new JSONObject(errMsg);
                        if (jsonObject.has("user_list")) {
                            String json = jsonObject.getString("user_list");
                            String accountjson = AesUtils2.decrypt(json, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                            FindAccountInfoBean mFindAccountInfoBean = new FindAccountInfoBean();
                            Gson gson = new Gson();
                            mFindAccountInfoBean = gson.fromJson(accountjson, FindAccountInfoBean.class);
                            if (mFindAccountInfoBean != null) {
                                SwitchAccountUtils.getInstance().SwitchOldUserAccount(RegisterUserActivity4.this, mFindAccountInfoBean.getNickname(), mFindAccountInfoBean.getHeadpho(), mFindAccountInfoBean.getUserid(), mFindAccountInfoBean.getUsersig(), mFindAccountInfoBean.getPassword(), mFindAccountInfoBean.getAge(), mFindAccountInfoBean.getSex(), mFindAccountInfoBean.getUsername());
                            } else {
                                ToastUtil.showShortToastCenter("账号解析失败,请重试");
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (errCode == -807) {//切换到自己服务器的验证码通道
                    // -807 and -808 switch both this screen's channel and the global smsType,
                    // using the same pairs as initView, then show errMsg in a dialog. The next
                    // getVerifyCode call uses the other channel.
                    lastVerifyCodeChannel = "3";
                    MiChatApplication.smsType = "1";
                    requestAuthCode(-807, errMsg);
                } else if (errCode == -808) {//切换到Mob的验证码通道
                    lastVerifyCodeChannel = "1";
                    MiChatApplication.smsType = "0";
                    requestAuthCode(-808, errMsg);
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
                // Cleared on every failure path so the commit button can submit again.
                isLogining = false;
            }
        });
    }

    /**
     * findaccounttype is "QQ" or "WX" at both call sites. When is_setinfo is "1", it also decides
     * which profile getThirdLoginUserInfo uses for the prefill. Unlike LoginOrRegister, this shows
     * no progress dialog and has no channel switch; failures other than -1 and -6 toast errMsg.
     */
    private void LoginOrRegisterByQQWX(final String findaccounttype, String openid, String accesstoken) {
        userService.verifyPhonenumber(findaccounttype, openid, accesstoken, new ReqCallback<VerifyPhonenumberEvent>() {
            @Override
            public void onSuccess(VerifyPhonenumberEvent result) {
                UmengUtils.getInstance().umeng_verifycode("loginstatus-success", "", UmengUtils.UMENG_ONEKEYLOGIN_QQANDWX_SUCCESS);
                UserSession.updateLoginModeByService(result.getLoginmode());
                EventBus.getDefault().post(new UserLoginEvent("login"));
                if (result.getIs_setinfo().equals("1"))//1:没有资料 需要去设置资料  其他:之前设置过资料
                {
                    getThirdLoginUserInfo(findaccounttype);
                } else {
                    finish();
                }
                OneKeyLoginUtils.getInstance().finishOneKeyPage();//关闭一键登录页面
                isLogining = false;
            }

            @Override
            public void onFail(final int errCode, final String errMsg) {
                KLog.d("错误码=" + errCode + "--错误信息=" + errMsg);

                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else if (errCode == -6) {
                    try {
                        JSONObject jsonObject = new JSONObject(errMsg);
                        if (jsonObject.has("user_list")) {
                            String json = jsonObject.getString("user_list");
                            String accountjson = AesUtils2.decrypt(json, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                            FindAccountInfoBean mFindAccountInfoBean;
                            mFindAccountInfoBean = new FindAccountInfoBean();
                            Gson gson = new Gson();
                            mFindAccountInfoBean = gson.fromJson(accountjson, FindAccountInfoBean.class);
                            if (mFindAccountInfoBean != null) {
                                SwitchAccountUtils.getInstance().SwitchOldUserAccount(RegisterUserActivity4.this, mFindAccountInfoBean.getNickname(), mFindAccountInfoBean.getHeadpho(), mFindAccountInfoBean.getUserid(), mFindAccountInfoBean.getUsersig(), mFindAccountInfoBean.getPassword(), mFindAccountInfoBean.getAge(), mFindAccountInfoBean.getSex(), mFindAccountInfoBean.getUsername());
                            } else {
                                ToastUtil.showShortToastCenter("账号解析失败,请重试");
                            }
                        }
                    } catch (JSONException e) {
                    }

                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
                isLogining = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101 is the QQ login result. If qqLoginService is null at this point, a new one is
        // built with the same callbacks so the result still reaches onQQLoginListener.
        if (requestCode == 11101) {//QQ登录回调
            if (qqLoginService != null) {
                qqLoginService.onActivityResult(requestCode, resultCode, data);
            } else {
                qqLoginService = new QQLoginService(RegisterUserActivity4.this, loginCallBack, onQQLoginListener);
                qqLoginService.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 86) {
            // data is read only when CountryCodeActivity.RESULT_CODE is returned, and a null
            // CityModel leaves countrycode and its label unchanged.
            if (resultCode == CountryCodeActivity.RESULT_CODE) {
                cityModel = data.getParcelableExtra("citymodel");
                if (cityModel != null) {
                    countrycode = cityModel.getAreaCode();
                    tvCountrycode.setText(countrycode);
                }
            }
        } else if (requestCode == 87) {//跳转到忘记密码页面后回调
            if (resultCode == 88) {//88:需要切换成验证码登录的view页
                llAuthwodbox.setVisibility(View.VISIBLE);
                llPasswordbox.setVisibility(View.GONE);
                tvForgetpassword.setVisibility(View.GONE);
                tvSwitchauthwordmode.setText("手机号密码登录");
                cuttermode = "1";
            } else if (resultCode == 89) {//89:修改密码成功，需要直接登录
                // Setting both fields runs their watchers, which refresh phonenumber and password,
                // so the checks below see the values returned by the forgot-password screen. The
                // remaining steps repeat the tv_login case of onClick.
                String phonenumber2 = data.getStringExtra("phonenumber");
                String password2 = data.getStringExtra("password");
                etPhone.setText(phonenumber2);
                etPassword.setText(password2);
                if (!isagree) {
                    if (shake != null) {
                        layoutUseagreement.startAnimation(shake);
                    }
                    ToastUtil.showShortToastCenter("请先阅读并勾选注册及隐私协议");
                } else {
                    if (pwdLogining) {
                        ToastUtil.showShortToastCenter("正在登录中...");
                        return;
                    }
                    pwdLogining = true;
                    if (StringUtil.isEmpty(phonenumber)) {
                        ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                        return;
                    }
                    if (StringUtil.isEmpty(password)) {
                        ToastUtil.showShortToastCenter("提交的密码不可为空");
                        return;
                    }
                    ProgressDialogUtils.showProgressDialog(RegisterUserActivity4.this, "登录中...");
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("t", phonenumber);
                        jsonObj.put("mm", password);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String content = AesUtils2.encrypt(jsonObj.toString(), MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                    userPwdLogin(content);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels any queued countdown tick and drops the runnable reference; onDestroy calls it so no
     * tick runs after the screen is gone.
     */
    private void removeGetAuthCodeTimer() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    //------------------------------短信验证--------------------------------------------------------------------------------------------
    private Animation shake;                                 //登录之前检查是否使用注册协议的动画
    private String titlecontent = "";                        //标题栏的标题
    private String password = "";                            //密码
    private String authcode = "";                            //验证码
    private boolean hasPhoneNumber = false;                             //手机号码输入框已经输入数字
    GradientDrawable authCodeDrawable;                                  //获取验证码按钮的Drawable背景
    GradientDrawable commitDrawable;                                    //短信验证码登陆的按钮的Drawable背景
    GradientDrawable passWordDrawable;                                  //密码登录按钮的Drawable背景
    /**
     * True once the code field holds at least four characters after trimming; setCommitStatus
     * reads it together with hasPhoneNumber.
     */
    boolean hasAuthCode = false;
    private boolean hasPassword = false;                           //密码输入框已经输入内容

    @BindView(R.id.iv_close)
    ImageView ivClose;                                            //关闭登录页面的ImageView
    @BindView(R.id.iv_cleanphone)
    ImageView ivClean;                                            //清理手机号输入框的ImageView
    @BindView(R.id.tv_countrycode)
    AppCompatTextView tvCountrycode;                              //获取注册页面的国家和地区区号的TextView
    @BindView(R.id.tv_getauthcode)
    AppCompatTextView tvGetauthcode;                              //获取短信验证码的TextView
    @BindView(R.id.tv_commit)
    AppCompatTextView tvCommit;                                   //验证手机号码的短信验证码的按钮TextView
    @BindView(R.id.iv_titleimg)
    ImageView ivTitleimg;                                         //登录窗口体顶部的ImageView
    @BindView(R.id.tv_titlecontent)
    AppCompatTextView tvTitlecontent;                             //标题的TextView
    @BindView(R.id.cb_hidepassword)
    CheckBox cbHidepassword;                                      //隐藏密码输入框的密码CheckBox
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;                                        //手机号，密码登录页面的LinearLayout
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;                                       //手机号码输入框的RelativeLayout
    @BindView(R.id.rl_switchandforget)
    RelativeLayout rlSwitchandforget;                             //切换验证码登录和忘记密码的文本的RelativeLayout
    @BindView(R.id.tv_switchauthwordmode)
    AppCompatTextView tvSwitchauthwordmode;                       //切换验证码登录的TextView
    @BindView(R.id.ll_authwodbox)
    LinearLayout llAuthwodbox;                                    //验证码输入框的LinearLayout
    @BindView(R.id.et_authcode)
    EditText etAuthcode;                                          //验证码输入框的EditText
    @BindView(R.id.tv_getvoiceauthcode)
    AppCompatTextView tvGetvoiceauthcode;                         //语音验证码AppCompatTextView
    @BindView(R.id.tv_hint)
    AppCompatTextView tvHint;                                     //提示语Text
    @BindView(R.id.iv_clearpassword)
    ImageView ivClearpassword;                                    //清理密码输入框的ImageView
    @BindView(R.id.ll_passwordbox)
    LinearLayout llPasswordbox;                                   //密码输入框的LinearLayout
    @BindView(R.id.et_password)
    EditText etPassword;                                          //密码输入框的EditText
    @BindView(R.id.tv_login)
    AppCompatTextView tvLogin;                                    //密码登录的AppCompatTextView
    @BindView(R.id.tv_forgetpassword)
    AppCompatTextView tvForgetpassword;                           //忘记密码的TextView
    @BindView(R.id.cb_useragreement)
    CheckBox cbUseragreement;                                     //用户注册协议的CheckBox
    @BindView(R.id.tv_useagreement)
    AlxUrlTextView tvUseagreement;                                //用户注册协议和隐私政策的文本提示语的TextView
    @BindView(R.id.layout_useagreement)
    LinearLayout layoutUseagreement;                              //用户注册协议和隐私政策的文本Layout


    /**
     * This default instance supplies the starting area code in initView and is replaced by the
     * country picker's result in onActivityResult.
     */
    CityModel cityModel = new CityModel();
    private String sex = "1";//用户性别 默认男
    private String registerType = "";//注册类型

    private boolean isVoiceCode = false;//是否是语音验证码
    private String lastVerifyCodeChannel = "1";//获取验证码的通道 1:mobtech 3:自己的服务器
    /**
     * Set while a code request is in flight. On the SMSSDK path, eventHandler clears it when any
     * result arrives; on the server path, the request callbacks clear it. onClick refuses both
     * code buttons while it is true.
     */
    private boolean isLoggingIn = false;//是否正在登录
    private Boolean isSubmitCode = false;


    /**
     * 获取验证码的倒计时
     */

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 60 means idle. The runnable counts it down once per second and restores 60 when it reaches
     * zero; failed code requests set it to 0.
     */
    private long getAuthCodeTime = 60;
    /**
     * Each run takes one second off. While time remains it shows the seconds left, keeps the code
     * button disabled and reposts itself after 1000 ms. A post at 60 first shows "59秒后重发", and the
     * sixtieth run reaches 0.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                // Reaching zero uses up one round of smsnum. With the default of 2, the first
                // finished countdown leaves 1 and keeps the voice button hidden. The second leaves
                // 0 and, on the SMSSDK channel "1", shows the voice button with a click listener.
                // The server channel "3" never shows it.
                smsnum--;
                if (smsnum <= 0 && lastVerifyCodeChannel.endsWith("1")) {
                    tvGetvoiceauthcode.setVisibility(View.VISIBLE);//语音验证码
                    tvGetvoiceauthcode.setOnClickListener(RegisterUserActivity4.this);
                } else {
                    tvGetvoiceauthcode.setVisibility(View.GONE);//语音验证码
                    tvGetvoiceauthcode.setOnClickListener(null);
                }
                // Returns to idle, relabels the button for resending and enables it;
                // removeCallbacks drops any tick still queued.
                getAuthCodeTime = 60;
                tvGetauthcode.setText("重新获取");
                setGetAuthCodeStatus(true);
                tvGetauthcode.setOnClickListener(RegisterUserActivity4.this);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重发");
                tvGetauthcode.setOnClickListener(null);
                setGetAuthCodeStatus(false);
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 短信SDK操作之后被触发
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Copies the event, result and payload into a Message and handles it through a
            // main-looper Handler, so views are only touched on the UI thread.
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            KLog.d("event = " + event + "---result = " + result + "---data = " + data.toString());
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // Cleared for every SMSSDK result, before the foreground check, so a result
                    // received in the background still releases the code buttons.
                    isLoggingIn = false;
                    if (onResume) {
                        // A completed SMS request starts the 60-second countdown and shows where
                        // the code was sent. A failed request sets getAuthCodeTime to 0 and passes
                        // the payload to requestAuthCode(Object). A UserInterruptException is
                        // dropped without any message.
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {  //获取验证码
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                KLog.d("处理获取验证码成功的结果");
                                getAuthCodeTime = 60;
                                mMainHandler.post(mHeartBeatRunable);
                                tvHint.setText("验证码已通过短信发送至" + countrycode + " " + phonenumber);
                                UmengUtils.getInstance().umeng_verifycode("mob获取验证码成功", "", UmengUtils.UMENG_VERIFYCODE_GETAUTHCODE);
                            } else {
                                KLog.d("处理获取验证码错误的结果");
                                UmengUtils.getInstance().umeng_verifycode("mob获取验证码失败", "", UmengUtils.UMENG_VERIFYCODE_GETAUTHCODE);
                                ((Throwable) data).printStackTrace();
                                if (data != null && data instanceof UserInterruptException) {
                                    return false;
                                }
                                getAuthCodeTime = 0;
                                requestAuthCode(data);
                            }
                        } else if (event == SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE) {//获取语音验证码
                            // A voice code event starts a fresh countdown and hides the voice
                            // button again until the countdown runnable shows it.
                            getAuthCodeTime = 60;
                            mMainHandler.post(mHeartBeatRunable);
                            tvGetvoiceauthcode.setVisibility(View.GONE);
                            tvGetvoiceauthcode.setOnClickListener(null);
                            UmengUtils.getInstance().umeng_verifycode("mob获取语音验证码成功", "", UmengUtils.UMENG_VERIFYCODE_GETAUTHCODE);

                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码
                            // Results of submitting a code to SMSSDK are only logged here; this
                            // screen sends the entered code to its server in LoginOrRegister.
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                KLog.d("处理验证码验证通过的结果-----------------验证码验证通过");
                            } else {
                                KLog.d("处理验证码验证未通过的结果---------------验证码验证未通过");
                                ((Throwable) data).printStackTrace();
                            }
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    /**
     * 重新获取验证码
     */
    private void getVerifyCodeAgain(String phone, String code) {
        // Calls SMSSDK directly with the area code and phone, without the channel choice, the
        // isLoggingIn flag or the analytics event used by getVerifyCode.
        SMSSDK.getVerificationCode(code, phone);

    }

    /**
     * Login mode marker, written whenever the screen switches: "1" for code entry, "2" for
     * password entry.
     */
    private String cuttermode = "1";

    /**
     * 获取验证码
     */

    private synchronized void getVerifyCode(String phone, String code) {
        // Synchronized on the activity. Channel "1" goes to SMSSDK, whose answer arrives in
        // eventHandler, and "3" goes to getVerifyCodeBySelfChannel. Any other channel value sends
        // nothing.
        UmengUtils.getInstance().umeng_verifycode("获取验证码 通道= " + lastVerifyCodeChannel, "", UmengUtils.UMENG_VERIFYCODE_GETAUTHCODE);
        if (lastVerifyCodeChannel.equals("1")) // 1代表Mob通道
        {
            KLog.d("0代表默认的mobtech通道 ");
            // Set before the SDK call; eventHandler clears it when the result arrives.
            isLoggingIn = true;
            if (isVoiceCode)//语音验证码
            {
                SMSSDK.getVoiceVerifyCode(code, phone);
            } else {
                SMSSDK.getVerificationCode(code, phone);
            }
        } else if (lastVerifyCodeChannel.equals("3"))  //3代表自己服务器的验证通道
        {
            KLog.d("1代表类似腾讯云的自己服务器验证的通道 ");
            getVerifyCodeBySelfChannel(phone, code);
        }
    }

    /**
     * The body is a VerifyCodeInfo of phone, area code and device id, serialized with Gson and
     * passed through AesUtils2.encrypt. If that returns empty, nothing is sent and isLoggingIn
     * stays unchanged.
     */
    private void getVerifyCodeBySelfChannel(String phone, String code) {
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo(phone, code, DeviceUtil.getUdid());
        Gson gson = new Gson();
        String jsonStr = gson.toJson(verifyCodeInfo, VerifyCodeInfo.class);
        String encodedata = AesUtils2.encrypt(jsonStr, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty(encodedata)) {
            UserService userService = new UserService();
            isLoggingIn = true;
            userService.get_verifycode(encodedata, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Success starts the countdown from 60 and makes the hint visible; on this
                    // channel, the end of the countdown never offers the voice button.
                    isLoggingIn = false;
                    getAuthCodeTime = 60;
                    mMainHandler.post(mHeartBeatRunable);
                    tvHint.setText("验证码已通过短信发送至" + countrycode + " " + phonenumber);
                    tvHint.setVisibility(View.VISIBLE);
                    UmengUtils.getInstance().umeng_verifycode("获取验证码成功", "", UmengUtils.UMENG_VERIFYCODE_GETAUTHCODE);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    isLoggingIn = false;
                    UmengUtils.getInstance().umeng_verifycode("获取验证码失败", errCode + "", UmengUtils.UMENG_VERIFYCODE_GETAUTHCODE);
                    // Failure sets getAuthCodeTime to 0. Code -1 gets a network toast, and every
                    // other code shows errMsg in a dialog.
                    getAuthCodeTime = 0;
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络失败，请稍后再试");
                    } else {
                        requestAuthCode(errCode, errMsg);
                    }
                }
            });
        }
    }

    //弹出错误提示框
    private void requestAuthCode(int errCode, String errMsg) {
        // Shows the server message as it is, in a dialog that only its confirm button can close.
        AlertDialog dialog = new AlertDialog(RegisterUserActivity4.this).builder();
        dialog.setMsg(errMsg);
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Expects the SMSSDK failure payload to be a Throwable whose message is JSON with detail and
     * status, and status chooses a local message. For example, 462 gives the rate-limit text, and
     * an unlisted 999 gives the generic text ending in 错误码=999. No dialog appears when detail is
     * empty, and any cast or parse error is only logged.
     */
    private void requestAuthCode(Object data) {

        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            int status = object.optInt("status");//错误代码
            String errMsg = "";
            if (!StringUtil.isEmpty(des)) {
                if (status == 600) {
                    errMsg = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    errMsg = "暂不支持发送此地区短信，";
                } else if (status == 603) {
                    errMsg = "请填写正确的手机号码";
                } else if (status == 604) {
                    errMsg = "当前服务暂不支持此国家，请选择其它国家";
                } else if (status == 456) {
                    errMsg = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    errMsg = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    errMsg = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    errMsg = "请求获取短信的次数超过限制，可尝试语音验证";
                } else {
                    errMsg = "获取验证码失败，可尝试语音验证。错误码=" + status;
                }
                AlertDialog dialog = new AlertDialog(RegisterUserActivity4.this).builder();
                dialog.setMsg(errMsg);
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }

        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    //-------------------------------第三方登录----------------------------------------------------------------------------------------
    //第三方登录回调,检查是否安装了对应的应用
    LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void login(boolean success, String type) {
            // Only checks by package name that the matching client app is installed, and toasts if
            // it is missing. Nothing else happens here; the sign-in continues through
            // onQQLoginListener or the WeChat code event.
            if (type.equals("WX")) {
                if (!AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mm")) {
                    ToastUtil.showShortToastCenter("本机未安装微信应用");
                    return;
                }
            } else if (type.equals("QQ")) {
                if (!AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mobileqq")) {
                    ToastUtil.showShortToastCenter("本机未安装QQ应用");
                    return;
                }
            }
        }
    };
    //QQ登录回调
    OnQQLoginListener onQQLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(String accessToken, String openid, Tencent tencent) {
            // Stores the token and openid and starts the server sign-in right away. The QQ profile
            // request runs on its own and fills qqUserInfo when it returns; getThirdLoginUserInfo
            // reads qqUserInfo in whatever state it has at that time.
            UserInfo userInfo = new UserInfo(RegisterUserActivity4.this, tencent.getQQToken());
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object object) {
                    JSONObject jsonObject = (JSONObject) object;
                    try {
                        // A missing key throws at that read, and the catch leaves the fields after
                        // it as they were.
                        qqUserInfo.ret = jsonObject.getInt("ret");//返回码
                        qqUserInfo.nickname = jsonObject.getString("nickname");//昵称
                        qqUserInfo.gender = jsonObject.getString("gender");//性别
                        qqUserInfo.figureurl_qq_2 = jsonObject.getString("figureurl_qq_2");//头像
                        qqUserInfo.city = jsonObject.getString("city");//城市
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
            };
            userInfo.getUserInfo(listener);
            qqloginaccessToken = accessToken;
            qqloginopenid = openid;
            LoginOrRegisterByQQWX("QQ", qqloginopenid, qqloginaccessToken);
        }

        @Override
        public void onError() {
            dismissDialog();
            showShortToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            dismissDialog();
            showShortToast("取消登录");
        }
    };


    //----------------------------------------------------事件订阅-------------------------------------------------------------------------
    //微信登录回调 获取微信用户的code，并据此获取access token进行登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        // Runs on the main thread. The code is used only when the WeChat login was started from
        // ivWxregister, so a login started from another view does not sign in through this screen.
        if (wxCodeEvent != null) {
            if (WXLoginService.getInstance().getCurrViewId() == ivWxregister.getId()) {
                getWxAccessToken(wxCodeEvent.getCode());
            }
        }
    }

    /**
     * Exchanges the code for an access token and openid. The whole WxOpenInfo is kept for a later
     * profile fetch, then the server sign-in starts with type "WX".
     */
    private void getWxAccessToken(String code) {

        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo result) {
                wxOpenInfo = result;
                wxloginaccessToken = result.accessToken;
                wxloginopenid = result.openid;
                LoginOrRegisterByQQWX("WX", wxloginopenid, wxloginaccessToken);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissDialog();
                showShortToast("微信绑定失败");
            }
        });
    }

    //用户没有完成微信登录，取消了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent.WxCancleEvent wxCancleEvent) {
        // A cancelled WeChat login only closes the progress dialog; no flag or button state
        // changes.
        if (wxCancleEvent != null) {
            dismissDialog();
        }
    }

    //---------------------------------------------------------------使用第三方账号登录，拉取用户资料----------------------------------------------
    public void findAccountUserInfoByQQWX(String type, String authid) {
        // Looks up the account tied to a QQ or WeChat id, passes the reply through
        // AesUtils2.decrypt and Gson, and switches to it with SwitchAccountUtils; an empty reply
        // does nothing. -900 only closes the dialog, and -1 shows a network toast.
        userService.findaccountByqqwx(type, authid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String encodedata) {
                if (!StringUtil.isEmpty(encodedata)) {
                    String accountjson = AesUtils2.decrypt(encodedata, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                    FindAccountInfoBean mFindAccountInfoBean = new FindAccountInfoBean();
                    Gson gson = new Gson();
                    mFindAccountInfoBean = gson.fromJson(accountjson, FindAccountInfoBean.class);
                    SwitchAccountUtils.getInstance().SwitchOldUserAccount(RegisterUserActivity4.this, mFindAccountInfoBean.getNickname(), mFindAccountInfoBean.getHeadpho(), mFindAccountInfoBean.getUserid(), mFindAccountInfoBean.getUsersig(), mFindAccountInfoBean.getPassword(), mFindAccountInfoBean.getAge(), mFindAccountInfoBean.getSex(), mFindAccountInfoBean.getUsername());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络链接失败，请检查网络重试");
                } else if (errCode == -900) {
                    dismissDialog();
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    public void getThirdLoginUserInfo(String findaccounttype) {
        // For QQ, qqUserInfo is used directly, mapping gender "男" to "1" and anything else to "2".
        // For WX, the profile is first fetched with the saved token. Any other type does nothing
        // and leaves the screen open.
        if (findaccounttype.equals("QQ")) {
            if (qqUserInfo != null) {
                newUserSetInfo(qqUserInfo.figureurl_qq_2, qqUserInfo.gender.equals("男") ? "1" : "2", qqUserInfo.nickname, qqUserInfo.city);
            }
        } else if (findaccounttype.equals("WX")) {
            if (wxOpenInfo != null) {
                getWxUserInfo(wxOpenInfo);
            }
        }
    }

    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        // WeChat sex 1 maps to "1" and any other value to "2". If the fetch fails, the profile
        // page still opens with empty prefill.
        thirdLoginService.getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo result) {
                wxUserInfo = result;
                newUserSetInfo(result.headimgurl, result.sex == 1 ? "1" : "2", result.nickname, result.city);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissDialog();
                newUserSetInfo("", "", "", "");
            }
        });
    }

    //跳转到新用户设置资料页面
    private void newUserSetInfo(String headpho, String sex, String nickname, String cityname) {
        // Skipped once the activity is finishing or destroyed, since a network callback can arrive
        // after the screen has closed.
        if (!isFinishing() && !isDestroyed()) {
            HomeIntentManager.navToChooseSexActivity3(this, new NewUserInfo(headpho, sex, nickname, cityname, ""));
        }
    }

    //登录设置资料之后 finish()页面
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEventBus(UserLoginEvent.SetInfoFinishEvent event) {
        try {
            // Closes this screen when a SetInfoFinishEvent is posted; this ends the flows that
            // opened the profile page instead of finishing directly.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes every touch to the default dispatch with no extra handling.
        return super.dispatchTouchEvent(event);

    }

    //判断触摸点是否在手机号和密码输入框之外
    private boolean isShouldHideInput(MotionEvent event) {
        // Builds each field's window rectangle from getLocationInWindow plus its width and height,
        // then compares the touch point with strict bounds, so a touch exactly on an edge counts
        // as outside. A phone field at (40, 300) sized 600 by 100 contains (100, 350) and returns
        // false; (100, 450) returns true when it also misses the password field. Returns false if
        // either view is unbound.
        if (etPhone != null && etPassword != null) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            etPhone.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + etPhone.getHeight();
            int right = left + etPhone.getWidth();
            int[] leftTop2 = {0, 0};
            //获取输入框当前的location位置
            etPassword.getLocationInWindow(leftTop2);
            int left2 = leftTop2[0];
            int top2 = leftTop2[1];
            int bottom2 = top2 + etPassword.getHeight();
            int right2 = left2 + etPassword.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else if (event.getX() > left2 && event.getX() < right2
                    && event.getY() > top2 && event.getY() < bottom2) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
