/*
 * Edits the third step of a seven-step marriage-profile form: monthly income, housing and car
 * ownership. A PersonalInfo object arrives in the launching Intent and is filled in place by three
 * wheel pickers. After each change, checkInfoCount recolours the filled rows and enables the next
 * button only when all three values are set. The next button passes the same object to the next
 * step. The close button lets the user either save the profile to the server or discard the
 * changes; both paths then finish every publish-flow activity.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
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

public class PublishMarriageThrActivity extends MichatBaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.layout_monthly_income)
    RelativeLayout layout_monthly_income;// 月薪
    @BindView(R.id.stv_monthly_income)
    TextView stv_monthly_income;

    @BindView(R.id.layout_room)
    RelativeLayout layout_room; //是否购房
    @BindView(R.id.stv_room)
    TextView stv_room;  //是否购房

    @BindView(R.id.layout_car)
    RelativeLayout layout_car; //是否购车
    @BindView(R.id.stv_car)
    TextView stv_car; //是否购车


    /**
     * Shared state for the page. initView replaces it with the Intent extra, the pickers write
     * numeric string codes into it, and it goes either to the next step or to setUserinfo3.
     */
    private PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }


    @Override
    public void left_1_click(boolean doubleClick) {
        // Handles the title bar's left (close) button, which initView registers through
        // setTitleBarCall(this). Saving exits only on success, while not saving exits at once and
        // drops the edits.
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
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 保存征婚资料
     */
    private void saveUserInfo() {
        showActionLoading("提交中");
        // Sends the whole personalInfo, including fields from other steps. The loading indicator
        // stays up until one of the two callbacks dismisses it.
        new UserService().setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                KLog.w(s);
                dismissLoading();
                //保存到本地
                showShortToast("保存成功");
                // Copies the saved fields into the local session. Age is derived from the birthday
                // rather than stored directly.
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.saveArea(personalInfo.area);
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveHeight(personalInfo.height);

                SPUtil.writeIsFristSP("isfrist", false);

                SPUtil.writeIsFristSP("SettingParam", true);

                // Leaves only after a successful save; on failure the user stays on the page and
                // can retry.
                exitActivity();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                KLog.w(errorMsg);
                dismissLoading();
                // Error code -1 gets a generic network message; any other code shows the server's
                // message.
                if (errorCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errorMsg);
                }
            }
        });
    }


    private void exitActivity() {
        //关闭所有征婚发布页面
        for (Activity activity : ActivityTaskManager.getInstance().getACTIVITY_ARRAY()) {
            if (activity.getClass().getName().contains("PublishMarriage")) {
                activity.finish();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_marriage_thr;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            // If the extra is missing, a blank PersonalInfo is used so later field reads do not
            // hit null.
            personalInfo = intent.getParcelableExtra("personalInfo");
            if (null == personalInfo) {
                personalInfo = new PersonalInfo();
            }
            setPersonalInfo(personalInfo);

            // Shows "修改" when update_marriage is 1 and "发布" otherwise, followed by the fixed step
            // label 3/7. If there is no Intent, this and setPersonalInfo are both skipped.
            titleBar.setCenterText((1 == personalInfo.update_marriage ? "修改" : "发布") +"征婚信息（3/7）",R.color.TextColorPrimary3);
        }

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImage(R.drawable.close_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
    }

    @OnClick({R.id.layout_monthly_income, R.id.layout_room, R.id.layout_car, R.id.tv_pre, R.id.tv_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_monthly_income:
                showIncome();
                break;
            case R.id.layout_room:
                showBuyRoom();
                break;
            case R.id.layout_car:
                showBuyCar();
                break;
            case R.id.tv_pre:
                finish();
                break;
            case R.id.tv_next:
                // Skips repeated taps within the window that NoDoubleClickUtils applies, so the
                // next step is not opened twice.
                if (NoDoubleClickUtils.isDoubleClick(3)) {
                    return;
                }
                // Reached only while tv_next is enabled, which means all three fields on this page
                // are set.
                HomeIntentManager.navToPublishXOForActivity(this, personalInfo);
                break;
        }
    }

    private void showIncome() {
        // Picker index i is stored as code i+1, so "6000-10000元" at index 2 becomes income "3".
        final String[] options = {"4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
        OptionPicker picker = new OptionPicker(this, options);
        // Shared styling is applied first, so the BOTTOM gravity on the next line overrides the
        // CENTER that setPickerConfig sets.
        picker = (OptionPicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);

        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            // Index 0 is the default. A stored code moves the wheel to code-1, so income "4"
            // selects "10000-20000元". A code that does not parse is caught and logged, and the
            // default stays.
            picker.setSelectedIndex(0);
            if (null != personalInfo) {
                if (isNotNullZero(personalInfo.income)) {
                    picker.setSelectedIndex(Integer.parseInt(personalInfo.income) - 1);
                }
            }
        } catch (Exception error) {
            KLog.e(error.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Codes written here are never "0" or empty, so after any pick isNotNullZero
                // accepts the field.
                personalInfo.income = index + 1 + "";
                stv_monthly_income.setText(item);
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * Fills the header and the three rows from stored codes, then refreshes the next-button state.
     * Rows whose code is empty or "0" keep their layout placeholder text and colour.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {
        LiveUtils.showHeadIcon(personalInfo.headpho, iv_head, UserSession.getUserSex());
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            tv_name.setText(personalInfo.nickname);
        } else {
            // Falls back to usernum when there is no nickname.
            tv_name.setText(personalInfo.usernum);
        }

        if (isNotNullZero(personalInfo.income)) {
            // The leading empty entry lets the 1-based code index the array directly: code "2"
            // shows "4000-6000元".
            String[] monthly_income = {"", "4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
            stv_monthly_income.setText(monthly_income[Integer.parseInt(personalInfo.income)]); // 月收入
            stv_monthly_income.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));

        }

        if (isNotNullZero(personalInfo.have_house)) { // 房产，有无房产
            if ("1".equals(personalInfo.have_house)) { //1：已购房 2：与父母同住 3：未购房
                stv_room.setText("已购房");
            } else if ("2".equals(personalInfo.have_house)) {
                stv_room.setText("与父母同住");
            } else {
                stv_room.setText("未购房");
            }
            stv_room.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.have_car)) {// 已购车1 未购车2

            // Any code other than 1 shows as 未购车.
            if ("1".equals(personalInfo.have_car)) {
                stv_car.setText("已购车");
            } else {
                stv_car.setText("未购车");
            }
            stv_car.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        checkInfoCount();
    }


    /**
     * Counts how many of income, have_house and have_car are set. For example, income "2",
     * have_house "" and have_car "1" give 2 of 3, so the button stays disabled with the false
     * background.
     */
    private void checkInfoCount() {
        // 本页共三项，全部填写后才能进入下一步
        float completionCount = 3;
        float currentCount = 0;

        if (isNotNullZero(this.personalInfo.income)) {
            currentCount += 1;
            stv_monthly_income.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (isNotNullZero(this.personalInfo.have_house)) {
            currentCount += 1;
            stv_room.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (isNotNullZero(this.personalInfo.have_car)) {
            currentCount += 1;
            stv_car.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        // Both counts hold small whole numbers, so the float equality is exact.
        if (completionCount == currentCount) {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
            tv_next.setEnabled(true);
        } else {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
            tv_next.setEnabled(false);
        }
    }

    private void showBuyCar() {
        // Index 0 stores "1" (已购车) and index 1 stores "2" (未购车), matching the codes
        // setPersonalInfo reads.
        final String[] options = {"已购车", "未购车"};
        OptionPicker picker = new OptionPicker(this, options);
        picker = (OptionPicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);

        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try {

            picker.setSelectedIndex(0);
            if (null != personalInfo) {
                if (isNotNullZero(personalInfo.have_car)) {
                    picker.setSelectedIndex(Integer.parseInt(personalInfo.have_car) - 1);
                }
            }
        } catch (Exception error) {
            KLog.e(error.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                personalInfo.have_car = index + 1 + "";
                stv_car.setText(item);
                checkInfoCount();
            }
        });
        picker.show();
    }

    private void showBuyRoom() {
        // Indexes 0 to 2 store "1" to "3", matching the house codes setPersonalInfo decodes.
        final String[] options = {"已购房", "与父母同住", "未购房"};
        OptionPicker picker = new OptionPicker(this, options);
        picker = (OptionPicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);

        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            picker.setSelectedIndex(0);
            if (null != personalInfo) {
                if (isNotNullZero(personalInfo.have_house)) {
                    picker.setSelectedIndex(Integer.parseInt(personalInfo.have_house) - 1);
                }
            }
        } catch (Exception error) {
            KLog.e(error.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                personalInfo.have_house = index + 1 + "";
                stv_room.setText(item);
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * Applies the common colours, divider, padding, size and outside-tap dismissal. It returns the
     * same picker, so callers can cast it back to OptionPicker.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setDividerConfig(dividerConfig);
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

    /**
     * Treats null, empty and "0" all as "not chosen". This is the test used for both filled-row
     * styling and the completion count.
     */
    private boolean isNotNullZero(String s) {
        if (TextUtils.isEmpty(s) || "0".equals(s)) {
            return false;
        }
        return true;
    }
}
