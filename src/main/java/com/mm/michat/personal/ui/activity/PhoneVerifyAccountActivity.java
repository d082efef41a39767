/*
 * Lets a signed-in user prove ownership of the account by phone: the user picks an area code,
 * types a number, requests an SMS or voice code through the SMS SDK, and submits number and code
 * to UserService. Text watchers on the two inputs set the hasPhoneNumber and hasAuthCode flags,
 * and setTvGetauthcodeStatus and setCommitStatus turn those flags into enabled or disabled buttons
 * by adding or removing the click listener. A 60-second countdown on the main-thread Handler
 * disables the request button after each request and, once smsnum expiries have passed, reveals
 * the voice-code option. SDK callbacks are moved onto the main thread, and failures are mapped to
 * dialogs by requestAuthCode. A successful server reply is decrypted in paseVerifyAccountInfo and,
 * if it names the current user, replaces the stored password.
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
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    String TAG = getClass().getSimpleName();
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.tv_voiceverifycode)
    TextView tvVoiceverifycode;
    @BindView(R.id.tv_commit)
    TextView rbCommit;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_authcodestatus)
    ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_allcontent)
    LinearLayout llAllcontent;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    /**
     * Filled in by beforeCreate before initView reads it to size the status bar background, so it
     * must not be read earlier.
     */
    private int statusBar_Height = 0;
    /**
     * Starts as "new" but getIntentData overwrites it with the "bindphonemode" extra, which leaves
     * it null when the extra is absent.
     */
    private String BINDPHONE_MODE = "new";

    /**
     * Holds the chosen country; a fresh CityModel supplies the default area code until
     * CountryCodeActivity returns a new one.
     */
    CityModel cityModel = new CityModel();
    /**
     * Digits only, kept in sync by the phone watcher through formatPhoneNum; this is what is sent
     * to the SDK and server, not the spaced text shown.
     */
    private String phonenumber;
    private String countrycode;
    private String authcode;
    GradientDrawable commitDrawable;
    GradientDrawable getauthDrawable;
    boolean hasAuthCode;
    boolean hasPhoneNumber;
    boolean isCommit = false;

    /**
     * Seconds left in the countdown; 60 means no countdown is running, which the phone watcher
     * uses to decide whether the request button may be enabled.
     */
    private long getAuthCodeTime = 60;
    /**
     * Number of countdown expiries allowed before the voice-code link is shown; read from
     * preferences in initView with 2 as the fallback.
     */
    private int smsnum = 2;
    String systemUser;
    /**
     * Bound to the main looper so countdown ticks touch views on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * One tick per second: each run lowers getAuthCodeTime and reposts itself after 1000 ms until
     * the count reaches 0. Example with smsnum 2: the first expiry lowers it to 1 and only
     * re-enables the request button; the second lowers it to 0 and also toasts and shows the voice
     * link.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            --getAuthCodeTime;
            if (getAuthCodeTime <= 0) {
                smsnum--;
                if (smsnum <= 0) {
                    ToastUtil.showShortToastCenter("收不到短信？请尝试语音验证");//判断是否显示“收不到验证码”
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(PhoneVerifyAccountActivity.this);
                }
                // Resetting to 60 marks the timer idle, which lets the phone watcher enable the
                // request button again.
                getAuthCodeTime = 60;

                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(PhoneVerifyAccountActivity.this);
                setTvGetauthcodeStatus(true);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                // The voice link gets its listener back on every expiry, including the first,
                // because the voice request path removes it while a countdown runs.
                tvVoiceverifycode.setOnClickListener(PhoneVerifyAccountActivity.this);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                mMainHandler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Asks the system for its status_bar_height dimen; if the id is missing or the size is not
        // positive, 20 dp is used instead, and any exception only leaves the value as it was.
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20.0F);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }
    @Override
    protected void getIntentData() {
        super.getIntentData();
        BINDPHONE_MODE = getIntent().getStringExtra("bindphonemode");
    }
    /**
     * Drops any pending tick and clears the reference, so no tick can run against the views after
     * the activity is gone.
     */
    private void removeGetAuthCodeTimer() {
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
    protected int getLayoutResId() {
        return R.layout.activity_phoneverifyaccount;
    }

    @Override
    protected void initView() {
        // The status background view is given exactly the status bar height, so content starts
        // below the translucent bar.
        LightStatusBarUtils.setLightStatusBar(this, true);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);//状态栏高度的布局参数
        ivStatusbg.setLayoutParams(linearParams);//应用到状态栏背景
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0),false);

        //注册一个事件回调
        SMSSDK.registerEventHandler(eventHandler);
        //可获取的短信的次数
        try {
            // Integer.valueOf throws NumberFormatException when the stored value is missing or not
            // numeric, and the catch then restores the default of 2.
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM));
        } catch (Exception e) {
            smsnum = 2;
        }
        //小秘书用户id
        systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");

        //文字变色
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        // The voice link starts with no listener, so taps do nothing until the countdown runnable
        // attaches one.
        tvVoiceverifycode.setOnClickListener(null);
        //获取验证码
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        //提交
        commitDrawable = (GradientDrawable) rbCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        //手机号文本监听
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the number grouped as 3-4-4 digits, for example "138 1234 5678". The count
                // argument is how many characters were just inserted: 0 means a deletion, 1 means
                // a single typed digit.
                int length = s.toString().length();
                /*与上次相比较，删除了一位*/
                if (count == 0) {
                    /*删除后文本长度为4位时，该位数为空格，要删除两位*/
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                /*与上次相比较，增加了一位*/
                if (count == 1) {
                    /*输入第四位时，添加一个空格*/
                    if (length == 4) {
                        String a = s.subSequence(0, 3).toString();
                        String b = s.subSequence(3, length).toString();
                        etPhone.setText(a + " " + b);
                    }
                    /*输入第九位时，添加一个空格*/
                    if (length == 9) {
                        String a = s.subSequence(0, 8).toString();
                        String b = s.subSequence(8, length).toString();
                        etPhone.setText(a + " " + b);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The request button is enabled only when the field holds text and no countdown is
                // running (getAuthCodeTime still 60). The commit state is recomputed on every
                // edit.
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
                    // Stores the digits-only form, so "138 1234 5678" becomes "13812345678".
                    phonenumber = formatPhoneNum(etPhone.getText().toString().trim());
                }
                // setText in onTextChanged moves the caret to the start, so it is put back at the
                // end after each edit.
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
                // A code counts as present only from 4 characters on, so "123" keeps the commit
                // button disabled. authcode keeps its last non-empty value when the field is
                // cleared; only the flag drops.
                if (StringUtil.isEmpty(etAuthcode.getText().toString().trim())) {
                    hasAuthCode = false;
                    setCommitStatus();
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

        // Takes the default CityModel's area code; onActivityResult replaces it when the user
        // picks a country.
        countrycode = cityModel.getAreaCode();

    }

    //格式化用户输入的手机号码
    private String formatPhoneNum(String number) {
        // Removes a "+86" prefix and every non-digit, so "+86 138 1234 5678" becomes
        // "13812345678".
        String num = number;
        String regex = "(\\+86)|[^0-9]"; // 清除掉+86前缀和所有非数字字符
        num = Pattern.compile(regex).matcher(num).replaceAll("");
        return num;
    }

    /**
     * 获取验证码状态
     *
     * @param status
     */
    public void setTvGetauthcodeStatus(boolean status) {
        // Enabling attaches this activity as the click listener, and disabling sets it to null, so
        // a grey button ignores taps rather than checking state in onClick.
        if (status) {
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
     * 提交按钮状态
     */
    public void setCommitStatus() {
        // Submit becomes tappable only when both watchers have set their flags; otherwise the
        // listener is removed so onClick's tv_commit branch cannot run.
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

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after super.onCreate, so the @BindView fields are only usable once
        // the base class has set the layout.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        //EventHandler注册
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        //EventHandler销毁
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer on destroy stops pending ticks from touching views after the
        // activity ends.
        SMSSDK.unregisterEventHandler(eventHandler);
        //取消倒计时任务
        removeGetAuthCodeTimer();
    }


    /**
     * 短信SDK事件回调，转到主线程处理
     */
    EventHandler eventHandler = new EventHandler() {
        // The SDK can call this off the main thread, so event, result and data are packed into a
        // Message and handled by a Handler on the main looper, where the views may be changed.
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
                    // For a code request, success shows the status row. Failure hides it, treats
                    // data as a Throwable, and returns without a dialog when the user cancelled
                    // (UserInterruptException); other errors go to requestAuthCode.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //处理获取验证码成功的结果
                            KLog.d("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            //处理获取验证码错误的结果
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            KLog.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            if (data instanceof UserInterruptException) {
                                return false;
                            }
                            requestAuthCode(data);
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                        // Submit-verification events from the SDK are only logged; this screen's
                        // own submit goes to UserService, not through this branch.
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

    @OnClick({R.id.iv_close,  R.id.tv_countrycode, R.id.iv_clean,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the right icon and the area code label open the country picker with request
            // code 86.
            case R.id.tv_right:
            case R.id.tv_countrycode:
                Intent countryintent = new Intent();
                countryintent.setClass(PhoneVerifyAccountActivity.this, CountryCodeActivity.class);
                startActivityForResult(countryintent, 86);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_clean:
                etPhone.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child that returns CountryCodeActivity.RESULT_CODE is
        // read as a country choice; a null citymodel extra leaves the current country in place.
        if (resultCode == CountryCodeActivity.RESULT_CODE) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                countrycode = cityModel.getAreaCode();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Area code and number are checked before the confirmation dialog; the dialog shows
            // the area code and the digits so the user can confirm the target number.
            case R.id.tv_getauthcode:
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                final AlertDialog dialog = new AlertDialog(this).builder();
                String phoneNum = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), phoneNum);

                dialog.setTitle("确认手机号码");
                dialog.setMsg(content);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tick is posted one second after confirming, so the button
                        // counts down from 59 while the SDK request runs.
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        SMSSDK.getVerificationCode(countrycode, phonenumber);
                        KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                        //写入日志
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "请求获取验证码");
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.tv_voiceverifycode://获取语音验证
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                final AlertDialog voicedialog = new AlertDialog(this).builder();
                String vphoneNum = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                String str = "";
                voicedialog.setTitle("友情提示");
                str = "即将呼叫您的手机号码，请输入您听到的4位数验证码";
                voicedialog.setMsg(str);
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing pending ticks before posting keeps a single countdown chain
                        // even if the SMS countdown is still running. The voice link's listener is
                        // removed until the countdown expires.
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(countrycode, phonenumber);
                        KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);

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
            case R.id.tv_commit:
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

                // isCommit blocks a second submit while a request is in flight; both server
                // callbacks clear it.
                if (isCommit) {
                    return;
                }
                isCommit = true;
                ProgressDialogUtils.showProgressDialog(this, "提交中", false);
                //手机号加密
                String enphonenumber = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (StringUtil.isEmpty(enphonenumber)) {
                    enphonenumber = phonenumber;
                }
                new UserService().verifyaccountByPhone(countrycode, enphonenumber, authcode, new ReqCallback<String>() {

                    @Override
                    public void onSuccess(String userid) {
                        KLog.d(userid);
                        ProgressDialogUtils.closeProgressDialog();
                        if (!StringUtil.isEmpty(userid)) {
                            paseVerifyAccountInfo(userid);
                        } else {
                            ToastUtil.showShortToastCenter("验证失败，请确认绑定QQ或者微信是否一致");
                        }
                        isCommit = false;

                    }

                    @Override
                    public void onFail(int errcode, String error) {
                        ProgressDialogUtils.closeProgressDialog();
                        // -1 is shown as a network failure and -900 opens the empty-account dialog
                        // with the server text; any other code shows the server message as a
                        // toast.
                        if (errcode == -1) {
                            ToastUtil.showShortToastCenter("网络链接失败，请检查网络重试");
                        } else if (errcode == -900) {//账号为空的情况
                            showAccountEnptyDialog(error);
                        } else
                            ToastUtil.showShortToastCenter(error);
                        KLog.d("错误码=" + errcode + "--错误信息=" + error);
                        isCommit = false;
                    }
                });
                // The code field is cleared as soon as the request is sent, which disables submit
                // through the watcher until a new code is typed.
                etAuthcode.setText("");
                break;
        }
    }

    /**
     * Decrypts the reply into JSON with optional userid and password keys. Success needs both
     * non-empty and userid equal to the session user; the password is then set in the session and
     * saved before the activity finishes. A JSONException or a mismatch shows the same failure
     * toast.
     */
    public void paseVerifyAccountInfo(String info) {
        String mPassword = "";
        String aesinfo = AesUtils2.decrypt(info, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        try {
            String userid = "";
            JSONObject jsonObject = new JSONObject(aesinfo);
            if (jsonObject.has("userid")) {
                userid = jsonObject.getString("userid");
            }
            if (jsonObject.has("password")) {
                mPassword = jsonObject.getString("password");
            }
            if (!StringUtil.isEmpty(userid) && !StringUtil.isEmpty(mPassword) && userid.equals(UserSession.getUserid())) {
                UserSession.setPassword(mPassword);
                UserSession.savePassword(mPassword);
                finish();
                ToastUtil.showShortToastCenter("验证成功");
            } else {
                ToastUtil.showShortToastCenter("验证失败，请联系小秘书处理");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("验证失败，请联系小秘书处理");

        }

    }

    /**
     * 账号为空的情况
     *
     * @param msg
     */
    public void showAccountEnptyDialog(String msg) {
        AlertDialog ad = new AlertDialog(this).builder();
        ad.setTitle("提示");
        ad.setMsg(msg);
        ad.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ad.show();
    }

    /**
     * Maps a verification error code to a message and decides which dialog to show. Example: 602
     * or 461 gives the unsupported-region text with a button that opens a chat with the system
     * user. 603 gives a plain confirm dialog. Any unlisted code keeps the given msg and uses the
     * plain dialog.
     */
    public void VerifyAuthCode(int errcode, String msg) {

        boolean showphone = true;
        if (errcode == 600) {
            msg = "系统繁忙，请稍后再试";
            showphone = false;
        } else if (errcode == 602 || errcode == 461) {
            msg = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (errcode == 603) {
            msg = "请填写正确的手机号码";
            showphone = false;
        } else if (errcode == 604) {
            msg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (errcode == 456) {
            msg = "手机号码或者区号为空,请检查";
            showphone = false;
        } else if (errcode == 457) {
            msg = "手机号格式或手机区号不正确,请检查";
            showphone = false;
        } else if (errcode == 462) {
            msg = "请求获取短信的次数超过限制,请稍后再试";
            showphone = false;
        } else if (errcode == 463
                || errcode == 464
                || errcode == 465
                || errcode == 472
                || errcode == 476
                || errcode == 477
                || errcode == 478) {
            msg = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (errcode == 466) {
            msg = "验证码为空，请检查后重试";
            showphone = false;
        } else if (errcode == 467) {
            msg = "校验验证码请求频繁，请稍后再试";
            showphone = false;
        } else if (errcode == 468) {
            msg = "验证码错误，请检查后重试";
            showphone = false;
        } else if (errcode == -5) {
            // -5 and -7 both embed the caller's message, but only -5 offers the contact button.
            msg = "验证失败，错误信息：" + msg + " 请联系小秘书处理";
        } else if (errcode == -7) {
            msg = "验证失败，错误信息：" + msg;
            showphone = false;
        } else {
            showphone = false;
        }
        if (showphone) {
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg(msg);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The chat target is the systemuser id from preferences, with the fixed id in
                    // the else branch used when that value is empty.
                    if (!StringUtil.isEmpty(systemUser)) {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, PhoneVerifyAccountActivity.this);
                    } else {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + 3515265, PhoneVerifyAccountActivity.this);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            final AlertDialog dialog = new AlertDialog(this).builder();

            dialog.setMsg(msg);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    //获取验证码失败异常捕获
    private void requestAuthCode(Object data) {
        // The SDK error's message is parsed as JSON with "detail" as the text and "status" as the
        // code. Nothing is shown when detail is empty, and any parse or cast failure ends in a
        // generic toast.
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            int smsContent = object.optInt("status");
            if (!StringUtil.isEmpty(des)) {

                boolean showphone = true;

                // Same mapping as VerifyAuthCode for request errors, except that any status not
                // listed gets a message that includes the numeric code and, with showphone still
                // true, the contact button.
                if (smsContent == 600) {
                    showphone = false;
                    des = "系统繁忙，请稍后再试";
                } else if (smsContent == 602 || smsContent == 461) {
                    des = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (smsContent == 603) {
                    showphone = false;
                    des = "请填写正确的手机号码";
                } else if (smsContent == 604) {
                    des = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (smsContent == 456) {
                    showphone = false;
                    des = "手机号码或者区号为空,请检查";
                } else if (smsContent == 457) {
                    showphone = false;
                    des = "手机号格式或手机区号不正确,请检查";
                } else if (smsContent == 462) {
                    showphone = false;
                    des = "请求获取短信的次数超过限制,请稍后再试";
                } else if (smsContent == 463
                        || smsContent == 464
                        || smsContent == 465
                        || smsContent == 476
                        || smsContent == 477
                        || smsContent == 478) {
                    des = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    des = "获取验证码失败，错误码=" + smsContent + " 请联系小秘书处理";
                }

                if (showphone) {
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setMsg(des);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (!StringUtil.isEmpty(systemUser)) {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, PhoneVerifyAccountActivity.this);
                            } else {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + 3515265, PhoneVerifyAccountActivity.this);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setMsg(des);
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

        } catch (Exception e) {
            KLog.e(e.getMessage());
            ToastUtil.showShortToastCenter("获取验证码失败，请稍后再试");
        }
    }
    void print_log(String type) {
        // Reads from the preference file "user_session_" plus type. The user id is logged as
        // stored, while usersig and password are logged only as "***" when present or empty when
        // absent.
        String fileName = "user_session_" + type;
        Log.i(TAG, "userid ----= " + new SPUtil(fileName).getString("userid"));
        // 凭据只输出是否存在，不输出内容
        Log.i(TAG, "usersig----- = " + (StringUtil.isEmpty(new SPUtil(fileName).getString("usersig")) ? "" : "***"));
        Log.i(TAG, "password ----- = " + (StringUtil.isEmpty(new SPUtil(fileName).getString("password")) ? "" : "***"));
    }
}
