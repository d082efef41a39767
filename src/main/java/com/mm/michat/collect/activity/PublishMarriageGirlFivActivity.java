/*
 * Step five of a seven-step screen flow in which a user sets three partner wishes (monthly income,
 * house and car) on a PersonalInfo received through the Intent. Each row opens a bottom
 * OptionPicker. A pick writes a code string into personalInfo, updates the row's label and re-runs
 * checkInfoCount, which enables tv_next only when all three codes are set. tv_next forwards the
 * same personalInfo to the next step, and tv_pre simply finishes. When editing existing info,
 * closing offers saveUserInfo, which posts personalInfo, caches fields in UserSession and closes
 * the flow.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

public class PublishMarriageGirlFivActivity extends MichatBaseActivity {

    /**
     * True when the incoming info has update_marriage set to 1; the close button then asks whether
     * to save instead of leaving directly.
     */
    private boolean                       isUpdate;
    @BindView(R.id.iv_head)
    ImageView                             iv_head;
    @BindView(R.id.tv_name)
    TextView                              tv_name;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.layout_monthly_income_wish)
    RelativeLayout                        layout_monthly_income_wish;
    @BindView(R.id.stv_monthly_income_wish)
    TextView                              stv_monthly_income_wish;
    @BindView(R.id.layout_room_wish)
    RelativeLayout                        layout_room_wish;
    @BindView(R.id.stv_room_wish)
    TextView                              stv_room_wish;
    @BindView(R.id.layout_car_wish)
    RelativeLayout                        layout_car_wish;
    @BindView(R.id.stv_car_wish)
    TextView                              stv_car_wish;
    /**
     * Shared by every picker callback and passed on by tv_next; initView replaces this default
     * with the Intent's copy when one is present.
     */
    private PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_marriage_girl_fiv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    public void left_1_click(boolean isClick) {
        // Only edits of existing info prompt; for a new publication, closing exits the flow
        // without saving.
        if (isUpdate){
            AlertDialog builder = new AlertDialog(this).builder();
            builder.setMsg("征婚资料已修改，退出前是否保存？");
            builder.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUserInfo();
                }
            });
            builder.setNegativeButton("不保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            });
            // Back presses and outside taps cannot dismiss the dialog, so the user must choose to
            // save or to leave.
            builder.setCancelable(false);
            builder.show();
        }else {
            exitActivity();
        }
    }

    /**
     * Sends personalInfo to the server with a loading indicator shown; the screen stays open until
     * the reply arrives.
     */
    private void saveUserInfo() {
        showActionLoading("提交中");
        new UserService().setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String object) {
                KLog.w(object);
                dismissLoading();
                showShortToast("保存成功");
                // Caches the submitted verify flag, nickname, area, height and the age derived
                // from birthday in UserSession so the locally stored session matches what was just
                // saved.
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.saveArea(personalInfo.area);
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveHeight(personalInfo.height);

                // These two preference flags are written only after a successful save, just before
                // the flow's screens are finished.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                exitActivity();
            }
            @Override
            public void onFail(int errcode, String errmsg) {
                KLog.w(errmsg);
                dismissLoading();
                // An errcode of -1 shows a generic network-failure message, and any other code
                // shows the server's errmsg; either way the user stays on the screen and can
                // retry.
                if(errcode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                }else {
                    ToastUtil.showShortToastCenter(errmsg);
                }
            }
        });
    }

    // Finishes every screen of the publish flow
    private void exitActivity() {
        // Matches by class-name substring over all activities tracked by ActivityTaskManager, so
        // this screen and any other open class whose name contains PublishMarriage are finished
        // together.
        for (Activity activity : ActivityTaskManager.getInstance().getACTIVITY_ARRAY()) {
            if (activity.getClass().getName().contains("PublishMarriage")) {
                activity.finish();
            }
        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent!=null){
            // A missing extra falls back to a fresh PersonalInfo, so later code can dereference
            // personalInfo without null checks.
            personalInfo = intent.getParcelableExtra("personalInfo");
            if (personalInfo == null){
                personalInfo = new PersonalInfo();
            }
            setPersonalInfo(personalInfo);
            isUpdate = personalInfo.update_marriage==1;
            // The title reads as modifying or publishing depending on update_marriage, with the
            // step fixed at 5 of 7.
            titleBar.setCenterText((personalInfo.update_marriage==1?"修改":"发布")+"征婚信息（5/7）", R.color.TextColorPrimary3);
        }
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImage(R.drawable.close_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
    }

    @OnClick({R.id.layout_monthly_income_wish,R.id.layout_room_wish,R.id.layout_car_wish,R.id.tv_next,R.id.tv_pre})
    public void onViewClick(View viewClick) {
        switch (viewClick.getId()) {
            case R.id.layout_car_wish:
                showBuyCar();
                break;
            case R.id.layout_monthly_income_wish:
                showIncome();
                break;
            case R.id.layout_room_wish:
                showBuyRoom();
                break;
            case R.id.tv_next:
                // When NoDoubleClickUtils reports a double click for the 888 ms window the tap is
                // dropped; otherwise the same personalInfo is handed to the next step.
                if (NoDoubleClickUtils.isDoubleClick(888)) return;
                HomeIntentManager.navToPublishXOSixActivity(this, personalInfo);
                break;
            case R.id.tv_pre:
                // Going back only finishes this screen, unlike exitActivity, which closes the
                // whole flow.
                finish();
                break;
        }
    }

    private void showBuyCar() {
        // Picker index equals the stored code except for index 0, which is stored as "-1". For
        // example, picking 可以没车 (index 2) stores "2", and a stored "-1" or "1" preselects index 0
        // or 1.
        String[] items = {"不限", "必须买车", "可以没车"};
        OptionPicker optionPicker = new OptionPicker(this,items);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT; gravity and width are set after
        // setPickerConfig because that method centres the picker.
        optionPicker.setWidth(-1);
        try {
            // Index 0 is set first so the picker still opens on 不限 when the code is unset or "0",
            // or when parsing throws and the catch logs it.
            optionPicker.setSelectedIndex(0);
            if (personalInfo != null && isNotNullZero(personalInfo.reg_car)) {
                if ("-1".equals(personalInfo.reg_car)){
                    optionPicker.setSelectedIndex(0);
                }else {
                    optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.reg_car));
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String text) {
                if (index==0){
                    personalInfo.reg_car = "-1";
                }else {
                    personalInfo.reg_car = index + "";
                }
                stv_car_wish.setText(text);
                checkInfoCount();
            }
        });
        optionPicker.show();
    }
    private void showBuyRoom(){
        // Same mapping as the car picker: 不限 is stored as "-1", 必须买房 as "1" and 可以没房 as "2".
        String[] items = {"不限", "必须买房", "可以没房"};
        OptionPicker optionPicker = new OptionPicker(this,items);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        optionPicker.setWidth(-1);
        try {
            optionPicker.setSelectedIndex(0);
            if (personalInfo != null && isNotNullZero(personalInfo.reg_house)) {
                if ("-1".equals(personalInfo.reg_house)){
                    optionPicker.setSelectedIndex(0);
                }else {
                    optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.reg_house));
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String text) {
                if (index==0){
                    personalInfo.reg_house = "-1";
                }else {
                    personalInfo.reg_house = index + "";
                }
                stv_room_wish.setText(text);
                checkInfoCount();
            }
        });
        optionPicker.show();
    }
    private void showIncome() {
        // Six options: index 0 (不限) is stored as "-1" and indices 1 to 5 are stored as "1" to "5",
        // so picking 6000-10000元 stores "3".
        String[] items = {"不限", "4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
        OptionPicker optionPicker = new OptionPicker(this,items);
        optionPicker = (OptionPicker) setPickerConfig(optionPicker);
        optionPicker.setCycleDisable(true);
        optionPicker.setGravity(Gravity.BOTTOM);
        optionPicker.setWidth(-1);
        try {
            optionPicker.setSelectedIndex(0);
            if (personalInfo != null && isNotNullZero(personalInfo.reg_income)) {
                if ("-1".equals(personalInfo.reg_income)){
                    optionPicker.setSelectedIndex(0);
                }else {
                    // A stored code is used directly as the index, so "3" reopens the wheel on
                    // 6000-10000元; a non-numeric code makes parseInt throw, which is logged and
                    // leaves index 0.
                    optionPicker.setSelectedIndex(Integer.parseInt(personalInfo.reg_income));
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        optionPicker.setOffset(2);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String text) {
                if (index==0){
                    personalInfo.reg_income = "-1";
                }else {
                    personalInfo.reg_income = index + "";
                }
                stv_monthly_income_wish.setText(text);
                // Each pick re-evaluates whether all three wishes are set, so whichever pick
                // completes the set is the one that enables tv_next.
                checkInfoCount();
            }
        });
        optionPicker.show();
    }
    /**
     * Fills the header and the three wish labels from info, turning each label to TextColorFinal
     * once its code is set; codes that are null, empty or "0" leave the layout's defaults in
     * place. It then calls checkInfoCount, which reads the personalInfo field rather than info, so
     * callers pass that same object, as initView does.
     */
    public void setPersonalInfo(PersonalInfo info) {

        LiveUtils.showHeadIcon(info.headpho, iv_head, UserSession.getUserSex());

        if (!StringUtil.isEmpty(info.nickname)) {
            tv_name.setText(info.nickname);
        } else {
            // Without a nickname, the user number is shown instead.
            tv_name.setText(info.usernum);
        }
        if (isNotNullZero(info.reg_income)) {
            String[] items = {"不限", "4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};

            if ("-1".equals(info.reg_income)){
                stv_monthly_income_wish.setText("不限");
            }else {
                // The income code indexes the same six labels the picker uses, so "5" shows
                // 20000元以上.
                stv_monthly_income_wish.setText(items[Integer.parseInt(info.reg_income)]);
            }
            stv_monthly_income_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(info.reg_car)) {
            if ("-1".equals(info.reg_car)){
                stv_car_wish.setText("不限");
            }else if ("1".equals(info.reg_car)){
                stv_car_wish.setText("必须买车");
            }else{
                stv_car_wish.setText("可以没车");
            }
            stv_car_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(info.reg_house)) {
            if ("-1".equals(info.reg_house)){
                stv_room_wish.setText("不限");
            }else if ("1".equals(info.reg_house)){
                stv_room_wish.setText("必须买房");
            }else if ("2".equals(info.reg_house)){
                stv_room_wish.setText("可以没房");
            }
            stv_room_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        checkInfoCount();
    }

    /**
     * Counts how many of the three codes in personalInfo are set (not null, empty or "0") and
     * recolours each set label. tv_next gets the enabled background and becomes clickable only
     * when the count reaches 3; otherwise it is disabled again.
     */
    private void checkInfoCount(){
        float countInfo = 0;
        if (isNotNullZero(personalInfo.reg_income)) {
            countInfo+=1;
            stv_monthly_income_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_car)) {
            countInfo+=1;
            stv_car_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_house)) {
            countInfo+=1;
            stv_room_wish.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (3 == countInfo) {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
            tv_next.setEnabled(true);
        } else {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
            tv_next.setEnabled(false);
        }
    }

    /**
     * Applies the shared colours, divider, centred gravity, 8 dp padding and a 300 by 225 dp size
     * to any WheelPicker. It returns the same instance, which is why callers can cast the result
     * back to OptionPicker.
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
     * Treats null, "" and "0" as unset; "-1" counts as set, which is how 不限 still satisfies
     * checkInfoCount.
     */
    private boolean isNotNullZero(String content) {
        return !TextUtils.isEmpty(content) && !"0".equals(content);
    }
}
