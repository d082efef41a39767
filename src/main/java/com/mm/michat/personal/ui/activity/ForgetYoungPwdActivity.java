/*
 * Drives the screen for resetting a forgotten youth-mode password with an SMS code. The "get code"
 * button asks SMSSDK to text the phone number passed in the intent and runs a one-second countdown
 * that keeps the button disabled. SMSSDK results come back through eventHandler, are moved onto
 * the main looper, and update the phone hint; failed requests go to requestAuthCode, which shows a
 * dialog. Once the code field is full, the code and an AES-encrypted phone number go to
 * UserService.forget_young_pwd. Success posts a YoungModeEvent and closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.event.YoungModeEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.widget.VerificationAction;
import com.mm.michat.personal.widget.VerificationCodeEditText;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 青少年模式忘记密码
 */

public class ForgetYoungPwdActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_codetitle)
    TextView tvCodetitle;
    @BindView(R.id.tv_phonenumhint)
    TextView tvPhonenumhint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.vcedcode)
    VerificationCodeEditText vcedCode;
    @BindView(R.id.ll_setpager)
    LinearLayout llSetpager;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    private InputMethodManager inputMethodManager = null;
    private String phonenumber = "";//手机号
    /**
     * 状态栏的高度
     */
    private int statusBar_Height = 0;
    /**
     * 验证码是否提交
     * */
    private Boolean isSubmitCode = false;

    /**
     * Chat target for the "contact" dialog button in requestAuthCode; read from the common
     * SharedPreferences in initView, where an empty value makes the dialog fall back to a fixed
     * id.
     */
    String systemUser;
    /**
     * Background of tvCommit, cast to GradientDrawable in initView; setTvGetauthcodeStatus
     * recolours this same instance, so it must not run before initView.
     */
    GradientDrawable getCodeDrawable;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The translucent status bar lets the layout draw under it, which is why initView sizes
        // ivStatusbg to the measured status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS          //设置全屏，这个标志位只能隐藏状态栏,底部虚拟按钮是无法隐藏的
                , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform status_bar_height dimension; if it is missing, non-positive or
            // the lookup throws, 20dp is used instead.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgetyoungpwd;
    }

    /**
     * Lifts llSetpager when the soft keyboard covers tvCommit. Example: decor height 2000, visible
     * bottom 1200 gives bottom 800; tvCommit bottom at 1500 gives vInputHeight 500; 800 - 500 =
     * 300 > 0, so the page scrolls up by 300px plus 92dp. When the difference is not positive, the
     * scroll resets to 0.
     */
    private void registerKeyboardListener() {
        llSetpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取当前界面可视部分
                int screenHeight = getWindow().getDecorView().getHeight();//获取屏幕的高度
                int bottom = screenHeight - (r.bottom);// 计算底部 布局高度
                int vInputHeight = screenHeight - (tvCommit.getBottom());//布局和键盘之间的间隔
                if (bottom - vInputHeight > 0) {//键盘弹起
                    llSetpager.scrollTo(0, bottom - vInputHeight + DimenUtil.dp2px(ForgetYoungPwdActivity.this, 92));
                } else {//键盘关闭
                    llSetpager.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // phonenumber becomes null here if the extra is absent; initView then takes the
        // empty-number branch for the hint.
        phonenumber = getIntent().getStringExtra("phonenumber");

    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        registerKeyboardListener();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);//状态栏背景设置为透明
        // Shows the number masked by transitionPhone with a fixed +86 prefix; with no number, the
        // hint stays INVISIBLE so it still reserves its space.
        if (!StringUtil.isEmpty(phonenumber)) {
            tvPhonenumhint.setText("+86  " + transitionPhone(phonenumber));
            tvPhonenumhint.setVisibility(View.VISIBLE);
        } else {
            tvPhonenumhint.setVisibility(View.INVISIBLE);
        }

        getCodeDrawable = (GradientDrawable) tvCommit.getBackground();
        /*加密手机号*/
        codePhone = AesUtils2.encrypt(phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调

         systemUser = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCommit.setOnClickListener(this);
        vcedCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
            }

            //当输入完成时调用的回调接口
            @Override
            public void onInputCompleted(CharSequence s) {
                // isSubmitCode stops a second submission while one request is in flight; both
                // callbacks of forgetYoundpwd clear it again.
                if (isSubmitCode) {
                    ToastUtil.showShortToastCenter(ForgetYoungPwdActivity.this,"验证中，请稍等");
                } else {
                    isSubmitCode = true;
                    forgetYoundpwd(s.toString(), codePhone);
                }
            }
        });
    }
     /**
      * Sends the verification requests for this screen; one instance is created per activity.
      */
     UserService userService = new UserService();
    /*忘记青少年密码*/
    private void forgetYoundpwd(String code, String phoneNum) {
        userService.forget_young_pwd(code, phoneNum, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                isSubmitCode = false;
                /*关闭当前页面回到青少年首页*/
                ToastUtil.showShortToastCenter(ForgetYoungPwdActivity.this, result+"");
                EventBus.getDefault().post(new YoungModeEvent("0"));
                finish();
            }

            @Override
            public void onFail(int error, String msg) {
                isSubmitCode = false;
                vcedCode.setText("");
                if (error == -1) {
                    ToastUtil.showShortToastCenter(ForgetYoungPwdActivity.this,"网络错误，请重试");
                } else {
                    ToastUtil.showShortToastCenter(ForgetYoungPwdActivity.this, msg+"");
                }
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only tv_commit is handled. Its listener is removed before the SMS request so a second
        // tap cannot send another one while the countdown starts.
        switch (v.getId()) {
            case R.id.tv_commit:
                // The button is disabled at once; the first tick, one second later, starts the
                // visible countdown.
                tvCommit.setOnClickListener(null);
                mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                SMSSDK.getVerificationCode("+86", phonenumber);
                break;
        }
    }

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left on the resend countdown; the runnable decrements it before displaying, so the
     * first visible value is 59.
     */
    private long getAuthCodeTime = 60;

    /**
     * Each run takes one second off the countdown. While it is above 0, the button shows the
     * remaining seconds, stays disabled and the runnable reposts itself. At 0 the count resets to
     * 60, the label and click listener come back, and further callbacks are removed, so the button
     * re-enables about 60 seconds after the tap.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            getAuthCodeTime--;
            if (getAuthCodeTime <= 0) {
                getAuthCodeTime = 60;
                tvCommit.setText("获取验证码");
                tvCommit.setOnClickListener(ForgetYoungPwdActivity.this);
                setTvGetauthcodeStatus(true);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            } else {
                tvCommit.setText("获取验证码(" + getAuthCodeTime + ")");
                tvCommit.setOnClickListener(null);
                setTvGetauthcodeStatus(false);
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 是否显示获取验证码按钮
     *
     * @param bool
     */
    public void setTvGetauthcodeStatus(boolean bool) {
        if (bool) {
            getCodeDrawable.setColor(getResources().getColor(R.color.colorPrimary));//获取验证码-可点击
            tvCommit.setBackgroundDrawable(getCodeDrawable);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);
        } else {
            getCodeDrawable.setColor(getResources().getColor(R.color.DividerColor));//获取验证码-不可点击
            tvCommit.setBackgroundDrawable(getCodeDrawable);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);
        }
    }

    /**
     * Called from onDestroy so a pending tick cannot touch views after the activity is gone;
     * nulling the field makes a second call do nothing.
     */
    private void removeGetAuthCodeTimer() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * Masks digits 4 to 7 of a number with at least 11 characters, e.g. "12345678901" becomes
     * "123****8901"; shorter strings come back unchanged, and characters after the eleventh are
     * dropped.
     */
    private String transitionPhone(String phoneNum) {
        if(phoneNum.length()>=11){
            return phoneNum.substring(0,3)+"****"+phoneNum.substring(7,11);
        }
       return phoneNum;
    }

    /**
     * Both keyboard helpers fetch the InputMethodManager lazily and share the cached instance.
     */
    public void showInputSoft(View v) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (v != null) {
            v.setFocusable(true);
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hiddenInputSoft(View v) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // A view that is not attached has no window token, so there is nothing to hide.
        if (v.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SMSSDK callbacks are received only while the screen is resumed; onPause and onDestroy
        // unregister the same handler.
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
        SMSSDK.unregisterEventHandler(eventHandler);
        removeGetAuthCodeTimer();
    }

    @Override
    public void finish() {
        // Every close path, including the back arrow and a successful reset, goes through here and
        // so gets the left-slide exit animation.
        super.finish();
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    /**
     * Encrypted phone number set in initView and sent with the code in forgetYoungPwd requests.
     */
    String codePhone = "";

    EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            // afterEvent's arguments are packed into a Message and handled by a Handler on the
            // main looper, so the view updates below run on the UI thread.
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
                    // Event 2 is handled as the code-request result and 3 as the code-submit
                    // result; a result of -1 is treated as success. Only failures of event 2 reach
                    // the user, except a UserInterruptException, which is dropped.
                    if (event == 2) {//获取验证码
                        //处理获取验证码成功的结果
                        if (result == -1) {
                            KLog.d("处理获取验证码成功的结果");
                            tvPhonenumhint.setText("已发送到  +86 " + transitionPhone(phonenumber));
                        }
                        //处理获取验证码错误的结果
                        else {
                            tvPhonenumhint.setText("+86 " + transitionPhone(phonenumber));
                            KLog.d("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            if (data != null) {
                                if (data instanceof UserInterruptException) {
                                    // 短信注册被用户中途打断，无需提示。
                                    return false;
                                }
                            }
                            requestAuthCode(data);
                        }
                    } else if (event == 3) {//提交验证码
                        //处理验证码验证通过的结果
                        if (result == -1) {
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
     * Expects the Throwable's message to be JSON with "detail" and "status". No dialog appears
     * when detail is empty, and a parse or cast failure is only logged. Known statuses map to
     * fixed texts; the region, country, hard-limit and unknown statuses also set needService,
     * which adds a button that opens a chat with systemUser or the fallback id. Any other status
     * gets a confirm-only dialog.
     */
    private void requestAuthCode(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            int status = object.optInt("status");//错误代码
            if (!StringUtil.isEmpty(des)) {
                final boolean[] needService = {false};
                String msg = "";
                if (status == 600) {
                    msg = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    msg = "暂不支持发送此地区短信，请联系小秘书处理";
                    needService[0] = true;
                } else if (status == 603) {
                    msg = "请填写正确的手机号码";
                } else if (status == 604) {
                    msg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                    needService[0] = true;
                } else if (status == 456) {
                    msg = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    msg = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    msg = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 ||
                        status == 464 ||
                        status == 465 ||
                        status == 476 ||
                        status == 477 ||
                        status == 478) {
                    msg = "请求获取短信的次数超过限制,请联系小秘书处理";
                    needService[0] = true;
                } else {
                    needService[0] = true;
                    msg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                if (needService[0]) {
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setMsg(msg);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (!StringUtil.isEmpty(systemUser)) {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, ForgetYoungPwdActivity.this);
                            } else {
                                PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", ForgetYoungPwdActivity.this);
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

}
