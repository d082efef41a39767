/*
 * Lets a user set a head photo and then runs real-name verification. A picked image waits in
 * mHeadFile until the verify tap uploads it. Saving it as the profile photo then calls
 * startAuthOperate, so one tap carries the whole chain. startAuthOperate branches on the session's
 * is_certified and is_verified flags and on truthMan: it opens the live application, opens a
 * separate authentication page, or gets camera and microphone permission and requests a face token
 * through TencentVerifyUtil. The face result reaches noticeServiceResult through the callback
 * field, and failures end in showAuthNoticeDialog. EventBus, registered in onCreate and
 * unregistered in onDestroy, delivers photo, finish, retry and status events.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.event.ImageDownLoadCallBack;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.CommonClickCallback2;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.AuthResultEvent;
import com.mm.michat.common.event.AuthResultStringEvent;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.FaceVerifyActivity;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.TencentVerifyUtil;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DownLoadImageServiceUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorHeadImageActivity extends MichatBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.layout_add_cover)
    RelativeLayout layout_add_cover;
    @BindView(R.id.rb_change_head)
    RoundButton rb_change_head;
    @BindView(R.id.rb_goto_verify)
    RoundButton rb_goto_verify;
    @BindView(R.id.tv_useagreement)
    TextView tv_useagreement;

    /**
     * Created in initView with truthMan and the callback field, so getFaceIdInfo must not run
     * before initView.
     */
    private TencentVerifyUtil verifyUtil;
    /**
     * Local file from the last accepted pick; null until onActivityResult handles request 103.
     */
    private File mHeadFile;
    private UserService userService = new UserService();
    /**
     * True once the current mHeadFile has uploaded, so a later verify tap skips the upload.
     * onActivityResult resets it for each new pick.
     */
    private boolean uploadedHead = false;
    /**
     * Comes from the "truthMan" extra and defaults to true. It picks the button label, the branch
     * in startAuthOperate and the scene name sent in getFaceIdInfo.
     */
    private boolean truthMan = true;
    /**
     * "1" means certified. It is read in initView and refreshed by the VerifyedChargeEvent
     * subscriber; is_verified is only read in initView.
     */
    private String    is_certified;
    private String    is_verified;
    private boolean onResumed = false;

    /**
     * 认证结束之后，点击确定的操作
     */
    private CommonClickCallback2 callback = new CommonClickCallback2() {
        @Override
        public void onclick(final int index, final Object object, Object object2) {
            try{
                // Waits 1200 ms, then treats object as the token. The index selects the outcome in
                // noticeServiceResult: 1 opens the live application, 2 finishes with a success
                // toast.
                rb_goto_verify.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeServiceResult((String) object,index);
                    }
                },1200);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //沉浸式
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Reads the platform's own status bar height. A missing resource, a non-positive value
            // or any exception falls back to 20 dp, because initView sizes view_top with this
            // value.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0){
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchor_head;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra counts as true, which takes the face recognition branch.
        truthMan = getIntent().getBooleanExtra("truthMan", true);
    }

    protected void initView() {
        //沉浸式
        setImmersive(getResources().getColor(R.color.white), false);
        //状态栏黑色文字
        LightStatusBarUtils.setLightStatusBar(this, true);

        // view_top gets the status bar's height so that the content starts below the translucent
        // status bar set in beforeCreate.
        RelativeLayout.LayoutParams laparm_top = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        if (view_top != null) {
            view_top.setLayoutParams(laparm_top);
        }

        //换头像在友盟打点
        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_OPEN_HEAD, "进入新版认证前的换头像页面", "");

        // The small head photo stored in the session decides whether verification can start:
        // setHeadStatus disables the verify button when it is empty.
        String smallHeadPho = UserSession.getSelfSmallHeadpho();
        setUserHeadPhone(iv_head, smallHeadPho);
        setHeadStatus(smallHeadPho);

        is_certified = UserSession.getIsCertified();
        is_verified = UserSession.getRealFaceAuth();

        // Label choice, traced: both flags "1" gives the confirm text; truthMan false with
        // is_certified "0" gives the start-authentication text; any other case gives the face
        // recognition text. startAuthOperate follows the same branches.
        if (TextUtils.equals("1", is_certified) && TextUtils.equals("1", is_verified)) { //个版本之间底部按钮显示设置
            rb_goto_verify.setText("确定");
        } else {
            if (!truthMan && !TextUtils.equals("1", is_certified)) {
                rb_goto_verify.setText("进行认证");
            } else {
                rb_goto_verify.setText("人脸识别认证");
            }
        }

        verifyUtil = new TencentVerifyUtil();
        verifyUtil.setTruthMan(truthMan);
        verifyUtil.setCallback(callback);
    }

    /**
     * A non-empty photo enables the verify button, shows the change-head button and hides the
     * add-cover overlay. An empty one only disables verify, so nothing can start without a photo.
     */
    private void setHeadStatus(String smallHeadPho) {
        //存在头像
        if (!TextUtils.isEmpty(smallHeadPho)) {
            setBotton();
            if (rb_change_head != null) {
                rb_change_head.setVisibility(View.VISIBLE);
            }
            if (layout_add_cover != null) {
                layout_add_cover.setVisibility(View.GONE);
            }
        } else {
            //不存在头像
            rb_goto_verify.setEnabled(false);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event) {
        // On API 18 and up, events that reach a finishing or destroyed page are dropped. The same
        // guard appears in each subscriber.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        // Posted by setUserHeadPho after the server accepts the photo, so this page redraws itself
        // from the middle-size URL it just saved.
        setUserHeadPhone(iv_head, event.temp_midleheadpho);
        setHeadStatus(event.temp_midleheadpho);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AuthResultEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        if (event != null) {
            // noticeServiceResult posts -1 for index 2, so this page closes here even though the
            // poster also calls finish.
            if (event.index == -1) {
                finish();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AuthResultStringEvent event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        if (event != null) {
            // Result "99" reruns startAuthOperate. Any other result goes to showAuthNoticeDialog
            // with the event's error code.
            if (TextUtils.equals("99", event.result)) {
                startAuthOperate();
            } else {
                showAuthNoticeDialog(this, event.result, event.errorcode);
            }

        }
    }


    @OnClick({R.id.iv_back,R.id.rb_change_head, R.id.rb_goto_verify,R.id.layout_head,R.id.tv_useagreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_useagreement: {
                String generalProtocol = "";
                try {
                    // The agreement URL is read from cached system parameters in shared settings.
                    // A parse error, a missing config or an empty value leaves generalProtocol
                    // empty, and then the tap does nothing.
                    SysParamBean paseSysPamData = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
                    if (paseSysPamData != null && paseSysPamData.config != null) {
                        generalProtocol = paseSysPamData.config.auth_protocol;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.isEmpty(generalProtocol)) {
                    UserIntentManager.navToWebViewActivity(null, "认证协议", generalProtocol, this, "");
                }
                break;
            }
            case R.id.iv_back:{
                finish();
                break;
            }
            case R.id.layout_head:
            case R.id.rb_change_head:
                // Opens the picker under request code 103, which onActivityResult handles.
                PictureSelectorUtil.selectHeadPho(this, 103, MiChatApplication.call_status == 0);
                break;

            case R.id.rb_goto_verify:
                // Taps pass only while LiveUtils.isAllowClick() returns true.
                if(LiveUtils.isAllowClick()) {
                    // A newly picked, not yet uploaded file is uploaded first. The upload success
                    // path ends in startAuthOperate, so the tap still leads into verification.
                    if (mHeadFile != null && !uploadedHead) {
                        upLoadHeadPho(mHeadFile);
                    } else {
                        // timesOver is static on FaceVerifyActivity. Once showAuthNoticeDialog has
                        // seen code 66660017, every later tap, on this or a new page, shows the
                        // limit dialog instead of starting.
                        if(FaceVerifyActivity.timesOver){
                            WriteLogFileUtil.writeMessageLogToSD("实名日志", "认证次数超限了");
                            showAuthNoticeDialog(this, "认证次数超限，请联系客服小秘书", "66660017");
                            return;
                        }
                        startAuthOperate();
                    }
                }
                break;
        }
    }


    /**
     * 从选择头像开始认证流程
     */
    private void startAuthOperate() {
        // Both flags already "1": verification is skipped and the live application page opens at
        // once.
        if (TextUtils.equals("1", is_certified) && TextUtils.equals("1", is_verified)) {
            PaseJsonData.parseWebViewTag("in://applystartlive", this);
            finish();
            return;
        }

        WriteLogFileUtil.writeMessageLogToSD("实名日志", "认证类型truthMan："+ truthMan + " ,is_certified："+is_certified);

        // truthMan false on an uncertified account goes to a separate authentication page. Every
        // other case enters the face recognition path.
        if (!truthMan && !TextUtils.equals("1", is_certified)) { //交友真人认证
            UserIntentManager.navToTencentAuthinfo(this, truthMan);
        } else {
            //faceid第一步
            checkPermissions(false);
        }
    }


    /**
     * <p>检查录音和相机权限，都已开启时获取人脸识别信息</p>
     * <p>startFaceId 为 true 时不再请求未开启的权限</p>
     */
    private void checkPermissions(boolean startFaceId) {
        boolean gotCameraPermission = EasyPermissions.hasPermissions(this, cameraPerms);
        boolean gotAudioPermission = EasyPermissions.hasPermissions(this, audioPerms);
        // With startFaceId true (called after a grant), a still-missing permission ends here
        // without asking again. A partial grant of request 1000 gets onPermissionsDenied's dialog
        // as well.
        if (!gotCameraPermission || !gotAudioPermission) {
            if (startFaceId) {
                return;
            }

            //显示引导文字，点击确认之后，强制弹出系统框，请求权限
            if (!gotCameraPermission && !gotAudioPermission) {
                EasyPermissions.requestPermissions(this, "此功能需要访问您的相机功能和录音功能", 1000, Perms);
            } else if (!gotCameraPermission) {
                EasyPermissions.requestPermissions(this, "此功能需要访问您的相机功能", 1001, cameraPerms);

            } else if (!gotAudioPermission) {
                EasyPermissions.requestPermissions(this, "此功能需要访问您的录音功能", 1002, audioPerms);
            }

            return;
        }

        // Reached only with both permissions granted.
        getFaceIdInfo();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 1000:
            case 1001:
            case 1002:
                // All three codes recheck with startFaceId true. For example, if request 1000
                // grants only the camera, the recheck returns and no token is requested.
                checkPermissions(true);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial asks no more: the dialog leads to the camera's settings page for requests 1000
        // and 1001 and to the microphone's for 1002. Tapping verify again asks anew.
        FaceVerifyActivity.showPermissionDenied(this, requestCode, null);
    }


    /**
     * 实名认证，第一步：后台接口获取token
     */
    private void getFaceIdInfo() {
        // Index 1 from getTencentYunFaceAuthInfo means no face recognition is needed, so the page
        // finishes. A face result instead arrives later through the callback field given to
        // verifyUtil in initView.
        ProgressDialogUtils.showProgressDialog(this, "处理中...", false, false);
        // truthMan selects the scene name: "faceverify" when true, "setfunction" when false.
        verifyUtil.getTencentYunFaceAuthInfo(this, "","", truthMan ? "faceverify" : "setfunction", new CommonClickCallback() {
            @Override
            public void onclick(int index, Object object) {
                if (index == 1) {  // 不需要人脸识别的，直接关闭页面结束
                    ToastUtil.showLongToastCenter("操作成功");
                    WriteLogFileUtil.writeMessageLogToSD("实名日志", "不需要人脸识别的，直接关闭页面结束(1)");
                    finish();
                    return;
                }
            }
        });
    }

    /**
     * 人脸识别，认证后发送结果
     *
     * @param token
     * @param index
     */
    private void noticeServiceResult(final String token, final int index) {

        ProgressDialogUtils.showProgressDialog(this, "处理中...", false, false);
        // Reports the face token with the session user id. Success always closes the progress
        // dialog and finishes the page.
        UserService.getInstance().sendTencentYunFaceAuthNotice(UserSession.getUserid(), token, new ReqCallback<String>() {
            @Override
            public void onSuccess(String resulty) {
                if (index == 1) {
                    PaseJsonData.parseWebViewTag("in://applystartlive", AnchorHeadImageActivity.this);
                    EventBus.getDefault().post(new AuthResultEvent(index));
                } else if (index == 2) {
                    EventBus.getDefault().post(new AuthResultEvent(-1));
                    ToastUtil.showLongToastCenter("本人头像认证成功");
                }
                ProgressDialogUtils.closeProgressDialog();
                finish();
            }

            @Override
            public void onFail(int error, String msg) {
                // Messages containing "unknownhost" or "connect", in any case, are replaced by a
                // network error text before they are shown.
                if (msg.toLowerCase().indexOf("unknownhost") > -1 || msg.toLowerCase().indexOf("connect") > -1) {
                    msg = "手机网络异常，请重试";
                    KLog.e("sendTencentYunFaceAuthNotice, string:" + "手机网络异常，请重试");
                }

                ProgressDialogUtils.closeProgressDialog();

                // Only error -5 raises FaceVerifyActivity's errorTimes past errorTimesMax, which
                // showAuthNoticeDialog compares to choose between the dialog and a toast.
                if (error == -5) {
                    FaceVerifyActivity.errorTimes = FaceVerifyActivity.errorTimesMax + 1;
                }

                showAuthNoticeDialog(AnchorHeadImageActivity.this, msg, "" + error);
            }
        });

    }


    /**
     * 认证结果以及错误提示
     *
     * @param context
     * @param string
     * @param code
     */
    public void showAuthNoticeDialog(Context context, String string, String code) {

        // An empty message gives a generic failure toast before the repeat check, so it is never
        // suppressed.
        if (TextUtils.isEmpty(string)) {//没有错误信息时直接吐司
            ToastUtil.showLongToastCenter("认证失败,请重新认证");
            return;
        }

        // When NoDoubleClickUtils.isDoubleOperate(300) reports a repeat, this second notice is
        // dropped entirely.
        if (NoDoubleClickUtils.isDoubleOperate(300)) {
            KLog.e("showAuthNoticeDialog isDoubleOperate ");
            return;
        }

        if (string.toLowerCase().indexOf("unknownhost") > -1|| string.toLowerCase().indexOf("connect") > -1) {
            string = "手机网络异常，请重试";
            KLog.e("showAuthNoticeDialog, string:" + "手机网络异常，请重试");
        }


        // The dialog appears when the error count is over its maximum, or for codes 41010 and
        // 66660017. Code 66660017 also sets timesOver, which blocks later taps in onViewClicked.
        if (FaceVerifyActivity.errorTimes > FaceVerifyActivity.errorTimesMax || TextUtils.equals("41010", code) || TextUtils.equals("66660017", code)) {
            ///弹出提示框
            CommonHintBean commonHint = new CommonHintBean();
            commonHint.hintTitle = "认证失败";
            commonHint.hintContent = string + "";
            commonHint.positiveName = "确定";
            commonHint.needXiaoMiShu = 1;
            commonHint.needEvent = -1;
            commonHint.positiveShortLink = "";
            UserIntentManager.navToDialogActivityWithXiaoMiShu(context, commonHint);
            if (TextUtils.equals("66660017", code)) {
                FaceVerifyActivity.timesOver = true;
            }

            return;

        } else {
            // Below the dialog threshold, known codes map to fixed toasts. The listed codes show a
            // generic retry text with the code in brackets, for example "(41009)". Any other code
            // shows the message itself.
            if (TextUtils.equals("41000", code)) {
                ToastUtil.showLongToastCenter("取消认证");
            } else if (TextUtils.equals("41005", code)) {
                ToastUtil.showLongToastCenter("请勿晃动人脸，保持姿势");
            } else if (TextUtils.equals("41007", code)) {
                ToastUtil.showLongToastCenter("认证超时");
            } else if (TextUtils.equals("41008", code)) {
                ToastUtil.showLongToastCenter("检测中人脸移出框外");
            } else if (TextUtils.equals("400504", code) || TextUtils.equals("400506", code)) {
                ToastUtil.showLongToastCenter("当前认证人数过多，请稍后再试");
            } else if (TextUtils.equals("41009", code) || TextUtils.equals("41012", code) || TextUtils.equals("41013", code) ||
                    TextUtils.equals("41014", code) || TextUtils.equals("400101", code) || TextUtils.equals("400102", code) ||
                    TextUtils.equals("400103", code) || TextUtils.equals("400104", code) || TextUtils.equals("400502", code) ||
                    TextUtils.equals("400601", code) || TextUtils.equals("66660001", code) ||
                    TextUtils.equals("66660002", code) || TextUtils.equals("66660011", code) ||
                    TextUtils.equals("66660016", code) || TextUtils.equals("66660026", code) ||
                    TextUtils.equals("66660030", code) || TextUtils.equals("66660039", code) ||
                    TextUtils.equals("66660040", code) || TextUtils.equals("66660046", code) ||
                    TextUtils.equals("-4017", code) || TextUtils.equals("-4018", code) ||
                    TextUtils.equals("66660045", code) ||
                    TextUtils.equals("-1304", code) || TextUtils.equals("-4005", code) || TextUtils.equals("-5000", code) ||
                    TextUtils.equals("-5050", code) || TextUtils.equals("-5051", code) ||
                    TextUtils.equals("-1104", code) || TextUtils.equals("-1105", code)) {
                ToastUtil.showLongToastCenter("认证异常， 请重新认证\n(" + code + ")");
            } else {
                ToastUtil.showLongToastCenter(string);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Registration lasts until onDestroy, so the subscribers also get the events this page
        // posts itself.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private int statusBar_Height = 0;






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //获取图片
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection changes nothing. Otherwise only the first item counts,
                    // using its compressed path first, then its cut path, then its original path.
                    if (mSelectList.size() > 0) {
                        String path;
                        if (mSelectList.get(0).isCompressed()) {
                            path = mSelectList.get(0).getCompressPath();
                            mHeadFile = FileUtil.getFileByPath(path);
                        } else if (mSelectList.get(0).isCut()) {
                            path = mSelectList.get(0).getCutPath();
                            mHeadFile = FileUtil.getFileByPath(path);
                        } else {
                            path = mSelectList.get(0).getPath();
                            mHeadFile = FileUtil.getFileByPath(path);
                        }

                        // The new file has not been uploaded yet, so the next verify tap uploads
                        // it before verification.
                        uploadedHead = false;
                        // A local path does not start with "http", so this redraw does not trigger
                        // the backup download.
                        setUserHeadPhone(iv_head, path);
                        setHeadStatus(path);
                    }
                    break;
            }
        }
    }


    /**
     * 上传头像
     *
     * @param mHeadFile
     */
    private void upLoadHeadPho(final File mHeadFile) {

        // A null file only shows a toast, and no upload starts.
        if (mHeadFile != null) {
            ProgressDialogUtils.showProgressDialog(this, "处理中...", false);
            UploadFileService picUpLoadService = new UploadFileService();
            picUpLoadService.uploadFile("image", mHeadFile, "Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean result) {
                    KLog.e("上传头像后:" + result);


                    try {
                        // Set before the URL check, so an upload that returns an empty URL still
                        // counts as done and does not continue. The next tap goes straight to
                        // startAuthOperate.
                        uploadedHead = true;
                        //换头像在友盟打点
                        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_CHANGE_HEAD, "新版认证前的换头像成功", "");

                        ProgressDialogUtils.closeProgressDialog();

                        if (!StringUtil.isEmpty(result.url)) {
                            WriteLogFileUtil.writeMessageLogToSD("实名日志", "上传头像成功");
                            // setUserHeadPho continues the flow: its success calls
                            // startAuthOperate.
                            setUserHeadPho(result.url, result.smallurl, result.midleurl);
                            setBotton();
                        }
                        if (!TextUtils.isEmpty(result.smallurl)) {
                            UserSession.saveSelfSmallHeadpho(result.smallurl);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(int error, String msg) {

                    UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_CHANGE_HEAD, "新版认证前的换头像失败", msg);

                    // Codes below -101, for example -102, show only the server message. Higher
                    // codes, for example -1, also ask the user to check the network and upload
                    // again.
                    if (error < -101) {
                        ToastUtil.showLongToastCenter("操作失败:" + msg);
                    } else {
                        ToastUtil.showLongToastCenter("操作失败,请检查网络重新上传," + msg);
                    }
                    ProgressDialogUtils.closeProgressDialog();
                }
            });
        } else {
            ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
        }
    }

    /**
     * 有头像时启用底部按钮
     */
    private void setBotton() {
        if (rb_goto_verify != null) {
            rb_goto_verify.setBackgroundResource(R.drawable.bg_search_sure);
            rb_goto_verify.setEnabled(true); //恢复
        }
    }


    /**
     * 设置用户头像，成功后继续认证流程
     *
     * @param url
     */
    public void setUserHeadPho(final String url, final String smallurl, final String midleurl) {
        // Only this success path continues into startAuthOperate. On failure the page stays, and
        // because uploadedHead is already true, the next verify tap starts authentication without
        // uploading again.
        userService.setUserHeadpho(url, smallurl, midleurl, "1", new ReqCallback<String>() {
            @Override
            public void onSuccess(String r) {
                UserSession.saveSelfHeadpho(url);
                downloadHeadpho(url);
                // Posted before startAuthOperate; this page's own FaceAuthOkEvent subscriber
                // redraws the photo from the middle-size URL.
                EventBus.getDefault().post(new FaceAuthOkEvent(url, smallurl, midleurl));

                startAuthOperate();

            }

            @Override
            public void onFail(int error, String msg) {
                KLog.e("setUserHeadPho  error:" + error + " message:" + msg);
                ToastUtil.showLongToastCenter("操作失败:" + msg);
            }
        });
    }


    /**
     * 当用户更改头像之后，全局uI也要发生更改。
     * iv不能空
     *
     * @param headurl
     */
    public void setUserHeadPhone(final ImageView imageView, final String headurl) {

        //防止包异常，也可以不加
        if (!Util.isOnMainThread() || isFinishing()) {
            return;
        }

        if (!StringUtil.isEmpty(headurl)) {
            imageView.setVisibility(View.VISIBLE);
            // Loads into a SimpleTarget and sets the bitmap by hand, without animation or
            // transformation, caching in memory and on disk. A null bitmap leaves the old image.
            Glide.with(this).load(headurl).asBitmap().dontAnimate().dontTransform().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
            // Remote URLs are also downloaded by downloadHeadpho as a local backup.
            if ((headurl.startsWith("http"))) {//说明是上传了服务器
                downloadHeadpho(headurl);//保存到本地  ,,进行下载封面备份
            }
        } else {
            // An empty URL hides the image view instead of loading.
            imageView.setVisibility(View.GONE);
        }
    }

    /***
     * 下载封面
     * @param url:网络图片的完整URl
     */
    void downloadHeadpho(String url) {
        DownLoadImageServiceUtils downLoadImageService = new DownLoadImageServiceUtils(this, url, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                // After a successful download, the live cover version is set to "100" and the file
                // is copied to FileUtil.PRIVATE_HEAD_PATH. A failed download does nothing.
                LiveUtils.saveLiveCover(AnchorHeadImageActivity.this, "100", LiveUtils.SP_LIVE_COVER_VERSION);
                File privateHead = new File(FileUtil.PRIVATE_HEAD_PATH);
                FileUtil.copyFile(file.getPath(), privateHead.getPath());
            }

            @Override
            public void onDownLoadFailed() {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(VerifyedChargeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        // Only is_certified is reloaded. startAuthOperate reads the new value, but the button
        // label set in initView stays as it was.
        is_certified  = UserSession.getIsCertified();//获取实名认证状态
    }



}
