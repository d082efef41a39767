/*
 * Runs a phone-number sign-in screen that registers or logs in a user with an SMS or voice
 * verification code, and also offers WeChat login, QQ login and, for one entry type, an anonymous
 * quick registration. Typing in the phone field sets flags and stored values, and setCommitStatus
 * and setTvGetauthcodeStatus turn those into button colours and click listeners. Asking for a code
 * starts a one-second countdown in mHeartBeatRunable, and the SMS SDK's results come back through
 * eventHandler on the main looper. Every path that succeeds ends by filling UserSession, starting
 * the live login and opening the home screen. isLoggingIn and isCommit are shared guards that stop
 * a second request while one is pending.
 */
package com.mm.michat.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.IMLoginService;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.LoginCallBack;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.mm.qcloud.tlslib.service.QQLoginService;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the commit, get-code and voice-code views, which are routed
 * through onClick below.
 */
public class RegisterUserActivity2 extends MichatBaseActivity implements View.OnClickListener {

    String TAG = getClass().getSimpleName();

    @BindView(R.id.ll_qqlogin)
    LinearLayout llQqlogin;

    @BindView(R.id.ll_wxlogin)
    LinearLayout llWxlogin;

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;


    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;

    @BindView(R.id.iv_clean)
    ImageView ivClean;

    @BindView(R.id.et_authcode)
    EditText etAuthcode;

    @BindView(R.id.et_invieationcode)
    EditText etInvieationcode;

    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;


    @BindView(R.id.et_authword)
    EditText etAuthword;


    @BindView(R.id.rl_code)
    RelativeLayout rlCode;

    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;

    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;

    @BindView(R.id.tv_voiceverifycode)
    TextView tvVoiceverifycode;

    @BindView(R.id.tv_agreement)
    AlxUrlTextView tvAgreement;


    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @BindView(R.id.tv_commit)
    TextView tvCommit;


    /**
     * Height in pixels of the system status bar, measured in beforeCreate and used to size the
     * ivStatusbg spacer in initView.
     */
    private int statusBar_Height = 0;
    /**
     * HTML with two links to the terms and privacy pages, built in initView from URLs stored in
     * preferences.
     */
    private String agreementText = "";

    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    /**
     * Result of exchanging a WeChat code, kept so getWxUserInfo can read its openid and access
     * token.
     */
    private WxOpenInfo wxOpenInfo;
    private WxUserInfo wxUserInfo = new WxUserInfo();

    private QqUserInfo qqUserInfo = new QqUserInfo();
    /**
     * Token and openid of the last successful WeChat or QQ authorisation, passed on to thirdLogin.
     */
    String loginaccessToken;
    String loginopenid;
    /**
     * Starts empty and is passed as the invitation value to both the phone registration and the
     * third-party login.
     */
    String invite_num = "";
    /**
     * Sent as the sex value in every registration request from this screen; thirdLogin's success
     * branch treats "2" differently from any other value.
     */
    private String sex = "1";
    /**
     * Taken from the launching intent; may be null, which initView treats the same as any value
     * other than "new".
     */
    private String registerType = "";
    /**
     * Set while a commit or quick login is pending; each early return and each callback sets it
     * back to false so the user can try again.
     */
    private boolean isLoggingIn = false;

