// Stand-in for OPPO HeyTap push SDK (not served): push is not supported on this device.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** OPPO push; isSupportPush() is false here and register answers onRegister(CODE_NOT_SUPPORTED). */
public class HeytapPushManager {

    public static final int CODE_NOT_SUPPORTED = -1;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onRegister(CODE_NOT_SUPPORTED, "OPPO push is not supported in this build");
    }

    public static void unRegister() {
    }
}
