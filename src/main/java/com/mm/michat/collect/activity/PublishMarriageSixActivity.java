/*
 * Runs the sixth step of a multi-screen marriage-profile flow, where the user types a free-text
 * requirement of at most 140 characters. initView reads a PersonalInfo parcel from the intent,
 * fills in the header and text field, and adds an input filter that caps the length and updates
 * the counter. It also adds a watcher that enables the next button only while the field has text.
 * Next stores the trimmed text and moves on to step seven; the left close button asks whether to
 * save. Saving and declining both end by finishing every open activity whose class name contains
 * "PublishMarriage".
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

public class PublishMarriageSixActivity extends MichatBaseActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;
    /**
     * Replaced in initView by the "personalInfo" parcel, or by a fresh object when that extra is
     * missing; it keeps this empty default only if the intent itself is null.
     */
    private PersonalInfo personalInfo = new PersonalInfo();
    private boolean isUpdate;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_marriage_six;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    public void left_1_click(boolean quick) { //左边Button 按钮
        // The dialog cannot be cancelled, so the user must pick save or don't save, and both
        // choices leave the whole flow.
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setMsg("征婚资料已修改，退出前是否保存？");
        alertDialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });
        alertDialog.setNegativeButton("不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Copies the typed text into personalInfo.requirement, trimmed as the next button does, and
     * sends personalInfo.
     */
    private void saveUserInfo(){
        personalInfo.requirement = etInput.getText().toString().trim();
        showActionLoading("提交中");
        // On success, the session cache is refreshed from the submitted personalInfo fields and
        // the first-run flags are written before exitActivity closes the flow; on failure the
        // screen stays open.
        new UserService().setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast("保存成功");
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.saveArea(personalInfo.area);
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveHeight(personalInfo.height);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                exitActivity();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.w(errMsg);
                dismissLoading();
                // An errCode of -1 is shown as a network failure; any other code shows the
                // server's own message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }
    private void exitActivity() {
        // Matches on a substring of the fully qualified class name, so this screen and each
        // earlier step whose name contains "PublishMarriage" are finished together.
        for (Activity activity : ActivityTaskManager.getInstance().getACTIVITY_ARRAY()){
            String activityName = activity.getClass().getName();
            if (activityName.contains("PublishMarriage")) {//关闭之前的征婚信息所有页面
                activity.finish();
            }
        }
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // With no intent this returns before the title bar, filter and watcher are set up, so
        // neither the length cap nor the counter is active.
        if (intent == null){
            return;
        }
        personalInfo = intent.getParcelableExtra("personalInfo");
        if (personalInfo == null){
            personalInfo = new PersonalInfo();
        }
        //头部
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        // update_marriage equal to 1 selects the "modify" title, and any other value selects
        // "publish".
        titleBar.setCenterText((personalInfo.update_marriage == 1?"修改":"发布")+"征婚信息（6/7）",R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.close_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
        //个人信息
        LiveUtils.showHeadIcon(personalInfo.headpho,iv_head,UserSession.getUserSex());
        // Falls back to usernum when no nickname is set.
        if (!StringUtil.isEmpty(personalInfo.nickname)){
            tv_name.setText(personalInfo.nickname);
        }else{
            tv_name.setText(personalInfo.usernum);
        }

        // The prefilled text is set before the filter and watcher are added on the lines below, so
        // neither runs for it. That is why the button and counter are updated by hand here, and a
        // stored text longer than 140 is kept as is.
        if (!TextUtils.isEmpty(personalInfo.requirement)){
            etInput.setText(personalInfo.requirement);
            etInput.setSelection(personalInfo.requirement.length());
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
            tv_next.setEnabled(true);
            tvMaxLength.setText(personalInfo.requirement.length()+"/140");
        }else{
            tv_next.setEnabled(false);
        }
        etInput.setFilters(new InputFilter[]{memotxInputFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-evaluates the next button: non-empty text enables it with the
                // active background, and empty text disables it.
                etInput.setTextColor(Color.BLACK);
                if (!TextUtils.isEmpty(s)){
                    tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
                    tv_next.setEnabled(true);
                }else{
                    tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
                    tv_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resets the counter to 0 once the field is empty.
                if (StringUtil.isEmpty(etInput.getText().toString())){
                    setText(0);
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes IME_NULL, the action sent for a plain Enter key, so it
                // is not handled further; every other action is left to the default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });

    }
    @OnClick({R.id.tv_next, R.id.tv_pre})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next://下一步
                // A tap that NoDoubleClickUtils reports as a repeat is ignored.
                if (NoDoubleClickUtils.isDoubleClick(6)) {
                    return;
                }
                    // The trimmed text goes only into the parcel passed to the next step; nothing
                    // is sent to the server from this button.
                    personalInfo.requirement = etInput.getText().toString().trim();
                    HomeIntentManager.navToPublishXOSevActivity(this,personalInfo);
                break;
            case R.id.tv_pre:
                // Going back finishes only this screen, so the earlier steps stay open.
                finish();
                break;
        }
    }
    /**
     * 输入字数监听
     */
    InputFilter memotxInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            try {
                // Computes the length the field would have after the edit. For example, with dest
                // "abc", replacing the selection 1..2 with "xy" gives 3 - 1 + 2 = 4.
                int destLen = dest.toString().length();//已输入的字数
                int sourceLen = source.toString().length();//正在输入的字数
                // The selection that is being replaced does not count toward the total.
                int lenSum = destLen - (dend - dstart) + sourceLen;//总字数
                //设置输入最大字数
                int editMaxNumber = 140;
                // An edit that would exceed 140 is rejected whole, not truncated: pasting 10
                // characters into 135 gives 145, and nothing is inserted.
                if (lenSum > editMaxNumber) {
                    return "";
                } else if (end > start) {//选择新增字数
                    setText(lenSum);
                } else {//选择扣减字数
                    setText(destLen - (dend - dstart));
                }
                if (source.length() < 1 && (dend - dstart >= 1)) {// 点击删除按钮时
                    // A deletion returns an empty subsequence, which removes the selected range
                    // just as returning source would.
                    return dest.subSequence(dstart, dstart);
                }
                return source;    // 与用户输入的字符相同，不作限制
            } catch (Exception e) {
                // Any exception falls through to returning "", which drops the pending input.
                e.printStackTrace();
            }
            return "";
        }
    };

    /**
     * Counts at or above 140 are wrapped in red font markup through Html.fromHtml; for example,
     * 140 shows a red "140" followed by "/140", while 12 shows plain "12/140".
     */
    private void setText(int editNumber) {
        int editMaxNumber = 140;
        if (editNumber >= editMaxNumber) {
            String fontColor = "<font color=\"#ff2c55\">" + editNumber + "</font>";
            tvMaxLength.setText(Html.fromHtml(fontColor + "/" + editMaxNumber));
        } else {
            tvMaxLength.setText(editNumber + "/" + editMaxNumber);
        }
    }
    /**
     * Applies the shared divider and text colours, centred gravity, 8dp padding, a 300x225dp size
     * and close-on-outside-touch to the given picker, and returns the same instance so callers can
     * chain it.
     */
    public WheelPicker setPickerConfig(WheelPicker wheelmale) {
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));
        wheelmale.setDividerConfig(dividerConfig);
        wheelmale.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));//设置作用区域上下横线颜色
        wheelmale.setTextColor(getResources().getColor(R.color.TextColorPrimary));//设置作用区域非选中item文字颜色
        wheelmale.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));//设置确认按钮的文字颜色
        wheelmale.setPressedTextColor(getResources().getColor(R.color.colorPrimary));//设置取消按钮和确认按钮处于按压状态时的文字颜色
        wheelmale.setCancelTextColor(getResources().getColor(R.color.divider_color));//设置取消按钮的文字颜色
        wheelmale.setGravity(Gravity.CENTER);
        wheelmale.setPadding(DimenUtil.dp2px(this,8));//设置内边距
        wheelmale.setSize(DimenUtil.dp2px(this,300),DimenUtil.dp2px(this,225));//设置picker的尺寸
        wheelmale.setCanceledOnTouchOutside(true);//设置点击picker外的区域是否关闭picker
        return wheelmale;
    }
}
