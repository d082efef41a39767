// Stand-in for Tencent QQ Connect SDK (not served): QQ is not available here; every request answers onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/** QQ entry point. There is no QQ app or server here: login and result handling answer onError. */
public class Tencent {

    /** errorCode of every answer: the QQ SDK is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;
    public static final String NOT_AVAILABLE = "QQ is not available in this build";

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** Answers onError: no QQ login is possible. */
    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return ERROR_NOT_AVAILABLE;
    }

    /** Answers onError: there is no QQ login result to read. */
    public void handleLoginData(Intent data, IUiListener listener) {
        notAvailable(listener);
    }

    /** No QQ activity ever returns a result here: false, the listener is not called. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Answers onError: no QQ share is possible. */
    public void shareToQQ(Activity activity, android.os.Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void releaseResource() {
    }

    /** Posts onError(ERROR_NOT_AVAILABLE) to the listener on the main looper. */
    public static void notAvailable(final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE));
            }
        });
    }
}
