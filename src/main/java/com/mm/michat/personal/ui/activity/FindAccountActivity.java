/*
 * Shows a screen that recovers an account through a phone route, a WeChat login or a QQ login. A
 * QQ result comes back through onActivityResult into qqLoginService, which calls
 * onQQLoginListener. A WeChat code comes in as a WxCodeEvent; its code is traded for an open id in
 * getWxAccessToken. Both paths end in findAccountUserInfoByQQWX, which hands a non-empty server
 * reply to SwitchAccountUtils. EventBus registration in onCreate is matched by unregistration in
 * onDestroy, where the WeChat and QQ services are also released.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.SwitchAccountUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.mm.qcloud.tlslib.service.QQLoginService;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.stv_findbyphone)
    SuperTextView stvFindbyphone;
    @BindView(R.id.stv_findbywx)
    SuperTextView stvFindbywx;
    @BindView(R.id.stv_findbyqq)
    SuperTextView stvFindbyqq;

    /**
     * Created in initView and released in onDestroy, so onDestroy relies on initView having run.
     */
    private QQLoginService qqLoginService;
    /**
     * Status bar height in pixels, filled in beforeCreate and used by initView to size the
     * ivStatusbg placeholder; it stays 0 until beforeCreate runs.
     */
    private int statusBar_Height = 0;
    private ThirdLoginService thirdLoginService = new ThirdLoginService();

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar the content draws under the bar, so the ivStatusbg strip
        // is what fills that area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the platform dimen is not found, which is why the pixel
            // size is read only for a positive id.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            // A missing or non-positive size falls back to 20 dp converted to pixels, so the strip
            // is never zero-height.
            if (statusBar_Height <= 0)
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        } catch (Exception e) {
            // Any lookup failure is logged and takes the same 20 dp fallback.
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        //状态栏图标变成深色
        LightStatusBarUtils.setLightStatusBar(this, true);
        // The placeholder spans the full width and is exactly statusBar_Height pixels tall.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(lp1);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        stvFindbywx.setOnClickListener(this);
        stvFindbyqq.setOnClickListener(this);
        // The WeChat service is given stvFindbywx; setWxCodeEvent later compares its current view
        // id with this view's id.
        WXLoginService.getInstance().initLogin(this, stvFindbywx);
        // onQQLoginListener is a field initializer, so it is already set when initView passes it
        // here.
        qqLoginService = new QQLoginService(this, stvFindbyqq, onQQLoginListener);

        ToolsUtils.setFakeBoldText(tvCentertitle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_findaccount;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 11101 go to the QQ service; all other results are ignored
        // here.
        if (requestCode == 11101) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success only the open id is used, as the "QQ" lookup key. On error or cancel the progress
     * dialog is closed and a toast is shown.
     */
    OnQQLoginListener onQQLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(String scopeId, String openId, Tencent qqToken) {
            findAccountUserInfoByQQWX("QQ", openId);
        }

        @Override
        public void onError() {
            dismissDialog();
            showShortToast("QQ找回账号失败");
        }

        @Override
        public void onCancel() {
            dismissDialog();
            showShortToast("用户取消找回账号");
        }
    };

    /**
     * Runs on the main thread, so the UI calls it reaches are allowed. It receives codes from any
     * WeChat login, hence the view id check below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            KLog.d("TESTWXLOGINCODE", "wxCodeEvent" + wxCodeEvent.getCode());
            KLog.d("TESTWXLOGINCODE", "getCurrViewId" + WXLoginService.getInstance().getCurrViewId());
            KLog.d("TESTWXLOGINCODE", "stvFindbywx" + stvFindbywx.getId());
            // Acts only when the current WeChat login was started from this screen's button, so a
            // code meant for another screen is ignored.
            if (WXLoginService.getInstance().getCurrViewId() == stvFindbywx.getId()) {
                getWxAccessToken(wxCodeEvent.getCode());
            }
        }
    }

    /**
     * Trades the WeChat code for a WxOpenInfo; its openid becomes the "WX" lookup key. A failure
     * closes the progress dialog and shows a toast.
     */
    private void getWxAccessToken(String code) {
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo result) {
                findAccountUserInfoByQQWX("WX", result.openid);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissDialog();
                showShortToast("微信找回账号失败");
            }
        });
    }

    /**
     * findaccounttype is "QQ" or "WX" and codeStr is the matching open id. A non-empty reply is
     * parsed with this activity as context; an empty reply only shows a retry toast.
     */
    public void findAccountUserInfoByQQWX(String findaccounttype, String codeStr) {
        new UserService().findaccountByqqwx(findaccounttype, codeStr, new ReqCallback<String>() {
            @Override
            public void onSuccess(String accountStr) {
                if (!StringUtil.isEmpty(accountStr)) {
                    SwitchAccountUtils.getInstance().parseFindAccountInfo(findaccounttype, accountStr, FindAccountActivity.this);
                } else {
                    ToastUtil.showShortToastCenter("找回失败，请重试");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 shows a network toast. Code -900 closes the progress dialog and shows
                // the server message in a dialog. Any other code shows msg as a toast.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络链接失败，请检查网络重试");
                } else if (code == -900) {
                    dismissDialog();
                    showAccountEnptyDialog(msg);
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * Modal notice holding the server's message; the button's listener takes no action of its own.
     */
    public void showAccountEnptyDialog(String content) {
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setTitle("提示");
        alertDialog.setMsg(content);
        alertDialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();
    }

    /**
     * Closes the shared progress dialog kept by ProgressDialogUtils.
     */
    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets setWxCodeEvent receive events; it must be undone in onDestroy.
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    /**
     * Back finishes the screen. The phone option hands an in-app route string to PaseJsonData,
     * which opens the phone recovery flow.
     */
    @OnClick({R.id.iv_topback, R.id.stv_findbyphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.stv_findbyphone:
                PaseJsonData.parseWebViewTag("in://findaccountbyphone", FindAccountActivity.this);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in onCreate, so the bus drops its reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
        WXLoginService.getInstance().detach();
        qqLoginService.releaseResource();
    }
}
