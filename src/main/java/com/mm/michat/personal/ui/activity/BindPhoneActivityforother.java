/*
 * Runs a phone-binding screen: the user types a phone number, may pick a country code, requests an
 * SMS code, types the code and submits, and on success the number is stored, an event is posted
 * and the screen closes. Text watchers on the two inputs keep hasPhoneNumber and hasAuthCode
 * current, and these flags decide whether the get-code and submit buttons respond to clicks.
 * Requesting a code starts a one-second countdown on the main-looper Handler that blocks new
 * requests until it runs out or the request fails. Server failures become toasts or dialogs
 * through VerifyAuthCode and requestAuthCode, and some dialogs offer a chat with the support
 * account read from shared preferences.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.VerifyCodeInfo;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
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

public class BindPhoneActivityforother extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_authcodestatus)
    ImageView ivAuthcodestatus;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.ll_allcontent)
    LinearLayout llAllcontent;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_commit)
    TextView rbCommit;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.tv_findaccount)
    AlxUrlTextView tvFindaccount;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    /**
     * Support account id read from the common preferences in initView; when it is empty, the
     * support dialogs fall back to a fixed id.
     */
    String systemUser;
    String TAG = getClass().getSimpleName();
    /**
     * Height in pixels of the system status bar, measured in beforeCreate and used in initView to
     * size the status-bar background view.
     */
    private int statusBar_Height = 0;
    /**
     * Sent to the server as the bind mode and compared with "new" on failure; getIntentData
     * replaces this default with the "bindphonemode" extra.
     */
    private String BINDPHONE_MODE = "new";
    /**
     * Holds the country picked in CountryCodeActivity; the default instance supplies the initial
     * countrycode.
     */
    CityModel cityModel = new CityModel();
    /**
     * Set by the phone watcher when the trimmed text is non-empty; setCommitStatus needs this flag
     * and hasAuthCode both true.
     */
    boolean hasPhoneNumber;
    boolean hasAuthCode;
    /**
     * Guards against double submission: set when a verify request starts and cleared in both
     * callbacks.
     */
    boolean isCommit = false;
    GradientDrawable getauthDrawable;
    GradientDrawable commitDrawable;
    /**
     * Seconds left in the resend countdown. Each tick first decrements it, so the first visible
     * label is 59.
     */
    private long getAuthCodeTime = 60;
    /**
     * True from a get-code click until the countdown ends, so repeated clicks cannot post a second
     * copy of the ticking runnable.
     */
    private boolean isCountingDown = false;
    /**
     * Falls back to 2 when the stored value is missing or not a number.
     */
    private int smsnum = 2;
    /**
     * phonenumber holds digits only, authcode the trimmed code text, and countrycode the area code
     * from cityModel; all three are checked before each request.
     */
    private String phonenumber, authcode, countrycode;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Countdown tick on the main looper. It reposts itself every second until the counter reaches
     * zero, then restores the label and re-enables the get-code view.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime--;
            // Example: after 60 ticks the counter goes from 1 to 0, so this branch resets it to 60
            // for the next request.
            if (getAuthCodeTime <= 0) {
                getAuthCodeTime = 60;
                isCountingDown = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivityforother.this);
                setTvGetauthcodeStatus(true);
                // Clears any pending copy of this runnable so the finished countdown cannot tick
                // again.
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                // Removing the listener while counting down keeps the view from responding even if
                // another path enables it.
                tvGetauthcode.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };
    String userid = "";
    String headpho = "";
    String nickname = "";
    String usersig = "";
    String age = "";
    String password = "";
    String sex = "";
    String username = "";

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

        // A translucent status bar lets the layout draw under it, which is why a background view
        // of the status-bar height is placed on top in initView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(identifier);
            }
            // Uses 20dp when the platform dimension is missing or zero.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Reads the bind mode from the launching intent; getStringExtra gives null when the extra
        // is absent.
        BINDPHONE_MODE = getIntent().getStringExtra("bindphonemode");
    }

    /**
     * Stops the countdown for good by removing pending ticks and dropping the runnable reference;
     * onDestroy calls it so no tick touches views after the activity ends.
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
        return R.layout.activity_bindphoneforother;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        LightStatusBarUtils.setLightStatusBar(this, true);
        // The status-bar background view is sized to exactly the status-bar height measured in
        // beforeCreate.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(lp);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        try {
            // The stored SMS count is a string, so it is parsed here; any failure, including a
            // missing value, lands in the catch.
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM));
        } catch (Exception e) {
            smsnum = 2;
        }
        // An empty default lets the support dialogs tell that no account was stored.
        systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
        tvFindaccount.setSpanColor("#0066ff");
        tvFindaccount.setText("找回第三方绑定的账号？点击<a href=\"in://findaccount\">找回账号</a>");
        // Both buttons start in the disabled look: divider color and final text color, with no
        // click listener yet.
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        commitDrawable = (GradientDrawable) rbCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Numeric keyboard only; spaces that group the digits are inserted by the watcher below.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Groups the number as 3-4-4 digits. Typing a fourth char turns "1381" into "138
                // 1", and a ninth turns "138 12345" into "138 1234 5".
                int length = s.toString().length();

                // A deletion that leaves length 4 or 9 means the last char is the grouping space,
                // so it is trimmed too: deleting from "138 1" gives "138 " and then "138".
                if (count == 0) {//删
                    if (length == 4) {
                        CharSequence s1 = s.subSequence(0, 3);
                        etPhone.setText(s1);
                    }
                    if (length == 9) {
                        CharSequence s1 = s.subSequence(0, 8);
                        etPhone.setText(s1);
                    }
                }
                // setText re-enters this watcher with count equal to the whole new length, so only
                // real single-char edits reach these branches.
                if (count == 1) {//加
                    if (length == 4) {
                        String s1 = s.subSequence(0, 3).toString();
                        String s2 = s.subSequence(3, length).toString();
                        etPhone.setText(s1 + " " + s2);
                    }
                    if (length == 9) {
                        String s1 = s.subSequence(0, 8).toString();
                        String s2 = s.subSequence(8, length).toString();
                        etPhone.setText(s1 + " " + s2);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the get-code view and marks the number present; the
                // number's length is not checked here.
                if (!StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.VISIBLE);
                    setTvGetauthcodeStatus(true);
                    hasPhoneNumber = true;
                    setCommitStatus();
                    // Stores the digits without grouping spaces, e.g. "138 1234 5678" becomes
                    // "13812345678".
                    phonenumber = formatPhoneNum(etPhone.getText().toString().trim());
                } else {
                    ivClean.setVisibility(View.INVISIBLE);
                    setTvGetauthcodeStatus(false);
                    hasPhoneNumber = false;
                    setCommitStatus();
                }
                // setText above moves the cursor, so it is put back at the end after each change.
                etPhone.setSelection(etPhone.getText().toString().length());//设置光标的位置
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
                if (!StringUtil.isEmpty(etAuthcode.getText().toString().trim())) {
                    authcode = etAuthcode.getText().toString().trim();
                    // A code counts as entered once it has at least 4 chars; shorter input keeps
                    // submit disabled.
                    if (authcode.length() >= 4) {
                        hasAuthCode = true;
                        setCommitStatus();
                    } else {
                        hasAuthCode = false;
                        setCommitStatus();
                    }
                } else {
                    hasAuthCode = false;
                    setCommitStatus();
                }
            }
        });
        // Starts with the default CityModel's area code; onActivityResult replaces it when the
        // user picks a country.
        countrycode = cityModel.getAreaCode();
    }

    /**
     * 把字符串处理成只有0-9的
     *
     * @param str
     * @return
     */
    private String formatPhoneNum(String str) {
        // Example: "+86 138 1234" becomes "1381234". The literal "+86" is removed as a whole
        // before the remaining non-digits.
        String regex = "(\\+86)|[^0-9]";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(str);
        String s = matcher.replaceAll("");
        return s;
    }

    /**
     * Switches the get-code view between the enabled look with this activity as listener and the
     * disabled look with no listener.
     */
    public void setTvGetauthcodeStatus(boolean hasEnable) {
        if (hasEnable) {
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
     * Enables submit only when both the phone number and a code of at least 4 chars are present;
     * otherwise the listener is removed, so taps do nothing.
     */
    public void setCommitStatus() {
        //验证字段都完成了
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
    protected void onCreate(Bundle zSavedInstanceState) {
        super.onCreate(zSavedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its runnable no longer reposts itself or updates views.
        removeGetAuthCodeTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the picker is started with request code 86 from two
        // views.
        if (resultCode == CountryCodeActivity.RESULT_CODE) {
            cityModel = (CityModel) data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                // The label shows the city name directly followed by the area code, and the area
                // code also becomes the value sent to the server.
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                countrycode = cityModel.getAreaCode();
            }
        }
    }


    @OnClick({R.id.iv_close, R.id.iv_clean, R.id.tv_right, R.id.tv_countrycode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_right:
                // 国家和地区
                Intent tv_rightintent = new Intent();
                tv_rightintent.setClass(this, CountryCodeActivity.class);
                // The chosen country comes back through onActivityResult as the "citymodel" extra.
                startActivityForResult(tv_rightintent, 86);
                break;
            case R.id.iv_clean:
                // Clearing the text runs the phone watcher, which hides this icon and disables the
                // buttons.
                etPhone.setText("");
                break;
            case R.id.tv_countrycode:
                // 国家和地区
                Intent tv_countrycodeintent = new Intent();
                tv_countrycodeintent.setClass(this, CountryCodeActivity.class);
                startActivityForResult(tv_countrycodeintent, 86);
                break;
        }
    }


    private void getVerifyCode(String phone, String code) {

        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo(phone, code, DeviceUtil.getUdid());
        Gson gson = new Gson();
        String jsonStr = gson.toJson(verifyCodeInfo, VerifyCodeInfo.class);
        // The request body is the JSON of phone, area code and device id, encrypted with
        // AesUtils2.
        String aesJson = AesUtils2.encrypt(jsonStr, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

        // When encryption gives an empty result no request is sent, and the countdown started by
        // the click keeps running.
        if (!StringUtil.isEmpty(aesJson)) {
            new UserService().get_verifycode(aesJson, new ReqCallback<String>() {
                @Override
                public void onSuccess(String strData) {
                    // Shows the "code sent" status row.
                    llAuthcodestatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    llAuthcodestatus.setVisibility(View.INVISIBLE);
                    // Setting the counter to 1 makes the next tick drop it to 0, which ends the
                    // countdown and re-enables the get-code view within about a second.
                    getAuthCodeTime = 1;
                    if (errno == -1) {
                        ToastUtil.showShortToastCenter("网络失败，请稍后再试");
                    } else {
                        requestAuthCode(errno, errmsg);
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getauthcode:  //获取验证码

                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                // Ignores taps while a countdown is running, so only one copy of the tick runnable
                // is ever posted.
                if (isCountingDown) {
                    return;
                }
                isCountingDown = true;
                // The first tick runs after one second; the request is sent right after the
                // countdown starts.
                mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                getVerifyCode(phonenumber, countrycode);

                KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "请求绑定手机验证码");
                break;
            case R.id.tv_commit:   //提交

                KLog.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + countrycode + "---验证码为" + authcode);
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

                // Blocks a second submit while one is pending; both callbacks clear the flag.
                if (isCommit) {
                    return;
                }
                isCommit = true;
                ProgressDialogUtils.showProgressDialog(BindPhoneActivityforother.this, "提交中", false);
                String phonenumber1 = "";
                // The phone number is sent encrypted; if encryption gives an empty string the
                // plain digits are sent instead.
                phonenumber1 = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (StringUtil.isEmpty(phonenumber1)) {
                    phonenumber1 = phonenumber;
                }

                new UserService().verifyPhonenumber("3", BINDPHONE_MODE, countrycode, phonenumber1, authcode, new ReqCallback<VerifyPhonenumberEvent>() {
                    @Override
                    public void onSuccess(VerifyPhonenumberEvent strData) {
                        KLog.d(strData);

                        // Closes the one-key login page, if any, so the flow does not return to it
                        // after binding.
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showLongToastCenter("手机绑定成功");
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                        // Stores the digits-only number, without the area code, as the user's
                        // bound phone.
                        UserSession.saveBindPhonenumber(phonenumber);
                        // The event carries area code and number concatenated with no separator.
                        EventBus.getDefault().post(new bindPhoneEvent(countrycode + phonenumber));
                        isCommit = false;
                        finish();

                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        ProgressDialogUtils.closeProgressDialog();
                        // Error -5 carries a JSON body in errmsg; its "errno" and "msg" fields are
                        // passed to VerifyAuthCode, with defaults 0 and "" when a field or the
                        // object is missing.
                        if (errno == -5) {
                            if (BINDPHONE_MODE.equals("new")) {
                                try {
                                    int errorCode = 0;
                                    String message = "";
                                    JsonParser parser = new JsonParser();
                                    // A non-JSON errmsg makes the parser throw, which the catch
                                    // below turns into a generic toast.
                                    JsonElement jsonElement = parser.parse(errmsg);

                                    if (jsonElement != null && jsonElement.isJsonObject()) {
                                        JsonObject userObject = parser.parse(errmsg).getAsJsonObject();

                                        if (userObject.has("errno")) {
                                            errorCode = userObject.get("errno").getAsInt();
                                        }
                                        if (userObject.has("msg")) {
                                            message = userObject.get("msg").getAsString();
                                        }
                                    }
                                    // Example: a body with errno 468 shows the wrong-code dialog
                                    // with only a confirm button.
                                    VerifyAuthCode(errorCode, message);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            } else {//替换 bindphone
                                try {
                                    int errorCode = 0;
                                    String message = "";
                                    JsonParser parser = new JsonParser();
                                    JsonElement jsonElement = parser.parse(errmsg);

                                    if (jsonElement != null && jsonElement.isJsonObject()) {
                                        JsonObject userObject = parser.parse(errmsg).getAsJsonObject();

                                        if (userObject.has("errno")) {
                                            errorCode = userObject.get("errno").getAsInt();
                                        }
                                        if (userObject.has("msg")) {
                                            message = userObject.get("msg").getAsString();
                                        }
                                    }
                                    VerifyAuthCode(errorCode, message);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            }
                        } else if (errno == -1) {
                            // Error -1 means the request did not reach the server.
                            ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                        } else if (errno == -6) {
                            // 换绑弹框
                            final AlertDialog dialog = new AlertDialog(BindPhoneActivityforother.this).builder();
                            dialog.setTitle("提示");
                            dialog.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                            // Error -6 means the number is bound to another account, so the dialog
                            // offers the account-recovery page instead of binding.
                            dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PaseJsonData.parseWebViewTag("in://findaccount", BindPhoneActivityforother.this);
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // Any other error shows the server message as is.
                            ToastUtil.showShortToastCenter(errmsg);
                        }
                        KLog.d("错误码=" + errno + "--错误信息=" + errmsg);
                        // Re-enables submission after every failure path, including dialogs.
                        isCommit = false;
                    }
                });


                break;

        }
    }


    /**
     * Maps an error code to a user message and picks the dialog: mode true adds a contact-support
     * button, false shows a single confirm. Both dialogs are non-cancelable.
     */
    public void VerifyAuthCode(int errorCode, String message) {
        final AlertDialog dialog;
        boolean mode = true;
        // Codes the user can fix or retry later, such as 600, 603, 456, 457, 462 and 466 to 468,
        // set mode false; region and rate-limit codes keep mode true.
        if (errorCode == 600) {
            message = "系统繁忙，请稍后再试";
            mode = false;
        } else if (errorCode == 602 || errorCode == 461) {
            message = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (errorCode == 603) {
            message = "请填写正确的手机号码";
            mode = false;
        } else if (errorCode == 604) {
            message = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (errorCode == 456) {
            message = "手机号码或者区号为空,请检查";
            mode = false;
        } else if (errorCode == 457) {
            message = "手机号格式或手机区号不正确,请检查";
            mode = false;
        } else if (errorCode == 462) {
            message = "请求获取短信的次数超过限制,请稍后再试";
            mode = false;
        } else if (errorCode == 463 || errorCode == 464 || errorCode == 465 || errorCode == 472 || errorCode == 476
                || errorCode == 477 || errorCode == 478) {
            message = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (errorCode == 466) {
            message = "验证码为空，请检查后重试";
            mode = false;
        } else if (errorCode == 467) {
            message = "校验验证码请求频繁，请稍后再试";
            mode = false;
        } else if (errorCode == 468) {
            message = "验证码错误，请检查后重试";
            mode = false;
        } else if (errorCode == -5) {
            // For -5 the server message is kept inside the text and support is offered.
            message = "验证失败，错误信息：" + message + " 请联系小秘书处理";
        } else {
            // Unlisted codes show the incoming message as is, or with a prefix for -7, using the
            // confirm-only dialog; code 0 from a missing field shows the empty default message.
            if (errorCode == -7) {
                message = "验证失败，错误信息：" + message;
            }
            mode = false;
        }
        // Example: errorCode 604 keeps mode true, so the dialog offers "联系小秘书".
        if (mode) {
            dialog = new AlertDialog(this).builder();
            dialog.setMsg(message);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens a chat with the stored support account, or with the fixed fallback id
                    // when none was stored.
                    if (!StringUtil.isEmpty(systemUser)) {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, BindPhoneActivityforother.this);
                    } else {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", BindPhoneActivityforother.this);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Non-cancelable, so the dialog closes only through its buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog = new AlertDialog(this).builder();
            dialog.setMsg(message);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    /**
     * Handles get-code failures other than network errors: -805 shows the server message with a
     * contact-support option, and every other code shows it with a single confirm button.
     */
    private void requestAuthCode(int errno, String errmsg) {
        final AlertDialog dialog;
        if (errno == -805) {
            dialog = new AlertDialog(this).builder();
            dialog.setMsg(errmsg);

            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!StringUtil.isEmpty(systemUser)) {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, BindPhoneActivityforother.this);
                    } else {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", BindPhoneActivityforother.this);
                    }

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
            dialog = new AlertDialog(this).builder();
            dialog.setMsg(errmsg);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
