/*
 * Collects the sex, nickname, birth date and optional invite code a new account needs, then
 * submits them and opens the home screen. initView prepares the screen, pre-checks the agreement
 * box and asks the server for random nicknames. Taps go through onViewClicked, which validates the
 * form and calls quickregister, which calls quickLogin. quickLogin serializes and encrypts the
 * profile and sends it through UserService. The fields sex, birthday, nameList, curritem and
 * isLoggingIn are shared state. isLoggingIn blocks further edits and submits while a request is
 * pending, and dealSureBtn updates the submit button's look whenever a required field changes.
 */
package com.mm.michat.login.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.login.ui.widget.PrivacyAlertDialog;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChooseSexActivity extends MichatBaseActivity {

    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.tv_useagreement2)
    AlxUrlTextView tvUseagreement2;
    @BindView(R.id.cb_hint)
    CheckBox cbHint;
    @BindView(R.id.layout_useagreement)
    RelativeLayout layoutUseagreement;
    @BindView(R.id.et_invieationcode)
    EditText etInvieationcode;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.layout_invate_code)
    LinearLayout layoutInvateCode;
    @BindView(R.id.img_invate_tips_on)
    ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    ImageView imgInvateTipsOff;
    @BindView(R.id.layout_invate_click)
    LinearLayout layoutInvateClick;
    @BindView(R.id.tv_choose_age)
    TextView tv_choose_age;
    /**
     * Pixel height of the system status bar, filled in by beforeCreate and used by initView to
     * size the spacer image; it stays 0 only if the lookup throws.
     */
    private int statusBar_Height = 0;
    /**
     * Read from the launching intent's "registerType" extra.
     */
    private String registerType;


    @Override
    protected void getIntentData() {
        registerType = getIntent().getStringExtra("registerType");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosesex;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Looks up the platform's "status_bar_height" dimen by name, because the value varies by
        // device. An id of 0 means the resource was not found.
        try {
            //动态获取手机状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }

            // Falls back to 20dp when the lookup gave no id or a non-positive size, so the spacer
            // view never collapses to zero height.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20f);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    /**
     * Agreement links read from the common preferences in initView and put into the agreement text
     * as anchors. If none is stored they are empty, and the links carry an empty href.
     */
    String protocolUrl = "";//使用协议
    String privacyUrl = "";//隐私协议

    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);

        // Gives the spacer image exactly the status-bar height, so the content starts below the
        // transparent, immersive status bar set on the next lines.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        password = UserSession.getPassword();

        // The checkbox starts unchecked only when the app-wide privacy_policy_sel flag is exactly
        // "0"; any other value, including null, pre-checks it.
        if ("0".equals(MiChatApplication.privacy_policy_sel)) {
            cbHint.setChecked(false);
        } else {
            cbHint.setChecked(true);
        }
        protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url", "");
        privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url", "");

        String textStr = "注册使用即为表示同意<a href=\"" + protocolUrl +
                "\">《使用协议》</a>和<a href=\"" + privacyUrl + "\">《隐私协议》</a>";
        tvUseagreement2.setSpanColor("#0066ff");
        tvUseagreement2.setText(textStr);

        // sex is still "" here, so onSelectionSex takes its neutral branch and shows both options
        // unselected.
        onSelectionSex(sex);

        et_nickname.setFilters(new InputFilter[]{inputFilter});

        // Returns true only for a real Enter key event, which consumes it so the single-line
        // nickname field does not act on Enter. IME actions arriving with a null event are not
        // consumed.
        et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // Fetches a first batch of random nicknames; its callback fills the nickname field from
        // nameList at index curritem (0).
        getNewNickList();
        tvCommit.setText("进入" + getResources().getString(R.string.app_name));
        // The cursor stays hidden until the user taps the field, so the prefilled random nickname
        // does not show a blinking caret.
        et_nickname.setCursorVisible(false);
        et_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_nickname.setCursorVisible(true);
            }
        });
    }

    /**
     * True from quickregister until the request fails; while set, sex changes, the invite toggle
     * and new submits are refused with a toast. On success the activity finishes, so it is never
     * reset.
     */
    private boolean isLoggingIn = false;

    @OnClick({R.id.ll_boy, R.id.ll_girl, R.id.tv_commit, R.id.tv_useagreement2,
            R.id.layout_invate_click, R.id.tv_change, R.id.ll_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_boy://选择男生
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                sex = "1";
                onSelectionSex(sex);
                break;
            case R.id.ll_girl://选择女生
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中。。。");
                    return;
                }
                sex = "2";
                onSelectionSex(sex);
                break;
            //点击注册
            case R.id.tv_commit:
                // Checks run in order sex, nickname, birthday, and the first missing one shows its
                // toast. The sex is saved to UserSession before the in-progress and agreement
                // checks, so it is stored even if those stop the submit.
                if (StringUtil.isEmpty(sex)) {
                    ToastUtil.showShortToastCenter("请选择您的性别");
                    return;
                }
                String nickname = et_nickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showShortToastCenter("请设置您的昵称");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtil.showShortToastCenter("请选择年龄");
                    return;
                }
                UserSession.saveUserSex(sex);
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                // Without agreement a dialog appears instead; pressing agree there checks the box
                // and calls quickregister directly.
                if (!cbHint.isChecked()) {
                    showPrivacyAlertDialog("请阅读并同意《使用协议》和《隐私协议》");
                    return;
                }

                quickregister();
                break;
            //隐私协议和用户条款
            case R.id.tv_useagreement2:
                toggleArgument();
                break;
            case R.id.layout_invate_click:
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                // Toggles the invite-code input and swaps the on/off arrow icons, so exactly one
                // icon is visible.
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_change:
                // Steps to the next cached nickname. Past the end it resets to 0 and fetches a new
                // batch, e.g. with 5 names, tapping at index 4 gives 5, which is not < 5, so index
                // 0 of the new list is shown.
                curritem++;
                if (curritem < nameList.size()) {
                    setRandName();
                } else {
                    curritem = 0;
                    getNewNickList();
                }
                break;
            case R.id.ll_age:
                showAge();
                break;
            default:
                break;
        }
    }

    /**
     * 控制当前隐私协议和用户条款是否勾选
     */
    private void toggleArgument() {
        if (cbHint != null) {
            cbHint.setChecked(!cbHint.isChecked());
        }
    }

    /**
     * Invite code trimmed from the input at submit time; an empty field yields "".
     */
    private String invite_num = "";

    public void quickregister() {

        // StringUtil.isEmpty is checked after trim, and invite_num is then set to a plain "" so
        // the field is always a string.
        invite_num = etInvieationcode.getText().toString().trim();
        if (StringUtil.isEmpty(invite_num)) {
            invite_num = "";
        }
        // Set before the progress dialog and request so a second tap during the network call is
        // rejected by onViewClicked.
        isLoggingIn = true;
        ProgressDialogUtils.showProgressDialog(this, "登录中...", false, false);
        quickLogin();


    }


    /**
     * 生日、昵称和性别都设置后才显示可提交状态
     */
    private void dealSureBtn() {
        try {
            if (tvCommit != null) {
                // All three values must be present for the "true" background. The nickname is
                // re-read from the field, while sex and birthday come from the fields set by the
                // selectors.
                if (TextUtils.isEmpty(birthday) || TextUtils.isEmpty(et_nickname.getText().toString().trim()) || TextUtils.isEmpty(sex)) {
                    tvCommit.setBackgroundResource(R.drawable.bg_set_info_false);
                } else {
                    tvCommit.setBackgroundResource(R.drawable.bg_set_info_true);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 隐私协议弹框
     */
    private void showPrivacyAlertDialog(String title) {
        // Cancel leaves the box unchecked and stops. Agree checks it and starts registration
        // immediately, since the form was already validated before the dialog opened.
        PrivacyAlertDialog privacyAlertDialog = new PrivacyAlertDialog(this, false
                , false
                , title
                , "取消"
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消的按钮监听
                cbHint.setChecked(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//同意的按钮监听
                cbHint.setChecked(true);
                quickregister();
            }
        });

        privacyAlertDialog.show();
    }


    /**
     * Loaded from UserSession in initView and written back by paseUserInfo.
     */
    String password = "";
    /**
     * "1" means male and "2" means female; "" means not yet chosen and is rejected by the submit
     * check.
     */
    private String sex = "";

    /**
     * Highlights the chosen option's icon and text and resets the other. Any value other than "1"
     * or "2" shows both as normal. The final call to dealSureBtn then decides the submit button's
     * background from the whole form.
     */
    private void onSelectionSex(String sex) {
        if (sex.equals("1")) {
            ivBoy.setImageResource(R.drawable.man_selected);
            tvBoy.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivGirl.setImageResource(R.drawable.girl_normal);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        } else if (sex.equals("2")) {
            ivBoy.setImageResource(R.drawable.man_normal);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.girl_selected);
            tvGirl.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        } else {
            ivBoy.setImageResource(R.drawable.man_normal);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.girl_normal);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        dealSureBtn();
    }

    /**
     * One instance is reused across attempts; quickLogin overwrites its four fields before each
     * request.
     */
    NewUserInfo personalInfo = new NewUserInfo();


    public void quickLogin() {

        personalInfo.sex = sex;
        personalInfo.invite_num = invite_num;
        personalInfo.nickname = et_nickname.getText().toString().trim();
        personalInfo.birthday=birthday;

        // The profile is turned into JSON with Gson and encrypted with AesUtils2 using
        // MiChatApplication.TUSER and the app id. The service receives the ciphertext plus the
        // birthday in plain form.
        String json2 = new Gson().toJson(personalInfo, NewUserInfo.class);
        json2 = AesUtils2.encrypt(json2, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

        new UserService().setNewUserinfo(birthday, json2, new ReqCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                // The success path posts SetInfoFinishEvent, closes the progress dialog and clears
                // the "isfrist" flag. It then sets "SettingParam", opens home with "first" and
                // finishes this screen.
                EventBus.getDefault().post(new UserLoginEvent.SetInfoFinishEvent());

                ProgressDialogUtils.closeProgressDialog();
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                HomeIntentManager.navToHomeActivity(ChooseSexActivity.this, "first");
                finish();
            }

            @Override
            public void onFail(int reason, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                // Reason -1 gets a generic connection-failure toast; any other code shows the
                // server's message. isLoggingIn is cleared last so the user can submit again.
                if (reason == -1) {
                    Toast.makeText(ChooseSexActivity.this, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChooseSexActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                isLoggingIn = false;
            }
        });
    }

    /**
     * Stores a returned account in the session. It initializes the per-user database, decrypts the
     * phone number with the same AES key pair, saves the user id, password, signature, sex and
     * number, and stores umappkey. It then starts the live-service login and opens the like-label
     * screen for sex "1" or the quick-info screen otherwise.
     */
    private void paseUserInfo(PersonalInfo obj) {
        AccountUtils.getInstance().newUserDBInit(this, obj.userid);
        if (!StringUtil.isEmpty(obj.phone)) {
            String phone = obj.phone;
            String phonenumber = AesUtils2.decrypt(phone,
                    MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            UserSession.setBindPhonenumber(phonenumber);
            UserSession.saveBindPhonenumber(phonenumber);
        }
        UserSession.setUserid(obj.userid);
        UserSession.setPassword(password);
        UserSession.setUsersig(obj.usersig);
        UserSession.setUserSex(sex);
        UserSession.setUsernum(obj.usernum);
        UserSession.savePassword(password);
        UserSession.saveSession();
        UserSession.initSession();
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        spUtil.put("umappkey", obj.umappkey);


        ILIVELoginService.getInstance().LogToILVE();//登录直播

        if (sex.equals("1")) {
            UserIntentManager.navToLikeLabelSelect(ChooseSexActivity.this, "");
        } else {
            UserIntentManager.navToQuickSetUserInfo(ChooseSexActivity.this, false);
        }


        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the sex saved at submit time, so leaving this screen does not keep a
        // half-finished choice.
        UserSession.saveUserSex("");
    }


    /**
     * Caps the nickname at 16 bytes in GB18030 rather than 16 characters. The new length is the
     * current bytes, minus the bytes of the range being replaced, plus the incoming bytes. For
     * example, 7 CJK characters (14 bytes) plus one more (2) gives 16 and is allowed, while a
     * ninth character gives 18 and is rejected.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                // 按GB18030编码的字节数限制昵称总长度不超过16
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 16) {
                    // An over-limit insertion or paste is dropped whole, not truncated.
                    return "";
                }
                // A pure deletion (empty source over a non-empty range) returns an empty
                // replacement so the deletion goes through.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return dest.subSequence(dstart, dstart);
                }
                return source;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    /**
     * Random nicknames from the server, cycled by the change button; it keeps its old contents
     * when a fetch returns nothing.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private String[] mTitles = {
            "够劲儿的刘璋", "稀疏的赵累", "全心全意的闻先生", "明快的邓飞", "惊醒的罗宪", "实心实意的穆念慈", "囊揣的郭靖",
            "破釜沉舟的乐和", "中流击楫的孙仲尹", "特困的刘氏"
    };

    /**
     * Index into nameList of the nickname now shown; the change button advances it and wraps it to
     * 0.
     */
    private int curritem;

    private void setRandName() {
        try {
            // Does nothing when the index is past the list, such as when the first fetch fails
            // with an empty list. It also skips empty entries, keeping the current text.
            if (curritem < nameList.size()) {
                String nickname = nameList.get(curritem);
                if (!StringUtil.isEmpty(nickname)) {
                    et_nickname.setText(nickname);
                    // Puts the cursor after the inserted name so further typing appends to it.
                    et_nickname.setSelection(nickname.length());
                }
            }
        } catch (Exception e) {

        }
    }

    private void getNewNickList() {
        new UserService().get_randnickname(new ReqCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> strings) {
                // Only a non-empty result replaces the list. Both success and failure then show
                // the entry at curritem from whichever list is current.
                if (strings != null && strings.size() > 0) {
                    nameList = strings;
                }
                setRandName();
            }

            @Override
            public void onFail(int reason, String msg) {
                setRandName();
            }
        });
    }

    /**
     * "year-month-day" string from the date picker; null until a date is picked, which blocks the
     * submit.
     */
    private String birthday;

    private void showAge() {
        DatePicker picker = new DatePicker(this);
        picker = (DatePicker) setPickerConfig(picker);
        // Years are limited to 1960-01-01 through 2002-12-30 and open on 1995-01-01, with wrapping
        // disabled. Bottom gravity and full width are applied after setPickerConfig, so they
        // replace its centered gravity.
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setRangeEnd(2002, 12, 30);
        picker.setRangeStart(1960, 1, 1);
        picker.setSelectedItem(1995, 1, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The age label is computed from the same joined date string that is stored as
                // birthday. dealSureBtn then refreshes the submit button.
                String age = LiveUtils.getAge(year + "-" + month + "-" + day);
                tv_choose_age.setText(age + "周岁");
                birthday = year + "-" + month + "-" + day;
                dealSureBtn();
            }
        });
        picker.show();
    }

    /**
     * Applies the shared divider, text and button colors, and gives the picker an 8dp padding and
     * a 300x225dp size. It also sets centered gravity and lets a touch outside cancel it. It
     * returns the same picker so callers can cast it back to its subtype.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }
}
