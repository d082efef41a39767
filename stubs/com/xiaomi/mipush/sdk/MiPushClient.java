// Stand-in for Xiaomi MiPush SDK (not served): registration does nothing (no Xiaomi push service here).
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Registration calls do nothing: no push service answers here. */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
