/*
 * Runs a screen that fetches the user's auth info, shows their head photo and a locally stored
 * verification-video cover, and lets them pick and upload a new head photo. Data flows from
 * get_anchor_authinfo into setdata(AuthinfoBean), which saves the certified flag in UserSession
 * and loads the photo and cover. An image picked under request code 103 goes through
 * onActivityResult and upLoadHeadPho, and, when the server accepts it, through setUserHeadPho,
 * which posts a FaceAuthOkEvent. The static temp_* head photo URLs and the KEY_AUTHVIDEO_LOCALPATH
 * and KEY_AUTHVIDEO_LOCALIMAGE preferences are shared state that checkIdCard reads to tint the
 * commit button. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.mm.michat.collect.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.ReloadWebviewEvent;
import com.mm.michat.common.event.UpdateUIEvent;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.dialog.AnchorVerifyHintDialog;
import com.mm.michat.personal.entity.IdCardVerifyStatus;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.personal.model.AuthinfoBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DownLoadImageServiceUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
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

public class RealPersonVerifyActivity extends MichatBaseActivity {
    /**
     * Used as the log tag when checkIdCard writes an error to the log file.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Starts as an empty bean so setUserHeadPho can write its head photo fields even if no fetch
     * has succeeded yet; a non-null server result replaces it whole.
     */
    AuthinfoBean authinfoBean = new AuthinfoBean();

    @BindView(R.id.iv_headpho)
    C2RoundAngleImageView ivHeadpho;
    @BindView(R.id.tv_changeheadpho)
    TextView tvChangeheadpho;
    @BindView(R.id.iv_verifystatus)
    ImageView ivVerifystatus;
    @BindView(R.id.tv_verifystatus)
    TextView tvVerifystatus;
    @BindView(R.id.tv_verifystatushint)
    AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.rb_lianxikefu)
    RoundButton rbLianxikefu;
    @BindView(R.id.rb_affirm)
    RoundButton rbAffirm;
    @BindView(R.id.addstatuslayout)
    RelativeLayout addStatuslayout;
    @BindView(R.id.tv_changeverifypho)
    TextView tvChangeverifypho;
    @BindView(R.id.round_auth)
    RoundButton round_auth;
    @BindView(R.id.iv_auth)
    C2RoundAngleImageView iv_auth;//历史认证视频封面
    @BindView(R.id.iv_auth_play)
    ImageView iv_auth_play;//播放按钮
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rb_commit)
    TextView rbCommitverify;
    @BindView(R.id.content)
    LinearLayout content;


    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;

    @BindView(R.id.iv_verifypho)
    ImageView ivVerifypho;
    @BindView(R.id.iv_verifyphowatermark)
    ImageView ivVerifyphowatermark;


    @BindView(R.id.iv_anchorwarnimg)
    ImageView ivAnchorwarnimg;

    private UserService userService = new UserService();
    private UploadFileService uploadFile = new UploadFileService();

    /**
     * isRealAuthentication mirrors the certified flag saved to UserSession: setdata(AuthinfoBean)
     * and the identity callbacks set it.
     */
    private boolean isRealCertification = false;//是否真人验证
    private boolean isRealAuthentication = false;//是否实名认证

    String session_id = "";
    String living_photo = "";
    /**
     * Local image paths that submitIdentityCard checks; a path is cleared when addIdCardPicFile
     * cannot read a non-empty file from it.
     */
    private String idcardfont = "";//正面id路径
    private String idcardback = "";//背面id路径

    /**
     * Each map is keyed by "idcardfont" or "idcardback", so a later put replaces the earlier file
     * and each map holds at most one entry.
     */
    Map<String, File> fontmap = new HashMap();
    Map<String, File> backmap = new HashMap();

    /**
     * These static fields belong to the class, not the instance, so their values outlive a single
     * activity; temp_headpho in particular decides whether checkIdCard highlights the commit
     * button.
     */
    public static File fontCameraFile;//正面id照片
    public static File backCameraFile;//背面id照片
    public static String temp_headpho = "";
    public static String temp_midleheadpho = "";
    public static String temp_smallheadpho = "";
    /**
     * Guards submitIdentityCard against overlapping requests: it is set before the request and
     * reset in both the success and failure callbacks.
     */
    public boolean isSubmit = false;

    /**
     * When true, onBackPressed asks for confirmation before finishing. Tapping the head photo sets
     * it, and the affirm button clears it before going back.
     */
    public boolean isOperation = false;//是否有操作

    /**
     * "1" selects the anchor branch in setdata and setIdentitydata; any other non-empty value
     * selects flag "3" and wording based on the user's sex.
     */
    String type = "1";//1表示主播认证
    /**
     * Not read by the methods here; setIdentitydata and getLiveCoverPhoto declare local variables
     * named state that shadow it.
     */
    String state = "1";

    /**
     * Set to true when setdata(AnchorSettingModel) sees status "3" or "5", just before it fetches
     * auth info again.
     */
    boolean allState = false;//刷新新状态

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_real_person_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before any @BindView field is used; otherwise the fields stay null.
        ButterKnife.bind(this);
        // Registration lets onEventBus receive UpdateUIEvent. It is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-tints the commit button only when a local video path has been stored. For example,
        // coming back to this screen after the path was saved turns the button on if a head photo
        // was also uploaded.
        String path = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALPATH", "");
        if (!TextUtils.isEmpty(path)) {
            checkIdCard();
        }

    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);

        // Gives the title bar the same white background that the light status bar icons above
        // expect.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);


        titleBar.setCenterText("真人认证", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText("完成", R.color.colorPrimary);
        // Sends title-bar clicks to left_1_click (back) and right_1_click (the right-hand text).
        titleBar.setTitleBarCall(this);


        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // Clears isOperation first so onBackPressed finishes at once, with no confirm dialog.
        // setIdentitydata may later replace this listener.
        rbAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOperation = false;
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        get_anchor_authinfo();
    }

    private void get_anchor_authinfo() {
        // A null result is ignored, which leaves the current bean and the views as they are.
        userService.get_anchor_authinfo(new ReqCallback<AuthinfoBean>() {
            @Override
            public void onSuccess(AuthinfoBean result) {
                if (null != result) {
                    authinfoBean = result;
                    setdata(authinfoBean);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Error code -1 shows a fixed network-failure toast; every other code shows the
                // server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }

            }
        });
    }

    /**
     * 提交主播认证后状态变化
     */
    public void setdata(AnchorSettingModel data) {
        // Acts only when type is "1". Status "0" and "4" show the pending-review panel with
        // different hints, "1" and "2" show the success panel, and "3" and "5" fetch auth info
        // again without changing the layout. Any other status leaves the views alone.
        // anchor_status must not be null, because equals is called on it.
        if (type.equals("1")) {
            if (data.anchor_status.equals("0")) {
                // Showing addStatuslayout while hiding content and llBottom swaps the form for the
                // status panel; the same three-view swap appears in every panel branch.
                addStatuslayout.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.cer_audit_icon);
                tvVerifystatus.setText("主播认证提交成功，等待审核中...");
                tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发消息提醒你");
            } else if (data.anchor_status.equals("1") || data.anchor_status.equals("2")) {
                addStatuslayout.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);

                ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
                tvVerifystatus.setText("恭喜您！认证主播已成功");
                tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
            } else if (data.anchor_status.equals("3")) {
                allState = true;
                // The refetch lands in setdata(AuthinfoBean), the other overload, so this branch
                // does not loop back into itself.
                get_anchor_authinfo();
            } else if (data.anchor_status.equals("4")) {
                addStatuslayout.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);

                ivVerifystatus.setImageResource(R.drawable.cer_audit_icon);
                tvVerifystatus.setText("主播认证提交成功，等待审核中...");
                tvVerifystatushint.setText("审核结果会通过小秘书发消息提醒你");
            } else if (data.anchor_status.equals("5")) {
                allState = true;
                get_anchor_authinfo();
            }
        }
    }

    /**
     * Only the exact string "1" in is_certified counts as certified; null, empty or any other
     * value saves "0", so the UserSession flag is rewritten on every fetch. The photo is reloaded
     * only for a non-empty headpho, and the video cover comes from local preferences, not from
     * data.
     */
    public void setdata(AuthinfoBean data) {
        //true表示已实名认证
        if (!StringUtil.isEmpty(data.is_certified) && data.is_certified.equals("1")) {
            isRealAuthentication = true;
            UserSession.saveIsCertified("1");
        } else {
            isRealAuthentication = false;
            UserSession.saveIsCertified("0");
        }
        if (!TextUtils.isEmpty(data.headpho)) {
            setIvHeadpho(data.headpho);
        }
        setAuthVideo();
    }

    @Override
    public void onBackPressed() {
        // The dialog cannot be cancelled, so the user has to choose. Only the positive button
        // finishes; the negative listener is empty, so the activity stays open.
        if (isOperation) {
            AlertDialog dialog = new AlertDialog(this).builder();
            if (!StringUtil.isEmpty(type) && type.equals("1")) {

            }
            dialog.setMsg("还没有完成真人认证，确定现在退出吗？");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void left_1_click(boolean isDbClick) {
        // The title-bar back arrow goes through the same confirm logic as the system back key.
        onBackPressed();
    }

    @Override
    public void right_1_click() {
        // The right-hand title text ends up in commitToService, which finishes right away even
        // when isOperation is true.
        commitToService(null);
    }

    @OnClick({R.id.iv_headpho, R.id.rb_commit, R.id.rb_lianxikefu, R.id.round_auth,R.id.iv_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // isOperation is set before either picker path runs, so back asks for confirmation
            // even if the user then cancels the picker.
            case R.id.iv_headpho:
                //上传头像
                isOperation = true;

                // When the "uploadheadphoswitch" preference is true, the picker opens directly.
                // The default false shows AnchorVerifyHintDialog first, and only its commit button
                // opens the picker. Code 103 must match the check in onActivityResult.
                boolean switchstate = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("uploadheadphoswitch", false);
                if (switchstate) {
                    PictureSelectorUtil.selectHeadPho(this, 103);
                    return;
                }
                AnchorVerifyHintDialog dialog = new AnchorVerifyHintDialog(this);
                dialog.setCommitOnclickListener(new AnchorVerifyHintDialog.onCommitOnclickListener() {
                    @Override
                    public void onCommitClick() {
                        PictureSelectorUtil.selectHeadPho(RealPersonVerifyActivity.this, 103);
                    }
                });
                dialog.setHintOnclickListener(new AnchorVerifyHintDialog.onHintOnChangeListener() {
                    @Override
                    public void onHintChange(boolean check) {

                    }
                });
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.rb_commit:
                //确定
                commitToService(view);
                break;
            case R.id.rb_lianxikefu:
                //联系客服
                String id = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
                if (!StringUtil.isEmpty(id)) {
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + id, RealPersonVerifyActivity.this);
                } else {
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", RealPersonVerifyActivity.this);
                }
                break;
            case R.id.round_auth:
                // The cover and play views are refreshed by onEventBus or onResume once that
                // screen reports back or saves its paths.
                UserIntentManager.navToAnchorVideoAuthinfo(this);
                break;
            case R.id.iv_auth:
               // A non-empty stored path whose file resolves plays with the stored cover image. A
               // non-empty path whose file lookup returns null does nothing, and an empty path
               // shows a playback-failure toast.
               String localPath =  new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALPATH", "");
                //存在本地
                if(!StringUtil.isEmpty(localPath)){
                    File file = FileUtil.getFileByPath(localPath);
                    if (file != null) {
                        String videoimg =  new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
                        UserIntentManager.navToVideoPlayerActivity(this, localPath,videoimg);
                    }
                }else{
                    ToastUtil.showLongToastCenter("认证视频播放失败");
                }
                break;
        }
    }

    private void commitToService(View view) {
        // The view argument is not read; both the commit button and the title-bar right text just
        // close the screen here.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only a successful result for request code 103 is handled. The loading indicator shown
        // next must be dismissed on every path: by the empty-path branch below or by the upload
        // callbacks.
        if (resultCode == RESULT_OK && requestCode == 103) {
            showActionLoading("上传头像中");
            // 图片选择结果回调
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(result);
            String localMedia = "";
            // Only the first item is used, and its compressed path wins over its crop path, which
            // wins over the original. For example, an image that is both cropped and compressed
            // uploads the compressed file.
            if (images != null && images.size() > 0) {
                if (images.get(0).isCompressed()) {
                    localMedia = images.get(0).getCompressPath();
                } else if (images.get(0).isCut()) {
                    localMedia = images.get(0).getCutPath();
                } else {
                    localMedia = images.get(0).getPath();
                }
            }
            // An empty path means nothing usable was returned, so loading is dismissed here
            // because no upload will run.
            if (!StringUtil.isEmpty(localMedia)) {
                upLoadHeadPho(localMedia);
            } else {
                dismissLoading();
                ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
            }
        }
    }

    /**
     * 显示主播头像
     */
    public void setIvHeadpho(final String headphoUrl) {
        // Calls from a background thread or while the activity is finishing do nothing, which
        // keeps Glide from being started with an activity that is going away.
        if (Util.isOnMainThread()) {
            if (!isFinishing()) {
                if (!StringUtil.isEmpty(headphoUrl)) {
                    Glide.with(RealPersonVerifyActivity.this).load(headphoUrl).asBitmap()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.bg_addphoto)
                            .into(ivHeadpho);
                    tvChangeheadpho.setVisibility(View.VISIBLE);
                    // The same URL is also downloaded so a copy can be stored at the private head
                    // path; this does not depend on the Glide load above.
                    downloadHeadpho(headphoUrl);
                } else {
                    ivHeadpho.setImageResource(R.drawable.bg_addphoto);
                    tvChangeheadpho.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 显示认证视频封面
     */
    public void setAuthVideo() {
        if (Util.isOnMainThread()) {
            if (!isFinishing()) {
                // The cover comes from preferences, not from the server bean. An empty value
                // leaves the cover and the play button unchanged.
                String localImage = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
                if (!TextUtils.isEmpty(localImage)) {
                    Glide.with(this)
                            .load(localImage)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.live_auth_head)
                            .into(iv_auth);
                    // The play button appears only after a cover image has been set.
                    if(iv_auth_play!=null) {
                        iv_auth_play.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    void downloadHeadpho(String headphoUrl) {
        new DownLoadImageServiceUtils(this, headphoUrl, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                // The downloaded file is copied to FileUtil.PRIVATE_HEAD_PATH. A failed download
                // is ignored without a message.
                File toHead = new File(FileUtil.PRIVATE_HEAD_PATH);
                FileUtil.copyFile(file.getPath(), toHead.getPath());
            }

            @Override
            public void onDownLoadFailed() {

            }
        });
    }


    /**
     * A non-empty URL loads into ivVerifypho and shows the watermark; isStatus true hides the
     * change hint and the warning image, and false shows both. An empty URL resets the placeholder
     * and hides the watermark and change hint but leaves ivAnchorwarnimg as it was.
     */
    public void setVerifyHeadpho(final String headphoUrl, boolean isStatus) {
        if (!StringUtil.isEmpty(headphoUrl)) {
            Glide.with(this).load(headphoUrl).asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.bg_addphoto)
                    .into(ivVerifypho);
            ivVerifyphowatermark.setVisibility(View.VISIBLE);

            if (isStatus) {
                tvChangeverifypho.setVisibility(View.GONE);
                ivAnchorwarnimg.setVisibility(View.GONE);
            } else {
                tvChangeverifypho.setVisibility(View.VISIBLE);
                ivAnchorwarnimg.setVisibility(View.VISIBLE);
            }

        } else {
            ivVerifypho.setImageResource(R.drawable.bg_addphoto);
            ivVerifyphowatermark.setVisibility(View.GONE);
            tvChangeverifypho.setVisibility(View.GONE);
        }
    }

    private void upLoadHeadPho(String path) {
        // A path that resolves to no file dismisses loading and asks the user to pick again, with
        // no upload.
        File file = FileUtil.getFileByPath(path);
        if (file != null) {
            uploadFile.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean result) {
                    try {
                        dismissLoading();
                        // The three temp URLs are stored whatever update_status says, so
                        // checkIdCard below sees a head photo even when the server rejects or
                        // holds it.
                        temp_headpho = result.url;
                        temp_smallheadpho = result.smallurl;
                        temp_midleheadpho = result.midleurl;
                        // An empty status or "1" applies the photo: it is saved to the server,
                        // shown, and stored in the session. "0" or "2" shows a result dialog
                        // instead. Any other value does neither. A null update_status throws
                        // inside the try, which also skips checkIdCard.
                        if (result.update_status.equals("") || result.update_status.equals("1")) {
                            if (!StringUtil.isEmpty(result.url)) {
                                setUserHeadPho(result.url, result.smallurl, result.midleurl);
                                setIvHeadpho(result.url);
                                UserSession.saveSelfHeadpho(result.url);
                            }
                        }

                        if (result.update_status.equals("0") || result.update_status.equals("2")) {
                            headPhoCompareShowTips(result.update_status);
                        }
                        // Runs last, so the button tint reflects the temp_headpho just stored.
                        checkIdCard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    // Codes below -101, for example -102, show the server message; -101 and above,
                    // including -1, show the generic network toast. Loading is dismissed in both
                    // cases.
                    if (errCode < -101) {
                        ToastUtil.showShortToastCenter(errMsg);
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


    void headPhoCompareShowTips(String statuUtils) {
        // "0" shows a rejection dialog whose button re-opens the picker. Any other value, which
        // upLoadHeadPho only passes as "2", shows a pending-review notice with empty listeners.
        if (statuUtils.equals("0")) {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    // Clearing the temp URLs before picking again means checkIdCard greys the
                    // button until a new upload succeeds.
                    temp_headpho = "";
                    temp_smallheadpho = "";
                    temp_midleheadpho = "";
                    PictureSelectorUtil.selectHeadPho(RealPersonVerifyActivity.this, 103);
                }
            });
            dialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            dialog.setTitle("封面头像更换失败");
            dialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            dialog.setCommitStr("重新上传");
            dialog.show();
        } else {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {

                }
            });
            dialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            dialog.setTitle("已提交，正在审核中...");
            dialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            dialog.setCommitStr("我知道了");
            dialog.show();
        }
    }


    public void setUserHeadPho(String headPho, String smallurl, String midleurl) {
        // Only a successful server update refreshes the session, the local bean fields and the
        // FaceAuthOkEvent subscribers. Failure is silent, though upLoadHeadPho has already saved
        // the URL to the session on its own.
        userService.setUserHeadpho(headPho, smallurl, midleurl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserSession.saveSelfHeadpho(headPho);
                authinfoBean.headpho = headPho;
                authinfoBean.smallheadpho = smallurl;
                authinfoBean.midleheadpho = midleurl;
                EventBus.getDefault().post(new FaceAuthOkEvent(headPho, smallurl, midleurl));
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    //根据头像和认证视频封面更新提交按钮状态
    public void checkIdCard() {
        try {
            // mutate() gives this button its own drawable copy, so changing its colour does not
            // change other views that share the same background resource. The cast assumes the
            // background is a GradientDrawable.
            GradientDrawable d = (GradientDrawable) rbCommitverify.getBackground().mutate();
            int bkg = getResources().getColor(R.color.DividerColor);
            rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));
            String localPath = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("KEY_AUTHVIDEO_LOCALIMAGE", "");
            // The button is highlighted only when both a head photo URL and a stored video cover
            // exist. For example, an uploaded photo with no cover keeps it grey.
            if (!StringUtil.isEmpty(temp_headpho) && !StringUtil.isEmpty(localPath)) {
                d.setColor(getResources().getColor(R.color.colorPrimary));
                rbCommitverify.setTextColor(getResources().getColor(R.color.white));
            } else {
                d.setColor(getResources().getColor(R.color.DividerColor));
                rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        } catch (Error e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "checkIdCard error = " + e.getMessage());
        }
    }

    private void submitIdentityCard() {
        // Checks run in this order: both paths set, then both files readable and non-empty. A
        // failing file clears its path so the user must pick it again. The in-flight guard comes
        // after these checks.
        if (StringUtil.isEmpty(idcardfont)) {
            ToastUtil.showShortToastCenter("请上传身份证正面照");
            return;
        }
        if (StringUtil.isEmpty(idcardback)) {
            ToastUtil.showShortToastCenter("请上传身份证背面照");
            return;
        }

        if (!addIdCardPicFile("idcardfont", idcardfont)) {
            ToastUtil.showShortToastCenter("身份证正面照获取失败，请重新选择");
            idcardfont = "";
            return;
        }
        if (!addIdCardPicFile("idcardback", idcardback)) {
            ToastUtil.showShortToastCenter("身份证背面照获取失败，请重新选择");
            idcardback = "";
            return;
        }

        if (isSubmit) {
            return;
        }
        isSubmit = true;
        showActionLoading("身份证上传中，请稍后");
        // A fresh UserService is used for this request, and the two maps hold the files added just
        // above.
        new UserService().addMyIdentityVerify("", fontmap, backmap, new ReqCallback<IdCardVerifyStatus>() {
            @Override
            public void onSuccess(IdCardVerifyStatus result) {
                // Posts ReloadWebviewEvent before dismissing loading and rendering the result.
                EventBus.getDefault().post(new ReloadWebviewEvent());
                dismissLoading();
                isSubmit = false;
                setIdentitydata(result);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                // Failure saves the certified flag as "0" and frees the guard so the user can
                // submit again.
                isRealAuthentication = false;
                UserSession.saveIsCertified("0");
                isSubmit = false;
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    private void setIdentitydata(IdCardVerifyStatus data) {
        // Code -3 shows the pending panel, -5 shows the form again with a failure dialog, and 0
        // shows success; any other code, including -2, changes nothing. Each of the three handled
        // branches asks for the live cover photo with flag "1" when type is "1" and "3" otherwise.
        if (data.code == -3) {
            String state = "身份验证提交成功，等待审核中";
            if (!StringUtil.isEmpty(type)) {
                if (type.equals("1")) {
                    getLiveCoverPhoto("1", false);
                    state = "主播认证提交成功，等待审核中...";
                } else {
                    getLiveCoverPhoto("3", false);
                    // The role name depends on whether the saved user sex is "2".
                    state = (UserSession.getUserSex().equals("2") ? "红娘" : "月老") + "认证提交成功，等待审核中...";
                }
            }
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.cer_audit_icon);
            tvVerifystatus.setText(state);
            tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        } else if (data.code == -5) {
            // On -5 the flag is saved as "0" and the form is made visible again so the user can
            // retry.
            UserSession.saveIsCertified("0");
            isRealAuthentication = false;
            addStatuslayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);

            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {

                }
            });
            dialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            dialog.setTitle("认证失败");
            // The dialog shows the server's reason text, and both of its listeners are empty.
            dialog.setContent(data.reason);
            dialog.setCommitStr("重新认证");
            dialog.show();
            if (!StringUtil.isEmpty(type)) {
                if (type.equals("1")) {
                    getLiveCoverPhoto("1", false);
                } else {
                    getLiveCoverPhoto("3", false);
                }
            }
        } else if (data.code == 0) {
            UserSession.saveIsCertified("1");
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            String state = "恭喜您！认证主播已成功";
            if (!StringUtil.isEmpty(type)) {
                if (type.equals("1")) {
                    getLiveCoverPhoto("1", false);
                } else {
                    getLiveCoverPhoto("3", false);
                    state = UserSession.getUserSex().equals("2") ? "红娘" : "月老";
                    state = "恭喜您！认证" + state + "已成功";
                }
            }
            tvVerifystatus.setText(state);

            // With no jump_url, the affirm button clears isOperation and goes back. With a
            // jump_url, it opens that tag and finishes. Either way, this replaces the listener set
            // in initView.
            if (StringUtil.isEmpty(data.jump_url)) {
                tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
                rbAffirm.setText("确认");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOperation = false;
                        onBackPressed();
                    }
                });
            } else {
                tvVerifystatushint.setText("点击下方按钮查聊天攻略，挣钱快人一步！");
                rbAffirm.setText("点击查看");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaseJsonData.parseWebViewTag(data.jump_url, RealPersonVerifyActivity.this);
                        finish();
                    }
                });
            }
        } else {
            switch (data.code) {
                case -2:
                    break;
            }
        }
    }

    void getLiveCoverPhoto(String flag, boolean isfinish) {
        // Only when isfinish is true does success render the pending panel; that branch calls this
        // method again with false, so the chain stops after one more request. With false, success
        // does nothing. Failure always shows errMsg.
        LiveForAllHttpApi.getInstance().getLiveCoverPhoto(flag, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isfinish) {


                    String state = "身份验证提交成功，等待审核中";
                    if (!StringUtil.isEmpty(type)) {
                        if (type.equals("1")) {
                            getLiveCoverPhoto("1", false);
                            state = "主播认证提交成功，等待审核中...";
                        } else {
                            getLiveCoverPhoto("3", false);
                            state = (UserSession.getUserSex().equals("2") ? "红娘" : "月老") + "认证提交成功，等待审核中...";
                        }
                    }
                    addStatuslayout.setVisibility(View.VISIBLE);
                    ivVerifystatus.setImageResource(R.drawable.cer_audit_icon);
                    tvVerifystatus.setText(state);
                    tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
                    llBottom.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    private boolean addIdCardPicFile(String key, String path) {
        try {
            // A missing file is created empty, and a missing or empty file gives false and adds
            // nothing. False also comes back when an exception escapes, for example when the
            // lookup yields null.
            File mPicture = FileUtil.getFileByPath(path);
            if (!mPicture.exists()) {
                mPicture.getParentFile().mkdirs();
                try {
                    mPicture.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mPicture.length() == 0) {
                return false;
            }
            // "idcardfont" goes to fontmap, and any other key goes to backmap.
            if (key.equals("idcardfont")) {
                fontmap.put(key, mPicture);
            } else {
                backmap.put(key, mPicture);
            }
            return true;
        } catch (Exception e) {
            KLog.d(e.getMessage());
            return false;
        }
    }

    /**
     * Delivery on the main thread lets setAuthVideo pass its isOnMainThread check. Events whose
     * status is not 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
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
