// Stand-in for Xiaomi MiPush SDK (not served): registration answers through the app's push receiver, as the SDK does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * registerPush makes this device's registration id for the app id and hands the "register" result (code 0) to
 * the app's PushMessageReceiver declared in its manifest, on the main thread. No push service delivers messages.
 */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        final Context app = context.getApplicationContext();
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId = UUID.nameUUIDFromBytes((appId + "/" + app.getPackageName() + "/" + device).getBytes(StandardCharsets.UTF_8)).toString();
        final MiPushCommandMessage result = new MiPushCommandMessage("register", Collections.singletonList(regId), 0, null);
        try {
            ActivityInfo[] receivers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
                Class<?> type = Class.forName(info.name);
                if (PushMessageReceiver.class.isAssignableFrom(type)) {
                    final PushMessageReceiver receiver = (PushMessageReceiver) type.newInstance();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.onReceiveRegisterResult(app, result);
                            receiver.onCommandResult(app, result);
                        }
                    });
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void unregisterPush(Context context) {
    }
}
