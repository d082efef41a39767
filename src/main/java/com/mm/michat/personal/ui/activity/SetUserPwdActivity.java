/*
 * Lets the user set a login password, or change an existing one, for the phone number passed in
 * the launching intent, then sends it encrypted through UserService. The intent's "mm" extra picks
 * the mode: when it is non-empty, the change panel (old, new, repeat) shows and pwdmode is "2";
 * otherwise the set panel (password, repeat) shows and pwdmode is "1". Text watchers on the five
 * inputs copy each field's text into a string field and a has-flag, and recolor the commit button
 * through setCommitStatus. The commit click validates the cached strings, blocks double submission
 * with setPwdIng, and builds a JSON body that is encrypted and sent; both callbacks clear the
 * flag. An EventBus subscription closes the screen on a "forget" event, so registering in onCreate
 * and unregistering in onDestroy must stay paired.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.event.UserLoginPwdEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置用户密码
 */
public class SetUserPwdActivity extends MichatBaseActivity {

    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_phonenumber)
    TextView tvPhonenumber;
    @BindView(R.id.textInputLayoutName)
    TextInputLayout textInputLayoutName;
    @BindView(R.id.iv_hidepassword)
    ImageView ivHidepassword;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_passwordagain)
    EditText etPasswordagain;
    @BindView(R.id.iv_hidepassword2)
    ImageView ivHidepassword2;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_setuserloginpwd)
    LinearLayout llSetuserloginpwd;
    @BindView(R.id.et_oldpwd)
    EditText etOldpwd;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_newpwdagain)
    EditText etNewpwdagain;
    @BindView(R.id.tv_forgetloginpwd)
    TextView tvForgetloginpwd;
    @BindView(R.id.ll_changeuserloginpwd)
    LinearLayout llChangeuserloginpwd;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    /**
     * Pixel height given to the status bar spacer view in initView; stays 0 until beforeCreate
     * fills it.
     */
    private int statusBar_Height = 0;

    UserService userService = new UserService();
    /**
     * 软键盘管理类
     */
    private InputMethodManager inputMethodManager = null;
    /**
     * Phone number from the launching intent; shown in the header, sent as "t" in both requests
     * and needed to open the forgot-password screen.
     */
    private String phonenumber = "";
    /**
     * Existing password from the "mm" extra; only whether it is empty matters, because initView
     * uses that to choose the mode.
     */
    private String userloginpassword = "";
    /**
     * Compared with equals in setCommitStatus and in the commit click; initView overwrites it each
     * time it runs.
     */
    private String pwdmode = "1";//1为设置登录密码   2为修改登录密码

    /**
     * Cached set-mode inputs. A watcher copies text only when it is non-empty, so clearing a field
     * turns its has-flag false but leaves the string at its last value; the commit click checks
     * the strings, while the button color checks the flags.
     */
    String onePassword = "";
    boolean hasOnePassword = false;
    /**
     * ishide and ishide2 start true, so the first tap on each eye icon reveals that field's text.
     */
    boolean ishide = true;
    String twoPassword = "";
    boolean hasTwoPassword = false;
    boolean ishide2 = true;
    /**
     * Set just before a request is sent and cleared in both callbacks; while it is true, further
     * commit taps only show a toast.
     */
    boolean setPwdIng = false;

    /**
     * Cached change-mode inputs, following the same string-plus-flag rule as the set-mode pair.
     */
    String oldPassword = "";
    boolean hasOldPassword = false;
    String newPassword = "";
    boolean hasNewPassword = false;
    String newPassword2 = "";
    boolean hasNewPassword2 = false;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserpwd;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw underneath it, which is why initView sizes
        // ivStatusbg to the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Looks up the platform status_bar_height dimension by name; a missing id (0), a
            // non-positive size or any exception all fall back to 20dp.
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
    protected void initData() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Either extra may be absent, in which case getStringExtra returns null.
        phonenumber = getIntent().getStringExtra("phonenumber");
        userloginpassword = getIntent().getStringExtra("mm");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        phonenumber = getIntent().getStringExtra("phonenumber");
        userloginpassword = getIntent().getStringExtra("mm");
        // Reruns initView so the phone label and visible panel follow the stored extras.
        initView();
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        // Giving the spacer the status bar height pushes the title bar below the translucent
        // status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        ToolsUtils.setFakeBoldText(tvCentertitle);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPhonenumber.setText(phonenumber);
        // Starts in the inactive color; setCommitStatus switches it once the active mode's fields
        // are flagged as filled.
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // A non-empty existing password selects change mode; null or empty selects set mode.
        // Fields on the hidden panel still receive watchers below.
        if (!StringUtil.isEmpty(userloginpassword)) {
            //修改登录密码
            llSetuserloginpwd.setVisibility(View.GONE);
            llChangeuserloginpwd.setVisibility(View.VISIBLE);
            pwdmode = "2";
        } else {
            //设置登录密码
            llSetuserloginpwd.setVisibility(View.VISIBLE);
            llChangeuserloginpwd.setVisibility(View.GONE);
            pwdmode = "1";
        }
        tvForgetloginpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvForgetloginpwd.getPaint().setAntiAlias(true);//抗锯齿

        // All five watchers follow one pattern in afterTextChanged: non-empty text is copied into
        // the matching string and its flag is set, empty text clears only the flag, and the cursor
        // then moves to the end.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtil.isEmpty(etPassword.getText().toString())) {
                    setCommitStatus();
                    hasOnePassword = false;
                } else {
                    setCommitStatus();
                    hasOnePassword = true;
                    onePassword = etPassword.getText().toString();
                }
                // Places the cursor after the last character on every change.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });

        etPasswordagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtil.isEmpty(etPasswordagain.getText().toString())) {
                    setCommitStatus();
                    hasTwoPassword = false;
                } else {
                    setCommitStatus();
                    hasTwoPassword = true;
                    twoPassword = etPasswordagain.getText().toString();
                }
                etPasswordagain.setSelection(etPasswordagain.getText().toString().length());
            }
        });

        //原密码
        etOldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtil.isEmpty(etOldpwd.getText().toString())) {
                    setCommitStatus();
                    hasOldPassword = false;
                } else {
                    setCommitStatus();
                    hasOldPassword = true;
                    oldPassword = etOldpwd.getText().toString();
                }
                etOldpwd.setSelection(etOldpwd.getText().toString().length());
            }
        });

        //修改后的
        etNewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtil.isEmpty(etNewpwd.getText().toString())) {
                    setCommitStatus();
                    hasNewPassword = false;
                } else {
                    setCommitStatus();
                    hasNewPassword = true;
                    newPassword = etNewpwd.getText().toString();
                }
                etNewpwd.setSelection(etNewpwd.getText().toString().length());
            }
        });

        //修改后的再输入一次
        etNewpwdagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtil.isEmpty(etNewpwdagain.getText().toString())) {
                    setCommitStatus();
                    hasNewPassword2 = false;
                } else {
                    setCommitStatus();
                    hasNewPassword2 = true;
                    newPassword2 = etNewpwdagain.getText().toString();
                }
                etNewpwdagain.setSelection(etNewpwdagain.getText().toString().length());
            }
        });
    }

    /**
     * Shows the active color only when every field of the current mode is flagged non-empty: both
     * fields in mode "1", all three in mode "2". The color is only a cue; the commit click runs
     * its own checks on the cached strings.
     */
    public void setCommitStatus() {
        if (pwdmode.equals("1")) {
            if (hasOnePassword && hasTwoPassword) {
                tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
            } else {
                tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        } else {
            if (hasOldPassword && hasNewPassword && hasNewPassword2) {
                tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
            } else {
                tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }
    }

    /**
     * One handler for the bound clicks; the back arrow has its own listener set in initView.
     */
    @OnClick({R.id.iv_hidepassword, R.id.tv_commit, R.id.tv_forgetloginpwd, R.id.iv_hidepassword2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hidepassword:
                // Switches between a plain and a masked transformation and swaps the eye icon;
                // only the two set-mode fields have toggles.
                if (ishide) {
                    ishide = false;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivHidepassword.setImageResource(R.drawable.show);
                } else {
                    ishide = true;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHidepassword.setImageResource(R.drawable.hide);
                }
                break;
            case R.id.iv_hidepassword2:
                if (ishide2) {
                    ishide2 = false;
                    etPasswordagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivHidepassword2.setImageResource(R.drawable.show);
                } else {
                    ishide2 = true;
                    etPasswordagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHidepassword2.setImageResource(R.drawable.hide);
                }
                break;
            case R.id.tv_commit:
                if (pwdmode.equals("1")) {
                    //设置新密码
                    if (StringUtil.isEmpty(onePassword) || StringUtil.isEmpty(twoPassword)) {
                        ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "密码不能未空");
                    } else if (onePassword.length() < 8) {
                        ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "密码不能小于8位");
                    } else if (!onePassword.equals(twoPassword)) {
                        ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "两次填写密码不一致");
                    } else {
                        // setPwdIng is set before the asynchronous call, so a second tap while the
                        // first request is waiting only shows a toast.
                        if (setPwdIng) {
                            ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "正在提交");
                        } else {
                            setPwdIng = true;
                            setuserLoginpwd(phonenumber, onePassword);
                        }
                    }
                } else {
                    //修改密码
                    if (StringUtil.isEmpty(oldPassword) || StringUtil.isEmpty(newPassword) || StringUtil.isEmpty(newPassword2)) {
                        ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "密码不能未空");
                    } else if (newPassword.length() < 8) {
                        ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "密码不能小于8位");
                    } else if (!newPassword.equals(newPassword2)) {
                        ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "两次填写密码不一致");
                    } else {
                        if (setPwdIng) {
                            ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "正在提交");
                        } else {
                            setPwdIng = true;
                            changeLoginPwd(phonenumber, oldPassword, newPassword);
                        }

                    }
                }
                break;
            case R.id.tv_forgetloginpwd:
                // Without a phone number nothing happens, because the forgot-password screen is
                // opened with it.
                if (!StringUtil.isEmpty(phonenumber)) {
                    HomeIntentManager.navtoForgetUserPwdActivity(SetUserPwdActivity.this, phonenumber);
                }
                break;
        }
    }

    //设置登录密码
    private void setuserLoginpwd(String phonenumber, String pwd) {
        // The body carries the phone under "t" and the password under "mm"; a JSONException is
        // only printed, and the body keeps whatever keys were added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", phonenumber);
            jsonObject.put("mm", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON string is encrypted by AesUtils2 with MiChatApplication.TUSER and the app
        // id before it is sent.
        final String encryptig = AesUtils2.encrypt(jsonObject.toString(), MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

        userService.setuserpwd(encryptig, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Shows the server's result text, posts a "setcomplete" event for other
                // subscribers and closes the screen; this class's own subscriber ignores that
                // mode.
                ToastUtil.showShortToastCenter(SetUserPwdActivity.this, "" + result);

                EventBus.getDefault().post(new UserLoginPwdEvent("setcomplete"));
                setPwdIng = false;
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                // A code of -1 is shown as a network failure, and any other code shows the server
                // message. Clearing setPwdIng lets the user submit again.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                setPwdIng = false;
            }
        });
    }

    //修改登录密码
    private void changeLoginPwd(String phonenumber, String pwd, String newpwd) {
        // Same body as setuserLoginpwd, but "mm" carries the old password and "xmm" the new one;
        // it goes through the same UserService call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", phonenumber);
            jsonObject.put("mm", pwd);
            jsonObject.put("xmm", newpwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String encryptig = AesUtils2.encrypt(jsonObject.toString(), MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        userService.setuserpwd(encryptig, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Unlike set mode, success posts no event; it only shows the result and closes the
                // screen.
                ToastUtil.showShortToastCenter("" + result);

                finish();

                setPwdIng = false;
            }

            @Override
            public void onFail(int code, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                setPwdIng = false;
            }
        });
    }

    /**
     * 显示软键盘
     */
    public void showInputSoft(View view) {
        // The manager is fetched on first use and cached, and hiddenInputSoft shares the same
        // cached instance.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // A null view is ignored; SHOW_FORCED asks for the keyboard even without an explicit user
        // request.
        if (view != null) {
            view.setFocusable(true);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hiddenInputSoft(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard only when the view is attached to a window and so has a token.
        if (view.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserLoginPwdEvent event) {
        // The finishing/destroyed guard runs only on API 18 and above; below that, events are
        // handled without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only the "forget" mode closes this screen; any other mode, including the "setcomplete"
        // this class posts, is ignored.
        if (!StringUtil.isEmpty(event.getMode())&&event.getMode().equals("forget")){
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers for UserLoginPwdEvent; this must stay paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);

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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
