package com.mm.michat.utils;

import android.content.Context;

/**
 * Records when the last push arrived and when the app was last restarted by its keep-alive
 * service, to tell whether pushes and automatic restarts work on this phone.
 */
public class CheckAuotResultUtils {
    private static final String SP_NAME = "check_auto_result";
    public static final String KEY_RECE_PUSH_TIMESTAMP = "rece_push_timestamp";
    public static final String KEY_AUTO_RESTART_TIMESTAMP = "auto_restart_timestamp";

    private static volatile CheckAuotResultUtils instance;

    public static CheckAuotResultUtils getInstance() {
        if (instance == null) {
            synchronized (CheckAuotResultUtils.class) {
                if (instance == null) {
                    instance = new CheckAuotResultUtils();
                }
            }
        }
        return instance;
    }

    /** A push reached the phone at this time. */
    public void setRecePushTimestamp(Context context, long timestamp) {
        save(context, KEY_RECE_PUSH_TIMESTAMP, timestamp);
    }

    /** The keep-alive service restarted the app at this time. */
    public void setIsAutoRestart(Context context, long timestamp) {
        save(context, KEY_AUTO_RESTART_TIMESTAMP, timestamp);
    }

    private void save(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
