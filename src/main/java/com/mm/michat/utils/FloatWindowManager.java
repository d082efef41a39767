package com.mm.michat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.mm.framework.klog.KLog;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.chat.event.FloatPerssionClick;

/**
 * Checks and asks for the permission to draw the float (overlay) windows of calls and live rooms.
 */
public class FloatWindowManager {
    private static final String TAG = FloatWindowManager.class.getSimpleName();
    private static volatile FloatWindowManager instance;

    private Dialog dialog;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /** True when the app may draw over other apps. */
    public boolean checkPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /** Explains the float window and, on confirm, opens the system setting; click runs then. */
    public void applyPermission(final Context context, final FloatPerssionClick click) {
        if (checkPermission(context)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        destoryDialog();
        dialog = new CustomDialog(context, R.style.CustomDialog, "您的手机没有授予悬浮窗权限，请开启后再试",
                new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog d, boolean confirm) {
                        if (confirm) {
                            if (click != null) {
                                click.onclick();
                            }
                            openSetting(context);
                        }
                        d.dismiss();
                    }
                })
                .setPositiveButton("现在去开启")
                .setNegativeButton("暂不开启");
        dialog.show();
    }

    /** Dismisses the permission dialog if it shows. */
    public void destoryDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                KLog.e(TAG, "destoryDialog " + e.getMessage());
            }
        }
        dialog = null;
    }

    private void openSetting(Context context) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            KLog.e(TAG, "openSetting " + e.getMessage());
        }
    }
}
