/*
 * Reads the foreground task or process from ActivityManager and compares it with, or reports it
 * as, this app's package. isTopActivity and getTopActivityName read the first running task.
 * getTopActivityInfo switches on the SDK level and fills a small holder with package and class
 * names. All three need the application context and at least one entry in the list they read.
 */
package com.mm.michat.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import java.util.List;

public class TopActivityInfo {

    private static String TAG = "TopActivityInfo";
    /**
     * Stays "" when no name is found, for example on SDK 21+ where only the package can be filled.
     */
    public String topActivityName = "";
    public String packageName = "";

    public static boolean isTopActivity() {

        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task; get(0) is the top one and needs the list to be non-empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        Log.i(TAG, "isTopActivity = " + cn.getClassName());
        // Compares the top activity's package with this app's own package.
        boolean isTop = cn.getPackageName().equals(MiChatApplication.getContext().getPackageName());
        Log.i(TAG, "isTop = " + isTop);
        return isTop;
    }

    public static TopActivityInfo getTopActivityInfo() {
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        TopActivityInfo TopActivityInfo = new TopActivityInfo();
        // From SDK 21 on, the process list is read instead of the task list.
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo processInfo = runningAppProcessInfoList.get(0);
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only the first process is
            // checked; if it is not foreground, both fields stay "".
            if (processInfo != null && processInfo.importance == 100) {
                TopActivityInfo.packageName = processInfo.processName;
                TopActivityInfo.topActivityName = "";
            }
        } else {
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
            TopActivityInfo.packageName = runningTaskInfo.topActivity.getPackageName();
            TopActivityInfo.topActivityName = runningTaskInfo.topActivity.getClassName();
        }

        Log.i(TAG, "TopActivityInfo = " + TopActivityInfo.topActivityName);
        return TopActivityInfo;
    }

    public static String getTopActivityName() {

        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        Log.i(TAG, "getTopActivityName = " + cn.getClassName());
        return cn.getClassName();
    }
}
