package com.mm.qcloud.tlslib.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mm.framework.klog.KLog;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ login through the QQ SDK with the app's QQ_APP_ID. Given a view, a tap on it starts the
 * login; without one the login starts at once. The activity must pass its onActivityResult here,
 * and the outcome comes back through OnQQLoginListener.
 */
public class QQLoginService {

    private static final String TAG = "QQLoginService";

    private final Activity activity;
    private final LoginCallBack loginCallBack;
    private final OnQQLoginListener listener;
    private Tencent tencent;

    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            String accessToken = null;
            String openid = null;
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                accessToken = json.optString("access_token");
                openid = json.optString("openid");
            }
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openid)) {
                KLog.w(TAG, "QQ login answered without token or openid");
                listener.onError();
            } else {
                listener.onComplete(accessToken, openid, tencent);
            }
        }

        @Override
        public void onError(UiError uiError) {
            KLog.w(TAG, "QQ login failed", uiError == null ? null : uiError.errorDetail);
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    /**
     * A tap on view starts the login; loginCallBack is told first.
     */
    public QQLoginService(Activity activity, View view, LoginCallBack loginCallBack, OnQQLoginListener listener) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        this.listener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * A tap on view starts the login.
     */
    public QQLoginService(Activity activity, View view, OnQQLoginListener listener) {
        this(activity, view, null, listener);
    }

    /**
     * Starts the login now; loginCallBack is told first.
     */
    public QQLoginService(Activity activity, LoginCallBack loginCallBack, OnQQLoginListener listener) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        this.listener = listener;
        login();
    }

    private void login() {
        if (loginCallBack != null) {
            loginCallBack.login(false, "QQ");
        }
        if (tencent == null) {
            tencent = Tencent.createInstance(TLSConfiguration.QQ_APP_ID, activity.getApplicationContext());
        }
        if (tencent == null) {
            loginListener.onError(null);
            return;
        }
        tencent.login(activity, "all", loginListener);
    }

    /**
     * Hands the QQ SDK's activity result (request code 11101) to the login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    public void releaseResource() {
        if (tencent != null) {
            tencent.releaseResource();
        }
    }
}
