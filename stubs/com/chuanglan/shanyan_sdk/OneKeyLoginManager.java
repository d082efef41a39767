// Stand-in for ShanYan one-key login SDK (not served): the operator service cannot be reached; every request answers a failure code.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * One-key login. The callers count 1022 (init, phone info) and 1000 (open page) as success; this
 * stand-in has no operator service, so init, getPhoneInfo and openLoginAuth answer CODE_NOT_AVAILABLE
 * and no login result is ever produced.
 */
public class OneKeyLoginManager {

    /** Failure code of every answer. */
    public static final int CODE_NOT_AVAILABLE = 1023;
    public static final String NOT_AVAILABLE = "one-key login is not available in this build";

    private static OneKeyLoginManager sInstance;

    private ShanYanUIConfig authThemeConfig;

    public static synchronized OneKeyLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new OneKeyLoginManager();
        }
        return sInstance;
    }

    public void init(Context context, String appId, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        authThemeConfig = config;
    }

    /** The page cannot open: openListener gets CODE_NOT_AVAILABLE, loginListener is never called. */
    public void openLoginAuth(boolean finishAfterLogin, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void finishAuthActivity() {
    }
}
