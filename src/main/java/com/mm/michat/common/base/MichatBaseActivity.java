/*
 * Base activity for the app's screens. During creation it checks the application status: if the
 * status is not normal, it reinitialises the app and closes itself. Otherwise it records itself as
 * the current activity, registers with ActivityTaskManager and, on Android 7.0 and later, styles
 * the status bar. Most lifecycle hooks inherited from BaseActivity only log the class name, and a
 * few pages report their start and end to MobclickAgent. onDestroy undoes the registration and
 * clears the static reference only when it still points at this instance.
 */
package com.mm.michat.common.base;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.base.BaseActivity;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.rom.HuaweiUtils;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class MichatBaseActivity extends BaseActivity {

    public final boolean settingBarBlack = true;

    /**
     * Most recently created instance, shared statically. Every onCreate replaces it, and onDestroy
     * clears it only if no newer activity has taken it, so it can be null.
     */
    public static MichatBaseActivity activity;

    /**
     * Request codes for permission and settings requests. The values 999 through 1008 are all
     * distinct, so a result callback can tell which request it answers.
     */
    public static final int RC_READPHONE_WRITEEXTERNAL = 1008;

    public static final int RC_RECORD_AUDIO = 1001;
    public static final int RC_RECORD_CAMREA = 1002;
    public static final int RC_RECORD_AUDIO_INVITE = 1003;
    public static final int RC_RECORD_CAMREA_INVITE = 1004;
    public static final int RC_RECORD_LOCATION = 1005;

    public static final int RC_RECORD_AUDIO_MATCHING = 1006;
    public static final int RC_RECORD_CAMREA_MATCHING = 1007;

    /**
     * Permission sets passed to permission requests. Perms asks for the microphone and the camera
     * together.
     */
    public static String[] readPhoneStatePerms = {Manifest.permission.READ_PHONE_STATE};
    public static String[] writeExternalStoragePerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] ReadAndWritePerms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] audioPerms = {Manifest.permission.RECORD_AUDIO};
    public static String[] cameraPerms = {Manifest.permission.CAMERA};
    public static String[] LocationPerms = {Manifest.permission.ACCESS_COARSE_LOCATION};
    public static String[] Perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /**
     * 麦克风和相机权限申请
     */
    public static final int RC_CAMERA_AND_RECORD_AUDIO = 1000;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    public static final int NAV_SETTING_REQUESTCODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference and the task manager entry are set before the styling below, and
        // styling failures are caught and ignored, so they never undo the registration.
        activity = this;
        Log.d("MichatBaseActivityTEST", "onCreate " + getClass().getSimpleName());
        ActivityTaskManager.getInstance().put(this);

        // Status bar styling runs only on API 24 and above; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                ImmersionBar bar = ImmersionBar.with(this);
                bar.init();
                OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
                // 页面顶部有状态栏占位视图时，让状态栏使用深色字体
                View viewTopBar = findViewById(R.id.view_top);
                if (bar != null && viewTopBar != null) {
                    // This second init binds the bar to the view_top placeholder so that view
                    // takes the status bar's height, and turns on keyboard handling for the page.
                    bar.statusBarView(viewTopBar)
                            .keyboardEnable(true)
                            .statusBarDarkFont(true)
                            .init();
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // If the application status is anything other than normal, the app is reinitialised and
        // this activity finishes at once. The return skips the rest of this setup.
        if (MiChatApplication.APP_STATUS != MiChatApplication.APP_STATUS_NORMAL) {
            Log.i("MichatBaseActivityTEST:", "reInitApp");
            AppUtil.reInitApp();
            finish();
            return;
        }
        Log.d("MichatBaseActivityTEST", "beforeCreate " + getClass().getSimpleName());

        if ("com.zhenlian".equals("com.mm.boliao") || "com.zhenlian".equals("com.mm.tutu") || "com.zhenlian".equals("com.diying.huliao") || "com.zhenlian".equals("com.lightlove")) {
            LightStatusBarUtils.setLightStatusBar(this, true);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Log.d("MichatBaseActivityTEST", "setContentView " + getClass().getSimpleName());
    }

    @Override
    protected void initTopTitleBar() {
        super.initTopTitleBar();
        Log.d("MichatBaseActivityTEST", "initTopTitleBar " + getClass().getSimpleName());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Log.d("MichatBaseActivityTEST", "afterCreate " + getClass().getSimpleName());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Log.d("MichatBaseActivityTEST", "getIntentData " + getClass().getSimpleName());
    }

    @Override
    protected void initView() {
        Log.d("MichatBaseActivityTEST", "initView " + getClass().getSimpleName());
    }

    @Override
    protected void initData() {
        super.initData();
        Log.d("MichatBaseActivityTEST", "initData " + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (getClass() != null) {
            String name = getClass().getSimpleName();
            // Only pages whose simple class name contains ChooseSexActivity, QuickInfo or Marriage
            // are reported. onPageEnd here pairs with onPageStart in onResume so the analytics can
            // time each visit.
            if (!TextUtils.isEmpty(name) && (name.contains("ChooseSexActivity") || name.contains("QuickInfo")) || name.contains("Marriage")) {
                MobclickAgent.onPageEnd(name);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getClass() != null) {
            String name = getClass().getSimpleName();
            // Uses the same name test as onPause, so every page started here is also ended there.
            if (!TextUtils.isEmpty(name) && (name.contains("ChooseSexActivity") || name.contains("QuickInfo")) || name.contains("Marriage")) {
                MobclickAgent.onPageStart(name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MichatBaseActivityTEST", "onDestroy " + getClass().getSimpleName());

        ActivityTaskManager.getInstance().remove(this);
        // The shared reference is cleared only if it still names this activity, because a newer
        // activity may already have replaced it.
        if (activity == this) {
            activity = null;
        }

        HuaweiUtils.fixHuaWeiMemoryLeak(MiChatApplication.getContext().getApplicationContext());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * 显示提示对话框
     *
     * @param title
     * @param content
     * @param canceledOnTouchOutside
     * @param str
     */
    public void showTipsDialog(String title, String content, boolean canceledOnTouchOutside, String str, CenterTipsDialog.OnClickListener mOnClickListener) {
        try {
            // The dialog reads the title, content, outside-touch cancel flag and confirm-button
            // text from its arguments under the CenterTipsDialog keys.
            Bundle args = new Bundle();
            args.putString(CenterTipsDialog.TITLE_KEY, title);
            args.putString(CenterTipsDialog.CONTENT_KEY, content);
            args.putBoolean(CenterTipsDialog.CANCEL_KEY, canceledOnTouchOutside);
            args.putString(CenterTipsDialog.SURE_TEXT, str);
            CenterTipsDialog mCenterTipsDialog = new CenterTipsDialog();
            mCenterTipsDialog.setArguments(args);
            mCenterTipsDialog.show(getSupportFragmentManager(), "center_tips");
            // The listener is attached after show and only when it is non-null. Any exception
            // while building or showing the dialog is swallowed, and the call then shows nothing.
            if (mOnClickListener != null) {
                mCenterTipsDialog.setOnClickListener(mOnClickListener);
            }
        } catch (Exception e) {
        }
    }
}
