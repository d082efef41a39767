/*
 * Lets the signed-in user verify their account by phone, QQ or WX. The QQ route passes the QQ
 * access token to verifyAccountUserInfoByQQWX. The WX route receives a code through a WxCodeEvent
 * on EventBus, exchanges it for an openid, and passes that on. A non-empty server reply is
 * decrypted and parsed, and if its userid matches the session, the returned password is stored and
 * the screen closes. The phone route opens an in-app link, and onDestroy unregisters from EventBus
 * and releases the QQ and WX services.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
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
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.mm.qcloud.tlslib.service.QQLoginService;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public  class  VerifyAccountActivity extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Status bar height in pixels, filled by beforeCreate and read by initView to size the status
     * background; when the platform lookup fails it falls back to 20dp.
     */
    private int statusBar_Height = 0;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.stv_findbyphone)
    SuperTextView stvFindbyphone;
    @BindView(R.id.stv_findbywx)
    SuperTextView stvFindbywx;
    @BindView(R.id.stv_findbyqq)
    SuperTextView stvFindbyqq;

    /**
     * Used here only to exchange a WX code for an openid.
     */
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    /**
     * Created in initView; onActivityResult and onDestroy dereference it, so both rely on initView
     * having run first.
     */
    private QQLoginService qqLoginService;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw under it, which is why initView sizes a
        // view to the bar's height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform dimension by name; a result of 0 means not found, so the field
            // stays 0 and the 20dp fallback below applies.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception ex) {
            // Any failure during the lookup also ends with the 20dp fallback, so the height is
            // never left at 0.
            KLog.e(ex.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @TargetApi(21)
    @Override
    protected void initView() {

        LightStatusBarUtils.setLightStatusBar(this,true);
        // An image exactly as tall as the status bar fills the space under the translucent bar, so
        // the content below starts beneath it.
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(statusBarParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        setImmersive(getResources().getColor(R.color.transparent0), false);
        stvFindbywx.setOnClickListener(this);
        stvFindbyqq.setOnClickListener(this);
        // setWxCodeEvent later compares WXLoginService's current view id with stvFindbywx's id, so
        // this button's id matters.
        WXLoginService.getInstance().initLogin(this, stvFindbywx);
        // QQ results arrive through onQQLoginListener, and onActivityResult must forward the QQ
        // request code to this service.
        qqLoginService = new QQLoginService(this, stvFindbyqq, onQQLoginListener);

        ToolsUtils.setFakeBoldText(tvCentertitle);
    }

    /**
     * Success sends the access token, tagged "QQ", to the server check; error or cancel closes the
     * progress dialog and shows a toast.
     */
    OnQQLoginListener onQQLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(String openId, String access_token, Tencent tencent) {
            verifyAccountUserInfoByQQWX("QQ", access_token);
        }

        @Override
        public void onError() {
            dismissDialog();
            showShortToast("QQ验证账号失败");
        }

        @Override
        public void onCancel() {
            dismissDialog();
            showShortToast("用户取消验证账号");//取消第三方登录
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ login request code is forwarded; any other result is ignored here.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the main thread because it starts requests that end in UI work; it receives every
     * WxCodeEvent posted while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            KLog.d("TESTWXLOGINCODE", "wxCodeEvent received");
            KLog.d("TESTWXLOGINCODE", "getCurrViewId" + WXLoginService.getInstance().getCurrViewId());
            KLog.d("TESTWXLOGINCODE", "stvFindbywx" + stvFindbywx.getId());
            // Skips codes when the WX service's current view is not this screen's WX button.
            if (WXLoginService.getInstance().getCurrViewId() == stvFindbywx.getId()) {
                getWxAccessToken(wxCodeEvent.getCode());
            }
        }
    }

    /**
     * 获取access_token
     */
    private void getWxAccessToken(String code) {
        // On success the openid, not the token, is sent with tag "WX", unlike the QQ path, which
        // sends the access token.
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo result) {
                //请求成功后调用此方法
                verifyAccountUserInfoByQQWX("WX", result.openid);
            }

            @Override
            public void onFail(int errorCode, String message) {
                //请求失败后调用此方法
                dismissDialog();
                showShortToast("微信验证失败");
            }
        });
    }


    /**
     * desc    ：通过第三方的id 验证是否跟当前用户绑定
     */
    public void verifyAccountUserInfoByQQWX(String thirdplatform, String openid) {
        UserService userService = new UserService();
        // A non-empty reply goes to paseVerifyAccountInfo; an empty reply means the QQ or WX
        // account does not match the bound one.
        userService.verifyaccountByqqwx(thirdplatform, openid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //请求成功后调用此方法
                if (!StringUtil.isEmpty(result)) {
                    paseVerifyAccountInfo(result);
                } else {
                    ToastUtil.showShortToastCenter("验证失败，请确认绑定QQ或者微信是否一致");
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                //请求失败后调用此方法
                if (errorCode == -1){
                    ToastUtil.showShortToastCenter("网络链接失败，请检查网络重试");
                }else if (errorCode == -900){
                    dismissDialog();
                    showAccountEnptyDialog(message);
                }else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * Decrypts the reply with AesUtils2 using MiChatApplication.TUSER and
     * TLSConfiguration.MICHAT_APP_ID, then reads userid and password from the JSON. Success needs
     * both to be non-empty and the userid to equal UserSession's. A missing key leaves its value
     * empty and so fails, and malformed JSON is caught and reported with the same failure toast.
     */
    public void paseVerifyAccountInfo(String json) {
        String jsonResult = AesUtils2.decrypt(json, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        try {
            String userid = "", password = "";
            JSONObject verifyUserInfo = new JSONObject(jsonResult);
            if (verifyUserInfo.has("userid")) {
                userid = verifyUserInfo.getString("userid");
            }
            if (verifyUserInfo.has("password")) {
                password = verifyUserInfo.getString("password");
            }
            if(!StringUtil.isEmpty(userid) && !StringUtil.isEmpty(password) && userid.equals(UserSession.getUserid())){
                // The password is updated in memory and persisted, so later sessions use the value
                // the server returned.
                UserSession.setPassword(password);
                UserSession.savePassword(password);
                // finish only schedules closing, so the success toast shown after it still
                // appears.
                finish();
                ToastUtil.showShortToastCenter("验证成功");
            }else {
                ToastUtil.showShortToastCenter("验证失败，请联系小秘书处理");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("验证失败，请联系小秘书处理");
        }
    }

    /**
     * Shows the server's message under the title 提示 with a single acknowledging button, used for
     * error code -900.
     */
    public void showAccountEnptyDialog(String message){
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setTitle("提示");
        alertDialog.setMsg(message);
        alertDialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        alertDialog.show();
    }

    /**
     * 网络请求时 关闭转圈圈
     */
    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verifyaccount;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before registering, so stvFindbywx is set by the time setWxCodeEvent
        // reads its id.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_topback, R.id.stv_findbyphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.stv_findbyphone:
                PaseJsonData.parseWebViewTag("in://verifyaccountbyphone", this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops WxCodeEvents from reaching the destroyed activity; then the WX and
        // QQ services are released.
        EventBus.getDefault().unregister(this);
        WXLoginService.getInstance().detach();
        qqLoginService.releaseResource();
    }
}
