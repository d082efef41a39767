/*
 * Binds a phone number to the account. It gets an SMS or voice verification code through SMSSDK,
 * then sends the number and code to UserService. Two text watchers lay out the phone field as
 * 3-4-4 digits, keep a digits-only copy in phonenumber and the trimmed code in authcode, and turn
 * the get-code and commit buttons on or off through shared flags. Asking for a code starts a
 * 60-second countdown on a main-thread Handler, and SMSSDK results are moved onto the main thread,
 * where failures become dialogs. A submit is guarded by isCommit; success saves the number, posts
 * a bindPhoneEvent and opens the phone-status screen, while server errors are mapped to dialogs in
 * VerifyAuthCode.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BindPhoneActivity extends MichatBaseActivity implements View.OnClickListener {
    String TAG = getClass().getSimpleName();
    /**
     * Read from common preferences in initView. Used as the user id in the contact link of the
     * error dialogs; a built-in id is used when it is empty.
     */
    String systemUser;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.tv_voiceverifycode)
    TextView tvVoiceverifycode;
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_allcontent)
    LinearLayout llAllcontent;
    @BindView(R.id.iv_authcodestatus)
    ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;

    /**
     * authcode and phonenumber are written only by the text watchers. countrycode starts from a
     * default CityModel and is replaced when the country picker returns a result.
     */
    private String authcode, countrycode, phonenumber;
    GradientDrawable getauthDrawable, commitDrawable;
    @BindView(R.id.tv_oauth)
    TextView tvOauth;
    @BindView(R.id.tv_useragreement)
    AlxUrlTextView tvUseragreement;
    String protocol_url;

    /**
     * hasPhoneNumber and hasAuthCode are both set by the watchers, and setCommitStatus enables
     * commit only when both are true.
     */
    boolean hasPhoneNumber;
    boolean hasAuthCode;
    /**
     * Replaced in getIntentData by the "bindphonemode" extra. The value is passed through to
     * verifyPhonenumber and compared with "new" in onFail.
     */
    private String BINDPHONE_MODE = "new";
    CityModel cityModel = new CityModel();
    /**
     * Set before the verify request and cleared in both callbacks, so a second tap on commit while
     * a request is in flight returns early.
     */
    boolean isCommit = false;

    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.tv_right)
    ImageView tvRight;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getIntentData overwrites the field's initial value with whatever the launching Intent
        // carried under this key.
        BINDPHONE_MODE = getIntent().getStringExtra("bindphonemode");
    }

    /**
     * Seconds left on the countdown. The value 60 also means "no countdown running":
     * afterTextChanged checks it before enabling get-code, and the runnable resets to it when it
     * reaches zero.
     */
    private long getAuthCodeTime = 60;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run takes one second off and reschedules itself one second later. Trace: the first run,
     * one second after a confirm, turns 60 into 59 and shows "59秒后重新获取". The 60th run reaches 0,
     * resets to 60 and restores both buttons.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                getAuthCodeTime = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivity.this);
                setTvGetauthcodeStatus(true);
                mMainHandler.removeCallbacks(mHeartBeatRunable);

                // The voice-code button starts with no listener (see initView), so this restores
                // it once a countdown ends.
                tvVoiceverifycode.setOnClickListener(BindPhoneActivity.this);

            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                // The button stays unclickable for the whole countdown, even if the phone watcher
                // fires in between, because setTvGetauthcodeStatus(false) clears the listener
                // again.
                tvGetauthcode.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Called from onDestroy so that no pending tick touches the views after the activity is gone.
     * The field is nulled afterwards, so the runnable cannot be reposted from this instance.
     */
    private void removeGetAuthCodeTimer() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        LightStatusBarUtils.setLightStatusBar(this, true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("绑定手机号", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // SMSSDK results arrive in eventHandler. The same handler is also registered in onResume
        // and removed in onPause and onDestroy.
        SMSSDK.registerEventHandler(eventHandler);

        systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
        protocol_url = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url", "");


        // When preferences hold no protocol URL, a fixed default URL is used so the agreement link
        // is never empty.
        if (StringUtil.isEmpty(protocol_url)) {
            protocol_url = "http://api.sample-host.example:8009/views/clientpage/regiter_protocol.php";
        }
        tvUseragreement.setText("已阅读并同意以下协议" + "<a href=\"web://" + protocol_url + "\"" + ">隐私权政策</a>");

        // Voice code cannot be requested until a first countdown has finished; the runnable
        // attaches the listener at zero.
        tvVoiceverifycode.setOnClickListener(null);

        // getauthDrawable and commitDrawable are taken from the views' backgrounds here.
        // setTvGetauthcodeStatus and setCommitStatus reuse them, so those methods must not run
        // before initView.
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        commitDrawable = (GradientDrawable) rbCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // The number keypad is used, and the watcher below inserts the spaces itself.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int len = charSequence.toString().length();
                if (count == 0) {
                    if (len == 4) {
                        etPhone.setText(charSequence.subSequence(0, 3));
                    }
                    if (len == 9) {
                        etPhone.setText(charSequence.subSequence(0, 8));
                    }
                }
                if (count == 1) {
                    if (len == 4) {
                        String temp1 = charSequence.subSequence(0, 3).toString();
                        String temp2 = charSequence.subSequence(3, len).toString();
                        etPhone.setText(temp1 + " " + temp2);
                    }
                    if (len == 9) {
                        String temp1_1 = charSequence.subSequence(0, 8).toString();
                        String temp2_1 = charSequence.subSequence(8, len).toString();
                        etPhone.setText(temp1_1 + " " + temp2_1);
                    }
                }
            }

            // Any non-blank text enables get-code, except while a countdown runs. Length is not
            // checked here.
            @Override
            public void afterTextChanged(Editable editable) {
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
                    // phonenumber keeps digits only (spaces removed), so "138 1234 5678" is stored
                    // as "13812345678". When the field is cleared, the previous value is left in
                    // place.
                    phonenumber = StringUtil.isEmpty(etPhone.getText().toString().trim()) ? "" : formatPhoneNum(etPhone.getText().toString().trim());
                }
                // setText in onTextChanged resets the cursor, so it is moved back to the end after
                // every change.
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
                    authcode = StringUtil.isEmpty(etAuthcode.getText().toString().trim()) ? "" : etAuthcode.getText().toString().trim();
                    // A code counts as present from 4 characters on; "123" keeps commit disabled,
                    // while "1234" or longer enables it if a phone number is also present.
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

        // Initial area code comes from a freshly constructed CityModel until the country picker
        // returns a different one.
        countrycode = cityModel.getAreaCode();

    }

    /**
     * Removes every literal "+86" and every non-digit character. For example, "+86 138 1234 5678"
     * becomes "13812345678". A leading "86" without the plus sign is kept.
     */
    private String formatPhoneNum(String mobileNum) {
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(mobileNum);
        return m.replaceAll("");
    }


    /**
     * Enabled means primary colour plus this activity as click listener; disabled means divider
     * colour and a null listener, so taps are ignored.
     */
    public void setTvGetauthcodeStatus(boolean status) {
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
     * Commit is clickable only when hasAuthCode and hasPhoneNumber are both true; otherwise its
     * listener is removed.
     */
    public void setCommitStatus() {
        if (hasAuthCode && hasPhoneNumber) {
            commitDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitDrawable);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitDrawable);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void left_1_click(boolean v) {
        super.left_1_click(v);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered again whenever the screen returns to the foreground, to match the unregister
        // in onPause.
        SMSSDK.registerEventHandler(eventHandler); // 注册监听器
    }

    @Override
    public void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
        // The timer is removed so a queued tick does not run against a destroyed activity.
        removeGetAuthCodeTimer();
    }


    /**
     * The clear icon empties the field, which makes the phone watcher disable get-code and commit.
     * Both the arrow and the country code text open the country picker.
     */
    @OnClick({R.id.iv_clean, R.id.tv_voiceverifycode, R.id.tv_countrycode, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                etPhone.setText("");
                break;
            case R.id.tv_right:
            case R.id.tv_countrycode:
                Intent intent=new Intent();
                intent.setClass(this,CountryCodeActivity.class);
                // The result comes back in onActivityResult, which checks only the result code and
                // not this request code.
                startActivityForResult(intent, 86);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked country replaces cityModel and countrycode. The confirmation dialogs read
        // cityModel.getAreaCode(), so both stay in step.
        if(resultCode==CountryCodeActivity.RESULT_CODE){
            cityModel= (CityModel) data.getParcelableExtra("citymodel");
            if(cityModel!=null)
            {
                tvCountrycode.setText(cityModel.getCityName()+cityModel.getAreaCode());
                countrycode = cityModel.getAreaCode();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks the area code and the cached number, then asks for confirmation. The
            // countdown and the SMS request start only when the user confirms.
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
                // The dialog shows the area code, a space, and the digits-only number as formatted
                // from the current field text.
                String formatedPhone = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), formatedPhone);
                dialog.setTitle("确认手机号码");
                dialog.setMsg(content);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tick runs one second after confirming, so the button text
                        // starts at 59 seconds.
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        // The outcome is reported asynchronously to eventHandler as
                        // EVENT_GET_VERIFICATION_CODE.
                        SMSSDK.getVerificationCode(countrycode, phonenumber);
                        KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "请求绑定手机验证码");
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
            // Uses the same checks as the SMS path. Confirming requests a voice call and reuses
            // the shared countdown.
            case R.id.tv_voiceverifycode:

                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                final AlertDialog voicedialog = new AlertDialog(this).builder();
                String voiceformatedPhone = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                String voicecontent = "即将呼叫您的手机号码，请输入您听到的4位数验证码";
                voicedialog.setTitle("友情提示");
                voicedialog.setMsg(voicecontent);
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any pending tick is removed before posting again, so two tick chains
                        // never run at once; otherwise the count would drop by two per second.
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        // Voice code stays disabled until the countdown reaches zero and the
                        // runnable restores the listener.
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
            // Validates area code, number and code, then sends them once, guarded by isCommit,
            // while a non-cancelable progress dialog is shown.
            case R.id.rb_commit:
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
                if (isCommit) {
                    return;
                }
                isCommit = true;
                ProgressDialogUtils.showProgressDialog(this, "提交中", false);
                // The number is encrypted before it is sent. If encryption yields an empty string,
                // the plain digits are sent instead.
                String tuserid = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (StringUtil.isEmpty(tuserid)) {
                    tuserid = phonenumber;
                }

                // The first argument "1" and BINDPHONE_MODE are passed as they are. tuserid
                // carries the (possibly encrypted) number.
                new UserService().verifyPhonenumber("1", BINDPHONE_MODE, countrycode, tuserid, authcode, new ReqCallback<VerifyPhonenumberEvent>() {
                    @Override
                    public void onSuccess(VerifyPhonenumberEvent requestEvent) {
                        KLog.d(requestEvent);
                        // On success, the one-key login page is closed, the number is saved to the
                        // session, and listeners get the area code and number joined with no
                        // separator.
                        OneKeyLoginUtils.getInstance().finishOneKeyPage();
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showLongToastCenter("手机绑定成功");
                        UserSession.saveBindPhonenumber(phonenumber);

                        EventBus.getDefault().post(new bindPhoneEvent(countrycode + phonenumber));

                        HomeIntentManager.navtoPhoneStatusActivity(BindPhoneActivity.this, countrycode + phonenumber);
                        // Reset before finish() so the flag does not stay set if the instance is
                        // reused.
                        isCommit = false;
                        BindPhoneActivity.this.finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ProgressDialogUtils.closeProgressDialog();
                        // For code -5 the message is parsed as JSON with "errno" and "msg". Both
                        // mode branches parse it the same way and hand it to VerifyAuthCode.
                        if (code == -5) {
                            if (BINDPHONE_MODE.equals("new")) {
                                try {
                                    String msgvalue = "";
                                    // errorcode defaults to 0 and msgvalue to "". When the message
                                    // is not a JSON object, VerifyAuthCode(0, "") falls into its
                                    // else branch and shows a confirm-only dialog with an empty
                                    // message. Malformed JSON throws and ends up in the toast
                                    // below.
                                    int errorcode = 00;
                                    JsonParser parser = new JsonParser();  //创建JSON解析器
                                    JsonElement element = parser.parse(message);  //创建JsonElement
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject object = parser.parse(message).getAsJsonObject();
                                        if (object.has("errno")) {
                                            errorcode = object.get("errno").getAsInt();
                                        }
                                        if (object.has("msg")) {
                                            msgvalue = object.get("msg").getAsString();
                                        }
                                    }
                                    VerifyAuthCode(errorcode, msgvalue);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            } else {
                                try {
                                    String msgvalue = "";
                                    int errorcode = 00;
                                    JsonParser parser = new JsonParser();  //创建JSON解析器
                                    JsonElement element = parser.parse(message);  //创建JsonElement
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject object = parser.parse(message).getAsJsonObject();
                                        if (object.has("errno")) {
                                            errorcode = object.get("errno").getAsInt();
                                        }
                                        if (object.has("msg")) {
                                            msgvalue = object.get("msg").getAsString();
                                        }
                                    }
                                    VerifyAuthCode(errorcode, msgvalue);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            }
                        } else if (code == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                        } else if (code == -6) {
                            final AlertDialog alertDialog = new AlertDialog(BindPhoneActivity.this).builder();
                            alertDialog.setTitle("提示");
                            alertDialog.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                            alertDialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PaseJsonData.parseWebViewTag("in://findaccount", BindPhoneActivity.this);
                                }
                            });
                            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                        KLog.d("错误码=" + code + "--错误信息=" + message);
                        // Cleared after every failure, so the user can submit again.
                        isCommit = false;
                    }
                });
                break;
        }
    }

    /**
     * Maps a server error number to a user message and chooses between a dialog with a contact
     * button (iscontact true) and a confirm-only dialog. For example, 468 sets the wrong-code
     * message with confirm only, 463 gives the limit message with the contact option, and -5 keeps
     * the server msg inside a contact prompt.
     */
    public void VerifyAuthCode(int error, String msg) {
        boolean iscontact = true;
        if (error == 600) {
            msg = "系统繁忙，请稍后再试";
            iscontact = false;
        } else if (error == 602 || error == 461) {
            msg = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (error == 603) {
            msg = "请填写正确的手机号码";
            iscontact = false;
        } else if (error == 604) {
            msg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (error == 456) {
            msg = "手机号码或者区号为空,请检查";
            iscontact = false;
        } else if (error == 457) {
            msg = "手机号格式或手机区号不正确,请检查";
            iscontact = false;
        } else if (error == 462) {
            msg = "请求获取短信的次数超过限制,请稍后再试";
            iscontact = false;
        } else if (error == 463 || error == 464 || error == 465 || error == 472 || error == 476 || error == 477 || error == 478) {
            msg = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (error == 466) {
            msg = "验证码为空，请检查后重试";
            iscontact = false;
        } else if (error == 467) {
            msg = "校验验证码请求频繁，请稍后再试";
            iscontact = false;
        } else if (error == 468) {
            msg = "验证码错误，请检查后重试";
            iscontact = false;
        } else if (error == -5) {
            msg = "验证失败，错误信息：" + msg + " 请联系小秘书处理";
        } else {
            // Unlisted numbers keep the passed msg, and only -7 gets a prefix; all of them get the
            // confirm-only dialog.
            if (error == -7) {
                msg = "验证失败，错误信息：" + msg;
            }
            iscontact = false;
        }
        // The contact button opens an in-app message to systemUser, or to the built-in id when
        // that preference is empty.
        if (iscontact) {
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg(msg);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!StringUtil.isEmpty(systemUser)) {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, BindPhoneActivity.this);
                    } else {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", BindPhoneActivity.this);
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
    }

    /**
     * Called by SMSSDK for code requests and submissions. The values are packed into a Message and
     * handled on a main-looper Handler, so the views are updated on the UI thread.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            // A new Handler with its own callback is created for each event; handleMessage returns
            // false after processing.
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // A completed code request shows the status row. A failed one hides it and,
                    // unless data is a UserInterruptException, builds an error dialog in
                    // requestAuthCode.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {//请求验证码错误处理
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            KLog.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // A user interruption is not reported as an error.
                            if (data == null || !(data instanceof UserInterruptException)) {
                                requestAuthCode(data);
                            }
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //验证码验证结果
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 提交验证码成功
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

    /**
     * Reads the failure Throwable's message as JSON, with "detail" as description and "status" as
     * code. A dialog appears only when detail is non-empty. Any parsing or cast failure is logged
     * and shows nothing.
     */
    private void requestAuthCode(Object data) {

        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;

            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            int status = object.optInt("status");//错误代码
            // This table differs from VerifyAuthCode: it has no 466–468 or 472 entries, and
            // unknown statuses get a generic message with the status and still offer the contact
            // button.
            if (!StringUtil.isEmpty(des)) {
                String msg = "";
                boolean iscontact = true;
                if (status == 600) {
                    msg = "系统繁忙，请稍后再试";
                    iscontact = false;
                } else if (status == 602 || status == 461) {
                    msg = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (status == 603) {
                    msg = "请填写正确的手机号码";
                    iscontact = false;
                } else if (status == 604) {
                    msg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 456) {
                    msg = "手机号码或者区号为空,请检查";
                    iscontact = false;
                } else if (status == 457) {
                    msg = "手机号格式或手机区号不正确,请检查";
                    iscontact = false;
                } else if (status == 462) {
                    msg = "请求获取短信的次数超过限制,请稍后再试";
                    iscontact = false;
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    msg = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    // Example: status 999 gives "获取验证码失败，错误码=999 请联系小秘书处理" with the contact
                    // option.
                    msg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                // The dialog layout matches VerifyAuthCode: contact plus cancel when iscontact is
                // true, and a single confirm button otherwise.
                if (iscontact) {
                    final AlertDialog dialog = new AlertDialog(BindPhoneActivity.this).builder();
                    dialog.setMsg(msg);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (!StringUtil.isEmpty(systemUser)) {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, BindPhoneActivity.this);
                            } else {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", BindPhoneActivity.this);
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
                    final AlertDialog dialog = new AlertDialog(BindPhoneActivity.this).builder();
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
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    String userid = "";
    String headpho = "";
    String nickname = "";
    String usersig = "";
    String age = "";
    String password = "";// 用户登录密码
    String sex = "";
    String username = "";

    /**
     * Reads the stored user id, signature and password from the per-user preference file
     * "user_session_" + userName. It logs the id as stored, and logs the signature and password as
     * "***" when non-empty or "" when empty.
     */
    void print_log(String userName) {
        String user_session = "user_session_" + userName;
        String userid = new SPUtil(user_session).getString("userid");//用户id
        String usersig = new SPUtil(user_session).getString("usersig");//腾讯im 用户签名
        String password = new SPUtil(user_session).getString("password");//用户登录密码


        Log.i(TAG, "userid ----= " + userid);
        Log.i(TAG, "usersig----- = " + (StringUtil.isEmpty(usersig) ? "" : "***"));
        Log.i(TAG, "password ----- = " + (StringUtil.isEmpty(password) ? "" : "***"));
    }

}
