/*
 * Runs a profile setup screen where the user fills in nickname, avatar, birthday, city, signature
 * and labels, then submits them in one request. A single PersonalInfo object holds the shared
 * state. It is first filled from a cached JSON response, then replaced by the server copy, and
 * after that each picker, child-activity result, upload callback and face-auth event writes into
 * it. After each change, checkDatum recolours the submit button to show whether every required
 * field is present. commitUserInfo runs the same checks before sending. EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.SetMemotextActivity;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickSetUserInfoBySelfActivity2 extends MichatBaseActivity {


    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.stv_area)
    TextView stvArea;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.stv_birthday)
    TextView stvBirthday;
    @BindView(R.id.addheadpho)
    ImageView addheadpho;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.layout_memotext)
    RelativeLayout layoutMemotext;
    @BindView(R.id.stv_memotext)
    TextView stvMemotext;
    @BindView(R.id.stv_label)
    TextView stvLabel;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;

    String title;
    /**
     * Set to true by the area and birthday pickers, the signature result and the upload callbacks.
     * exitActivity reads it to decide whether to ask before closing.
     */
    private boolean isUpdateUserInfo = false;
    String userid;
    /**
     * Last signature text returned by the signature screen; it is also copied into
     * personalInfo.memoText.
     */
    private String myMemoText = "";

    /**
     * Label text for display: the stored pipe-separated labels with each "|" replaced by "、".
     */
    private String myshowLabelText = "";

    /**
     * Label text in its stored pipe-separated form, as it comes from the server or the label
     * screen.
     */
    private String mysetinfoLabelText = "";

    private String mySoundprice = "0";
    private String myVideoprice = "0";
    private String myPricedesc = "";


    private String OPEN = "1";
    private String CLOSE = "0";


    /**
     * Service instances shared by the loading, upload and video-avatar calls below; commitUserInfo
     * creates its own UserService instead.
     */
    UserService userService = new UserService();
    SettingService settingService = new SettingService();
    UploadFileService uploadFileService = new UploadFileService();


    /**
     * The one model every edit path mutates and commitUserInfo submits. initData may replace it
     * twice, first from the cache and then from the server, so field values written before those
     * replacements are lost.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    private List<String> selectLabelList = new ArrayList<>();
    /**
     * Status bar height in pixels. It stays 0 until beforeCreate reads the system dimension, and
     * initView falls back to 20 dp when it is still 0.
     */
    int statusBar_Height = 0;
    /**
     * Decides what happens after a successful submit: true just finishes this screen, false opens
     * the home screen on its "me" tab first.
     */
    boolean needreturn = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // Missing extra defaults to false, so the home-screen navigation path is the default after
        // submit.
        needreturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {// 需要让状态栏背景透明的时候使用

        // With a translucent status bar the layout draws underneath it, which is why initView adds
        // top padding equal to the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        try {// 获取状态栏高度
            // getIdentifier returns 0 when the platform has no such dimension, so statusBar_Height
            // then stays 0 and initView uses its fallback. Any exception is only logged.
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(
                        resourceId);
            }

        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    @Override
    protected void initView() {
        // Needed for onEventBus to receive FaceAuthOkEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Pushes the content below the translucent status bar, using the measured height or a 20
        // dp fallback when the lookup gave nothing.
        if (statusBar_Height > 0) {
            llContent.setPadding(0, statusBar_Height, 0, 0);
        } else {
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            llContent.setPadding(0, statusBar_Height, 0, 0);
        }

        // Only the byte-length filter is installed, replacing any filters the layout may have set
        // on this field.
        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        // Puts the cursor after any existing text.
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the field, is written to personalInfo.nickname.
                // An empty nickname then makes checkDatum grey out the submit button.
                if (TextUtils.isEmpty(s)) {
                    personalInfo.nickname = s.toString();
                } else {
                    personalInfo.nickname = s.toString();
                }
                checkDatum();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);

    }

    @Override
    protected void initData() {


        // The cached value is a full raw response string. It is parsed with the same response
        // parser as live calls so the form shows data before the network request returns.
        String userinfoStr = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        if (!StringUtil.isEmpty(userinfoStr)) {
            ResponseResult result = BaseHttpService.parseResponseResult(userinfoStr);
            personalInfo = new Gson().fromJson(result.getJsonData(), PersonalInfo.class);
            setPersonalInfo(personalInfo);
        }


        // Fetches fresh data. On success the server copy replaces personalInfo and the whole form
        // is redrawn. On failure the cached data, or an empty model, is kept.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo1) {//请求单独的接口
                personalInfo = personalInfo1;
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String msg) {


            }
        });

        // Requests system parameters; the callbacks below do nothing with the result.
        initSettingParam();
    }


    /**
     * Draws every field of the given model into the views. Filled fields use TextColorPrimary3;
     * empty ones show a prompt in TextColorFinal. Setting the nickname text fires the text
     * watcher, which writes the same value back and calls checkDatum.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {

        // The sex-based default head is shown first as a placeholder. It stays visible if no
        // avatar URL is set.
        if (!StringUtil.isEmpty(personalInfo.sex)) {
            ivHeadpho.setImageResource(ToolsUtils.defaultHead(personalInfo.sex));
        }
        // Avatar source priority is small, then middle, then full image, then video URL. For
        // example, with only headpho and videourl set, headpho is loaded.
        if (!StringUtil.isEmpty(personalInfo.smallheadpho)) {
            setIvHeadpho(personalInfo.smallheadpho, personalInfo.sex);
        } else if (!StringUtil.isEmpty(personalInfo.midleheadpho)) {
            setIvHeadpho(personalInfo.midleheadpho, personalInfo.sex);
        } else if (!StringUtil.isEmpty(personalInfo.headpho)) {
            setIvHeadpho(personalInfo.headpho, personalInfo.sex);
        } else if (!StringUtil.isEmpty(personalInfo.videourl)) {
            setIvHeadpho(personalInfo.videourl, personalInfo.sex);
        }

        if (!StringUtil.isEmpty(personalInfo.nickname)) {//昵称
            etNickname.setText(personalInfo.nickname);
        } else {
            etNickname.setHint("请填写昵称");
        }
        if (!StringUtil.isEmpty(personalInfo.birthday)) {//生日
            stvBirthday.setText(personalInfo.birthday);
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText("请填写生日");
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setText(personalInfo.area);
            stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请填写当前居住城市");
            stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            // Only the first 8 characters of the signature are shown. For example, a 12-character
            // signature displays characters 0 to 7.
            if (personalInfo.memoText.length() > 8) {
                String text = personalInfo.memoText.substring(0, 8
                );
                stvMemotext.setText(text);

            } else {
                stvMemotext.setText(personalInfo.memoText);
            }

            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtil.isEmpty(personalInfo.label)) {//个性标签
            mysetinfoLabelText = personalInfo.label;
            // For example, a stored "a|b|c" is displayed as "a、b、c", while the pipe form is kept
            // in mysetinfoLabelText.
            myshowLabelText = personalInfo.label.replace("|", "、");
            stvLabel.setText(myshowLabelText);
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvLabel.setText("请选择你的个人标签");
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        // Recolours the submit button for the newly loaded data.
        checkDatum();
    }


    /**
     * Loads the avatar with Glide only on the main thread and only while the activity is not
     * finishing; otherwise the call does nothing. It skips the memory cache, caches all variants
     * on disk and shows the sex-based default head if the load fails.
     */
    public void setIvHeadpho(String url, String sex) {

        if (Util.isOnMainThread() && !this.isFinishing()) {
            Glide.with(this).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)//优先加载
                    .error(ToolsUtils.defaultHead(sex)).into(ivHeadpho);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the screen, asking first if anything was edited. "Save" calls right_1_click() and
     * "Cancel" finishes without saving. The dialog cannot be dismissed any other way.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            final AlertDialog dialog = new AlertDialog(QuickSetUserInfoBySelfActivity2.this).builder();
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
     * Applies the shared colours, padding and 300 x 225 dp size to a wheel picker. It returns the
     * same instance so callers can cast it back to its concrete type.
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


    /**
     * Runs on the main thread. It copies the three temporary avatar URLs from a successful
     * face-auth event into the model and displays the middle-size one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            // On API 17 and above the update is skipped once the activity is finishing or
            // destroyed; isDestroyed needs API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            } else {
                personalInfo.headpho = event.temp_headpho;
                personalInfo.midleheadpho = event.temp_midleheadpho;
                personalInfo.smallheadpho = event.temp_smallheadpho;
                setIvHeadpho(personalInfo.midleheadpho, personalInfo.sex);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Handles taps on the avatar controls, the four pickers and the submit button.
     */
    @OnClick({R.id.addheadpho, R.id.iv_headpho, R.id.layout_area, R.id.layout_birthday, R.id.layout_memotext, R.id.layout_label, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addheadpho:
                // Request code 103 is the one onActivityResult answers by uploading the chosen
                // image as the avatar.
                PictureSelectorUtil.selectHeadPho(this, 103);

                break;
            case R.id.iv_headpho:
                // Once a full avatar exists, tapping it opens a preview; until then it opens the
                // picker like the add button.
                if (!StringUtil.isEmpty(personalInfo.headpho)) {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, personalInfo.headpho);

                } else {
                    PictureSelectorUtil.selectHeadPho(this, 103);
                }
                break;
            case R.id.layout_area:
                // Province and city columns are shown and the county column is hidden. The values
                // passed to execute are the initial selection.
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
                        // With the county hidden the picker gives a null county, so the area
                        // becomes "Province City" joined by a space. A non-null county adds a
                        // third part.
                        if (county == null) {
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;

                            if (!StringUtil.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }

                        } else {
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;
                            if (!StringUtil.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        }
                        checkDatum();
                    }
                });
                task.execute("北京", "北京市", "朝阳区");
                break;
            case R.id.layout_birthday://生日
                // Dates are limited to 1958-01-01 through 2000-12-30, with 1990-01-01 preselected,
                // and the wheels do not wrap around.
                DatePicker picker = new DatePicker(this);
                picker = (DatePicker) setPickerConfig(picker);
                picker.setCycleDisable(true);//禁用循环
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDatenew = calendar.get(Calendar.DATE);
                picker.setRangeEnd(2000, 12, 30);
                picker.setRangeStart(1958, 1, 1);
                picker.setSelectedItem(1990, 1, 1);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The birthday is stored as the three picker strings joined by hyphens, in
                        // year-month-day order.
                        String data = year + "-" + month + "-" + day;
                        personalInfo.birthday = data;
                        isUpdateUserInfo = true;
                        if (!StringUtil.isEmpty(personalInfo.birthday)) {
                            stvBirthday.setText(personalInfo.birthday);
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                        } else {
                            stvBirthday.setText("请填写生日");
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
                        }
                        checkDatum();
                    }
                });
                picker.show();
                break;

            case R.id.rb_commit:
                commitUserInfo();
                break;
            case R.id.layout_memotext://个性签名
                Intent intent = new Intent();
                intent.setClass(QuickSetUserInfoBySelfActivity2.this, SetMemotextActivity.class);
                // With a null model nothing is launched. Otherwise the current signature, or an
                // empty string, is passed to the editor.
                if (personalInfo == null) {
                } else {
                    if (StringUtil.isEmpty(personalInfo.memoText)) {
                        intent.putExtra("memotext", "");
                    } else {
                        intent.putExtra("memotext", personalInfo.memoText);
                    }
                    startActivityForResult(intent, UserConstants.ACTIVITY_RESULT_MEMOTEXT);
                }
                break;
            case R.id.layout_label:
                // Called with "0" before the label editor opens, which gets the current
                // pipe-separated labels and a flag asking it to return a result.
                MiChatApplication.setLabelContent("0");
                Intent intent1 = new Intent();
                intent1.setClass(QuickSetUserInfoBySelfActivity2.this, SetUserLabelActivity.class);
                intent1.putExtra("labeltext", personalInfo.label);
                intent1.putExtra("needReturn", true);
                startActivityForResult(intent1, UserConstants.ACTIVITY_RESULT_LABEL);
                break;
        }
    }


    /**
     * Checks the required fields in a fixed order and stops at the first missing one with a toast:
     * nickname, birthday, area, signature, labels, avatar. Labels are required only when the
     * shared girl-label list is non-empty. The avatar counts as present if either smallheadpho or
     * headpho is set.
     */
    protected void commitUserInfo() {


        if (StringUtil.isEmpty(personalInfo.nickname)) {
            showShortToast("请填写您的昵称");
            return;
        }

        if (StringUtil.isEmpty(personalInfo.birthday)) {
            showShortToast("请填写您的生日");
            return;
        }

        if (StringUtil.isEmpty(personalInfo.area)) {
            showShortToast("请填写您的城市");
            return;

        }

        if (StringUtil.isEmpty(personalInfo.memoText)) {
            showShortToast("请填写您的个人签名");
            return;

        }

        if (MiChatApplication.girllabelContent != null && MiChatApplication.girllabelContent.size() > 0) {
            if (TextUtils.isEmpty(personalInfo.label)) {
                showShortToast("请选择您的个人标签");
                return;

            }
        }

        if (StringUtil.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast("请上传个人头像");
            return;

        }
        //隐藏软键盘
        EmoticonsKeyboardUtils.closeSoftKeyboard(QuickSetUserInfoBySelfActivity2.this);

        // The loading overlay stays up until one of the callbacks below dismisses it.
        showActionLoading("提交中");
        new UserService().quickSetUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showShortToast("资料已经提交");
                dismissLoading();

                // On success the full avatar URL is saved in the session and two flags are
                // written: "isfrist" becomes false and "SettingParam" true.
                UserSession.saveSelfHeadpho(personalInfo.headpho);

                UserSession.setSelfHeadpho(personalInfo.headpho);

                SPUtil.writeIsFristSP("isfrist", false);

                SPUtil.writeIsFristSP("SettingParam", true);


                // needreturn chooses between returning to the caller and opening the home screen
                // on its "me" tab; this screen finishes either way.
                if (needreturn) {

                    QuickSetUserInfoBySelfActivity2.this.finish();
                }else {
                    HomeIntentManager.navToHomeActivity(QuickSetUserInfoBySelfActivity2.this,"me");

                    finish();
                }


            }

            @Override
            public void onFail(int code, String message) {
                dismissLoading();

                // Error code -1 gets a network-failure message; any other code shows the server's
                // message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }

            }
        });
    }

    /**
     * Signature and label results are recognised by their result codes, which are the request-code
     * constants echoed back. Media results are recognised by request code and need RESULT_OK.
     * checkDatum runs at the end for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == UserConstants.ACTIVITY_RESULT_MEMOTEXT) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            personalInfo.memoText = myMemoText;


            if (!StringUtil.isEmpty(personalInfo.memoText)) {
                if (personalInfo.memoText.length() > 8) {
                    String text = personalInfo.memoText.substring(0, 8
                    );
                    stvMemotext.setText(text);

                } else {
                    stvMemotext.setText(personalInfo.memoText);
                }

                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvMemotext.setText("请填写个性签名");
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }


        }
        // A label result updates the model and the display but does not set isUpdateUserInfo.
        if (resultCode == UserConstants.ACTIVITY_RESULT_LABEL) {
            mysetinfoLabelText = data.getStringExtra("labeltext");

            personalInfo.label = mysetinfoLabelText;


            if (!StringUtil.isEmpty(personalInfo.label)) {
                mysetinfoLabelText = personalInfo.label;
                myshowLabelText = personalInfo.label.replace("|", "、");
                stvLabel.setText(myshowLabelText);
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvLabel.setText("请选择你的个人标签");
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }

        if (resultCode == RESULT_OK) {


            switch (requestCode) {


                // Avatar image: the first selected item is uploaded as an image. Its compressed
                // file is used when compression ran; otherwise the cropped file is used.
                case 103://头像上传
                    showLoading("上传头像中");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() != 0) {
                        File compresFile;
                        if (selectList.get(0).isCompressed()) {
                            compresFile = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                        } else {
                            compresFile = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                        }
                        // If the picker returned no items, no upload starts.
                        uploadFileService.uploadFile("image", compresFile, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean data) {
                                try {

                                    dismissLoading();


                                    isUpdateUserInfo = true;


                                    // Status "" or "1" means the new avatar is accepted. The three
                                    // image URLs replace the old ones and videourl is cleared so
                                    // the avatar is not shown from a video.
                                    if (data.update_status.equals("") || data.update_status.equals("1")) {//头像审核成功可以更换



                                        if (!StringUtil.isEmpty(data.url)) {
                                            personalInfo.headpho = data.url;
                                            personalInfo.smallheadpho = data.smallurl;
                                            personalInfo.midleheadpho = data.midleurl;
                                            personalInfo.videourl = "";
                                            setIvHeadpho(data.smallurl, personalInfo.sex);


                                            isUpdateUserInfo = true;


                                        }

                                    }
                                    // Status "0" (rejected) or "2" (submitted for review) shows
                                    // the matching dialog from headPhoCompareShowTips. The model
                                    // keeps its previous avatar in those cases.
                                    if (data.update_status.equals("0") || data.update_status.equals("2")) {//图片检测人脸，弹框提示不是本人，审核失败不可以更换 2检测成功提交
                                        headPhoCompareShowTips(data.update_status);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Runs even when the block above throws, so the button colour
                                // still follows the model.
                                checkDatum();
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
                // Video avatar: the file at the "videoPath" extra is uploaded, then its thumbnail
                // URL is sent as all three image sizes together with the video URL. The model
                // changes only after both calls succeed, and only for non-empty returned URLs.
                case 104:
                    showLoading("上传视频中");
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtil.isEmpty(videoPath)) {
                        File videoFile = FileUtil.getFileByPath(videoPath);
                        if (videoFile != null) {
                            uploadFileService.uploadFile("video", videoFile, "Y", new ReqCallback<UpLoadBean>() {
                                @Override
                                public void onSuccess(UpLoadBean data) {
                                    userService.setUserVideoHeadpho(data.thumburl, data.thumburl, data.thumburl, data.url, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String data1) {
                                            if (!StringUtil.isEmpty(data.thumburl)) {
                                                personalInfo.headpho = data.thumburl;
                                                KLog.d("视频头像缩览图地址", data.thumburl);
                                            }
                                            if (!StringUtil.isEmpty(data.url)) {
                                                personalInfo.videourl = data.url;
                                            }
                                            if (!StringUtil.isEmpty(data.smallurl)) {
                                                personalInfo.smallheadpho = data.smallurl;
                                                setIvHeadpho(data.smallurl, personalInfo.sex);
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


                // Uploads the chosen image into checkHeadpho and clears checkvideourl. An upload
                // failure is ignored here.
                case 105:
                    showLoading("上传头像中");
                    List<LocalMedia> checkvideo = PictureSelector.obtainMultipleResult(data);
                    if (checkvideo.size() != 0) {
                        File compresFile;
                        if (checkvideo.get(0).isCompressed()) {
                            compresFile = FileUtil.getFileByPath(checkvideo.get(0).getCompressPath());
                        } else {
                            compresFile = FileUtil.getFileByPath(checkvideo.get(0).getCutPath());

                            KLog.d("视频文件地址", checkvideo.get(0).getPath());
                        }
                        uploadFileService.uploadFile("image", compresFile, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean data) {
                                if (!StringUtil.isEmpty(data.url)) {
                                    personalInfo.checkHeadpho = data.url;
                                    personalInfo.checkvideourl = "";
                                }

                                isUpdateUserInfo = true;
                                dismissLoading();

                            }

                            @Override
                            public void onFail(int errCode, String msg) {

                            }
                        });
                    }


                    break;
            }
        }
        checkDatum();
    }

    /**
     * Status "0" shows a rejection dialog whose button reopens the avatar picker with request code
     * 103. Any other status, reached with "2", shows a review-pending notice whose buttons do
     * nothing.
     */
    void headPhoCompareShowTips(String status) {

        if (status.equals("0")) {


            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    PictureSelectorUtil.selectHeadPho(QuickSetUserInfoBySelfActivity2.this, 103);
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


    // 昵称按GB18030字节数限制为16
    InputFilter nicknameFilter = new InputFilter() {
        // Refuses the whole insertion when the text outside the replaced range plus the inserted text would exceed 16
        // bytes in GB18030. In that encoding ASCII takes 1 byte and common Chinese characters take
        // 2. Example: 7 Chinese characters (14 bytes) plus "ab" (2) gives 16 and is accepted; plus
        // "abc" gives 17 and the paste is refused, not truncated.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 16) {
                    return "";
                }
                // An empty source over a non-empty range is a deletion. Returning an empty
                // subsequence of dest lets that deletion through.
                if (source.length() < 1) {
                    if (dend - dstart >= 1) {
                        return dest.subSequence(dstart, dstart);
                    }
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when the charset lookup throws; returning "" then refuses every
            // insertion.
            return "";
        }
    };


    /**
     * Paints the submit button grey first, then returns at the first missing requirement. Only
     * when all checks pass is it recoloured with the primary colour and white text. The button
     * stays clickable either way, and commitUserInfo repeats the checks. The background must be a
     * GradientDrawable or the cast throws ClassCastException.
     */
    private void checkDatum() {

        GradientDrawable myGrad = (GradientDrawable) rbCommit.getBackground();
        myGrad.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (StringUtil.isEmpty(personalInfo.nickname)) {
            return;
        }

        if (StringUtil.isEmpty(personalInfo.birthday)) {
            return;
        }

        if (StringUtil.isEmpty(personalInfo.area)) {
            return;
        }

        if (StringUtil.isEmpty(personalInfo.memoText)) {
            return;
        }

        // Labels are required only when the girl-label list is non-empty. Otherwise the button
        // stays grey whenever setLabelContent("2") returns true.
        if (MiChatApplication.girllabelContent != null && MiChatApplication.girllabelContent.size() > 0) {
            if (TextUtils.isEmpty(personalInfo.label)) {
                return;
            }
        } else {
            if (MiChatApplication.setLabelContent("2")) {
                return;
            }
        }

        // An avatar counts as present if either the small or the full URL is set, matching
        // commitUserInfo.
        if (StringUtil.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            return;
        }
        myGrad.setColor(getResources().getColor(R.color.colorPrimary));
        rbCommit.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests system parameters with the flag true. Both callbacks are empty, so this screen does
     * not use the response.
     */
    private void initSettingParam() {


        settingService.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean result) {
            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        });
    }
}
