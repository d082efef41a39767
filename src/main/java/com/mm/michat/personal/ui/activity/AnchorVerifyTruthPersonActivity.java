/*
 * Runs a screen where an anchor checks their real-person verification, sets a cover headphoto and
 * can play a locally stored verification video. The base-class hook initData asks UserService for
 * the auth info, and setdata then chooses between a verified-status layout and the editable
 * content, and fills in the head photo, the verify photo and the video cover. Picking a photo uses
 * request code 103, and onActivityResult passes the chosen path to upLoadHeadPho. Depending on the
 * returned update_status, that step either applies the cover through setUserHeadPho or shows a
 * result dialog. State is shared through the static temp_headpho, the isOperation flag that
 * controls the back-press confirmation, and the SharedPreferences keys KEY_AUTHVIDEO_LOCALPATH and
 * KEY_AUTHVIDEO_LOCALIMAGE. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.chat.event.ImageDownLoadCallBack;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.UpdateUIEvent;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.dialog.AnchorVerifyHintDialog;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.AuthinfoBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DownLoadImageServiceUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorVerifyTruthPersonActivity extends MichatBaseActivity {

    @BindView(R.id.iv_auth)
    C2RoundAngleImageView iv_auth;
    @BindView(R.id.iv_auth_play)
    ImageView iv_auth_play;
    @BindView(R.id.tv_changeverifypho)
    TextView tvChangeverifypho;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rb_affirm)
    RoundButton rbAffirm;
    @BindView(R.id.rb_commit)
    TextView rbCommitverify;
    @BindView(R.id.addstatuslayout)
    RelativeLayout addStatuslayout;
    @BindView(R.id.iv_verifystatus)
    ImageView ivVerifystatus;
    @BindView(R.id.tv_verifystatushint)
    AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.iv_headpho)
    C2RoundAngleImageView ivHeadpho;
    @BindView(R.id.iv_verifypho)
    ImageView ivVerifypho;
    @BindView(R.id.tv_changeheadpho)
    TextView tvChangeheadpho;
    @BindView(R.id.tv_verifystatus)
    TextView tvVerifystatus;
    @BindView(R.id.iv_verifyphowatermark)
    ImageView ivVerifyphowatermark;
    @BindView(R.id.iv_anchorwarnimg)
    ImageView ivAnchorwarnimg;
    @BindView(R.id.rb_lianxikefu)
    RoundButton rbLianxikefu;
    @BindView(R.id.content)
    LinearLayout content;

    String TAG = getClass().getSimpleName();
    /**
     * Static, so its value outlives this activity instance. It is set when a head photo URL is
     * shown or an upload returns, and cleared only when the user picks "re-upload" after a
     * mismatch. commitToService requires it to be non-empty.
     */
    public static String temp_headpho = "";
    /**
     * Starts non-null so the setUserHeadPho callback can write into it even if initData has not
     * returned yet. A successful auth-info request replaces it.
     */
    AuthinfoBean authinfoBean = new AuthinfoBean();

    private UserService userService = new UserService();
    private UploadFileService uploadFile = new UploadFileService();
    /**
     * Derived in setdata: true only when the server's verify field equals "1".
     */
    private boolean isRealCertification=false; //是否人脸认证过
    /**
     * Set to true by tapping the head photo or by any commit attempt, and cleared only by the
     * affirm button. When it is true, onBackPressed asks for confirmation before finishing.
     */
    public boolean isOperation = false; //是否操作过

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchorverify_trush_person;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before EventBus registration, so onEventBus can safely touch iv_auth and
        // iv_auth_play.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this,true);

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("真人认证", R.color.TextColorPrimary3);
        // Tapping the right text goes to right_1_click, which calls commitToService with a null
        // view and so skips the double-click guard.
        titleBar.setRightText("提交",R.color.colorPrimary);
        titleBar.setTitleBarCall(this);

        rbAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared first so that onBackPressed finishes at once instead of
                // showing the exit confirmation.
                isOperation = false;
                onBackPressed();
            }
        });

    }

    @Override
    protected void initData() {
        // A success with a null bean is ignored, and the screen keeps its default state. On
        // failure, errCode -1 shows a generic network toast and any other code shows the server
        // message.
        userService.get_anchor_authinfo(new ReqCallback<AuthinfoBean>() {
            @Override
            public void onSuccess(AuthinfoBean authinfoBean) {
                if (authinfoBean != null) {
                    AnchorVerifyTruthPersonActivity.this.authinfoBean = authinfoBean;
                    setdata(AnchorVerifyTruthPersonActivity.this.authinfoBean);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    public void setdata(AuthinfoBean authinfoBean) {
        // Any value other than "1" (null, empty, "0", etc.) counts as not certified. Both branches
        // store the raw verify value in UserSession, even when it is null.
        if (!StringUtil.isEmpty(authinfoBean.verify) && authinfoBean.verify.equals("1")) {
            UserSession.saveIsSystemUser(authinfoBean.verify);
            isRealCertification = true;
        } else {
            UserSession.saveIsSystemUser(authinfoBean.verify);
            isRealCertification = false;
        }

        // When certified, the status layout replaces the content and the right-hand submit button
        // is removed, so no commit can be started from the title bar. The bottom bar stays hidden
        // in both branches.
        if(isRealCertification){
            addStatuslayout.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            llBottom.setVisibility(View.GONE);

            content.setVisibility(View.GONE);
            titleBar.removeAllRightView();
        }else{
            addStatuslayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
        }

        // Both photos are applied whatever the certification result. setAuthVideo reads the cover
        // from preferences, not from the bean.
        setIvHeadpho(authinfoBean.headpho);
        setVerifyHeadpho(authinfoBean.living_photo,isRealCertification);

        setAuthVideo();
    }

    @Override
    public void onBackPressed() {
        // With no pending operation, the activity finishes directly. Otherwise the positive button
        // finishes it and the empty negative handler leaves the screen open.
        if (isOperation) {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setMsg("还没有完成认证，确定现在退出吗？");
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate; without it, a destroyed activity would keep
        // receiving UpdateUIEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        onBackPressed();
    }

    @Override
    public void right_1_click() {
        // A null view means commitToService runs without the double-click check.
        commitToService(null);
    }


    @OnClick({R.id.iv_auth, R.id.iv_headpho, R.id.rb_commit, R.id.rb_lianxikefu, R.id.round_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //真人认证视频
            case R.id.round_auth:
                UserIntentManager.navToAnchorVideoAuthinfo(this);
                break;
            //点击播放视频
            case R.id.iv_auth:
                // The video path comes from the system-setting preferences. If it is empty, a
                // failure toast is shown. If FileUtil returns no file for the path, nothing
                // happens. Otherwise the player opens with the path and the stored cover image.
                String KEY_AUTHVIDEO_LOCALPATH = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALPATH", "");
                if (StringUtil.isEmpty(KEY_AUTHVIDEO_LOCALPATH)) {
                    ToastUtil.showLongToastCenter("认证视频播放失败");
                } else {
                    File currentFile = FileUtil.getFileByPath(KEY_AUTHVIDEO_LOCALPATH);
                    if (currentFile != null) {
                        String KEY_AUTHVIDEO_LOCALIMAGE = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
                        UserIntentManager.navToVideoPlayerActivity(AnchorVerifyTruthPersonActivity.this, KEY_AUTHVIDEO_LOCALPATH,KEY_AUTHVIDEO_LOCALIMAGE);
                    }
                }

                break;

            //设置照片
            case R.id.iv_headpho:
                // Marked before any dialog appears, so even cancelling the hint still triggers the
                // exit confirmation later.
                isOperation = true;
                // With the stored switch false (the default), the picker opens only from the hint
                // dialog's commit button. With it true, the picker opens at once. Code 103 is the
                // case that onActivityResult handles.
                boolean uploadheadphoswitch = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("uploadheadphoswitch",false);
                if(!uploadheadphoswitch){
                    AnchorVerifyHintDialog anchorVerifyHintDialog= new AnchorVerifyHintDialog(this);
                    anchorVerifyHintDialog.setCommitOnclickListener(new AnchorVerifyHintDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PictureSelectorUtil.selectHeadPho(AnchorVerifyTruthPersonActivity.this,103);
                        }
                    });
                    anchorVerifyHintDialog.setHintOnclickListener(new AnchorVerifyHintDialog.onHintOnChangeListener() {
                        @Override
                        public void onHintChange(boolean isHint) {

                        }
                    });
                    anchorVerifyHintDialog.setCancelable(true);
                    anchorVerifyHintDialog.show();
                }else{
                    PictureSelectorUtil.selectHeadPho(this,103);
                }

                break;

            case R.id.rb_commit:
                commitToService(view);
                break;

            case R.id.rb_lianxikefu:
                // The support chat URL uses the stored systemuser id when there is one, and
                // otherwise the fixed id written below.
                String system_user = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
                if (!StringUtil.isEmpty(system_user)) {
                    String url = "in://sendmsg?userid=" + system_user;
                    PaseJsonData.parseWebViewTag(url, AnchorVerifyTruthPersonActivity.this);
                } else {
                    String url = "in://sendmsg?userid=3515265";
                    PaseJsonData.parseWebViewTag(url, AnchorVerifyTruthPersonActivity.this);
                }
                break;
        }
    }

    /**
     * 上传资料点击
     */

    private void commitToService(View view) {
        // Set before the double-click check, so a rejected repeat tap still marks the screen as
        // touched.
        isOperation = true;
        if (view != null && NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }

        // Both the stored video cover and temp_headpho must be non-empty. For example, with a
        // cover saved but no head photo, the "finish all steps" dialog appears. When both are
        // present, the method only shows a success toast and finishes, with no request made here.
        String auth_localpath = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
        if(TextUtils.isEmpty(auth_localpath)||TextUtils.isEmpty(temp_headpho)){
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setMsg("请先完成所有操作后再提交");
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }else{
            ToastUtil.showLongToastCenter("提交成功");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK, so no loading indicator is shown
        // and nothing changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //设置头像
                case 103:
                    // Every path after this dismisses the loading indicator: the empty-path branch
                    // below, a null file in upLoadHeadPho, or either upload callback.
                    showActionLoading("上传头像中");
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    String picturePath = "";
                    if (result != null && result.size() > 0) {
                        // Only the first item is used, with priority compressed, then cropped,
                        // then original. For example, an item that is both cropped and compressed
                        // yields its compress path.
                        if (result.get(0).isCompressed()) {
                            picturePath = result.get(0).getCompressPath();
                        } else {
                            if (result.get(0).isCut()) {
                                picturePath = result.get(0).getCutPath();
                            } else {
                                picturePath = result.get(0).getPath();
                            }
                        }
                    }

                    if (!StringUtil.isEmpty(picturePath)) {
                        upLoadHeadPho(picturePath);
                    } else {
                        dismissLoading();
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public void setIvHeadpho(String url) {
        // Loading is skipped off the main thread or while finishing, because Glide.with(activity)
        // cannot be used on a destroyed activity.
        if (Util.isOnMainThread()) {
            if (!isFinishing()) {
                if (!StringUtil.isEmpty(url)) {
                    // Only a non-empty URL updates temp_headpho. An empty URL leaves the previous
                    // value and shows the add-photo placeholder.
                    temp_headpho = url;
                    Glide
                            .with(this)
                            .load(url)
                            .asBitmap()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.bg_addphoto)

                            .into(ivHeadpho);

                    // The "change" label is shown only when a photo exists, and the downloaded
                    // file is copied to the private head path.
                    tvChangeheadpho.setVisibility(View.VISIBLE);

                    //保存到本地
                    downloadHeadpho(url);
                } else {
                    ivHeadpho.setImageResource(R.drawable.bg_addphoto);

                    tvChangeheadpho.setVisibility(View.GONE);
                }


            }
        }
    }

    public void setAuthVideo() {
        if (Util.isOnMainThread()) {
            if (!isFinishing()) {
                // This reads a cover image stored elsewhere. It runs from setdata and again when
                // UpdateUIEvent carries status 1. If the value is empty, the current image and the
                // play icon are left as they are.
                String KEY_AUTHVIDEO_LOCALIMAGE = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
                if (!TextUtils.isEmpty(KEY_AUTHVIDEO_LOCALIMAGE)) {
                    Glide.with(this).load(KEY_AUTHVIDEO_LOCALIMAGE)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.live_auth_head)
                            .into(iv_auth);

                    if (iv_auth_play != null) {
                        iv_auth_play.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    void downloadHeadpho(String headphourl) {
        // The downloaded file is copied to FileUtil.PRIVATE_HEAD_PATH. A failed download does
        // nothing, so any earlier copy stays in place.
        new DownLoadImageServiceUtils(this, headphourl, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {

                File headfile = new File(FileUtil.PRIVATE_HEAD_PATH);

                //复制到指定目录
                FileUtil.copyFile(file.getPath(), headfile.getPath());

            }

            @Override
            public void onDownLoadFailed() {

            }
        });
    }


    /**
     * The watermark appears whenever there is a verify photo. The change label and warning image
     * show only while not certified. An empty URL hides the watermark and the change label but
     * leaves the warning image as it was.
     */
    public void setVerifyHeadpho(String url,boolean isRealCertification) {
        if (!StringUtil.isEmpty(url)) {
            Glide
                    .with(this)
                    .load(url)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.bg_addphoto)

                    .into(ivVerifypho);
            ivVerifyphowatermark.setVisibility(View.VISIBLE);
            if(isRealCertification){
                tvChangeverifypho.setVisibility(View.GONE);
                ivAnchorwarnimg.setVisibility(View.GONE);
            }else{
                tvChangeverifypho.setVisibility(View.VISIBLE);
                ivAnchorwarnimg.setVisibility(View.VISIBLE);
            }
        } else {
            ivVerifypho.setImageResource(R.drawable.bg_addphoto);
            ivVerifyphowatermark.setVisibility(View.GONE);
            tvChangeverifypho.setVisibility(View.GONE);
        }

    }

    /**
     * 封面头像上传数据源
     *
     * @param picturePath
     */
    private void upLoadHeadPho(String picturePath) {
        // A path that yields no file stops here, with the loading indicator dismissed and a toast.
        File file = FileUtil.getFileByPath(picturePath);

        if (file == null) {
            dismissLoading();
            ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
            return;
        }

        uploadFile.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean result) {
                try {
                    // Dismissed first, so an exception thrown later in this block still clears the
                    // indicator before the catch.
                    dismissLoading();

                    // Assigned before the status check, so even a mismatch result ("0") fills
                    // temp_headpho until the user chooses re-upload.
                    temp_headpho = result.url;

                    //先判断 是否和人脸匹配
                    if ((result.update_status.equals("") || result.update_status.equals("1")) && !StringUtil.isEmpty(result.url)) {
                        setUserHeadPho(result.url, result.smallurl, result.midleurl);
                        setIvHeadpho(result.url);
                        UserSession.saveSelfHeadpho(result.url);
                    }

                    if (result.update_status.equals("0") || result.update_status.equals("2")) {
                        headPhoCompareShowTips(result.update_status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.w(msg);
                // For example, -102 shows the server's message, while -1 or -101 shows the generic
                // network-retry toast.
                if (errCode < -101) {
                    ToastUtil.showShortToastCenter(msg);
                } else {
                    ToastUtil.showShortToastCenter("头像上传失败，请检查网络重新上传");
                }
                dismissLoading();
            }
        });
    }


    /**
     * 头像对比结果显示提示
     */
    void headPhoCompareShowTips(String update_status) {
        // "0" means a face mismatch: re-upload clears temp_headpho and reopens the picker with
        // code 103. Otherwise (only "2" is passed here) a pending-review notice appears, and both
        // of its handlers are empty.
        if (update_status.equals("0")) {
            AnchorRealCerificationResultDialog anchorBackRealCerificationHintDialog = new AnchorRealCerificationResultDialog(AnchorVerifyTruthPersonActivity.this);
            anchorBackRealCerificationHintDialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    temp_headpho = "";
                    PictureSelectorUtil.selectHeadPho(AnchorVerifyTruthPersonActivity.this, 103);
                }
            });
            anchorBackRealCerificationHintDialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {
                }
            });

            anchorBackRealCerificationHintDialog.setTitle("封面头像更换失败");
            anchorBackRealCerificationHintDialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            anchorBackRealCerificationHintDialog.setCommitStr("重新上传");
            anchorBackRealCerificationHintDialog.show();
        } else {
            AnchorRealCerificationResultDialog anchorBackRealCerificationHintDialog = new AnchorRealCerificationResultDialog(AnchorVerifyTruthPersonActivity.this);
            anchorBackRealCerificationHintDialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {

                }
            });
            anchorBackRealCerificationHintDialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {
                }
            });

            anchorBackRealCerificationHintDialog.setTitle("已提交，正在审核中...");
            anchorBackRealCerificationHintDialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            anchorBackRealCerificationHintDialog.setCommitStr("我知道了");
            anchorBackRealCerificationHintDialog.show();
        }
    }

    /**
     * 上传封面到服务器
     *
     * @param anchorimg
     */
    public void setUserHeadPho(String anchorimg, String smallurl, String midleurl) {
        // On success, the session, the cached authinfoBean head photo fields and a FaceAuthOkEvent
        // all get the same three URLs. A failure changes nothing locally.
        userService.setUserHeadpho(anchorimg, smallurl, midleurl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                UserSession.saveSelfHeadpho(anchorimg);

                authinfoBean.headpho = anchorimg;
                authinfoBean.smallheadpho = smallurl;
                authinfoBean.midleheadpho = midleurl;

                EventBus.getDefault().post(new FaceAuthOkEvent(anchorimg, smallurl, midleurl));
            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        });
    }

    /**
     * Delivered on the main thread. Only status 1 triggers a reload of the video cover; a null
     * event or any other status is ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UpdateUIEvent event) {
        try {
            if (event == null) {
                return;
            }
            if (event.status == 1) {
                setAuthVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
