package com.mm.qcloud.tlslib.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mm.framework.klog.KLog;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login through the WeChat open SDK. It sends the authorisation request; WeChat answers
 * through the app's WXEntryActivity, which posts the code as a WxCodeEvent. getCurrViewId tells
 * the screens which view started the login, so only that screen uses the code.
 */
public class WXLoginService {

    private static final String TAG = "WXLoginService";
    private static WXLoginService instance;

    private int currViewId = View.NO_ID;
    private Activity activity;
    private LoginCallBack loginCallBack;

    private WXLoginService() {
    }

    public static synchronized WXLoginService getInstance() {
        if (instance == null) {
            instance = new WXLoginService();
        }
        return instance;
    }

    /**
     * A tap on view starts the login; loginCallBack is told first.
     */
    public void initLogin(Activity activity, final View view, LoginCallBack loginCallBack) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin(view);
            }
        });
    }

    /**
     * A tap on view starts the login.
     */
    public void initLogin(Activity activity, View view) {
        initLogin(activity, view, null);
    }

    /**
     * Starts the login now, on behalf of view (called from the view's own click handler).
     */
    public void initLoginNoListener(Activity activity, View view, LoginCallBack loginCallBack) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        startLogin(view);
    }

    private void startLogin(View view) {
        currViewId = view.getId();
        if (loginCallBack != null) {
            loginCallBack.login(false, "WX");
        }
        if (activity != null) {
            sendAuth(activity, TLSConfiguration.WX_APP_ID);
        }
    }

    /**
     * Authorises with another WeChat app id (the one used to bind a withdrawal account).
     */
    public void wxLogin(Context context, String appId) {
        currViewId = View.NO_ID;
        sendAuth(context, appId);
    }

    private void sendAuth(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            KLog.w(TAG, "WeChat is not installed");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        if (!api.sendReq(req)) {
            KLog.w(TAG, "WeChat did not take the request");
        }
    }

    /**
     * Id of the view whose login is in progress, View.NO_ID when none.
     */
    public int getCurrViewId() {
        return currViewId;
    }

    /**
     * Forgets the screen that set up the login.
     */
    public void detach() {
        activity = null;
        loginCallBack = null;
    }
}
