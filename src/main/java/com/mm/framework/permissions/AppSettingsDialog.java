/*
 * Builder only captures the activity and the explanation text. show() opens an AlertDialog with
 * setCancelable(false). Its positive button starts the system app-details settings screen through
 * startActivityForResult.
 */
package com.mm.framework.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.mm.framework.actionsheet.AlertDialog;

/**
 * Dialog that explains a permanently denied permission and offers to open the app's system
 * settings page. The activity gets onActivityResult with DEFAULT_SETTINGS_REQ_CODE when the user
 * comes back.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final String rationale;

    private AppSettingsDialog(Activity activity, String rationale) {
        this.activity = activity;
        this.rationale = rationale;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog(activity).builder();
        dialog.setCancelable(false);
        dialog.setTitle("权限申请");
        dialog.setMsg(rationale);
        dialog.setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI picks this app's details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // The dialog reports no outcome itself. The return reaches the activity only as
                // onActivityResult with this request code.
                activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
            }
        });
        // The negative button gets no listener of its own here.
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private final String rationale;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, rationale);
        }
    }
}
