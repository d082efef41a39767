/*
 * Holds the app-wide helper reached through getInstance(), and its main job is the in-app upgrade
 * flow. upApp builds the dialog and keeps its views in instance fields. A click starts a worker
 * thread that runs downloadFile, which posts progress to the main-looper handler; install then
 * checks the APK signature before opening the system installer. isDown and mFile live on the
 * singleton, so they outlast a dismissed dialog, and each new upApp call rebuilds the views and
 * restores the button state from them. The other members are separate helpers for menu routing,
 * saving gallery images, live-room labels in SPUtil preferences, and view styling.
 */
package com.mm.michat.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.dialog.VipDialog;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.activity.BlinddateLiveVideoActivity;
import com.mm.michat.home.ui.activity.BlinddateShortVideoActivity;
import com.mm.michat.home.ui.activity.BlinddateVideoChatActivity;
import com.mm.michat.home.ui.fragment.NewNotivityPermissionDialog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ToolsUtil {

    /**
     * The four view fields are overwritten by every upApp call, so the handler and click listeners
     * always update the most recently built dialog, not any earlier one.
     */
    public RoundButton rbUpdata;
    /**
     * The downloaded or already-present APK; once set, upApp shows the install button instead of
     * the download button.
     */
    File mFile;
    FrameLayout fl_updata_pb;
    ProgressBar progressBar;
    TextView tvLoading;
    /*保存下载状态*/
    private boolean isDown = false;
    /**
     * Request code passed to requestPermissions when storage write access is missing; the
     * activity's permission result callback receives it.
     */
    public static final int ACTIVITY_UPGRADE_REQUEST = 10086;

    /**
     * volatile makes the double-checked locking in getInstance correct: other threads cannot see a
     * partly built instance.
     */
    private static volatile ToolsUtil toolUtil;

    public static ToolsUtil getInstance() {
        // First check skips the lock once the instance exists; the second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (toolUtil == null) {
            synchronized(ToolsUtil.class){
                if (toolUtil == null) {
                    toolUtil = new ToolsUtil();
                }
            }
        }
        return toolUtil;
    }

    /**
     * 升级
     */
    public void upApp(Upgrade upgrade, Activity activity) {
        // Inflated with a null parent because the AlertDialog becomes its container through
        // setView.
        final View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_force_updata, null);

        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_upgradetitle);
        final TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_upmessage);
        final ImageView ivCancel = (ImageView) contentView.findViewById(R.id.tv_updata_close);
        fl_updata_pb = (FrameLayout) contentView.findViewById(R.id.fl_updata_pb);
        rbUpdata = (RoundButton) contentView.findViewById(R.id.rb_up);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_updata);
        tvLoading = (TextView) contentView.findViewById(R.id.tv_updata_loading);

        if (!StringUtil.isEmpty(upgrade.title)) {
            tvTitle.setText(upgrade.title);
        }
        if (!StringUtil.isEmpty(upgrade.message)) {
            tvMessage.setText(upgrade.message);
        }
        // Only forces equal to "1" hides the close icon; combined with setCancelable(false), the
        // dialog then cannot be dismissed by the user.
        if (!StringUtil.isEmpty(upgrade.forces) && upgrade.forces.equals("1")) {
            ivCancel.setVisibility(View.GONE);
        }else {
            ivCancel.setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        // The background is made transparent before and after show(), and the attributes are
        // applied after show(), because the dialog window is fully set up only once it is shown.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Example: on a 1080-pixel-wide screen the dialog becomes 810 pixels wide.
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75);
        params.alpha = 1.0f;    //设置本身透明度
        params.dimAmount = 0.6f;        //设置黑暗度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        rbUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener branches on the button's current text, which the handler and the
                // end of upApp switch from update to install; the label is the only state this
                // listener reads.
                if (rbUpdata.getText().toString().equals("立即更新")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasInstallPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // When write permission is missing, the click only requests it and
                        // returns; the user must tap again after granting, and nothing downloads
                        // on this tap.
                        if (hasInstallPermission != PackageManager.PERMISSION_GRANTED) {
                            List<String> permissions = new ArrayList<>();
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            activity.requestPermissions(permissions.toArray(new String[permissions.size()]), ACTIVITY_UPGRADE_REQUEST);
                            return;
                        }
                    }

                    // If the system download provider package is disabled or cannot be queried,
                    // the app settings page for that package opens and the download does not
                    // start.
                    if (!canDownloadState(activity)) {
                        showDownloadSetting(activity);
                        return;
                    }

                    progressBar.setMax(100);
                    rbUpdata.setVisibility(View.GONE);
                    fl_updata_pb.setVisibility(View.VISIBLE);
                    // Set before the thread starts, so a dialog reopened during the download shows
                    // the progress bar rather than the button.
                    isDown = true;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                //下载
                                mFile = downloadFile(upgrade.url, "base");
                                // A half-second pause before reporting completion, so the last
                                // progress message is handled before message 1 hides the bar.
                                sleep(500);
                                //安装
                                handler.sendEmptyMessage(1);
                                // install runs on this worker thread right after message 1 is
                                // posted, so the installer may open before the button text
                                // changes.
                                install(mFile, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure in download, sleep or install posts message 2, which
                                // restores the button with its original text, so a tap retries.
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                }else if (rbUpdata.getText().toString().equals("点击安装")) {
                    // Reuses the file from a finished download or one found on disk; install
                    // repeats the signature check each time.
                    install(mFile, activity);
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // This block restores the button state carried on the singleton: a running download, a
        // file already in memory, or a complete file on disk.
        if(isDown){
            rbUpdata.setVisibility(View.GONE);
            fl_updata_pb.setVisibility(View.VISIBLE);
        }else{
            if(mFile != null){
                rbUpdata.setText("点击安装");
                rbUpdata.setVisibility(View.VISIBLE);
                fl_updata_pb.setVisibility(View.GONE);
            }else{
                // With no file kept in memory, an existing base.apk in the app's own folder counts
                // as complete only when its length equals upgrade.filesize. A filesize that is not
                // a number makes parseLong throw.
                if(!StringUtil.isEmpty(upgrade.filesize)){
                    String path = FileUtil.ROOT_PATH + "VersionChecker/base" + ".apk";
                    File file = new File(path);
                    if(FileUtil.isFileExists(file)){
                        if(file.length() == Long.parseLong(upgrade.filesize)){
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
     * 下载
     */
    private File downloadFile(String path, String name) throws Exception {
        // Nothing is downloaded unless external storage reports mounted; otherwise the IOException
        // reaches the thread's catch and message 2.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            // getInputStream performs the request; an HTTP error status or a connect timeout after
            // five seconds throws here, before any file is created.
            InputStream is = conn.getInputStream();

            // The app's own folder rather than shared storage, which any app may write to.
            String savePath = FileUtil.ROOT_PATH + "VersionChecker/";
            String fileInfo = savePath + name + ".apk";
            // Each call writes to the same base.apk, truncating any earlier copy, which is why
            // upApp only trusts an existing file whose length matches upgrade.filesize.
            File file = new File(fileInfo);
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);

                byte[] buffer = new byte[1024];
                int len;
                long total = 0;
                // getContentLength is -1 when the server sends no length, and then progress stays
                // at 0 for the whole download.
                int contentLength = conn.getContentLength();
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // total is a long, so total*100 cannot overflow. Example: 500,000 of 2,000,000
                    // bytes gives 50,000,000/2,000,000 = 25.
                    int progress = contentLength > 0 ? (int) (total * 100 / contentLength) : 0;

                    // One message is posted per read of up to 1024 bytes, so the main thread sees
                    // many repeated percentages; obtainMessage reuses pooled messages.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = progress;
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
                return file;
            } finally {
                // The finally block closes the file, the stream and the connection whether the
                // loop ends normally or throws, and the exception still propagates to the caller.
                if (fos != null) {
                    fos.close();
                }
                is.close();
                conn.disconnect();
            }
        } else {
            // 未发现有SD卡
            throw new IOException("未发现有SD卡");
        }
    }

    /**
     * Runs on the main looper so the views can be touched. what 0 carries the percent in arg1,
     * what 1 marks the download as finished, and what 2 as failed so the user can retry.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressBar.setProgress(msg.arg1);
                    tvLoading.setText("正在下载" + msg.arg1 + "%");
                    break;
                case 1:
                    isDown = false;
                    rbUpdata.setText("点击安装");
                    fl_updata_pb.setVisibility(View.GONE);
                    rbUpdata.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    isDown = false;
                    fl_updata_pb.setVisibility(View.GONE);
                    rbUpdata.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * 安装
     */
    private void install(File apkFile, final Activity activity) {
        Log.e("TAG", "install() 安装");
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        try {
            // The file must be non-empty, exist and be a regular file; otherwise the method
            // returns without starting anything.
            if (apkFile != null
                    && apkFile.length() > 0 && apkFile.exists() && apkFile.isFile()){
                // A package whose signer set differs from the running app's is deleted and never
                // handed to the installer.
                if (!hasSameSignatures(apkFile, activity)) {
                    KLog.e("install() apk signature mismatch");
                    apkFile.delete();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//N：7.0
                    //Android7.0切换资源的获取方式
                    Uri contentUri = FileProvider.getUriForFile(activity, "com.zhenlian.provider", apkFile);
                    // The read grant lets the installer open the content URI for this one intent.
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                }else {
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.parse("file://" + apkFile.getPath()), "application/vnd.android.package-archive");
                }
                activity.startActivity(installIntent);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Returns true only when the archive and the installed app both report at least one signature
     * and the two sets are equal; any missing data or exception gives false.
     */
    private boolean hasSameSignatures(File apkFile, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (appInfo == null || appInfo.signatures == null || appInfo.signatures.length == 0) {
                return false;
            }
            // Comparing HashSets ignores order and duplicates, so two signers in a different order
            // still match, but an extra or missing signer does not.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(appInfo.signatures)));
        } catch (Exception e) {
            KLog.e(e.getMessage());
            return false;
        }
    }

    private void showDownloadSetting(final Activity activity) {
        // Opens the system app-details page of the download provider package, where the user can
        // re-enable it.
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        // Checked first so startActivity cannot throw ActivityNotFoundException on devices without
        // that settings screen.
        if (intentAvailable(intent,activity)) {
            activity.startActivity(intent);
        }
    }

    private boolean intentAvailable(Intent intent,Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what startActivity needs to resolve the intent.
        return list.size() > 0;
    }

    private boolean canDownloadState(Activity activity) {
        try {
            // getApplicationEnabledSetting throws when the package is not installed; the catch
            // treats that as unable to download.
            int state = activity.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // All three disabled states block the download; the default and enabled states pass.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 广告控制暂停或播放
     */
    public static void startOrStop(ArrayList<NewAdLayout> newAdLayouts, boolean isStart){
        // Null or empty input does nothing.
        if(newAdLayouts != null && newAdLayouts.size()>0){
            for (int i = 0; i < newAdLayouts.size(); i++) {
                // Starting resumes only layouts whose window is visible and pauses the rest;
                // stopping pauses every layout.
                if(isStart){
                    if(newAdLayouts.get(i).getWindowVisibility() == View.VISIBLE) {
                        newAdLayouts.get(i).controlBanner(true);
                    }else{
                        newAdLayouts.get(i).controlBanner(false);
                    }
                }else{
                    newAdLayouts.get(i).controlBanner(false);
                }
            }
        }
    }

    /**
     * 个人中心二级菜单
     */
    public void initSecondMenuLinstener(SysParamBean.MenuBean.SecondMenu secondMenu, Context contxt) {
        // Dispatches on the menu key; a key that matches no branch falls through to the web-tag
        // parser, and only when temp is non-empty.
        if (secondMenu.key.equals("sayhi")) {
            //全发消息
            sayhelloReq(contxt);
        } else if (secondMenu.key.equals("secretary")) {
            UserIntentManager.navToAccessActivit(contxt);
        } else if (secondMenu.key.equals("check_bill")) {
            String url = secondMenu.temp;
            String title = secondMenu.title;
            // isIntermal on the URL decides which page mode the web page is opened in; check_bill
            // passes empty right-button fields.
            UserIntentManager.navToIntermalActivity(contxt, (CheckValidUtil.isIntermal(url)), url, title, "", "");
        } else if (secondMenu.key.equals("videochat")) {
            //视频聊天
            Intent intent = new Intent(contxt, BlinddateVideoChatActivity.class);
            contxt.startActivity(intent);
        } else if (secondMenu.key.equals("shortvideo")) {
            //短视频
            Intent intent = new Intent(contxt, BlinddateShortVideoActivity.class);
            contxt.startActivity(intent);
        } else if (secondMenu.key.equals("my_task")) {
            //日常任务
            String url = secondMenu.temp;
            String title = secondMenu.title;
            String right_name = secondMenu.right_name;
            String right_url = secondMenu.right_url;
            UserIntentManager.navToIntermalActivity(contxt,(CheckValidUtil.isIntermal(url)), url, title, right_name, right_url);
        } else if (secondMenu.key.equals("simulation")){
            // A non-zero call status or a running wait session both block opening the match
            // configuration, with a toast instead.
            if (MiChatApplication.call_status != 0) {
                ToastUtil.showShortToastCenter("视频或者语音通话中，请在通话结束后开启邀请视频功能");
                KLog.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
                return;
            }
            if (LiveConstants.isLiveTakeTwoing){
                ToastUtil.showShortToastCenter("视频聊坐等中，请先结束视频聊坐等后开启邀请视频功能");
                KLog.d("视频聊坐等中");
                return;
            }
            CallIntentManager.NavtoMatchConfigActivity(contxt);
        }else if(secondMenu.key.equals("swait")){
            //视频交友
            Intent intent = new Intent(contxt, BlinddateLiveVideoActivity.class);
            contxt.startActivity(intent);
        }else{
            if(!StringUtil.isEmpty(secondMenu.temp)){
                PaseJsonData.parseWebViewTag(secondMenu.temp, contxt);
            }
        }
    }

    /**
     * 全部发送消息
     */
    void sayhelloReq(final Context contxt){
        // Returns at once when the login check reports true, so no request is sent.
        if(AppUtil.checkUserLoginStatus(contxt, ""))return;

        FriendshipService friendshipService = new FriendshipService();
        // Requests the random recipient list with argument 1; on success the result goes to the
        // random-send screen with the tag send_count.
        friendshipService.getRandSendUserList(1, new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean resultBean) {
                HomeIntentManager.navToRandSendUser(contxt,resultBean, "send_count");
            }
            @Override
            public void onFail(int errCode, String errMsg) {
                // Error code 103 shows the VIP upsell dialog; every other error code just shows
                // the server message as a toast.
                if(errCode == 103){
                    vipDialogTips(contxt);
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    void vipDialogTips(Context contxt){
        try {
            VipDialog vipDialog = new VipDialog(contxt, R.style.CustomDialog, R.drawable.say_hello_vip
                    , new VipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Both choices dismiss the dialog; only confirming also opens the VIP screen.
                    if (confirm) {
                        dialog.dismiss();
                        UserIntentManager.navToVipActivity(contxt);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            vipDialog.show();
        } catch (Exception e) {
            // A dialog that fails to build or show, for example from a context that cannot host a
            // window, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 读取本地设置
     */
    public static SysParamBean getSyspamCache(){
        // Starts from an empty bean so callers get a non-null default when neither preference file
        // holds cached JSON.
        SysParamBean sysparam = new SysParamBean();

        String json = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
        if(!StringUtil.isEmpty(json)){
            // The current settings file is checked first; the old settings file is read only when
            // the current one is empty.
            sysparam = SysParamBean.paseSysPamData(json);
        }else{
            String oldJson = new SPUtil(UserConstants.OLD_SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, "");
            if(!StringUtil.isEmpty(oldJson)){
                sysparam = SysParamBean.paseSysPamData(oldJson);
            }
        }
        return sysparam;
    }

    /**
     * 通过图片url地址，获取一个byte数组
     *
     * @return byte[] 图片的字节数组
     */
    public static byte[] getFile(String url) throws IOException {
        // Downloads the whole response body into memory and returns it; any IOException from
        // connecting or reading goes to the caller.
        byte[] buffer;
        // 通过url地址获取连接对象。（还没有连接）
        URL url1 = new URL(url);
        /** 打开一个“到由 URL 引用的资源的连接”，并返回一个URLConnection对象*/
        HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
        // 设置请求方法
        connection.setRequestMethod("GET");
        // 设置请求超时时间，毫秒为单位
        connection.setConnectTimeout(4000);

        InputStream inputStream = null;
        try {
            // 获取输入字节流
            inputStream = connection.getInputStream();

            // 创建一个输出字节流
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // 数组长度
            int len = 2048;
            byte[] data = new byte[len];

            int size = 0;
            // 如果条件成立，首先inputStream.read(data)读取输入流到缓冲区中，当然可能不会立刻读完，
            // 所以inputStream.read()也会放时间的告诉我们读到了多少数据，然后outputStream.write()再将读到的数据输出去
            while ((size = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, size);
            }
            buffer = outputStream.toByteArray();
        } finally {
            // 关闭流
            if (inputStream != null) {
                inputStream.close();
            }
            // The connection is released even when reading fails, after the stream is closed.
            connection.disconnect();
        }
        return buffer;
    }

    // 保存图片到相册
    public static void saveImageToGallery(Context context, byte[] buff, String fileName) {
        // 首先保存图片
        Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
        // Bytes that are not a decodable image give a null bitmap, and the method stops with a
        // failure toast before touching storage.
        if (bitmap == null) {
            ToastUtil.showShortToastCenter("图片保存失败");
            return;
        }
        String fileImagePath = "";
        // Devices matched as vivo by fingerprint, display string or manufacturer save to the 相机
        // folder at the storage root; all others use DCIM/Camera.
        if (Build.FINGERPRINT.contains("vivo")
                || Pattern.compile("vivo", Pattern.CASE_INSENSITIVE)
                .matcher(Build.DISPLAY).find()
                || Build.MANUFACTURER.contains("vivo")
                || Build.MANUFACTURER.contains("Vivo")) {
            fileImagePath = Environment.getExternalStoragePublicDirectory("") +
                    File.separator + "相机" + File.separator;
        } else {
            fileImagePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getPath() + File.separator + "Camera" + File.separator;
        }
        File file = new File(fileImagePath);
        if (!file.exists()) {
            // mkdir creates only the last directory level and its result is not checked; a failure
            // shows up as an IOException from FileOutputStream below.
            file.mkdir();
        }
        // An existing file with the same name is overwritten.
        File fileImage = new File(fileImagePath, fileName );
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileImage);
            boolean result;
            try {
                // JPEG at quality 80; result tells whether the bitmap was fully written, and
                // decides which toast is shown.
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80,fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // Closed in finally so the file handle is released even if compress or flush
                // throws.
                fileOutputStream.close();
            }
            // 然后广播更新相册
            try {
                ContentValues localContentValues = new ContentValues();
                // Registers the saved file in the media store by its absolute path; failures here
                // are only logged and do not change the toast.
                localContentValues.put(MediaStore.Images.Media.DATA,fileImage.getAbsolutePath());
                localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri localUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,localContentValues);
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                context.sendBroadcast(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result) {
                ToastUtil.showShortToastCenter("图片保存成功");
            } else {
                ToastUtil.showShortToastCenter("图片保存失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getNumberFromString(String demo){
        try {
            // Strips every character that is not an ASCII digit. Example: "abc12d3" becomes "123";
            // a null input throws inside matcher and is caught, giving "".
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(demo);
            return m.replaceAll("").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

    //当前在直播间时，通知结束直播
    public void isTaskActivity(Context context){
        // Posts the finish_live event only when the context is the live-room activity; any other
        // context or null does nothing.
        if(context!=null&&  context instanceof ZegoLiveActivity){
            EventBus.getDefault().post(new DoSomethingEven("finish_live"));
        }
    }


    public void setTypeface_DINPro_Regular(Context context, TextView... textViews){
        try {
            // The font is loaded from assets on every call; a missing asset throws, is caught, and
            // leaves all views unchanged.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"DINPro-Regular.otf");
            // Each view passed in gets the same Typeface instance.
            for (int i=0;i<textViews.length;i++){
                textViews[i].setTypeface(typeFace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否是免打扰
    public boolean getDoNotDisturb(Context context ){
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Below Android 7.0 the method always returns true without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // When notification policy access is not granted, the user is sent to its settings
            // page and false is returned; a failure to open that page is ignored.
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                try {
                    context.startActivity(intent);
                } catch (Exception e) {

                }
                return false;  // 关闭免打扰模式  提示用户开启
            }else {
                return true;
            }
        }
        return true;
    }

    public static void showNoticPermissionDialog(FragmentManager fm){
        NewNotivityPermissionDialog fragment = new NewNotivityPermissionDialog();
        fragment.show(fm);
    }


    public void initAnchorType(String anchor,boolean sex, LinearLayout ll_anchor, TextView tv_anchor, LinearLayout ll_matchmaker, TextView tv_matchmaker){
        // A null or empty anchor hides both badges.
        if (StringUtil.isEmpty(anchor)){
            ll_anchor.setVisibility(View.GONE);
            ll_matchmaker.setVisibility(View.GONE);
            return;
        }
        // Integer.valueOf throws NumberFormatException for non-numeric text; values other than 0
        // to 3 leave the views as they were.
        switch (Integer.valueOf(anchor)){
            case 0:
                //主播，媒婆都不显示
                ll_anchor.setVisibility(View.GONE);
                ll_matchmaker.setVisibility(View.GONE);
                // mutate() gives this view its own copy of the drawable, so the color change does
                // not spread to other views sharing the same resource; the cast needs the
                // background to be a GradientDrawable.
                GradientDrawable normalDrawable = (GradientDrawable) ll_anchor.getBackground().mutate();
                normalDrawable.setColor(Color.parseColor("#E6E6E6"));
                ll_anchor.setBackgroundDrawable(normalDrawable);
                // The background resources set after the color change replace the tinted drawable,
                // so both badges end on bg_acenter_normal.
                ll_anchor.setBackgroundResource(R.drawable.bg_acenter_normal);
                ll_matchmaker.setBackgroundResource(R.drawable.bg_acenter_normal);
                break;
            case 1:
                //显示主播，媒婆不显示
                ll_anchor.setVisibility(View.VISIBLE);
                ll_matchmaker.setVisibility(View.GONE);
                ll_matchmaker.setBackgroundResource(R.drawable.bg_acenter_normal);
                tv_anchor.setText("主播");

                GradientDrawable anchorDrawable = (GradientDrawable) ll_anchor.getBackground().mutate();
                anchorDrawable.setColor(Color.parseColor("#4DF76A"));
                ll_anchor.setBackgroundDrawable(anchorDrawable);
                break;
            case 2:
                //显示媒婆，主播不显示
                ll_anchor.setVisibility(View.GONE);
                ll_matchmaker.setVisibility(View.VISIBLE);
                // sex true selects the 红娘 label and first drawable, false the 月老 label and second
                // drawable; case 3 repeats this choice.
                if(sex){
                    tv_matchmaker.setText("红娘");
                    ll_matchmaker.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
                }else{
                    tv_matchmaker.setText("月老");
                    ll_matchmaker.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
                }
                break;
            case 3:
                //主播，媒婆都显示
                ll_anchor.setVisibility(View.VISIBLE);
                ll_matchmaker.setVisibility(View.VISIBLE);
                if(sex){
                    tv_matchmaker.setText("红娘");
                    ll_matchmaker.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
                }else{
                    tv_matchmaker.setText("月老");
                    ll_matchmaker.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
                }

                tv_anchor.setText("主播");
                // Same mutate-and-tint step as case 1, giving the anchor badge its green
                // background.
                GradientDrawable anchorDrawable1 = (GradientDrawable) ll_anchor.getBackground().mutate();
                anchorDrawable1.setColor(Color.parseColor("#4DF76A"));
                ll_anchor.setBackgroundDrawable(anchorDrawable1);
                break;
        }

    }

    public List<LiveLabelBean.DataBean> getLiveTextLabel(){
        List<LiveLabelBean.DataBean>list=new ArrayList<>();
        try {
            // Stored format: entries ending with ㅏ, each text|color|image|type. Example:
            // "Hi|#FFFFFF|u|2ㅏ" yields one bean.
            String labelStr=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_LIVE_TEXT_LABEL,"");
            if (!StringUtil.isEmpty(labelStr)){
                // The character class makes ㅏ a literal separator; split drops trailing empty
                // strings, so the final separator adds no empty entry.
                String[] array = labelStr.split("[ㅏ]");
                if (array.length>0){
                    for (int i=0;i<array.length;i++){
                        LiveLabelBean.DataBean bean=new LiveLabelBean.DataBean();
                        // The brackets are needed because a bare | is regex alternation. An entry
                        // with a trailing empty field, such as an empty type, splits into three
                        // parts.
                        String[] beanArray=array[i].split("[|]");
                        if (beanArray.length==4){
                            bean.setText(beanArray[0]);//直播文字标签内容
                            bean.setColor(beanArray[1]);
                            bean.setImage(beanArray[2]);
                            bean.setType(beanArray[3]);//标签1 为图片，2位文字
                        }
                        // Entries without exactly four parts still add a bean with no fields set,
                        // so the list size matches the entry count.
                        list.add(bean);
                    }
                }
            }
        }catch (Exception e){

        }

        return list;
    }

    //获取直播图片标签
    public List<LiveLabelBean.DataBean> getLiveImgLabel(){
        List<LiveLabelBean.DataBean>list=new ArrayList<>();
        try {
            // Same format as the text labels, but each entry has two fields: image|type.
            String labelStr=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_LIVE_IMG_LABEL,"");
            if (!StringUtil.isEmpty(labelStr)){
                String[] array = labelStr.split("[ㅏ]");
                if (array.length>0){
                    for (int i=0;i<array.length;i++){
                        LiveLabelBean.DataBean bean=new LiveLabelBean.DataBean();
                        String[] beanArray=array[i].split("[|]");
                        if (beanArray.length==2){
                            bean.setImage(beanArray[0]);//直播图片标签地址
                            bean.setType(beanArray[1]);//标签1 为图片，2位文字
                        }
                        list.add(bean);
                    }
                }
            }
        }catch (Exception e){

        }

        return list;
    }

    public void saveLiveLabel(LiveLabelBean.DataBean bean){
        if (bean==null){
            return;
        }
        // Type "1" goes to the image-label store; every other type goes to the text-label store.
        if (bean.getType().equals("1")){
            //直播图片标签
            StringBuilder stringBuilder=new StringBuilder();
            String oldLabelStr=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_LIVE_IMG_LABEL,"");
            if (StringUtil.isEmpty(oldLabelStr)){
                //sp中直播标签为空 新增
                stringBuilder.append(bean.getImage());
                stringBuilder.append("|");
                stringBuilder.append(bean.getType());
                stringBuilder.append("ㅏ");
            }else {
                //sp中直播图片标签不为空
                String newLabelStr=oldLabelStr;
                // The stored string is parsed through the singleton to find entries with the same
                // image URL.
                List<LiveLabelBean.DataBean>oldList=ToolsUtil.getInstance().getLiveImgLabel();
                int len=oldList.size();
                for (int i=0;i<len;i++){
                    // An entry matches by image URL only; its full serialized form, including the
                    // trailing separator, is removed from the stored string.
                    if (oldList.get(i).getImage().equals(bean.getImage())){
                        //如果与oldList 中有相同的保存内容则删除
                        String deloldParmStr = oldList.get(i).getImage()+"|"+oldList.get(i).getType()+"ㅏ";
                        newLabelStr=oldLabelStr.replace(deloldParmStr,"");
                    }
                }
                // The new entry is placed in front of the remaining ones, so the newest label
                // comes first. Example: stored "a|1ㅏb|1ㅏ" and saving image b gives "b|1ㅏa|1ㅏ".
                stringBuilder.append(bean.getImage());
                stringBuilder.append("|");
                stringBuilder.append(bean.getType());
                stringBuilder.append("ㅏ");
                stringBuilder.append(newLabelStr);

            }
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_LIVE_IMG_LABEL,stringBuilder.toString());
        }else {
            //直播文字标签
            StringBuilder stringBuilder=new StringBuilder();
            String oldLabelStr=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_LIVE_TEXT_LABEL,"");
            if (StringUtil.isEmpty(oldLabelStr)){
                //sp中直播文字标签为空 新增
                stringBuilder.append(bean.getText());
                stringBuilder.append("|");
                stringBuilder.append(bean.getColor());
                stringBuilder.append("|");
                stringBuilder.append(bean.getImage());
                stringBuilder.append("|");
                stringBuilder.append(bean.getType());
                stringBuilder.append("ㅏ");
            }else {
                //sp中直播文字标签不为空
                String newLabelStr=oldLabelStr;
                List<LiveLabelBean.DataBean>oldList=ToolsUtil.getInstance().getLiveTextLabel();
                int len=oldList.size();
                for (int i=0;i<len;i++){
                    // Text labels also match by image URL only, so a different text with the same
                    // image replaces the old entry.
                    if (oldList.get(i).getImage().equals(bean.getImage())){
                        //如果与oldList 中有相同的保存内容则删除
                        String deloldParmStr = oldList.get(i).getText()+"|"+oldList.get(i).getColor()+"|"+oldList.get(i).getImage()+"|"+oldList.get(i).getType()+"ㅏ";
                        newLabelStr=oldLabelStr.replace(deloldParmStr,"");
                    }
                }
                stringBuilder.append(bean.getText());
                stringBuilder.append("|");
                stringBuilder.append(bean.getColor());
                stringBuilder.append("|");
                stringBuilder.append(bean.getImage());
                stringBuilder.append("|");
                stringBuilder.append(bean.getType());
                stringBuilder.append("ㅏ");
                stringBuilder.append(newLabelStr);

            }
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_LIVE_TEXT_LABEL,stringBuilder.toString());
        }
    }

    //保存直播间最后一次设定的标签
    public void saveLiveLastLabel(LiveLabelBean.DataBean bean){
        if (bean==null){
            return;
        }
        // Only one last-used label is kept; each call overwrites the previous one.
        if (bean.getType().equals("1")){
            //直播图片标签
            String image= bean.getImage();
            String type=bean.getType();
            float widthRatio=bean.getWidthRatio();
            float heightRatio=bean.getHeightRatio();
            String isShow=bean.getIsShow();
            // Image labels write two empty leading fields, so both kinds share the seven-field
            // layout read back by getLiveLastLabel. Example: "||u|1|0.5|0.3|1".
            String saveText="||"+image+"|"+type+"|"+widthRatio+"|"+heightRatio+"|"+isShow;
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_LIVE_LAST_LABEL,saveText);
        }else {
            //直播文字标签
            String text=bean.getText();
            String color=bean.getColor();
            String image= bean.getImage();
            String type=bean.getType();
            float widthRatio=bean.getWidthRatio();
            float heightRatio=bean.getHeightRatio();
            String isShow=bean.getIsShow();
            String saveText=text+"|"+color+"|"+image+"|"+type+"|"+widthRatio+"|"+heightRatio+"|"+isShow;
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.KEY_LIVE_LAST_LABEL,saveText);
        }
    }
    //直播间点击添加标签，获取上一次设定的标签内容
    public LiveLabelBean.DataBean getLiveLastLabel(){
        try {
            LiveLabelBean.DataBean bean=null;
            String labelStr=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString(SPUtil.KEY_LIVE_LAST_LABEL,"");
            if (!StringUtil.isEmpty(labelStr)){
                bean=new LiveLabelBean.DataBean();
                // Leading empty fields are kept by split, so an image label still gives seven
                // parts; an empty isShow at the end is dropped, giving six parts.
                String[] beanArray=labelStr.split("[|]");
                // When the part count is not seven, a bean with no fields set is returned rather
                // than null.
                if (beanArray.length==7){
                    bean.setText(beanArray[0]);//直播文字标签内容
                    bean.setColor(beanArray[1]);//直播文字标签颜色
                    bean.setImage(beanArray[2]);//图片URL
                    bean.setType(beanArray[3]);//标签1 为图片，2位文字
                    // A ratio that is not a float throws NumberFormatException, which the catch
                    // turns into a null result.
                    bean.setWidthRatio(Float.parseFloat(beanArray[4]));
                    bean.setHeightRatio(Float.parseFloat(beanArray[5]));
                    bean.setIsShow(beanArray[6]);
                }

            }
            // Returns null when nothing is stored.
            return bean;
        }catch (Exception e){
            return null;
        }
    }


    public int defaultHead(String sex){
        int default_head = R.drawable.shanlian_default_man;
        if (StringUtil.isEmpty(sex)){
            default_head = R.drawable.shanlian_default_man;
        }else{
            // Only "2" selects the female default avatar; null, empty or any other value gives the
            // male one.
            if (sex.equals("2")) {
                default_head = R.drawable.shanlian_default_woman;
            }else{
                default_head = R.drawable.shanlian_default_man;
            }
        }
        return default_head;
    }


}
