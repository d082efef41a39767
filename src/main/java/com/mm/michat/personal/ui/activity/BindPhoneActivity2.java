/*
 * Runs the screen where a user binds a phone number: they type the number, request an SMS or voice
 * code through SMSSDK, then submit the number and code to UserService.verifyPhonenumber. Two
 * TextWatchers keep the cleaned phonenumber and authcode fields and the hasPhoneNumber and
 * hasAuthCode flags current. setTvGetauthcodeStatus and setCommitStatus turn that state into
 * enabled or disabled buttons by attaching or removing this activity as the click listener.
 * Confirming a code request starts mHeartBeatRunable, a one-second countdown on mMainHandler
 * tracked by getAuthCodeTime and smsnum, which re-enables requests when it ends and eventually
 * offers a voice code. SMSSDK results reach eventHandler, which moves them to the main looper;
 * requestAuthCode turns send failures into dialogs and VerifyAuthCode does the same for submit
 * failures. The SDK handler is registered in initView and onResume and removed in onPause and
 * onDestroy, and onDestroy also cancels the countdown.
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
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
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

public class BindPhoneActivity2 extends MichatBaseActivity implements View.OnClickListener {
    String TAG = getClass().getSimpleName();

    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.tv_voiceverifycode)
    TextView tvVoiceverifycode;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.tv_commit)
    TextView rbCommit;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;
    @BindView(R.id.tv_findaccount)
    AlxUrlTextView tvFindaccount;
    @BindView(R.id.iv_authcodestatus)
    ImageView ivAuthcodestatus;

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.ll_allcontent)
    LinearLayout llAllcontent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Status bar height in pixels, measured in beforeCreate and used in initView to size
     * ivStatusbg. It stays 0 only if the measurement throws before the fallback runs.
     */
    private int statusBar_Height = 0;
    /**
     * Sent as the mode argument of verifyPhonenumber. getIntentData overwrites it, so a missing
     * "bindphonemode" extra leaves null, and onFail then takes the branch used for any mode other
     * than "new".
     */
    private String BINDPHONE_MODE = "new"; //绑定手机模式
    @BindView(R.id.tv_right)
    ImageView tvRight;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The flag is its own mask, so the status bar is made translucent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The dimen lookup returns 0 when the system resource is not found, so only a positive
            // id is read.
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp, converted by DimenUtil, when the system value is missing or
            // zero, so the status strip never collapses to nothing.
            if (statusBar_Height <= 0) statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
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
     * Cancels any pending countdown tick and drops the runnable, so no tick touches the views
     * after onDestroy. After this call mHeartBeatRunable stays null for the rest of the activity's
     * life.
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
        return R.layout.activity_bindphone2;
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);

        // Sizes the ivStatusbg strip to the measured status-bar height so the content starts below
        // the translucent bar set in beforeCreate.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        SMSSDK.registerEventHandler(eventHandler);
        // The stored retry count is a string. A missing or non-numeric value throws here and falls
        // back to 2 SMS attempts before voice verification is offered.
        try {
            smsnum = Integer.valueOf(new SPUtil(SPUtil.SPNAME_COMMON).getString(SPUtil.KEY_SMSNUM)); //提示语音验证前可重试的短信次数
        } catch (Exception e) {
            smsnum = 2;
        }
        // Chat target for the "contact support" buttons in VerifyAuthCode and requestAuthCode.
        // When it is empty, they fall back to a hard-coded user id.
        systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
        tvFindaccount.setSpanColor("#0066ff");
        tvFindaccount.setText("找回第三方绑定的账号？点击<a href=\"in://findaccount\">找回账号</a>");
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        // The voice-code link starts with no click listener. mHeartBeatRunable attaches one when a
        // countdown reaches zero.
        tvVoiceverifycode.setOnClickListener(null);
        //获取验证码按钮
        getauthDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getauthDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        //提交按钮
        commitDrawable = (GradientDrawable) rbCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // A count of 0 means characters were removed. If that leaves a trailing separator,
                // the separator is cut too: deleting the "4" from "138 4" leaves "138 " (length
                // 4), which becomes "138", and "138 1234 " (length 9) becomes "138 1234".
                if (count == 0) {
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                // A count of 1 is one typed digit. When it lands as the 4th or 9th character, a
                // space is inserted before it: "1381" becomes "138 1", and "138 12345" becomes
                // "138 1234 5", giving 3-4-4 grouping. The nested call from setText reports the
                // whole new text as inserted, so these branches do not fire again.
                if (count == 1) {
                    String sub1;
                    String sub2;
                    if (length == 4) {
                        sub1 = s.subSequence(0, 3).toString();
                        sub2 = s.subSequence(3, length).toString();
                        etPhone.setText(sub1 + " " + sub2);
                    }
                    if (length == 9) {
                        sub1 = s.subSequence(0, 8).toString();
                        sub2 = s.subSequence(8, length).toString();
                        etPhone.setText(sub1 + " " + sub2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables get-code and commit. Note that phonenumber keeps its
                // last value.
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setTvGetauthcodeStatus(false);
                    hasPhoneNumber = false;
                    setCommitStatus();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    // Get-code is re-enabled only when getAuthCodeTime is back at 60, which means
                    // no countdown is running. Editing the number with 45 seconds left keeps the
                    // button disabled.
                    setTvGetauthcodeStatus(getAuthCodeTime == 60);
                    hasPhoneNumber = true;
                    setCommitStatus();
                    // Stores the number with digits only, so "138 1234 5678" is saved as
                    // "13812345678" for the requests and the submit.
                    phonenumber = formatPhoneNum(etPhone.getText().toString().trim());
                }
                // Puts the cursor after the last character, including after the reformatting done
                // in onTextChanged.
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
                    // Commit counts a code as present from 4 trimmed characters. "123" keeps
                    // commit disabled, while "1234" or longer enables it when a number is also
                    // present.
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
        // Seeds countrycode from the default CityModel. A country picked in CountryCodeActivity
        // replaces it in onActivityResult.
        countrycode = cityModel.getAreaCode();
    }

    //格式化电话号码 去掉+86及非数字字符
    private String formatPhoneNum(String phonenumber) {
        // The alternation removes "+86" as a unit and every other non-digit one character at a
        // time. "+86 138-1234" becomes "1381234", and "+852 9123" becomes "8529123", because only
        // the "+" matches there.
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phonenumber);
        phonenumber = m.replaceAll("");
        return phonenumber;
    }

    GradientDrawable getauthDrawable;
    GradientDrawable commitDrawable;

    /**
     * Enables or disables the get-code button. Enabling sets the primary colour and attaches this
     * as listener; disabling sets the divider colour and removes the listener, and removing the
     * listener is what blocks clicks.
     */
    public void setTvGetauthcodeStatus(boolean isColor) {
        if (isColor) {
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
     * The commit button is clickable only when both a number and a code of at least 4 characters
     * are present. Otherwise its listener is removed and it turns grey.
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

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    /**
     * Set only by the two TextWatchers and read by setCommitStatus.
     */
    boolean hasPhoneNumber;
    boolean hasAuthCode;


    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume because onPause unregisters the handler; without this,
        // SMSSDK results would stop arriving after the app returns to the foreground.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops SMSSDK callbacks while the screen is paused.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
        // Cancels the countdown so no tick is left queued on the main looper after destruction.
        removeGetAuthCodeTimer();
    }


    String systemUser;
    //....................................................点击事件处理部分.........................................................//


    @OnClick({R.id.iv_clean, R.id.iv_close, R.id.tv_countrycode, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: //关闭
                finish();
                break;
            case R.id.iv_clean: //清空手机号码
                etPhone.setText("");
                break;
            case R.id.tv_countrycode: //切换国家和地区
            case R.id.tv_right: //切换国家和地区
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                // Opens the country picker with request code 86. The result is handled in
                // onActivityResult.
                startActivityForResult(intent, 86);
                break;
        }
    }

    private String countrycode; //区号
    CityModel cityModel = new CityModel();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The chosen CityModel shows its name followed by its
        // area code, and countrycode is updated to match.
        if (resultCode == CountryCodeActivity.RESULT_CODE) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                countrycode = cityModel.getAreaCode();
            }
        }
    }

    /**
     * Guards against double submission. It is set before the request starts and cleared in both
     * onSuccess and onFail, so taps in between do nothing.
     */
    boolean isCommit = false;
    private String phonenumber; //用户输入的手机号码
    private String authcode; //验证码

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_voiceverifycode: //点击获取语音验证码
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                // The voice path runs the same checks as the SMS path. After the user confirms the
                // dialog, it restarts the countdown and asks SMSSDK to call the number.
                final AlertDialog voicedialog = new AlertDialog(this).builder();
                String voiceproperPhone = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                voicedialog.setTitle("友情提示");
                voicedialog.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes any pending tick before posting a new one, so only one chain of
                        // ticks runs. The countdown continues from the current getAuthCodeTime,
                        // which is 60 after a full cycle.
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        // Disables the voice link until the countdown next reaches zero.
                        tvVoiceverifycode.setOnClickListener(null);
                        //根据电话号码取回语音短信验证码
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
            case R.id.tv_getauthcode: //点击获取验证码
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                final AlertDialog dialog = new AlertDialog(this).builder();
                String properPhone = cityModel.getAreaCode() + " " + formatPhoneNum(etPhone.getText().toString().trim());
                // Fills the confirmation text from a string resource with the area code and the
                // digit-only number, joined by a space.
                String promt = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), properPhone);
                dialog.setTitle("确认手机号码");
                dialog.setMsg(promt);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the 60-second countdown one second after confirmation, then
                        // requests the SMS. The SDK result arrives later through eventHandler.
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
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
            case R.id.tv_commit: //完成
                KLog.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + countrycode + "---验证码为" + authcode);
                // Validation order is area code, number, then code; the first empty one shows its
                // toast and stops the submit.
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                } else if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                } else if (StringUtil.isEmpty(authcode)) {
                    ToastUtil.showShortToastCenter("提交的验证码不可为空");
                } else if (isCommit) {
                } else {
                    isCommit = true;
                    ProgressDialogUtils.showProgressDialog(this, "提交中", false);
                    // Sends the number encrypted with AesUtils2. If encryption returns an empty
                    // result, the plain digits are sent instead.
                    String US = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                    if (StringUtil.isEmpty(US))
                        US = phonenumber;
                    new UserService().verifyPhonenumber("1", BINDPHONE_MODE, countrycode, US, authcode,
                            new ReqCallback<VerifyPhonenumberEvent>() {
                                @Override
                                public void onSuccess(VerifyPhonenumberEvent extra) {
                                    KLog.d(extra);
                                    // On success, closes the one-key login page and the progress
                                    // dialog, saves the bound number and posts a bindPhoneEvent
                                    // whose text is the area code followed directly by the digits.
                                    // The screen then finishes.
                                    OneKeyLoginUtils.getInstance().finishOneKeyPage();
                                    ProgressDialogUtils.closeProgressDialog();
                                    ToastUtil.showLongToastCenter("手机绑定成功");
                                    UserSession.saveBindPhonenumber(phonenumber);
                                    EventBus.getDefault().post(new bindPhoneEvent(countrycode + phonenumber));
                                    isCommit = false;
                                    finish();
                                }

                                @Override
                                public void onFail(int errno, String error) {
                                    ProgressDialogUtils.closeProgressDialog();
                                    // Error -5 carries a JSON body in error. Its errno and msg are
                                    // passed to VerifyAuthCode, and the "new" mode and other modes
                                    // do the same thing.
                                    if (errno == -5) {
                                        //验证失败
                                        if ("new".equals(BINDPHONE_MODE)) {
                                            try {
                                                String msg = "";
                                                int status = 0;
                                                JsonParser jp = new JsonParser();  //将JSON的String 转成一个JsonObject对象
                                                JsonElement jb = jp.parse(error);
                                                // A body that parses but is not an object leaves
                                                // status 0 and msg empty, which VerifyAuthCode's
                                                // default branch shows as an empty-message dialog. A
                                                // body that fails to parse throws and shows the
                                                // toast instead.
                                                if (jb != null && jb.isJsonObject()) {
                                                    JsonParser jsonParser = new JsonParser();
                                                    JsonObject jsobj = jsonParser.parse(error).getAsJsonObject();
                                                    if (jsobj.has("errno"))
                                                        status = jsobj.get("errno").getAsInt();
                                                    if (jsobj.has("msg"))
                                                        msg = jsobj.get("msg").getAsString();
                                                }
                                                VerifyAuthCode(status, msg);
                                            } catch (Exception e) {
                                                showShortToast("设置失败，请稍后重试");
                                            }
                                        } else {
                                            try {
                                                String msg = "";
                                                int status = 0;
                                                JsonParser jp = new JsonParser();  //将JSON的String 转成一个JsonObject对象
                                                JsonElement jb = jp.parse(error);
                                                if (jb != null && jb.isJsonObject()) {
                                                    JsonParser jsonParser = new JsonParser();
                                                    JsonObject jsobj = jsonParser.parse(error).getAsJsonObject();
                                                    if (jsobj.has("errno"))
                                                        status = jsobj.get("errno").getAsInt();
                                                    if (jsobj.has("msg"))
                                                        msg = jsobj.get("msg").getAsString();
                                                }
                                                VerifyAuthCode(status, msg);
                                            } catch (Exception e) {
                                                showShortToast("设置失败，请稍后重试");
                                            }
                                        }
                                    } else if (errno == -1) {
                                        ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                                    } else if (errno == -6) {
                                        final AlertDialog dialog = new AlertDialog(BindPhoneActivity2.this).builder();
                                        dialog.setTitle("提示");
                                        dialog.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                                        dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PaseJsonData.parseWebViewTag("in://findaccount", BindPhoneActivity2.this);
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
                                        // Any other error code shows the server's error text as it
                                        // is.
                                        ToastUtil.showShortToastCenter(error);
                                    }
                                    KLog.d("错误码=" + errno + "--错误信息=" + error);
                                    // Cleared after every failure branch so the user can submit
                                    // again.
                                    isCommit = false;
                                }
                            });
                }
                break;
        }
    }

    /**
     * Maps a submit status to a message and decides whether to offer a chat with support (isCall)
     * or a plain confirm dialog. For example, 468 gives a single "确认" dialog, 602 gives the
     * two-button support dialog, and an unlisted status such as 0 shows ex_msg unchanged with no
     * support button.
     */
    public void VerifyAuthCode(int status, String ex_msg) {
        boolean isCall = true;
        String msg = "";
        if (status == 600) {
            isCall = false;
            msg = "系统繁忙，请稍后再试";
        } else if (status == 602 || status == 461) {
            isCall = true;
            msg = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (status == 603) {
            isCall = false;
            msg = "请填写正确的手机号码";
        } else if (status == 604) {
            isCall = true;
            msg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (status == 456) {
            isCall = false;
            msg = "手机号码或者区号为空,请检查";
        } else if (status == 457) {
            isCall = false;
            msg = "手机号格式或手机区号不正确,请检查";
        } else if (status == 462) {
            isCall = false;
            msg = "请求获取短信的次数超过限制,请稍后再试";
        } else if (status == 463 || status == 464 || status == 465 || status == 472 || status == 476 || status == 477 || status == 478) {
            isCall = true;
            msg = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 466) {
            isCall = false;
            msg = "验证码为空，请检查后重试";
        } else if (status == 467) {
            isCall = false;
            msg = "校验验证码请求频繁，请稍后再试";
        } else if (status == 468) {
            isCall = false;
            msg = "验证码错误，请检查后重试";
        } else if (status == -5) {
            // -5 and -7 both add the server's message to the text, but only -5 offers the support
            // chat.
            isCall = true;
            msg = "验证失败，错误信息：" + ex_msg + " 请联系小秘书处理";
        } else if (status == -7) {
            isCall = false;
            msg = "验证失败，错误信息：" + ex_msg;
        } else {
            isCall = false;
            msg = ex_msg;
        }
        // Both dialogs are non-cancelable, so they close only through their buttons.
        if (isCall) {
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg(msg);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens a chat with systemUser from preferences, or with a hard-coded user id
                    // when that preference is empty.
                    if (!StringUtil.isEmpty(systemUser)) {
                        PaseJsonData.parseWebViewTag("in://sendmsg?" + "userid=" + systemUser, BindPhoneActivity2.this);
                    } else {
                        PaseJsonData.parseWebViewTag("in://sendmsg?" + "userid=3515265", BindPhoneActivity2.this);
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

    //..........................短信验证码回调......................................................//
    EventHandler eventHandler = new EventHandler() {
        // SMSSDK calls this for both get-code and submit events. The event, result and payload are
        // packed into a Message and handled on a Handler bound to the main looper, so the view
        // changes below run on the UI thread whichever thread SMSSDK calls from.
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            // A new Handler is created for each event and given the message at once; its callback
            // unpacks arg1, arg2 and obj.
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //短信验证码发送成功
                            KLog.d("处理获取验证码成功的结果");
                            // A successful send shows the status row under the code field. A
                            // failed send hides it.
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            //发送短信失败
                            KLog.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // An interrupted request shows nothing. Every other failure payload
                            // goes to requestAuthCode to be turned into a dialog.
                            if (data != null && (data instanceof UserInterruptException)) {
                            } else {
                                requestAuthCode(data);
                            }
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Submit-verification events are only logged here; binding itself is
                        // decided by verifyPhonenumber in onClick.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //验证成功
                            KLog.d("处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {
                            //验证失败
                            KLog.d("处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    // Returning false tells the Handler the callback did not fully consume the
                    // message, so the Handler's own handleMessage also runs.
                    return false;
                }
            }).sendMessage(msg);
        }
    };
    /**
     * Seconds left in the resend countdown. 60 means no countdown is running, which the phone
     * TextWatcher uses to decide whether get-code may be enabled.
     */
    private long getAuthCodeTime = 60;
    /**
     * SMS countdown cycles left before the voice-code prompt. It is overwritten from preferences
     * in initView.
     */
    private int smsnum = 2;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second on the main looper. Each tick lowers getAuthCodeTime and shows "N秒后重新获取"
     * with get-code disabled. When it reaches 0, one smsnum attempt is used up, the counter goes
     * back to 60 and get-code is re-enabled. With smsnum 2, the voice-code prompt appears when the
     * second full countdown ends.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                smsnum--;
                // Only here is the voice link made visible, with a toast suggesting it, once the
                // SMS attempts are used up.
                if (smsnum <= 0) {
                    ToastUtil.showShortToastCenter("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(BindPhoneActivity2.this);
                }
                getAuthCodeTime = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivity2.this);
                setTvGetauthcodeStatus(true);
                // No new tick is posted in this branch, so the chain stops until the next code
                // request starts it again.
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                // The voice link listener is attached after every finished countdown. Visibility
                // is set only in the smsnum branch above.
                tvVoiceverifycode.setOnClickListener(BindPhoneActivity2.this);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                // Schedules the next tick, which keeps the countdown running until the reset
                // branch.
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Turns a failed get-code event into a dialog. The Throwable's message is read as JSON with a
     * "detail" text and a numeric "status". A message that is not JSON, or any other exception, is
     * only logged.
     */
    private void requestAuthCode(final Object data) {
        try {
            Throwable throwable = (Throwable) data;
            throwable.printStackTrace();
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");
            // optString and optInt return "" and 0 for missing keys. A missing "detail" therefore
            // shows no dialog at all.
            int status = object.optInt("status");
            boolean isCall = true;
            if (!StringUtil.isEmpty(des)) {
                String msg = "";
                if (status == 600) {
                    isCall = false;
                    msg = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    isCall = true;
                    msg = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (status == 603) {
                    isCall = false;
                    msg = "请填写正确的手机号码";
                } else if (status == 604) {
                    isCall = true;
                    msg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 456) {
                    isCall = false;
                    msg = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    isCall = false;
                    msg = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    isCall = false;
                    msg = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    isCall = true;
                    msg = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    // Any status not listed above gets the support dialog, with the code in the
                    // text, e.g. "获取验证码失败，错误码=999 请联系小秘书处理".
                    isCall = true;
                    msg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                // Uses the same two dialog forms as VerifyAuthCode: a support chat with cancel, or
                // a single confirm button. Both are non-cancelable.
                if (isCall) {
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setMsg(msg);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (!StringUtil.isEmpty(systemUser)) {
                                PaseJsonData.parseWebViewTag("in://sendmsg?" + "userid=" + systemUser, BindPhoneActivity2.this);
                            } else {
                                PaseJsonData.parseWebViewTag("in://sendmsg?" + "userid=3515265", BindPhoneActivity2.this);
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
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    String userid = "";
    String headpho = "";
    String nickname = "";
    String usersig = "";
    String age = "";
    String password = "";
    String sex = "";
    String username = "";

    /**
     * Opens the per-user preference file named "user_session_" plus tuser, so tuser "abc" reads
     * "user_session_abc", and logs the userid stored there.
     */
    void print_log(String tuser) {
        String usp = "user_session_" + tuser;
        SPUtil sp = new SPUtil(usp);
        Log.i(TAG, "userid ----= " + sp.getString("userid"));
        //凭据只记录是否存在，不输出内容
        Log.i(TAG, "usersig----- = " + (StringUtil.isEmpty(sp.getString("usersig")) ? "" : "***"));
        Log.i(TAG, "password ----- = " + (StringUtil.isEmpty(sp.getString("password")) ? "" : "***"));
    }

}
