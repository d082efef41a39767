/*
 * Collects a phone number and an SMS code and registers a new account with them, passing along the
 * nickname and sex received in the launching intent. Two text watchers keep the flags
 * hasPhoneNumber and hasAuthCode current, and those flags decide whether the get-code and commit
 * buttons hold a click listener at all. Tapping get-code starts a one-second countdown on the main
 * thread and sends an encrypted code request. Tapping commit sends the registration, and on
 * success paseUserInfo stores the session, starts the IM login and opens the home screen.
 * isLoggingIn and isCommit block repeated submits and closing while a request is pending, and a
 * RegisterSuccessEvent from EventBus also closes the screen.
 */
package com.mm.michat.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.VerifyCodeInfo;
import com.mm.michat.login.event.RegisterSuccessEvent;
import com.mm.michat.login.service.IMLoginService;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterUserActivityforother extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    String TAG = this.getClass().getSimpleName();

    private int statusBar_Height = 0;
    /**
     * Sent as the invite number in the registration request; nothing in this class assigns it, so
     * it stays empty.
     */
    String invite_num = "";

    /**
     * phonenumber holds digits only (see formatPhoneNum), countrycode comes from the selected
     * CityModel, and authcode keeps the last non-empty code typed.
     */
    private String phonenumber, countrycode, authcode,  sex = "1",nickname="";

    /**
     * Set when a commit starts and cleared in every registration callback; while true, commit,
     * get-code and close all stop at a toast.
     */
    private boolean isLoggingIn = false; //是否在登录中
    CityModel cityModel = new CityModel();
    private int smsnum = 2;


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both extras replace the defaults above; an extra the launcher did not supply makes the
        // field null, and it is passed on as is to the registration request.
        sex = getIntent().getStringExtra("sex");
        nickname= getIntent().getStringExtra("nickname");

    }

    private int getStatusBar_Height() {
        return statusBar_Height;
    }

    private void setStatusBar_Height(int statusBar_Height) {
        this.statusBar_Height = statusBar_Height;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registeruserforother;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The status bar is made translucent. The
        // system status bar height is read next so initView can size a view to fill the space the
        // bar now covers.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                setStatusBar_Height(getResources().getDimensionPixelSize(resourceId));
            }
            // A missing or zero system dimension falls back to 20dp so the spacer view below never
            // collapses to zero height.
            if (getStatusBar_Height() <= 0) {
                setStatusBar_Height(DimenUtil.dp2px(MiChatApplication.getContext(), 20));
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RegisterSuccessEvent reaches only a
        // live instance.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        // The background view is exactly one status bar tall, so the layout starts below the
        // translucent bar sized in beforeCreate.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBar_Height());
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, getStatusBar_Height(), 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url", "");
        new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url", "");
        try {
            // The stored value is a string; a missing or non-numeric entry makes valueOf throw,
            // and the catch keeps the default of 2.
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM));
        } catch (Exception e) {
            smsnum = 2;
        }
        // The drawables captured here are the ones setTvGetauthcodeStatus and setCommitStatus
        // recolor later; both buttons start gray and get a click listener only from those methods.
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        commitDrawable = (GradientDrawable) tvCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // A fresh CityModel supplies the starting area code until CountryCodeActivity returns a
        // choice.
        countrycode = cityModel.getAreaCode();

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                int length = charSequence.toString().length();
                // A deletion that leaves a trailing separator removes it too: deleting the 4 from
                // "123 4" leaves "123 " (length 4), which becomes "123".
                if (count == 0) {// 代表删除
                    if (length == 4) {
                        etPhone.setText(charSequence.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(charSequence.subSequence(0, 8));
                    }

                }
                // Typing a fourth digit turns "1234" into "123 4". Typing on to "123 45678"
                // (length 9) gives "123 4567 8", so eleven digits end as "123 4567 8901".
                if (count == 1) { //代表增加
                    if (length == 4) {
                        String split1 = charSequence.subSequence(0, 3).toString(); //分割字段
                        String split2 = charSequence.subSequence(3, length).toString();
                        etPhone.setText(split1 + " " + split2);
                    }
                    if (length == 9) {
                        String split1 = charSequence.subSequence(0, 8).toString(); //分割字段
                        String split2 = charSequence.subSequence(8, length).toString();
                        etPhone.setText(split1 + " " + split2);
                    }
                }
            }

            // Runs after every edit, including the reformatting setText calls above. The phone
            // flags and buttons therefore always match the final text, except that get-code stays
            // disabled while a countdown runs.
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setTvGetauthcodeStatus(false);
                    hasPhoneNumber = false;
                    setCommitStatus();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    // getAuthCodeTime is 60 only when no countdown is running, so editing the
                    // number mid-countdown does not re-enable get-code. The value first drops at
                    // the first tick, one second after the tap.
                    setTvGetauthcodeStatus(getAuthCodeTime == 60);
                    hasPhoneNumber = true;
                    setCommitStatus();
                    // Keeps only digits: "123 4567 8901" becomes "12345678901", ready for the
                    // request.
                    phonenumber = formatPhoneNum(etPhone.getText().toString().trim());
                }
                // The setText rewrites in onTextChanged reset the caret, so it is moved back to
                // the end after each edit.
                etPhone.setSelection(etPhone.getText().toString().length());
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
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isEmpty(etAuthcode.getText().toString().trim())) {
                    hasAuthCode = false;
                    setCommitStatus();
                } else {
                    authcode = etAuthcode.getText().toString().trim();
                    // Commit needs at least 4 digits of code. Clearing the field drops hasAuthCode
                    // but leaves the earlier value in authcode.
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
    }

    private void getVerifyCode(String phonenumber, String countrycode) {
        // The request carries the phone, the area code and the device id as JSON, encrypted with
        // the same AesUtils2 key pair used elsewhere in this class. If encryption yields an empty
        // string, nothing is sent, while the countdown the caller already started keeps running.
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo(phonenumber, countrycode, DeviceUtil.getUdid());
        Gson gson = new Gson();
        String request_str = gson.toJson(verifyCodeInfo, VerifyCodeInfo.class);
        //对参数加密
        String encrypt_request_str = AesUtils2.encrypt(request_str, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (!StringUtil.isEmpty(encrypt_request_str)) {
            UserService userService = new UserService();
            userService.get_verifycode(encrypt_request_str, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Shows the code-sent notice only after the server accepts the request.
                    llAuthcodestatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    llAuthcodestatus.setVisibility(View.INVISIBLE);
                    // Setting 1 makes the next countdown tick reach 0, which resets the counter to
                    // 60 and re-enables get-code, so a failed request can be retried within a
                    // second.
                    getAuthCodeTime = 1;
                    if (errCode == -1) { //网络错误
                        ToastUtil.showShortToastCenter("网络失败，请稍后再试");
                    } else {
                        // Any failure other than a network error shows the server message in a
                        // dialog that needs a tap to close.
                        requestAuthCode(errCode, msg);
                    }

                }
            });
        }
    }

    GradientDrawable commitDrawable, getauthDrawable;
    /**
     * Written only by the two text watchers and read by setCommitStatus to decide whether commit
     * is tappable.
     */
    boolean hasAuthCode;
    boolean hasPhoneNumber;

    /**
     * The listener is attached only when both flags hold, so taps reach the tv_commit case in
     * onClick only then. Otherwise the listener is removed and taps do nothing, whatever the
     * button shows.
     */
    public void setCommitStatus() {
        if (hasAuthCode && hasPhoneNumber) {
            commitDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);
        } else {
            commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);
        }
    }

    /**
     * Same pattern for get-code: passing true attaches onClick, and false removes the listener.
     * The watcher and the countdown both call it, so the last caller decides.
     */
    public void setTvGetauthcodeStatus(boolean onClick) {
        if (onClick) {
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


    private String formatPhoneNum(String phoneNum) {
        // Removes the literal "+86" wherever it occurs and then any non-digit: "+86 138 0000"
        // becomes "1380000".
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phoneNum);
        return m.replaceAll("");
    }


    void dismissDialog() {

        ProgressDialogUtils.closeProgressDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onStop() {
        super.onStop();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown first so no pending tick touches views after destruction, then
        // leaves EventBus.
        removeGetAuthCodeTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit: {
                // Checks run in order: a running commit, then an empty area code, phone or code,
                // each ending with its own toast before anything is sent.
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中。。。");
                    return;
                }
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
                // isLoggingIn is set before the isCommit check. Both are cleared together in each
                // callback, so after any outcome the next tap starts a new request.
                isLoggingIn = true;
                if (isCommit) {
                    return;
                }
                isCommit = true;
                ProgressDialogUtils.showProgressDialog(RegisterUserActivityforother.this, "登录中", false, false);

                // If encryption yields an empty string, the plain digit string is sent in its
                // place.
                String encrypt_phone = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (StringUtil.isEmpty(encrypt_phone)) {
                    encrypt_phone = phonenumber;
                }
                // A random 12-character password is stored locally before the request. On success,
                // paseUserInfo overwrites it with the pwd the server returns.
                String loginPass = StringUtil.getStringRandom(12);
                UserSession.savePassword(loginPass);
                UserService userService = new UserService();
                // Both callbacks dismiss the progress dialog first and clear both guard flags
                // last, so the button works again whether registration succeeds or fails.
                userService.userMobileRegister("3", IMLoginService.buildMobileRegisterPersonalInfo(nickname, sex, loginPass, invite_num,
                        countrycode, encrypt_phone, authcode), new ReqCallback<PersonalInfo>() {

                    @Override
                    public void onSuccess(PersonalInfo result) {
                        dismissDialog();
                        if (result != null) {
                            paseUserInfo(result);
                        } else {
                            ToastUtil.showShortToastCenter("登录失败，请重试");
                        }
                        isLoggingIn = false;
                        isCommit = false;
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        dismissDialog();
                        if (errCode == -1) { //网络错误
                            ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                        }else if(errCode == -804){
                            ToastUtil.showShortToastCenter("验证码错误");
                        }
                        else if (errCode == 612) {
                            showBannedUserDialog(msg);
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                        isLoggingIn = false;
                        isCommit = false;
                    }
                });
            }
            break;
            case R.id.tv_getauthcode: {
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中。。。");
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
                // The first tick runs one second later and shows 59. The button is disabled at
                // once, and the request goes out without waiting for the timer.
                mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                setTvGetauthcodeStatus(false);
                getVerifyCode(phonenumber, countrycode);
                KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "请求获取验证码");
            }
            break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_clean, R.id.tv_countrycode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中。。。");
                    return;
                }
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the text runs the phone watcher, which hides this icon, disables
                // get-code and marks the phone as missing.
                etPhone.setText("");
                break;
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                // 0x56 is the request code that onActivityResult matches.
                startActivityForResult(intent, 0x56);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RegisterSuccessEvent event) {
        // isDestroyed needs API 17. The guard runs only on 18 and above, so older versions call
        // finish without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the country picker with its own result code is handled. A null model
        // leaves the previous area code and label in place.
        if (requestCode == 0x56 && resultCode == CountryCodeActivity.RESULT_CODE) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                countrycode = cityModel.getAreaCode();
                tvCountrycode.setText(countrycode);
            }
        }
    }

    /**
     * 60 means idle, and 1 to 59 mean a countdown is running. The phone watcher, the ticking
     * runnable and the getVerifyCode failure path all read or write this value.
     */
    private long getAuthCodeTime = 60;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            // Each tick counts down one step: 59, 58 and so on. The tick that reaches 0 resets to
            // 60, restores the label and stops reposting. Any other tick shows the seconds left
            // and posts itself again one second later.
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                getAuthCodeTime = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(RegisterUserActivityforother.this);
                setTvGetauthcodeStatus(true);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                // Reposting `this` keeps exactly one chain of ticks per get-code tap.
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Second guard for commit, set after isLoggingIn and cleared with it in both registration
     * callbacks.
     */
    boolean isCommit = false;

    private void removeGetAuthCodeTimer() {
        // Nulling the runnable after removing it makes a second call a no-op.
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * Shows the server message with a single confirm button. The dialog cannot be cancelled, so
     * only that button closes it.
     */
    private void requestAuthCode(int errCode, String msg) {
        final AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setMsg(msg);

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
     * Registers through IMLoginService.userRegister with only the phone number and a fresh random
     * password, without an SMS code. Results are handled like commit, except that only isLoggingIn
     * is reset. This method shows no progress dialog, though it dismisses one.
     */
    public void quickLogin(Context context, String phonenumber) {

        String loginPass = StringUtil.getStringRandom(12);
        UserSession.savePassword(loginPass);
        IMLoginService.userRegister(phonenumber, loginPass, "", new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                dismissDialog();
                if (result != null) {
                    paseUserInfo(result);
                } else {
                    ToastUtil.showShortToastCenter("数据解析失败，请检查后重试");
                }

                isLoggingIn = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                dismissDialog();
                if (errCode == -1) { //网络错误
                    ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                isLoggingIn = false;
            }
        });

    }

    private void paseUserInfo(PersonalInfo result) {
        // The per-user database is set up for the new userid before any session field is written.
        AccountUtils.getInstance().newUserDBInit(RegisterUserActivityforother.this, result.userid);
        //更新sessions
        if (!StringUtil.isEmpty(result.phone)) {
            // The server returns the bound phone encrypted with the same key pair, so it is
            // decrypted before being saved and set in memory.
            String bindPhone = AesUtils2.decrypt(result.phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            UserSession.saveBindPhonenumber(bindPhone);
            UserSession.setBindPhonenumber(bindPhone);
        }
        UserSession.setUserid(result.userid);
        UserSession.setPassword(result.pwd);
        UserSession.setUsersig(result.usersig);
        UserSession.setUserSex(result.sex);
        UserSession.setUsernum(result.usernum);
        UserSession.savePassword(result.pwd);
        // saveSession persists the values set above, and initSession then reloads the in-memory
        // session from them. The order matters so memory matches storage.
        UserSession.saveSession();
        UserSession.initSession();//更新UserSession 内存数据

        SPUtil mySPutil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        mySPutil.put("umappkey", result.umappkey);

        //走IM单独的流程
        ILIVELoginService.getInstance().LogToILVE();

        // The first-run flag is written before navigating home with "first". finish() then removes
        // this screen so Back does not return to registration.
        SPUtil.writeIsFristSP("SettingParam", true);
        HomeIntentManager.navToHomeActivity(RegisterUserActivityforother.this, "first");
        finish();

    }

    private void showBannedUserDialog(String msg) {
        JsonParser parser = new JsonParser();
        // msg is expected to be a JSON body carrying the message shown here and the gotourl opened
        // by the button.
        JsonElement element = parser.parse(msg);
        Gson gson = new Gson();
        EmbargoInfo embargoInfo = gson.fromJson(element, EmbargoInfo.class);
        final com.mm.framework.actionsheet.AlertDialog dialog = new com.mm.framework.actionsheet.AlertDialog(this).builder();
        dialog.setMsg(embargoInfo.message);
        dialog.setPositiveButton("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //本机是否安装了QQ
                if (AppUtil.isInstallApp(RegisterUserActivityforother.this, "com.tencent.mobileqq")) {
                    PaseJsonData.parseWebViewTag(embargoInfo.gotourl, RegisterUserActivityforother.this);
                } else {
                    showShortToast("本机未安装QQ应用");
                }
            }
        });
        dialog.setCancelable(false);
        // Showing a dialog on a finishing activity would fail, so the dialog is skipped in that
        // case.
        if (!isFinishing()) {
            dialog.show();
        }

    }
}
