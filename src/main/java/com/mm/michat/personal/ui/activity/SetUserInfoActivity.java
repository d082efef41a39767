/*
 * Lets the signed-in user edit their own profile on one screen and submit it. initData first fills
 * the form from a cached copy of the self-info response, then reloads it through UserService. Each
 * edit writes into the shared personalInfo object and sets isUpdateUserInfo; edits come from
 * pickers, from child activities through onActivityResult, or from uploads. right_1_click checks
 * the required fields and sends the whole object. A reusable dialog records an MP3 voice memo,
 * uploads it and saves its URL and length. MediaPlayerUtile plays either the saved memo or the
 * fresh recording, and its callbacks go to whichever listener was installed last. QQ and WeChat
 * binding flows and EventBus subscribers update the bind rows and the head photo.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.mm.qcloud.tlslib.service.QQLoginService;
import com.mm.qcloud.tlslib.service.WXLoginService;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 设置个人信息页面
 */
public class SetUserInfoActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code passed to requestPermissions for RECORD_AUDIO and matched again in
     * onRequestPermissionsResult to resume a recording that was waiting on the grant.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * Raw pipe-separated label text returned by the label editor under result code 110; the
     * like-label text below arrives under 111.
     */
    private String mysetinfoLabelText = "";
    private String mysetinfolikeLabelText = "";
    /**
     * Set by every edit handler. exitActivity reads it to decide whether to ask about saving
     * before closing; nothing in this class sets it back to false.
     */
    private boolean isUpdateUserInfo = false;
    private String myNickName = "";
    private String myMemoText = "";
    private String myInterest = "";
    /**
     * The prices and price description are copied from personalInfo when it loads and written back
     * to UserSession and EventBus after submit; this screen never edits them.
     */
    private String mySoundprice = "0";
    private String myVideoprice = "0";
    private String myPricedesc = "";
    /**
     * Takes the sex value of the loaded profile in setPersonalInfo. "2" selects the longer list of
     * required fields in right_1_click; the default "0" needs only a nickname.
     */
    private String sex = "0";
    /**
     * String flags used for canvoice, canvideo and canxxoo: OPEN is "1" and CLOSE is "0", matching
     * what the wheel picker writes for canxxoo.
     */
    private String OPEN = "1";
    private String CLOSE = "0";
    /**
     * Rebuilt by setLabelInfo on each call as a mutable ArrayList holding one entry per
     * pipe-separated label.
     */
    private List<String> selectLabelList = new ArrayList<>();
    private List<String> selectlikeLabelList = new ArrayList<>();


    @BindView(R.id.addheadpho)
    RelativeLayout addheadpho;     //头像容器

    @BindView(R.id.selectlabel)
    FlowLayout selectLabel;        //标签父容器

    @BindView(R.id.selectlikelabel)
    FlowLayout selectLikelabel;    //想要标签父容器

    @BindView(R.id.labelhint)
    TextView labelHint;            //"添加标签"提示文字

    @BindView(R.id.tv_likelabelhint)
    TextView tvLikelabelhint;      //"添加想要标签"提示

    @BindView(R.id.tv_reference)
    TextView tvReference;          //"参照对象"提示

    @BindView(R.id.face_auth_layout)
    RelativeLayout faceAuthLayout; //人脸识别父容器

    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;     //头像

    @BindView(R.id.stv_bindweixin)
    SuperTextView stvbindweixin;

    @BindView(R.id.stv_bindqq)
    SuperTextView stvbindqq;

    @BindView(R.id.stv_nickname)
    TextView stvNickname;          //昵称

    @BindView(R.id.stv_birthday)
    TextView stvBirthday;          //生日

    @BindView(R.id.stv_memotext)
    TextView stvMemotext;          //个签

    @BindView(R.id.stv_height)
    TextView stvHeight;            //身高

    @BindView(R.id.stv_wc)
    TextView stvWc;                //胸围

    @BindView(R.id.stv_work)
    TextView stvWork;              //职业

    @BindView(R.id.stv_area)
    TextView stvArea;              //城市

    @BindView(R.id.stv_interest)
    TextView stvInterest;          //兴趣

    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;            //是否可约

    @BindView(R.id.tv_emotion)
    TextView tvEmotion;            //情感状态

    @BindView(R.id.layout_hasmemovoice)
    RelativeLayout layoutHasmemovoice;

    @BindView(R.id.layout_selflabel)
    LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)
    LinearLayout layoutSelflikeable;
    @BindView(R.id.layout_nomemovoice)
    RelativeLayout layoutNomemovoice;

    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;

    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.layout_memotext)
    RelativeLayout layoutMemotext;

    @BindView(R.id.layout_height)
    RelativeLayout layoutHeight;
    @BindView(R.id.layout_wc)
    RelativeLayout layoutWc;

    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.layout_interest)
    RelativeLayout layoutInterest;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;  //标签的上层容器

    @BindView(R.id.layout_likelabel)
    RelativeLayout layoutLikelabel;

    @BindView(R.id.layout_emotion)
    RelativeLayout layoutEmotion;
    @BindView(R.id.rl_canxxoo)
    RelativeLayout rlCanxxoo;

    @BindView(R.id.divider01)
    ImageView divider01;

    @BindView(R.id.divider03)
    ImageView divider03;
    @BindView(R.id.tv_memomemotime)
    TextView tvMemomemotime;

    @BindView(R.id.tv_memotime)
    TextView tvMemotime;

    @BindView(R.id.seekbar_time)
    AppCompatSeekBar seekbarTime;

    @BindView(R.id.ib_transcribe)
    ImageButton ibTranscribe;

    @BindView(R.id.ib_play)
    ImageButton ibPlay;
    @BindView(R.id.ib_replace)
    ImageButton ibReplace;
    /**
     * Views inside the voice-record dialog. They are looked up by showRecordDialog when it builds
     * the dialog and stay null until the first time it opens.
     */
    DrawableCenterButton dcbRecord, leftButton, rightButton, dcbStopRecord;
    LinearLayout layoutSaveSoundRecording, layoutRecordStop;

    ImageView recordingView, imgPlay, closeRecod;

    /**
     * 语音试听服务
     */
    private File VoiceLocalFile;
    /**
     * isPlaying follows playback of the saved profile memo and is driven by
     * onUserinfoPlayerListener. dialog_IsPlaying follows playback inside the record dialog. onStop
     * checks both.
     */
    boolean isPlaying = false;
    boolean dialog_IsPlaying = false;
    /**
     * Target file for the next recording, named with the current milliseconds. Only the re-record
     * button makes a new name, so recording again after closing and reopening the dialog writes
     * over the same file.
     */
    private String voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
    //录制语音时长
    private int timeLength = 0;
    /**
     * Once a memo download fails, later play taps only show the failure toast and start no new
     * download for the life of this activity.
     */
    private boolean tryDownloadedVoiceFail = false;

    /**
     * Created anew on every record tap around recordVoiceFilre, so stop and isRecording always
     * refer to the latest recording.
     */
    MP3Recorder mRecorder;
    File recordVoiceFilre;
    /**
     * 录音服务
     */
    TextView redioTimeText;
    /**
     * Built lazily by showRecordDialog and reset to null by dismissRecordDialog, which makes the
     * next open inflate a new dialog.
     */
    FrameLayout recodLayout;
    LinearLayout llRecordBg;
    Dialog customizeDialogs;

    //修改用户信息
    UserService userService = new UserService();
    //上传头像图片
    UploadFileService uploadFileService = new UploadFileService();

    //用户基本信息
    PersonalInfo personalInfo = new PersonalInfo();

    //第三方登录
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    /**
     * Created in initView with the QQ bind row and qqLoginListener; onActivityResult forwards
     * request 11101 to it.
     */
    private QQLoginService qqLoginService;
    /**
     * Results kept between the chained WeChat calls getWxAccessToken, getWxUserInfo and bindUser;
     * the bind call reads the access token from wxOpenInfo and the openid and nickname from
     * wxUserInfo.
     */
    private WxOpenInfo wxOpenInfo;
    private WxUserInfo wxUserInfo;
    /**
     * Taken from the "needreturn" extra. After a successful submit, true only finishes this
     * screen, while false opens the home screen on its "me" tab first.
     */
    boolean needreturn = false;
    /**
     * Set in initView from the session sex, where "2" gives true.
     */
    boolean islady = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo;
    }

    @Override
    protected void getIntentData() {
        // A missing extra counts as false, so by default a successful submit goes on to the home
        // screen.
        needreturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        // The status bar and title bar backgrounds are set here because initTopTitleBar is left
        // empty.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // The session sex decides the first layout. "2" shows the own-label section and hides the
        // like-label section, and any other value does the opposite. Both branches hide the wc row
        // and the reference hint.
        if (UserSession.getUserSex().equals("2")) {
            islady = true;
            stvWc.setVisibility(View.GONE);
            divider01.setVisibility(View.VISIBLE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.VISIBLE);
            layoutSelflikeable.setVisibility(View.GONE);
        } else {
            islady = false;
            stvWc.setVisibility(View.GONE);
            divider01.setVisibility(View.GONE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.GONE);
            layoutSelflikeable.setVisibility(View.VISIBLE);
        }
        // Every clickable row sends its clicks to onClick below, which switches on the view id.
        layoutNickname.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWc.setOnClickListener(this);
        layoutWork.setOnClickListener(this);
        addheadpho.setOnClickListener(this);
        layoutInterest.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);
        rlCanxxoo.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        layoutLikelabel.setOnClickListener(this);
        stvbindweixin.setOnClickListener(this);
        stvbindqq.setOnClickListener(this);
        ibTranscribe.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibReplace.setOnClickListener(this);
        faceAuthLayout.setOnClickListener(this);
        // The back arrow appears only once the "isfrist" flag is false. A successful submit writes
        // it false, so a first-time user sees no back arrow until one submit has gone through.
        if (!SPUtil.readIsFristSP("isfrist")) {
            titleBar.setLeftImage(R.drawable.ic_top_back);
        }
        // The title bar calls right_1_click for this text and left_1_click for the back image,
        // through setTitleBarCall.
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("编辑资料", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        //注册微信登录
        WXLoginService.getInstance().initLogin(this, stvbindweixin);
        //注册QQ登录
        qqLoginService = new QQLoginService(this, stvbindqq, qqLoginListener);
        //标题字体加粗
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and page-end calls for analytics use the same simple class name and are
        // paired between onResume and onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        
        // The last self-info response is cached as a raw string under the GET_USERINFO_BYSELF key.
        // When it is present it is parsed and shown at once, so the form is filled before the
        // network call returns; when it is empty, the layout placeholders stay until the request
        // succeeds.
        String userinfo = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        if (!StringUtil.isEmpty(userinfo)) {
            ResponseResult responseResult = BaseHttpService.parseResponseResult(userinfo);
            Gson gson = new Gson();
            personalInfo = gson.fromJson(responseResult.getJsonData(), PersonalInfo.class);

            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myPricedesc = personalInfo.pricedesc;
            setPersonalInfo(personalInfo);
        }
        // The request receives the current personalInfo, which is either the cached copy or a
        // blank PersonalInfo. On success the object is replaced as a whole and the key fields are
        // copied into UserSession through both its set and save methods.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo pinfo) {
                personalInfo = pinfo;
                mySoundprice = personalInfo.soundprice;
                myVideoprice = personalInfo.videoprice;
                myPricedesc = personalInfo.pricedesc;

                UserSession.setBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.savePriceDesc(myPricedesc);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setUserSex(personalInfo.sex);
                UserSession.saveUserSex(personalInfo.sex);
                // Runs on every success, so server values overwrite both the cached display and
                // any edits made while the request was in flight.
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Error code -1 is taken as a connection failure and gets a fixed message; every
                // other code shows the server's text.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }


    /**
     * Recolours each field: a filled value gets the primary text colour, and an empty one gets
     * placeholder text in the hint colour. married counts as unset when it is empty or "0". The
     * face-auth row and its divider are shown only when verify is exactly "0"; null or any other
     * value hides them. The memo duration label and the seek bar swap visibility by whether
     * memoSound is set.
     */
    void CheckPersonInfoTextColor() {
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvNickname.setText("请填写昵称");
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText("请选择出生年月");
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.memoSound)) {
            tvMemomemotime.setVisibility(View.GONE);
            seekbarTime.setVisibility(View.VISIBLE);
        } else {
            tvMemomemotime.setVisibility(View.VISIBLE);
            seekbarTime.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(personalInfo.height)) {
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvHeight.setText("请选择身高");
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.wc)) {
            stvWc.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvWc.setText("请选择胸围");
            stvWc.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.work)) {
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvWork.setText("请选择职业");
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请选择城市");
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.interest)) {
            stvInterest.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvInterest.setText("请填写兴趣");
            stvInterest.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.canxxoo)) {
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            tvCanxxoo.setText("请选择可否约会");
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        // This check runs before any equals call on married, so a null value reaches the
        // placeholder branch instead of being dereferenced.
        if (StringUtil.isEmpty(personalInfo.married) || personalInfo.married.equals("0")) {
            tvEmotion.setText("请选择当前情感状态");
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }

        if (personalInfo.verify != null && personalInfo.verify.equals("0")) {
            faceAuthLayout.setVisibility(View.VISIBLE);
            divider03.setVisibility(View.VISIBLE);
        } else {
            faceAuthLayout.setVisibility(View.GONE);
            divider03.setVisibility(View.GONE);
        }

    }


    /**
     * Copies a loaded profile into the views: visibility first, then text for each field, then
     * labels, head photo and bind rows. CheckPersonInfoTextColor runs last and sets the final
     * colours.
     */
    public void setPersonalInfo(PersonalInfo info) {
        // Overwrites the sex field read by right_1_click. An empty value leaves the wc visibility
        // as it was.
        sex = info.sex;
        if (!StringUtil.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                divider01.setVisibility(View.VISIBLE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }


        // A set memoSound shows the playback layout with its length, for example memomemotime "12"
        // shows "12秒". Otherwise the record prompt layout is shown.
        if (!StringUtil.isEmpty(info.memoSound)) {
            layoutNomemovoice.setVisibility(View.GONE);
            layoutHasmemovoice.setVisibility(View.VISIBLE);
            tvMemotime.setText(info.memomemotime + "秒");
        } else {
            layoutNomemovoice.setVisibility(View.VISIBLE);
            layoutHasmemovoice.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(info.nickname)) {
            stvNickname.setText(info.nickname);
        } else {
            stvNickname.setText("请填写昵称");
        }

        if (!StringUtil.isEmpty(info.birthday)) {
            stvBirthday.setText(info.birthday);
        } else {
            stvBirthday.setText("请选择出生年月");
        }

        if (!StringUtil.isEmpty(info.area)) {
            stvArea.setText(info.area);
        } else {
            stvArea.setText("请选择城市");
        }

        if (!StringUtil.isEmpty(info.height)) {
            // Heights are stored as bare digits, such as "172", and shown here with a "CM" suffix,
            // while the height picker shows the same value as "172 厘米".
            stvHeight.setText(info.height + "CM");
        } else {
            stvHeight.setText("请选择身高");
        }

        if (!StringUtil.isEmpty(info.work)) {
            stvWork.setText(info.work);
        } else {
            stvWork.setText("请选择职业");
        }


        if (!StringUtil.isEmpty(info.wc)) {
            stvWc.setText(info.wc);
        } else {
            stvWc.setText("请选择胸围");
        }

        if (!StringUtil.isEmpty(info.interest)) {
            // Only the first 8 characters are shown, with no ellipsis on this path. For example, a
            // 10-character interest shows its first 8 characters; onActivityResult adds "..." when
            // it truncates.
            if (info.interest.length() > 8) {
                stvInterest.setText(info.interest.substring(0, 8));
            } else {
                stvInterest.setText(info.interest);
            }
        } else {
            stvInterest.setText("请填写兴趣");
        }

        if (!StringUtil.isEmpty(info.memoText)) {
            if (info.memoText.length() > 8) {
                String substring = info.memoText.substring(0, 8);
                stvMemotext.setText(substring);
            } else {
                stvMemotext.setText(info.memoText);
            }
        } else {
            stvMemotext.setText("请填写个性签名");
        }

        // Decodes married: "2" is married, "4" in a relationship, "5" private, "0" unset, and any
        // other non-empty value, such as "1" from the picker, shows as single. An empty value
        // leaves the text to CheckPersonInfoTextColor.
        if (!StringUtil.isEmpty(info.married)) {
            if ("2".equals(info.married)) {
                tvEmotion.setText("已婚");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("4".equals(info.married)) {
                tvEmotion.setText("恋爱中");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("5".equals(info.married)) {
                tvEmotion.setText("保密");

                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("0".equals(info.married)) {
                tvEmotion.setText("请选择当前情感状态");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            } else {
                tvEmotion.setText("单身");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            }
        }

        if (!StringUtil.isEmpty(info.canxxoo)) {
            // Only a value equal to OPEN ("1") shows as available; any other non-empty value shows
            // the refusal text.
            if (info.canxxoo.equals(OPEN)) {
                tvCanxxoo.setText("可约");
            } else {
                tvCanxxoo.setText("不约");
            }
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            tvCanxxoo.setText("请选择可否约会");
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }


        /**
         * 我的标签
         * sks|vvv
         */
        if (!StringUtil.isEmpty(info.label)) {
            // Reached only with non-empty text, so the hint branch of setLabelInfo is not used
            // from here and an empty label leaves the previous chips in place.
            setLabelInfo(info.label);
        }

        if (!StringUtil.isEmpty(info.likelabel)) {
            setLikeLabelInfo(info.likelabel);
        }

        /**
         * 展示头像信息
         */
        if (!StringUtil.isEmpty(info.smallheadpho)) {
            setIvHeadpho(info.smallheadpho);
        } else if (!StringUtil.isEmpty(info.midleheadpho)) {
            setIvHeadpho(info.midleheadpho);
        } else if (!StringUtil.isEmpty(info.headpho)) {
            setIvHeadpho(info.headpho);
        } else if (!StringUtil.isEmpty(info.videourl)) {
            setIvHeadpho(info.videourl);
        }


        // A bound account shows its nickname in the primary colour; an unbound one shows the "去绑定"
        // prompt in the hint colour.
        if (!StringUtil.isEmpty(info.bind_qq_nickname)) {
            stvbindqq.setRightString(info.bind_qq_nickname);
            stvbindqq.setRightTVColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvbindqq.setRightString("去绑定");
            stvbindqq.setRightTVColor(getResources().getColor(R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(info.bind_wx_nickname)) {
            stvbindweixin.setRightString(info.bind_wx_nickname);
            stvbindweixin.setRightTVColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvbindweixin.setRightString("去绑定");
            stvbindweixin.setRightTVColor(getResources().getColor(R.color.TextColorFinal));
        }

        // Must stay last: it sets the final colours and placeholders after all the text above has
        // been set.
        CheckPersonInfoTextColor();

    }

    /**
     * 提交资料信息
     */
    @Override
    public void right_1_click() {
        // The connectivity check comes first, so an offline submit shows a toast and sends
        // nothing.
        if (!NetworkUtil.isConnected()) {
            showShortToast("网络异常，请检查网络");
            return;
        }
        // For sex "2", nickname, birthday, area and memo text are required, plus either the small
        // or the full head photo. Empty canvideo and canvoice then default to OPEN, and an empty
        // height to "未知", so those fields are never sent blank. Any other sex only needs a
        // nickname.
        if (sex.equals("2")) {
            if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast("请填写您的昵称");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.birthday)) {
                showShortToast("请填写您的生日");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.area)) {
                showShortToast("请填写您的城市");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.memoText)) {
                showShortToast("请填写您的个性签名");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
                showShortToast("请上传头像");
                return;
            }
            if (StringUtil.isEmpty(personalInfo.canvideo)) {
                    personalInfo.canvideo = OPEN;
            }
            if (StringUtil.isEmpty(personalInfo.canvoice)) {
                personalInfo.canvoice = OPEN;
            }
            if (StringUtil.isEmpty(personalInfo.height)) {
                personalInfo.height = "未知";
            }
        } else {
            if(TextUtils.isEmpty(personalInfo.nickname)){
                showShortToast("请填写您的昵称");
                return;
            }
        }
        // The loading indicator is dismissed in both callbacks below.
        showActionLoading("提交中");
        // Sends the whole personalInfo object, including fields edited earlier by pickers and
        // uploads.
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast("资料已经提交");
                // After success, the head photo, prices and call flags are cached in UserSession,
                // and verify is stored through the system-user setters.
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.savePriceDesc(myPricedesc);
                // Clearing "isfrist" enables the back arrow and the back key on later visits.
                // "SettingParam" is written true.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                // Separate price events go out for video and voice, and a self-info refresh event
                // follows, so other screens can update from the submitted values.
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));
                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                // The activity finishes in both branches; when needreturn is false,
                // navToHomeActivity runs first with the "me" tab.
                if (needreturn) {
                    finish();
                } else {
                    HomeIntentManager.navToHomeActivity(SetUserInfoActivity.this, "me");
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.w(errMsg);
                dismissLoading();
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; setWxCodeEvent and onEventBus receive
        // events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //销毁微信登录
        WXLoginService.getInstance().detach();
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the cases that set a class on it; the label cases create their
        // own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.face_auth_layout:
                UserIntentManager.navToAnchorAuthinfo(SetUserInfoActivity.this);
                break;
            case R.id.ib_play:

                // The local cache name is the last path segment of the memo URL. For example,
                // ".../voice/abc.mp3" becomes FileUtil.VOICE_PATH + "abc.mp3", and voiceLocalUrl
                // keeps its last value when memoSound is empty.
                if (!StringUtil.isEmpty(personalInfo.memoSound)) {
                    String substring = personalInfo.memoSound.substring(personalInfo.memoSound.lastIndexOf("/") + 1, personalInfo.memoSound.length());
                    voiceLocalUrl = FileUtil.VOICE_PATH + substring;
                }
                VoiceLocalFile = new File(voiceLocalUrl);
                // Installs the profile listener, replacing the dialog listener, so start and stop
                // callbacks now drive the seek bar and ibPlay.
                MediaPlayerUtile.getInstance().setPlayerListener(onUserinfoPlayerListener);

                // A tap during playback stops it. Otherwise a cached file plays at once, and a
                // missing file is downloaded to the same path and played when the download
                // completes.
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                } else {
                    try {
                        if (VoiceLocalFile.exists()) {
                            MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                        } else {
                            if (!tryDownloadedVoiceFail) {//下载失败过则不再下载---避免卡顿
                                FileDownloader downloader = new FileDownloader(personalInfo.memoSound, new FileDownloader.DownloaderCallback() {
                                    @Override
                                    public void downloadComplete(String localPath) {
                                        MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                                    }

                                    @Override
                                    public void downloading(int loadedLength) {
                                    }

                                    @Override
                                    public void downloadFailed(int errCode) {
                                        // Removes the partial file, so a later tap does not find
                                        // it with exists() and try to play it as a cache hit.
                                        if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                            VoiceLocalFile.delete();//删除空文件
                                        }
                                        tryDownloadedVoiceFail = true;     //下载失败 不再尝试下载
                                        showShortToast("语音加载失败~");
                                    }
                                }, true);
                                downloader.setSavePath(voiceLocalUrl);
                                downloader.downFile();
                            } else {
                                showShortToast("语音加载失败~");
                            }
                        }

                    } catch (Exception e) {
                        if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                            VoiceLocalFile.delete();//删除空文件
                        }
                        showShortToast("语音加载失败~");
                    }
                }

                break;
            case R.id.ib_replace:

                // Profile playback stops first, so the player is free before the record dialog
                // opens.
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                }
                // The recorder opens only when call_status is 0; any other value shows the in-call
                // toast. The transcribe button below follows the same rule.
                if (MiChatApplication.call_status == 0) {
                    showRecordDialog();
                } else {
                    ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能!");
                }
                break;
            case R.id.ib_transcribe:
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                }
                if (MiChatApplication.call_status == 0) {
                    showRecordDialog();
                } else {
                    ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能!");
                }
                break;
            case R.id.layout_nickname:
                //自己昵称
                intent.setClass(this, SetNicknameActivity.class);
                if (null == personalInfo) {
                    break;
                }
                if (StringUtil.isEmpty(personalInfo.nickname)) {
                    intent.putExtra("nickname", "");
                } else {
                    intent.putExtra("nickname", personalInfo.nickname);
                }
                // Request 101, but onActivityResult picks up the new nickname by result code 101
                // under the "nickName" extra. The child must therefore set result code 101, and
                // the same holds for 102 and 104.
                startActivityForResult(intent, 101);
                break;
            case R.id.layout_memotext:
                //自己个签
                intent.setClass(this, SetMemotextActivity.class);
                if (null == personalInfo) {
                    break;
                }
                if (StringUtil.isEmpty(personalInfo.memoText)) {
                    intent.putExtra("memotext", "");
                } else {
                    intent.putExtra("memotext", personalInfo.memoText);
                }

                startActivityForResult(intent, 102);
                break;
            case R.id.layout_interest:
                //自己兴趣
                intent.setClass(this, SetInterestActivity.class);
                if (null == personalInfo) {
                    break;
                }

                if (StringUtil.isEmpty(personalInfo.interest)) {
                    intent.putExtra("interest", "");
                } else {
                    intent.putExtra("interest", personalInfo.interest);
                }
                startActivityForResult(intent, 104);
                break;
            case R.id.layout_birthday:
                // Dates run from 1958-01-01 to 2000-12-30 with 1990-01-01 preselected. The picked
                // year, month and day strings are joined with "-" for both the view and
                // personalInfo.birthday.
                DatePicker picker = new DatePicker(this);
                setPickerConfig(picker);
                picker.setCycleDisable(true);
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);// 获取Calendar对象中的年
                int mMonth = c.get(Calendar.MONTH);// 获取Calendar对象中的月
                int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
                picker.setRangeEnd(2000, 12, 30);
                picker.setRangeStart(1958, 1, 1);
                picker.setSelectedItem(1990, 1, 1);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        stvBirthday.setText(year + "-" + month + "-" + day);
                        stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        isUpdateUserInfo = true;
                    }
                });
                picker.show();
                break;
            case R.id.layout_area:
                // Province and city are always joined with a space, for example "北京 北京市". A county
                // is added only when the callback passes one, and setHideCounty(true) is meant to
                // hide it. The three strings passed to execute are the initial selection.
                final AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (county == null) {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;
                        } else {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;
                        }
                        stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                task.execute("北京", "北京市", "朝阳区");
                break;

            case R.id.layout_height:
                // Heights from 110 to 230 in steps of 1, starting at 172. Only the digits are
                // stored, for example "172", while the view shows "172 厘米".
                NumberPicker heightnumberPicker = new NumberPicker(this);
                setPickerConfig(heightnumberPicker);
                heightnumberPicker.setCycleDisable(true);
                heightnumberPicker.setOffset(2);//偏移量
                heightnumberPicker.setRange(110, 230, 1);//数字范围
                heightnumberPicker.setSelectedItem(172);
                heightnumberPicker.setLabel("厘米");
                heightnumberPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvHeight.setText(item.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                        stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                heightnumberPicker.show();
                break;

            case R.id.layout_wc:
                // The wc picker ranges from 60 to 120 in steps of 1 and starts at 80. The value is
                // stored as digits and shown with a " 厘米" suffix.
                NumberPicker numberPicker3 = new NumberPicker(this);
                setPickerConfig(numberPicker3);
                numberPicker3.setCycleDisable(true);
                numberPicker3.setOffset(2);//偏移量
                numberPicker3.setRange(60, 120, 1);//数字范围
                numberPicker3.setSelectedItem(80);
                numberPicker3.setLabel("厘米");
                numberPicker3.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvWc.setText(item.intValue() + " 厘米");
                        stvWc.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.wc = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                    }
                });
                numberPicker3.show();
                break;

            case R.id.layout_work:
                // A two-level picker. The first column is UserConstants.WORK, and firstIndex
                // selects the matching array from UserConstants.addwork(), so both lists must stay
                // in the same order. isOnlyTwo is true, so the third column returns null.
                LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
                    @NonNull
                    @Override
                    public List<String> provideFirstData() {
                        ArrayList<String> firstList = new ArrayList<>();
                        for (int i = 0; i < UserConstants.WORK.length; i++) {
                            firstList.add(UserConstants.WORK[i]);
                        }
                        return firstList;
                    }

                    @NonNull
                    @Override
                    public List<String> provideSecondData(int firstIndex) {
                        ArrayList<String> secondList = new ArrayList<>();
                        List<String[]> workgroup = UserConstants.addwork();
                        for (int i = 0; i < workgroup.get(firstIndex).length; i++) {
                            secondList.add(workgroup.get(firstIndex)[i]);
                        }
                        return secondList;
                    }

                    @Override
                    public boolean isOnlyTwo() {
                        return true;
                    }

                    @Nullable
                    @Override
                    public List<String> provideThirdData(int firstIndex, int secondIndex) {
                        return null;
                    }
                };
                LinkagePicker linkagePicker = new LinkagePicker(this, provider);
                setPickerConfig(linkagePicker);
                linkagePicker.setCycleDisable(true);
                linkagePicker.setSelectedIndex(0, 0);
                linkagePicker.setOnStringPickListener(
                        new LinkagePicker.OnStringPickListener() {
                            @Override
                            public void onPicked(String first, String second, String third) {
                                stvWork.setText(first + "-" + second);
                                stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                                // Stored as "first-second", the same text that setPersonalInfo
                                // later shows unchanged.
                                personalInfo.work = first + "-" + second;
                                isUpdateUserInfo = true;
                            }
                        });
                linkagePicker.show();
                break;

            case R.id.layout_emotion:
                // Each item maps to the married code that setPersonalInfo decodes: "保密" to "5",
                // "单身" to "1", "恋爱中" to "4" and "已婚" to "2".
                String[] array = {"保密", "单身", "恋爱中", "已婚"};
                OptionPicker operationpicker = new OptionPicker(SetUserInfoActivity.this, array);
                setPickerConfig(operationpicker);
                operationpicker.setCycleDisable(true);
                operationpicker.setOffset(2);
                // The wheel listener writes the value on each wheel change rather than on confirm,
                // and marks the profile as edited.
                operationpicker.setOnWheelListener(new OptionPicker.OnWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {
                        isUpdateUserInfo = true;
                        if (item.equals("单身")) {
                            personalInfo.married = "1";
                            tvEmotion.setText("单身");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("已婚")) {
                            personalInfo.married = "2";
                            tvEmotion.setText("已婚");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("恋爱中")) {
                            personalInfo.married = "4";
                            tvEmotion.setText("恋爱中");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("保密")) {
                            personalInfo.married = "5";
                            tvEmotion.setText("保密");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else {
                            personalInfo.married = "0";
                            tvEmotion.setText("请选择当前情感状态");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorFinal));
                        }
                    }
                });
                operationpicker.show();
                break;
            case R.id.layout_label:
                MiChatApplication.setLabelContent("0");//0代表进入设置标签
                intent = new Intent();
                intent.setClass(this, SetUserLabelActivity.class);
                // Request 110 carries the current pipe-separated labels. The reply is taken by
                // result code 110 under "labeltext", and the like-label editor below replies with
                // 111 under "likelabeltext".
                intent.putExtra("labeltext", personalInfo.label);
                intent.putExtra("needReturn", true);
                startActivityForResult(intent, 110);
                break;
            case R.id.layout_likelabel:
                MiChatApplication.setLabelContent("0");//0代表进入设置标签
                intent = new Intent(this, SetUserLikeLabelActivity2.class);
                intent.putExtra("likelabeltext", personalInfo.likelabel);
                intent.putExtra("needReturn", true);
                startActivityForResult(intent, 111);
                break;
            //人脸识别对比
            case R.id.addcheckheadpho:
                // The face-compare photo uses request 105; the RESULT_OK branch of
                // onActivityResult uploads it into checkHeadpho.
                PictureSelectorUtil.selectcheckheadPho(SetUserInfoActivity.this, 105);
                break;
            case R.id.rl_canxxoo:
                String[] values = {"可约", "不约"};
                OptionPicker picker2 = new OptionPicker(this, values);
                setPickerConfig(picker2);
                picker2.setCycleDisable(true);
                picker2.setOffset(2);
                // As with the emotion picker, the choice is written on each wheel change and marks
                // the profile as edited. "不约" stores "0" and anything else stores "1".
                picker2.setOnWheelListener(new OptionPicker.OnWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {
                        isUpdateUserInfo = true;
                        if (item.equals("不约")) {
                            personalInfo.canxxoo = "0";
                            tvCanxxoo.setText("不约");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else {
                            personalInfo.canxxoo = "1";
                            tvCanxxoo.setText("可约");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        }
                    }
                });
                picker2.show();
                break;
            case R.id.addheadpho:
                // Head photo selection uses request 103. The upload and the check of its review
                // status happen in onActivityResult.
                PictureSelectorUtil.selectHeadPho(SetUserInfoActivity.this, 103);
                break;
            case R.id.iv_headpho:
                //网络图片预览
                UserIntentManager.navToSingleHeadphoPreviewActivity(this, personalInfo.headpho);
                break;
        }
    }

    /**
     * 此处弹出头像检测结果提示框
     *
     * @param status
     */
    void headPhoCompareShowTips(String status) {
        // Status "0" shows the replacement-failed dialog, whose confirm button reopens the head
        // photo selector with request 103. Any other status, which in practice is "2", shows the
        // under-review notice with buttons that do nothing.
        if (status.equals("0")) {
            final AnchorRealCerificationResultDialog realCerificationResultDialog = new AnchorRealCerificationResultDialog(SetUserInfoActivity.this);
            realCerificationResultDialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    //重新上传头像
                    PictureSelectorUtil.selectHeadPho(SetUserInfoActivity.this, 103);
                }
            });
            realCerificationResultDialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {
                }
            });
            realCerificationResultDialog.setTitle("封面头像更换失败");
            realCerificationResultDialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            realCerificationResultDialog.setCommitStr("重新上传");
            realCerificationResultDialog.show();

        } else {
            //审核中
            final AnchorRealCerificationResultDialog realCerificationResultDialog = new AnchorRealCerificationResultDialog(SetUserInfoActivity.this);
            realCerificationResultDialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                }
            });
            realCerificationResultDialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {
                }
            });
            realCerificationResultDialog.setTitle("已提交，正在审核中...");
            realCerificationResultDialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            realCerificationResultDialog.setCommitStr("我知道了");
            realCerificationResultDialog.show();

        }
    }

    /**
     * Redraws the like-label chips from pipe-separated text. Unlike setLabelInfo, empty input
     * changes nothing here, so the hint is not restored.
     */
    void setLikeLabelInfo(String allLikeLabel) {
        if (!StringUtil.isEmpty(allLikeLabel)) {
            // Old chips are removed first, so a repeated result replaces the chips instead of
            // adding to them.
            if (selectLikelabel.getChildCount() > 0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            // "[|]" matches a literal pipe; a bare "|" would be regex alternation and split
            // between every character. Trailing empty pieces are dropped, so "a|b|" gives
            // ["a","b"] and "|" gives an empty array, which the length check below skips.
            String[] split = allLikeLabel.split("[|]");
            if (split.length > 0) {
                // Arrays.asList gives a fixed-size view, so the labels are copied into an
                // ArrayList to keep the list mutable.
                selectlikeLabelList = Arrays.asList(split);
                selectlikeLabelList = new ArrayList<>(selectlikeLabelList);
                for (String label : selectlikeLabelList) {
                    LabelTextviewForUserinfo labelTextviewForUserinfo = new LabelTextviewForUserinfo(this);
                    labelTextviewForUserinfo.setText(label);
                    selectLikelabel.addView(labelTextviewForUserinfo);
                }
            }

        }
    }

    /**
     * Same chip rebuild as setLikeLabelInfo for the user's own labels. Here empty text also shows
     * the "add label" hint and hides the flow layout.
     */
    void setLabelInfo(String allLabel) {
        if (!StringUtil.isEmpty(allLabel)) {
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String[] split = allLabel.split("[|]");
            if (split.length > 0) {
                selectLabelList = Arrays.asList(split);
                selectLabelList = new ArrayList<>(selectLabelList);
                for (String label : selectLabelList) {
                    LabelTextviewForUserinfo labelTextviewForUserinfo = new LabelTextviewForUserinfo(this);
                    labelTextviewForUserinfo.setText(label);
                    selectLabel.addView(labelTextviewForUserinfo);
                }
            }
        } else {
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        //QQ登录回调
        if (requestCode == 11101) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }

        // These edits are matched on resultCode, not requestCode, so each child screen must return
        // its own code: 110 labels, 111 like labels, 101 nickname, 104 interest, 102 memo text.
        // Uploads use RESULT_OK (-1) and are matched on requestCode further down.
        if (resultCode == 110) {
            mysetinfoLabelText = data.getStringExtra("labeltext");

            personalInfo.label = mysetinfoLabelText;
            setLabelInfo(personalInfo.label);
        }
        if (resultCode == 111) {
            mysetinfolikeLabelText = data.getStringExtra("likelabeltext");
            personalInfo.likelabel = mysetinfolikeLabelText;
            setLikeLabelInfo(personalInfo.likelabel);
        }
        if (resultCode == 101) {
            isUpdateUserInfo = true;
            myNickName = data.getStringExtra("nickName");
            stvNickname.setText(myNickName);
            stvNickname.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.nickname = myNickName;
        }

        if (resultCode == 104) {
            isUpdateUserInfo = true;
            myInterest = data.getStringExtra("interest");
            // Longer than 8 characters is cut to 8 with "..." added. For example, a 12-character
            // interest shows its first 8 characters followed by "...". The full text goes into
            // personalInfo.
            if (myInterest.length() > 8) {
                String substring = myInterest.substring(0, 8);
                stvInterest.setText(substring + "...");
            } else {
                stvInterest.setText(myInterest);
            }
            stvInterest.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.interest = myInterest;
        }
        if (resultCode == 102) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            if (myMemoText.length() > 8) {
                String substring = myMemoText.substring(0, 8);
                stvMemotext.setText(substring + "...");
            } else {
                stvMemotext.setText(myMemoText);
            }
            stvMemotext.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.memoText = myMemoText;
        }
        // Only RESULT_OK reaches the upload cases: 103 head photo, 104 video head, 105
        // face-compare photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    showLoading("上传头像中");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() != 0) {
                        File file;
                        // The compressed path is used when the selector compressed the image;
                        // otherwise the cropped path is used.
                        if (selectList.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                        }
                        uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean upLoadBean) {
                                try {
                                    dismissLoading();
                                    // An empty or "1" update_status adopts the new image in all
                                    // three sizes and clears videourl, so the image wins in the
                                    // head display order. "0" or "2" shows the review dialog
                                    // instead, and any other status only closes the loading
                                    // indicator.
                                    if (upLoadBean.update_status.equals("") || upLoadBean.update_status.equals("1")) {   //此处为静默检测通过，直接使用新的封面头像
                                        if (!StringUtil.isEmpty(upLoadBean.url)) {
                                            personalInfo.headpho = upLoadBean.url;
                                            personalInfo.smallheadpho = upLoadBean.smallurl;
                                            personalInfo.midleheadpho = upLoadBean.midleurl;
                                            personalInfo.videourl = "";
                                            setIvHeadpho(upLoadBean.smallurl);
                                            isUpdateUserInfo = true;
                                        }
                                    }
                                    if (upLoadBean.update_status.equals("0") || upLoadBean.update_status.equals("2")) {  //此处为静默检测不通过，或者仍在审核中  提示相关信息
                                        headPhoCompareShowTips(upLoadBean.update_status);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                KLog.w(errMsg);
                                // Codes below -101 show the server message; others, for example
                                // -1, show the generic retry text.
                                if (errCode < -101) {
                                    ToastUtil.showShortToastCenter(errMsg);
                                } else {
                                    ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                                }
                                dismissLoading();
                            }
                        });
                    }
                    break;
                case 104: {
                    showLoading("上传视频中");
                    String videopath = data.getStringExtra("videoPath");
                    if (!StringUtil.isEmpty(videopath)) {
                        File file;
                        file = FileUtil.getFileByPath(videopath);
                        if (file != null) {
                            uploadFileService.uploadFile("video", file, "Y", new ReqCallback<UpLoadBean>() {
                                @Override
                                public void onSuccess(final UpLoadBean upLoadBean) {
                                    // After the video uploads, its thumbnail URL is used for all
                                    // three head sizes and the video URL is saved through
                                    // setUserVideoHeadpho. personalInfo changes only after that
                                    // second call succeeds.
                                    userService.setUserVideoHeadpho(upLoadBean.thumburl, upLoadBean.thumburl, upLoadBean.thumburl, upLoadBean.url, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            if (!StringUtil.isEmpty(upLoadBean.thumburl)) {
                                                personalInfo.headpho = upLoadBean.thumburl;
                                                KLog.d("视频头像缩览图地址", upLoadBean.thumburl);
                                            }
                                            if (!StringUtil.isEmpty(upLoadBean.url)) {
                                                personalInfo.videourl = upLoadBean.url;
                                            }
                                            if (!StringUtil.isEmpty(upLoadBean.smallurl)) {
                                                personalInfo.smallheadpho = upLoadBean.smallurl;
                                                setIvHeadpho(upLoadBean.smallurl);
                                            }
                                            isUpdateUserInfo = true;
                                            // Posts a self-info refresh so other screens reload
                                            // the new video head.
                                            EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                }
                break;

                //这个是人脸识别对比上传图片
                case 105:
                    // The face-compare photo is uploaded like the head photo. A returned URL goes
                    // into checkHeadpho and clears checkvideourl, while the displayed head stays
                    // unchanged.
                    showLoading("上传头像中");

                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    if (selectList2.size() != 0) {
                        File file;
                        if (selectList2.get(0).isCompressed()) {//判断是否进行了压缩，考虑到有些图片无法压缩
                            file = FileUtil.getFileByPath(selectList2.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(selectList2.get(0).getCutPath());
                            KLog.d("视频文件地址", selectList2.get(0).getPath());
                        }
                        uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean upLoadBean) {
                                if (!StringUtil.isEmpty(upLoadBean.url)) {
                                    personalInfo.checkHeadpho = upLoadBean.url;
                                    personalInfo.checkvideourl = "";
                                }
                                isUpdateUserInfo = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                KLog.w(errMsg);
                                ToastUtil.showShortToastCenter(errMsg);
                                dismissLoading();
                            }
                        });

                    }
                    break;
            }
        }
        // The superclass receives every result after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setIvHeadpho(String headUrl) {
        // Glide.with rejects an activity that is already destroyed, and async upload callbacks can
        // arrive after the screen closes, so loading happens only on the main thread of a live
        // activity. The memory cache is skipped, and failures show the default drawable.
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this).load(headUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.shanlian_default)
                    .into(ivHeadpho);
        }
    }


    /**
     * After QQ login returns a token and openid, the QQ user profile is fetched and its nickname
     * is used to bind the account under type "qq". A field missing from the JSON throws inside the
     * try block, so no bind request is made. Login errors and cancels are ignored.
     */
    OnQQLoginListener qqLoginListener = new OnQQLoginListener() {

        @Override
        public void onComplete(final String access_token, final String openid, final Tencent tencent) {
            //获取用户信息，并绑定QQ
            final UserInfo userInfo = new UserInfo(SetUserInfoActivity.this, tencent.getQQToken());
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject json = (JSONObject) o;
                    final QqUserInfo qqUserInfo = new QqUserInfo();
                    try {
                        qqUserInfo.ret = json.getInt("ret");
                        qqUserInfo.nickname = json.getString("nickname");
                        qqUserInfo.gender = json.getString("gender");
                        qqUserInfo.figureurl_qq_2 = json.getString("figureurl_qq_2");
                        qqUserInfo.city = json.getString("city");

                        userService.bindUser(UserSession.getUserid(), "qq", access_token, openid, qqUserInfo.nickname, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The bind row shows the QQ nickname only after the server
                                // confirms the binding.
                                stvbindqq.setRightString(qqUserInfo.nickname);
                                stvbindqq.setRightTVColor(getResources().getColor(R.color.TextColorPrimary3));

                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {
        }
    };


    //加载普通数据选择类型采用此方法
    public WheelPicker setPickerConfig(WheelPicker wheelPicker) {
        // Gives every wheel picker on this screen the same dividers, text colours, centring, 8 dp
        // padding and 300 by 225 dp size, and lets a tap outside cancel it. The same picker is
        // returned so calls can be chained.
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));// 线颜色
        wheelPicker.setDividerConfig(config);//线配置
        wheelPicker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        wheelPicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        wheelPicker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        wheelPicker.setGravity(Gravity.CENTER);
        wheelPicker.setPadding(DimenUtil.dp2px(this, 8));
        wheelPicker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        wheelPicker.setCanceledOnTouchOutside(true);
        return wheelPicker;
    }


    /**
     * 开关切换回调
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the other edits, these switches call the server at once for voice and video and
        // do not set isUpdateUserInfo. The voice switch passes type "0" and the video switch
        // passes "1".
        switch (buttonView.getId()) {
            //音频
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    personalInfo.canvoice = OPEN;
                    setCanCall("0", "1");
                } else {
                    personalInfo.canvoice = CLOSE;
                    setCanCall("0", "0");
                }
                break;
            //视频
            case R.id.sb_videopricecid:
                if (isChecked) {
                    personalInfo.canvideo = OPEN;
                    setCanCall("1", "1");
                } else {
                    personalInfo.canvideo = CLOSE;
                    setCanCall("1", "0");
                }
                break;

            case R.id.sb_canxxoo:
                if (isChecked) {
                    personalInfo.canxxoo = OPEN;
                } else {
                    personalInfo.canxxoo = CLOSE;
                }
                break;
        }
    }

    /**
     * Type "1" goes to the video endpoint and any other type to the voice endpoint. On success a
     * RefreshCanCallEvent goes out with the same type and isOpen pair, for example ("1","0") when
     * video is turned off.
     */
    private void setCanCall(final String type, final String isOpen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String message;
                    if ("1".equals(isOpen)) {
                        message = "视频上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        message = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity.this, message);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    showShortToast("设置失败，请检查网络");
                }
            });
        } else {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String message;
                    if ("1".equals(isOpen)) {
                        message = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        message = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity.this, message);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    showShortToast("设置失败，请检查网络");
                }
            });
        }
    }

    /**
     * 退出页面
     *
     * @param left
     */
    @Override
    public void left_1_click(boolean left) {
        // The title-bar back image goes through the same save prompt as the back key.
        exitActivity();
    }


    @Override
    public void onBackPressed() {
        // While "isfrist" is still true the back key does nothing, not even the default finish, so
        // the first profile must be submitted before leaving.
        if (!SPUtil.readIsFristSP("isfrist")) {
            exitActivity();
        }
    }

    /**
     * 退出页面保存
     */
    public void exitActivity() {
        // With unsaved edits, a non-cancelable dialog offers saving, which runs right_1_click and
        // finishes only if the submit succeeds, or discarding, which finishes at once. With no
        // edits the screen simply finishes.
        if (isUpdateUserInfo) {
            AlertDialog alertDialog = new AlertDialog(SetUserInfoActivity.this).builder();
            alertDialog.setMsg("是否保存本次编辑?");
            alertDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right_1_click();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            finish();
        }
    }

    /**
     * The dialog and its views are built once and reused until dismissRecordDialog drops it.
     * Playback callbacks go to the dialog listener from the moment it is built and again on each
     * dialog play. Tapping the profile play button installs its own listener again.
     */
    private void showRecordDialog() {
        // Views and click listeners are wired only on first build; later calls just show the
        // cached dialog.
        if (customizeDialogs == null) {
            MediaPlayerUtile.getInstance().setPlayerListener(onDialogPlayerListener);
            customizeDialogs = new Dialog(this, R.style.VoiceRecordActivity);
            customizeDialogs.setCanceledOnTouchOutside(false);
            customizeDialogs.setContentView(R.layout.activity_voicerecord);
            recordingView = (ImageView) customizeDialogs.findViewById(R.id.recording_view);
            redioTimeText = (TextView) customizeDialogs.findViewById(R.id.redio_time_text);
            imgPlay = (ImageView) customizeDialogs.findViewById(R.id.img_play);
            closeRecod = (ImageView) customizeDialogs.findViewById(R.id.close_recod);
            dcbRecord = (DrawableCenterButton) customizeDialogs.findViewById(R.id.dcb_record);
            dcbStopRecord = (DrawableCenterButton) customizeDialogs.findViewById(R.id.dcb_stoprecord);
            leftButton = (DrawableCenterButton) customizeDialogs.findViewById(R.id.leftButton);
            rightButton = (DrawableCenterButton) customizeDialogs.findViewById(R.id.rightButton);
            recodLayout = (FrameLayout) customizeDialogs.findViewById(R.id.recod_layout);
            llRecordBg = (LinearLayout) customizeDialogs.findViewById(R.id.ll_record_bg);
            layoutSaveSoundRecording = (LinearLayout) customizeDialogs.findViewById(R.id.layout_save_sound_recording);
            layoutRecordStop = (LinearLayout) customizeDialogs.findViewById(R.id.layout_record_stop);

            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
            imgPlay.setOnClickListener(clickListener);
            closeRecod.setOnClickListener(clickListener);
            dcbRecord.setOnClickListener(clickListener);
            dcbStopRecord.setOnClickListener(clickListener);
            rightButton.setOnClickListener(clickListener);
            leftButton.setOnClickListener(clickListener);
            customizeDialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // dismissRecordDialog closes the dialog with cancel(), so this listener also
                    // runs there and drops the keep-screen-on flag.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
        customizeDialogs.show();
        // The flag is added on every show and cleared only by the cancel listener above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止熄屏
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                // Resumes the record tap that was waiting on this grant; mRecorder was already
                // created there. If denied, a toast is shown and the record button stays disabled
                // until close or re-record enables it again.
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        mRecorder.start();
                        redioTimeText.setVisibility(View.VISIBLE);
                        recordHandler.post(recordUpdata);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShortToastCenter("请允许情侣使用录音权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void dismissRecordDialog() {
        if (customizeDialogs != null) {
            // Only a showing dialog is cancelled and dropped; one that is built but hidden stays
            // cached for the next showRecordDialog.
            if (customizeDialogs.isShowing()) {
                customizeDialogs.cancel();
                customizeDialogs = null;
            }
        }
    }


    /**
     * Swaps the dialog play icon and dialog_IsPlaying in step with the player. Installed when the
     * dialog is built and again on each dialog play.
     */
    MediaPlayerUtile.OnPlayerListener onDialogPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            dialog_IsPlaying = true;
            imgPlay.setImageResource(R.drawable.icon_yuyinzanting);
        }

        @Override
        public void stopPlayer() {
            dialog_IsPlaying = false;
            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
        }

        @Override
        public void onException() {

        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_recod:
                    //关闭  重置状态
                    dcbRecord.setEnabled(true);
                    // Closing stops any active recording and the seconds counter, resets the
                    // length, stops dialog playback and drops the dialog, so the next open starts
                    // fresh.
                    if (mRecorder != null && mRecorder.isRecording()) {
                        mRecorder.stop();
                    }
                    recordHandler.removeCallbacks(recordUpdata);
                    timeLength = 0;
                    if (dialog_IsPlaying) {
                        MediaPlayerUtile.getInstance().stopPlayer();
                    }
                    dismissRecordDialog();
                    break;
                case R.id.dcb_record:
                    //开始录音
                    timeLength = 0;
                    // The button is disabled, so a second tap cannot start another recorder. Only
                    // close and re-record turn it back on.
                    dcbRecord.setEnabled(false);
                    recordVoiceFilre = new File(voicePath);
                    if (!recordVoiceFilre.exists()) {//录音文件不存在  新建之
                        // Creates the voice directory if it is missing; the recorder writes the
                        // file itself.
                        recordVoiceFilre.getParentFile().mkdirs();
                        recordVoiceFilre = new File(voicePath);
                    }
                    mRecorder = new MP3Recorder(recordVoiceFilre);
                    // On API 23 and above a missing RECORD_AUDIO grant pauses the flow here.
                    // onRequestPermissionsResult starts the recorder once the grant arrives.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                mRecorder.start();
                                redioTimeText.setVisibility(View.VISIBLE);
                                recordHandler.post(recordUpdata);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String permissions[] = {Manifest.permission.RECORD_AUDIO};
                            requestPermissions(permissions, REQUEST_PHONE_PERMISSIONS);
                        }
                    } else {
                        try {
                            mRecorder.start();
                            redioTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordUpdata);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.dcb_stoprecord:
                    // Does nothing unless a recording is running. Stopping swaps in the save and
                    // re-record buttons and shows the play icon.
                    if (mRecorder != null && mRecorder.isRecording()) {
                        layoutRecordStop.setVisibility(View.GONE);
                        recordingView.setVisibility(View.GONE);
                        imgPlay.setVisibility(View.VISIBLE);
                        imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                        layoutSaveSoundRecording.setVisibility(View.VISIBLE);
                        mRecorder.stop();
                        recordHandler.removeCallbacks(recordUpdata);
                    }
                    break;
                case R.id.img_play:
                    imgPlay.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(voicePath)) {
                        if (dialog_IsPlaying) {
                            dialog_IsPlaying = false;
                            MediaPlayerUtile.getInstance().stopPlayer();
                            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                        } else {
                            dialog_IsPlaying = true;
                            MediaPlayerUtile.getInstance().setPlayerListener(onDialogPlayerListener);
                            // Plays the fresh recording at voicePath. The completion listener
                            // calls stopPlayer, which reaches the dialog listener installed on the
                            // line above.
                            MediaPlayerUtile.getInstance().openPlayer(voicePath, OnUserinfoCompletion, onErrorListener);
                            imgPlay.setImageResource(R.drawable.icon_yuyinzanting);
                        }
                    }
                    break;
                case R.id.leftButton:
                    dcbRecord.setEnabled(true);
                    //重新录音
                    voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
                    timeLength = 0;
                    layoutRecordStop.setVisibility(View.VISIBLE);
                    layoutSaveSoundRecording.setVisibility(View.GONE);
                    recordingView.setVisibility(View.VISIBLE);
                    redioTimeText.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.GONE);
                    break;
                case R.id.rightButton:
                //保存录音
                if (timeLength < 5) {
                    ToastUtil.showShortToastCenter("录制时长太短");
                    return;
                }
                File uploadfile = null;
                if (!StringUtil.isEmpty(voicePath)) {
                    uploadfile = FileUtil.getFileByPath(voicePath);
                }
                if (uploadfile != null) {
                    //上传语音文件
                    uploadFileService.uploadFile("audio", uploadfile, "N", new ReqCallback<UpLoadBean>() {
                        @Override
                        public void onSuccess(final UpLoadBean upLoadBean) {
                            userService.setUserinfo(upLoadBean.url, String.valueOf(timeLength), new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    personalInfo.memoSound = upLoadBean.url;
                                    personalInfo.memomemotime = String.valueOf(timeLength);
                                    isUpdateUserInfo = true;
                                    layoutNomemovoice.setVisibility(View.GONE);
                                    layoutHasmemovoice.setVisibility(View.VISIBLE);
                                    tvMemotime.setText(personalInfo.memomemotime + "秒");
                                    showShortToast("保存成功");
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    showShortToast("保存失败");
                                }
                            });

                            // The dialog closes once the upload succeeds, before the memo-save
                            // call reports back. An upload failure keeps it open for another try.
                            dismissRecordDialog();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            showShortToast("保存失败");
                        }
                    });
                }
                break;

            }

        }
    };

    Handler recordHandler = new Handler();
    /**
     * The first run comes straight from post(), so the counter reaches 1 at the start. Stopping
     * about 4.5 seconds in therefore gives ticks at 0, 1, 2, 3 and 4 seconds, and timeLength 5
     * passes the length check.
     */
    Runnable recordUpdata = new Runnable() {
        @Override
        public void run() {
            timeLength++;
            redioTimeText.setText("录制时长 " + timeLength + " 秒");
            recordHandler.postDelayed(recordUpdata, 1000);
        }
    };

    Handler handler = new Handler();
    /**
     * Polls every 100 ms and sets the seek bar in whole seconds. For example, a position of 2350
     * ms sets progress 2. It runs only between the start and stop callbacks of the profile
     * listener.
     */
    Runnable updata = new Runnable() {
        @Override
        public void run() {
            int position = MediaPlayerUtile.getCurrentPosition(); //ms
            seekbarTime.setProgress(position / 1000);
            handler.postDelayed(updata, 100);
        }
    };

    /**
     * Local path of the memo cache, set from memoSound by the play button before each use.
     */
    private String voiceLocalUrl;

    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            // memomemotime holds whole seconds as text and becomes the seek bar maximum, so its
            // scale matches the seconds written by updata.
            int duration = Integer.parseInt(personalInfo.memomemotime);// 秒
            seekbarTime.setMax(duration);
            handler.post(updata);
            ibPlay.setImageResource(R.drawable.bg_memosound_transcribe);
            isPlaying = true;

        }

        @Override
        public void stopPlayer() {
            seekbarTime.setProgress(0);
            handler.removeCallbacks(updata);
            ibPlay.setImageResource(R.drawable.bg_memosound_play);
            isPlaying = false;
        }

        @Override
        public void onException() {

        }
    };

    /**
     * Used for both profile and dialog playback. Stopping at the end fires whichever listener is
     * installed, which resets that icon and flag.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            MediaPlayerUtile.getInstance().stopPlayer();

        }
    };

    final MediaPlayer.OnErrorListener onErrorListener

            = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false from a MediaPlayer error listener makes the player call its
            // completion listener next, so errors also end in stopPlayer.
            return false;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Any playback, profile or dialog, stops when the screen leaves the foreground, and the
        // seek bar polling is removed.
        if (isPlaying) {
            MediaPlayerUtile.getInstance().stopPlayer();
        }
        if (dialog_IsPlaying) {
            MediaPlayerUtile.getInstance().stopPlayer();
        }
        //用户试听语音内存回收
        handler.removeCallbacks(updata);
    }

    /**
     * 微信授权回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        // WeChat auth codes are shared through EventBus, so this one is used only when the login
        // was started from this screen's WeChat bind row.
        if (event != null && WXLoginService.getInstance().getCurrViewId() == stvbindweixin.getId()) {
            getWxAccessToken(event.getCode());
        }
    }

    /**
     * 通过code换取网页授权access_token
     */
    private void getWxAccessToken(String code) {
        //获取微信授权信息
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            // The code is exchanged for an access token and openid, then the WeChat user info is
            // fetched; a null result ends the chain silently.
            @Override
            public void onSuccess(WxOpenInfo openInfo) {
                wxOpenInfo = openInfo;
                if (wxOpenInfo != null) {
                    getWxUserInfo(wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * 获取微信信息
     */

    private void getWxUserInfo(WxOpenInfo openInfo) {
        thirdLoginService.getWxUserinfo(openInfo.openid, openInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo userInfo) {
                wxUserInfo = userInfo;
                // Binds under type "wx" with the access token from the first step and the openid
                // and nickname from the user info. The row shows the nickname only after the
                // server accepts the binding.
                userService.bindUser(UserSession.getUserid(), "wx", wxOpenInfo.accessToken, wxUserInfo.openid, wxUserInfo.nickname, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        stvbindweixin.setRightString(wxUserInfo.nickname);
                        stvbindweixin.setRightTVColor(getResources().getColor(R.color.TextColorPrimary3));
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        showShortToast("绑定失败，请稍后在试");
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    //实人认证通过后切换封面
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            // Events can arrive after the screen is closing; in that case nothing is changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed()))  //当前Activity已销毁
                return;
            // Adopts all three head sizes from the event and shows the middle size; the change is
            // saved only when the profile is submitted.
            personalInfo.headpho=event.temp_headpho;
            personalInfo.midleheadpho=event.temp_midleheadpho;
            personalInfo.smallheadpho=event.temp_smallheadpho;
            setIvHeadpho(event.temp_midleheadpho);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