    /**
     * Created in initView and released in onDestroy; onActivityResult forwards request code 11101
     * to it.
     */
    private QQLoginService qqLoginService;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        registerType = getIntent().getStringExtra("registerType");

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // The framework dimension is looked up by name; if it is missing the id is 0, the
            // height stays 0, and the check below falls back to 20dp converted to pixels.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        // A spacer the height of the status bar keeps the content below the translucent bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        // Both URLs default to empty, in which case the links in the agreement text have empty
        // targets.
        String url_one = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url", "");
        String url_two = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url", "");
        // smsnum counts how many SMS countdowns may run out before the voice-code option appears;
        // a missing or non-numeric stored value falls back to 2.
        try {
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM));
        } catch (Exception e) {
            smsnum = 2;
        }
        // onResume registers the same handler again and onPause removes it, so results are handled
        // only while the screen is in the foreground.
        SMSSDK.registerEventHandler(eventHandler);
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        agreementText = "注册使用即为表示同意<a href=\"" + url_one + "\">《使用协议》</a>和<a href=\"" + url_two + "\">《隐私协议》</a>";
        tvAgreement.setSpanColor("#0066ff");
        tvAgreement.setText(agreementText);

        // Only the value "new" shows the skip button; "phone", any other value, null and empty all
        // hide it.
        if (!StringUtil.isEmpty(registerType)) {
            if (registerType.equals("new")) {
                tvSkip.setVisibility(View.VISIBLE);
            } else if (registerType.equals("phone")) {
                tvSkip.setVisibility(View.GONE);
            } else {
                tvSkip.setVisibility(View.GONE);
            }
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        // The layout background must be a GradientDrawable for this cast; the reference is kept so
        // setTvGetauthcodeStatus can recolour it later.
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Same pattern for the commit button: the drawable is kept for setCommitStatus and starts
        // in the disabled colour.
        commitDrawable = (GradientDrawable) tvCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Both third-party services get loginCallBack, which checks that the matching app is
        // installed before showing a progress dialog; QQ results then arrive in onQQLoginListener.
        WXLoginService.getInstance().initLogin(this, llWxlogin, loginCallBack);


        qqLoginService = new QQLoginService(this, llQqlogin, loginCallBack, onQQLoginListener);


        // Starts from the default CityModel's area code; onActivityResult replaces it when the
        // user picks another country.
        countrycode = cityModel.getAreaCode();
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts spaces so the number shows in 3-4-4 groups; because setText replaces the
                // whole text, the re-entrant call has count equal to the new length and neither
                // branch runs again.
                int length = s.toString().length();
                // A deletion that leaves 4 or 9 characters cuts the text to 3 or 8, removing the
                // separator left at the end: deleting the last digit of "138 1" gives "138 ",
                // which becomes "138".
                if (count == 0) {//删除
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                //输入
                if (count == 1) {
                    // Only single-character input is formatted, so pasted text keeps its own
                    // spacing; typing the 4th digit turns "1381" into "138 1", and the 9th
                    // character turns "138 12345" into "138 1234 5".
                    if (length == 4) {
                        String s2 = s.subSequence(0, 3).toString();
                        String s3 = s.subSequence(3, length).toString();
                        etPhone.setText(s2 + " " + s3);
                    }
                    if (length == 9) {
                        String s2 = s.subSequence(0, 8).toString();
                        String s3 = s.subSequence(8, length).toString();
                        etPhone.setText(s2 + " " + s3);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the get-code button only when the field has text and no countdown runs.
                // The stored number is the digits-only form, so the spaces added above never reach
                // the server.
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setTvGetauthcodeStatus(false);
                    hasPhoneNumber = false;
                    phonenumber = "";
                    setCommitStatus();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    setTvGetauthcodeStatus(getAuthCodeTime == 60);
                    hasPhoneNumber = true;
                    setCommitStatus();
                    // The stored number has spaces and any "+86" removed, for example "138 1234
                    // 5678" becomes "13812345678", and is then checked against the checkPhone
                    // list.
                    phonenumber = formatPhoneNum(etPhone.getText().toString().trim());
                    checkPhoneNumber(phonenumber);
                }
                // The setText calls in onTextChanged move the cursor, so it is put back at the end
                // of the text after each change.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });


        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field clears hasAuthCode but leaves the previous value in authcode.
                if (StringUtil.isEmpty(etAuthcode.getText().toString().trim())) {
                    hasAuthCode = false;
                    setCommitStatus();
                } else {
                    authcode = etAuthcode.getText().toString().trim();

                    // A code counts only at four or more digits: "123" keeps commit disabled,
                    // "1234" enables it.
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


        etAuthword.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the code field, for the alternative field shown in check mode: four
                // or more digits set hasAuthWord.
                if (StringUtil.isEmpty(etAuthword.getText().toString().trim())) {
                    hasAuthWord = false;
                    setCommitStatus();
                } else {
                    authword = etAuthword.getText().toString().trim();
                    if (authword.length() >= 4) {
                        hasAuthWord = true;
                        setCommitStatus();
                    } else {
                        hasAuthWord = false;
                        setCommitStatus();
                    }
                }
            }
        });

        // The get-code button has no listener here; setTvGetauthcodeStatus attaches one only when
        // it enables the button.
        tvCommit.setOnClickListener(this);
    }

    /**
     * Numbers for which the screen asks for the typed value in etAuthword instead of an SMS code.
     */
    private String[] checkPhone = {"18896331222", "18896331333", "18896331444", "18896331555", "18896331666",
            "18896331777", "18896331888", "18896331999"};
    /**
     * True while the current number matches an entry of checkPhone; onClick then submits authword
     * as the code and requires it to be non-empty.
     */
    private boolean isCheckMode = false;

    /**
     * Every non-matching entry switches to SMS mode, and a match switches to check mode and breaks
     * out, so the final state shows whether any entry equalled the number; the hidden field is
     * cleared each time.
     */
    private void checkPhoneNumber(String phone) {
        for (int i = 0; i < checkPhone.length; i++) {
            if (checkPhone[i].equals(phone)) {
                etAuthcode.setVisibility(View.GONE);
                tvGetauthcode.setVisibility(View.GONE);
                etAuthcode.setText("");
                etAuthword.setVisibility(View.VISIBLE);
                isCheckMode = true;
                break;
            } else {
                etAuthcode.setVisibility(View.VISIBLE);
                tvGetauthcode.setVisibility(View.VISIBLE);
                etAuthword.setText("");
                etAuthword.setVisibility(View.GONE);
                isCheckMode = false;
            }
        }
    }

    GradientDrawable commitDrawable;
    GradientDrawable getauthDrawable;

    /**
     * Inputs to setCommitStatus: a non-empty phone field and a code of at least four digits in
     * either code field.
     */
    boolean hasPhoneNumber;
    boolean hasAuthCode;
    boolean hasAuthWord;

    /**
     * Changes only the commit button's colours; its click listener stays attached, and onClick
     * does its own checks on the stored values.
     */
    public void setCommitStatus() {
        if (hasPhoneNumber && (hasAuthCode || hasAuthWord)) {
            commitDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
        } else {
            commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    /**
     * Besides the colours this adds or removes the click listener, so a disabled get-code button
     * ignores taps instead of only looking greyed out.
     */
    public void setTvGetauthcodeStatus(boolean isTrue) {
        if (isTrue) {
            getauthDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getauthDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);

        } else {
            getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getauthDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);

        }
    }

    /**
     * Removes each literal "+86" and every non-digit: "+86 138-1234 5678" gives "13812345678",
     * while another prefix such as "+1 555" keeps its digits and gives "1555".
     */
    private String formatPhoneNum(String str) {
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher matcher = pattern.matcher(str);
        str = matcher.replaceAll("");
        return str;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                // The flag is set before validation, so each failed check below must clear it
                // again before returning.
                isLoggingIn = true;
                KLog.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + countrycode);
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    isLoggingIn = false;
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    isLoggingIn = false;
                    return;
                }
                if (isCheckMode) {
                    if (StringUtil.isEmpty(authword)) {
                        ToastUtil.showShortToastCenter("提交的密码不可为空");
                        isLoggingIn = false;
                        return;
                    }
                } else {
                    if (StringUtil.isEmpty(authcode)) {
                        ToastUtil.showShortToastCenter("提交的验证码不可为空");
                        isLoggingIn = false;
                        return;
                    }
                }

                // A second guard set only once validation has passed; both callbacks clear it
                // together with isLoggingIn.
                if (isCommit) return;
                isCommit = true;
                ProgressDialogUtils.showProgressDialog(RegisterUserActivity2.this, "登录中", false,
                        false);
                // The number is encrypted before sending; an empty result from the encryption
                // falls back to sending the plain digits.
                String phonenumbers = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (StringUtil.isEmpty(phonenumbers)) {
                    phonenumbers = phonenumber;
                }
                // A random 12-character password is stored locally first; on success paseUserInfo
                // overwrites it with the password the server returns.
                String password = StringUtil.getStringRandom(12);
                UserSession.savePassword(password);
                String smscode = "";
                if (isCheckMode) {
                    smscode = authword;
                } else {
                    smscode = authcode;
                }
                // Both code fields and their stored values are cleared before the request goes
                // out, so after any failure a code must be typed again.
                etAuthcode.setText("");
                authcode = "";
                etAuthword.setText("");
                authword = "";
                final UserService userService = new UserService();
                userService.userMobileRegister("1", IMLoginService.buildMobileRegisterPersonalInfo("", sex, password, invite_num, countrycode, phonenumbers, smscode), new ReqCallback<PersonalInfo>() {

                    @Override
                    public void onSuccess(PersonalInfo data) {
                        ProgressDialogUtils.closeProgressDialog();
                        if (null != data) {
                            paseUserInfo(data);
                        } else {
                            ToastUtil.showShortToastCenter("登录失败，请重试");
                        }
                        isLoggingIn = false;
                        isCommit = false;
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        ProgressDialogUtils.closeProgressDialog();
                        // -1 is shown as a network problem, 612 opens the ban dialog, which reads
                        // msg as JSON, and any other code shows the server's msg as is.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                        } else if (errCode == -804) {
                            ToastUtil.showShortToastCenter("登录失败，");
                        } else if (errCode == 612) {
                            showBannedUserDialog(msg);
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                        isLoggingIn = false;
                        isCommit = false;
                    }
                });
                break;
            // Unlike commit, this path does not set isLoggingIn; it only checks the inputs before
            // asking the user to confirm the number.
            case R.id.tv_getauthcode:
                if (isLoggingIn) {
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

                final AlertDialog dialog = new AlertDialog(this).builder();
                // The confirmation shows the area code and the digits-only number, inserted into a
                // string resource through String.format.
                String numberStr = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), numberStr);
                dialog.setTitle("确认手机号码");
                dialog.setMsg(content);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing any pending tick before posting a new one keeps a single
                        // countdown running even if a previous one has not finished.
                        setTvGetauthcodeStatus(false);
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        SMSSDK.getVerificationCode(countrycode, phonenumber);
                        KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "请求获取验证码");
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
                break;

            // Voice codes share the countdown with SMS; the voice link loses its listener here and
            // gets it back only when a countdown ends with smsnum at zero or below.
            case R.id.tv_voiceverifycode:
                if (isLoggingIn) {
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

                final AlertDialog voicedialog = new AlertDialog(this).builder();
                String voicenumberStr = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                voicedialog.setTitle("友情提示");
                voicedialog.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(countrycode, phonenumber);
                        KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                    }
                });
                voicedialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voicedialog.dismiss();
                    }
                });
                voicedialog.setCancelable(false);
                voicedialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Bound by ButterKnife to the country picker, skip and clear views, which are not routed
     * through onClick.
     */
    @OnClick({R.id.tv_countrycode, R.id.tv_skip, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                // Request code 86 is matched in onActivityResult together with
                // CountryCodeActivity.RESULT_CODE.
                startActivityForResult(intent, 86);
                break;
            // Skip registers a new account without a phone number through quickLogin, guarded by
            // the same isLoggingIn flag as commit.
            case R.id.tv_skip:
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                isLoggingIn = true;
                ProgressDialogUtils.showProgressDialog(RegisterUserActivity2.this, "登录中", false,
                        false);
                quickLogin(RegisterUserActivity2.this, sex);

                break;
            case R.id.iv_clean:
                // Clearing the phone field fires its watcher, which hides the clear icon, disables
                // the get-code button and resets phonenumber.
                etPhone.setText("");
                etAuthcode.setText("");
                authcode = "";
                etAuthword.setText("");
                authword = "";
                break;
            default:
                break;
        }
    }

    /**
     * The SDK result is packed into a Message and handled by a Handler on the main looper, so the
     * views are only touched on the UI thread.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    //回调完成
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            // On failure data is treated as a Throwable; a UserInterruptException
                            // is dropped silently, and other errors go to requestAuthCode for a
                            // dialog.
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            KLog.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            if (data instanceof UserInterruptException) {
                                return false;
                            }
                            requestAuthCode(data);
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Results of submitting a code to the SDK are only logged; the actual
                        // check happens on the server during userMobileRegister.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {
                            KLog.d("处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registeruser2;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 注册短信回调
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(eventHandler);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销短信回调
        SMSSDK.unregisterEventHandler(eventHandler);
        // After this the runnable field is null, so removeGetAuthCodeTimer does nothing if called
        // again.
        removeGetAuthCodeTimer();

        EventBus.getDefault().unregister(this);

        WXLoginService.getInstance().detach();
        qqLoginService.releaseResource();
    }


    /**
     * Source of the area code shown in the confirm dialog; replaced by the picker's result in
     * onActivityResult.
     */
    CityModel cityModel = new CityModel();
    private String phonenumber, countrycode, authcode, authword;
    /**
     * Decremented each time a countdown reaches zero; with the default 2 the voice-code option
     * appears at the end of the second countdown.
     */
    private int smsnum = 2;
    boolean isCommit = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 86 && resultCode == CountryCodeActivity.RESULT_CODE) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                countrycode = cityModel.getAreaCode();
                tvCountrycode.setText(countrycode);
            }
        }
    }

    /**
     * 60 means no countdown is running; the phone watcher enables the get-code button only at that
     * value.
     */
    private long getAuthCodeTime = 60;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each tick lowers the counter and shows the seconds left, then posts itself again after a
     * second; from 60 it shows 59, 58, and so on, and when it reaches 0 it resets to 60,
     * re-enables the button and stops.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {

            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                // From the default of 2, the first finished countdown leaves 1 and the second
                // leaves 0, which shows the voice-code link and attaches its listener.
                smsnum--;
                if (smsnum <= 0) {
                    ToastUtil.showShortToastCenter("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(RegisterUserActivity2.this);
                }
                getAuthCodeTime = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(RegisterUserActivity2.this);
                setTvGetauthcodeStatus(true);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                mMainHandler.postDelayed(this, 1000);
            }

        }
    };


    private void removeGetAuthCodeTimer() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * Reads the error's message as JSON with "status" and "detail" and shows a dialog only when
     * detail is non-empty; any parse failure is only logged.
     */
    private void requestAuthCode(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");
            int status = object.optInt("status");

            if (!StringUtil.isEmpty(des)) {
                String prompt = "";
                // Maps known status codes to messages, for example 603 asks for a correct number,
                // while an unlisted code such as 500 shows a generic failure with the code
                // appended.
                if (status == 600) {
                    prompt = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    prompt = "暂不支持发送此地区短信，";
                } else if (status == 603) {
                    prompt = "请填写正确的手机号码";
                } else if (status == 604) {
                    prompt = "当前服务暂不支持此国家，请选择其它国家";
                } else if (status == 456) {
                    prompt = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    prompt = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    prompt = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465
                        || status == 476 || status == 477 || status == 478) {
                    prompt = "请求获取短信的次数超过限制，可尝试语音验证";
                } else {
                    prompt = "获取验证码失败，可尝试语音验证。错误码=" + status;
                }
                final AlertDialog dialog = new AlertDialog(this).builder();
                dialog.setMsg(prompt);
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

    /**
     * Reacts only when the WeChat service's current view is this screen's WeChat button, so codes
     * meant for another screen are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null && WXLoginService.getInstance().getCurrViewId() == llWxlogin.getId()) {
            getWxAccessToken(wxCodeEvent.getCode());
        }
    }

    /**
     * First step of WeChat login: trades the code for an openid and token, saves the token as the
     * local password and then fetches the profile.
     */
    private void getWxAccessToken(String code) {
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo wxOpenInfo) {
                RegisterUserActivity2.this.wxOpenInfo = wxOpenInfo;
                if (RegisterUserActivity2.this.wxOpenInfo != null) {
                    UserSession.savePassword(RegisterUserActivity2.this.wxOpenInfo.accessToken);
                    getWxUserInfo(RegisterUserActivity2.this.wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                dismissDialog();
                showShortToast("微信绑定失败");
            }
        });

    }

    private void getWxUserInfo(final WxOpenInfo wxOpenInfo) {
        // Second step: with the profile in hand, the stored token and openid are set and
        // thirdLogin is called with the WeChat city, avatar and nickname.
        thirdLoginService.getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo data) {
                wxUserInfo = data;
                loginaccessToken = wxOpenInfo.accessToken;
                loginopenid = wxOpenInfo.openid;
                thirdLogin("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, loginaccessToken, loginopenid, wxUserInfo.nickname, invite_num);
            }

            @Override
            public void onFail(int errCode, String msg) {
                dismissDialog();
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * A cancelled WeChat authorisation only closes the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent.WxCancleEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            dismissDialog();
        }
    }

    /**
     * Shared last step for WeChat and QQ; every null or empty argument is turned into "" before it
     * is sent, and the access token is passed in two argument positions.
     */
    private void thirdLogin(String type, String sex, String city, String headImageUrl, String access_token, String openid, String nickname, String invite_num) {
        type = StringUtil.isEmpty(type) ? "" : type;
        sex = StringUtil.isEmpty(sex) ? "" : sex;
        city = StringUtil.isEmpty(city) ? "" : city;
        headImageUrl = StringUtil.isEmpty(headImageUrl) ? "" : headImageUrl;
        access_token = StringUtil.isEmpty(access_token) ? "" : access_token;
        openid = StringUtil.isEmpty(openid) ? "" : openid;
        nickname = StringUtil.isEmpty(nickname) ? "" : nickname;
        invite_num = StringUtil.isEmpty(invite_num) ? "" : invite_num;
        final String finalAccess_token = access_token;
        final String finalSex = sex;
        thirdLoginService.thirdLogin(type, sex, city, headImageUrl, access_token, openid, nickname, access_token, invite_num, new ReqCallback<ThirdPartyInfo>() {
            @Override
            public void onSuccess(ThirdPartyInfo thirdPartyInfo) {
                // On success the session is filled with the third-party token as its password, the
                // phone is decrypted when one is bound, and the live login starts.
                AccountUtils.getInstance().newUserDBInit(RegisterUserActivity2.this, thirdPartyInfo.userid);
                if (!StringUtil.isEmpty(thirdPartyInfo.phone)) {
                    String phone = AesUtils2.decrypt(thirdPartyInfo.phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                    UserSession.saveBindPhonenumber(phone);
                    UserSession.setBindPhonenumber(phone);
                }
                UserSession.setUserid(thirdPartyInfo.userid);
                UserSession.setPassword(finalAccess_token);
                UserSession.setUsersig(thirdPartyInfo.usersig);
                UserSession.setUserSex(thirdPartyInfo.sex);
                UserSession.setUsernum(thirdPartyInfo.usernum);
                UserSession.savePassword(finalAccess_token);
                UserSession.saveSession();
                UserSession.initSession();
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("umappkey", thirdPartyInfo.umappkey);
                WriteLogFileUtil.writeFileToSD("userRegister", "第三方注册成功");
                WriteLogFileUtil.writeFileToSD("ILIVELoginService", "第三方注册登陆正在登陆LogToILVE");
                ILIVELoginService.getInstance().LogToILVE();
                // When sex is "2" and the server has no profile yet (haveuserinfo 0) the user goes
                // to quick profile setup; every other case opens home and writes the first-run
                // flags.
                if (finalSex.equals("2")) {
                    if (thirdPartyInfo.haveuserinfo == 0) {
                        UserIntentManager.navToQuickSetUserInfo(RegisterUserActivity2.this, false);
                        finish();
                    } else {
                        HomeIntentManager.navToHomeActivity(RegisterUserActivity2.this, "first");
                        SPUtil.writeIsFristSP("isfrist", false);
                        SPUtil.writeIsFristSP("SettingParam", true);
                        finish();
                    }
                } else {
                    HomeIntentManager.navToHomeActivity(RegisterUserActivity2.this, "first");
                    SPUtil.writeIsFristSP("isfrist", false);
                    SPUtil.writeIsFristSP("SettingParam", true);
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // The QQ button is made clickable again on every failure, including on the WeChat
                // path; error 612 opens the ban dialog.
                dismissDialog();
                llQqlogin.setClickable(true);
                if (errCode == 612) {
                    showBannedUserDialog(msg);
                } else {
                    showShortToast("登录失败，请重新登录");
                }
            }
        });
    }

    /**
     * Runs when a third-party button is tapped; if the matching app is missing it shows a toast
     * and returns before any progress dialog is shown.
     */
    LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void login(boolean isSuccess, String thirdpartype) {
            if (thirdpartype.equals("WX")) {
                if (!AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mm")) {
                    ToastUtil.showShortToastCenter("本机未安装微信应用");
                    return;
                }
            } else if (thirdpartype.equals("QQ")) {
                if (!AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mobileqq")) {
                    ToastUtil.showShortToastCenter("本机未安装QQ应用");
                    return;
                }
            }
            ProgressDialogUtils.showProgressDialog2(RegisterUserActivity2.this, "正在登录中...");
        }
    };


    /**
     * QQ path: after authorisation the profile is read with Tencent's UserInfo and passed to
     * thirdLogin.
     */
    OnQQLoginListener onQQLoginListener = new OnQQLoginListener() {

        @Override
        public void onComplete(String accessToken, String openid, Tencent tencent) {
            // The QQ button is disabled after a successful authorisation and is re-enabled if the
            // profile fetch or the login then fails.
            llQqlogin.setClickable(false);
            UserSession.savePassword(accessToken);
            UserInfo qqInfo = new UserInfo(RegisterUserActivity2.this, tencent.getQQToken());
            qqInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // If any field is missing, getInt or getString throws, so the fields after it
                    // keep their earlier values, and the login still goes ahead with them.
                    JSONObject jsonObject = (JSONObject) o;
                    try {
                        qqUserInfo.ret = jsonObject.getInt("ret");
                        qqUserInfo.nickname = jsonObject.getString("nickname");
                        qqUserInfo.gender = jsonObject.getString("gender");
                        qqUserInfo.figureurl_qq_2 = jsonObject.getString("figureurl_qq_2");
                        qqUserInfo.city = jsonObject.getString("city");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loginaccessToken = accessToken;
                    loginopenid = openid;
                    thirdLogin("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, loginaccessToken, loginopenid, qqUserInfo.nickname, invite_num);
                    // The progress dialog is closed as soon as the request is started, not when
                    // thirdLogin's callback arrives.
                    dismissDialog();
                }

                @Override
                public void onError(UiError uiError) {
                    dismissDialog();
                    llQqlogin.setClickable(true);
                    showShortToast("登录错误");
                }

                @Override
                public void onCancel() {
                    dismissDialog();
                    llQqlogin.setClickable(true);
                    showShortToast("登录取消");
                }
            });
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

    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * Registers an account with only the sex and a random 12-character password; on success
     * paseUserInfo stores the session. Only isLoggingIn is reset here, as this path never sets
     * isCommit.
     */
    public void quickLogin(final Context context, final String sex) {
        String password = StringUtil.getStringRandom(12);
        UserSession.savePassword(password);
        IMLoginService.userRegister(sex, password, "", new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                ProgressDialogUtils.closeProgressDialog();
                if (null != data) {
                    paseUserInfo(data);
                } else {
                    ToastUtil.showShortToastCenter("数据解析失败，请检查后重试");
                }
                isLoggingIn = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                isLoggingIn = false;
            }
        });
    }

    /**
     * Common success path for phone registration and quick login: creates the user's local
     * database, stores the session with the server's password, starts the live login and opens
     * home.
     */
    private void paseUserInfo(PersonalInfo info) {
        AccountUtils.getInstance().newUserDBInit(RegisterUserActivity2.this, info.userid);
        // The server returns the phone encrypted; it is decrypted with the same key values used
        // for encryption in onClick before being stored.
        if (!StringUtil.isEmpty(info.phone)) {
            String phone = AesUtils2.decrypt(info.phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            UserSession.saveBindPhonenumber(phone);
            UserSession.setBindPhonenumber(phone);
        }
        UserSession.setUserid(info.userid);
        UserSession.setPassword(info.pwd);
        UserSession.setUsersig(info.usersig);
        UserSession.setUserSex(info.sex);
        UserSession.setUsernum(info.usernum);
        UserSession.savePassword(info.pwd);
        UserSession.saveSession();
        UserSession.initSession();
        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("umappkey", info.umappkey);
        ILIVELoginService.getInstance().LogToILVE();
        // Only the SettingParam flag is written here, while thirdLogin also writes isfrist before
        // going home.
        SPUtil.writeIsFristSP("SettingParam", true);
        HomeIntentManager.navToHomeActivity(RegisterUserActivity2.this, "first");
        finish();
    }

    /**
     * Expects msg to be a JSON object that maps onto EmbargoInfo; its message is shown and its
     * gotourl opens when the user taps the contact button.
     */
    private void showBannedUserDialog(String result) {
        JsonParser jsonParser = new JsonParser();//创建JsonParser
        JsonElement jsonElement = jsonParser.parse(result);//创建jsonElement
        final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElement, EmbargoInfo.class);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(RegisterUserActivity2.this);
        builder.setMessage(embargoInfo.message);
        builder.setPositiveButton("联系客服", (dialog, which) -> {
            // The contact link is opened only when the QQ app is installed; otherwise a toast says
            // so.
            if (AppUtil.isInstallApp(RegisterUserActivity2.this, "com.tencent.mobileqq")) {
                PaseJsonData.parseWebViewTag(embargoInfo.gotourl, RegisterUserActivity2.this);
            } else {
                showShortToast("本机未安装QQ应用");
            }
        });
        builder.setCancelable(false);
        // The dialog is skipped if the activity is already finishing, since a callback can arrive
        // after the screen has started to close.
        if (!isFinishing()) {
            builder.show();
        }
    }

}
