/*
 * Runs the ID card verification screen: it fetches the user's verification status, shows either
 * the upload form or a result panel, and uploads a photo of each side of the card. Tapping a card
 * area opens a hint dialog, then the camera with request code 913 for the front or 914 for the
 * back, writing to the static fontCameraFile or backCameraFile. onActivityResult hands that file
 * to compressImage, which stores the compressed path in idcardfont or idcardback, previews it
 * through checkIdCardPic and recolours the submit button through checkIdCard. Submit copies both
 * files into fontmap and backmap, uploads them, and feeds the returned status back into setdata,
 * the same method that renders the first fetch.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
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
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.ReloadWebviewEvent;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.IdCardVerifyStatus;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.addIdHintDialog;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加身份认证
 */
public class AddIdentityVerifyActivity extends MichatBaseActivity {


    /**
     * Front card area; tapping it opens the hint dialog that leads to the camera with request code
     * 913.
     */
    @BindView(R.id.iv_addidentityfront)
    ImageView ivAddidentityfront;
    @BindView(R.id.rl_fonthint)
    RelativeLayout rlFonthint;
    @BindView(R.id.delidcardfont)
    ImageView delidcardfont;
    @BindView(R.id.iv_addidentityback)
    ImageView ivAddidentityback;
    @BindView(R.id.rl_backhint)
    RelativeLayout rlBackhint;
    @BindView(R.id.delidcardback)
    ImageView delidcardback;
    /**
     * Its background is cast to GradientDrawable in initView and checkIdCard, so the layout must
     * give this view a shape drawable or the cast throws ClassCastException.
     */
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    /**
     * Upload form; setdata shows either this or addstatuslayout, never both.
     */
    @BindView(R.id.addverifylayout)
    LinearLayout addverifylayout;
    @BindView(R.id.iv_verifystatus)
    ImageView ivVerifystatus;
    @BindView(R.id.tv_verifystatus)
    TextView tvVerifystatus;
    @BindView(R.id.tv_verifystatushint)
    AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.rb_affirm)
    RoundButton rbAffirm;
    @BindView(R.id.rb_backhome)
    RoundButton rbBackhome;
    @BindView(R.id.rb_lianxikefu)
    RoundButton rbLianxikefu;
    /**
     * Result panel with status icon, texts and the affirm, back and contact buttons, whose labels
     * and listeners setdata rewrites for each status code.
     */
    @BindView(R.id.addstatuslayout)
    RelativeLayout addstatuslayout;
    @BindView(R.id.tv_fonthint)
    TextView tvFonthint;
    @BindView(R.id.tv_backhint)
    TextView tvBackhint;
    @BindView(R.id.tv_verifyhint)
    TextView tvVerifyhint;
    @BindView(R.id.tv_failcontent)
    TextView tvFailcontent;
    /**
     * Shows the server's reason text when verification failed or was rejected.
     */
    @BindView(R.id.faillayout)
    LinearLayout failLayout;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    /**
     * Path of the compressed front photo. Empty means no usable photo, and both the submit checks
     * and the button colour test that.
     */
    private String idcardfont = "";
    private String idcardback = "";
    /**
     * Full-size camera output for the front side; startOpenCamera assigns it before launching the
     * camera and onActivityResult reads it for code 913, so it must be set before the result
     * arrives.
     */
    public static File fontCameraFile;
    public static File backCameraFile;

    /**
     * Filled by addIdCardPicFile under the fixed key "idcardfont" and passed to
     * addMyIdentityVerify; backmap does the same under "idcardback".
     */
    Map<String, File> fontmap = new HashMap<>();
    Map<String, File> backmap = new HashMap<>();
    /**
     * True while an upload is in flight; both upload callbacks reset it so the user can submit
     * again.
     */
    public boolean isSubmit = false;
    public String type = "";

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getStringExtra gives null when the extra is absent; the value is passed unchanged to
        // addMyIdentityVerify.
        type = getIntent().getStringExtra("type");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addidentityverify;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        ToolsUtils.setFakeBoldText(tvCentertitle);
        // Starts the submit button in the same grey look that checkIdCard uses while a side is
        // missing.
        GradientDrawable background = (GradientDrawable) rbCommit.getBackground();
        int bgColor = getResources().getColor(R.color.DividerColor);
        background.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Html.fromHtml lets one word in each hint show in red.
        tvFonthint.setText(Html.fromHtml("上传身份证<font color='#f15757'>人像</font>面"));
        tvBackhint.setText(Html.fromHtml("上传身份证<font color='#f15757'>国徽</font>面"));


    }

    @Override
    protected void initData() {
        // Asks the server for the current status; on success setdata picks which panel to show.
        new UserService().getMyIdentityVerifyStatus(new ReqCallback<IdCardVerifyStatus>() {
            @Override
            public void onSuccess(IdCardVerifyStatus idCardVerifyStatus) {
                setdata(idCardVerifyStatus);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Error code -1 is shown as a network failure; any other code shows the server's
                // message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });


    }

    /**
     * Chooses the screen by data.code: -3 pending review, -5 failed, 0 verified; -4, any other
     * code and a null result all show the upload form. Server texts win over the built-in defaults
     * whenever they are non-empty.
     */
    protected void setdata(IdCardVerifyStatus data) {

        if (data != null) {
            //未认证都完善身份证的文字提示
            if (!StringUtil.isEmpty(data.httpstr)) {
                // Set before the code check, so the server's HTML hint replaces the form text for
                // every status.
                tvVerifyhint.setText(Html.fromHtml(data.httpstr));
            }
            if (data.code == -3) {//认证中
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.addidcardsuc);
                // For example, with msg empty the status reads the local default for a pending
                // review.
                if (!StringUtil.isEmpty(data.msg)) {
                    tvVerifystatus.setText(data.msg);
                } else {
                    tvVerifystatus.setText("认证已提交，等待审核中");
                }
                if (!StringUtil.isEmpty(data.msgStatusTip)) {
                    tvVerifystatushint.setText(data.msgStatusTip);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
                    tvVerifystatushint.setTextColor(getResources().getColor(R.color.TextColorFinal));
                }

                rbAffirm.setText("确认");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                rbBackhome.setVisibility(View.GONE);
                rbLianxikefu.setVisibility(View.GONE);

            } else if (data.code == -5) {  //认证失败重新认证

                // A failed verification stores the certified flag "0" locally; the success branch
                // stores "1".
                UserSession.saveIsCertified("0");
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                tvFailcontent.setText(data.reason);

                ivVerifystatus.setImageResource(R.drawable.face_auth_failed);
                if (!StringUtil.isEmpty(data.msg)) {
                    tvVerifystatus.setText(data.msg);
                } else {
                    tvVerifystatus.setText("很遗憾，实名认证失败！");
                }
                if (!StringUtil.isEmpty(data.msgStatusTip)) {
                    tvVerifystatushint.setText(data.msgStatusTip);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    tvVerifystatushint.setText("身份证照片不一致，请遵循认证引导，或者联系小秘书进行引导认证~");
                    tvVerifystatushint.setTextColor(getResources().getColor(R.color.bgverify4));
                }
                rbAffirm.setText("重新认证");
                // Only swaps the panels back to the form, with no new request; the earlier photos
                // below stay in view.
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addstatuslayout.setVisibility(View.GONE);
                        addverifylayout.setVisibility(View.VISIBLE);
                    }
                });
                rbBackhome.setVisibility(View.VISIBLE);
                rbBackhome.setText("暂不认证");
                rbBackhome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                rbLianxikefu.setVisibility(View.VISIBLE);

                // Previews are loaded from the server URLs, but idcardfont and idcardback are not
                // set, so submit still demands newly taken photos and the button stays grey until
                // both exist.
                if (!StringUtil.isEmpty(data.frontIdcard)) {
                    Glide.with(this)
                            .load(data.frontIdcard)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityfront);
                    delidcardfont.setVisibility(View.VISIBLE);
                    rlFonthint.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(data.oppositeIdcard)) {
                    Glide.with(this)
                            .load(data.oppositeIdcard)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityback);
                    delidcardback.setVisibility(View.VISIBLE);
                    rlBackhint.setVisibility(View.VISIBLE);

                }

            } else if (data.code == 0) {//认证成功
                UserSession.saveIsCertified("1");
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.face_auth_ok);
                if (!StringUtil.isEmpty(data.msg)) {
                    tvVerifystatus.setText(data.msg);
                } else {
                    tvVerifystatus.setText("身份验证已完成");
                }
                if (!StringUtil.isEmpty(data.msgStatusTip)) {
                    tvVerifystatushint.setText(data.msgStatusTip);
                    tvVerifystatushint.setVisibility(View.VISIBLE);

                } else {
                    tvVerifystatushint.setVisibility(View.GONE);
                }
                rbAffirm.setText("确认");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                rbBackhome.setVisibility(View.GONE);
                rbLianxikefu.setVisibility(View.GONE);
            } else if (data.code == -4) {
                addverifylayout.setVisibility(View.VISIBLE);
                addstatuslayout.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(data.reason)) {
                    failLayout.setVisibility(View.VISIBLE);
                    tvFailcontent.setText(data.reason);
                } else {
                    failLayout.setVisibility(View.GONE);
                }

            } else {
                addverifylayout.setVisibility(View.VISIBLE);
                addstatuslayout.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(data.reason)) {
                    failLayout.setVisibility(View.VISIBLE);
                    tvFailcontent.setText(data.reason);
                } else {
                    failLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // No status at all: show a plain form with no failure text.
            addverifylayout.setVisibility(View.VISIBLE);
            addstatuslayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onViewClicked to the listed view ids.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_addidentityfront, R.id.delidcardfont, R.id.iv_addidentityback, R.id.delidcardback,
            R.id.rb_commit, R.id.rb_lianxikefu, R.id.iv_topback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_addidentityfront:
                // The dialog's button is what starts the camera; 913 must match the codes checked
                // in onActivityResult and compressImage.
                new addIdHintDialog(this, true, true, R.drawable.idverifyfountreference, "拍摄身份证正面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startOpenCamera(913);

                    }
                }).show();
                break;
            case R.id.delidcardfont:
                // Removing a side clears its path and preview, and checkIdCard then turns the
                // submit button grey again.
                rlFonthint.setVisibility(View.GONE);
                delidcardfont.setVisibility(View.GONE);
                idcardfont = "";
                ivAddidentityfront.setImageResource(0);
                checkIdCard();
                break;
            case R.id.iv_addidentityback:
                new addIdHintDialog(this, true, true, R.drawable.idverifybackreference, "拍摄身份证反面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startOpenCamera(914);
                    }
                }).show();
                break;
            case R.id.delidcardback:
                rlBackhint.setVisibility(View.GONE);
                delidcardback.setVisibility(View.GONE);
                idcardback = "";
                ivAddidentityback.setImageResource(0);
                checkIdCard();
                break;
            case R.id.rb_commit:
                // Drops a repeated tap on the same view id that NoDoubleClickUtils counts as a
                // double click.
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }
                // Checks run in order: both paths present, then each file found and non-empty,
                // then no upload already running; the first failed check shows a toast and stops.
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
                    // Clearing the path means the user must take this side again before a later
                    // submit passes the empty check.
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
                // On success a ReloadWebviewEvent is posted and the returned status goes through
                // setdata, so the screen ends in the same panel a fresh fetch would show.
                new UserService().addMyIdentityVerify(type, fontmap, backmap, new ReqCallback<IdCardVerifyStatus>() {
                    @Override
                    public void onSuccess(IdCardVerifyStatus s) {
                        EventBus.getDefault().post(new ReloadWebviewEvent());
                        dismissLoading();
                        isSubmit = false;
                        setdata(s);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dismissLoading();
                        isSubmit = false;
                        // On failure the form stays in front so the user can retry with the same
                        // photos.
                        addverifylayout.setVisibility(View.VISIBLE);
                        addstatuslayout.setVisibility(View.GONE);
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                        } else {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    }
                });

                break;
            case R.id.rb_lianxikefu:
                // Opens an in-app message to the user id saved under "systemuser" in the common
                // preferences, or to a fixed id when none is saved.
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                String systemuserid = spUtil.getString("systemuser", "");
                if (!StringUtil.isEmpty(systemuserid)) {
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemuserid, this);
                } else {
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", this);
                }
                break;
            case R.id.iv_topback:
                finish();
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed capture is ignored and the previous photo for that side is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 913:
                    // The progress dialog is closed by compressImage's success or error callback.
                    ProgressDialogUtils.showProgressDialog(this, "加载中");
                    compressImage(fontCameraFile, 913);
                    break;
                case 914:
                    ProgressDialogUtils.showProgressDialog(this, "加载中");
                    compressImage(backCameraFile, 914);
                    break;
            }
        }


    }


    /**
     * Refuses to open the camera while CallVideoUtils.callType is 1000, the case the toast reports
     * as an ongoing video call.
     */
    private void startOpenCamera(int flag) {
        if (CallVideoUtils.callType == 1000) {
            ToastUtil.showShortToastCenter("视频通话中，无法使用拍照功能!");
            return;
        }
        sendBroadcast(new Intent("live_take_two_force_close"));
        Intent intentTake = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Flag 913 prepares the front file; any other flag prepares the back file.
        if (flag == 913) {
            fontCameraFile = PictureFileUtils.createCameraFile(this, 1);
            intentTake.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.parUri(AddIdentityVerifyActivity.this, fontCameraFile));
        } else {
            backCameraFile = PictureFileUtils.createCameraFile(this, 1);
            intentTake.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.parUri(AddIdentityVerifyActivity.this, backCameraFile));
        }
        // With no camera app nothing happens; without the CAMERA permission it only requests it
        // with code 1000 and does not open the camera in this call, so the user must tap again.
        if (intentTake.resolveActivity(getPackageManager()) != null) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startActivityForResult(intentTake, flag);
            } else {
                EasyPermissions.requestPermissions(this, "此应用需要访问您的相机设备", 1000, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * The type parameter here is the request code (913 or 914), not the activity's type field.
     * Luban is run at gear 3 with zero max height, width and size.
     */
    protected void compressImage(final File file, final int type) {
        Luban.compress(this, file)
                .putGear(3)
                .setMaxHeight(0) //缩放最大高度
                .setMaxWidth(0)//缩放最大宽度
                .setMaxSize(0)//缩放最大值
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed copy, not the original camera file, becomes the path that
                        // is previewed and uploaded.
                        if (type == 913) {
                            idcardfont = file.getPath();
                            checkIdCardPic(913);
                        } else {
                            idcardback = file.getPath();
                            checkIdCardPic(914);
                        }
                        ProgressDialogUtils.closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the stored path keeps its earlier value, so an older photo for
                        // that side stays selected.
                        KLog.d(e.getMessage());
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showShortToastCenter("身份证照获取失败，请重新选择");
                    }
                });
    }

    /**
     * The key picks the map: "idcardfont" goes to fontmap and any other key to backmap. Each map
     * uses a fixed key, so a repeated submit replaces the entry rather than adding one. An
     * exception escaping the outer block, or a missing or empty file, gives false and adds nothing.
     */
    private boolean addIdCardPicFile(String key, String filepath) {

        try {
            File idCardPicFile = null;
            idCardPicFile = FileUtil.getFileByPath(filepath);
            // length() is 0 for a missing file too.
            if (idCardPicFile.length() == 0) {
                return false;
            }
            if (key.equals("idcardfont")) {
                fontmap.put(key, idCardPicFile);
            } else {
                backmap.put(key, idCardPicFile);
            }

        } catch (Exception e) {
            KLog.d(e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Previews the stored path for one side and then recolours the submit button; an empty path
     * returns early and skips the recolour.
     */
    public void checkIdCardPic(int type) {
        if (type == 913) {
            if (StringUtil.isEmpty(idcardfont)) {
                return;
            }
            // getIdCardPicFile creates an empty file when the path is missing, so a null here only
            // comes from an exception or a failed file creation.
            File idcardfontFile = this.getIdCardPicFile(idcardfont);
            if (idcardfontFile != null) {
                // Skips loading into the view and showing the controls when the activity is
                // already finishing.
                if (!this.isFinishing()) {
                    Glide.with(this)
                            .load(idcardfontFile)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityfront);
                    delidcardfont.setVisibility(View.VISIBLE);
                    rlFonthint.setVisibility(View.VISIBLE);
                }
            } else {
                delidcardfont.setVisibility(View.GONE);
                rlFonthint.setVisibility(View.GONE);
                ToastUtil.showShortToastCenter("身份证正面照获取失败，请重新选择");
            }
        } else {
            if (StringUtil.isEmpty(idcardback)) {
                return;
            }
            File idcardbackFile = this.getIdCardPicFile(idcardback);
            if (idcardbackFile != null) {
                if (!this.isFinishing()) {
                    Glide.with(this)
                            .load(idcardbackFile)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityback);
                    delidcardback.setVisibility(View.VISIBLE);
                    rlBackhint.setVisibility(View.VISIBLE);
                }
            } else {
                delidcardback.setVisibility(View.GONE);
                rlBackhint.setVisibility(View.GONE);
                ToastUtil.showShortToastCenter("身份证背面照获取失败，请重新选择");
            }
        }
        // Runs after both the preview and the failure branch, so the button always matches the
        // current paths.
        checkIdCard();
    }

    public void checkIdCard() {
        // Only the look changes; the submit handler still checks both paths itself.
        GradientDrawable background = (GradientDrawable) rbCommit.getBackground();
        int bgColor = getResources().getColor(R.color.DividerColor);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (StringUtil.isEmpty(idcardfont) || StringUtil.isEmpty(idcardback)) {
            background.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        } else {
            background.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    // Returns null if the file cannot be resolved or created
    private File getIdCardPicFile(String filepath) {
        File idCardPicFile = null;
        try {
            File file = FileUtil.getFileByPath(filepath);
            // The EXIF angle is only logged; the photo is not rotated here.
            KLog.d("图片角度为" + readPictureDegree(filepath));
            if (!file.exists()) {
                // A missing file is created empty, so the caller gets a non-null file; if
                // getParentFile is null, the exception is caught and null is returned.
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return idCardPicFile;
                }
            }
            idCardPicFile = file;
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }
        return idCardPicFile;
    }

    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        // alpha is a rotation in degrees; zero or a null bitmap returns the input as it is.
        if (origin == null || alpha == 0) {
            return origin;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Rotates about the centre; the filtered createBitmap sizes the result to fit the rotated
        // image, so 90 degrees on 400x300 gives 300x400.
        matrix.setRotate(alpha, width / 2, height / 2);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + orientation);
            // Only the three rotate tags map to 90, 180 or 270; normal, mirrored or missing
            // orientations give 0, as does an IOException.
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


}
