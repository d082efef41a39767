package com.mm.michat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.mm.framework.klog.KLog;

/**
 * Opens system setting pages the app asks the user to change.
 */
public class IntentUtil {

    /** The app's details page (permissions). */
    public static Intent getRecordingSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static void openAppDetails(Context context) {
        start(context, getRecordingSettingIntent(context));
    }

    /** Microphone/camera permissions live on the app's details page. */
    public static void recordingSettingIntent(Context context) {
        openAppDetails(context);
    }

    /** Draw-over-other-apps permission page. */
    public static void floatWindowSettingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            if (start(context, intent)) return;
        }
        openAppDetails(context);
    }

    /** Background pop-up permission: vendor pages vary, so the app's details page. */
    public static void backPopupManagerSettingIntent(Context context) {
        openAppDetails(context);
    }

    /** Auto-start permission: vendor pages vary, so the app's details page. */
    public static void selfStartManagerSettingIntent(Context context) {
        openAppDetails(context);
    }

    /** Location services page. */
    public static void openLocation(Context context) {
        if (!start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))) {
            start(context, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            KLog.e("IntentUtil", e.getMessage());
            return false;
        }
    }
}
