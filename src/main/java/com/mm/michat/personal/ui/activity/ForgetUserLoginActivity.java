/*
 * Lets a user reset a forgotten login password by phone: an SMS verification code is requested
 * through SMSSDK, a countdown blocks new requests for a while, and the phone number, code, area
 * code and new password are encrypted and sent through UserService. initView wires text watchers
 * that keep the hasAuthCode, hasNewPassword and hasPhoneNumber flags current and recolor the
 * commit and get-code buttons. onClick checks those fields before any request. SMSSDK results
 * reach eventHandler and are moved to the main thread. There they either start mHeartBeatRunable's
 * one-second countdown or are turned into an error dialog by requestAuthCode. On success a
 * UserLoginPwdEvent is posted and the phone number and password go back to the caller with result
 * code 0x59.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.event.UserLoginPwdEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches clicks for the commit, clear-phone, clear-password, country-code and
 * get-code views by view id, and onCheckedChanged handles the show-password checkbox.
 */
public class ForgetUserLoginActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_clearpassword)
    ImageView ivClearpassword;
    @BindView(R.id.iv_cleanphone)
    ImageView ivCleanphone;
    @BindView(R.id.tv_phonenumhint)
    TextView tvPhonenumhint;
    @BindView(R.id.cb_hidepassword)
    CheckBox cbHidepassword;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_setpager)
    LinearLayout llSetpager;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.ll_countrycode)LinearLayout ll_countrycode;
    /**
     * Fetched on first use by showInputSoft or hiddenInputSoft and reused after that.
     */
    private InputMethodManager inputMethodManager = null;
    UserService userService = new UserService();
    /**
     * Set in beforeCreate and used in initView as the height of the status-bar placeholder view.
     */
    private int statusBar_Height = 0;
    /**
     * Seconds left in the resend countdown; it is set back to 60 when the countdown ends and
     * before each new countdown starts.
     */
    private long getAuthCodeTime = 60;
    /**
     * Bound to the main looper, so the countdown runnable runs on the UI thread where it may
     * change views.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The get-code button's background, cast in initView; setGetAuthCodeStatus recolors it to show
     * enabled or disabled.
     */
    GradientDrawable authCodeDrawable;
    /**
     * Each run takes one second off and posts itself again 1000 ms later. Posted at 60, the first
     * run shows "59秒", then "58秒", and so on down to "1秒". The next run reaches 0, resets to 60,
     * shows the resend text and enables the button again.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                getAuthCodeTime = 60;
                tvGetauthcode.setText("重新发送");
                setGetAuthCodeStatus(true);
                tvGetauthcode.setOnClickListener(ForgetUserLoginActivity.this);
                // Drops any other pending post of this runnable, so the countdown stops here and
                // does not tick again.
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒");
                // While counting, the button has no listener, so it cannot request another code.
                tvGetauthcode.setOnClickListener(null);
                setGetAuthCodeStatus(false);
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Either passed in by the caller or taken from etPhone with everything but digits removed. It
     * is used in the hint, the SMS request and the password submission.
     */
    private String phonenumber="";
    private boolean hasPhoneNumber = false;
    /**
     * Replaced by the CityModel that CountryCodeActivity returns in onActivityResult.
     */
    CityModel cityModel = new CityModel();
    /**
     * initView overwrites this with the area code of the fresh cityModel, and a country picked
     * later replaces it again.
     */
    private String countrycode = "+86";
    private String authcode="";
    /**
     * True only while the trimmed code has at least four characters.
     */
    boolean hasAuthCode=false;
    private String newPassword="";
    boolean hasNewPassword=false;
    /**
     * Read in initView from the shared preference "systemuser"; used as the chat target of the
     * contact button in the error dialog.
     */
    String systemUser;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgetloginpwd;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar, content draws under it, so initView sizes a placeholder
        // view to statusBar_Height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Reads the platform's status_bar_height dimen. If the id is missing, the size is zero
            // or a lookup throws, 20dp is used instead.
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20.0f);
            }
        } catch (Exception exception) {
            KLog.e(exception.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20.0f);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // May be null or empty; initView then shows the phone input row instead of the prefilled
        // hint.
        phonenumber = getIntent().getStringExtra("phonenumber");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's layout.
        ButterKnife.bind(this);
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        cbHidepassword.setOnCheckedChangeListener(this);
        ToolsUtils.setFakeBoldText(tvCentertitle);
        LightStatusBarUtils.setLightStatusBar(this, true);
        // Sizes the placeholder to the status bar height so the title bar below it is not covered.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
        // Throws ClassCastException if the layout gives tv_getauthcode a background that is not a
        // GradientDrawable.
        authCodeDrawable= (GradientDrawable) (tvGetauthcode.getBackground());
        authCodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // Two modes. With no phone number, the user types one and the get-code button is enabled
        // once the field has text. With a number from the caller, only a hint is shown and the
        // get-code button is enabled at once.
        if (StringUtil.isEmpty(phonenumber)){
            rlPhone.setVisibility(View.VISIBLE);
            tvPhonenumhint.setVisibility(View.GONE);

        }else {
            tvPhonenumhint.setText("您的密保手机号是+86 "+phonenumber+"，点击获取验证码");
            tvPhonenumhint.setVisibility(View.VISIBLE);
            rlPhone.setVisibility(View.GONE);
            setGetAuthCodeStatus(true);
        }
        // onResume registers the same handler again, and onPause and onDestroy unregister it.
        SMSSDK.registerEventHandler(eventHandler);
        countrycode=cityModel.getAreaCode();
        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCommit.setOnClickListener(this);
        ivCleanphone.setOnClickListener(this);
        ivClearpassword.setOnClickListener(this);
        ll_countrycode.setOnClickListener(this);

        // Opens a numeric keypad for the code.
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
                // Works out hasAuthCode again on every change: "123" gives false and "1234" gives
                // true. authcode keeps its last non-empty value after the field is cleared, which
                // is why onClick also checks hasAuthCode.
                if (StringUtil.isEmpty(etAuthcode.getText().toString().trim())){
                    hasAuthCode=false;
                    setCommitStatus();
                }else {
                    authcode=etAuthcode.getText().toString().trim();
                    if (authcode.length()>=4){
                        hasAuthCode=true;
                        setCommitStatus();
                    }else {
                        hasAuthCode=false;
                        setCommitStatus();
                    }
                }
            }
        });

        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception thrown inside this watcher is caught and ignored.
                try {
                    if (StringUtil.isEmpty(etPassword.getText().toString())){
                        ivClearpassword.setVisibility(View.INVISIBLE);
                        hasNewPassword=false;
                        setCommitStatus();
                    }else {
                        setCommitStatus();
                        ivClearpassword.setVisibility(View.VISIBLE);
                        hasNewPassword=true;
                        newPassword=etPassword.getText().toString();
                    }
                    // Moves the cursor to the end after each change.
                    etPassword.setSelection(etPassword.getText().toString().length());
                } catch (Exception e) {

                }
            }
        });

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Groups typed digits as 3-4-4 with spaces. Typing a fourth digit turns "1234" into "123
        // 4", and a ninth character turns "123 45678" into "123 4567 8". Deleting back to length 4
        // or 9 removes the trailing space: "123 " becomes "123". The setText calls start this
        // watcher again with count set to the full new length, so neither branch fires a second
        // time.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                String s1;
                String s2;
                if (count == 0){
                    if (length ==4){
                        etPhone.setText(s.subSequence(0,3));
                    }
                    if (length ==9){
                        etPhone.setText(s.subSequence(0,8));
                    }
                }
                if (count == 1){
                    if (length ==4){
                        s1 = s.subSequence(0,3).toString();
                        s2 = s.subSequence(3,length).toString();
                        etPhone.setText(s1+" "+s2);
                    }
                    if (length ==9){
                        s1=s.subSequence(0,8).toString();
                        s2=s.subSequence(8,length).toString();
                        etPhone.setText(s1+" "+s2);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the get-code button. Otherwise the button is enabled and
                // the digits are stored, so "123 4567 8901" becomes phonenumber "12345678901".
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    ivCleanphone.setVisibility(View.INVISIBLE);
                    setGetAuthCodeStatus(false);
                    hasPhoneNumber = false;
                } else {
                    ivCleanphone.setVisibility(View.VISIBLE);
                    setGetAuthCodeStatus(true);
                    hasPhoneNumber = true;
                    phonenumber = formatPhoneNum(etPhone.getText().toString());
                }
                // Puts the cursor back at the end after the reformatting setText calls in
                // onTextChanged.
                etPhone.setSelection(etPhone.getText().toString().length());

            }
        });


    }

    /**
     * Removes a literal "+86" and every non-digit character, so "+86 123 4567 8901" returns
     * "12345678901".
     */
    private String formatPhoneNum(String phoneNum) {
        Matcher matcher=Pattern.compile("(\\+86)|[^0-9]").matcher(phoneNum);
        return matcher.replaceAll("");
    }

    /**
     * Only changes the text color; tvCommit stays clickable, and onClick checks the fields again
     * before submitting.
     */
    public void setCommitStatus(){
        if (hasAuthCode && hasNewPassword ){
            tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
        }else{
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }
    /**
     * true shows the primary color and attaches this activity as click listener. false shows the
     * divider color and removes the listener, so the button stops responding.
     */
    public void setGetAuthCodeStatus(boolean b) {
        if (b == true) {
            authCodeDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authCodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            authCodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authCodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.iv_cleanphone:
                // The setText("") call runs etPhone's afterTextChanged, which also disables the
                // get-code button.
                etPhone.setText("");
                hasPhoneNumber = false;
                setCommitStatus();
                ivCleanphone.setVisibility(View.GONE);
                break;
            case R.id.iv_clearpassword:
                etPassword.setText("");
                hasNewPassword = false;
                ivClearpassword.setVisibility(View.INVISIBLE);
                break;
            // Checks run in order, and the first missing value shows a toast and stops the submit.
            case R.id.tv_commit:
                if (StringUtil.isEmpty(countrycode)){
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtil.isEmpty(phonenumber)){
                    Toast.makeText(ForgetUserLoginActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(authcode) || !hasAuthCode){
                    Toast.makeText(ForgetUserLoginActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(newPassword) || !hasNewPassword){
                    Toast.makeText(ForgetUserLoginActivity.this,"新密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                forgetUserLoginpwd(authcode,phonenumber,newPassword);
                break;
            // The result of the SMS request comes back later through eventHandler.afterEvent, not
            // from this call.
            case R.id.tv_getauthcode:
                if (StringUtil.isEmpty(countrycode)){
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
               SMSSDK.getVerificationCode(countrycode, phonenumber);
                break;
            // Request code 0x56 is matched in onActivityResult.
            case R.id.ll_countrycode:
                Intent intent = new Intent();
                intent.setClass(ForgetUserLoginActivity.this, CountryCodeActivity.class);
                startActivityForResult(intent, 0x56);
                break;
            default:
                break;
        }
    }

    /**
     * Checked shows the password as plain text, and unchecked masks it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId()==R.id.cb_hidepassword){
            if (isChecked == true) {// 显示
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {// 隐藏
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on a result from CountryCodeActivity. A null city leaves countrycode and the
        // shown code as they were.
        if (requestCode == 0x56 && resultCode==CountryCodeActivity.RESULT_CODE){
            cityModel= data.getParcelableExtra("citymodel");
            if (cityModel !=null){
                countrycode = cityModel.getAreaCode();
                tvCountrycode.setText(countrycode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Builds the JSON body with keys t (phone), code, zone (area code) and xmm (new password). It
     * encrypts the body with AesUtils2 using MiChatApplication.TUSER and the app id and sends it
     * with UserService.setuserpwd.
     */
    private void forgetUserLoginpwd(String code, String phonenumber, String newPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t",phonenumber);  //手机号
            jsonObject.put("code",code);  // 验证码
            jsonObject.put("zone",countrycode);  //国家码
            jsonObject.put("xmm",newPassword); //新密码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String xseek = AesUtils2.encrypt(jsonObject.toString(),MiChatApplication.TUSER,TLSConfiguration.MICHAT_APP_ID);
        userService.setuserpwd(xseek, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // Shows the server's message, tells subscribers the password changed, and returns
                // the phone number and new password with result code 0x59 before closing.
                Toast.makeText(ForgetUserLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UserLoginPwdEvent("forget"));
                Intent intent = new Intent();
                intent.putExtra("phonenumber",phonenumber);
                intent.putExtra("password",newPassword);
                setResult(0x59, intent);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 shows a network-failure toast; any other code shows the server's
                // message. Code -110 also closes the screen with result code 0x58 and an empty
                // intent.
                if (code==-1){
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                }else {
                    ToastUtil.showShortToastCenter(msg);
                    if(code==-110){
                        Intent intent = new Intent();
                        setResult(0x58, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Called from onDestroy so no countdown tick runs after the activity is gone. Setting the
     * field to null turns a second call into a no-op.
     */
    private void removeGetAuthCodeTimer() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * Masks the middle four of an 11-digit number: "12345678901" becomes "123****8901". Anything
     * after the eleventh character is dropped, and shorter input comes back unchanged.
     */
    private String transitionPhone(String number) {
        if (number.length()>=11){
            return number.substring(0, 3) + "****" + number.substring(7, 11);
        }
        return number;

    }

    /**
     * Gets the input manager on first use and gives the view focus before asking the keyboard to
     * show.
     */
    public void showInputSoft(View edit) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (edit != null) {
            edit.setFocusable(true);
            inputMethodManager.showSoftInput(edit, 2);
        }
    }

    public void hiddenInputSoft(View editText) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The window token is null when the view is not attached to a window, and then nothing is
        // hidden.
        IBinder iBinder = editText.getWindowToken();
        if (iBinder != null) {
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册一个事件回调，用于处理发送验证码操作的结果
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
        // Unregisters again on destroy and stops the countdown so no pending tick is left on
        // mMainHandler.
        SMSSDK.unregisterEventHandler(eventHandler);
        removeGetAuthCodeTimer();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the left and left_exit animations on every close, including the closes from the
        // request callbacks.
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    /**
     * SMSSDK calls afterEvent with an event type, a result code and a payload. The payload is a
     * Throwable when the request fails.
     */
    EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            // 将结果发送到UI线程处理
            android.os.Message msg = new android.os.Message();
            // Packs event, result and data into the message so the main-thread handler can unpack
            // them.
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            // A new Handler on the main looper handles the message, so the views below are changed
            // on the UI thread.
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(android.os.Message msg) {
                    int event=msg.arg1;
                    int result=msg.arg2;
                    Object data=msg.obj;
                    // Only the results of get-code requests and code checks are handled; other
                    // events fall through to return false.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//发送验证码的结果
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("处理获取验证码成功的结果");
                            tvPhonenumhint.setText("您的密保手机号是+86 "+phonenumber+"短信验证码已发送");
                            // 获取验证码成功过后，倒计时
                            getAuthCodeTime = 60;
                            mMainHandler.post(mHeartBeatRunable);
                        } else {
                            tvPhonenumhint.setText("您的密保手机号是+86 "+phonenumber+"，请点击获取验证码");
                            KLog.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // An interrupted request gets no dialog and does not change the
                            // countdown.
                            if (data != null && data instanceof UserInterruptException) {
                                return false;
                            }
                            // Setting the count to 0 ends a running countdown on its next tick,
                            // since the decrement brings it to -1 or lower and the button is
                            // enabled again.
                            getAuthCodeTime = 0;
                            requestAuthCode(data);
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //处理验证码验证通过的结果
                            KLog.d("处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {//错误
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
     * Reads the Throwable's message as JSON with "detail" and "status". With an empty detail no
     * dialog is shown. Otherwise the status picks the message, and some statuses also add a
     * contact-support button. Status 600, for example, gives the "system busy" text with only a
     * confirm button.
     */
    private void requestAuthCode(Object data) {//请求错误提示
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");// 错误描述
            int status = object.optInt("status");// 错误代码
            if (!StringUtil.isEmpty(des)) {
                String info;
                boolean isShowContect = true;
                if (status == 600) {
                    info = "系统繁忙，请稍后再试";
                    isShowContect = false;
                } else if (status == 602 || status == 461) {
                    info = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (status == 603) {
                    info = "请填写正确的手机号码";
                    isShowContect = false;
                } else if (status == 604) {
                    info = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 456) {
                    info = "手机号码或者区号为空,请检查";
                    isShowContect = false;
                } else if (status == 457) {
                    info = "手机号格式或手机区号不正确,请检查";
                    isShowContect = false;
                } else if (status == 462) {
                    info = "请求获取短信的次数超过限制,请稍后再试";
                    isShowContect = false;
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    info = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    info = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                // isShowContect chooses between a two-button dialog, whose positive button opens
                // an in-app message chat, and a one-button confirm dialog.
                if (isShowContect) {
                    final AlertDialog dialog = new AlertDialog(ForgetUserLoginActivity.this).builder();
                    dialog.setMsg(info);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Chats with the user id read from preferences, or with the built-in
                            // id when none was stored.
                            if (!StringUtil.isEmpty(systemUser)) {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, ForgetUserLoginActivity.this);
                            } else {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", ForgetUserLoginActivity.this);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog cannot be cancelled, so the user has to press one of its buttons
                    // to close it.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    final AlertDialog dialog = new AlertDialog(ForgetUserLoginActivity.this).builder();
                    dialog.setMsg(info);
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
            // Handles data that is not a Throwable and messages that are not JSON: the error is
            // logged and no dialog is shown.
            KLog.e(e.getMessage());
        }
    }

}
