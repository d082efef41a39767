/*
 * Shows an upgrade dialog, then downloads and installs the new package. upApp builds the dialog
 * from an Upgrade and keeps its button, progress frame, label and bar in the singleton's fields.
 * It sets them to match a download that is running, finished or already on disk. Tapping the
 * button either starts downloadFile on a new thread or calls install; the thread reports progress,
 * completion and failure to handler, which updates whichever dialog views are held at that moment.
 * isDown and mFile outlive a dialog, so a later upApp call on the same instance picks up where the
 * last one left off.
 */
package com.mm.michat.collect.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpgradeUtil {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private static volatile UpgradeUtil upgradeUtil = null;
    /**
     * True from the moment a download thread starts until handler receives message 1 or 2; upApp
     * reads it to show the progress frame instead of the button.
     */
    private boolean isDown=false;
    /**
     * Request code passed to requestPermissions when write storage permission is missing; the
     * activity's permission result callback receives it.
     */
    public static final int ACTIVITY_UPGRADE_REQUEST=10086;
    /**
     * Views of the most recently built dialog: set by upApp, cleared together when that dialog's
     * view detaches, and null-checked in handler because a download can outlive its dialog.
     */
    public RoundButton rbUpdata;
    FrameLayout fl_updata_pb;
    TextView tvLoading;
    ProgressBar progressBar;
    /**
     * Downloaded package, or one already found on disk; once set, upApp shows the install button
     * instead of offering a new download.
     */
    File mFile;
    /**
     * Bound to the main looper so the background download can update views: what 0 carries the
     * percent in arg1, 1 means finished, 2 means failed.
     */
    Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only progressBar is checked because all four views are assigned and cleared
                    // together, so tvLoading is held whenever it is.
                    if (progressBar != null) {
                        progressBar.setProgress(msg.arg1);
                        tvLoading.setText("正在下载"+msg.arg1+"%");
                    }
                    break;
                case 1://下载完成，显示点击安装
                    // Clearing isDown here, on the main thread, lets a dialog opened afterwards
                    // show the install or retry button instead of the progress frame.
                    isDown=false;
                    if (rbUpdata != null) {
                        rbUpdata.setText("点击安装");
                        fl_updata_pb.setVisibility(View.GONE);
                        rbUpdata.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://下载失败，恢复更新按钮
                    isDown=false;
                    if (rbUpdata != null) {
                        fl_updata_pb.setVisibility(View.GONE);
                        rbUpdata.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * 获取单例
     */
    public static UpgradeUtil getInstance() {
        if (upgradeUtil == null) {
            synchronized (UpgradeUtil.class) {
                if (upgradeUtil == null) {
                    upgradeUtil = new UpgradeUtil();
                }
            }
        }
        return upgradeUtil;
    }
    /**
     * Call on the main thread with a live activity; each call builds a new dialog and replaces the
     * held views, so only the newest dialog receives progress.
     */
    public void upApp(Upgrade data, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_force_updata, null, false);
        TextView tv_upgradetitle = view.findViewById(R.id.tv_upgradetitle);
        TextView tv_upmessage = view.findViewById(R.id.tv_upmessage);
        ImageView tv_updata_close = view.findViewById(R.id.tv_updata_close);
        fl_updata_pb=view.findViewById(R.id.fl_updata_pb);
        rbUpdata=view.findViewById(R.id.rb_up);
        progressBar=view.findViewById(R.id.pb_updata);
        tvLoading=view.findViewById(R.id.tv_updata_loading);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Compares against the held button so that closing an older dialog does not wipe
                // the views of a newer one that replaced them.
                if (rbUpdata == v.findViewById(R.id.rb_up)) {
                    rbUpdata = null;
                    fl_updata_pb = null;
                    tvLoading = null;
                    progressBar = null;
                }
            }
        });

        if(!StringUtil.isEmpty(data.title)){
            tv_upgradetitle.setText(data.title);
        }
        if(!StringUtil.isEmpty(data.message)){
            tv_upmessage.setText(data.message);
        }
        // When forces is "1" the close icon is hidden; with setCancelable(false) below, the dialog
        // then cannot be dismissed at all.
        if(!StringUtil.isEmpty(data.forces)&& data.forces.equals("1")){
            tv_updata_close.setVisibility(View.GONE);
        }else{
            tv_updata_close.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Dialog width is three quarters of the screen, e.g. 1080 px wide gives (int)(1080 * 0.75)
        // = 810 px.
        params.width = (int) (screenWidth * 0.75);
        params.alpha = 1f;
        params.dimAmount = 0.6f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(params);
        rbUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text is the state: "立即更新" starts a download, "点击安装" installs mFile,
                // and any other text does nothing.
                if(rbUpdata.getText().toString().equals("立即更新")){
                    // On API 23 and later a first tap without permission only requests it and
                    // returns; the user must tap again once it is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasWriteStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);// 检测写的权限与是否授权
                        if (hasWriteStoragePermission!= PackageManager.PERMISSION_GRANTED) {
                            List<String> permissions = new ArrayList<String>();
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            String[] strings = new String[permissions.size()];
                            permissions.toArray(strings);
                            activity.requestPermissions(strings, ACTIVITY_UPGRADE_REQUEST);
                            return;
                        }
                    }
                    // If the system download provider is disabled, opens its settings page and
                    // stops without downloading.
                    if (!canDownloadState(activity)) {
                        showDownloadSetting(activity);
                        return;
                    }
                    progressBar.setMax(100);
                    rbUpdata.setVisibility(View.GONE);
                    fl_updata_pb.setVisibility(View.VISIBLE);
                    isDown=true;
                    // Download and install run off the main thread; results reach the views only
                    // through handler messages.
                    new Thread() {
                        public void run() {
                            try {
                                mFile = downloadFile(data.url, "闪恋");
                                sleep(500);
                                handler.sendEmptyMessage(1);//下载完成，提示安装
                                // install is also called here, so the installer opens without
                                // another tap; the button is left on "点击安装" for a second attempt.
                                install(mFile,activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                }else if(rbUpdata.getText().toString().equals("点击安装")){
                    install(mFile,activity);
                }
            }
        });
        tv_updata_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // Restores state for a dialog opened after an earlier one: a running download keeps the
        // progress frame shown and handler goes on updating it.
        if(isDown){//在下载便不要管
            rbUpdata.setVisibility(View.GONE);
            fl_updata_pb.setVisibility(View.VISIBLE);
        }else{
            //下载完成需要显示点击安装
            if(mFile!=null){
                rbUpdata.setText("点击安装");
                rbUpdata.setVisibility(View.VISIBLE);
                fl_updata_pb.setVisibility(View.GONE);
            }else{
                //判断sd卡里面是否有
                // Only the app's own folder is looked at: a file of the right size in shared storage may
                // have been put there by another app.
                if(!StringUtil.isEmpty(data.filesize)){
                    String localUrl=FileUtil.ROOT_PATH+"VersionChecker/"+"闪恋"+".apk";
                    File file=new File(localUrl);
                    if(FileUtil.isFileExists(file)){
                        if(file.length()==Long.parseLong(data.filesize)){
                            rbUpdata.setText("点击安装");
                            rbUpdata.setVisibility(View.VISIBLE);
                            fl_updata_pb.setVisibility(View.GONE);
                            mFile = file;
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载安装包
     *
     * @param url     下载路径
     * @param appName 下载到本地存储的文件名字
     */
    private File downloadFile(String url, String appName) throws Exception {
        File file = null;
        // Downloads only while external storage is mounted; otherwise it throws, which the calling
        // thread turns into message 2.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                conn.setConnectTimeout(5000);
                is = conn.getInputStream();
                // Saved in the app's own folder rather than in shared storage, which any app may write to.
                String destFileName =FileUtil.ROOT_PATH +"VersionChecker/"+appName+".apk";
                file = new File(destFileName);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                long total = 0;
                long currentLength = 0;
                int progress = 0;
                // getContentLength returns -1 when the server sends no length; progress then stays
                // 0 for the whole download.
                int contentLength = conn.getContentLength();
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    if (contentLength > 0) {
                        // Percent of bytes written, e.g. contentLength 2000000 and total 500000
                        // give (100 * 500000) / 2000000 = 25; total is a long, so 100 * total does
                        // not overflow on large files.
                        currentLength = (100 * total) / contentLength;
                    }
                    progress = (int) currentLength;
                    // One progress message per read, i.e. per at most 1024 bytes; obtainMessage
                    // takes messages from the handler's pool.
                    Message message = handler.obtainMessage();
                    message.arg1 = progress;
                    message.what = 0;
                    handler.sendMessage(message);
                }
                // The finally block closes the output and input streams again and disconnects even
                // when reading throws.
                fos.close();
                bis.close();
                is.close();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                conn.disconnect();
            }
        } else {
            throw new IOException("未发现有SD卡");
        }
        return file;
    }

    /**
     * 安装应用
     *
     * @param file 安装包文件路径
     */
    private void install(File file,Activity activity) {
        // Does nothing when file is null, empty or not a regular file; any exception from the
        // provider or the launch is only logged.
        Log.e("TAG", "install() 安装");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (file != null) {
            try {
                if (file.length() > 0 && file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 通过FileProvider创建一个content类型的Uri
                        Uri uri = FileProvider.getUriForFile(activity, "com.zhenlian.provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        // Older versions receive a plain file path, and NEW_TASK is added only on
                        // this branch.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/vnd.android.package-archive");
                    }
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                KLog.e(e.getMessage());
            }
        }
    }

    /**
     * Opens the app details screen of the system download provider so the user can enable it
     * again; does nothing if no activity handles the intent.
     */
    private void showDownloadSetting(Activity activity){
        // 跳转到应用详情界面
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // 这里跳转到系统的下载管理界面
        String packageName = "com.android.providers.downloads";
        intent.setData(Uri.parse("package:" + packageName));
        if (intentAvailable(intent,activity)) {
            activity.startActivity(intent);
        }
    }
    private boolean intentAvailable(Intent intent,Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves the intent, which keeps startActivity from
        // throwing ActivityNotFoundException.
        return list.size() > 0;
    }
    /**
     * 检查系统下载管理器是否可用
     */
    private boolean canDownloadState(Activity activity) {
        try {
            // DEFAULT counts as enabled, as it is reported for a package whose state was never
            // changed; any disabled state returns false, and a package that is not installed
            // throws and also returns false.
            int state = activity.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
