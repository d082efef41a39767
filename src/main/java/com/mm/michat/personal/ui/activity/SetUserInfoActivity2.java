/*
 * Profile editing screen. It fills the form from a cached self-info response and then refreshes it
 * from the server. Each row writes one field into the shared personalInfo object, and the submit
 * button sends the whole object. Pickers, child editor activities and upload callbacks write into
 * personalInfo and usually set isUpdateUserInfo, which exitActivity reads before leaving. Head
 * photos and the voice memo are uploaded first, and only the URLs the server returns are stored.
 * The video and voice switches call the server at once, while QQ and WX binding finish through
 * onActivityResult and EventBus callbacks.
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
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.RoundImageView;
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
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 用户资料页面
 */
public class SetUserInfoActivity2 extends MichatBaseActivity implements View.OnClickListener, CompoundButton
        .OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request code for the RECORD_AUDIO permission request made from the record dialog;
     * onRequestPermissionsResult matches on this value to start the waiting recorder.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * Dirty flag set by the pickers, editor results, uploads, the married radio group and the
     * canxxoo switch. Only exitActivity reads it, to decide whether to ask about saving before
     * finishing.
     */
    private boolean isUpdateUserInfo = false;

    private String myNickName = "";
    private String myMemoText = "";
    private String myInterest = "";
    /**
     * Prices and their bounds are kept as numeric strings. The inline pickers parse them with
     * Integer.valueOf, so a min of "10" and a max of "50" give the choices 10 through 50 in steps
     * of 1. Non-numeric text here makes that parse throw.
     */
    private String mySoundprice = "0";
    private String myVideoprice = "0";
    private String myMinSoundprice = "0";
    private String myMaxSoundprice = "0";
    private String myMinVideoprice = "0";
    private String myMaxVideoprice = "0";
    /**
     * Unit text appended after the number in both price rows and used as the label of the inline
     * price pickers.
     */
    private String myPricedesc = "";
    /**
     * Gender code that drives the layout: "2" shows the wc row, the divider and the price layout,
     * and any other non-empty value hides them. It is set from the launching intent, then replaced
     * on each setPersonalInfo call.
     */
    private String sex = "0";
    /**
     * Values written into canvideo, canvoice and canxxoo. setPersonalInfo treats anything other
     * than OPEN, including an empty value, as switched off.
     */
    private String OPEN = "1";
    private String CLOSE = "0";

    /**
     * Results of the two WX requests. The bind call takes the access token from wxOpenInfo and the
     * openid and nickname from wxUserInfo.
     */
    private WxUserInfo wxUserInfo;
    private WxOpenInfo wxOpenInfo;
    private ThirdLoginService thirdLoginService = new ThirdLoginService();

    @BindView(R.id.stv_nickname)
    SuperTextView stvNickname;
    @BindView(R.id.iv_headpho)
    RoundImageView ivHeadpho;
    @BindView(R.id.stv_birthday)
    SuperTextView stvBirthday;
    @BindView(R.id.stv_area)
    SuperTextView stvArea;
    @BindView(R.id.stv_height)
    SuperTextView stvHeight;
    @BindView(R.id.stv_wc)
    SuperTextView stvWc;
    @BindView(R.id.stv_work)
    SuperTextView stvWork;
    @BindView(R.id.rb_spinsterhood)
    RadioButton rbSpinsterhood;
    @BindView(R.id.rb_married)
    RadioButton rbMarried;
    @BindView(R.id.rb_divorced)
    RadioButton rbDivorced;
    @BindView(R.id.rg_married)
    RadioGroup rgMarried;
    @BindView(R.id.stv_interest)
    SuperTextView stvInterest;
    @BindView(R.id.stv_memotext)
    SuperTextView stvMemotext;
    @BindView(R.id.stv_bindweixin)
    SuperTextView stvbindweixin;
    @BindView(R.id.stv_bindqq)
    SuperTextView stvbindqq;
    @BindView(R.id.videopricecid)
    SuperTextView stv_videopricecid;
    @BindView(R.id.soundpricecid)
    SuperTextView stv_soundpricecid;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_canxxoo)
    SwitchButton sbCanxxoo;
    @BindView(R.id.iv_checkheadpho)
    RoundImageView ivCheckheadpho;

    @BindView(R.id.addheadpho)
    ImageButton addheadpho;
    @BindView(R.id.addcheckheadpho)
    ImageButton addcheckheadpho;

    @BindView(R.id.layout_nomemovoice)
    RelativeLayout layoutNomemovoice;
    @BindView(R.id.layout_hasmemovoice)
    RelativeLayout layoutHasmemovoice;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.ib_transcribe)
    ImageButton ibTranscribe;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;
    @BindView(R.id.ib_replace)
    ImageButton ibReplace;


    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;
    @BindView(R.id.tv_reference)
    TextView tvReference;
    @BindView(R.id.layout_makemoney)
    RelativeLayout layoutMakemoney;

    @BindView(R.id.layout_check)
    RelativeLayout layoutCheck;
    @BindView(R.id.divider01)
    ImageView divider01;
    @BindView(R.id.ib_howtomakemoney)
    ImageButton ibHowtomakemoney;

    /**
     * Created in initView with the QQ bind row and qqLoginListener; onActivityResult forwards
     * request 11101 to it.
     */
    private QQLoginService qqLoginService;


    /**
     * Local path for the downloaded voice memo. ib_play builds it from VOICE_PATH plus the last
     * path segment of personalInfo.memoSound.
     */
    private String voiceLocalUrl;

    /**
     * Target file for the next recording. It is fixed when the activity is constructed and gets a
     * fresh timestamped name only when leftButton restarts recording.
     */
    private String voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
    /**
     * Seconds counted by recordUpdata. It is reset when recording starts, restarts or the dialog
     * is closed, and it is sent as the memo length on save.
     */
    private int timeLength = 0;
    File recordVoiceFilre;

    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * Starts as an empty object, so rows touched before data arrives still have a target. initData
     * replaces it first with the cached copy and then with the server copy.
     */
    PersonalInfo personalInfo = new PersonalInfo();


    @Override
    protected String getBarTitle() {
        return "编辑资料";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo2;
    }

    @Override
    protected void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The intent's sex extra picks the first layout before any data loads, and setPersonalInfo
        // repeats the same switch with the stored value. A missing extra leaves sex null, and the
        // views keep their layout visibility until data arrives.
        sex = getIntent().getStringExtra("sex");
        if (!StringUtil.isEmpty(sex)) {
            // Only "2" shows the wc row, the divider and the price layout. Both branches hide the
            // check layout, the make-money layout and the reference text.
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.VISIBLE);
                layoutPrice.setVisibility(View.VISIBLE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                layoutPrice.setVisibility(View.GONE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }
        // Every view registered here routes to onClick(View), which switches on the view id; the
        // dialog's buttons use clickListener instead.
        stvNickname.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        stvBirthday.setOnClickListener(this);
        stvArea.setOnClickListener(this);
        stvHeight.setOnClickListener(this);
        stvWc.setOnClickListener(this);
        stvWork.setOnClickListener(this);
        addheadpho.setOnClickListener(this);
        addcheckheadpho.setOnClickListener(this);
        stvInterest.setOnClickListener(this);
        stvMemotext.setOnClickListener(this);
        stvbindweixin.setOnClickListener(this);
        stvbindqq.setOnClickListener(this);
        stv_soundpricecid.setOnClickListener(this);
        stv_videopricecid.setOnClickListener(this);

        ibTranscribe.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibReplace.setOnClickListener(this);


        // The back arrow appears only after right_1_click clears the first-run flag on a
        // successful submit. During first run, onBackPressed also does nothing.
        if (!SPUtil.readIsFristSP("isfrist")) {
            titleBar.setLeftImage(R.drawable.ic_top_back);
        }

        // The right title text triggers right_1_click, and the left arrow triggers left_1_click,
        // through the title bar callback registered on the next line.
        titleBar.setRightText("提交");
        titleBar.setTitleBarCall(this);

        // Both login services are tied to their bind rows. setWxCodeEvent compares the WX
        // service's current view id with this row's id before it binds, and QQ results arrive
        // through qqLoginListener.
        WXLoginService.getInstance().initLogin(this, stvbindweixin);
        qqLoginService = new QQLoginService(this, stvbindqq, qqLoginListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking uses the class's simple name. onPageStart and onResume here pair
        // with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart(SetUserInfoActivity2.this.getClass().getSimpleName());
        MobclickAgent.onResume(SetUserInfoActivity2.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SetUserInfoActivity2.this.getClass().getSimpleName());
        MobclickAgent.onPause(SetUserInfoActivity2.this);
    }

    @Override
    protected void initData() {
        // The last self-info response is read from the settings store under the API path key and
        // parsed like a live response, so the form fills before the network call returns. Both
        // this path and the refresh copy the prices and bounds into the my* fields before
        // setPersonalInfo, because the price rows and pickers read those fields.
        String response = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        if (!StringUtil.isEmpty(response)) {
            ResponseResult responseResult = BaseHttpService.parseResponseResult(response);
            Gson gson = new Gson();
            personalInfo = gson.fromJson(responseResult.getJsonData(), PersonalInfo.class);
            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myMinSoundprice = personalInfo.minsoundprice;
            myMaxSoundprice = personalInfo.maxsoundprice;
            myMinVideoprice = personalInfo.minvideoprice;
            myMaxVideoprice = personalInfo.maxvideoprice;
            myPricedesc = personalInfo.pricedesc;
            setPersonalInfo(personalInfo);
        }
        // The refresh runs even when a cached copy was found, and the current personalInfo is
        // passed to the request. On success it replaces personalInfo as a whole and pushes the
        // head photo, prices, call switches and sex into UserSession. On failure only a toast
        // shows, and any cached form stays as it was.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                personalInfo = data;
                mySoundprice = personalInfo.soundprice;
                myVideoprice = personalInfo.videoprice;
                myPricedesc = personalInfo.pricedesc;
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.savePriceDesc(myPricedesc);
                UserSession.saveCanVideo(data.canvideo);
                UserSession.saveCanVoice(data.canvoice);
                UserSession.setUserSex(data.sex);
                UserSession.saveUserSex(data.sex);

                myMinSoundprice = personalInfo.minsoundprice;
                myMaxSoundprice = personalInfo.maxsoundprice;
                myMinVideoprice = personalInfo.minvideoprice;
                myMaxVideoprice = personalInfo.maxvideoprice;
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtil.showShortToastCenter(SetUserInfoActivity2.this, "网络连接失败，请稍后重试");
            }
        });
    }


    /**
     * Renders every row from the given info and attaches the switch and radio listeners at the
     * end. It can run twice per launch, once from the cache and once from the server reply.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {

        sex = personalInfo.sex;
        if (!StringUtil.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.VISIBLE);
                layoutPrice.setVisibility(View.VISIBLE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                layoutPrice.setVisibility(View.GONE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }

        // A non-empty memoSound switches to the has-memo layout and shows memomemotime followed by
        // the seconds label; otherwise the record-prompt layout is shown.
        if (!StringUtil.isEmpty(personalInfo.memoSound)){
            layoutNomemovoice.setVisibility(View.GONE);
            layoutHasmemovoice.setVisibility(View.VISIBLE);
            tvMemotime.setText(personalInfo.memomemotime + "秒");
        }else {
            layoutNomemovoice.setVisibility(View.VISIBLE);
            layoutHasmemovoice.setVisibility(View.GONE);
        }

        // Each text row shows its stored value, or a prompt text when the value is empty.
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            stvNickname.setRightString(personalInfo.nickname);
        } else {
            stvNickname.setRightString("请填写昵称");
        }
        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            stvBirthday.setRightString(personalInfo.birthday);
        } else {
            stvBirthday.setRightString("请选择生日");
        }
        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setRightString(personalInfo.area);
        } else {
            stvArea.setRightString("请选择城市");
        }
        // Height and wc show the stored number followed by the unit label with no space, while the
        // pickers write the row with a space before the unit.
        if (!StringUtil.isEmpty(personalInfo.height)) {
            stvHeight.setRightString(personalInfo.height + "厘米");
        } else {
            stvHeight.setRightString("请选择身高");
        }

        if (!StringUtil.isEmpty(personalInfo.work)) {
            stvWork.setRightString(personalInfo.work);
        } else {
            stvWork.setRightString("请选择职业");
        }

        if (!StringUtil.isEmpty(personalInfo.wc)) {
            stvWc.setRightString(personalInfo.wc + "厘米");
        } else {
            stvWc.setRightString("请选择胸围");
        }

        // Interest and memo text are cut to 8 characters here with no suffix, while
        // onActivityResult adds "..." after the cut. For a 10-character interest, this path shows
        // its first 8 characters.
        if (!StringUtil.isEmpty(personalInfo.interest)) {
            if (personalInfo.interest.length() > 8) {
                String interest = personalInfo.interest.substring(0, 8);
                stvInterest.setRightString(interest);
            } else {
                stvInterest.setRightString(personalInfo.interest);
            }

        } else {
            stvInterest.setRightString("请填写兴趣");
        }

        // A married value of "2" or "3" checks married or divorced, and any other non-empty value,
        // such as "1", checks spinsterhood. These are the same codes onCheckedChanged(RadioGroup)
        // writes back. An empty value leaves the group as it is.
        if (!StringUtil.isEmpty(personalInfo.married)) {
            if ("2".equals(personalInfo.married)) {
                rbMarried.setChecked(true);
            } else if ("3".equals(personalInfo.married)) {
                rbDivorced.setChecked(true);
            } else
                rbSpinsterhood.setChecked(true);

        }

        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            if (personalInfo.memoText.length() > 8) {
                String memotext = personalInfo.memoText.substring(0, 8);
                stvMemotext.setRightString(memotext);
            } else {
                stvMemotext.setRightString(personalInfo.memoText);
            }
        } else {
            stvMemotext.setRightString("请填写个性签名");
        }

        // The price rows use myVideoprice and mySoundprice, which the caller set just before this
        // call, followed by myPricedesc.
        if (!StringUtil.isEmpty(personalInfo.videoprice)) {
            stv_videopricecid.setRightString(myVideoprice + myPricedesc);
        }
        if (!StringUtil.isEmpty(personalInfo.soundprice)) {
            stv_soundpricecid.setRightString(mySoundprice + myPricedesc);
        }


        // setCheckedNoEvent shows the stored state without calling listeners, so filling the form
        // neither calls setCanCall nor marks the form dirty. The listeners are attached only after
        // all three switches are set.
        if (!StringUtil.isEmpty(personalInfo.canvideo)) {
            if (personalInfo.canvideo.equals(OPEN)) {
                sbVideopricecid.setCheckedNoEvent(true);
            } else
                sbVideopricecid.setCheckedNoEvent(false);
        } else
            sbVideopricecid.setCheckedNoEvent(false);

        if (!StringUtil.isEmpty(personalInfo.canvoice)) {
            if (personalInfo.canvoice.equals(OPEN))

                sbSoundpricecid.setCheckedNoEvent(true);
            else
                sbSoundpricecid.setCheckedNoEvent(false);
        } else
            sbSoundpricecid.setCheckedNoEvent(false);
        if (!StringUtil.isEmpty(personalInfo.canxxoo)) {
            if (personalInfo.canxxoo.equals(OPEN))
                sbCanxxoo.setCheckedNoEvent(true);
            else
                sbCanxxoo.setCheckedNoEvent(false);
        } else
            sbCanxxoo.setCheckedNoEvent(false);

        sbVideopricecid.setOnCheckedChangeListener(this);
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbCanxxoo.setOnCheckedChangeListener(this);
        rgMarried.setOnCheckedChangeListener(this);
        // Head photo source order is the small image, then the middle one, then the full headpho,
        // then the video URL; the first non-empty one is loaded.
        if (!StringUtil.isEmpty(personalInfo.smallheadpho)) {
            setIvHeadpho(personalInfo.smallheadpho);
        } else if (!StringUtil.isEmpty(personalInfo.midleheadpho)) {
            setIvHeadpho(personalInfo.midleheadpho);
        } else if (!StringUtil.isEmpty(personalInfo.headpho)) {
            setIvHeadpho(personalInfo.headpho);
        } else if (!StringUtil.isEmpty(personalInfo.videourl)) {
            setIvHeadpho(personalInfo.videourl);
        }
        if (!StringUtil.isEmpty(personalInfo.checkHeadpho)) {
            setIvCheckHeadpho(personalInfo.checkHeadpho);
        }

        // The bind rows show the bound nickname, or a bind prompt when none is stored.
        if (!StringUtil.isEmpty(personalInfo.bind_qq_nickname)) {
            stvbindqq.setRightString(personalInfo.bind_qq_nickname);
        } else
            stvbindqq.setRightString("去绑定");

        if (!StringUtil.isEmpty(personalInfo.bind_wx_nickname)) {
            stvbindweixin.setRightString(personalInfo.bind_wx_nickname);
        } else
            stvbindweixin.setRightString("去绑定");

    }

    /**
     * Submits personalInfo. It runs from the title bar's right text and from the save button of
     * the exitActivity dialog.
     */
    @Override
    public void right_1_click() {
        if (!NetworkUtil.isConnected()) {
            showShortToast("网络异常，请检查网络");
            return;
        }
        // For sex "2", each profile field and a head photo are checked in this order, and the
        // first empty one is reported. Other users need only a nickname.
        if ("2".equals(sex)) {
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
            if (TextUtils.isEmpty(personalInfo.height)) {
                showShortToast("请填写您的身高");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.work)) {
                showShortToast("请填写您的职业");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.memoText)) {
                showShortToast("请填写您的个性签名");
                return;
            }
            // Either the small head photo or the full one satisfies this check.
            if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
                showShortToast("请上传头像");
                return;
            }
            // Empty canvideo and canvoice are set to OPEN before sending, so a user who never
            // touched the switches submits both as on.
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
            if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast("请填写您的昵称");
                return;
            }
        }

        showLoading("提交中");
        // The whole personalInfo object is sent. Loading stays shown until one of the callbacks
        // dismisses it.
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {

            @Override
            public void onSuccess(String data) {
                KLog.w(data);
                dismissLoading();
                showShortToast("资料已经提交");
                // After the server accepts, the session copies are updated from the submitted
                // values and the first-run flag is cleared, which enables the back arrow and the
                // back key on later visits. The SettingParam flag is set to true.
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.savePriceDesc(myPricedesc);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);

                // Price refresh events carry "video" and "voice" with the current my* prices for
                // subscribers elsewhere. The home activity then opens with "me", and this screen
                // finishes.
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));
                HomeIntentManager.navToHomeActivity(SetUserInfoActivity2.this, "me");
                finish();

            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.w(msg);
                dismissLoading();
                ToastUtil.showShortToastCenter(msg);
            }
        });

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the EventBus registration that lets the @Subscribe methods
        // receive FaceAuthOkEvent and WxCodeEvent.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to a destroyed activity, and the shared WX
        // service is detached from this screen.
        EventBus.getDefault().unregister(this);
        WXLoginService.getInstance().detach();
    }

    @Override
    public void onClick(View view) {
        // One Intent is built up front and used only by the branches that open editor activities.
        // Those branches return if personalInfo is null, pass the current value or an empty
        // string, and use request codes 101, 104 and 102. The editors answer through the result
        // code that onActivityResult checks.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.stv_nickname:
                intent.setClass(this, SetNicknameActivity.class);
                if (null == personalInfo)
                    return;
                if(StringUtil.isEmpty(personalInfo.nickname)){
                    intent.putExtra("nickname","");
                }else {
                    intent.putExtra("nickname", personalInfo.nickname);
                }
                startActivityForResult(intent, 101);
                break;

            // Request 103 selects a head photo and request 105 a check photo. Both come back as
            // RESULT_OK in onActivityResult and are uploaded there.
            case R.id.addheadpho:

                PictureSelectorUtil.selectHeadPho(this, 103);

                break;

            case R.id.addcheckheadpho:
                PictureSelectorUtil.selectcheckheadPho(this,105);
                break;

            case R.id.stv_birthday:
                // The date range and the default selection are fixed in the picker. The picked
                // year, month and day strings are joined with "-" into birthday.
                DatePicker picker = (DatePicker) setPickerConfig(new DatePicker(this));
                picker.setCycleDisable(true);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                picker.setRangeEnd(1998, 12, 30);
                picker.setRangeStart(1898, 10, 1);
                picker.setSelectedItem(1994, 8, 29);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        stvBirthday.setRightString(year + "-" + month + "-" + day);
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        isUpdateUserInfo = true;
                    }
                });
                picker.show();
                break;

            case R.id.stv_area:
                // The address picker's choice is joined with spaces. A null county stores
                // "province city", and otherwise the county name is added after another space. The
                // execute arguments give the first selection shown.
                AddressPickTask task = new AddressPickTask(this);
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
                            stvArea.setRightString(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;
                        } else {
                            stvArea.setRightString(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName
                                    ());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;
                        }
                    }
                });
                task.execute("北京", "北京市", "朝阳区");
                break;
            case R.id.stv_height:

                // Height picker from 110 to 230 in steps of 1, starting at 172. Picking 175 shows
                // "175 厘米" in the row and stores "175" in personalInfo.height.
                NumberPicker numberPicker = (NumberPicker) setPickerConfig(new NumberPicker(this));
                numberPicker.setCycleDisable(true);
                numberPicker.setOffset(2);
                numberPicker.setRange(110, 230, 1);
                numberPicker.setSelectedItem(172);
                numberPicker.setLabel("厘米");
                numberPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvHeight.setRightString(item.intValue() + " " + "厘米");
                        personalInfo.height = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                    }
                });
                numberPicker.show();

                break;
            case R.id.stv_wc:

                // Same picker pattern for wc with a range of 60 to 120 and a start of 80; the
                // picked integer is stored as a string in personalInfo.wc.
                NumberPicker wcpicker = (NumberPicker) setPickerConfig(new NumberPicker(this));
                wcpicker.setCycleDisable(true);
                wcpicker.setOffset(2);
                wcpicker.setRange(60, 120, 1);
                wcpicker.setSelectedItem(80);
                wcpicker.setLabel("厘米");
                wcpicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvWc.setRightString(item.intValue() + " " + "厘米");
                        personalInfo.wc = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                    }
                });
                wcpicker.show();
                break;

            case R.id.stv_work:

                // Two-level picker: the first column lists UserConstants.WORK, and the second
                // lists the array at the same index in UserConstants.addwork(). Picking first
                // index 2 shows the third array. isOnlyTwo returns true, so provideThirdData
                // returns null.
                LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
                    @Override
                    @NonNull
                    public List<String> provideFirstData() {
                        ArrayList<String> firstList = new ArrayList<>();
                        for (int i = 0; i < UserConstants.WORK.length; i++) {
                            firstList.add(UserConstants.WORK[i]);
                        }
                        return firstList;
                    }

                    @Override
                    @NonNull
                    public List<String> provideSecondData(int firstIndex) {
                        ArrayList<String> secondList = new ArrayList<>();
                        List<String[]> list = UserConstants.addwork();
                        for (int i = 0; i < list.get(firstIndex).length; i++) {
                            secondList.add(list.get(firstIndex)[i]);
                        }
                        return secondList;
                    }

                    @Override
                    public boolean isOnlyTwo() {
                        return true;
                    }

                    @Override
                    @Nullable
                    public List<String> provideThirdData(int firstIndex, int secondIndex) {
                        return null;
                    }

                };
                // The selection starts at the first entry of both columns. The result is stored as
                // "first-second", and the third value is ignored.
                LinkagePicker linkagePicker = (LinkagePicker) setPickerConfig(new LinkagePicker<>(this, provider));
                linkagePicker.setCycleDisable(true);
                linkagePicker.setSelectedIndex(0, 0);
                linkagePicker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        stvWork.setRightString(first + "-" + second);
                        personalInfo.work = first + "-" + second;
                        isUpdateUserInfo = true;

                    }
                });
                linkagePicker.show();

                break;
            case R.id.stv_interest:
                intent.setClass(this, SetInterestActivity.class);
                if (null == personalInfo)
                    return;
                if(StringUtil.isEmpty(personalInfo.interest)){
                    intent.putExtra("interest","");
                }else {
                    intent.putExtra("interest", personalInfo.interest);
                }
                startActivityForResult(intent, 104);
                break;

            case R.id.stv_memotext:
                intent.setClass(this, SetMemotextActivity.class);
                if (null == personalInfo)
                    return;
                if(StringUtil.isEmpty(personalInfo.memoText)){
                    intent.putExtra("memotext","");
                }else {
                    intent.putExtra("memotext", personalInfo.memoText);
                }
                startActivityForResult(intent, 102);
                break;

            case R.id.soundpricecid:

                // With the newmymenu setting at its default "N", an inline picker spans
                // myMinSoundprice to myMaxSoundprice and starts at mySoundprice. Any other setting
                // opens the price screen with "sound" instead. All three values must be integer
                // strings.
                if (new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("newmymenu", "N").equals("N")) {
                    NumberPicker soundPricePicker = (NumberPicker) setPickerConfig(new NumberPicker(this));
                    soundPricePicker.setCycleDisable(true);
                    soundPricePicker.setOffset(2);
                    soundPricePicker.setRange(Integer.valueOf(myMinSoundprice), Integer.valueOf(myMaxSoundprice), 1);
                    soundPricePicker.setSelectedItem(Integer.valueOf(mySoundprice));
                    soundPricePicker.setLabel(myPricedesc);
                    soundPricePicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // A picked price updates both the my* field used by the rows and the
                            // submit events, and the matching field of personalInfo.
                            stv_soundpricecid.setRightString(item.intValue() + myPricedesc);
                            mySoundprice = String.valueOf(item.intValue());
                            personalInfo.soundprice = mySoundprice;
                            isUpdateUserInfo = true;
                        }
                    });
                    soundPricePicker.show();
                } else {
                    UserIntentManager.navToSetUserPrice(SetUserInfoActivity2.this, "sound");
                }
                break;
            case R.id.videopricecid:

                // The video price row follows the same rule as the sound row, using the video
                // bounds and "video" for the price screen.
                if (new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("newmymenu", "N").equals("N")) {
                    NumberPicker videoPricepikcer = (NumberPicker) setPickerConfig(new NumberPicker(this));
                    videoPricepikcer.setCycleDisable(true);
                    videoPricepikcer.setOffset(2);
                    videoPricepikcer.setRange(Integer.valueOf(myMinVideoprice), Integer.valueOf(myMaxVideoprice), 1);
                    videoPricepikcer.setSelectedItem(Integer.valueOf(myVideoprice));
                    videoPricepikcer.setLabel(myPricedesc);
                    videoPricepikcer.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            stv_videopricecid.setRightString(item.intValue() + myPricedesc);
                            myVideoprice = String.valueOf(item.intValue());
                            personalInfo.videoprice = myVideoprice;
                            isUpdateUserInfo = true;
                        }
                    });
                    videoPricepikcer.show();
                } else {
                    UserIntentManager.navToSetUserPrice(SetUserInfoActivity2.this, "video");
                }
                break;
            case R.id.ib_transcribe:

                //转录
                if (isPlaying)
                    MediaPlayerUtile.getInstance().stopPlayer();

                showRecordDialog();
                break;

            case R.id.ib_play:
                // The local file name is the text after the last "/". A memoSound ending in
                // "/a/b.mp3" is cached as VOICE_PATH + "b.mp3".
                if (!StringUtil.isEmpty(personalInfo.memoSound)) {
                    String localName = personalInfo.memoSound.substring(personalInfo.memoSound.lastIndexOf("/") + 1, personalInfo.memoSound.length());
                    voiceLocalUrl = FileUtil.VOICE_PATH + localName;

                }
                VoiceLocalFile = new File(voiceLocalUrl);
                // The singleton player reports to one listener at a time, so this branch registers
                // the seek-bar listener before every play.
                MediaPlayerUtile.getInstance().setPlayerListener(onUserinfoPlayerListener);
                // Pressing while playing stops playback; otherwise it plays the cached file, or
                // downloads it first.
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                } else {
                    try {
                        if (VoiceLocalFile.exists()) {
                            MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                        } else {
                            //  没有下载成功
                            if (!tryDownloadedVoiceFail){
                                // The download is saved to voiceLocalUrl and played from that path
                                // once it completes.
                                FileDownloader downloader = new FileDownloader(personalInfo.memoSound, new FileDownloader
                                        .DownloaderCallback() {
                                    @Override
                                    public void downloadComplete(String filePath) {
                                        MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                                    }

                                    @Override
                                    public void downloadFailed(int errCode) {
                                        // A failed download deletes the local file, so the next
                                        // exists() check does not treat a partial file as cached.
                                        // It also sets tryDownloadedVoiceFail, so later presses
                                        // only show the failure toast for the life of the
                                        // activity.
                                        if (VoiceLocalFile != null && VoiceLocalFile.exists())
                                            VoiceLocalFile.delete();
                                        tryDownloadedVoiceFail  = true;
                                        showShortToast("语音加载失败~");
                                    }

                                    @Override
                                    public void downloading(int progress) {

                                    }
                                }, true);
                                downloader.setSavePath(voiceLocalUrl);
                                downloader.downFile();
                            } else {
                                showShortToast("语音加载失败~");
                            }

                        }
                    } catch (Exception e) {
                        // Any exception while opening or downloading also removes the local file
                        // and shows the failure toast.
                        if (VoiceLocalFile != null && VoiceLocalFile.exists())
                            VoiceLocalFile.delete();
                        showShortToast("语音加载失败~");
                    }
                }

                break;
            case R.id.ib_replace:

                if (isPlaying)
                    MediaPlayerUtile.getInstance().stopPlayer();

                showRecordDialog();
                break;
            case R.id.iv_headpho:
                // The preview always receives the full headpho URL, even when the row is showing
                // the small image.
                UserIntentManager.navToSingleHeadphoPreviewActivity(this, personalInfo.headpho);
                break;
            case R.id.tv_reference:
                showShortToast("真人参考案例");
                break;
            //赚钱攻略
            case R.id.ib_howtomakemoney:
                showShortToast("赚钱攻略");
                break;
        }
    }

    /**
     * Called from the head photo upload with update_status "0" or "2". With "0", the confirm
     * button reopens the head photo selector with request 103. Any other status shows a dialog
     * whose buttons do nothing beyond closing.
     */
    void headPhoCompareShowTips(String update_status) {
        if (update_status.equals("0")) {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    PictureSelectorUtil.selectHeadPho(SetUserInfoActivity2.this,103);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        }

        // The editors report through the result code itself: 101 for nickname, 104 for interest
        // and 102 for memo. These codes differ from RESULT_OK (-1), so these branches and the
        // RESULT_OK switch below never both run for one result.
        if (resultCode == 101) {
            isUpdateUserInfo = true;
            myNickName = data.getStringExtra("nickName");
            stvNickname.setRightString(myNickName);
            personalInfo.nickname = myNickName;
        }
        if (resultCode == 104) {
            isUpdateUserInfo = true;
            myInterest = data.getStringExtra("interest");
            // An interest longer than 8 characters shows its first 8 plus "...", so "abcdefghij"
            // shows "abcdefgh...". The full text is stored either way.
            if (myInterest.length() > 8) {
                String interest = myInterest.substring(0, 8);
                stvInterest.setRightString(interest + "...");
            } else {
                stvInterest.setRightString(myInterest);
            }
            personalInfo.interest = myInterest;
        }
        if (resultCode == 102) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            if (myMemoText.length() > 8) {
                String memotext = myMemoText.substring(0, 8);
                stvMemotext.setRightString(memotext + "...");
            } else {
                stvMemotext.setRightString(myMemoText);
            }
            personalInfo.memoText = myMemoText;
        }

        // Selector and recorder results arrive as RESULT_OK and are told apart by request code.
        // The 104 case here is a request code, unlike the 104 result code handled above.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 头像1
                case 103:
                    showLoading("上传头像中");
                    // Only the first selected item is used: the compressed path when compression
                    // ran, otherwise the cropped path.
                    List<LocalMedia> headphoResult = PictureSelector.obtainMultipleResult(data);
                    if (headphoResult.size() != 0) {
                        File file;
                        if (headphoResult.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(headphoResult.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(headphoResult.get(0).getCutPath());
                        }
                        uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean data) {
                                try {
                                    // dismissLoading runs first inside the try, so a null
                                    // update_status, which throws there, still clears the loading
                                    // view before the catch.
                                    dismissLoading();
                                    // A status of "" or "1" accepts the photo when a URL came
                                    // back. "0" and "2" show the matching dialog through
                                    // headPhoCompareShowTips. Any other status only dismisses
                                    // loading.
                                    if (data.update_status.equals("") || data.update_status.equals("1")) {
                                        if (!StringUtil.isEmpty(data.url)) {
                                            personalInfo.headpho = data.url;
                                            personalInfo.smallheadpho = data.smallurl;
                                            personalInfo.midleheadpho = data.midleurl;
                                            // Clearing videourl drops any earlier video head, so
                                            // the submitted profile carries only the new photo
                                            // URLs.
                                            personalInfo.videourl = "";
                                            //展示头像
                                            setIvHeadpho(data.smallurl);
                                            isUpdateUserInfo = true;
                                        }
                                    }
                                    if (data.update_status.equals("0") || data.update_status.equals("2")) {
                                        headPhoCompareShowTips(data.update_status);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                KLog.w(msg);
                                ToastUtil.showShortToastCenter(msg);
                                dismissLoading();
                            }
                        });
                    }

                    break;

                //视频头像
                case 104:
                    showLoading("上传视频中");
                    // The video head needs two calls. The uploaded video's thumburl fills all
                    // three photo arguments of setUserVideoHeadpho and its url fills the video
                    // one, and the local fields change only after that second call succeeds.
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtil.isEmpty(videoPath)) {
                        File videoFile = FileUtil.getFileByPath(videoPath);
                        if (videoFile != null) {
                            uploadFileService.uploadFile("video", videoFile, "Y", new ReqCallback<UpLoadBean>() {
                                @Override
                                public void onSuccess(final UpLoadBean videoData) {
                                    userService.setUserVideoHeadpho(videoData.thumburl, videoData.thumburl, videoData.thumburl, videoData.url,
                                            new ReqCallback<String>() {
                                                @Override
                                                public void onSuccess(String responseInfo) {
                                                    // Each returned URL is copied only if it is
                                                    // non-empty, and the preview loads only when a small
                                                    // URL came back.
                                                    if (!StringUtil.isEmpty(videoData.thumburl)) {
                                                        personalInfo.headpho = videoData.thumburl;
                                                        KLog.d("视频头像缩略图地址", videoData.thumburl);
                                                    }
                                                    if (!StringUtil.isEmpty(videoData.url)) {
                                                        personalInfo.videourl = videoData.url;
                                                    }
                                                    if (!StringUtil.isEmpty(videoData.smallurl)) {
                                                        personalInfo.smallheadpho = videoData.smallurl;
                                                        setIvHeadpho(videoData.smallurl);
                                                    }
                                                    isUpdateUserInfo = true;
                                                    dismissLoading();
                                                }

                                                @Override
                                                public void onFail(int errCode, String msg) {
                                                    showShortToast("头像上传失败");
                                                    dismissLoading();
                                                }
                                            });
                                }

                                @Override
                                public void onFail(int errCode, String msg) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;

                //真人参考头像
                case 105:
                    // The check photo uses the same file choice as the head photo. On success it
                    // replaces checkHeadpho, clears checkvideourl and shows the new image.
                    showLoading("上传头像中");
                    List<LocalMedia> headphocheck = PictureSelector.obtainMultipleResult(data);
                    if (headphocheck.size() != 0) {
                        File file;
                        if (headphocheck.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(headphocheck.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(headphocheck.get(0).getCutPath());
                            KLog.d("视频文件地址", headphocheck.get(0).getPath());
                        }
                        uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean data) {
                                if (!StringUtil.isEmpty(data.url)) {
                                    personalInfo.checkHeadpho = data.url;
                                    personalInfo.checkvideourl="";
                                    setIvCheckHeadpho(data.url);
                                }
                                isUpdateUserInfo = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                KLog.w(msg);
                                ToastUtil.showShortToastCenter(msg);
                                dismissLoading();
                            }
                        });
                    }
                    break;
            }
        }
        // The base class sees the result last, after this screen's branches have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setIvHeadpho(String url) {
        // The load runs only on the main thread and while the activity is not finishing. It
        // bypasses the memory cache, caches every version on disk, and shows the default drawable
        // on error.
        if (Util.isOnMainThread() && !SetUserInfoActivity2.this.isFinishing()) {
            Glide.with(SetUserInfoActivity2.this).load(url).
                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R
                    .drawable.shanlian_default).into(ivHeadpho);

        }
    }

    public void setIvCheckHeadpho(String url) {
        // Same loading rules as setIvHeadpho, applied to the check photo view.
        if (Util.isOnMainThread() && !SetUserInfoActivity2.this.isFinishing()) {
            Glide.with(SetUserInfoActivity2.this).load(url).
                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R
                    .drawable.shanlian_default).into(ivCheckheadpho);
        }
    }

    /**
     * Applies the shared colors, divider, padding, gravity and a 300x225 dp size to any wheel
     * picker, and returns the same instance so callers can cast it back to its concrete type.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            // The canxxoo switch only changes the local value and marks the form dirty, so it
            // reaches the server on submit.
            case R.id.sb_canxxoo:
                if (b) {
                    personalInfo.canxxoo = OPEN;
                } else {
                    personalInfo.canxxoo = CLOSE;
                }
                isUpdateUserInfo = true;
                break;

            // The video and voice switches call setCanCall at once and do not set
            // isUpdateUserInfo. Their local value is still sent again on a later submit.
            case R.id.sb_videopricecid:
                if (b) {
                    personalInfo.canvideo = OPEN;
                    setCanCall("1", "1");
                } else {
                    personalInfo.canvideo = CLOSE;
                    setCanCall("1", "0");
                }
                break;

            case R.id.sb_soundpricecid:
                if (b) {
                    personalInfo.canvoice = OPEN;
                    setCanCall("0", "1");

                } else {
                    personalInfo.canvoice = CLOSE;
                    setCanCall("0", "0");
                }
                break;

        }
    }

    /**
     * 设置上下线
     *
     * @param type   0.语音  1.视频
     * @param isOpen 0.下线  1.上线
     */
    private void setCanCall(final String type, final String isOpen) {
        // Type "1" goes to setCanvideo and any other type to setCanvoice. On success, a
        // RefreshCanCallEvent with the same two codes is posted, so turning video off calls
        // setCanvideo("0") and posts ("1","0"). On failure only a toast shows.
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String msg;
                    if ("1".equals(isOpen)) {
                        msg = "视频上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        msg = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(data);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity2.this, msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    showShortToast("设置失败，请检查网络");

                }
            });

        } else {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String msg;
                    if ("1".equals(isOpen)) {
                        msg = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        msg = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(data);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity2.this,msg);

                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    showShortToast("设置失败，请检查网络");

                }
            });
        }
    }


    @Override
    public void left_1_click(boolean text_menu_but) {
        // The title bar's back arrow goes through the same save prompt as the back key.
        exitActivity();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. While the first-run flag is set the back key does
        // nothing, and afterwards it goes through exitActivity.
        if (!SPUtil.readIsFristSP("isfrist")) {
            exitActivity();
        }
    }

    public void exitActivity() {
        // The prompt appears only when something changed. Save runs right_1_click, which finishes
        // the activity only if the submit succeeds, and Cancel finishes without sending.
        // setCancelable(false) is passed to the dialog.
        if (isUpdateUserInfo) {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg("是否保存本次编辑?");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });

            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }


    /**
     * Views of the record dialog, looked up each time showRecordDialog builds a new dialog. They
     * always refer to the views of the latest dialog.
     */
    ImageView recordingView;
    TextView redioTimeText;
    ImageView imgPlay;
    ImageView closeRecod;
    DrawableCenterButton dcbRecord;
    DrawableCenterButton dcbStopRecord;
    DrawableCenterButton leftButton;
    DrawableCenterButton rightButton;
    FrameLayout recodLayout;
    LinearLayout llRecordBg;
    LinearLayout layoutSaveSoundRecording;
    LinearLayout layoutRecordStop;
    Dialog customizeDialogs;
    /**
     * Recorder created fresh on each record press for the current voicePath file. The permission
     * callback starts this same instance.
     */
    MP3Recorder mRecorder;



    private void showRecordDialog() {

        // The dialog is built only when none exists. dismissRecordDialog sets it back to null, so
        // each reopen after a save or close builds a new dialog with the play icon reset.
        if (customizeDialogs == null) {

            // The dialog's player listener is set when the dialog is built and again before each
            // dialog play. ib_play sets onUserinfoPlayerListener before each play, so each entry
            // point registers its own listener before it plays.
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
            // Cancelling the dialog, which dismissRecordDialog does, removes the keep-screen-on
            // flag added below, so the screen stays on only while the dialog is open.
            customizeDialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {


                @Override
                public void onCancel(DialogInterface dialog) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
        customizeDialogs.show();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * isPlaying tracks memo playback started by ib_play, and dialog_IsPlaying tracks preview
     * playback inside the record dialog. Both use the same MediaPlayerUtile singleton, and each
     * listener updates its own flag and icon.
     */
    boolean isPlaying = false;
    boolean dialog_IsPlaying = false;
    /**
     * Keeps the dialog's play icon and dialog_IsPlaying in step with player start and stop,
     * including stops triggered by the completion listener.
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
        public void onClick(View view) {
            switch (view.getId()) {
                // Restart: a new timestamped voicePath leaves the previous take's file untouched.
                // The counter resets, record is re-enabled, and the view goes back to the
                // recording state.
                case R.id.leftButton:
                    dcbRecord.setEnabled(true);
                    voicePath= FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
                    timeLength = 0;
                    layoutRecordStop.setVisibility(View.VISIBLE);
                    layoutSaveSoundRecording.setVisibility(View.GONE);
                    recordingView.setVisibility(View.VISIBLE);
                    redioTimeText.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.GONE);
                    break;
                case R.id.rightButton:
                    File file = null;
                    // Saving needs at least 5 counted seconds. recordUpdata counts the first
                    // second as soon as recording starts, so about four seconds of recording
                    // already reach 5.
                    if (timeLength < 5) {
                        ToastUtil.showShortToastCenter("录制时长太短");
                        return;
                    } else {
                        if (!StringUtil.isEmpty(voicePath)) {
                            file = FileUtil.getFileByPath(voicePath);
                        }
                    }

                    if (file != null){
                        // The memo is saved in two steps: upload the file, then store its URL and
                        // length with setUserinfo. The dialog closes once the upload succeeds,
                        // before the second call reports back, and the form updates only if that
                        // call succeeds.
                        uploadFileService.uploadFile("audio", file, "N", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(final UpLoadBean data) {
                                userService.setUserinfo(data.url, String.valueOf(timeLength),
                                        new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String responseInfo) {
                                                personalInfo.memoSound = data.url;
                                                personalInfo.memomemotime = String.valueOf(timeLength);
                                                isUpdateUserInfo = true;
                                                layoutNomemovoice.setVisibility(View.GONE);
                                                layoutHasmemovoice.setVisibility(View.VISIBLE);
                                                tvMemotime.setText(personalInfo.memomemotime + "秒");
                                                showShortToast("保存成功");
                                            }

                                            @Override
                                            public void onFail(int errCode, String msg) {
                                                showShortToast("保存失败");
                                            }
                                        });
                                dismissRecordDialog();
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                showShortToast("保存失败");
                            }
                        });

                    }
                    break;

                case R.id.close_recod:
                    // Closing resets the counter, stops any active recording, the timer and any
                    // preview playback, then closes the dialog without saving.
                    dcbRecord.setEnabled(true);
                    timeLength = 0;
                    if (mRecorder != null && mRecorder.isRecording())
                        mRecorder.stop();
                    recordHandler.removeCallbacks(recordUpdata);
                    if (dialog_IsPlaying)
                        MediaPlayerUtile.getInstance().stopPlayer();
                    dismissRecordDialog();
                    break;

                case R.id.img_play:
                    imgPlay.setVisibility(View.VISIBLE);
                    // With an empty voicePath nothing happens. Otherwise it toggles preview
                    // playback and sets the flag and icon directly, in addition to what the
                    // listener does.
                    if (StringUtil.isEmpty(voicePath))
                        return;
                    else if (dialog_IsPlaying) {
                        dialog_IsPlaying = false;
                        MediaPlayerUtile.getInstance().stopPlayer();
                        imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                    } else {
                        dialog_IsPlaying = true;
                        MediaPlayerUtile.getInstance().setPlayerListener(onDialogPlayerListener);
                        MediaPlayerUtile.getInstance().openPlayer(voicePath, OnUserinfoCompletion, onErrorListener);
                        imgPlay.setImageResource(R.drawable.icon_yuyinzanting);
                    }

                    break;

                case R.id.dcb_record:
                    timeLength = 0;
                    // The record button stays disabled until leftButton or close re-enables it,
                    // which blocks a second start on the same recorder.
                    dcbRecord.setEnabled(false);
                    recordVoiceFilre = new File(voicePath);
                    if (!recordVoiceFilre.exists()) {
                        // File.mkdir creates only the last missing directory level, so the
                        // recording directory's parent must already exist.
                        recordVoiceFilre.getParentFile().mkdir();
                        recordVoiceFilre = new File(voicePath);
                    }
                    // The recorder is built before the permission check, so
                    // onRequestPermissionsResult can start this instance once permission is
                    // granted.
                    mRecorder = new MP3Recorder(recordVoiceFilre);
                    // Runtime permission is checked only from API 23. Older versions start
                    // recording right away, and in every case a start failure is only logged.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                            try {
                                mRecorder.start();
                                redioTimeText.setVisibility(View.VISIBLE);
                                recordHandler.post(recordUpdata);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String[] permissions;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                                requestPermissions(permissions, REQUEST_PHONE_PERMISSIONS);
                            }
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
                    if (mRecorder != null) {
                        // Stop takes effect only while recording. It swaps the recording views for
                        // the play and save controls, then stops the recorder and the second
                        // counter.
                        if (mRecorder.isRecording()) {
                            layoutRecordStop.setVisibility(View.GONE);
                            recordingView.setVisibility(View.GONE);
                            imgPlay.setVisibility(View.VISIBLE);
                            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                            layoutSaveSoundRecording.setVisibility(View.VISIBLE);
                            mRecorder.stop();
                            recordHandler.removeCallbacks(recordUpdata);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Created while the activity is constructed, so it posts to the main thread and can update
     * redioTimeText directly.
     */
    final Handler recordHandler = new Handler();
    Runnable recordUpdata = new Runnable() {
        @Override
        public void run() {
            // Each run counts one second, updates the label and schedules the next run 1000 ms
            // later. Runs continue until removeCallbacks on stop or close.
            timeLength++;
            redioTimeText.setText("录制时长 " + timeLength + " 秒");
            recordHandler.postDelayed(recordUpdata, 1000);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                // The permission state is checked again rather than read from grantResults. When
                // granted, the recorder prepared in dcb_record starts with the same UI steps as a
                // direct start.
                int voiceCheck = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (voiceCheck == PackageManager.PERMISSION_GRANTED) {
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

        // The dialog is cancelled and dropped only while it is showing. Cancelling runs its
        // onCancel listener, which clears the keep-screen-on flag.
        if (customizeDialogs != null) {
            if (customizeDialogs.isShowing()) {
                customizeDialogs.cancel();
                customizeDialogs = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops either kind of playback and the seek-bar updates; the recording
        // timer is not touched here.
        if (isPlaying)
            MediaPlayerUtile.getInstance().stopPlayer();
        if (dialog_IsPlaying)
            MediaPlayerUtile.getInstance().stopPlayer();
        handler.removeCallbacks(updata);

    }

    /**
     * Drives the memo seek bar: every 100 ms the player position in milliseconds is divided by
     * 1000, so 2500 ms shows progress 2.
     */
    final Handler handler = new Handler();
    Runnable updata = new Runnable() {
        @Override
        public void run() {
            int currentTimes = MediaPlayerUtile.getCurrentPosition();
            seekbarTime.setProgress(currentTimes / 1000);
            handler.postDelayed(updata, 100);
        }
    };


    //表白语音
    @BindView(R.id.tv_memotime)
    TextView tvMemotime;
    @BindView(R.id.seekbar_time)
    AppCompatSeekBar seekbarTime;

    private File VoiceLocalFile;
    private boolean tryDownloadedVoiceFail=false;
    /**
     * When playback starts, the seek bar maximum is memomemotime parsed as whole seconds, so "12"
     * gives a maximum of 12. Stopping resets the progress, removes the update task and restores
     * the play icon.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            int timeMax = Integer.parseInt(personalInfo.memomemotime);
            seekbarTime.setMax(timeMax);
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
     * Completion calls the singleton's stopPlayer, the same call the stop buttons use, for both
     * memo and dialog playback.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            MediaPlayerUtile.getInstance().stopPlayer();
        }
    };
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false reports the error as unhandled, which under the MediaPlayer contract
            // leads to the completion listener, so an error also ends in stopPlayer.
            return false;
        }
    };



    /**
     * After QQ login succeeds, the QQ profile is fetched with the session's token. The account is
     * then bound with the login's access token, openid and the profile nickname, and the row shows
     * that nickname.
     */
    OnQQLoginListener qqLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(final String accessToken, final String openid, Tencent tencent) {
            UserInfo qqUserInfo = new UserInfo(SetUserInfoActivity2.this, tencent.getQQToken());
            qqUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject jsonObject = (JSONObject) o;
                    final QqUserInfo qqUser = new QqUserInfo();
                    try {
                        // getInt and getString throw JSONException when a key is missing. The
                        // catch below then skips binding without a message.
                        qqUser.ret = jsonObject.getInt("ret");
                        qqUser.nickname = jsonObject.getString("nickname");
                        qqUser.gender = jsonObject.getString("gender");
                        qqUser.figureurl_qq_2 = jsonObject.getString("figureurl_qq_2");
                        qqUser.city = jsonObject.getString("city");
                        userService.bindUser(UserSession.getUserid(), "qq", accessToken, openid, qqUser.nickname, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {

                                stvbindqq.setRightString(qqUser.nickname);

                            }

                            @Override
                            public void onFail(int errCode, String msg) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && (isFinishing() || isDestroyed())) {

                return;
            }
            personalInfo.headpho = event.temp_headpho;
            personalInfo.midleheadpho = event.temp_midleheadpho;
            personalInfo.smallheadpho = event.temp_smallheadpho;
            setIvHeadpho(event.temp_midleheadpho);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event == null)
            return;
        // The WX service is shared across screens, so a code is used only when the current login
        // was started from this screen's WX bind row.
        if (WXLoginService.getInstance().getCurrViewId() == stvbindweixin.getId()) {
            this.getWxAccessToken(event.getCode());
        }
    }


    private void getWxAccessToken(String code) {
        // The first step exchanges the code for an open id and access token and keeps them in
        // wxOpenInfo. A null result stops the chain silently.
        this.thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo data) {
                wxOpenInfo = data;
                if (wxOpenInfo != null)
                    getWxUserInfo(wxOpenInfo);
            }

            @Override
            public void onFail(int errCode, String msg) {
                SetUserInfoActivity2.this.showShortToast("微信绑定失败");
            }
        });
    }

    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        // The second step fetches the WX profile with the openid and token. Binding then uses the
        // stored access token with the profile's openid and nickname, and shows that nickname in
        // the row.
        this.thirdLoginService.getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo data) {
                wxUserInfo = data;
                userService.bindUser(UserSession.getUserid(), "wx", SetUserInfoActivity2.this.wxOpenInfo.accessToken,
                        wxUserInfo.openid, wxUserInfo.nickname, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {

                                stvbindweixin.setRightString(wxUserInfo.nickname);

                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });
            }

            @Override
            public void onFail(int errCode, String msg) {
                SetUserInfoActivity2.this.showShortToast("微信绑定失败");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // The group's current checked id is used, mapped to "1", "2" or "3", the same codes
        // setPersonalInfo reads. Any change marks the form dirty.
        int id = radioGroup.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_spinsterhood:
                personalInfo.married = "1";
                break;
            case R.id.rb_married:
                personalInfo.married = "2";
                break;
            case R.id.rb_divorced:
                personalInfo.married = "3";
                break;
        }
        isUpdateUserInfo = true;
    }
}
