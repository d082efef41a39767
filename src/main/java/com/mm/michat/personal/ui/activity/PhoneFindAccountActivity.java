/*
 * Lets a user recover an account by phone number: they pick a country code, request an SMS or
 * voice verification code through SMSSDK, then submit number, code and country code to
 * UserService.findaccountByPhone. Text watchers on the two inputs keep hasPhoneNumber,
 * hasAuthCode, phonenumber and authcode current, and setTvGetauthcodeStatus and setCommitStatus
 * turn those flags into each button's colour and click listener. A 60-second countdown runnable on
 * the main handler disables the code button, and after smsnum expiries it reveals the voice-code
 * option. SMSSDK results come back through eventHandler, which is registered in initView and
 * onResume and unregistered in onPause and onDestroy; failed code requests become dialogs built by
 * requestAuthCode.
 */
package com.mm.michat.personal.ui.activity;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.SwitchAccountUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
手机找回账号
 */
public class PhoneFindAccountActivity extends MichatBaseActivity implements View.OnClickListener {


    String TAG = getClass().getSimpleName();
    @BindView(R.id.ll_allcontent)
    LinearLayout llAllcontent;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;

    GradientDrawable getauthDrawable;//获取验证码按钮背景

    GradientDrawable commitDrawable;//提交按钮背景
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.tv_commit)
    TextView rbCommit;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.tv_voiceverifycode)
    TextView tvVoiceverifycode;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.tv_right)
    ImageView tvRight;


    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_authcodestatus)
    ImageView ivAuthcodestatus;


    /**
     * Filled in by beforeCreate and used by initView as the height of the status bar background
     * view; it stays 0 only if the lookup throws before the 20dp fallback runs.
     */
    private int statusBar_Height = 0;

    /**
     * Replaced in getIntentData by the "bindphonemode" extra, which becomes null when the
     * launching Intent does not carry it.
     */
    private String BINDPHONE_MODE = "new";

    /**
     * Both flags are written only by the text watchers, and setCommitStatus enables submit only
     * when both are true.
     */
    boolean hasPhoneNumber;//是否输入了手机号
    boolean hasAuthCode;//是否输入了验证码
    /**
     * Holds digits only, after formatPhoneNum. It is assigned only when the field is non-empty, so
     * clearing the field leaves the last number here while hasPhoneNumber goes false.
     */
    private String phonenumber;//手机号
    /**
     * Assigned only when the field is non-empty, so clearing the field after a submit keeps the
     * old value here while hasAuthCode goes false.
     */
    private String authcode;//验证码

    /**
     * Starts as the default CityModel's area code and is replaced when CountryCodeActivity returns
     * a city; get-code, voice-code and submit all refuse to run while it is empty.
     */
    private String countrycode;//区号


    /**
     * The default instance is used until CountryCodeActivity returns one; its area code also
     * prefixes the number shown in the confirmation dialogs.
     */
    CityModel cityModel = new CityModel();
    /**
     * Blocks a second submit while a request is in flight; both UserService callbacks reset it.
     */
    boolean isCommit = false;

    /**
     * Seconds left in the countdown. The value 60 means no countdown is running, which the phone
     * watcher uses to decide whether the get-code button may be enabled.
     */
    private long getAuthCodeTime = 60;//获取验证码时间

    /**
     * Counts down once per countdown expiry. With the default 2, the voice-code option appears
     * when the second countdown runs out; initView may overwrite it from shared preferences.
     */
    private int smsnum = 2;//需要获取验证码的次数

    /**
     * Bound to the main looper so the countdown runnable can change views directly.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run takes one second off and reposts itself after 1000 ms, so a countdown started at 60
     * shows 59, 58 and so on down to 1. At 0 it resets to 60, re-enables the get-code button and
     * stops reposting.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                smsnum--;
                if (smsnum <= 0) {
                    ToastUtil.showShortToastCenter("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(PhoneFindAccountActivity.this);
                }
                getAuthCodeTime = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(PhoneFindAccountActivity.this);
                setTvGetauthcodeStatus(true);
                // This branch does not repost, and removing pending posts here also drops any
                // extra post of the same runnable, so the countdown stops fully.
                PhoneFindAccountActivity.this.mMainHandler.removeCallbacks(PhoneFindAccountActivity.this.mHeartBeatRunable);
                // Reattaches the voice-code click after each expiry because the voice confirm
                // handler removes it; the view itself becomes visible only once smsnum reaches
                // zero.
                tvVoiceverifycode.setOnClickListener(PhoneFindAccountActivity.this);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                PhoneFindAccountActivity.this.mMainHandler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Lets the layout draw under the status bar; the height measured below is then used to
        // size the background view that covers that area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Reads the platform's status_bar_height dimension. When it is missing or resolves to
            // 0, 20dp is used instead; an exception is only logged.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getStringExtra returns null when the extra is absent, so the "new" default does not
        // survive in that case.
        BINDPHONE_MODE = getIntent().getStringExtra("bindphonemode");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_phonefindaccount;
    }

    /**
     * 移除循环请求
     */
    private void removeGetAuthCodeTimer(){
        // The null check lets this run more than once; after it, the countdown runnable field is
        // null.
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        // Gives the status background view exactly the status bar height so the content below
        // starts clear of it.
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(flp);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        // Registered here and again in onResume; onPause and onDestroy unregister it.
        SMSSDK.registerEventHandler(eventHandler);
        try {
            // The stored count is read as a string. A missing or non-numeric value makes
            // Integer.valueOf throw, which falls back to 2.
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM));
        } catch (Exception e) {
            smsnum = 2;
        }
        // Used by the contact dialogs as the chat target; when it is empty they fall back to the
        // fixed id literal.
        systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        // The voice-code link stays inert until a countdown expires and the runnable attaches the
        // listener.
        tvVoiceverifycode.setOnClickListener(null);
        // The layout's background must be a GradientDrawable or this cast throws; the reference is
        // kept so setTvGetauthcodeStatus can recolour it.
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        commitDrawable = (GradientDrawable) rbCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // Only digits can be typed; the spaces that group the number are inserted by the watcher
        // below.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Groups the number as 3-4-4, for example "138 1234 5678". Typing the 4th
                // character turns "1381" into "138 1"; typing the 9th turns "138 12341" into "138
                // 1234 1". Deleting back to length 4 or 9 leaves a trailing space, which is cut
                // off, so "138 " becomes "138". The nested setText calls re-enter this watcher
                // with count equal to the whole new length, so they match neither branch.
                int length = s.toString().length();
                if (count == 0) {//删除
                    if (length == 4) {//去掉末尾的空格
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {//去掉末尾的空格
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                if (count == 1) {//输入
                    if (length == 4) {
                        String str_1 = s.subSequence(0, 3).toString();
                        String str_2 = s.subSequence(3, length).toString();
                        etPhone.setText(str_1 + " " + str_2);//在第四位前插入空格
                    }
                    if (length == 9) {
                        String str_1 = s.subSequence(0, 8).toString();
                        String str_2 = s.subSequence(8, length).toString();
                        etPhone.setText(str_1 + " " + str_2);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the formatting setText calls. The get-code
                // button is enabled only when no countdown is running, that is when
                // getAuthCodeTime is 60.
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setTvGetauthcodeStatus(false);
                    hasPhoneNumber = false;
                    setCommitStatus();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    setTvGetauthcodeStatus(getAuthCodeTime == 60);
                    hasPhoneNumber = true;
                    setCommitStatus();
                    phonenumber = formatPhoneNum(etPhone.getText().toString().trim());
                }
                // setText moves the cursor, so it is put back at the end after each reformat.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });
        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(etAuthcode.getText().toString().trim())) {
                    hasAuthCode = false;
                    setCommitStatus();
                } else {
                    authcode = etAuthcode.getText().toString().trim();
                    // At least 4 characters count as a code, matching the 4-digit voice code; "12"
                    // keeps submit disabled.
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

        // An empty area code on the default CityModel makes get-code and submit show a toast until
        // a country is picked.
        countrycode = cityModel.getAreaCode();
    }

    /**
     * 去除+86前缀及所有非数字字符
     */
    private String formatPhoneNum(String s) {
        // Removes a literal "+86" and every non-digit. For example, "+86 138 1234 5678" becomes
        // "13812345678", and "+852 1234" becomes "8521234" because only "+86" is removed as a
        // whole.
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(s);
        String newstr = m.replaceAll("");
        return newstr;
    }

    /**
     * Colour and click listener always change together: enabled pairs the primary colour with this
     * activity as listener, and disabled drops the listener, so a grey button cannot fire onClick.
     */
    public void setTvGetauthcodeStatus(boolean clickable) {
        if (clickable) {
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

    /***
     * 设置提交按钮
     */
    public void setCommitStatus() {
        if (hasAuthCode && hasPhoneNumber) {
            commitDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitDrawable);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitDrawable);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }

    String systemUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler after the
        // base class has set the content view.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so SMSSDK results that arrive while the screen is paused are not
        // delivered here.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops the countdown, so the runnable cannot touch views after the activity is gone.
        SMSSDK.unregisterEventHandler(eventHandler);
        removeGetAuthCodeTimer();
    }

    /**
     * Only country, close and clear are bound here. Get-code, voice-code and submit use onClick,
     * attached by hand so they can be disabled by removing the listener.
     */
    @OnClick({R.id.tv_right, R.id.tv_countrycode,R.id.iv_close,R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_countrycode:
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(PhoneFindAccountActivity.this, CountryCodeActivity.class);
                // The result is matched in onActivityResult by resultCode alone; the request code
                // 86 is not checked there.
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                etPhone.setText("");
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CountryCodeActivity.RESULT_CODE) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                // The label shows the city name immediately followed by its area code.
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                countrycode = cityModel.getAreaCode();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Submit checks country code, number and code in that order, each with its own
                // toast, before the in-flight guard.
                KLog.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + countrycode);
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
                if (isCommit) {
                    return;
                }
                isCommit = true;
                ProgressDialogUtils.showProgressDialog(this, "提交中", false);
                // 手机号码做基本的加密处理
                String encryptPhone = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (StringUtil.isEmpty(encryptPhone)) {
                    encryptPhone = phonenumber;
                }
                new UserService().findaccountByPhone(countrycode, encryptPhone, authcode, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        KLog.d(result);
                        ProgressDialogUtils.closeProgressDialog();
                        // A non-empty response is handed to SwitchAccountUtils with the "phone"
                        // source; an empty one only shows a retry toast.
                        if(!StringUtil.isEmpty(result)){
                            SwitchAccountUtils.getInstance().parseFindAccountInfo("phone",result,PhoneFindAccountActivity.this);
                        }else{
                            ToastUtil.showShortToastCenter("找回失败，请重试");
                        }
                        isCommit =false;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ProgressDialogUtils.closeProgressDialog();
                        // -1 gives a network toast, -900 opens a dialog with the server message,
                        // and any other code shows errMsg as a toast.
                        if (errCode ==-1){
                            ToastUtil.showShortToastCenter("网络链接失败，请检查网络重试");
                        }else if(errCode == -900){
                            showAccountEnptyDialog(errMsg);
                        }else{
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                        KLog.d("错误码=" + errCode + "--错误信息=" + errMsg);
                        isCommit =false;
                    }
                });
                // The code field is cleared as soon as the request is sent, not when it returns,
                // so the watcher disables submit until a new code is typed.
                etAuthcode.setText("");
                break;
            case R.id.tv_getauthcode://获取验证码
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                AlertDialog dialog = new AlertDialog(this).builder();
                // The confirmation text is built from the string resource with the area code and
                // the digits-only number.
                String phoneNum = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                String msg = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), phoneNum);
                dialog.setTitle("确认手机号码");
                dialog.setMsg(msg);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The countdown starts 1 s after confirming, and its first run disables
                        // the get-code button.
                        PhoneFindAccountActivity.this.mMainHandler.postDelayed(PhoneFindAccountActivity.this.mHeartBeatRunable, 1000L);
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
            case R.id.tv_voiceverifycode://语音验证码
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                // Only valid once a countdown has expired, because that is the only place the
                // voice listener is attached.
                final AlertDialog voicedialog = new AlertDialog(this).builder();
                String phoneVoiceNum = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                voicedialog.setTitle("友情提示");
                voicedialog.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing before posting leaves only one countdown running. The voice
                        // link is detached until the next expiry puts it back.
                        PhoneFindAccountActivity.this.mMainHandler.removeCallbacks(PhoneFindAccountActivity.this.mHeartBeatRunable);
                        PhoneFindAccountActivity.this.mMainHandler.postDelayed(PhoneFindAccountActivity.this.mHeartBeatRunable, 1000L);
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
        }
    }

    /**
     * 显示账号为空的弹窗
     * @param msg
     */
    public void showAccountEnptyDialog(String msg){
        // Used for error code -900 from the account lookup, and shows the server message
        // unchanged.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle("提示");
        dialog.setMsg(msg);
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * SMSSDK may call afterEvent off the main thread, so the values are packed into a Message and
     * handled by a main-looper Handler. A new Handler is created for each event.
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
                    // On success the status row is shown. On failure it is hidden, a
                    // UserInterruptException ends silently, and any other error goes to
                    // requestAuthCode.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码后的回调
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            KLog.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            if (data != null && data instanceof UserInterruptException) {
                                return false;
                            }
                            requestAuthCode(data);
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//验证码验证通过后的结果
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("处理验证码验证通过的结果-----------------验证码验证通过");//此处表明验证码验证通过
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

    /**
     * Maps an error code to a message and chooses one of two dialogs: "contact" for codes needing
     * help, "confirm" for codes the user can correct. -5 and -7 append msg, and any unlisted code
     * shows msg unchanged.
     */
    public void VerifyAuthCode(int errorCode, String msg) {
        boolean isContact = false;
        String content;
        if (errorCode == 600) {
            isContact = false;
            content = "系统繁忙，请稍后再试";
        } else if (errorCode == 602 || errorCode == 461) {
            isContact = true;
            content = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (errorCode == 603) {
            isContact = false;
            content = "请填写正确的手机号码";
        } else if (errorCode == 604) {
            isContact = true;
            content = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (errorCode == 456) {
            isContact = false;
            content = "手机号码或者区号为空,请检查";
        } else if (errorCode == 457) {
            isContact = false;
            content = "手机号格式或手机区号不正确,请检查";
        } else if (errorCode == 462) {
            isContact = false;
            content = "请求获取短信的次数超过限制,请稍后再试";
        } else if (errorCode == 463 || errorCode == 464 || errorCode == 465 || errorCode == 472 || errorCode == 476 || errorCode == 477 || errorCode == 478) {
            isContact = true;
            content = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (errorCode == 466) {
            isContact = false;
            content = "验证码为空，请检查后重试";
        } else if (errorCode == 467) {
            isContact = false;
            content = "校验验证码请求频繁，请稍后再试";
        } else if (errorCode == 468) {
            isContact = false;
            content = "验证码错误，请检查后重试";
        } else if (errorCode == -5) {
            isContact = true;
            content = "验证失败，错误信息：" + msg + " 请联系小秘书处理";
        } else if (errorCode == -7) {
            isContact = false;
            content = "验证失败，错误信息：" + msg;
        } else {
            isContact = false;
            content = msg;
        }
        // The contact button opens a chat via parseWebViewTag with systemUser, or with the fixed
        // id literal when systemUser is empty.
        if (isContact) {
            final AlertDialog contactdialog = new AlertDialog(PhoneFindAccountActivity.this).builder();
            contactdialog.setMsg(content);
            contactdialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactdialog.dismiss();
                    if (!StringUtil.isEmpty(systemUser)) {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, PhoneFindAccountActivity.this);
                    } else {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + "3515265", PhoneFindAccountActivity.this);
                    }
                }
            });
            contactdialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactdialog.dismiss();
                }
            });
            contactdialog.setCancelable(false);
            contactdialog.show();
        } else {
            final AlertDialog makesuredialog = new AlertDialog(PhoneFindAccountActivity.this).builder();
            makesuredialog.setMsg(content);
            makesuredialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makesuredialog.dismiss();
                }
            });
            makesuredialog.setCancelable(false);
            makesuredialog.show();
        }
    }

    /**
     * 请求获取验证码出错的结果
     */
    private void requestAuthCode(Object data) {
        // Expects the Throwable message to be JSON with "detail" and "status". Nothing is shown
        // when "detail" is empty. A message that is not JSON is caught below, logged and
        // reported as a failed code request.
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            // optInt gives 0 when "status" is missing, so a message with only "detail" reaches the
            // final branch and shows 错误码=0.
            int status = object.optInt("status");//错误代码
            if (!StringUtil.isEmpty(des)) {
                String content ;
                boolean isContact;
                if (status == 600) {
                    isContact = false;
                    content = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    isContact = true;
                    content = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (status == 603) {
                    isContact = false;
                    content = "请填写正确的手机号码";
                } else if (status == 604) {
                    isContact = true;
                    content = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 456) {
                    isContact = false;
                    content = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    isContact = false;
                    content = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    isContact = false;
                    content = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    isContact = true;
                    content = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    isContact = true;
                    content = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                if (isContact) {
                    final AlertDialog contactdialog = new AlertDialog(PhoneFindAccountActivity.this).builder();
                    contactdialog.setMsg(content);
                    contactdialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contactdialog.dismiss();
                            if (!StringUtil.isEmpty(systemUser)) {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, PhoneFindAccountActivity.this);
                            } else {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + "3515265", PhoneFindAccountActivity.this);
                            }
                        }
                    });
                    contactdialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contactdialog.dismiss();
                        }
                    });
                    contactdialog.setCancelable(false);
                    contactdialog.show();
                } else {
                    final AlertDialog makesuredialog = new AlertDialog(PhoneFindAccountActivity.this).builder();
                    makesuredialog.setMsg(content);
                    makesuredialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            makesuredialog.dismiss();
                        }
                    });
                    makesuredialog.setCancelable(false);
                    makesuredialog.show();
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            ToastUtil.showShortToastCenter("获取验证码失败，请稍后再试");
        }
    }

    void print_log(String tuser) {
        // Reads the per-user preference file named after tuser and logs the stored userid.
        SPUtil mSPUtils = new SPUtil("user_session_" + tuser);
        Log.i(TAG, "userid ----= " + mSPUtils.getString("userid"));
        // 凭据只记录是否存在，不输出内容
        Log.i(TAG, "usersig----- = " + (StringUtil.isEmpty(mSPUtils.getString("usersig")) ? "empty" : "set"));
        Log.i(TAG, "password ----- = " + (StringUtil.isEmpty(mSPUtils.getString("password")) ? "empty" : "set"));
    }
}
