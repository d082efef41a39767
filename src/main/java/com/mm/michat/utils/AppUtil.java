/*
 * App-level helpers around the app's own process and UI: install checks, version and channel
 * lookup, process, activity and service inspection, moving the task to the front or going home,
 * restarting the app, the notification channel and log upload. Activity checks ask the app's
 * ActivityTaskManager first and fall back to ActivityManager queries. Most system calls are
 * wrapped so a failure is logged and becomes false, an empty string, null or 0. The only mutable
 * state is the upload type remembered by setUploadlogname and reused by every later uploadLogFile.
 */
package com.mm.michat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.personal.entity.UpLoadBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * App-level helpers: versions, processes, running activities and services, restarts, login check.
 */
public class AppUtil {
    private static final String TAG = AppUtil.class.getSimpleName();
    /** Notification channel for user messages. */
    public static final String CHANNEL_ID = "yonghuxiaoxi";
    /**
     * Empty until setUploadlogname runs; uploadLogFile sends under this type, and sends under the
     * type log while it is empty.
     */
    private static String uploadlogname = "";

    /**
     * True when the user still browses with a device (guest) account: the bind-phone page opens
     * with the action as type, and the caller should stop.
     */
    public static boolean checkUserLoginStatus(Context context, String type) {
        if ("2".equals(UserSession.getUserLoginMode())) {
            PaseJsonData.parseWebViewTag("in://bindmobile?type=" + type, context);
            return true;
        }
        return false;
    }

    /** Opens the bind-phone page. */
    public static void bindPhoneByService(Context context) {
        PaseJsonData.parseWebViewTag("in://bindmobile", context);
    }

