/*
 * Lets the current user edit their own profile on one screen: nickname, signature, head photo,
 * voice and video call prices, and whether voice and video calls are on. initData fills the form
 * twice, first from a cached server reply and then from a fresh request, and setPersonalInfo
 * copies a PersonalInfo into the views each time. Edits collect in the shared personalInfo object
 * and the my* price fields, and isUpdateUserInfo records that something changed; right_1_click
 * validates the form and sends the whole object in one request. The two call switches work apart
 * from that submit: each toggle is sent at once through setCanCall. Photo and video picks come
 * back through onActivityResult, are uploaded, and their URLs are written into personalInfo.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.NumberPicker;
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
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also the change listener for both call switches, and onCheckedChanged tells them
 * apart by view id.
 */
public class QuickSetUserInfoBySelfActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.addheadpho)
    ImageView addheadpho;
    @BindView(R.id.iv_headpho)
    ImageView ivHeadpho;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_cleannickname)
    ImageView ivCleannickname;
    @BindView(R.id.et_memotext)
    EditText etMemotext;
    @BindView(R.id.iv_cleanmemotext)
    ImageView ivCleanmemotext;
    @BindView(R.id.videopricecid)
    SuperTextView videopricecid;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.soundpricecid)
    SuperTextView soundpricecid;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;

    /**
     * Dirty flag set by price picks and uploads; exitActivity reads it to choose between a save
     * prompt and finishing at once. Switch toggles never set it, since they are sent to the server
     * right away.
     */
    private boolean isUpdateUserInfo = false;
    private String myNickName = "";
    private String myMemoText = "";
    private String myInterest = "";
    /**
     * Current prices are kept as strings, as the server sends them, and are "0" until initData
     * fills them. setPersonalInfo builds the price labels from these fields rather than from
     * personalInfo, so callers must set them before calling it. The pickers parse them with
     * Integer.valueOf, so they must hold whole numbers.
     */
    private String mySoundprice = "0";
    private String myVideoprice = "0";
    /**
     * Bounds for the price pickers, parsed when a picker opens. A range of "10" to "50" with step
     * 1 gives 41 choices.
     */
    private String myMinSoundprice = "0";
    private String myMaxSoundprice = "0";
    private String myMinVideoprice = "0";
    private String myMaxVideoprice = "0";
    /**
     * Unit text appended to each price label and used as the picker label; a price of "30" is
     * shown as "30" followed by this text.
     */
    private String myPricedesc = "";

    /**
     * Flag values compared with personalInfo.canvideo and canvoice and sent by onCheckedChanged;
     * any value other than OPEN, including null or empty, leaves a switch off.
     */
    private String OPEN = "1";
    private String CLOSE = "0";

    /**
     * Request helpers; their results come back through ReqCallback objects.
     */
    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();

    /**
     * Working copy of the profile that every edit writes into and right_1_click submits as a
     * whole. It is replaced by the cached parse and again by the network result, so edits made
     * before the network reply arrives are overwritten along with the views.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    String userid;
    String title;

    @Override
    protected void getIntentData() {
        // Only "title" is used for the bar; it feeds setTopTitleBar and getBarTitle, and may be
        // null when the extra is missing.
        userid = getIntent().getStringExtra("userid");
        title = getIntent().getStringExtra("title");
        super.getIntentData();
    }

    @Override
    protected void initTopTitleBar() {

    }
    @Override
    protected void initView() {
        // The status bar and bar backgrounds are set first, then the title only when the extra is
        // non-empty, then the back arrow and the right-hand submit text. setTitleBarCall(this)
        // makes this activity the bar's callback object.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        if (!StringUtil.isEmpty(title)) {
            setTopTitleBar(new String[]{title});
        }
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("完成", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // Registered here and unregistered in onDestroy, so onEventBus receives FaceAuthOkEvent
        // only while the activity is alive.
        EventBus.getDefault().register(this);
    }

    /**
     * A two-item array sets main and sub text; any other array, including the one-item array
     * initView passes, falls to getBarTitle. Example: {"Edit"} has length 1, so setCenterText
     * shows the title extra, "Edit".
     */
    void setTopTitleBar(String[] maniSubTitle) {
        if (hasTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);
            if (maniSubTitle != null && maniSubTitle.length == 2) {
                titleBar.setCenterMainSubText(maniSubTitle[0], maniSubTitle[1]);
            } else {
                titleBar.setCenterText(getBarTitle(), R.color.TitleBarTextColorPrimary);
            }
            ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected String[] getMainSubBarTitle() {
        return super.getMainSubBarTitle();
    }

    @Override
    protected String getBarTitle() {
        // Returns the raw extra, so the value is null when the activity was started without
        // "title".
        return title;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler for this activity.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        //优先展示本地用户数据
        String getUserinfoBySelf = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        // The cached string is a saved reply of the same request, parsed by parseResponseResult
        // and Gson into personalInfo, so the form can show before the network answers. Only the
        // my* fields and the views are filled from the cache; UserSession is written only from the
        // network reply below.
        if (!StringUtil.isEmpty(getUserinfoBySelf)) {
            ResponseResult responseResult = BaseHttpService.parseResponseResult(getUserinfoBySelf);
            personalInfo = new Gson().fromJson(responseResult.getJsonData(), PersonalInfo.class);
            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myMinSoundprice = personalInfo.minsoundprice;
            myMaxSoundprice = personalInfo.maxsoundprice;
            myMinVideoprice = personalInfo.minvideoprice;
            myMaxVideoprice = personalInfo.maxvideoprice;
            myPricedesc = personalInfo.pricedesc;
            setPersonalInfo(personalInfo);
        }
        // The request runs whether or not a cache existed and gets the current personalInfo as its
        // argument. On success the result replaces personalInfo, prices, price unit and switch
        // flags go to UserSession, and the form is filled a second time. On failure only a toast
        // appears, and any cached values stay on screen.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
                    @Override
                    public void onSuccess(@NonNull PersonalInfo result) {
                        personalInfo = result;
                        mySoundprice = personalInfo.soundprice;
                        myVideoprice = personalInfo.videoprice;
                        myPricedesc = personalInfo.pricedesc;
                        UserSession.saveVideoPrice(myVideoprice);
                        UserSession.saveSoundPrice(mySoundprice);
                        UserSession.savePriceDesc(myPricedesc);
                        UserSession.saveCanVideo(result.canvideo);
                        UserSession.saveCanVoice(result.canvoice);
                        myMinSoundprice = personalInfo.minsoundprice;
                        myMaxSoundprice = personalInfo.maxsoundprice;
                        myMinVideoprice = personalInfo.minvideoprice;
                        myMaxVideoprice = personalInfo.maxvideoprice;
                        setPersonalInfo(personalInfo);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToastCenter(QuickSetUserInfoBySelfActivity.this, "网络连接失败，请稍后重试");
                    }
                });
    }


    public void setPersonalInfo(PersonalInfo personalInfo) {
        // An empty value leaves the field's text alone and sets a hint, so the field shows a
        // prompt instead of a blank.
        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            etMemotext.setText(personalInfo.memoText);
        } else {
            etMemotext.setHint("请填写个性签名");
        }
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            etNickname.setText(personalInfo.nickname);
        } else {
            etNickname.setHint("请填写昵称");
        }

        // The label is price then unit, read from myVideoprice and myPricedesc; when the server
        // sent no price the label keeps its previous text.
        if (!StringUtil.isEmpty(personalInfo.videoprice)) {
            videopricecid.setRightString(myVideoprice + myPricedesc);
        }
        if (!StringUtil.isEmpty(personalInfo.soundprice)) {
            soundpricecid.setRightString(mySoundprice + myPricedesc);
        }

        sbVideopricecid.setOnCheckedChangeListener(null);
        sbSoundpricecid.setOnCheckedChangeListener(null);
        // canvideo of "1" turns the switch on; "0", any other value, null or empty turns it off.
        // The same rule holds for canvoice below.
        if (!StringUtil.isEmpty(personalInfo.canvideo)) {
            if (personalInfo.canvideo.equals(OPEN)) {
                sbVideopricecid.setChecked(true);
            } else {
                sbVideopricecid.setChecked(false);
            }
        } else {
            sbVideopricecid.setChecked(false);
        }

        if (!StringUtil.isEmpty(personalInfo.canvoice)) {
            if (personalInfo.canvoice.equals(OPEN)) {
                sbSoundpricecid.setChecked(true);
            } else {
                sbSoundpricecid.setChecked(false);
            }
        } else {
            sbSoundpricecid.setChecked(false);
        }

        // Shows the first non-empty of small, middle and full photo, then the video URL; when all
        // four are empty the image view keeps whatever it already shows.
        if (!StringUtil.isEmpty(personalInfo.smallheadpho)) {
            setIvHeadpho(personalInfo.smallheadpho);
        } else if (!StringUtil.isEmpty(personalInfo.midleheadpho)) {
            setIvHeadpho(personalInfo.midleheadpho);
        } else if (!StringUtil.isEmpty(personalInfo.headpho)) {
            setIvHeadpho(personalInfo.headpho);
        } else if (!StringUtil.isEmpty(personalInfo.videourl)) {
            setIvHeadpho(personalInfo.videourl);
        }

        // On the first fill, setText above runs before any filter exists, so that text is not
        // length-checked. setFilters replaces the array rather than adding to it, so the second
        // fill still has a single filter per field.
        etMemotext.setFilters(new InputFilter[] {memotxInputFilter});
        // Moves the cursor to the end so typing appends to the filled text.
        etMemotext.setSelection(etMemotext.getText().length());
        etMemotext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text, and the text colour is
                // reset to black on every change.
                if (TextUtils.isEmpty(etMemotext.getText())) {
                    ivCleanmemotext.setVisibility(View.GONE);
                } else {
                    ivCleanmemotext.setVisibility(View.VISIBLE);
                }
                etMemotext.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The nickname field follows the same pattern as the signature, with the 16-byte
        // nicknameFilter.
        etNickname.setFilters(new InputFilter[] {nicknameFilter});
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etNickname.getText())) {
                    ivCleannickname.setVisibility(View.GONE);
                } else {
                    ivCleannickname.setVisibility(View.VISIBLE);
                }
                etNickname.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The switch listeners are removed before setChecked and attached again only after it has
        // run, so no fill sends toggle requests. setPersonalInfo runs twice, once from the cache
        // and once from the network. Each run also
        // adds another pair of text watchers.
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbSoundpricecid.setOnCheckedChangeListener(this);
    }

    /**
     * Loads only on the main thread and while the activity is not finishing, so a callback that
     * arrives after finish does not start a load. The memory cache is skipped while the disk cache
     * is kept, and a failed load shows the default drawable.
     */
    public void setIvHeadpho(String headpho) {
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this).load(headpho)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.shanlian_default)
                    .into(ivHeadpho);
        }
    }

    @OnClick({R.id.addheadpho, R.id.iv_headpho, R.id.iv_cleannickname, R.id.iv_cleanmemotext,R.id.videopricecid, R.id.soundpricecid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addheadpho:
                PictureSelectorUtil.selectHeadPho(QuickSetUserInfoBySelfActivity.this, 103);
                break;
            case R.id.iv_headpho:
                UserIntentManager.navToSingleHeadphoPreviewActivity(this, personalInfo.headpho);
                break;
            case R.id.iv_cleannickname:
                etNickname.setText("");
                break;
            case R.id.iv_cleanmemotext:
                etMemotext.setText("");
                break;
            case R.id.videopricecid:  //视频价格
                // Each tap builds a new picker styled by setPickerConfig. Wrapping from the last
                // value to the first is disabled, and the range runs from the server's minimum to
                // maximum in steps of 1, starting at the current price.
                NumberPicker numberPickervideo = new NumberPicker(QuickSetUserInfoBySelfActivity.this);
                numberPickervideo = (NumberPicker) setPickerConfig(numberPickervideo);
                numberPickervideo.setCycleDisable(true);
                numberPickervideo.setOffset(2);
                numberPickervideo.setRange(Integer.valueOf(myMinVideoprice), Integer.valueOf(myMaxVideoprice), 1);
                numberPickervideo.setSelectedItem(Integer.valueOf(myVideoprice));
                numberPickervideo.setLabel(myPricedesc);
                numberPickervideo.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(final int index, final Number item) {
                        videopricecid.setRightString(item.intValue() + myPricedesc);
                        myVideoprice = String.valueOf(item.intValue());
                        personalInfo.videoprice = myVideoprice;
                        isUpdateUserInfo = true;
                    }
                });
                numberPickervideo.show();
                break;

            case R.id.soundpricecid:  //声音价格
                // Same as the video picker, but it uses the sound bounds and mySoundprice and
                // writes personalInfo.soundprice.
                NumberPicker numberPickersound = new NumberPicker(QuickSetUserInfoBySelfActivity.this);
                numberPickersound = (NumberPicker) setPickerConfig(numberPickersound);
                numberPickersound.setCycleDisable(true);
                numberPickersound.setOffset(2);
                numberPickersound.setRange(Integer.valueOf(myMinSoundprice), Integer.valueOf(myMaxSoundprice), 1);
                numberPickersound.setSelectedItem(Integer.valueOf(mySoundprice));
                numberPickersound.setLabel(myPricedesc);
                numberPickersound.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(final int index, final Number item) {
                        soundpricecid.setRightString(item.intValue() + myPricedesc);
                        mySoundprice = String.valueOf(item.intValue());
                        personalInfo.soundprice = mySoundprice;
                        isUpdateUserInfo = true;
                    }
                });
                numberPickersound.show();
                break;
        }
    }

    @Override
    public void right_1_click() {
        // Checks run in order: network, nickname, signature, photo. The first that fails shows a
        // toast and returns before any request, so the loading dialog is never left open by a
        // check.
        if(!NetworkUtil.isConnected()){
            showShortToast("网络异常，请检查网络");
            return;
        }
        String nickName = etNickname.getText().toString().trim();
        if (StringUtil.isEmpty(nickName)) {
            showShortToast("请填写您的昵称");
            return;
        } else {
            if (!nickName.equals(personalInfo.nickname)) {
                personalInfo.nickname = nickName;
            }
        }

        String memoText = etMemotext.getText().toString().trim();
        if (StringUtil.isEmpty(memoText)) {
            showShortToast("请填写您的个性签名");
            return;
        } else {
            if (!memoText.equals(personalInfo.memoText)) {
                personalInfo.memoText = memoText;
            }
        }

        // Either smallheadpho or headpho is enough, so a profile whose photo fields were set from
        // a video thumbnail also passes.
        if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast("请上传头像");
            return;
        }

        showLoading("提交中");
        // Sends the whole personalInfo, including switch flags and prices. On success the values
        // go to UserSession, two RefreshMatchPriceEvent are posted, one "video" and one "voice",
        // and the activity finishes. On failure the server message is shown and the screen stays
        // open for another try.
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(@NonNull String result) {
                dismissLoading();
                showShortToast("资料已经提交");
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.savePriceDesc(myPricedesc);
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.w(errMsg);
                dismissLoading();
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }


    @Override
    public void left_1_click(boolean result) {
        // The back arrow and the system back key both go through exitActivity.
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    public void exitActivity() {
        // With unsaved edits a non-cancelable dialog appears. Save calls right_1_click, which
        // finishes only after a successful request and may stop earlier on a check toast; Cancel
        // finishes and drops the edits. Without edits the activity finishes at once.
        if (isUpdateUserInfo) {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg("是否保存本次编辑?");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right_1_click();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Applies the shared colours and size and returns the same picker, so the caller can cast it
     * back to NumberPicker. Sizes are in dp converted to pixels: 300 by 225 dp with 8 dp of
     * padding.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        // 修改默认分隔线颜色
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);

        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(QuickSetUserInfoBySelfActivity.this, 8));
        picker.setSize(DimenUtil.dp2px(QuickSetUserInfoBySelfActivity.this, 300), DimenUtil.dp2px(QuickSetUserInfoBySelfActivity.this, 225));

        // A touch outside the picker dismisses it.
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    personalInfo.canvoice = OPEN;
                    setCanCall("0", "1");
                } else {
                    personalInfo.canvoice = CLOSE;
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isChecked) {
                    personalInfo.canvideo = OPEN;
                    setCanCall("1", "1");
                } else {
                    personalInfo.canvideo = CLOSE;
                    setCanCall("1", "0");
                }
                break;
        }
    }

    private void setCanCall(String type, String isOpen) {
        // Type "1" selects setCanvideo and any other value setCanvoice. On success a toast shows
        // and a RefreshCanCallEvent with the same type and state is posted. isOpen is read inside
        // the callbacks, so it must stay effectively final.
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(@NonNull String result) {
                    String msg = "";
                    if ("1".equals(isOpen)) {
                        msg = "视频上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        msg = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(QuickSetUserInfoBySelfActivity.this, msg);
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
                public void onSuccess(@NonNull String result) {
                    String msg = "";
                    if ("1".equals(isOpen)) {
                        msg = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        msg = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(QuickSetUserInfoBySelfActivity.this, msg);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    showShortToast("设置失败，请检查网络");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; super.onActivityResult runs for every result after
        // the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //设置个人头像
                case 103: {
                    // The loading dialog opens before the picked list is read and is closed again
                    // when the list is empty. The first item is uploaded, using its compressed
                    // path when it was compressed and its cropped path otherwise.
                    showLoading("上传头像中");
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images.size() == 0) {
                        dismissLoading();
                        break;
                    }
                    File file = null;
                    if (images.get(0).isCompressed()) {
                        file = FileUtil.getFileByPath(images.get(0).getCompressPath());
                    } else {
                        file = FileUtil.getFileByPath(images.get(0).getCutPath());
                    }
                    uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                        @Override
                        public void onSuccess(@NonNull UpLoadBean result) {
                            // The handler body sits in a try, so an exception such as equals on a
                            // null update_status is printed instead of leaving the callback.
                            try {
                                dismissLoading();
                                isUpdateUserInfo = true;
                                // With an empty or "1" status and a non-empty url, all three photo
                                // URLs are replaced and videourl is cleared, so neither
                                // setPersonalInfo's fallback nor the submitted profile points at
                                // an old video. The dirty flag is set even when the status is
                                // neither.
                                if (result.update_status.equals("") || result.update_status.equals("1")) {   //update_status="1" 通过
                                    if (!StringUtil.isEmpty(result.url)) {
                                        personalInfo.headpho = result.url;
                                        personalInfo.smallheadpho = result.smallurl;
                                        personalInfo.midleheadpho = result.midleurl;
                                        personalInfo.videourl = "";
                                        setIvHeadpho(result.smallurl);
                                        isUpdateUserInfo = true;
                                    }
                                }

                                if (result.update_status.equals("0") || result.update_status.equals("2")) {   //update_status="2" 审核中
                                    // Status "0" gets the retry dialog and "2" the review notice.
                                    headPhoCompareShowTips(result.update_status);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
                case 104: {
                    showLoading("上传视频中");
                    // The path comes from the "videoPath" extra. After the video upload succeeds,
                    // setUserVideoHeadpho sends the thumbnail URL for all three photo slots plus
                    // the video URL, and personalInfo changes only after that second request
                    // succeeds.
                    String videoPath = data.getStringExtra("videoPath");
                    if (StringUtil.isEmpty(videoPath)) {
                        break;
                    }

                    File file = FileUtil.getFileByPath(videoPath);
                    if (file == null) {
                        break;
                    }

                    uploadFileService.uploadFile("video", file, "Y", new ReqCallback<UpLoadBean>() {
                        @Override
                        public void onSuccess(@NonNull final UpLoadBean upLoadBean) {
                            userService.setUserVideoHeadpho(upLoadBean.thumburl, upLoadBean.thumburl, upLoadBean.thumburl,
                                    upLoadBean.url,
                                    new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(@NonNull String result) {
                                            // Each URL is copied only when non-empty, so an empty
                                            // field in the upload reply keeps the earlier value.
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
                break;

                case 105: {
                    showLoading("上传头像中");
                    // Uploads an image into checkHeadpho and clears checkvideourl; the shown photo
                    // and the headpho fields are left as they were. The loading dialog is closed
                    // on success.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images.size() == 0) {
                        break;
                    }
                    File file = null;
                    if (images.get(0).isCompressed()) {
                        file = FileUtil.getFileByPath(images.get(0).getCompressPath());
                    } else {
                        file = FileUtil.getFileByPath(images.get(0).getCutPath());
                        KLog.d("视频文件地址", images.get(0).getPath());
                    }
                    uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                        @Override
                        public void onSuccess(@NonNull UpLoadBean result) {
                            if (!StringUtil.isEmpty(result.url)) {
                                personalInfo.checkHeadpho = result.url;
                                personalInfo.checkvideourl = "";
                            }
                            isUpdateUserInfo = true;
                            dismissLoading();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {

                        }
                    });
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void headPhoCompareShowTips(String update_status) {
        // For "0" the commit button reopens the photo picker with code 103, so a retry comes back
        // through the same upload branch. Any other status gets the review notice, whose two
        // listeners do nothing.
        if (update_status.equals("0")) {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    PictureSelectorUtil.selectHeadPho(QuickSetUserInfoBySelfActivity.this, 103);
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

    InputFilter memotxInputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Example: with current text "abc" and "b" selected, typing "中" gives 3 minus 1 for
            // the kept text plus 2 for the input, so resultCount is 4 and the input is accepted.
            try {
                /** 得到尚未输入前字符的长度 */
                int destCount = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                /** 得到用户现在输入字符的长度 */
                int sourceCount = source.toString().getBytes("GB18030").length;
                /** 输入的长度加上已经输入长度的值 */
                int resultCount = destCount + sourceCount;

                // The limit counts GB18030 bytes, not characters: an ASCII letter takes 1 byte and
                // a common Chinese character takes 2, so 72 bytes allows 72 letters or 36 Chinese
                // characters. The part of the existing text that an edit replaces is not counted.
                // If an insert would go over the limit, the whole insert is refused by returning
                // "", so nothing is cut short.
                if (resultCount > 72) {
                    return "";
                }
                // 删除操作
                else if (source.length() < 1 && dend - dstart >= 1) {
                    // A deletion returns an empty sequence, so the whole selected range goes.
                    return dest.subSequence(dstart, dstart);
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // When the charset lookup fails, the exception is printed and "" refuses the edit.
            return "";
        }
    };

    /**
     * Same byte counting as the signature filter, with a 16-byte limit: 16 letters or 8 common
     * Chinese characters. Example: 14 letters (14 bytes) plus "中" (2 bytes) makes 16 and passes;
     * one more letter makes 17 and is refused.
     */
    InputFilter nicknameFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                /** 得到尚未输入前字符的长度 */
                int destCount = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                /** 得到用户现在输入字符的长度 */
                int sourceCount = source.toString().getBytes("GB18030").length;
                /** 输入的长度加上已经输入长度的值 */
                int resultCount = destCount + sourceCount;

                if (resultCount > 16) {
                    return "";
                }
                // 删除操作
                else if (source.length() < 1 && dend - dstart >= 1) {
                    return dest.subSequence(dstart, dstart);
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "";
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final FaceAuthOkEvent faceAuthOkEvent) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                if((isFinishing()|| isDestroyed())){
                    return;
                }
            }
            // Copies the three temporary photo URLs into personalInfo and shows the middle one.
            // The dirty flag is not set, so this change alone does not make exitActivity prompt.
            personalInfo.headpho = faceAuthOkEvent.temp_headpho;
            personalInfo.midleheadpho = faceAuthOkEvent.temp_midleheadpho;
            personalInfo.smallheadpho = faceAuthOkEvent.temp_smallheadpho;
            setIvHeadpho(personalInfo.midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
