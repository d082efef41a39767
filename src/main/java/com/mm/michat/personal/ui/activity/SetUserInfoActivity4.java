/*
 * Runs the screen where the signed-in user edits their own profile: base facts, partner wishes,
 * labels, avatar and a recorded voice memo. initData fills personalInfo from a cached server
 * reply, then refreshes it from the server and passes it to setPersonalInfo, which renders every
 * row. Each row opens a picker or child activity whose result is written back into personalInfo,
 * marks isUpdateUserInfo, and reruns checkInfoCount to update the completion bar. saveUserInfo
 * sends the whole personalInfo in one request and mirrors it into UserSession. Avatar uploads and
 * voice memo changes take separate paths (upLoadHeadPho, MemosoundEvent) that update personalInfo
 * directly.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.event.MemosoundEvent;
import com.mm.michat.personal.event.RefreshHeadphotoEvent;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.UpdateHeadDialog;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class SetUserInfoActivity4 extends MichatBaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    @BindView(R.id.progressNumber)
    HorizontalProgressBarWithNumber progressNumber;
    @BindView(R.id.tv_data_percent)
    TextView tv_data_percent;
    @BindView(R.id.obscontent)
    ObservableScrollView obsContent;
    @BindView(R.id.rb_changeheadpho)
    RoundButton rbChangeheadpho;
    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.layout_memotext)
    RelativeLayout layoutMemotext;
    @BindView(R.id.layout_height)
    RelativeLayout layoutHeight;
    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.iv_headpho)
    RoundImageView ivHeadpho;
    @BindView(R.id.stv_nickname)
    TextView stvNickname;
    @BindView(R.id.stv_birthday)
    TextView stvBirthday;
    @BindView(R.id.stv_memotext)
    TextView stvMemotext;
    @BindView(R.id.stv_height)
    TextView stvHeight;
    @BindView(R.id.stv_work)
    TextView stvWork;
    @BindView(R.id.stv_area)
    TextView stvArea;
    @BindView(R.id.stv_study)
    TextView stv_study;
    @BindView(R.id.stv_home)
    TextView stv_home;
    @BindView(R.id.stv_monthly_income)
    TextView stv_monthly_income;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.stv_room)
    TextView stv_room;
    @BindView(R.id.stv_car)
    TextView stv_car;
    @BindView(R.id.stv_age_wish)
    TextView stv_age_wish;
    @BindView(R.id.stv_area_wish)
    TextView stv_area_wish;
    @BindView(R.id.stv_height_wish)
    TextView stv_height_wish;
    @BindView(R.id.stv_study_wish)
    TextView stv_study_wish;
    @BindView(R.id.stv_monthly_income_wish)
    TextView stv_monthly_income_wish;
    @BindView(R.id.stv_car_wish)
    TextView stv_car_wish;
    @BindView(R.id.stv_room_wish)
    TextView stv_room_wish;
    @BindView(R.id.stv_marry_time)
    TextView stv_marry_time;
    @BindView(R.id.layout_room)
    RelativeLayout layout_room;
    @BindView(R.id.layout_car)
    RelativeLayout layout_car;
    @BindView(R.id.layout_home)
    RelativeLayout layout_home;
    @BindView(R.id.layout_study_wish)
    RelativeLayout layout_study_wish;
    @BindView(R.id.layout_age_wish)
    RelativeLayout layout_age_wish;
    @BindView(R.id.layout_area_wish)
    RelativeLayout layout_area_wish;
    @BindView(R.id.layout_room_wish)
    RelativeLayout layout_room_wish;
    @BindView(R.id.layout_car_wish)
    RelativeLayout layout_car_wish;
    @BindView(R.id.layout_height_wish)
    RelativeLayout layout_height_wish;
    @BindView(R.id.layout_monthly_income_wish)
    RelativeLayout layout_monthly_income_wish;
    @BindView(R.id.layout_monthly_income)
    RelativeLayout layout_monthly_income;
    @BindView(R.id.layout_marry_time)
    RelativeLayout layout_marry_time;
    @BindView(R.id.layout_study)
    RelativeLayout layout_study;
    @BindView(R.id.layout_memosound)
    LinearLayout layoutMemoSound;
    @BindView(R.id.layout_emotion)
    RelativeLayout layoutEmotion;
    @BindView(R.id.selectlabel)
    FlowLayout selectLabel;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.selectlikelabel)
    FlowLayout selectLikelabel;
    @BindView(R.id.layout_likelabel)
    RelativeLayout layoutLikelabel;
    @BindView(R.id.layout_selflabel)
    LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)
    LinearLayout layoutSelflikeable;
    @BindView(R.id.tv_selfinfocount)
    TextView tvSelfinfocount;
    @BindView(R.id.tv_baseinfocount)
    TextView tvBaseinfocount;
    @BindView(R.id.tv_otherinfocount)
    TextView tvOtherinfocount;
    @BindView(R.id.tv_likelabelhint)
    TextView tvLikelabelhint;
    @BindView(R.id.tv_has_audio)
    TextView tv_has_audio;
    @BindView(R.id.iv_audio_state)
    ImageView iv_audio_state;
    @BindView(R.id.fl_audio)
    FrameLayout fl_audio;
    @BindView(R.id.ll_no_audio)
    LinearLayout ll_no_audio;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.rl_checking_head)
    RelativeLayout rl_checking_head;
    @BindView(R.id.iv_empty_head)
    ImageView iv_empty_head;
    @BindView(R.id.stv_label)
    TextView stv_label;
    /**
     * Height of the header photo area in pixels; initView sets it to the screen width, so the
     * header is treated as square. onScroll uses it as the parallax limit.
     */
    float head_height;
    /**
     * Avatar URL passed in the launching intent; when it is non-empty, initView shows the
     * rl_checking_head overlay over the photo.
     */
    private String old_headpho = "";
    private String mysetinfoLabelText = "";
    private String mysetinfolikeLabelText = "";
    /**
     * Dirty flag set by every picker and by the nickname and memo results; exitActivity checks it
     * to decide whether to ask about saving before finishing.
     */
    private boolean isUpdateUserInfo = false;
    private String myNickName = "";
    private String myMemoText = "";
    /**
     * Call prices and their description start at defaults and are overwritten from the cached or
     * fresh profile; saveUserInfo writes them back to UserSession and posts them in
     * RefreshMatchPriceEvent.
     */
    private String mySoundprice = "0";
    private String myVideoprice = "0";
    private String myPricedesc = "";
    /**
     * Value saveUserInfo writes into canvideo and canvoice for female users whose profile leaves
     * those fields empty.
     */
    private String OPEN = "1";
    private String CLOSE = "0";
    /**
     * Working copies of the split label strings, rebuilt on every call to setLabelInfo and
     * setLikeLabelInfo.
     */
    private List<String> selectLabelList = new ArrayList<>();
    private List<String> selectlikeLabelList = new ArrayList<>();
    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * Single shared model that every picker writes into and that saveUserInfo sends; initData
     * replaces the instance when the server answers.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Last URL handed to Glide; setIvHeadpho skips reloading when the same URL arrives again, so
     * repeated refreshes do not restart the fade.
     */
    private String oldHeadUrl = "";
    float title_height;
    /**
     * Status bar height in pixels, resolved in beforeCreate; stays 0 if the lookup throws.
     */
    int statusBar_Height = 0;
    /**
     * When true, a successful save only finishes this screen; when false, it also opens the home
     * screen on its "me" tab.
     */
    boolean needreturn = false;
    /**
     * True when the session sex is "2"; it decides whether the car and house wish rows are counted
     * and whether the completion total is 23 or 21.
     */
    boolean islady = false;

    /**
     * Reads the launch options; without an intent both fields keep their defaults (false and the
     * empty string).
     */
    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            needreturn = getIntent().getBooleanExtra("needreturn", false);
            old_headpho = getIntent().getStringExtra("old_headpho");
        }
    }

    /**
     * Runs before the layout is created, so the status bar height is known when initView computes
     * title_height.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw under it; the title bar then has to add the
        // status bar height itself.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform's own status_bar_height dimension by name; a zero id means the
            // platform has none, so a 20dp fallback is used instead.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Title bar back arrow goes through the same unsaved-changes prompt as the system back button.
     */
    @Override
    public void left_1_click(boolean fastClick) {
        exitActivity();
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("编辑资料", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        // The right-hand title view is a custom layout whose click saves the profile directly,
        // without the exit prompt.
        View view = LayoutInflater.from(this).inflate(R.layout.view_title_right_info, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });
        titleBar.setRightView(view);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
        // The title area height is the status bar plus a 44dp bar; onScroll subtracts it from
        // head_height to get the scroll distance over which the header still moves.
        title_height = statusBar_Height + DimenUtil.dp2px(this, 44);
        head_height = DimenUtil.getScreenWidth(this);
        // Female users ("2") get the two extra wish rows for car and house; they stay in their
        // layout default state for everyone else.
        if (UserSession.getUserSex().equals("2")) {
            islady = true;
            layout_room_wish.setVisibility(View.VISIBLE);
            layout_car_wish.setVisibility(View.VISIBLE);
        } else {
            islady = false;
        }

        layoutNickname.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWork.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        layoutLikelabel.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        rbChangeheadpho.setOnClickListener(this);
        obsContent.setOnScrollListener(this);
        layout_study.setOnClickListener(this);
        fl_audio.setOnClickListener(this);
        layoutMemoSound.setOnClickListener(this);
        layout_room.setOnClickListener(this);
        layout_car.setOnClickListener(this);
        layout_marry_time.setOnClickListener(this);
        layout_home.setOnClickListener(this);
        layout_area_wish.setOnClickListener(this);
        layout_age_wish.setOnClickListener(this);
        layout_height_wish.setOnClickListener(this);
        layout_study_wish.setOnClickListener(this);
        layout_monthly_income.setOnClickListener(this);
        layout_monthly_income_wish.setOnClickListener(this);
        // The car and house wish rows only get click listeners for female users, so the hidden
        // rows never open pickers for others.
        if (UserSession.getUserSex().equals("2")) {
            layout_room_wish.setOnClickListener(this);
            layout_car_wish.setOnClickListener(this);
        }
        // A non-empty old avatar from the intent means the shown photo is waiting for review, so
        // the overlay marking it as under check is shown.
        if (!TextUtils.isEmpty(old_headpho)) {
            rl_checking_head.setVisibility(View.VISIBLE);
        } else {
            rl_checking_head.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo4;
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Umeng page and session tracking for this screen, paired with the matching calls in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // Leaving the screen while the voice memo plays resets the play icon, stops the progress
        // ticker before playback, and stops playback so no callback updates a screen that is not
        // visible.
        if (PlayMedia.isPlayingK()) {
            iv_audio_state.setImageResource(R.drawable.ic_luzhi_play);
            if (mMainHandler != null) {
                mMainHandler.removeCallbacks(mHeartBeatRunable);
            }
            stopPlayVoiceMemo();
        }
    }

    @Override
    protected void initData() {
        // The bar works in whole percent from 0 to 100; the listener mirrors each animated step
        // into the percentage label, e.g. 66.7 is shown as "66%".
        progressNumber.setMax(100);
        progressNumber.setOnAnimProgressListener(new HorizontalProgressBarWithNumber.OnAnimProgressListener() {
            @Override
            public void onProgress(float progress) {
                tv_data_percent.setText((int) progress + "%");
            }
        });
        // Reads the last saved raw reply of the self-info request, stored under the request's API
        // path as key, so prices are known before the network answers.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String cachedata = spUtil.getString(HttpApi.User.GET_USERINFO_BYSELF,"");
        if (!StringUtil.isEmpty(cachedata)) {
            // The cached text is parsed into a ResponseResult envelope first, and only its JSON
            // payload is turned into a PersonalInfo.
            ResponseResult response = BaseHttpService.parseResponseResult(cachedata);
            personalInfo = new Gson().fromJson(response.getJsonData(),PersonalInfo.class);
            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myPricedesc = personalInfo.pricedesc;
        }
        // The request gets the current personalInfo (cached or blank); only the success callback
        // replaces it, so a failed request leaves the cached values in place.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo responsePersonalInfo) {
                personalInfo = responsePersonalInfo;
                mySoundprice = personalInfo.soundprice;
                myVideoprice = personalInfo.videoprice;
                myPricedesc = personalInfo.pricedesc;
                // Every field the rest of the app reads from UserSession is refreshed from the
                // server copy, with both the in-memory setter and the persisted save called where
                // both exist.
                UserSession.setBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.savePriceDesc(myPricedesc);
                UserSession.saveCanVideo(responsePersonalInfo.canvideo);
                UserSession.saveCanVoice(responsePersonalInfo.canvoice);
                UserSession.setUserSex(responsePersonalInfo.sex);
                UserSession.saveUserSex(responsePersonalInfo.sex);
                // Rendering with isTrue = true also runs checkInfoCount, which colours rows and
                // sets the completion bar.
                setPersonalInfo(personalInfo, true);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // An errCode of -1 gets a generic network message; any other code shows the
                // server's own message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * Fills every profile row from the given model; rows whose value is missing get a prompt text
     * instead. The isTrue flag only decides whether checkInfoCount runs at the end, and
     * checkInfoCount reads the personalInfo field, not this parameter.
     */
    public void setPersonalInfo(PersonalInfo responsePersonalInfo, boolean isTrue) {
        setIvHeadpho(responsePersonalInfo.headpho);
        if (!StringUtil.isEmpty(responsePersonalInfo.nickname)) {
            stvNickname.setText(responsePersonalInfo.nickname);
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvNickname.setText("请填写昵称");
        }
        // isNotNullZero treats null, "" and "0" as unset, so a birthday of "0" shows the prompt;
        // otherwise LiveUtils.getAge turns the date string into an age shown with the years
        // suffix.
        if (isNotNullZero(responsePersonalInfo.birthday)) {
            stvBirthday.setText(LiveUtils.getAge(responsePersonalInfo.birthday) + "周岁");
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvBirthday.setText("请选择出生年月");
        }
        // Marital status is a numeric code: 1, 2 and 3 map to the first three texts, and any other
        // non-zero value falls through to the fourth.
        if (isNotNullZero(responsePersonalInfo.marital_status)) {
            if("1".equals(responsePersonalInfo.marital_status)){
                tvEmotion.setText("未婚");
            }else if("2".equals(responsePersonalInfo.marital_status)){
                tvEmotion.setText("离异");
            }else if("3".equals(responsePersonalInfo.marital_status)){
                tvEmotion.setText("离异带子女");
            }else{
                tvEmotion.setText("丧偶");
            }
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            tvEmotion.setText("请选择当前婚姻状态");
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(responsePersonalInfo.memoText)) {
            stvMemotext.setText(responsePersonalInfo.memoText);
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvMemotext.setText("你的工作是什么?兴趣爱好是什么?\n期待找到怎样的另一半?");
            stvMemotext.setTextColor(Color.parseColor("#999999"));
        }
        if (isNotNullZero(responsePersonalInfo.height)) {
            stvHeight.setText(responsePersonalInfo.height + "cm");
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvHeight.setText("请选择身高");
        }
        if (!StringUtil.isEmpty(responsePersonalInfo.work)) {
            stvWork.setText(responsePersonalInfo.work);
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvWork.setText("请选择职业");
        }
        if (!StringUtil.isEmpty(responsePersonalInfo.area)) {
            stvArea.setText(responsePersonalInfo.area);
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvArea.setText("请选择城市");
        }
        if (!StringUtil.isEmpty(responsePersonalInfo.label)) {
            setLabelInfo(responsePersonalInfo.label);
        }

        // A non-empty memo URL is measured with PlayMedia.PrepareVoiceUrl; the result is kept in
        // voicemil, gates the play button, and is formatted with ms2MS for the label.
        if (!StringUtil.isEmpty(responsePersonalInfo.memoSound)) {
            voicemil = PlayMedia.PrepareVoiceUrl(responsePersonalInfo.memoSound);
            KLog.d("TokenListener", voicemil + "");
            if (voicemil != 0) {
                String time = StringUtil.ms2MS(voicemil);
                tv_has_audio.setText("征友宣言 · " + time);
                // The formatted length is also stored on the model as memomemotime, and set to "0"
                // when the measured length is 0.
                responsePersonalInfo.memomemotime = time;
            } else {
                tv_has_audio.setText("0s");
                responsePersonalInfo.memomemotime = "0";
            }
            ll_no_audio.setVisibility(View.GONE);
            tv_has_audio.setVisibility(View.VISIBLE);
            iv_audio_state.setImageResource(R.drawable.ic_luzhi_play);
        } else {
            ll_no_audio.setVisibility(View.VISIBLE);
            tv_has_audio.setVisibility(View.GONE);
            iv_audio_state.setImageResource(R.drawable.luzhi_ic);
        }
        if (isNotNullZero(responsePersonalInfo.education)) {
            // Education is a code 1 to 5 used directly as an array index; slot 0 is an unused
            // blank, so code "3" shows the third option. A non-numeric code would make parseInt
            // throw, and there is no catch here.
            String[] reg_study = new String[]{"", "初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
            stv_study.setText(reg_study[Integer.parseInt(responsePersonalInfo.education)]);
            stv_study.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(responsePersonalInfo.hometown)) {
            stv_home.setText(responsePersonalInfo.hometown);
            stv_home.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(responsePersonalInfo.income)) {
            // Income uses the same layout as education: a blank at index 0 and codes 1 to 5 as
            // direct indexes.
            String[] reg_monthly_income = new String[]{"", "4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
            stv_monthly_income.setText(reg_monthly_income[Integer.parseInt(responsePersonalInfo.income)]);
            stv_monthly_income.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // House codes: 1 and 2 map to the first two texts, and any other non-zero value shows the
        // third.
        if (isNotNullZero(responsePersonalInfo.have_house)) {
            if("1".equals(responsePersonalInfo.have_house)){
                stv_room.setText("已购房");
            }else if("2".equals(responsePersonalInfo.have_house)){
                stv_room.setText("与父母同住");
            }else {
                stv_room.setText("未购房");
            }
            stv_room.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(responsePersonalInfo.have_car)) {
            if ("1".equals(responsePersonalInfo.have_car)) {
                stv_car.setText("已购车");
            }else {
                stv_car.setText("未购车");
            }
            stv_car.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(responsePersonalInfo.reg_area)) {
            // A wish area of "-1" means no limit and is shown as "不限"; any other value is shown
            // exactly as stored.
            stv_area_wish.setText(("-1".equals(responsePersonalInfo.reg_area) ? "不限" : responsePersonalInfo.reg_area));
            stv_area_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // Both range wishes are parsed inside one try, so a malformed age such as "25," (split
        // gives one element, index 1 throws) is logged and also skips the height row below.
        try {
            // reg_age is "start,end" with -1 for an open side: "-1,-1" shows "不限", "25,30" shows
            // "25 - 30周岁", and "25,-1" or "25,25" both show 25 with the open-ended suffix.
            if (isNotNullZero(responsePersonalInfo.reg_age) && responsePersonalInfo.reg_age.contains(",")) {
                String[] reg_age = responsePersonalInfo.reg_age.split(",");
                if ("-1".equals(reg_age[0]) && "-1".equals(reg_age[1])) {
                    stv_age_wish.setText("不限");
                } else if ("-1".equals(reg_age[0])) {
                    stv_age_wish.setText(reg_age[1] + "周岁以上");
                } else if ("-1".equals(reg_age[1])) {
                    stv_age_wish.setText(reg_age[0] + "周岁以上");
                } else {
                    if (reg_age[0].equals(reg_age[1])) {
                        stv_age_wish.setText(reg_age[0] + "周岁以上");
                    } else {
                        stv_age_wish.setText(reg_age[0] + " - " + reg_age[1] + "周岁");
                    }
                }
                stv_age_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }
            // reg_height follows the same "start,end" format and rules as reg_age, e.g. "160,175"
            // shows "160 - 175cm".
            if (isNotNullZero(responsePersonalInfo.reg_height) && responsePersonalInfo.reg_height.contains(",")) {
                String[] reg_height = responsePersonalInfo.reg_height.split(",");
                if ("-1".equals(reg_height[0]) && "-1".equals(reg_height[1])) {
                    stv_height_wish.setText("不限");
                } else if ("-1".equals(reg_height[0])) {
                    stv_height_wish.setText(reg_height[1] + "cm以上");
                } else if ("-1".equals(reg_height[1])) {
                    stv_height_wish.setText(reg_height[0] + "cm以上");
                } else {
                    if (reg_height[0].equals(reg_height[1])) {
                        stv_height_wish.setText(reg_height[0] + "cm以上");
                    } else {
                        stv_height_wish.setText(reg_height[0] + " - " + reg_height[1] + "cm");
                    }
                }
                stv_height_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }
        } catch (Exception e) {
            KLog.e("???", e.getMessage());
        }

        if (isNotNullZero(responsePersonalInfo.reg_education)) {
            // Wish education differs from own education: index 0 is the "不限" entry, but "-1" is
            // caught before indexing, so only codes 1 to 5 reach the array.
            String[] reg_study = new String[]{"不限", "初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
            if("-1".equals(responsePersonalInfo.reg_education)){
                stv_study_wish.setText("不限");
            }else{
                stv_study_wish.setText(reg_study[Integer.parseInt(responsePersonalInfo.reg_education)]);
            }
            stv_study_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(responsePersonalInfo.reg_income)) {
            // Wish income follows the same rule: "-1" is shown as "不限", and codes 1 to 5 index the
            // array directly.
            String[] reg_monthly_income = new String[]{"不限", "4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
            if("-1".equals(responsePersonalInfo.reg_income)){
                stv_monthly_income_wish.setText("不限");
            }else{
                stv_monthly_income_wish.setText(reg_monthly_income[Integer.parseInt(responsePersonalInfo.reg_income)]);
            }
            stv_monthly_income_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // Wish car codes: -1 means no limit, 1 is the second text, and any other non-zero value is
        // the third.
        if (isNotNullZero(responsePersonalInfo.reg_car)) {
            if("-1".equals(responsePersonalInfo.reg_car)){
                stv_car_wish.setText("不限");
            }else if ("1".equals(responsePersonalInfo.reg_car)) {
                stv_car_wish.setText("必须买车");
            }else{
                stv_car_wish.setText("可以没车");
            }
            stv_car_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // Wish house codes -1, 1 and 2 each set a text; any other non-zero code leaves the
        // previous text but still switches to the filled colour.
        if(isNotNullZero(responsePersonalInfo.reg_house)){
            if("-1".equals(responsePersonalInfo.reg_house)){
                stv_room_wish.setText("不限");
            }else if("1".equals(responsePersonalInfo.reg_house)){
                stv_room_wish.setText("必须买房");
            }else if("2".equals(responsePersonalInfo.reg_house)){
                stv_room_wish.setText("可以没房");
            }
            stv_room_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // Marriage timing codes 1 to 3 map to the first three texts and any other non-zero code to
        // the fourth; an unset value shows the prompt.
        if (isNotNullZero(responsePersonalInfo.marry_time)) {
            if("1".equals(responsePersonalInfo.marry_time)){
                stv_marry_time.setText("可以闪婚");
            }else if("2".equals(responsePersonalInfo.marry_time)){
                stv_marry_time.setText("一年内结婚");
            }else if("3".equals(responsePersonalInfo.marry_time)){
                stv_marry_time.setText("二年内结婚");
            }else{
                stv_marry_time.setText("时机成熟才结婚");
            }
            stv_marry_time.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }else{
            stv_marry_time.setText("请选择结婚时间");
        }
        if (isTrue) {
            checkInfoCount();
        }
    }

    /**
     * Computes profile completeness from personalInfo and restyles rows to match. Nine fields
     * count as base info and twelve as other info, plus two car and house wishes for female users,
     * giving totals of 21 or 23. Placeholder text and grey colour are restored for several unset
     * rows.
     */
    private void checkInfoCount() {
        float i_baseinfocount = 0;
        float i_otherinfocount = 0;
        float total = 0;
        // A non-empty avatar URL counts as one filled base field even though no row text is
        // involved.
        if (!StringUtil.isEmpty(personalInfo.headpho)) {
            i_baseinfocount += 1;
        }
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            i_baseinfocount += 1;
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvNickname.setText("请填写昵称");
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if (isNotNullZero(personalInfo.birthday)) {
            i_baseinfocount += 1;
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvBirthday.setText("请选择出生年月");
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        // An empty memo only gets the grey hint colour; its hint text is set in setPersonalInfo,
        // so it is not rewritten here.
        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            i_otherinfocount += 1;
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvMemotext.setTextColor(Color.parseColor("#999999"));
        }
        if (isNotNullZero(personalInfo.height)) {
            i_otherinfocount += 1;
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvHeight.setText("请选择身高");
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.work)) {
            i_otherinfocount += 1;
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvWork.setText("请选择职业");
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.area)) {
            i_otherinfocount += 1;
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            stvArea.setText("请选择城市");
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        // Label and voice memo each count once when their strings are non-empty; the liked-labels
        // string is not counted.
        if (!StringUtil.isEmpty(personalInfo.label)) {
            i_otherinfocount += 1;
        }
        if (!StringUtil.isEmpty(personalInfo.memoSound)) {
            i_otherinfocount += 1;
        }
        if (isNotNullZero(personalInfo.education)) {
            i_baseinfocount += 1;
            stv_study.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.hometown)) {
            i_baseinfocount += 1;
            stv_home.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.income)) {
            i_baseinfocount += 1;
            stv_monthly_income.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.marital_status)) {
            i_baseinfocount += 1;
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }else{
            tvEmotion.setText("请选择当前婚姻状态");
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if (isNotNullZero(personalInfo.have_house)) {
            i_baseinfocount += 1;
            stv_room.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.have_car)) {
            i_baseinfocount += 1;
            stv_car.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // Wish values of "-1" (no limit) pass isNotNullZero and so count as filled, the same as a
        // concrete choice.
        if (isNotNullZero(personalInfo.reg_area)) {
            i_otherinfocount += 1;
            stv_area_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_age)) {
            i_otherinfocount += 1;
            stv_age_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_height)) {
            i_otherinfocount += 1;
            stv_height_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_education)) {
            i_otherinfocount += 1;
            stv_study_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_income)) {
            i_otherinfocount += 1;
            stv_monthly_income_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.marry_time)) {
            i_otherinfocount += 1;
            stv_marry_time.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // Car and house wishes are only shown to and counted for female users
        if(islady){
            if (isNotNullZero(personalInfo.reg_car)) {
                i_otherinfocount += 1;
                stv_car_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }
            if (isNotNullZero(personalInfo.reg_house)) {
                i_otherinfocount += 1;
                stv_room_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }
        }
        // The totals equal the number of checks above: 9 base plus 12 other for everyone, plus
        // reg_car and reg_house for female users.
        if (islady) {
            total = (float) 23;
        } else {
            total = (float) 21;
        }
        // Fraction of filled fields, e.g. 14 of 21 gives about 0.667, which becomes 66.7 on the
        // bar and is kept on the model as data_percent.
        float percent = (i_baseinfocount + i_otherinfocount) / total;
        float extendedProgress = progressNumber.getCurrentProgress();
        KLog.e("???", percent + "---" + extendedProgress);
        // The bar is only given a new value when getCurrentProgress differs from the computed
        // fraction; data_percent is updated in the same branch and is later sent in
        // RefreshMySelfInfoEvent.
        if (extendedProgress != percent) {
            progressNumber.setExtendProgress(percent * 100);
            personalInfo.data_percent = percent;
        }
    }

    /**
     * Sends the whole edited model in one request. Only success writes to UserSession, posts the
     * refresh events and leaves the screen; failure keeps the screen open with the edits still in
     * memory.
     */
    public void saveUserInfo() {
        if (!NetworkUtil.isConnected()) {
            showShortToast("网络异常，请检查网络");
            return;
        }
        // For female users an unset video or voice switch is sent as OPEN ("1") rather than empty;
        // the values already present are kept.
        if ("2".equals(UserSession.getUserSex())) {
            if (StringUtil.isEmpty(personalInfo.canvideo)) {
                personalInfo.canvideo = OPEN;
            }
            if (StringUtil.isEmpty(personalInfo.canvoice)) {
                personalInfo.canvoice = OPEN;
            }
        }
        showActionLoading("提交中");
        userService.setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String responseStr) {
                KLog.w(responseStr);
                dismissLoading();
                showShortToast("用户信息更新成功");
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.savePriceDesc(myPricedesc);
                UserSession.saveNickname(personalInfo.nickname);
                // The session avatar is set from smallheadpho here, while initData and
                // setUserHeadPho set it from the full headpho URL.
                UserSession.setSelfHeadpho(personalInfo.smallheadpho);
                UserSession.saveArea(personalInfo.area);
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveSignature(personalInfo.memoText);
                UserSession.saveHeight(personalInfo.height);
                UserSession.saveRegAge(personalInfo.reg_age);
                UserSession.saveRegArea(personalInfo.reg_area);
                UserSession.saveRegHeight(personalInfo.reg_height);
                UserSession.saveRegStudy(personalInfo.reg_education);
                UserSession.saveRegIncome(personalInfo.reg_income);
                UserSession.saveRegCar(personalInfo.reg_car);
                UserSession.saveRegRoom(personalInfo.reg_house);
                // Clears the first-run flag and marks the setting parameters as set in shared
                // preferences.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                // Separate price events for video and voice, then a profile event carrying the
                // completion fraction computed by checkInfoCount.
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));
                EventBus.getDefault().post(new RefreshMySelfInfoEvent(personalInfo.data_percent));
                // When opened from a screen that expects a return, saving just finishes; otherwise
                // it opens the home screen on the "me" tab before finishing.
                if(needreturn){
                    finish();
                }else{
                    HomeIntentManager.navToHomeActivity(SetUserInfoActivity4.this, "me");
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

    /**
     * Memo length from PlayMedia.PrepareVoiceUrl; 0 means no playable memo, and the play button
     * does nothing in that case.
     */
    int voicemil = 0;
    /**
     * Remaining ticks of the progress ticker; it is reset to voicemil each time playback starts
     * from the beginning.
     */
    int voicetime = 0;

    /**
     * Handler on the main looper, so the ticker's runnable may update views directly.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ticker that runs once per second during playback: it counts voicetime down, and while ticks
     * remain it shows the player's current position and schedules itself again. When the count
     * reaches 0 it stops and resets the count to voicemil.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            --voicetime;
            if (voicetime <= 0) {
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                voicetime = voicemil;
            } else {
                int currposition = PlayMedia.getCurrentPosition();
                KLog.d("TokenListener", "currposition" + currposition);
                // A position of 0 is shown as "0s" instead of a formatted time.
                if (currposition != 0) {
                    tv_has_audio.setText("征友宣言 · " + StringUtil.ms2MS(currposition));
                } else {
                    tv_has_audio.setText("0s");
                }
                mMainHandler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is needed for the MemosoundEvent handler below and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void onDestroy() {
        // Teardown stops playback and then removeTimer, which also clears the runnable field;
        // after this the ticker can no longer be posted.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopPlayVoiceMemo();
        removeTimer();
    }

    /**
     * Moves the header photo at half the scroll speed while the scroll offset is within
     * headHeight. With a 1080px wide screen and a 204px title area, headHeight is 876, so y = 400
     * moves the photo 200px and offsets past 876 leave it where it was.
     */
    @Override
    public void onScroll(int x, int y, boolean boo) {
        float headHeight = head_height - title_height;
        boolean state = true;
        // The four branches reduce to: translate whenever y is within headHeight, whatever boo is,
        // and do nothing once y is past it.
        if (!boo && y <= headHeight) {
        } else {
            if (!boo && y > headHeight) {
                state = false;
            } else if (boo && y > headHeight) {
                return;
            } else if (boo && y <= headHeight) {
            } else {
                return;
            }
        }
        if (state) {
            ivHeadpho.setTranslationY(y / 2.0F);
            // The review overlay and the empty-avatar frame are moved with the photo only when
            // they are visible, so the layers stay aligned.
            if(rl_checking_head.getVisibility() == View.VISIBLE){
                rl_checking_head.setTranslationY(y / 2.0F);
            }
            if(iv_empty_head.getVisibility() == View.VISIBLE){
                rl_head.setTranslationY(y / 2.0F);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A fresh intent is built for each click; only the branches that open child activities use
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_headpho:
                UserIntentManager.navToSingleHeadphoPreviewActivity(SetUserInfoActivity4.this,personalInfo.headpho);
                break;
            case R.id.rb_changeheadpho:
                // checkUserLoginStatus returning true stops the action here; the same guard is
                // applied to nickname, memo text and voice memo edits.
                if (AppUtil.checkUserLoginStatus(this, "update_data")){
                    return;
                }
                // Both choices reopen this activity with request code 103, which onActivityResult
                // turns into an upload; cancelling does nothing.
                LiveUtils.showUpdateHeadPop(getSupportFragmentManager(), "", new UpdateHeadDialog.OnClickListener() {
                    @Override
                    public void onLocal() {
                        PictureSelectorUtil.selectHeadPho(SetUserInfoActivity4.this, 103);
                    }

                    @Override
                    public void onCamera() {
                        PictureSelectorUtil.selectcheckheadPho(SetUserInfoActivity4.this, 103);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.layout_nickname:
                if (AppUtil.checkUserLoginStatus(this, "update_data")){
                    return;
                }
                intent.setClass(this, SetNicknameActivity.class);
                // Each child screen gets the current value, or "" when unset, and is started for a
                // result; request codes are 101 nickname, 102 memo, 104 interest, 110 labels and
                // 111 liked labels.
                if (personalInfo == null) {
                    return;
                } else {
                    if (StringUtil.isEmpty(personalInfo.nickname)) {
                        intent.putExtra("nickname", "");
                    } else {
                        intent.putExtra("nickname", personalInfo.nickname);
                    }
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.layout_birthday:
                showAge();
                break;
            case R.id.layout_area:
                showArea(1);
                break;
            case R.id.layout_height:
                showHeight();
                break;
            case R.id.layout_memotext:
                if (AppUtil.checkUserLoginStatus(this, "update_data")){
                    return;
                }
                intent.setClass(this, SetMemotextActivity.class);
                if (personalInfo == null) {
                    return;
                } else {
                    if (StringUtil.isEmpty(personalInfo.memoText)) {
                        intent.putExtra("memotext", "");
                    } else {
                        intent.putExtra("memotext", personalInfo.memoText);
                    }
                }
                startActivityForResult(intent, 102);
                break;
            case R.id.layout_emotion:
                // Options are in code order, so the picker index is the marital status code minus
                // 1 and a pick stores index + 1; e.g. picking "离异" (index 1) stores "2".
                String[] reg_emotional = new String[]{"未婚", "离异", "离异带子女", "丧偶"};
                OptionPicker optionPicker = new OptionPicker(this, reg_emotional);
                optionPicker = (OptionPicker) setPickerConfig(optionPicker);
                optionPicker.setCycleDisable(true);
                optionPicker.setGravity(Gravity.BOTTOM);
                optionPicker.setWidth(MATCH_PARENT);
                // A non-numeric stored code makes parseInt throw; the catch only logs it and the
                // picker keeps its default selection.
                try {
                if (isNotNullZero(personalInfo.marital_status)) {
                    optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.marital_status) - 1);
                }
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
                optionPicker.setOffset(2);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        personalInfo.marital_status = "" + (index + 1);
                        tvEmotion.setText(reg_emotional[index]);
                        tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        isUpdateUserInfo = true;
                        checkInfoCount();
                    }
                });
                optionPicker.show();
                break;
            case R.id.layout_work:
                // First wheel lists the job groups from UserConstants.WORK; the second wheel reads
                // the matching array from UserConstants.addwork() by group index, so both sources
                // must keep the same order and length.
                ArrayList<String> data = new ArrayList<>();
                for (int i = 0; i < UserConstants.WORK.length; i++) {
                    data.add(UserConstants.WORK[i]);
                }

                List<String[]> worklist = UserConstants.addwork();
                LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
                    @NonNull
                    @Override
                    public List<String> provideFirstData() {
                        return data;
                    }

                    @NonNull
                    @Override
                    public List<String> provideSecondData(int firstIndex) {
                        ArrayList<String> data = new ArrayList<>();
                        for (int j = 0; j < worklist.get(firstIndex).length; j++) {
                            data.add(worklist.get(firstIndex)[j]);
                        }
                        return data;
                    }

                    // Returning true makes the linkage picker use two wheels only, so
                    // provideThirdData is never needed.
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

                LinkagePicker picker = new LinkagePicker<>(this, provider);
                picker = (LinkagePicker) setPickerConfig(picker);
                picker.setCycleDisable(true);
                picker.setGravity(Gravity.BOTTOM);
                picker.setWidth(MATCH_PARENT);
                if (personalInfo != null && !StringUtil.isEmpty(personalInfo.work)) {
                    try {
                        // A stored job has the form "group-item"; both parts are looked up to
                        // preselect the wheels, and a part not found leaves its index at 0.
                        String[] works = personalInfo.work.split("-");
                        String work = "";
                        String item = "";
                        for (int i = 0; i < works.length; i++) {
                            if (i == 0) {
                                work = works[0];
                            } else if (i == 1) {
                                item = works[1];
                            }
                        }
                        if (!StringUtil.isEmpty(work) && !StringUtil.isEmpty(item)) {
                            int m = 0;
                            // The scan does not stop at the first hit, so if a name appears twice
                            // the last matching index is used.
                            for (int j = 0; j < data.size(); j++) {
                                if (data.get(j).equals(work)) {
                                    m = j;
                                }
                            }
                            int n = 0;
                            for (int k = 0; k < worklist.get(m).length; k++) {
                                if (worklist.get(m)[k].equals(item)) {
                                    n = k;
                                }
                            }
                            picker.setSelectedIndex(m, n);
                        } else {
                            picker.setSelectedIndex(0, 0);
                        }
                    } catch (Exception e) {
                        picker.setSelectedIndex(0, 0);
                    }
                } else {
                    picker.setSelectedIndex(0, 0);
                }
                picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {

                    @Override
                    public void onPicked(String work, String item, String item2) {
                        // The stored job joins group and item with "-", the same form parsed
                        // above; an empty item stores just the group.
                        if (!TextUtils.isEmpty(item)) {
                            work = work + "-" + item;
                        }
                        stvWork.setText(work);
                        stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        personalInfo.work = work;
                        isUpdateUserInfo = true;
                        checkInfoCount();
                    }
                });
                picker.show();
                break;
            case R.id.layout_interest:
                intent.setClass(this, SetInterestActivity.class);
                if (personalInfo == null) {
                    return;
                } else {
                    if (StringUtil.isEmpty(personalInfo.interest)) {
                        intent.putExtra("interest", "");
                    } else {
                        intent.putExtra("interest", personalInfo.interest);
                    }
                }
                startActivityForResult(intent, 104);
                break;
            case R.id.layout_label:
                // The label content state in MiChatApplication is reset to "0" before opening
                // either label editor.
                MiChatApplication.setLabelContent("0");
                Intent intent1 = new Intent();
                intent1.setClass(this, SetUserLabelActivity.class);
                // The label screens get the current pipe-separated string and needReturn = true;
                // they report back through the result codes 110 and 111 that onActivityResult
                // checks.
                intent1.putExtra("labeltext", personalInfo.label);
                intent1.putExtra("needReturn", true);
                startActivityForResult(intent1, 110);
                break;
            case R.id.layout_likelabel:
                MiChatApplication.setLabelContent("0");
                intent = new Intent(this, SetUserLikeLabelActivity2.class);
                intent.putExtra("likelabeltext", personalInfo.likelabel);
                intent.putExtra("needReturn", true);
                startActivityForResult(intent, 111);
                break;
            // showArea's argument picks the target field: 0 hometown, 1 current area, 2 the area
            // wish.
            case R.id.layout_home:
                showArea(0);
                break;
            case R.id.layout_monthly_income:
                showIncome(false);
                break;
            case R.id.layout_monthly_income_wish:
                showIncome(true);
                break;
            case R.id.layout_car:
                showBuyCar(false);
                break;
            case R.id.layout_car_wish:
                showBuyCar(true);
                break;
            case R.id.layout_room:
                showBuyRoom(false);
                break;
            case R.id.layout_room_wish:
                showBuyRoom(true);
                break;
            case R.id.layout_marry_time:
                showXoTime();
                break;
            case R.id.layout_study:
                showStudy(false);
                break;
            case R.id.layout_study_wish:
                showStudy(true);
                break;
            case R.id.layout_area_wish:
                showArea(2);
                break;
            case R.id.layout_age_wish:
                showWishAge();
                break;
            case R.id.layout_height_wish:
                showWishHeight();
                break;
            case R.id.fl_audio:
                // Playback is only possible when a memo length was measured. isPlayed says a
                // playback session is running: then the click toggles pause and resume, otherwise
                // it starts playback from the start.
                if (voicemil != 0) {
                    if (isPlayed) {
                        if (PlayMedia.isPlayingK()) {
                            PlayMedia.pause();
                            iv_audio_state.setImageResource(R.drawable.ic_luzhi_play);
                            if (mMainHandler != null) {
                                mMainHandler.removeCallbacks(mHeartBeatRunable);
                            }

                        } else {
                            iv_audio_state.setImageResource(R.drawable.zanting);
                            // Resuming posts the ticker again without resetting voicetime, so the
                            // countdown goes on from where it paused.
                            mMainHandler.postDelayed(mHeartBeatRunable, 1000L);
                            PlayMedia.restart();
                        }
                    } else {
                        iv_audio_state.setImageResource(R.drawable.zanting);
                        // A fresh start resets the tick count to the full memo length before the
                        // first tick is posted.
                        voicetime = voicemil;
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000L);
                        startPlayVoiceMemo(personalInfo.memoSound);
                    }
                }
                break;
            case R.id.layout_memosound:
                if (AppUtil.checkUserLoginStatus(this, "update_data")){
                    return;
                }
                UserIntentManager.navToSelfMemosound(SetUserInfoActivity4.this);
                break;
            default:
                break;
        }
    }
    /**
     * Marriage timing picker; picker index is code minus 1, so "一年内结婚" at index 1 is stored as
     * "2". setPickerConfig runs first because it sets centre gravity, which the calls after it
     * change to a bottom sheet at full width.
     */
    private void showXoTime() {
        String[] reg_marriage = new String[]{"可以闪婚", "一年内结婚", "二年内结婚", "时机成熟才结婚"};
        OptionPicker optionPicker = new OptionPicker(this, reg_marriage);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        optionPicker.setWidth(MATCH_PARENT);
        try {
            if (isNotNullZero(personalInfo.marry_time)) {
                optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.marry_time) - 1);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                personalInfo.marry_time = "" + (index + 1);
                stv_marry_time.setText(reg_marriage[index]);
                isUpdateUserInfo = true;
                stv_marry_time.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                checkInfoCount();
            }
        });
        optionPicker.show();
    }

    /**
     * Car picker for own status or wish. Own options map index to code index + 1; wish options put
     * "不限" at index 0, stored as "-1", and codes 1 and 2 equal their index, e.g. "可以没车" is index 2
     * and code "2".
     */
    private void showBuyCar(boolean wish) {
        String[] reg_Buy_Car;
        if (wish) {
            reg_Buy_Car = new String[]{"不限", "必须买车", "可以没车"};
        } else {
            reg_Buy_Car = new String[]{"已购车", "未购车"};
        }
        OptionPicker optionPicker = new OptionPicker(this, reg_Buy_Car);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        optionPicker.setWidth(MATCH_PARENT);
        try {
            // Index 0 is selected first so that a missing or unparseable stored value still leaves
            // a defined selection.
            optionPicker.setSelectedIndex(0);
            if (personalInfo != null) {
                if (wish) {
                    if (isNotNullZero(personalInfo.reg_car)) {
                        if("-1".equals(personalInfo.reg_car)){
                            optionPicker.setSelectedIndex(0);
                        }else {
                            optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.reg_car));
                        }
                    }
                } else {
                    if (isNotNullZero(personalInfo.have_car)) {
                        optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.have_car) - 1);
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (wish) {
                    if(index == 0){
                        personalInfo.reg_car = "-1";
                    }else {
                        personalInfo.reg_car = "" + index;
                    }
                    stv_car_wish.setText(item);
                } else {
                    personalInfo.have_car = "" + (index + 1);
                    stv_car.setText(item);
                }
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        optionPicker.show();
    }

    /**
     * House picker with the same mapping as showBuyCar: own status is index + 1 over three
     * options, and the wish stores "-1" for "不限" and the index for the others.
     */
    private void showBuyRoom(boolean wish) {
        String[] reg_Buy_Car;
        if (wish) {
            reg_Buy_Car = new String[]{"不限", "必须买房", "可以没房"};
        } else {
            reg_Buy_Car = new String[]{"已购房", "与父母同住", "未购房"};
        }
        OptionPicker optionPicker = new OptionPicker(this, reg_Buy_Car);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        optionPicker.setWidth(MATCH_PARENT);
        try {
            optionPicker.setSelectedIndex(0);
            if (personalInfo != null) {
                if (wish) {
                    if (isNotNullZero(personalInfo.reg_house)) {
                        if("-1".equals(personalInfo.reg_house)){
                            optionPicker.setSelectedIndex(0);
                        }else {
                            optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.reg_house));
                        }
                    }
                } else {
                    if (isNotNullZero(personalInfo.have_house)) {
                        optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.have_house) - 1);
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (wish) {
                    if(index == 0){
                        personalInfo.reg_house = "-1";
                    }else {
                        personalInfo.reg_house = "" + index;
                    }
                    stv_room_wish.setText(item);
                } else {
                    personalInfo.have_house = "" + (index + 1);
                    stv_room.setText(item);
                }
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        optionPicker.show();
    }

    /**
     * Income picker. Own options have no "不限" entry, so code = index + 1, while wish options start
     * with "不限", so code = index; e.g. "6000-10000元" is own code "3" and wish code "3" at indexes
     * 2 and 3.
     */
    private void showIncome(boolean wish) {
        String[] reg_monthly_income;
        if (wish) {
            reg_monthly_income = new String[]{"不限", "4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
        } else {
            reg_monthly_income = new String[]{"4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
        }
        OptionPicker optionPicker = new OptionPicker(this, reg_monthly_income);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        optionPicker.setWidth(MATCH_PARENT);
        try {
            optionPicker.setSelectedIndex(0);
            if (personalInfo != null) {
                if (wish) {
                    if (isNotNullZero(personalInfo.reg_income)) {
                        if("-1".equals(personalInfo.reg_income)){
                            optionPicker.setSelectedIndex(0);
                        }else {
                            optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.reg_income));
                        }
                    }
                } else {
                    if (isNotNullZero(personalInfo.income)) {
                        optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.income) - 1);
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (wish) {
                    if(index == 0){
                        personalInfo.reg_income = "-1";
                    }else {
                        personalInfo.reg_income = "" + index;
                    }
                    stv_monthly_income_wish.setText(item);
                } else {
                    personalInfo.income = "" + (index + 1);
                    stv_monthly_income.setText(item);
                }
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        optionPicker.show();
    }

    /**
     * Education picker with the same two mappings as showIncome; these codes match the lookup
     * arrays used in setPersonalInfo.
     */
    private void showStudy(boolean wish) {
        String[] reg_study;
        if (wish) {
            reg_study = new String[]{"不限", "初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
        } else {
            reg_study = new String[]{"初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
        }
        OptionPicker optionPicker = new OptionPicker(this, reg_study);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        optionPicker.setWidth(MATCH_PARENT);
        try {
            optionPicker.setSelectedIndex(0);
            if (personalInfo != null) {
                if (wish) {
                    if (isNotNullZero(personalInfo.reg_education)) {
                        if("-1".equals(personalInfo.reg_education)){
                            optionPicker.setSelectedIndex(0);
                        }else {
                            optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.reg_education));
                        }
                    }
                } else {
                    if (isNotNullZero(personalInfo.education)) {
                        optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.education) - 1);
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                KLog.e("???", "index:" + index);
                if (wish) {
                    if(index == 0){
                        personalInfo.reg_education = "-1";
                    }else {
                        personalInfo.reg_education = "" + index;
                    }
                    stv_study_wish.setText(item);
                    stv_study_wish.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                } else {
                    personalInfo.education = "" + (index + 1);
                    stv_study.setText(item);
                    stv_study.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                }
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        optionPicker.show();
    }

    /**
     * Height picker from 140 to 230 cm in steps of 1, preselecting the stored height or 170 when
     * it is unset or not a number. The picked value is stored as a plain integer string.
     */
    private void showHeight() {
        NumberPicker numberPicker = new NumberPicker(this);
        numberPicker = (NumberPicker) setPickerConfig(numberPicker);
        numberPicker.setCycleDisable(true);
        numberPicker.setGravity(Gravity.BOTTOM);
        numberPicker.setWidth(MATCH_PARENT);
        numberPicker.setOffset(2);//偏移量
        numberPicker.setRange(140, 230, 1);
        numberPicker.setLabel("厘米");
        if (personalInfo != null && !StringUtil.isEmpty(personalInfo.height)) {
            try {
                numberPicker.setSelectedItem(Integer.valueOf(personalInfo.height));
            } catch (Exception e) {
                numberPicker.setSelectedItem(170);
            }
        } else {
            numberPicker.setSelectedItem(170);
        }
        numberPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                stvHeight.setText(item.intValue() + " 厘米");
                personalInfo.height = String.valueOf(item.intValue());
                isUpdateUserInfo = true;
                stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                checkInfoCount();
            }
        });
        numberPicker.show();
    }

    /**
     * Opens the address picker for num 0 (hometown), 1 (current area) or 2 (area wish). The county
     * level is always hidden; for the wish the city level is hidden too and wish mode is on, so
     * the result is a province or "不限".
     */
    private void showArea(int num) {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);//是否隐藏省份
        task.setHideCounty(true);
        if (num == 2) {
            task.setWish(true);
            task.setHideCity(true);
        }
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showShortToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String area;
                // The wish stores "-1" for "不限" and otherwise the province name; the other modes
                // store "province city", with the county added only when one is returned.
                if (num == 2) {
                    if("不限".equals(province.getAreaName())){
                        area = "-1";
                    }else {
                        area = province.getAreaName();
                    }
                } else {
                    if (county == null) {
                        area = province.getAreaName() + " " + city.getAreaName();
                    } else {
                        area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                    }
                }
                if (num == 0) {
                    stv_home.setText(area);
                    personalInfo.hometown = area;
                    stv_home.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                } else if (num == 1) {
                    stvArea.setText(area);
                    personalInfo.area = area;
                    stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                } else if (num == 2) {
                    stv_area_wish.setText("-1".equals(area) ? "不限" : area);
                    personalInfo.reg_area = area;
                    stv_area_wish.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                }
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        // Preselection splits the stored address on spaces and passes province and city to
        // execute; an empty value, a parse error or a missing model falls back to the default
        // city.
        if (personalInfo != null) {
            try {
                String address = "";
                if (num == 0) {
                    address = personalInfo.hometown;
                } else if (num == 1) {
                    address = personalInfo.area;
                } else if (num == 2) {
                    address = personalInfo.reg_area;
                }
                if (TextUtils.isEmpty(address)) {
                    task.execute("北京", "北京市", "朝阳区");
                } else {
                    // A stored "-1" preselects the "不限" entry and returns at once, since execute
                    // has already been started.
                    if ("-1".equals(address)) {
                        task.execute("不限", "", "");
                        return;
                    }
                    String[] areas = address.split(" ");
                    String contry = "";
                    String city = "";
                    for (int i = 0; i < areas.length; i++) {
                        if (i == 0) {
                            contry = areas[0];
                        } else if (i == 1) {
                            city = areas[1];
                        }
                    }
                    if (!StringUtil.isEmpty(contry) && !StringUtil.isEmpty(city)) {
                        task.execute(contry, city, "");
                    } else if (!StringUtil.isEmpty(contry)) {
                        task.execute(contry, "", "");
                    } else {
                        task.execute("北京", "北京市", "朝阳区");
                    }
                }
            } catch (Exception e) {
                task.execute("北京", "北京市", "朝阳区");
            }
        } else {
            task.execute("北京", "北京市", "朝阳区");
        }
    }

    /**
     * Birthday picker limited to 1960-01-01 through 2002-12-30. It preselects the stored "y-m-d"
     * date, 1990-01-01 when that date cannot be parsed, and 2002-01-01 when there is none.
     */
    private void showAge() {
        DatePicker picker = new DatePicker(this);
        picker = (DatePicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(MATCH_PARENT);
        picker.setPadding(DimenUtil.dp2px(this, 10));
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        picker.setRangeEnd(2002, 12, 30);
        picker.setRangeStart(1960, 1, 1);
        if (personalInfo != null && isNotNullZero(personalInfo.birthday)) {
            try {
                String[] age = personalInfo.birthday.split("-");
                String yeara = "";
                String montha = "";
                String daya = "";
                for (int i = 0; i < age.length; i++) {
                    if (i == 0) {
                        yeara = age[0];
                    } else if (i == 1) {
                        montha = age[1];
                    } else if (i == 2) {
                        daya = age[2];
                    }
                }
                if (!StringUtil.isEmpty(yeara) && !StringUtil.isEmpty(montha) && !StringUtil.isEmpty(daya)) {
                    picker.setSelectedItem(Integer.valueOf(yeara), Integer.valueOf(montha), Integer.valueOf(daya));
                } else {
                    picker.setSelectedItem(1990, 1, 1);
                }
            } catch (Exception e) {
                KLog.d(e.getMessage());
                picker.setSelectedItem(1990, 1, 1);
            }
        } else {
            picker.setSelectedItem(2002, 1, 1);
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String oldYear, String month, String day) {
                // The picked parts are joined as "year-month-day", which is both the stored
                // birthday and the input to LiveUtils.getAge for the shown age.
                String yearA = LiveUtils.getAge(oldYear + "-" + month + "-" + day) + "周岁";
                stvBirthday.setText(yearA);
                stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                personalInfo.birthday = oldYear + "-" + month + "-" + day;
                isUpdateUserInfo = true;
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * Age-range wish picker. Both wheels hold ages 19 to 61 (indexes 0 to 42) followed by "不限" at
     * index 43. Stored ages map to index age - 19, and -1 maps to the last index.
     */
    private void showWishAge() {
        List<String> startList = new ArrayList<>();
        List<String> endList = new ArrayList<>();
        for (int i = 19; i <= 61; i++) {
            startList.add("" + i);
            endList.add("" + i);
        }
        startList.add("不限");
        endList.add("不限");
        final List<String> finalStartList = startList;
        final List<String> finalEndList = endList;
        DoublePicker picker = new DoublePicker(this, finalStartList, finalEndList);
        picker = (DoublePicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(MATCH_PARENT);
        picker.setSecondLabel("岁", "岁");
        try {
            if (personalInfo != null && !TextUtils.isEmpty(personalInfo.reg_age) && personalInfo.reg_age.contains(",")) {
                String[] reg_age = personalInfo.reg_age.split(",");
                int first = 0;
                int second = 0;
                if ("-1".equals(reg_age[0]) && "-1".equals(reg_age[1])) {
                    first = finalStartList.size() - 1;
                    second = finalEndList.size() - 1;
                } else if ("-1".equals(reg_age[0])) {
                    first = finalStartList.size() - 1;
                    second = Integer.parseInt(reg_age[1]) - 19;
                } else if ("-1".equals(reg_age[1])) {
                    first = Integer.parseInt(reg_age[0]) - 19;
                    second = finalEndList.size() - 1;
                } else {
                    first = Integer.parseInt(reg_age[0]) - 19;
                    second = Integer.parseInt(reg_age[1]) - 19;
                }
                picker.setSelectedIndex(first, second);
            }
        } catch (Exception e) {
            picker.setSelectedIndex(0, 0);
        }
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int m, int n) {
                String startStr = "";
                String endStr = "";
                // Reversed wheels are swapped so the start is the lower age: m = 10 (age 29) with
                // n = 5 (age 24) gives "24,29". No swap happens when the first wheel is on "不限".
                if (m > n && m != finalStartList.size() - 1) {
                    startStr = finalStartList.get(n);
                    endStr = finalEndList.get(m);
                } else {
                    startStr = finalStartList.get(m);
                    endStr = finalEndList.get(n);
                }
                if ("不限".equals(startStr)) {
                    startStr = "-1";
                }
                if ("不限".equals(endStr)) {
                    endStr = "-1";
                }
                if ("-1".equals(startStr) && "-1".equals(endStr)) {
                    stv_age_wish.setText("不限");
                    personalInfo.reg_age = "-1,-1";
                } else if ("-1".equals(startStr)) {
                    stv_age_wish.setText(endStr + "周岁以上");
                    personalInfo.reg_age = "-1," + endStr;
                } else if ("-1".equals(endStr)) {
                    stv_age_wish.setText(startStr + "周岁以上");
                    personalInfo.reg_age = startStr + ",-1";
                } else {
                    // Equal ends are saved as an open-ended range, e.g. 30 and 30 become "30,-1"
                    // and show as 30 with the open-ended suffix.
                    if (startStr.equals(endStr)) {
                        stv_age_wish.setText(startStr + "周岁以上");
                        personalInfo.reg_age = startStr + ",-1";
                    } else {
                        stv_age_wish.setText(startStr + " - " + endStr + "周岁");
                        personalInfo.reg_age = startStr + "," + endStr;
                    }
                }
                stv_age_wish.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * Height-range wish picker. Both wheels hold 140 to 230 cm (indexes 0 to 90) and "不限" at index
     * 91; the stored heights map to index height - 140.
     */
    private void showWishHeight() {
        List<String> startList = new ArrayList<>();
        List<String> endList = new ArrayList<>();
        for (int i = 140; i <= 230; i++) {
            startList.add("" + i);
            endList.add("" + i);
        }
        startList.add("不限");
        endList.add("不限");
        final List<String> finalStartList = startList;
        final List<String> finalEndList = endList;
        DoublePicker picker = new DoublePicker(this, finalStartList, finalEndList);
        picker = (DoublePicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        try {
            if (personalInfo != null && !TextUtils.isEmpty(personalInfo.reg_height) && personalInfo.reg_height.contains(",")) {
                String[] reg_height = personalInfo.reg_height.split(",");
                int first = 0;
                int second = 0;
                if ("-1".equals(reg_height[0]) && "-1".equals(reg_height[1])) {
                    first = finalStartList.size() - 1;
                    second = finalEndList.size() - 1;
                } else if ("-1".equals(reg_height[0])) {
                    first = finalStartList.size() - 1;
                    second = Integer.parseInt(reg_height[1]) - 140;
                } else if ("-1".equals(reg_height[1])) {
                    first = Integer.parseInt(reg_height[0]) - 140;
                    second = finalEndList.size() - 1;
                } else {
                    first = Integer.parseInt(reg_height[0]) - 140;
                    second = Integer.parseInt(reg_height[1]) - 140;
                }
                picker.setSelectedIndex(first, second);
            }
        } catch (Exception e) {
            picker.setSelectedIndex(0, 0);
        }
        picker.setSecondLabel("cm", "cm");
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(MATCH_PARENT);
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int m, int n) {
                String startStr = "";
                String endStr = "";
                // Same swap as the age range: start 180 and end 170 become "170,180", unless the
                // first wheel is on "不限".
                if (m > n && m != finalStartList.size() - 1) {
                    startStr = finalStartList.get(n);
                    endStr = finalEndList.get(m);
                } else {
                    startStr = finalStartList.get(m);
                    endStr = finalEndList.get(n);
                }
                if ("不限".equals(startStr)) {
                    startStr = "-1";
                }
                if ("不限".equals(endStr)) {
                    endStr = "-1";
                }
                if ("-1".equals(startStr) && "-1".equals(endStr)) {
                    stv_height_wish.setText("不限");
                    personalInfo.reg_height = "-1,-1";
                } else if ("-1".equals(startStr)) {
                    stv_height_wish.setText(endStr + "cm以上");
                    personalInfo.reg_height = "-1," + endStr;
                } else if ("-1".equals(endStr)) {
                    stv_height_wish.setText(startStr + "cm以上");
                    personalInfo.reg_height = startStr + ",-1";
                } else {
                    if (startStr.equals(endStr)) {
                        stv_height_wish.setText(startStr + "cm以上");
                        personalInfo.reg_height = startStr + ",-1";
                    } else {
                        stv_height_wish.setText(startStr + " - " + endStr + "cm");
                        personalInfo.reg_height = startStr + "," + endStr;
                    }
                }
                stv_height_wish.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                isUpdateUserInfo = true;
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * True from startPlayVoiceMemo until the completion or error callback; the fl_audio click uses
     * it to choose between pause or resume and a fresh start.
     */
    boolean isPlayed = false;

    /**
     * Starts the memo from position 0. Completion and error both end the session the same way:
     * clear isPlayed, reset the icon, stop the ticker and show the full length again.
     */
    private void startPlayVoiceMemo(String url) {
        isPlayed = true;
        PlayMedia.playUrl(url, 0, new PlayMediaUrlCallback() {
            @Override
            public void compelte(int result) {
                isPlayed = false;
                iv_audio_state.setImageResource(R.drawable.ic_luzhi_play);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                if (voicemil != 0) {
                    String voicemiltime = StringUtil.ms2MS(voicemil);
                    tv_has_audio.setText("征友宣言 · " + voicemiltime);
                } else {
                    tv_has_audio.setText("0s");
                }
            }

            @Override
            public void error(int result) {
                isPlayed = false;
                iv_audio_state.setImageResource(R.drawable.ic_luzhi_play);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                if (voicemil != 0) {
                    String voicemiltime = StringUtil.ms2MS(voicemil);
                    tv_has_audio.setText("征友宣言 · " + voicemiltime);
                } else {
                    tv_has_audio.setText("0s");
                }
            }
        });
    }

    private void stopPlayVoiceMemo() {
        PlayMedia.stop();
    }

    /**
     * 停止播放进度计时
     */
    private void removeTimer() {
        // The null check matters because this clears the field, so a second call does nothing.
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * Shows the result dialog for an avatar check: code "0" offers a retry that reopens the photo
     * picker with request 103, and any other code shows an information dialog whose buttons do
     * nothing.
     */
    void headPhoCompareShowTips(String code) {
        if (code.equals("0")) {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    PictureSelectorUtil.selectHeadPho(SetUserInfoActivity4.this, 103);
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

    /**
     * Rebuilds the liked-label chips from a pipe-separated string, e.g. "a|b|c" gives three chips.
     * The regex "[|]" is needed because a bare "|" in split is an empty alternation. An empty
     * string changes nothing, so old chips stay.
     */
    void setLikeLabelInfo(String likelabel) {
        if (!StringUtil.isEmpty(likelabel)) {
            if (selectLikelabel.getChildCount() > 0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);

            selectLikelabel.setVisibility(View.VISIBLE);

            String[] splitlikeLabelText = likelabel.split("[|]");//筛选出来分割后的标签
            if (splitlikeLabelText.length > 0) {
                List<String> stringList = Arrays.asList(splitlikeLabelText);
                //临时的标签集合
                selectlikeLabelList = new ArrayList<String>(stringList);

                for (String s : selectlikeLabelList) {
                    LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(this);
                    textView.setText(s);
                    selectLikelabel.addView(textView);
                }
            }
        }
    }

    /**
     * Same rebuild as setLikeLabelInfo for the user's own labels, except that an empty string
     * hides the chip area and shows the stv_label placeholder instead.
     */
    void setLabelInfo(String label) {
        if (!StringUtil.isEmpty(label)) {
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            selectLabel.setVisibility(View.VISIBLE);
            stv_label.setVisibility(View.GONE);

            String[] splitLabelText = label.split("[|]");//筛选出来分割后的标签
            if (splitLabelText.length > 0) {
                List<String> stringList = Arrays.asList(splitLabelText);
                //临时的标签集合
                selectLabelList = new ArrayList<String>(stringList);

                for (String s : selectLabelList) {
                    LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(this);
                    textView.setText(s);
                    selectLabel.addView(textView);
                }
            }
        } else {
            selectLabel.setVisibility(View.GONE);
            stv_label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text editors are told apart by their result code (110, 111, 101, 102), not the request
     * code, so each child screen must finish with that exact code. Label results update the model
     * and bar but do not set isUpdateUserInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //自定义标签
        if (resultCode == 110) {
            mysetinfoLabelText = data.getStringExtra("labeltext");
            personalInfo.label = mysetinfoLabelText;
            setLabelInfo(personalInfo.label);
            checkInfoCount();
        }
        //喜欢标签
        if (resultCode == 111) {
            mysetinfolikeLabelText = data.getStringExtra("likelabeltext");
            personalInfo.likelabel = mysetinfolikeLabelText;
            setLikeLabelInfo(personalInfo.likelabel);
            checkInfoCount();
        }
        //修改昵称
        if (resultCode == 101) {
            isUpdateUserInfo = true;
            myNickName = data.getStringExtra("nickName");
            stvNickname.setText(myNickName);
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            personalInfo.nickname = myNickName;
            checkInfoCount();
        }
        //修该简介
        if (resultCode == 102) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            stvMemotext.setText(myMemoText);
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            personalInfo.memoText = myMemoText;
            checkInfoCount();
        }
        // Only the photo picker is matched on RESULT_OK plus request code 103. The compressed path
        // is preferred, then the cropped one, then the original file path.
        if (resultCode == RESULT_OK && requestCode == 103) {
            showLoading("上传头像中");
            String headImgPath = "";
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                if (selectList.get(0).isCompressed()) {
                    headImgPath = selectList.get(0).getCompressPath();
                } else if (selectList.get(0).isCut()) {
                    headImgPath = selectList.get(0).getCutPath();
                } else {
                    headImgPath = selectList.get(0).getPath();
                }
            }
            if (!StringUtil.isEmpty(headImgPath)) {
                upLoadHeadPho(headImgPath);
            } else {
                dismissLoading();
                ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the chosen image and, on an accepted reply, passes the three returned URLs to
     * setUserHeadPho. The loading dialog opened in onActivityResult is closed on every path here.
     */
    private void upLoadHeadPho(final String path) {
        File file = FileUtil.getFileByPath(path);
        if (file != null) {
            uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean responseUpLoadBean) {
                    try {
                        dismissLoading();
                        // An upload counts as accepted when update_status is "" or "1" and a URL
                        // is present; any other reply only closes the loading dialog.
                        if ((responseUpLoadBean.update_status.equals("") || responseUpLoadBean.update_status.equals("1")) && !StringUtil.isEmpty(responseUpLoadBean.url)) {
                            //更改头像
                            setUserHeadPho(responseUpLoadBean.url, responseUpLoadBean.smallurl, responseUpLoadBean.midleurl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    // Error codes below -101 show the server's message; all others get a generic
                    // upload failure text.
                    if(errCode < -101){
                        ToastUtil.showShortToastCenter(errMsg);
                    }else {
                        ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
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
     * Glide is only called on the main thread and while the activity is not finishing. An empty
     * URL shows the empty-avatar placeholder and changes the button text to the upload prompt.
     */
    public void setIvHeadpho(String headpho) {
        if (Util.isOnMainThread() && !this.isFinishing()) {
            if (!StringUtil.isEmpty(headpho)) {
                rbChangeheadpho.setText("更换头像");
                if (!headpho.equals(oldHeadUrl)) {
                    Glide.with(this)
                            .load(headpho)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .priority(Priority.HIGH)
                            .error(getResources().getColor(R.color.colorBackground))
                            .into(ivHeadpho);
                    oldHeadUrl = headpho;
                }
                iv_empty_head.setVisibility(View.GONE);
                rl_head.setBackground(null);
            } else {
                iv_empty_head.setVisibility(View.VISIBLE);
                rl_head.setBackgroundResource(R.drawable.bg_head_empty);
                rbChangeheadpho.setText("上传头像");
            }
        }
    }

    /**
     * Sends all three sizes of the uploaded photo to the profile. personalInfo, the session, the
     * shown photo and the events are updated only after the server accepts them, and
     * FaceAuthOkEvent carries all three URLs.
     */
    public void setUserHeadPho(final String headPho, final String smallurl, final String midleurl) {
        // The refresh event is posted before personalInfo.headpho is overwritten, so it carries
        // the previous URL together with the new one.
        userService.setUserHeadpho(headPho, smallurl, midleurl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String responseStr) {
                EventBus.getDefault().post(new RefreshHeadphotoEvent(personalInfo.headpho, headPho));
                personalInfo.headpho = headPho;
                personalInfo.smallheadpho = smallurl;
                personalInfo.midleheadpho = midleurl;
                UserSession.saveSelfHeadpho(headPho);
                UserSession.setSelfHeadpho(headPho);
                setIvHeadpho(headPho);
                // After a successful change the review overlay is shown again, since the new photo
                // now waits for checking.
                if(rl_checking_head != null){
                    rl_checking_head.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new FaceAuthOkEvent(headPho, smallurl, midleurl));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /**
     * Applies the shared colours, padding, size and tap-outside dismissal to any wheel picker and
     * returns the same picker. Callers set bottom gravity and full width after this call, because
     * it sets centre gravity.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.primaryDividerColor));//线颜色
        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);//外部点击事件
        return picker;
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Finishes at once when nothing was edited; otherwise asks first. The dialog cannot be
     * dismissed, "保存" runs saveUserInfo (which finishes only on success), and "不保存" drops the
     * edits and finishes.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            new AlertDialog(SetUserInfoActivity4.this).builder()
                    .setMsg("个人资料已修改，退出前是否保存？")
                    .setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveUserInfo();
                        }
                    })
                    .setNegativeButton("不保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Receives the result of the voice memo editor on the main thread and is ignored once the
     * activity is finishing or destroyed. A non-empty URL stops any playback and measures the new
     * memo; an empty URL clears the memo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(
            api = 17
    )
    public void onEventBus(MemosoundEvent event) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
                return;
            }
            if (!StringUtil.isEmpty(event.getUrl())) {
                stopPlayVoiceMemo();
                tv_has_audio.setVisibility(View.VISIBLE);
                ll_no_audio.setVisibility(View.GONE);
                personalInfo.memoSound = event.getUrl();

                voicemil = PlayMedia.PrepareVoiceUrl(personalInfo.memoSound);
                KLog.d("TokenListener", voicemil + "");
                if (voicemil != 0) {
                    String time = StringUtil.ms2MS(voicemil);
                    tv_has_audio.setText("征友宣言 · " + time);
                    personalInfo.memomemotime = time;
                } else {
                    tv_has_audio.setText("0s");
                    personalInfo.memomemotime = "0";
                }
            } else {
                tv_has_audio.setVisibility(View.GONE);
                ll_no_audio.setVisibility(View.VISIBLE);
                voicemil = 0;
                personalInfo.memoSound = "";
                personalInfo.memomemotime = "0";
            }
            checkInfoCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a value that is not null, not "" and not "0"; "-1" (no limit) counts as set,
     * so wish fields left at "不限" still count toward completion.
     */
    private boolean isNotNullZero(String reqstr) {
        if (TextUtils.isEmpty(reqstr) || "0".equals(reqstr)) {
            return false;
        }
        return true;
    }
}