    public static boolean isInstallApp(Context context, String packageName) {
        // A null context or an empty package name counts as not installed.
        if (context == null || StringUtil.isEmpty(packageName)) return false;
        try {
            // Flag 0 asks for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        // A fixed package name, checked the same way as any other.
        return isInstallApp(context, "com.eg.android.AlipayGphone");
    }

    /** Class name of the activity on top of the app's task, or "". */
    public static String getTopActivity(Context context) {
        // The app's own activity tracker is asked first; the system task list is only a fallback
        // when it holds no activity.
        Activity activity = ActivityTaskManager.getInstance().getLastActivity();
        if (activity != null) {
            return activity.getClass().getName();
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // One task is enough, since only its top activity is wanted.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
        // Empty rather than null when both sources fail, so callers can compare strings directly.
        return "";
    }

    /** True when the app's main process is alive. */
    public static boolean isRuning(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    // Only the process named exactly like the package counts: for package a.b, a
                    // process named a.b:push does not.
                    if (info.processName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
        return false;
    }

    /** True when an activity of the given class name is open. */
    public static boolean isActivityRunning(Context context, String className) {
        // The tracker knows every open activity of this app, not only the top one.
        if (ActivityTaskManager.getInstance().isActivityExist(className)) {
            return true;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The fallback compares only the top activity of up to 50 tasks, so an activity lying
            // under another in its task is not found this way.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(50);
            if (tasks != null) {
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    ComponentName top = task.topActivity;
                    if (top != null && top.getClassName().equals(className)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String className) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 200 services are listed; className must be the fully qualified name, as
            // ComponentName.getClassName returns it.
            List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
            if (list != null) {
                for (ActivityManager.RunningServiceInfo info : list) {
                    if (info.service.getClassName().equals(className)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
        return false;
    }

    /** Starts the IM service (foreground on O and later). */
    public static void startImService(Context context) {
        try {
            Intent intent = new Intent(context, IMEventService.class);
            // From Android O a background app may not start a plain service, so the foreground
            // variant is used; the platform then expects the service to call startForeground
            // shortly after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Starts the app again from the splash screen in a new task and a new process, whose start (MiChatApplication)
     * opens the activated member's preferences and database; this process still holds the old member's.
     */
    public static void restartApplication(Context context) {
        Intent intent = new Intent(context, SplashActivity2.class);
        // NEW_TASK lets any context start the splash, and CLEAR_TASK drops the activities of the
        // old task so the splash starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The start is requested before the process dies, so the system already holds the intent
        // and launches it in a fresh process.
        context.startActivity(intent);
        // Finishes the tracked activities before the kill.
        ActivityTaskManager.getInstance().exit();
        Process.killProcess(Process.myPid());
    }

    /** The app was restored without going through the splash: start it over. */
    public static void reInitApp() {
        // Uses the application context, which works because restartApplication adds
        // FLAG_ACTIVITY_NEW_TASK.
        restartApplication(MiChatApplication.getContext());
    }

    /** Brings the app's task to the front (e.g. on an incoming call). */
    public static void backgroundToFont() {
        try {
            Context context = MiChatApplication.getContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Takes the first of up to 100 tasks whose top activity belongs to this package; if
            // none does, nothing happens. moveTaskToFront needs the REORDER_TASKS permission.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
            if (tasks != null) {
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    if (task.topActivity != null && task.topActivity.getPackageName().equals(context.getPackageName())) {
                        // MOVE_TASK_WITH_HOME puts the home screen behind the task, so leaving it
                        // returns home.
                        am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
    }

    /** Goes to the home screen without closing the app. */
    public static void toDesktop(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getAppMetaData(Context context, String key) {
        // Null rather than empty marks a missing key; getChannelName turns it into an empty
        // string.
        if (context == null || StringUtil.isEmpty(key)) return null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf also covers meta-data the system parsed as a number, e.g. 123
                // becomes the text 123.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
        return null;
    }

    /** Distribution channel (UMENG_CHANNEL meta-data), or "". */
    public static String getChannelName() {
        String channel = getAppMetaData(MiChatApplication.getContext(), "UMENG_CHANNEL");
        return channel == null ? "" : channel;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty when the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any lookup failure becomes null, which the two version getters turn into their
            // defaults.
            return null;
        }
    }

    /** Device model for the User-Agent. */
    public static String getSystemInfo() {
        // Spaces are removed, e.g. Model X 2 becomes ModelX2, so the value has no spaces inside
        // the User-Agent.
        return Build.MODEL == null ? "" : Build.MODEL.replace(" ", "");
    }

    /** Name of this process, read from /proc. */
    public static String getProcessName() {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL characters.
            reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/cmdline"));
            String processName = reader.readLine();
            // trim strips those NULs because they lie below the space character: a.b followed by
            // NULs becomes a.b.
            return processName == null ? null : processName.trim();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // The reader is closed on every path, failures included.
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Name of this process, from the ActivityManager when /proc is not readable. */
    public static String getCurrentProcessName() {
        String name = getProcessName();
        // A readable /proc name wins; ActivityManager is asked only when it is null or empty.
        if (!StringUtil.isEmpty(name)) return name;
        Context context = MiChatApplication.getContext();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // This process's entry is found by pid; a null process list throws inside the try and
            // is handled like any other failure.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
        // Last resort: the package name, the default name of the main process.
        return context.getPackageName();
    }

    /** Creates the user-message notification channel (O and later). */
    public static void createChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only when absent; once a channel exists the system keeps its importance as
            // it stands.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "用户消息", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /** A colour resource as "#RRGGBB". */
    public static String changeColor(int colorRes, Context context) {
        int color = ContextCompat.getColor(context, colorRes);
        // The mask drops alpha, so 0x80FF0000 gives #FF0000, and %06X keeps leading zeros, so
        // 0xFF0000FF gives #0000FF.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** Removes log files older than a week. */
    public static void checkLogFile() {
        // Makes sure the log folder exists before old files are deleted from it.
        FileUtil.isFolderExists(FileUtil.LOG_PATH);
        WriteLogFileUtil.deleteLogFile(7);
    }

    /** Remembers the type under which the next log upload is sent, then uploads. */
    public static void setUploadlogname(String type, String fileName) {
        // The type stays set for every later upload, not only this one.
        uploadlogname = type;
        uploadLogFile(fileName);
    }

    /** Uploads the named log file (or every log file for "all") from the log folder. */
    public static void uploadLogFile(String fileName) {
        File dir = new File(FileUtil.LOG_PATH);
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable; then nothing is
        // uploaded.
        if (files == null) return;
        for (final File file : files) {
            if (!file.isFile()) continue;
            // all uploads every file; otherwise it is a substring match, so crash matches both
            // crash_1.txt and old_crash.log, and an empty name matches every file.
            if (!"all".equals(fileName) && !file.getName().contains(fileName)) continue;
            // Each file gets its own upload and callback; they run independently and their results
            // only reach the log.
            new UploadFileService().uploadLogFile(StringUtil.isEmpty(uploadlogname) ? "log" : uploadlogname, "file", file, new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean upLoadBean) {
                    KLog.d(TAG, "log uploaded " + file.getName());
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    KLog.d(TAG, "log upload failed " + errorMsg);
                }
            });
        }
    }
}
