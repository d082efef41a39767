// Stand-in for the Bugly crash reporter bundled with Tencent IM SDK 3.x (no report server): keeps the settings, uploads nothing.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

/** Crash reporting: the settings are kept, nothing is sent. */
public class CrashReport {
    private static String userId;
    private static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** Report settings. */
    public static class UserStrategy {
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
