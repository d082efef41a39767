/*
 * Runs the anchor verification screen. initData fetches the account's auth info through
 * UserService, and setdata copies verify and is_certified into UserSession and two flags. It then
 * shows either a success panel or the editable form with the head photo, living photo, ID card
 * front and back, and the auth video thumbnail. A head photo chosen with PictureSelector is
 * uploaded, then applied or answered with a result dialog according to update_status. ID card
 * images from IDCardCamera are kept as local paths, previewed by checkIdCardPic, and on submit
 * packed into fontmap and backmap for addMyIdentityVerify, whose result code picks the panel
 * shown. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * isOperation decides whether leaving asks for confirmation.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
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
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.idcardcamera.camera.IDCardCamera;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.chat.event.ImageDownLoadCallBack;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.ReloadWebviewEvent;
import com.mm.michat.common.event.UpdateUIEvent;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.dialog.AnchorVerifyHintDialog;
import com.mm.michat.personal.entity.IdCardVerifyStatus;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.AuthinfoBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.addIdHintDialog;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.DownLoadImageServiceUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorVerifyActivity extends MichatBaseActivity {
    /**
     * Used as the tag for every WriteLogFileUtil call in this class, so log lines name the
     * concrete class.
     */
    String TAG=getClass().getSimpleName();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchorverify;
    }

    /**
     * Set from the upload response in upLoadHeadPho before update_status is checked, and cleared
     * when the user picks re-upload in the status "0" dialog; being static, these values are
     * shared by every instance of the activity.
     */
    public static String temp_headpho = "";

    public static String temp_smallheadpho = "";
    public static String temp_midleheadpho = "";

    /**
     * Starts as an empty bean so the watermark check in startOpenCamera and the field writes in
     * setUserHeadPho have an object to use before initData's response arrives; only a non-null
     * response replaces it.
     */
    AuthinfoBean authinfoBean=new AuthinfoBean();

    @BindView(R.id.iv_headpho)
    C2RoundAngleImageView ivHeadpho;
    @BindView(R.id.tv_changeheadpho)
    TextView tvChangeheadpho;
    @BindView(R.id.iv_auth)
    C2RoundAngleImageView iv_auth;

    @BindView(R.id.iv_auth_play)
    ImageView iv_auth_play;
    @BindView(R.id.round_auth)
    RoundButton round_auth;
    @BindView(R.id.iv_verifypho)
    ImageView ivVerifypho;

    @BindView(R.id.iv_verifyphowatermark)
    ImageView ivVerifyphowatermark;

    @BindView(R.id.tv_changeverifypho)
    TextView tvChangeverifypho;
    @BindView(R.id.delidcardfont)
    ImageView delidcardfont;
    @BindView(R.id.iv_addidentityfront)
    ImageView ivAddidentityfront;
    @BindView(R.id.tv_changefontdelidcard)
    TextView tvChangefontdelidcard;
    @BindView(R.id.tv_fonthint)
    TextView tvFonthint;
    @BindView(R.id.delidcardback)
    ImageView delidcardback;
    @BindView(R.id.iv_addidentityback)
    ImageView ivAddidentityback;
    @BindView(R.id.tv_changebackdelidcard)
    TextView tvChangebackdelidcard;
    @BindView(R.id.tv_backhint)
    TextView tvBackhint;
    @BindView(R.id.rb_commit)
    TextView rbCommitverify;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.ll_face_step)
    LinearLayout ll_face_step;

    @BindView(R.id.tv_face_step)
    TextView tv_face_step;

    @BindView(R.id.tv_id_card_step)
    TextView tv_id_card_step;

    /**
     * Used only by upLoadHeadPho for the head photo upload.
     */
    private UploadFileService uploadFile =  new UploadFileService();

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.addstatuslayout)
    RelativeLayout addStatuslayout;
    @BindView(R.id.iv_verifystatus)
    ImageView ivVerifystatus;
    @BindView(R.id.tv_verifystatus)
    TextView tvVerifystatus;
    @BindView(R.id.tv_verifystatushint)
    AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.rb_affirm)
    RoundButton rbAffirm;
    @BindView(R.id.rb_lianxikefu)
    RoundButton rbLianxikefu;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;
    @BindView(R.id.iv_anchorwarnimg)
    ImageView ivAnchorwarnimg;

    /**
     * Serves get_anchor_authinfo and setUserHeadpho; submitIdentityCard creates its own local
     * UserService instead of using this one.
     */
    private UserService userService = new UserService();


    /**
     * True only when the server's verify value is "1". When false, commitToService shows a "finish
     * all steps first" dialog instead of submitting, and checkIdCard keeps the commit button in
     * the inactive colour.
     */
    private boolean isRealCertification = false;
    /**
     * True only when is_certified is "1". While true, taps on the ID card slots just toast and
     * return, and setIdFontPho and setIdBackPho hide the delete controls; submission failure or
     * code -5 resets it to false.
     */
    private boolean isRealAuthentication = false;//实名认证状态




    String session_id="";
    String living_photo="";

    /**
     * Local file paths of the ID card images; an empty string means no image. They are set only
     * from the camera result or compressImage, cleared by the delete buttons or a failed
     * addIdCardPicFile, and submitIdentityCard needs both to be non-empty.
     */
    private String idcardfont = "";
    private String idcardback = "";


    public static File fontCameraFile;
    public static File backCameraFile;

    /**
     * Filled by addIdCardPicFile under the fixed keys "idcardfont" and "idcardback" and passed to
     * addMyIdentityVerify; because the key never changes, each submit replaces the earlier file
     * entry.
     */
    Map<String,File> fontmap = new HashMap<>();
    Map<String,File> backmap = new HashMap<>();


    @Override
    protected void initTopTitleBar() {
    }



    /**
     * Keeps a second addMyIdentityVerify request from starting while one is pending; it is set
     * just before the request and reset in both onSuccess and onFail.
     */
    public boolean isSubmit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Needed so onEventBus(UpdateUIEvent) gets delivered; the matching unregister is in
        // onDestroy, and without it the activity would stay registered after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("实名认证", R.color.TextColorPrimary3);
        titleBar.setRightText("提交", R.color.colorPrimary);
        titleBar.setTitleBarCall(this);


        rbAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isOperation first makes onBackPressed finish at once instead of asking
                // for confirmation; setIdentitydata may later replace this listener.
                isOperation = false;
                onBackPressed();
            }
        });
        // With the hide_face extra set to true, the face step rows are hidden and the ID card step
        // label is rewritten as the second step; a missing extra defaults to false.
        if(getIntent()!=null&&getIntent().getBooleanExtra("hide_face",false)){
            tv_id_card_step.setText("第二步：请上传本人的身份证照片");
            tv_face_step.setVisibility(View.GONE);
            ll_face_step.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initData() {
        // A non-null bean replaces the field and is rendered by setdata, while a null one leaves
        // the screen unchanged. On failure, fromType -1 shows a network hint and any other
        // fromType shows the server message.
        userService.get_anchor_authinfo(new ReqCallback<AuthinfoBean>() {
            @Override
            public void onSuccess(AuthinfoBean authinfoBean) {
                if(authinfoBean!=null){
                    AnchorVerifyActivity.this.authinfoBean=authinfoBean;
                    setdata(AnchorVerifyActivity.this.authinfoBean);
                }
            }

            @Override
            public void onFail(int fromType, String msg) {
                if (fromType == -1) {
                    ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * The flags must be set before the image setters run, because setIdFontPho and setIdBackPho
     * read isRealAuthentication. saveIsSystemUser receives the raw verify value in both branches,
     * while is_certified is normalised to "1" or "0". Example: verify "1" with is_certified "0"
     * keeps the form visible, hides the living photo change controls, and shows the ID card delete
     * controls for any URL present.
     */
    public void setdata(AuthinfoBean authinfoBean) {
        if (!StringUtil.isEmpty(authinfoBean.verify) && authinfoBean.verify.equals("1")) {
            UserSession.saveIsSystemUser(authinfoBean.verify);
            isRealCertification = true;
        } else {
            UserSession.saveIsSystemUser(authinfoBean.verify);
            isRealCertification = false;
        }
        if (!StringUtil.isEmpty(authinfoBean.is_certified) && authinfoBean.is_certified.equals("1")) {
            isRealAuthentication = true;
            UserSession.saveIsCertified("1");
        } else {
            isRealAuthentication = false;
            UserSession.saveIsCertified("0");
        }
        // The success panel appears and the title bar's right-side submit text is removed only
        // when both flags are true; in every case llBottom ends up hidden.
        if (isRealCertification && isRealAuthentication) {
            addStatuslayout.setVisibility(View.VISIBLE);

            content.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);

            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            tvVerifystatus.setText("恭喜您！认证主播已成功");
            tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");

            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            titleBar.removeAllRightView();
        } else {
            addStatuslayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
        }
        setIvHeadpho(authinfoBean.headpho);
        setVerifyHeadpho(authinfoBean.living_photo,isRealCertification);
        setIdFontPho(authinfoBean.front_idcard);
        setIdBackPho(authinfoBean.opposite_idcard);

        setAuthVideo();

    }
    /**
     * With isOperation set, a non-cancelable dialog appears: confirm finishes the activity and
     * cancel leaves it open. Otherwise the activity finishes straight away.
     */
    @Override
    public void onBackPressed() {
        if(isOperation){
            AlertDialog alertDialog=new AlertDialog(this).builder();
            alertDialog.setMsg("还没有完成主播认证，确定现在退出吗？");
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnchorVerifyActivity.this.finish();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }else{
            AnchorVerifyActivity.this.finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void left_1_click(boolean isClickFast) {

        onBackPressed();
    }

    /**
     * Passing null skips the double-click filter in commitToService, which only runs when a view
     * is given.
     */
    @Override
    public void right_1_click() {
        commitToService(null);
    }

    /**
     * Set by the head photo, ID card and commit actions and cleared only by the rbAffirm
     * listeners; it decides whether back navigation asks for confirmation.
     */
    public boolean isOperation=false;
    @OnClick({R.id.iv_headpho, R.id.iv_addidentityfront, R.id.iv_addidentityback, R.id.rb_commit, R.id.rb_lianxikefu, R.id.delidcardfont, R.id.delidcardback,   R.id.iv_auth,R.id.round_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_headpho:
                isOperation = true;
                // The uploadheadphoswitch setting defaults to false. In that case the hint dialog
                // comes first and the picker opens only from its commit button; when true, the
                // picker opens directly. Both paths use request code 103, which onActivityResult
                // handles.
                if (!new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("uploadheadphoswitch", false)) {
                    AnchorVerifyHintDialog anchorVerifyHintDialog = new AnchorVerifyHintDialog(this);
                    anchorVerifyHintDialog.setCommitOnclickListener(new AnchorVerifyHintDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PictureSelectorUtil.selectHeadPho(AnchorVerifyActivity.this, 103);
                        }
                    });
                    anchorVerifyHintDialog.setHintOnclickListener(new AnchorVerifyHintDialog.onHintOnChangeListener() {
                        @Override
                        public void onHintChange(boolean isChecked) {

                        }
                    });
                    anchorVerifyHintDialog.setCancelable(true);
                    anchorVerifyHintDialog.show();
                } else {
                    PictureSelectorUtil.selectHeadPho(this, 103);
                }
                break;
            case R.id.delidcardfont:
                isOperation = true;
                // Hides the controls, deletes the local image file if a path is set, clears the
                // path and the preview, then lets checkIdCard recolour the commit button.
                tvChangefontdelidcard.setVisibility(View.GONE);
                delidcardfont.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(idcardfont)){
                    FileUtil.deleteFile(idcardfont);
                    idcardfont = "";
                }
                ivAddidentityfront.setImageResource(0);
                checkIdCard();
                break;
            case R.id.iv_addidentityfront:
                isOperation = true;
                // isOperation is already set before this check, so a certified user who only taps
                // here still gets the exit confirmation.
                if (isRealAuthentication) {
                    ToastUtil.showShortToastCenter("当前已认证成功");
                    return;
                }
                //拍摄身份证正面
                new addIdHintDialog(this, true, true, R.drawable.idverifyfountreference, "拍摄身份证正面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 913 is the value startOpenCamera and checkIdCardPic treat as the front
                        // side; any other value goes down the back-side branch.
                        startOpenCamera(913);
                    }

                }).show();
                break;
            case R.id.delidcardback:
                isOperation = true;
                tvChangebackdelidcard.setVisibility(View.GONE);
                delidcardback.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(idcardback)){
                    FileUtil.deleteFile(idcardback);
                    idcardback = "";
                }
                ivAddidentityback.setImageResource(0);
                checkIdCard();
                break;
            case R.id.iv_addidentityback:
                isOperation = true;
                if (isRealAuthentication) {
                    ToastUtil.showShortToastCenter("当前已认证成功");
                    return;
                }
                //拍摄身份证背面
                new addIdHintDialog(this, true, true, R.drawable.idverifybackreference, "拍摄身份证反面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         startOpenCamera(914);
                    }
                }).show();
                break;
            case R.id.rb_commit:


                commitToService(view);
                break;
            case R.id.rb_lianxikefu:

                // The chat target comes from the common preference "systemuser"; when that is
                // empty, a fixed user id is used instead.
                String systemuser =  new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser","");
                if(!StringUtil.isEmpty(systemuser)){
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid="+systemuser,this);
                }else{
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265",this);
                }
                break;
            case R.id.iv_auth:
                // Playback needs a stored video path that FileUtil resolves to a file. A stored
                // path whose file is not found does nothing, while an empty path shows a failure
                // toast.
                String authvideopath =  new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALPATH", "");
                if (!StringUtil.isEmpty(authvideopath)) {
                    if (FileUtil.getFileByPath(authvideopath) != null) {
                        String imagepath =  new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
                        UserIntentManager.navToVideoPlayerActivity(AnchorVerifyActivity.this, authvideopath, imagepath);
                    }
                } else {
                    ToastUtil.showLongToastCenter("认证视频播放失败");
                }
                break;
            case R.id.round_auth:
                UserIntentManager.navToAnchorVideoAuthinfo(AnchorVerifyActivity.this);
                break;

        }
    }

    private void commitToService(View view){
        isOperation = true;
        // Only the in-layout commit button is filtered for double clicks; the title bar passes
        // null.
        if (view != null && NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        String imagepath =  new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
        // The ID card upload is attempted only after the verify flag is set; otherwise the
        // dialog's confirm handler does nothing itself.
        if (isRealCertification) {
            submitIdentityCard();
        } else {
            AlertDialog alertDialog=new AlertDialog(this).builder();
            alertDialog.setMsg("请先完成所有操作后再提交");
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the picker or the camera leaves
        // the stored paths and previews as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    showActionLoading("上传头像中");
                    // Only the first picked item is used, and its compressed path wins over the
                    // cropped path, which wins over the original path. Example: an item both
                    // compressed and cropped uploads getCompressPath(). An empty or missing list
                    // ends in the corrupted-file toast with loading dismissed.
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    String picturePath = "";
                    if (list != null && list.size() > 0) {
                        if (list.get(0).isCompressed()) {
                            picturePath = list.get(0).getCompressPath();

                        } else if (list.get(0).isCut()) {
                            picturePath = list.get(0).getCutPath();

                        } else {
                            picturePath = list.get(0).getPath();

                        }
                    }

                    if (!StringUtil.isEmpty(picturePath)) {
                        upLoadHeadPho(picturePath);
                    } else {
                        dismissLoading();
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;

                // The front image from the camera is stored in idcardfont and previewed through
                // checkIdCardPic(913). An empty path keeps the previous value, and exceptions are
                // only logged.
                case 1:

                    try {

                        String fontCardPath = IDCardCamera.getImagePath(data);
                        if (!TextUtils.isEmpty(fontCardPath)) {

                            idcardfont = fontCardPath;
                            checkIdCardPic(913);

                        }
                    } catch (Exception e) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "TYPE_IDCARD_BACK error = " + e.getMessage());
                    }


                    break;
                // The same as the front case, but it stores idcardback and previews through
                // checkIdCardPic(914).
                case 2:

                    try {
                        String backCardPath = IDCardCamera.getImagePath(data);
                        if (!TextUtils.isEmpty(backCardPath)) {
                            idcardback = backCardPath;
                            checkIdCardPic(914);
                        }


                    } catch (Exception e) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "TYPE_IDCARD_BACK error = " + e.getMessage());
                    }


                    break;



            }
        }
    }

    /**
     * Loading is skipped off the main thread or once the activity is finishing, since Glide is
     * bound to this activity. A non-empty URL also shows the change label and starts
     * downloadHeadpho; an empty one shows the placeholder and hides the label.
     */
    public void setIvHeadpho(String url) {
        if (Util.isOnMainThread() && !isFinishing()) {
            if (!StringUtil.isEmpty(url)) {
                Glide.with(this).load(url).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.bg_addphoto).into(ivHeadpho);
                tvChangeheadpho.setVisibility(View.VISIBLE);
                downloadHeadpho(url);
            }else{
                ivHeadpho.setImageResource(R.drawable.bg_addphoto);
                tvChangeheadpho.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The thumbnail comes from the locally stored KEY_AUTHVIDEO_LOCALIMAGE path. When it is empty
     * the view and play icon stay as they were. setdata and the UpdateUIEvent handler call it.
     */
    public void setAuthVideo() {
        if (Util.isOnMainThread() && !isFinishing()) {
                String imagepath =  new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
                if(!TextUtils.isEmpty(imagepath)){
                    Glide.with(this).load(imagepath).centerCrop().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.live_auth_head).into(iv_auth);
                    if (iv_auth_play != null) {
                        iv_auth_play.setVisibility(View.VISIBLE);
                    }
                }
        }
    }

    /**
     * A successful download is copied to FileUtil.PRIVATE_HEAD_PATH; a failed one is ignored.
     */
    void downloadHeadpho(String url) {
        DownLoadImageServiceUtils downLoadImageServiceUtils = new DownLoadImageServiceUtils(this, url, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                File file1 = new File(FileUtil.PRIVATE_HEAD_PATH);
                FileUtil.copyFile(file.getPath(), file1.getPath());

            }

            @Override
            public void onDownLoadFailed() {
            }
        });

    }


    /**
     * The watermark overlay appears with any photo. The change label and warning image are hidden
     * only when verified. With an empty URL, ivAnchorwarnimg keeps whatever visibility it had.
     */
    public void setVerifyHeadpho(String url,boolean isrealCertification) {
        if (!StringUtil.isEmpty(url)) {
            Glide.with(this).load(url).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.bg_addphoto).into(ivVerifypho);
            ivVerifyphowatermark.setVisibility(View.VISIBLE);
            if(isrealCertification){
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
     * Only the server image is shown here; idcardfont is not set, so a submit still needs a new
     * camera photo. Delete and change controls appear only when a URL exists and the account is
     * not yet certified.
     */
    public void setIdFontPho(String url) {
        if (!StringUtil.isEmpty(url)) {
            Glide.with(this).load(url).centerCrop().priority(Priority.HIGH).into(ivAddidentityfront);
            if (isRealAuthentication) {
                delidcardfont.setVisibility(View.GONE);
                tvChangefontdelidcard.setVisibility(View.GONE);
            } else {
                delidcardfont.setVisibility(View.VISIBLE);
                tvChangefontdelidcard.setVisibility(View.VISIBLE);
            }
        } else {
            delidcardfont.setVisibility(View.GONE);
            tvChangefontdelidcard.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setIdFontPho for the back side; idcardback stays untouched here as well.
     */
    public void setIdBackPho(String url) {
        if (!StringUtil.isEmpty(url)) {
            Glide.with(this).load(url).centerCrop().priority(Priority.HIGH).into(ivAddidentityback);
            if (isRealAuthentication) {
                delidcardback.setVisibility(View.GONE);
                tvChangebackdelidcard.setVisibility(View.GONE);
            } else {
                delidcardback.setVisibility(View.VISIBLE);
                tvChangebackdelidcard.setVisibility(View.VISIBLE);

            }
        } else {
            delidcardback.setVisibility(View.GONE);
            tvChangebackdelidcard.setVisibility(View.GONE);
        }
    }


    /**
     * Loading was shown by the caller. It is dismissed at the start of onSuccess, in onFail and
     * when the file is missing.
     * update_status "" or "1" applies the new photo at once; "0" or "2" shows a result dialog
     * instead. Any exception inside onSuccess is printed and swallowed, by which point the temp
     * fields are already set.
     */
    private void upLoadHeadPho(String picturePath) {
        File file = FileUtil.getFileByPath(picturePath);
        if (file != null) {
            uploadFile.uploadFile("image", file,"Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean upLoadBean) {
                    try {
                        dismissLoading();
                        temp_headpho = upLoadBean.url;
                        temp_smallheadpho = upLoadBean.smallurl;
                        temp_midleheadpho = upLoadBean.midleurl;
                        if (upLoadBean.update_status.equals("") || upLoadBean.update_status.equals("1")) {//为空直接提示通过
                            if (!StringUtil.isEmpty(upLoadBean.url)) {
                                // The preview and local cache update right away, while
                                // setUserHeadPho saves the new photo on the server in the
                                // background.
                                setUserHeadPho(upLoadBean.url, upLoadBean.smallurl, upLoadBean.midleurl);
                                setIvHeadpho(upLoadBean.url);
                                //存储本地
                                UserSession.saveSelfHeadpho(upLoadBean.url);

                            }
                        }

                        if (upLoadBean.update_status.equals("0") || upLoadBean.update_status.equals("2")) {//运营人员审核中,对比提示未通过，
                            headPhoCompareShowTips(upLoadBean.update_status);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int fromType, String msg) {
                    KLog.w(msg);
                    // Only fromType values below -101 show the server message; for example, -102
                    // shows msg, while -101 or -1 show the generic retry hint.
                    if (fromType < -101) {
                        ToastUtil.showShortToastCenter(msg);
                    } else {
                        ToastUtil.showShortToastCenter("头像上传失败，请检查网络重新上传");
                    }
                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
            ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
        }
    }

    /**
     * Status "0" shows a failure dialog whose commit clears the temp fields and reopens the picker
     * with code 103. Any other status, which upLoadHeadPho only passes as "2", shows a
     * pending-review notice whose buttons do nothing.
     */
    void headPhoCompareShowTips(String status) {
        if (status.equals("0")) {
            AnchorRealCerificationResultDialog anchorRealCerificationResultDialog = new AnchorRealCerificationResultDialog(AnchorVerifyActivity.this);
            anchorRealCerificationResultDialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    temp_headpho = "";
                    temp_smallheadpho = "";
                    temp_midleheadpho = "";
                    PictureSelectorUtil.selectHeadPho(AnchorVerifyActivity.this, 103);
                }
            });
            anchorRealCerificationResultDialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            anchorRealCerificationResultDialog.setTitle("封面头像更换失败");
            anchorRealCerificationResultDialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            anchorRealCerificationResultDialog.setCommitStr("重新上传");
            anchorRealCerificationResultDialog.show();


        } else {
            AnchorRealCerificationResultDialog anchorRealCerificationResultDialog = new AnchorRealCerificationResultDialog(AnchorVerifyActivity.this);
            anchorRealCerificationResultDialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                }
            });
            anchorRealCerificationResultDialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            anchorRealCerificationResultDialog.setTitle("已提交，正在审核中...");
            anchorRealCerificationResultDialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            anchorRealCerificationResultDialog.setCommitStr("我知道了");
            anchorRealCerificationResultDialog.show();
        }
    }


    /**
     * On success the head photo is saved to UserSession, the three URLs are copied into
     * authinfoBean, and a FaceAuthOkEvent is posted to other subscribers; failure is silent.
     */
    public void setUserHeadPho(String head, String smallhead, String midlehead) {
        userService.setUserHeadpho(head, smallhead, midlehead, new ReqCallback<String>() {
            @Override
            public void onSuccess(String userbean) {

                UserSession.saveSelfHeadpho(head);
                authinfoBean.headpho=head;
                authinfoBean.smallheadpho=smallhead;
                authinfoBean.midleheadpho=midlehead;

                EventBus.getDefault().post(new FaceAuthOkEvent(head, smallhead, midlehead));

            }

            @Override
            public void onFail(int fromType, String msg) {
            }
        });
    }


    /**
     * The commit button gets the primary colour only when both ID card paths are set and
     * isRealCertification is true; otherwise it gets the divider colour. The button background
     * must be a GradientDrawable for the cast.
     */
    public void checkIdCard() {
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) rbCommitverify.getBackground();
            int defaultcolor = getResources().getColor(R.color.DividerColor);
            rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));


            if (StringUtil.isEmpty(idcardfont) || StringUtil.isEmpty(idcardback) || !isRealCertification) {
                gradientDrawable.setColor(getResources().getColor(R.color.DividerColor));
                rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));
            } else {
                gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));
                rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            }

        } catch (Error e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "checkIdCard error = " + e.getMessage());
        }
    }

    /*******************************身份认证********************/
    private void submitIdentityCard() {
        // Check order matters. Empty paths stop with a toast first. A file that addIdCardPicFile
        // rejects clears its path, so that side must be retaken. isSubmit is checked only after
        // the maps are filled.
        if (StringUtil.isEmpty(idcardfont)) {
            ToastUtil.showShortToastCenter("请上传身份证正面照");
            return;
        }
        if (StringUtil.isEmpty(idcardback)) {
            ToastUtil.showShortToastCenter("请上传身份证背面照");
            return;
        }

        if(!addIdCardPicFile("idcardfont", idcardfont)){
            ToastUtil.showShortToastCenter("身份证正面照获取失败，请重新选择");
            idcardfont = "";
            return;
        }
        if(!addIdCardPicFile("idcardback", idcardback)){
            ToastUtil.showShortToastCenter("身份证背面照获取失败，请重新选择");
            idcardback = "";
            return;
        }

        if (isSubmit) return;

        isSubmit = true;
        showActionLoading("处理中，请稍后");
        UserService  userService = new UserService();
        userService.addMyIdentityVerify("",fontmap,backmap, new ReqCallback<IdCardVerifyStatus>() {
            @Override
            public void onSuccess(IdCardVerifyStatus authenticationBean) {
                // ReloadWebviewEvent is posted before the result is rendered, whatever code comes
                // back.
                EventBus.getDefault().post(new ReloadWebviewEvent());
                dismissLoading();
                isSubmit = false;
                setIdentitydata(authenticationBean);



            }

            @Override
            public void onFail(int fromType, String msg) {
                dismissLoading();
                // Any request failure drops the certified state, both in memory and in
                // UserSession.
                isRealAuthentication = false;
                UserSession.saveIsCertified("0");
                isSubmit = false;
                if (fromType == -1) {
                    ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });



    }


    /**
     * Code -3 shows the pending panel. Code -5 resets the certified state and reopens the form
     * with a failure dialog carrying reason. Code 0 saves certified "1" and shows the success
     * panel. Any other code leaves the screen unchanged.
     */
    private void setIdentitydata(IdCardVerifyStatus authenticationBean) {
        if (authenticationBean.code == -3) {
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.addidcardsuc);
            tvVerifystatus.setText("身份验证提交成功，等待审核中");
            tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }else if(authenticationBean.code == -5){
            UserSession.saveIsCertified("0");
            isRealAuthentication=false;
            addStatuslayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            AnchorRealCerificationResultDialog anchorRealCerificationResultDialog = new AnchorRealCerificationResultDialog(AnchorVerifyActivity.this);
            anchorRealCerificationResultDialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                }
            });
            anchorRealCerificationResultDialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {
                }
            });
            anchorRealCerificationResultDialog.setTitle("认证失败");
            anchorRealCerificationResultDialog.setContent(authenticationBean.reason);
            anchorRealCerificationResultDialog.setCommitStr("重新认证");
            anchorRealCerificationResultDialog.show();
        } else if (authenticationBean.code ==0){
            UserSession.saveIsCertified("1");
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);

            tvVerifystatus.setText("恭喜您！认证主播成功");

            // With no jump_url the button leaves through onBackPressed without confirmation;
            // otherwise it opens jump_url through parseWebViewTag and then finishes.
            if(StringUtil.isEmpty(authenticationBean.jump_url)){
                tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
                rbAffirm.setText("确认");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOperation=false;
                        onBackPressed();
                    }
                });
            }else{
                tvVerifystatushint.setText("点击下方按钮查聊天攻略，挣钱快人一步！");
                rbAffirm.setText("点击查看");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaseJsonData.parseWebViewTag(authenticationBean.jump_url,AnchorVerifyActivity.this);
                        finish();
                    }
                });
            }

        }
    }

    /**
     * While CallVideoUtils.callType equals 1000 it only toasts and returns. Before opening the
     * camera it broadcasts "live_take_two_force_close". Without the CAMERA permission it requests
     * it with code 1000 and does not open the camera in this call.
     */
    private void startOpenCamera(int type){
        if (CallVideoUtils.callType == 1000){
            ToastUtil.showShortToastCenter("视频通话中，无法使用拍照功能!");
            return;
        }
        sendBroadcast(new Intent("live_take_two_force_close"));
        if (EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
            if (type == 913){
                // Watermark parameters from authinfoBean are passed only when isWatermark is "1";
                // otherwise the plain camera opens for side 1.
                if (!StringUtil.isEmpty(authinfoBean.isWatermark) && authinfoBean.isWatermark.equals("1")){
                    //打开正面摄像头
                    IDCardCamera.create(this).openCamera(1,"1"
                            ,authinfoBean.watermarkBetween
                            ,authinfoBean.watermarkContent
                            ,authinfoBean.watermarkAlpha
                            ,authinfoBean.watermarkRotation
                            ,authinfoBean.watermarkSize
                            ,authinfoBean.watermarkColor);
                }else{
                    //打开正面摄像头
                    IDCardCamera.create(this).openCamera(1);
                }

            }else{
                // Same watermark rule for side 2, chosen for any type other than 913.
                if (!StringUtil.isEmpty(authinfoBean.isWatermark) && authinfoBean.isWatermark.equals("1")){
                    //打开反面面摄像头
                    IDCardCamera.create(this).openCamera(2,"1"
                            ,authinfoBean.watermarkBetween
                            ,authinfoBean.watermarkContent
                            ,authinfoBean.watermarkAlpha
                            ,authinfoBean.watermarkRotation
                            ,authinfoBean.watermarkSize
                            ,authinfoBean.watermarkColor);
                }else{
                    //打开反面面摄像头
                    IDCardCamera.create(this).openCamera(2);
                }
            }

        } else {
            EasyPermissions.requestPermissions(this, "此应用需要访问您的相机设备", 1000, android.Manifest.permission.CAMERA);
        }
    }

    /**
     * Registers the file under its key: "idcardfont" goes to fontmap, any other type to backmap. A
     * missing or empty file, or an exception thrown in the block, returns false.
     */
    private boolean addIdCardPicFile(String type,String picFPath){
        boolean retValue;
        try {
            File file = FileUtil.getFileByPath(picFPath);

            // length() is 0 for a missing file too.
            if (file.length() == 0) {
                return false;
            }


            if (type.equals("idcardfont")){
                fontmap.put(type,file);
            }else{
                backmap.put(type,file);
            }


            retValue = true;
        } catch (Exception e) {
            KLog.d(e.getMessage());
            retValue = false;
        }
        return retValue;
    }

    /***********************鲁班压缩图片************************/
    protected void compressImage( File file, final int type) {
        Luban.compress(this, file)
                .putGear(3)
                .setMaxHeight(0)
                .setMaxWidth(0)
                .setMaxSize(0)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if(type==913){
                            idcardfont = file.getPath();
                            checkIdCardPic(913);
                        }else{
                            idcardback = file.getPath();
                            checkIdCardPic(914);
                        }
                        ProgressDialogUtils.closeProgressDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        KLog.d(e.getMessage());
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showShortToastCenter("身份证照获取失败，请重新选择");
                    }
                });
    }
    /***********************检查图片************************/
    public  void checkIdCardPic(int type){
        // An empty path only logs and returns, so checkIdCard is not run in that case.
        WriteLogFileUtil.writeMessageLogToSD(TAG,"checkIdCardPic =  "+type);
        if(type==913){
            if(StringUtil.isEmpty(idcardfont)){
                WriteLogFileUtil.writeMessageLogToSD(TAG,"REQUEST_IDENTITYVERIFYRE_FONT = empty ");
                return;
            }

            File idcardfontfile =getIdCardPicFile(idcardfont);
            try{
                if(idcardfontfile!=null){
                    // Both Glide caches are skipped, so a new image written to the same path is
                    // decoded again rather than served from cache.
                    Glide.with(this).load(idcardfontfile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().priority(Priority.HIGH).into(ivAddidentityfront);
                    delidcardfont.setVisibility(View.VISIBLE);
                    tvChangefontdelidcard.setVisibility(View.VISIBLE);
                }else{
                    delidcardfont.setVisibility(View.GONE);
                    tvChangefontdelidcard.setVisibility(View.GONE);
                    ToastUtil.showShortToastCenter("身份证正面照获取失败，请重新选择");
                }
            }catch (Exception e){
                WriteLogFileUtil.writeMessageLogToSD(TAG, "idcardfontfile error = " + e.getMessage());
            }

        }else{

            if(StringUtil.isEmpty(idcardback)){
                WriteLogFileUtil.writeMessageLogToSD(TAG,"REQUEST_IDENTITYVERIFYRE_BACK = empty ");
                return;
            }

            File idcardbackfile =getIdCardPicFile(idcardback);
            try {
                if(idcardbackfile!=null){
                    Glide.with(this).load(idcardbackfile).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH).into(ivAddidentityback);
                    delidcardback.setVisibility(View.VISIBLE);
                    tvChangebackdelidcard.setVisibility(View.VISIBLE);
                }else{
                    delidcardback.setVisibility(View.GONE);
                    tvChangebackdelidcard.setVisibility(View.GONE);
                    ToastUtil.showShortToastCenter("身份证背面照获取失败，请重新选择");
                }
            }catch (Exception e){
                WriteLogFileUtil.writeMessageLogToSD(TAG, "idcardfontfile error = " + e.getMessage());
            }

        }

        // Recolours the commit button once the preview is updated.
        checkIdCard();
    }

    /***********************获取图片文件************************/
    private File getIdCardPicFile(String picPath){
        WriteLogFileUtil.writeMessageLogToSD(TAG,"getIdCardPicFile = "+picPath);
        File file=null;
        try {
            File picFile = FileUtil.getFileByPath(picPath);

            if (!picFile.exists()) {
                picFile.getParentFile().mkdirs();

                try {
                    picFile.createNewFile();
                } catch (IOException e) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"createNewFile = "+e.getMessage());
                    e.printStackTrace();
                    return file;
                }
            }else{
                WriteLogFileUtil.writeMessageLogToSD(TAG,"file bucunzai ");
            }
            file = picFile;


        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "getIdCardPicFile error = " + e.getMessage());
            KLog.d(e.getMessage());
        }
        return file;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, including normal,
     * flipped or missing orientations, gives 0, as does an IOException. Example:
     * ORIENTATION_ROTATE_180 returns 180.
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + orientation);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Delivery on the main thread lets the isOnMainThread check in setAuthVideo pass; only status
     * 1 refreshes the thumbnail, and null events or other statuses are ignored.
     */
    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UpdateUIEvent event) {
        try {
            if (event != null && event.status == 1) {
                setAuthVideo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
