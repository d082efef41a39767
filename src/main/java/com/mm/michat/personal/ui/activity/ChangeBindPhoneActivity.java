/*
 * Lets a signed-in user change or add the phone number bound to their account through a two-step
 * screen. The user enters a number, and the server is asked whether it is already bound elsewhere.
 * If it is free, an SMS code is requested through the SMS SDK, and a shared countdown runnable
 * locks the resend and voice-code links for 60 seconds. A submitted code is then checked by the
 * server together with the mode passed in the intent. Results from the SDK event handler and from
 * the server callbacks are turned into dialogs or toasts, and state such as the digits-only number
 * and the submit flag is shared across the click handlers.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChangeBindPhoneActivity extends MichatBaseActivity implements View.OnClickListener{

    @BindView(R.id.newphone)
    TextView newphone;
    @BindView(R.id.tv_countrycode)
    TextView tvCountrycode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_cleanphonenumber)
    ImageView ivCleanphonenumber;
    @BindView(R.id.ll_fillinphonenumber)
    LinearLayout llFillinphonenumber;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.iv_cleanauthcode)
    ImageView ivCleanauthcode;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.tv_voiceverifycode)
    TextView tvVoiceverifycode;
    @BindView(R.id.tv_authhintcontent)
    TextView tvAuthhintcontent;
    @BindView(R.id.iv_authcodestatus)
    ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    LinearLayout llAuthcodestatus;
    @BindView(R.id.ll_fillinauthcode)
    LinearLayout llFillinauthcode;
    @BindView(R.id.rb_next)
    TextView rbNext;
    @BindView(R.id.tv_authcodehint)
    TextView tvAuthcodehint;
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_right)
    ImageView tvRight;

    /**
     * Seconds left before another code may be requested. The countdown runnable decrements it and
     * resets it to 60 once it reaches zero.
     */
    private long getAuthCodeTime = 60;
    private String authcode ;
    /**
     * Area code sent to the SMS SDK and the server. It starts from a fresh CityModel and is
     * replaced whenever the country picker returns a result.
     */
    private String countrycode ;
    /**
     * Digits-only copy of the phone field, refreshed by the phone watcher on every edit. Spaces
     * and a leading +86 are already stripped.
     */
    private String phonenumber ;
    String userid = "";
    String headpho = "";
    String nickname = "";
    String usersig = "";
    String age = "";
    String password = "";
    String sex = "";
    String username = "";
    String systemUser;
    UserService userService = new UserService();
    CityModel cityModel = new CityModel();
    /**
     * Guards the verify request so repeated taps on the commit button send only one request. It is
     * cleared in both the success callback and the failure callback.
     */
    boolean isCommit = false;
    GradientDrawable commitDrawable;
    GradientDrawable nextDrawable;
    /**
     * Mode sent to the verify endpoint. getIntentData overwrites it with the "bindphonemode"
     * extra, and onFail compares it against "new".
     */
    private String BINDPHONE_MODE = "change"; //new:新增手机号change换绑手机

    /**
     * Handler on the main looper used only to schedule the countdown runnable, so every countdown
     * tick updates views on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Runs before the views are set up, so the extra is already in place by the time any
        // submit can read it.
        BINDPHONE_MODE =getIntent().getStringExtra("bindphonemode");
    }

    /**
     * Stops a pending countdown tick and drops the runnable reference. It is called from onDestroy
     * so that no tick touches views after the activity is gone.
     */
    private void removeGetAuthCodeTimer() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Sets a light status bar before the base class builds the window.
        LightStatusBarUtils.setLightStatusBar(this,true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_changebindphone;
    }


    @Override
    protected void initView() {

        // Sets up the title bar, reads the support account id from shared preferences
        // ("systemuser", empty by default), and registers the SMS callback. The commit and next
        // buttons start in a grey, unclickable state, and the phone and code fields get their
        // watchers.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("更换手机号",R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        //系统客服
        systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser","");
        //注册短信回调
        SMSSDK.registerEventHandler(eventHandler);

        commitDrawable = (GradientDrawable) rbCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        nextDrawable = (GradientDrawable) rbNext.getBackground();
        nextDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbNext.setBackgroundResource(R.drawable.bg_commit);
        rbNext.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // The voice-code link starts with no listener. The countdown runnable attaches one only
        // when a countdown reaches zero, so voice codes are offered only after a text code has
        // been tried.
        tvVoiceverifycode.setOnClickListener(null);
        ivCleanphonenumber.setOnClickListener(this);
        ivCleanauthcode.setOnClickListener(this);
        tvGetauthcode.setOnClickListener(this);
        tvCountrycode.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // Numeric input only, so the watcher below can treat every character except its own spaces
        // as a digit.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1;
                String s2;
                int length = s.toString().length(); //获取长度
                // A deletion that leaves a trailing space behind also removes it. For example,
                // "138 " at length 4 becomes "138", and "138 1234 " at length 9 becomes "138
                // 1234".
                if(count==0){ //删除操作是将空格去掉
                    if(length==4){
                        s1=s.subSequence(0,3).toString();
                        etPhone.setText(s1);
                    }
                    if(length==9){
                        s1=s.subSequence(0,8).toString();
                        etPhone.setText(s1);
                    }

                }
                if(count==1){ //插入操作是增加空格
                    if(length==4){
                        s1=s.subSequence(0,3).toString();
                        s2=s.subSequence(3,length).toString();
                        etPhone.setText(s1+" "+s2);

                    }
                    if(length==9){
                        s1=s.subSequence(0,8).toString();
                        s2=s.subSequence(8,length).toString();

                        etPhone.setText(s1+" "+s2);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and disables the next button. Otherwise
                // phonenumber is refreshed, so "138 1234 5678" is stored as "13812345678". The
                // cursor is then moved to the end, because setText in onTextChanged would
                // otherwise leave it at the start.
                if(StringUtil.isEmpty(etPhone.getText().toString().trim())  ){
                    ivCleanphonenumber.setVisibility(View.INVISIBLE);
                    setRbNextStatus(false);
                } else {
                    ivCleanphonenumber.setVisibility(View.VISIBLE);
                    setRbNextStatus(true);
                    phonenumber=formatPhoneNum(etPhone.getText().toString().trim());
                }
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
                // Keeps authcode in step with the field and enables commit only once there are at
                // least 4 digits. For example, "123" stays disabled and "1234" enables the button.
                if(StringUtil.isEmpty(etAuthcode.getText().toString().trim())){
                    ivCleanauthcode.setVisibility(View.INVISIBLE);
                    setCommitStatus(false);
                } else {
                    ivCleanauthcode.setVisibility(View.VISIBLE);
                    authcode = etAuthcode.getText().toString().trim();
                    if( authcode.length() >= 4){
                        setCommitStatus(true);
                    } else {
                        setCommitStatus(false);
                    }
                }
            }
        });


        // Default area code taken from a new CityModel until the user picks a country.
        countrycode = cityModel.getAreaCode();

    }

    /**
     * Removes a literal "+86" as a unit and then every other non-digit. Because the alternation
     * tries "\+86" first at each position, "+86 138-1234" becomes "1381234" and not "861381234".
     */
    private String formatPhoneNum(String phonenum){
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher matcher = pattern.matcher(phonenum);
        String resultPhonenum = "";
        resultPhonenum = matcher.replaceAll("");
        return resultPhonenum;
    }

    /**
     * Switches the commit button between its enabled look, which uses the primary colour and
     * attaches this activity as the listener, and its disabled look, which uses the divider colour
     * and removes the listener. A disabled button ignores taps entirely.
     */
    public void setCommitStatus(boolean status) {
        if (status) {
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

    /**
     * Same enabled and disabled switch as setCommitStatus, applied to the next button and driven
     * by whether the phone field is empty.
     */
    public void setRbNextStatus(boolean status) {
        if (status) {
            nextDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            rbNext.setBackgroundDrawable(nextDrawable);
            rbNext.setBackgroundResource(R.drawable.bg_commit);
            rbNext.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbNext.setOnClickListener(this);
        } else {
            nextDrawable.setColor(getResources().getColor(R.color.DividerColor));
            rbNext.setBackgroundDrawable(nextDrawable);
            rbNext.setBackgroundResource(R.drawable.bg_commit);
            rbNext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbNext.setOnClickListener(null);
        }

    }


    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with the unregister call in onPause, so SDK results are
        // delivered only while the screen is in the foreground.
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
        // Unregisters the SMS callback and cancels any pending countdown tick so neither can reach
        // this activity after destruction.
        SMSSDK.unregisterEventHandler(eventHandler);
        removeGetAuthCodeTimer();
    }

    /**
     * Receives SMS SDK results and packs the event, result and payload into a Message. A new
     * main-looper Handler then processes it, so all view updates below run on the UI thread
     * whatever thread the SDK calls from.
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
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取短信验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            KLog.d("处理获取验证码成功的结果");
                            // Removing before posting means only one tick is pending, so a second
                            // success cannot make the countdown run twice as fast.
                            mMainHandler.removeCallbacks(mHeartBeatRunable);
                            mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                            llFillinphonenumber.setVisibility(View.GONE);
                            // Shows the area code and number in blue inside the hint, rendered
                            // through Html.fromHtml.
                            String text = "我们将发送验证码短信到这个号码：<font color=\"#1173CB\">" + countrycode + " " + phonenumber + "</font> ，请及时填写正确的验证码";
                            tvAuthhintcontent.setText(Html.fromHtml(text));
                        } else {
                            // On failure the phone-entry row is shown again so the user can
                            // correct the number. An interruption by the user ends here without a
                            // dialog, and every other error is explained by requestAuthCode.
                            llAuthcodestatus.setVisibility(View.GONE);
                            llFillinphonenumber.setVisibility(View.VISIBLE);
                            KLog.d("处理获取验证码错误的结果");
                            if (data != null) {
                                ((Throwable) data).printStackTrace();
                                if (data instanceof UserInterruptException) {
                                    return false;
                                }
                            }
                            requestAuthCode(data);
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // Code checks done by the SDK are only logged. Binding itself is
                            // confirmed by the server call in the commit branch.
                            KLog.d("处理验证码验证通过的结果");
                        } else {
                            KLog.d("处理验证码验证未通过的结果");
                            if (data != null) {
                                ((Throwable) data).printStackTrace();
                            }
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    /*
    获取手机验证码错误的界面提示
    * */
    private void requestAuthCode(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            // Expects the Throwable's message to be JSON with "detail" and "status". A dialog
            // appears only when "detail" is non-empty. A null payload, a non-Throwable, or a
            // non-JSON message all land in the catch and are only logged.
            JSONObject object = new JSONObject(((Throwable) data).getMessage());
            String des = object.optString("detail");
            int status = object.optInt("status");
            if (!StringUtil.isEmpty(des)) {
                boolean isShow = true;
                String str = "";
                // Input or temporary errors (603, 456, 457, 462, 600) clear isShow and get a
                // confirm-only dialog. Region and quota errors keep isShow and offer a button to
                // message the support account. Unknown codes show the numeric status, for example
                // "错误码=999".
                if (status == 603) {
                    str = "请填写正确的手机号码";
                    isShow = false;
                } else if (status == 456) {
                    str = "手机号码或者区号为空,请检查";
                    isShow = false;

                } else if (status == 457) {
                    str = "手机号格式或手机区号不正确,请检查";
                    isShow = false;

                } else if (status == 604) {
                    str = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 462) {
                    str = "请求获取短信的次数超过限制,请稍后再试";
                    isShow = false;

                } else if (status == 602 || status == 461) {
                    str = "暂不支持发送此地区短信，请联系小秘书处理";

                } else if (status == 600) {
                    str = "系统繁忙，请稍后再试";
                    isShow = false;

                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    str = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    str = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                //status   603表示手机验证不合法
                if (isShow) {
                    final AlertDialog dialog = new AlertDialog(ChangeBindPhoneActivity.this).builder();
                    dialog.setMsg(str);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Opens a chat with the support id read from preferences, or with the
                            // fixed id when that preference is empty.
                            if (!StringUtil.isEmpty(systemUser)) {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, ChangeBindPhoneActivity.this);
                            } else {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", ChangeBindPhoneActivity.this);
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
                    final AlertDialog dialog = new AlertDialog(ChangeBindPhoneActivity.this).builder();
                    dialog.setMsg(str);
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

    /*
      * 获取验证码倒计时
      * */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            // Each tick runs one second after the previous one, so the first label shows 59 and
            // the 60th tick reaches 0. At zero the counter resets to 60, the text link becomes
            // clickable again in blue, and the voice link gets its listener.
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                getAuthCodeTime = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setTextColor(getResources().getColor(R.color.text_blue1));
                tvGetauthcode.setOnClickListener(ChangeBindPhoneActivity.this);

                mMainHandler.removeCallbacks(mHeartBeatRunable);
                tvVoiceverifycode.setOnClickListener(ChangeBindPhoneActivity.this);
            } else {
                tvGetauthcode.setText(getAuthCodeTime + "秒后重新获取");
                tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
                // While counting, the link is greyed and has no listener, so no further request
                // can be made until the countdown ends.
                tvGetauthcode.setOnClickListener(null);

                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the picker's result code, not the request code. The chosen city replaces
        // cityModel and countrycode together, which keeps the confirmation dialog text and the SDK
        // request using the same area code.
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
            case R.id.iv_cleanauthcode:
                etAuthcode.setText("");
                break;
            case R.id.iv_cleanphonenumber:
                etPhone.setText("");
                break;
            case R.id.rb_next:
                //查询该手机号是否已绑定其他账号
                ProgressDialogUtils.showProgressDialog(ChangeBindPhoneActivity.this, "提交中", false);
                if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showLongToastCenter("请填写手机号码");
                } else {
                    String encrptitonPhonenumber = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                    userService.getBindInfo(encrptitonPhonenumber, new ReqCallback<BindInfoBean>() {
                        @Override
                        public void onSuccess(BindInfoBean bindInfoBean) {
                            KLog.d(bindInfoBean.toString());
                            ProgressDialogUtils.closeProgressDialog();
                            // An is_bindmobile value of "1" means the number is taken, so a dialog
                            // shows the server's tips, or a default message when tips are empty.
                            // Otherwise the view switches to the code-entry row and an SMS code is
                            // requested, and its outcome arrives through eventHandler.
                            if (!StringUtil.isEmpty(bindInfoBean.is_bindmobile)&&bindInfoBean.is_bindmobile.equals("1")){
                                final AlertDialog dialog = new AlertDialog(ChangeBindPhoneActivity.this).builder();
                                if(!StringUtil.isEmpty(bindInfoBean.tips)) {
                                    dialog.setMsg(bindInfoBean.tips);
                                }else {
                                    dialog.setMsg("该手机已绑定其他账号，请更换手机重新绑定");
                                }
                                dialog.setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setCancelable(true);
                                dialog.show();
                            }else {
                                llFillinphonenumber.setVisibility(View.GONE);
                                llFillinauthcode.setVisibility(View.VISIBLE);
                                SMSSDK.getVerificationCode(countrycode, phonenumber);
                            }
                        }

                        @Override
                        public void onFail(int error, String msg) {
                            KLog.d(msg);
                            ProgressDialogUtils.closeProgressDialog();
                            // An error value of -1 is shown as a network failure. Any other error
                            // shows the server message as it is.
                            if (error == -1) {
                                ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                            } else {
                                ToastUtil.showShortToastCenter(msg);
                            }
                        }
                    });

                }
                break;
            case R.id.tv_getauthcode:
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                } else if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                // Asks the user to confirm the number before requesting a code. The text is built
                // from the layout string with "areaCode number", for example the area code, a
                // space, then "13812345678".
                final AlertDialog dialog = new AlertDialog(this).builder();
                String QhNum = cityModel.getAreaCode();
                String phoneNum = formatPhoneNum(etPhone.getText().toString().trim());
                phoneNum = QhNum + " " + phoneNum;

                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), phoneNum);
                dialog.setTitle("确认手机号码");
                dialog.setMsg(content);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求获取验证码  监听结果
                        SMSSDK.getVerificationCode(countrycode, phonenumber);
                        KLog.d("请求获取验证码 手机号码为" + phonenumber + "----区号为=" + countrycode);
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
            case R.id.rb_commit:
                KLog.d("验证手机号 手机号码为" + phonenumber + "----区号为=" + countrycode);
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                } else if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                } else if (StringUtil.isEmpty(authcode)) {
                    ToastUtil.showShortToastCenter("提交的验证码不可为空");
                    return;
                }

                // Checked after validation, so a rejected empty field does not leave the flag set.
                // From here the flag stays true until one of the callbacks clears it.
                if (isCommit) return;
                isCommit = true;
                ProgressDialogUtils.showProgressDialog(ChangeBindPhoneActivity.this, "提交中", false);
                String encrptitonPhonenumber1 = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                // Falls back to the plain digits when encryption yields an empty string.
                if (StringUtil.isEmpty(encrptitonPhonenumber1)) {
                    encrptitonPhonenumber1 = phonenumber;
                }
                UserService userService = new UserService();
                userService.verifyPhonenumber("1", BINDPHONE_MODE, countrycode, encrptitonPhonenumber1, authcode, new ReqCallback<VerifyPhonenumberEvent>() {
                    @Override
                    public void onSuccess(VerifyPhonenumberEvent verifyPhonenumberEvent) {
                        KLog.d(verifyPhonenumberEvent);
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showLongToastCenter("手机绑定成功");
                        //保存本地绑定手机号码
                        UserSession.saveBindPhonenumber(phonenumber);
                        bindPhoneEvent event = new bindPhoneEvent(countrycode+phonenumber);
                        EventBus.getDefault().post(event);
                        HomeIntentManager.navtoPhoneStatusActivity(ChangeBindPhoneActivity.this, countrycode+phonenumber);
                        isCommit = false;
                        ChangeBindPhoneActivity.this.finish();
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        ProgressDialogUtils.closeProgressDialog();

                        // An error value of -5 carries a JSON body. "errno" and "msg" are read
                        // from it and passed to VerifyAuthCode, and both mode branches do the same
                        // parsing. When the keys are missing, errno stays 0, which falls to
                        // VerifyAuthCode's default branch and shows the message text as it is. A
                        // body that cannot be parsed shows a generic failure toast.
                        if (error == -5) {
                            if (BINDPHONE_MODE.equals("new")) {
                                try {
                                    int errno = 0;
                                    String errmsg = "";
                                    JsonParser parser = new JsonParser();
                                    JsonElement element = parser.parse(msg);
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject rsp = parser.parse(msg).getAsJsonObject();
                                        if (rsp.has("errno")) {
                                            errno = rsp.get("errno").getAsInt();
                                        }
                                        if (rsp.has("msg")) {
                                            errmsg = rsp.get("msg").getAsString();
                                        }
                                    }
                                    VerifyAuthCode(errno, errmsg);
                                }catch (Exception e){
                                    showShortToast("设置失败，请稍后重试");
                                }
                            } else {
                                try {
                                    int errno = 0;
                                    String errmsg = "";
                                    JsonParser parser = new JsonParser();
                                    JsonElement element = parser.parse(msg);
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject rsp = parser.parse(msg).getAsJsonObject();
                                        if (rsp.has("errno")) {
                                            errno = rsp.get("errno").getAsInt();
                                        }
                                        if (rsp.has("msg")) {
                                            errmsg = rsp.get("msg").getAsString();
                                        }
                                    }
                                    VerifyAuthCode(errno, errmsg);
                                }catch (Exception e){
                                    showShortToast("设置失败，请稍后重试");
                                }
                            }
                        }else if (error == -1){
                            ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                        }else if(error == -6){
                            final AlertDialog dialog = new AlertDialog(ChangeBindPhoneActivity.this).builder();
                            dialog.setTitle("提示");
                            dialog.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                            dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PaseJsonData.parseWebViewTag("in://findaccount",ChangeBindPhoneActivity.this);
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
                            ToastUtil.showShortToastCenter(msg);
                        }
                        KLog.d("错误码=" + error + "--错误信息=" + msg);
                        // Cleared on every failure path so the user can try again.
                        isCommit = false;
                    }
                });
                break;

            case R.id.tv_voiceverifycode:
                if (StringUtil.isEmpty(countrycode)) {
                    ToastUtil.showShortToastCenter("提交的区号不可为空,请检查当前国家和地区");
                    return;
                } else if (StringUtil.isEmpty(phonenumber)) {
                    ToastUtil.showShortToastCenter("提交的手机号码不可为空");
                    return;
                }
                final AlertDialog voicedialog = new AlertDialog(this).builder();
                String QhNum1 = cityModel.getAreaCode();
                String phoneNum1 = formatPhoneNum(etPhone.getText().toString().trim());
                phoneNum1 = QhNum1 + " " + phoneNum1;
                voicedialog.setTitle("友情提示");
                voicedialog.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming a voice call starts the shared countdown at once and detaches
                        // the voice listener. The runnable re-attaches it when the count reaches
                        // zero.
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        //请求获取验证码  监听结果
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

            // The right-hand title icon and the area-code label both open the country picker. The
            // result is handled in onActivityResult.
            case R.id.tv_right:
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(ChangeBindPhoneActivity.this, CountryCodeActivity.class);
                ChangeBindPhoneActivity.this.startActivityForResult(intent, 86);
                break;

        }
    }

    /**
     * Maps a server verification status to a message and picks a dialog style. It covers the same
     * SMS-request codes as requestAuthCode, plus 472 in the quota group, 466 to 468 for empty,
     * too-frequent or wrong codes, and -5 and -7, which embed the raw message. Any other status,
     * including 0, shows msg_json as it is in a confirm-only dialog.
     */
    public void VerifyAuthCode(int status, String msg_json) {
        String str = "";
        boolean isShow = true;
        if (status == 603) {
            str = "请填写正确的手机号码";
            isShow = false;
        } else if (status == 456) {
            str = "手机号码或者区号为空,请检查";
            isShow = false;

        } else if (status == 457) {
            str = "手机号格式或手机区号不正确,请检查";
            isShow = false;

        }else if (status == 604) {
            str = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (status == 462) {
            str = "请求获取短信的次数超过限制,请稍后再试";
            isShow = false;

        } else if (status == 602 || status == 461) {
            str = "暂不支持发送此地区短信，请联系小秘书处理";

        } else if (status == 600) {
            str = "系统繁忙，请稍后再试";
            isShow = false;

        } else if (status == 463 || status == 464 || status == 465 || status == 472 || status == 476 || status == 477 || status == 478) {
            str = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 466) {
            str = "验证码为空，请检查后重试";
            isShow = false;
        } else if (status == 467) {
            str = "校验验证码请求频繁，请稍后再试";
            isShow = false;
        } else if (status == 468) {
            str = "验证码错误，请检查后重试";
            isShow = false;
        } else if (status == -5) {
            str = "验证失败，错误信息：" + msg_json + " 请联系小秘书处理";
        } else if (status == -7) {
            str = "验证失败，错误信息：" + msg_json;
            isShow = false;
        } else {
            str = msg_json;
            isShow = false;
        }
        //status   603表示手机验证不合法
        if (isShow) {
            final AlertDialog dialog1 = new AlertDialog(ChangeBindPhoneActivity.this).builder();
            dialog1.setMsg(str);
            dialog1.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    if (!StringUtil.isEmpty(systemUser)) {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, ChangeBindPhoneActivity.this);
                    } else {
                        PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", ChangeBindPhoneActivity.this);
                    }

                }
            });
            dialog1.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.setCancelable(false);
            dialog1.show();


        } else {
            final AlertDialog dialog1 = new AlertDialog(ChangeBindPhoneActivity.this).builder();
            dialog1.setMsg(str);
            dialog1.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.setCancelable(false);
            dialog1.show();

        }
    }
}
