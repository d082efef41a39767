/*
 * Runs phone-number registration. The user types a number and asks the SMS SDK for a text or voice
 * code, then submits the number, area code and code through UserService.userMobileRegister. The
 * buttons follow two flags set by the text watchers, hasPhoneNumber and hasAuthCode. The get-code
 * button also waits on a 60-second countdown that mHeartBeatRunable drives on the main handler.
 * SDK events are moved to the main looper, and failures are shown as dialogs. A successful reply
 * fills UserSession, starts the ILIVE login and opens the home screen, while isLoggingIn and
 * isCommit block repeated submits.
 */
package com.mm.michat.login.ui.activity;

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
import com.mm.michat.login.event.RegisterSuccessEvent;
import com.mm.michat.login.service.IMLoginService;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Phone registration when smsType is "0": the SMS (or voice) code comes from the Mob SMS SDK and
 * is checked by the server in USER_MOBILEREGISTER (type "1"). Sex and nickname come from the
 * sex-choice screen.
 */
public class RegisterUserActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Tag for the log written through WriteLogFileUtil when a code is requested.
     */
    String TAG = getClass().getSimpleName();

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
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_voiceverifycode)
    TextView tvVoiceverifycode;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;

    /**
     * Filled in beforeCreate; initView reads it to size the status bar spacer.
     */
    private int statusBar_Height = 0;
    /**
     * Never reassigned in this class, so register always sends it as an empty invitation code.
     */
    private String invite_num = "";
    /**
     * sex defaults to "1" and nickname to empty; getIntentData replaces both from the intent.
     */
    private String phonenumber, countrycode, authcode, sex = "1", nickname = "";
    /**
     * isLoggingIn blocks new code requests, another submit, and closing the screen while a
     * register call runs; isCommit guards commit as well, and both are reset in each callback.
     */
    private boolean isLoggingIn = false;
    private boolean isCommit = false;
    private CityModel cityModel = new CityModel();
    /**
     * Number of countdowns that must run out before the voice code option appears. Read from
     * preferences in initView; it is 2 when the value is missing or not a number.
     */
    private int smsnum = 2;

    private GradientDrawable commitDrawable;
    private GradientDrawable getauthDrawable;
    /**
     * setCommitStatus enables the commit button only when both flags are true.
     */
    private boolean hasPhoneNumber;
    private boolean hasAuthCode;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getStringExtra gives null when the extra is absent, which is why both values are
        // defaulted below.
        sex = getIntent().getStringExtra("sex");
        nickname = getIntent().getStringExtra("nickname");
        if (StringUtil.isEmpty(sex)) {
            sex = "1";
        }
        if (nickname == null) {
            nickname = "";
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registeruser;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw underneath it; initView sizes ivStatusbg
        // to cover that strip.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Status bar height sizes the spacer view; 20dp when the platform gives none.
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
        // Registers for RegisterSuccessEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Binds the @BindView fields and the onViewClicked handler for the three views listed in
        // @OnClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        try {
            // The preference is stored as a string; a missing or non-numeric value throws here and
            // falls back to 2.
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM));
        } catch (Exception e) {
            smsnum = 2;
        }
        // Registered here and again in onResume; onPause unregisters it, so results that arrive
        // while the screen is paused are not handled here.
        SMSSDK.registerEventHandler(eventHandler);
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));

        // The cast requires the layout to give this view a GradientDrawable background.
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        commitDrawable = (GradientDrawable) tvCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // The area code starts from a new CityModel and changes only when the user picks a country
        // in CountryCodeActivity.
        countrycode = cityModel.getAreaCode();

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the number as "138 1234 5678" while typing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing the fourth digit of 1381 (count 1, length 4) rewrites it as "138
                // 1", and deleting back to "138 " (count 0, length 4) drops the space. The same
                // happens at length 9 for the second space, which gives 3-4-4 groups.
                int length = s.toString().length();
                if (count == 0) {
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                if (count == 1) {
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3) + " " + s.subSequence(3, length));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8) + " " + s.subSequence(8, length));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field disables the get-code button; otherwise the button is enabled
                // only when no countdown is running, that is, when getAuthCodeTime is back at 60.
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setTvGetauthcodeStatus(false);
                    hasPhoneNumber = false;
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    setTvGetauthcodeStatus(getAuthCodeTime == 60);
                    hasPhoneNumber = true;
                    // Stored without spaces, in the form sent to the SDK and to the register call.
                    phonenumber = formatPhoneNum(etPhone.getText().toString().trim());
                }
                setCommitStatus();
                // setText in onTextChanged resets the cursor, so it is moved back to the end.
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
            public void afterTextChanged(Editable editable) {
                // Trimmed, so spaces never count toward the 4-digit minimum.
                authcode = etAuthcode.getText().toString().trim();
                // A code counts as complete from 4 digits on.
                hasAuthCode = !StringUtil.isEmpty(authcode) && authcode.length() >= 4;
                setCommitStatus();
            }
        });
    }

    /**
     * Colours the commit button and attaches its listener only when phone and code are present.
     */
    public void setCommitStatus() {
        // Detaching the listener is what disables the button; the colours only show the state.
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

    public void setTvGetauthcodeStatus(boolean onClick) {
        if (onClick) {
            getauthDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getauthDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            // Same pattern as setCommitStatus: the enabled state attaches this activity as the
            // listener, and the disabled state removes it.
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
     * "+86 138 1234 5678" becomes "13812345678".
     */
    private String formatPhoneNum(String phoneNum) {
        // Only "+86" is removed as a unit; any other country prefix keeps its digits, so "+44
        // 7700" becomes "447700".
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phoneNum);
        return m.replaceAll("");
    }

    @Override
    public void onClick(View v) {
        // tv_commit and tv_getauthcode arrive here through the listeners that setCommitStatus and
        // setTvGetauthcodeStatus attach, and tv_voiceverifycode through the one the countdown
        // attaches.
        switch (v.getId()) {
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_getauthcode:
                if (!checkInput()) {
                    return;
                }
                // Countdown starts with the request.
                setTvGetauthcodeStatus(false);
                // Removing the callback first keeps a second request from running two countdowns
                // at once; the first tick comes one second later.
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                // The result arrives later through eventHandler; the countdown runs whether or not
                // the SDK succeeds.
                SMSSDK.getVerificationCode(countrycode, phonenumber);
                KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "请求获取验证码");
                break;
            case R.id.tv_voiceverifycode:
                if (!checkInput()) {
                    return;
                }
                final AlertDialog voicedialog = new AlertDialog(this).builder();
                voicedialog.setTitle("友情提示");
                voicedialog.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        // The voice option is detached after one request; the countdown's end
                        // attaches it again while smsnum is at or below 0.
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(countrycode, phonenumber);
                        KLog.d("请求语音验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                    }
                });
                voicedialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * Common checks before asking for a code; false when the request must not go out.
     */
    private boolean checkInput() {
        // Only the area code and phone number are checked here; the code itself is checked in
        // commit.
        if (isLoggingIn) {
            ToastUtil.showShortToastCenter("正在登录中...");
            return false;
        }
        if (StringUtil.isEmpty(countrycode)) {
            ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
            return false;
        }
        if (StringUtil.isEmpty(phonenumber)) {
            ToastUtil.showShortToastCenter("提交的手机号码不可为空");
            return false;
        }
        return true;
    }

    /**
     * Registers (or logs in) with the phone and the SDK code; the server checks the code.
     */
    private void commit() {
        if (isLoggingIn) {
            ToastUtil.showShortToastCenter("正在登录中...");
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
        if (isCommit) {
            return;
        }
        isLoggingIn = true;
        isCommit = true;
        ProgressDialogUtils.showProgressDialog(RegisterUserActivity.this, "登录中", false, false);
        // The phone number is AES-encrypted for the request; when encryption returns an empty
        // result, the number is sent as typed.
        String encrypt_phone = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (StringUtil.isEmpty(encrypt_phone)) {
            encrypt_phone = phonenumber;
        }
        // A random password until the server returns the real one.
        String loginPass = StringUtil.getStringRandom(12);
        // Saved before the call; paseUserInfo later overwrites it with the pwd from the server.
        UserSession.savePassword(loginPass);
        new UserService().userMobileRegister("1", IMLoginService.buildMobileRegisterPersonalInfo(nickname, sex, loginPass, invite_num,
                countrycode, encrypt_phone, authcode), new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                dismissDialog();
                // A successful response with no body is treated as a failed login.
                if (result != null) {
                    paseUserInfo(result);
                } else {
                    ToastUtil.showShortToastCenter("登录失败，请重试");
                }
                // The flags are reset after paseUserInfo, which has already finished the activity
                // on success.
                isLoggingIn = false;
                isCommit = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                dismissDialog();
                // Listed error codes get fixed messages. For 612, msg carries the EmbargoInfo JSON
                // shown in a dialog; any other code shows the server's msg as it is.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                } else if (errCode == -804) {
                    ToastUtil.showShortToastCenter("验证码错误");
                } else if (errCode == 612) {
                    showBannedUserDialog(msg);
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                isLoggingIn = false;
                isCommit = false;
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.iv_clean, R.id.tv_countrycode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing is refused while a register call is in flight.
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the fields runs their watchers, which drop both flags and disable the
                // buttons.
                etPhone.setText("");
                etAuthcode.setText("");
                authcode = "";
                break;
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                // The same request code is matched in onActivityResult to read the chosen country.
                startActivityForResult(intent, 0x56);
                break;
            default:
                break;
        }
    }

    /**
     * SDK results come on a worker thread; they are handled on the main looper.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // arg1, arg2 and obj carry the event, the result and the data across to the main
            // thread.
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            // A new Handler on the main looper is created for each event; its callback runs on the
            // main thread, where the views can be changed.
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.arg1 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("获取验证码成功");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            KLog.d("获取验证码失败");
                            // A user-interrupt result hides the status row but shows no dialog.
                            if (msg.obj instanceof UserInterruptException) {
                                return false;
                            }
                            // Any other failure passes the exception to requestAuthCode to choose
                            // a prompt.
                            requestAuthCode(msg.obj);
                        }
                    } else if (msg.arg1 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        KLog.d("验证码校验结果=" + msg.arg2);
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    /**
     * The SDK error message is JSON with "detail" and "status"; known statuses get a prompt.
     */
    private void requestAuthCode(Object data) {
        try {
            Throwable throwable = (Throwable) data;
            // The exception's message is parsed as JSON; data that is not a Throwable, or a
            // message that is not JSON, ends in the catch and shows nothing.
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");
            int status = object.optInt("status");
            // Without a detail, no dialog is shown, whatever the status.
            if (StringUtil.isEmpty(des)) {
                return;
            }
            String prompt;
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
                // Unlisted statuses get a generic prompt with the number appended, so status 520
                // ends the text with "错误码=520".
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
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Closes this screen once another screen finished the registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RegisterSuccessEvent event) {
        // An activity that is already finishing is left alone, so finish is not called twice.
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the country picker, with its result code and data, updates the area
        // code and its label.
        if (requestCode == 0x56 && resultCode == CountryCodeActivity.RESULT_CODE && data != null) {
            CityModel model = data.getParcelableExtra("citymodel");
            if (model != null) {
                cityModel = model;
                countrycode = cityModel.getAreaCode();
                tvCountrycode.setText(countrycode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again each time the screen returns to the foreground, to match the unregister
        // in onPause.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
        // Stops the countdown so that it no longer posts to the main handler after the screen is
        // gone.
        removeGetAuthCodeTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Seconds left before another code may be asked for.
     */
    private long getAuthCodeTime = 60;

    /**
     * Shared by the countdown: postDelayed runs mHeartBeatRunable on the main thread once a
     * second.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the seconds, so from 60 the label reads 59, 58 and so on; when it
            // reaches 0 the button is reset, which makes one countdown 60 ticks, about a minute.
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                // After smsnum expired countdowns the voice code is offered.
                smsnum--;
                // With smsnum at 2, the second countdown to run out shows the voice option, and it
                // stays available for every later one.
                if (smsnum <= 0) {
                    ToastUtil.showShortToastCenter("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(RegisterUserActivity.this);
                }
                // Reset to 60 so that the phone watcher treats the button as idle again.
                getAuthCodeTime = 60;
                tvGetauthcode.setText("获取验证码");
                setTvGetauthcodeStatus(true);
                // No further tick is posted; the next code request starts a new countdown.
                mMainHandler.removeCallbacks(this);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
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

    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * Saves the session from the server's reply, logs in to IM and goes home.
     */
    private void paseUserInfo(PersonalInfo result) {
        AccountUtils.getInstance().newUserDBInit(RegisterUserActivity.this, result.userid);
        if (!StringUtil.isEmpty(result.phone)) {
            // Decrypted with the same two arguments that commit used to encrypt the number before
            // it is saved.
            String bindPhone = AesUtils2.decrypt(result.phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            UserSession.saveBindPhonenumber(bindPhone);
            UserSession.setBindPhonenumber(bindPhone);
        }
        UserSession.setUserid(result.userid);
        UserSession.setPassword(result.pwd);
        UserSession.setUsersig(result.usersig);
        UserSession.setUserSex(result.sex);
        UserSession.setUsernum(result.usernum);
        // Replaces the random password that commit saved with the one the server returned.
        UserSession.savePassword(result.pwd);
        UserSession.saveSession();
        UserSession.initSession();
        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("umappkey", result.umappkey);
        ILIVELoginService.getInstance().LogToILVE();
        SPUtil.writeIsFristSP("isfrist", false);
        SPUtil.writeIsFristSP("SettingParam", true);
        // The home screen opens with "first" as its argument, and then this screen closes.
        HomeIntentManager.navToHomeActivity(RegisterUserActivity.this, "first");
        finish();
    }

    /**
     * msg is the EmbargoInfo JSON; its link opens only when QQ is installed.
     */
    private void showBannedUserDialog(String msg) {
        try {
            // msg must be JSON for EmbargoInfo; any parse failure falls back to a toast of the raw
            // msg.
            JsonElement element = new JsonParser().parse(msg);
            final EmbargoInfo embargoInfo = new Gson().fromJson(element, EmbargoInfo.class);
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg(embargoInfo.message);
            dialog.setPositiveButton("联系客服", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (AppUtil.isInstallApp(RegisterUserActivity.this, "com.tencent.mobileqq")) {
                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, RegisterUserActivity.this);
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                }
            });
            dialog.setCancelable(false);
            // Shown only if the screen is still open, because the reply can arrive after it has
            // closed.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            ToastUtil.showShortToastCenter(msg);
        }
    }
}
