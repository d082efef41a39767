/*
 * Runs the password screen for young mode. It reads the "isYoungModel" intent extra to pick one of
 * two flows: when young mode is on, a single entry is checked to turn it off; when it is off, the
 * password is entered twice to turn it on. Each completed entry goes through onInputCompleted into
 * openYoundModel, which sends status "0" or "1" with the encrypted password through
 * UserService.set_young_info. On success it posts a YoungModeEvent and finishes; on failure it
 * clears the input. The activity is registered on EventBus from onCreate to onDestroy and closes
 * on any YoungModeEvent it receives.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.YoungModeEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.widget.VerificationAction;
import com.mm.michat.personal.widget.VerificationCodeEditText;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoungPwdActivity extends MichatBaseActivity {
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_passwordtitle)
    TextView tvPasswordtitle;
    @BindView(R.id.tv_passwordhint)
    TextView tvPasswordhint;
    @BindView(R.id.vcedpassword)
    VerificationCodeEditText vcedpassword;
    @BindView(R.id.ll_setpager)
    LinearLayout llSetpager;
    UserService userService = new UserService();
    /**
     * Fetched on first use by showInputSoft or hiddenInputSoft and reused after that.
     */
    private InputMethodManager inputMethodManager = null;
    /**
     * True while a set_young_info request is in flight; it blocks another submission and is
     * cleared in both callbacks.
     */
    private boolean isVerifyCode = false;
    private boolean isInyoungModel = false;
    private boolean isSecondPwd = false; //是否为设置青少年密码的时候的第二次输入密码
    /**
     * Starts from the "pwd" extra, but every path in onInputCompleted overwrites it before
     * sending; in setup mode it holds the first entry that the second entry must match.
     */
    private String password = "";
    /**
     * Taken from the intent and only passed on to the forgotten-password screen.
     */
    private String phonenumber = "";
    /**
     * Height in pixels, found in beforeCreate and used in initView to size the status-bar
     * placeholder.
     */
    private int statusBar_Height = 0;
    /**
     * Counts only server rejections (errNo not -1) and is never reset, so the dialog shows on the
     * third failure and on every failure after it.
     */
    private int tryCount = 0;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar the layout draws under it, which is why initView sizes a
        // placeholder view to the bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the system has no such resource, so the lookup is
            // skipped.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            // A zero or negative size falls back to 20dp converted by DimenUtil.dp2px.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            // Any failure while reading the resource falls back to the same 20dp value.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        isInyoungModel = getIntent().getBooleanExtra("isYoungModel", false);
        // getStringExtra returns null when the extra is absent.
        phonenumber = getIntent().getStringExtra("phonenumber");
        password = getIntent().getStringExtra("pwd");
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);

        // The placeholder keeps the title bar below the translucent status bar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height); //新建线性布局参数，高度为状态栏高度
        ivStatusbg.setLayoutParams(linearParams);  //状态栏占位控件设置高
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        if (isInyoungModel) {
            tvCentertitle.setText("验证密码");
            tvPasswordtitle.setText("验证密码");
            tvPasswordhint.setText("关闭青少年模式，验证设置的密码");
        } else {
            tvCentertitle.setText("密码设置");
            tvPasswordtitle.setText("密码设置");
            tvPasswordhint.setText("开启青少年模式，需要设置独立密码");
        }

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard while the view still has its window token.
                hiddenInputSoft(vcedpassword);
                finish();
            }
        });
        vcedpassword.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence code) {
                KLog.d("isInyoungModel" + isInyoungModel);

                // Turning the mode off takes one entry, sent with status "0".
                if (isInyoungModel) {
                    // A completed entry while a request is pending only shows a toast and sends
                    // nothing.
                    if (isVerifyCode) {
                        ToastUtil.showShortToastCenter(YoungPwdActivity.this, "验证中...");
                        return;
                    } else {
                        password = code.toString();
                        isVerifyCode = true;
                        openYoundModel("0", password);
                    }
                } else {

                    if (isSecondPwd) {//是否为设置青少年密码的时候的第二次输入密码
                        if (password.equals(code.toString())) {
                            if (isVerifyCode) {
                                ToastUtil.showShortToastCenter(YoungPwdActivity.this, "正在设置...");
                                return;
                            } else {
                                isVerifyCode = true;
                                openYoundModel("1", password);
                            }

                        } else {
                            // On a mismatch the stage stays on the second entry, so the next entry
                            // is compared with the same first password again. For example, 1234
                            // then 1243 shows the red hint, and a following 1234 sends
                            // openYoundModel("1", "1234").
                            vcedpassword.setText("");
                            isSecondPwd = true;
                            tvPasswordhint.setText("两次密码输入不一致，请重新输入");
                            tvPasswordhint.setTextColor(getResources().getColor(R.color.btn_red));
                        }
                    } else {
                        // First entry: it is stored, the box is cleared for a repeat, and the hint
                        // color goes back to grey in case a red mismatch hint was showing.
                        password = code.toString();
                        vcedpassword.setText("");
                        isSecondPwd = true;
                        tvPasswordhint.setText("请再次输入密码");
                        tvPasswordhint.setTextColor(Color.parseColor("#737373"));
                    }


                }


            }
        });

        // Asks for the keyboard 200 ms after the runnable is posted to the view.
        vcedpassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputSoft(vcedpassword);
            }
        }, 200);

    }

    /**
     * statu is "1" when enabling from setup and "0" when disabling after verification.
     */
    private void openYoundModel(String statu, String password) {
        // The plain password is passed through AesUtils2.encrypt with MiChatApplication.TUSER and
        // TLSConfiguration.MICHAT_APP_ID before it is sent.
        String pwd = AesUtils2.encrypt(password, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

        KLog.d("openYoundModel");

        userService.set_young_info(statu, pwd, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter(result + "");

                // The posted event value matches the status sent: "0" after turning the mode off,
                // "1" after turning it on.
                if (isInyoungModel) {
                    EventBus.getDefault().post(new YoungModeEvent("0"));
                } else {
                    EventBus.getDefault().post(new YoungModeEvent("1"));
                }
                isVerifyCode = false;
                hiddenInputSoft(vcedpassword);
                finish();
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                // Clears the boxes so the user can type the whole password again.
                vcedpassword.setText("");
                isVerifyCode = false;
                // errNo -1 is shown as a network error and does not count toward tryCount.
                if (errNo == -1) {
                    ToastUtil.showShortToastCenter("网络错误，请重试");
                } else {
                    tryCount++;
                    if (tryCount>=3){
                        showTryDialog();
                    }
                    ToastUtil.showShortToastCenter(errMsg + "");
                }
            }
        });
    }

    public void showTryDialog() {
        // Skips the dialog when the activity is finishing or destroyed, because it could not be
        // shown on a window that is going away.
        if (!this.isFinishing() && !this.isDestroyed()) {
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg("忘记青少年模式设置的密码?");
            dialog.setPositiveButton("找回密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the recovery screen with the phone number from the intent; the dialog
                    // itself is not dismissed here.
                    UserIntentManager.navToForgetYoungPwdActivity(YoungPwdActivity.this,phonenumber);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // Back and outside taps cannot close it; only the two buttons act.
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    public void showInputSoft(View v) {
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (v != null) {
            v.setFocusable(true);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
            // hiddenInputSoft.
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hiddenInputSoft(View v) {
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // A null window token means the view is not attached, so there is nothing to hide.
        if (v.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Delivered on the main thread. Any YoungModeEvent closes this screen, including events posted
     * by other screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onYoungModeEventBus(YoungModeEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // If the screen is already finishing or destroyed, it returns without calling
                // finish again.
                if (this.isFinishing() || this.isDestroyed()) {
                    return;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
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
    public void finish() {
        super.finish();
        // Every finish path, including the back button and event-driven closes, uses this exit
        // animation.
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_youngpwd;
    }

    @Override
    protected boolean hasTitleBar() {
        // The layout provides its own title bar (rlTitlebar) with a back button.
        return false;
    }

}
