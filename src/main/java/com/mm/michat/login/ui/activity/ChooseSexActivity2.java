/*
 * Lets a new user pick a sex and a nickname, accept the agreements and then continue registration,
 * and closes itself when a RegisterSuccessEvent arrives. The base-activity hooks handle setup:
 * beforeCreate measures the status bar, initView saves a random password and wires the nickname
 * field, and initData loads server nicknames. onViewClicked then cycles names through nameList by
 * curritem, records the chosen sex, toggles the invite-code panel and checks each commit.
 * quickLogin and paseUserInfo register with the server, fill UserSession and route by sex, while
 * isLoggingIn blocks input.
 */
package com.mm.michat.login.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.RegisterSuccessEvent;
import com.mm.michat.login.service.IMLoginService;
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

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSexActivity2 extends MichatBaseActivity {


    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.layout_useagreement)
    RelativeLayout layoutUseagreement;
    @BindView(R.id.cb_hint)
    CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    AlxUrlTextView tvUseagreement2;
    @BindView(R.id.img_invate_tips_on)
    ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    ImageView imgInvateTipsOff;
    @BindView(R.id.layout_invate_click)
    LinearLayout layoutInvateClick;
    @BindView(R.id.layout_invate_code)
    LinearLayout layoutInvateCode;
    @BindView(R.id.et_invieationcode)
    EditText etInvieationcode;
    @BindView(R.id.iv_nextname)
    ImageView ivNextname;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    private String registerType;
    /**
     * Nickname handed on at commit. The TextWatcher keeps it equal to the field text, and
     * setRandName overwrites it with list entries. It starts empty.
     */
    private String nickename="";

    /**
     * Local fallback nicknames, copied into nameList in initView and used when the server list is
     * empty or the request fails.
     */
    private String[] mTitles = {"够劲儿的刘璋", "稀疏的赵累", "全心全意的闻先生", "明快的邓飞", "惊醒的罗宪",
            "实心实意的穆念慈", "囊揣的郭靖", "破釜沉舟的乐和", "中流击楫的孙仲尹", "特困的刘氏",};
    /**
     * Current nickname source, indexed by curritem. A non-empty server list replaces it whole;
     * otherwise it keeps its previous contents.
     */
    private ArrayList<String> nameList = new ArrayList<String>();

    /**
     * Index of the nickname shown. The next-name button advances it, and it resets to 0 once it
     * passes the end of nameList.
     */
    private int curritem = 0;
    /**
     * Spacer height in pixels. It is resolved in beforeCreate and applied in initView, so
     * beforeCreate must run first.
     */
    private int statusBar_Height = 0;

    /**
     * Set by quickregister and cleared in both quickLogin callbacks. While it is true, sex,
     * invite-code and commit clicks only show a toast.
     */
    private boolean isLoggingIn = false;

    /**
     * Trimmed invite code sent with the register request; an empty field gives an empty string.
     */
    private String invite_num = "";

    String protocolUrl = "";
    String privacyUrl = "";
    /**
     * Holds "1" or "2" once chosen. Empty means no choice: onSelectionSex shows both options
     * unselected and tv_commit rejects the commit.
     */
    private String sex="";

    /**
     * Random 12-character password created in initView. quickLogin sends this same value, and
     * paseUserInfo writes it to UserSession again.
     */
    String password="";

    @Override
    protected void getIntentData() {
        registerType =getIntent().getStringExtra("registerType");
    }



    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The translucent status bar lets the layout draw under it, and the spacer sized in
        // initView keeps content below it. requestWindowFeature must be called before the content
        // view is set, so it belongs in this pre-create hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);                  //设置没有标题
        //状态栏高度
        try {
            // Looks up the platform status_bar_height dimension; an id of 0 means it was not
            // found. A missing or non-positive value, or any exception, falls back to 20dp.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }

            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosesex2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Subscribes to RegisterSuccessEvent. The matching unregister in onDestroy keeps the bus
        // from holding a destroyed activity.
        EventBus.getDefault().register(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView() {
        //状态栏亮色模式，设置状态栏黑色文字、图标
        LightStatusBarUtils.setLightStatusBar(this, true);

        // Gives the status-bar spacer full width and the measured height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        //保存密码

        password = StringUtil.getStringRandom(12);
        // A fresh random password is created each time initView runs. It is set in UserSession in
        // memory and persisted before any registration call uses it.
        UserSession.setPassword(password);
        UserSession.savePassword(password);
        // The agreement starts unticked, so commit shows the privacy dialog unless the user has
        // ticked the box.
        cbHint.setChecked(false);

        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        // The agreement and privacy URLs come from common preferences and are placed into anchor
        // tags in the agreement text, with a link colour set on the view.
        protocolUrl = spUtil.getString("protocol_url","");
        privacyUrl = spUtil.getString("privacy_policy_url","");

        String  sourch     = "注册使用即为表示同意"+"<a href=\""+protocolUrl+"\">"+"《使用协议》"+"</a>"+"和"+"<a href=\""+privacyUrl+"\">"+"《隐私协议》"+"</a>";
        tvUseagreement2.setSpanColor("#0066ff");
        tvUseagreement2.setText(sourch);

        // sex is still empty here, so both options render unselected.
        onSelectionSex(sex);

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps nickename equal to the field text, whether the text came from setRandName
                // or from the user's own edits.
                nickename = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Seeds nameList with the local names so the next-name button works before, or without, a
        // server response.
        nameList =   new ArrayList<String>(Arrays.asList(mTitles));
        etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes hardware Enter key events so they do nothing further. Other editor
                // actions return false and fall through.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    return true;
                }
                return false;
            }
        });


    }


    @Override
    protected void initData() {
        super.initData();

        getNewNickList();

    }


    /**
     * Fetches random nicknames. A non-empty result replaces nameList; a null, empty or failed
     * response keeps the current list. Either way setRandName shows the entry at curritem, which
     * is 0 whenever this runs.
     */
    private  void getNewNickList(){
        UserService userService = new UserService();
        userService.get_randnickname(new ReqCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> data) {
                if (data != null && data.size() > 0) {
                    nameList = data;
                }

                setRandName();
            }

            @Override
            public void onFail(int errCode, String msg) {
                setRandName();
            }
        });
    }

    /**
     * Single handler for the five clickable views; ChooseSexActivity2_ViewBinding attaches it to
     * them.
     */
    @OnClick({R.id.iv_nextname,R.id.ll_boy, R.id.ll_girl, R.id.tv_commit, R.id.layout_invate_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_nextname:
                // Example with 10 names: curritem goes from 9 to 10, which is not below size 10.
                // It resets to 0 and refetches, then entry 0 of the resulting list is shown.
                curritem++;
                if (curritem < nameList.size()) {
                    setRandName();
                } else {
                    curritem = 0;
                    getNewNickList();
                }
                break;
            case R.id.ll_boy:
                // Sex cannot change while a registration request is running.
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }

                sex = "1";
                onSelectionSex(sex);

                break;
            case R.id.ll_girl:
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中。。。");
                    return;
                }

                sex = "2";
                onSelectionSex(sex);

                break;
            case R.id.layout_invate_click:
                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }

                // Shows or hides the invite-code input. It swaps the on and off indicator images
                // with it, so exactly one of them is visible.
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
            case R.id.tv_commit:
                if (StringUtil.isEmpty(sex)) {
                    ToastUtil.showShortToastCenter("请选择您的用户性别");
                    return;
                }

                // Sex is saved before the isLoggingIn and agreement checks, so it is stored even
                // when those checks stop the commit.
                UserSession.saveUserSex(sex);


                if (isLoggingIn) {
                    ToastUtil.showShortToastCenter("正在登录中...");
                    return;
                }
                // If the agreement is unticked, shows the privacy dialog with text from common
                // preferences, or with the built-in text if none is stored. The dialog's confirm
                // button continues the same flow.
                if (!cbHint.isChecked()) {


                    SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
                    String dataPrivacyAndProtocoter = spUtil.getString(SPUtil.KEY_PRIVACYANDPROTOCOL_CONTENT);
                    if(StringUtil.isEmpty(dataPrivacyAndProtocoter)){
                        dataPrivacyAndProtocoter = "请确认本人已阅读，充分理解同意 《使用协议》 和 《隐私政策》 的内容条款；未满十八周岁禁止使用注册，如果你同意，请点击同意开始接受我们的服务。";
                    }
                    showPrivacyAlertDialog(dataPrivacyAndProtocoter);
                    return;
                }

                // When MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS is true, one-key login is
                // tried with sex and nickename; otherwise the register-user screen opens with
                // them. showPrivacyAlertDialog repeats the same branch.
                if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                    OneKeyLoginUtils.getInstance().oneKeyLogin(ChooseSexActivity2.this, sex, nickename);
                } else {
                    HomeIntentManager.navToRegisterUserActivity(ChooseSexActivity2.this,sex,nickename);
                }
                break;
        }
    }

    /**
     * Closes this screen after registration succeeds elsewhere. On API 18 and above it skips
     * activities already finishing or destroyed; below that it calls finish unconditionally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RegisterSuccessEvent registerSuccessEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChooseSexActivity2.this.finish();
    }

    private void setRandName() {
        // An out-of-range curritem does nothing. An empty entry still overwrites nickename but
        // leaves the field text as it was. Otherwise the field shows the name with the cursor at
        // its end, and the TextWatcher sets nickename again.
        if (curritem < nameList.size()) {
            nickename = nameList.get(curritem);
            if (!StringUtil.isEmpty(nickename)) {
                etNickname.setText(nickename);
                etNickname.setSelection(nickename.length());
            }
        }
    }

    /**
     * Starts registration: it captures the invite code, blocks input through isLoggingIn, shows a
     * progress dialog and then calls quickLogin.
     */
    public void quickregister() {

        invite_num = etInvieationcode.getText().toString().trim();
        if(StringUtil.isEmpty(invite_num)){
            invite_num="";
        }

        isLoggingIn = true;

        ProgressDialogUtils.showProgressDialog(ChooseSexActivity2.this, "登录中...", false, false);

        quickLogin();
    }


    /**
     * Agreement prompt. Cancel leaves the box unticked. Confirm ticks it and goes on to one-key
     * login or the register screen, as the commit button does after its checks.
     */
    private void showPrivacyAlertDialog(final String mYszcContent) {
        new PrivacyAlertDialog(ChooseSexActivity2.this,
                false,
                false, mYszcContent,
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbHint.setChecked(false);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbHint.setChecked(true);
                        if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                            OneKeyLoginUtils.getInstance().oneKeyLogin(ChooseSexActivity2.this, sex, nickename);
                        } else {
                            HomeIntentManager.navToRegisterUserActivity(ChooseSexActivity2.this,sex,nickename);
                        }
                    }
                }).show();
    }



    /**
     * Renders the selection: "1" highlights the boy option, "2" the girl option, and any other
     * value shows both as normal.
     */
    private void onSelectionSex(String sex) {
        if (sex.equals("1")) {
            ivBoy.setImageResource(R.drawable.registered_selectedl_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorPrimary));

            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        } else if (sex.equals("2")) {
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));

            ivGirl.setImageResource(R.drawable.registered_selectedl_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        } else {
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));

            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }


    public void quickLogin() {

        // Sends sex, the generated password and the invite code. Both callbacks close the progress
        // dialog and clear isLoggingIn, so input is unblocked whatever the result.
        IMLoginService.userRegister(sex,password,invite_num, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                ProgressDialogUtils.closeProgressDialog();


                // A null body counts as a parse failure and only shows a toast.
                if (null != personalInfo ) {
                    paseUserInfo(personalInfo);
                } else {
                    ToastUtil.showShortToastCenter("数据解析失败，请检查后重试");
                }
                isLoggingIn = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                // An errCode of -1 is shown as a connection failure; any other code shows the
                // server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                isLoggingIn = false;

            }
        });
    }



    /**
     * Turns the register response into a logged-in state, then leaves this screen.
     */
    private void paseUserInfo(PersonalInfo info) {
        // The per-user database is initialised for the new userid before the session is filled.
        AccountUtils.getInstance().newUserDBInit(this, info.userid);
        // The phone number arrives encrypted. It is decrypted only when present, then kept both in
        // memory and persisted.
        if (!StringUtil.isEmpty(info.phone)) {
            String mobile = AesUtils2.decrypt(info.phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            UserSession.setBindPhonenumber(mobile);
            UserSession.saveBindPhonenumber(mobile);
        }
        // Session fields are set in memory first; saveSession then persists them and initSession
        // runs. The IM login call comes only after all of these steps.
        UserSession.setUserid(info.userid);
        UserSession.setPassword(password);
        UserSession.setUsersig(info.usersig);

        UserSession.setUserSex(sex);

        UserSession.setUsernum(info.usernum);
        UserSession.savePassword(password);
        UserSession.saveSession();
        UserSession.initSession();


        // Stores the umappkey from the response in system-setting preferences.
        SPUtil sPUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        sPUtil.put("umappkey", info.umappkey);

        //IM登录
        ILIVELoginService.getInstance().LogToILVE();

        // Sex "1" sets the SettingParam first-run flag and goes straight to home with the "first"
        // marker. Any other sex goes to quick profile setup. Either way this activity then
        // finishes.
        if(sex.equals("1")){
            SPUtil.writeIsFristSP("SettingParam", true);
            HomeIntentManager.navToHomeActivity(ChooseSexActivity2.this,"first");
        }else {
            UserIntentManager.navToQuickSetUserInfo(this, false);
        }

        finish();


    }

}
