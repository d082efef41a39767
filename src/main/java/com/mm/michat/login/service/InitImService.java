/*
 * Initializes the Tencent IM SDK singleton, optionally choosing its log level first.
 */
package com.mm.michat.login.service;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

/**
 * IM相关请求服务
 */
public class InitImService {
    private static final String TAG = "InitImService";

    private InitImService() {
    }

    public static void start(Context context) {
        initImsdk(context);
    }

    /**
     * @param context
     * @param logLevel   TIMLogLevel.OFF/ERROR/WARNING/DEBUG/INFO
     */
    public static void start(Context context, int logLevel) {
        // logLevel indexes TIMLogLevel.values(), so it must lie between 0 and values().length - 1,
        // or this throws before init runs.
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[logLevel]);
        initImsdk(context);
    }

    /**
     * 初始化IMSDK  腾讯IM初始化
     */
    public static synchronized boolean initImsdk(Context context) {

        // synchronized keeps concurrent callers from interleaving init and the two disable calls,
        // which run whatever init returned.
        boolean result = TIMManager.getInstance().init(context);
        TIMManager.getInstance().disableAutoReport();
        TIMManager.getInstance().disableRecentContact();

        Log.d("LogToILVE", "------initIMsdk-----" + result);
        return result;
    }

}
