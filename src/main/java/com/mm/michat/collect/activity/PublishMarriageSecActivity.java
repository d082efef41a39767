/*
 * Second step of a marriage-profile publishing flow; the title reads "（2/7）". It takes a
 * PersonalInfo from the launching intent and shows the avatar and name. It lets the user pick a
 * marital status and a marriage timeline from bottom option pickers, each stored in personalInfo
 * as a 1-based numeric string. checkInfoCount enables the next button only once both are set, and
 * that button passes the same object on to a screen chosen by the stored user sex. The close
 * button asks whether to save through UserService, and either answer then finishes every activity
 * of the flow.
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

import java.util.Iterator;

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

public class PublishMarriageSecActivity extends MichatBaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_next)
    TextView tv_next;
    //婚姻状态
    @BindView(R.id.layout_emotion)
    RelativeLayout layoutEmotion;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.layout_xo_time)
    RelativeLayout layout_xo_time;
    @BindView(R.id.tv_xo)
    TextView tv_xo;
    /**
     * Shared state for the whole screen: initView replaces it with the intent extra, the pickers
     * write into it, and it is handed to the next step or to the save request.
     */
    private PersonalInfo personalInfo=new PersonalInfo();


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are needed because initView paints the status bar and title bar
        // white.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);
    }

    /**
     * Close-button handler, reached because initView registers this activity with setTitleBarCall.
     * The dialog cannot be dismissed by back or outside touch, so the user must choose save or
     * discard; both paths end in exitActivity, but save does so only on success.
     */
    @Override
    public void left_1_click(boolean has_click) {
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

    private void saveUserInfo(){
        showActionLoading("提交中");
        // On failure the loading is dismissed and a toast shown, but the page stays open so the
        // user can retry or choose not to save.
        new UserService().setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String user) {
                KLog.w(user);
                dismissLoading();
                showShortToast("保存成功");
                // The saved values are copied into UserSession so later screens read the new
                // nickname, area, height and age (derived from birthday) without fetching them
                // again.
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
                // The int code is compared through its string form; -1 gets a fixed
                // network-failure message, and any other code shows the server's errMsg.
                if("-1".equals(errCode + "")){
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                }else{
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }



    /**
     * Finishes every tracked activity whose class name contains "PublishMarriage", which includes
     * this one and any earlier or later step of the flow still in the task list.
     */
    private void exitActivity(){
        Iterator<Activity> iterator = ActivityTaskManager.getInstance().getACTIVITY_ARRAY().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            String activityStr = activity.getClass().getName();
            if (activityStr.contains("PublishMarriage")) {
                activity.finish();
            }
        }
    }

    @Override
    protected void initView() {
        // A missing "personalInfo" extra becomes an empty PersonalInfo, so the field reads below
        // do not throw. The title says edit when update_marriage is 1 and publish otherwise.
        Intent intent=this.getIntent();
        if (intent != null) {
            personalInfo = intent.getParcelableExtra("personalInfo");
            if (personalInfo == null) {
                personalInfo = new PersonalInfo();
            }
            titleBar.setCenterText(((personalInfo.update_marriage==1)?"修改":"发布") + "征婚信息（2/7）", R.color.TextColorPrimary3);
            setPersonalInfo(personalInfo);
        }
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImage(R.drawable.close_black);
        // The title view is the one initView just filled, so the bold style applies to that text.
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
    }

    /**
     * tv_pre goes back one step with finish() and no save prompt, while the close button prompts
     * and closes the whole flow.
     */
    @OnClick({R.id.tv_pre, R.id.tv_next, R.id.layout_emotion, R.id.layout_xo_time})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                finish();
                break;
            case R.id.tv_next:
                // Clicks within the window that isDoubleClick(2) checks are dropped, so the next
                // step is not opened twice.
                if(NoDoubleClickUtils.isDoubleClick(2)){
                    return;
                }
                // Sex "2" goes to the navToPublishXOForActivity screen, and any other value goes
                // to navToPublishXOThrActivity; both receive the same personalInfo.
                if("2".equals(UserSession.getUserSex())){
                    HomeIntentManager.navToPublishXOForActivity(PublishMarriageSecActivity.this,personalInfo);
                }else {
                    HomeIntentManager.navToPublishXOThrActivity(PublishMarriageSecActivity.this,personalInfo);
                }
                break;
            case R.id.layout_emotion:
                // Array order defines the stored code: position i is saved as i+1, so "离异" at
                // position 1 becomes "2". The order must stay aligned with the branches in
                // setPersonalInfo.
                String[] emotion=new String[]{"未婚","离异","离异带子女","丧偶"};
                final OptionPicker emotionPicker = (OptionPicker) setPickerConfig(new OptionPicker(this, emotion));
                emotionPicker.setCycleDisable(true);
                // Called after setPickerConfig, so BOTTOM and full width replace the centered
                // 300dp size set there.
                emotionPicker.setGravity(Gravity.BOTTOM);
                emotionPicker.setWidth(-1);
                try {
                    // Preselects from the stored code, so "3" opens at index 2. A non-numeric code
                    // throws, is caught and logged, and the picker opens at its default row.
                    if (isNotNullZero(personalInfo.marital_status)) {
                        emotionPicker.setSelectedIndex(Integer.parseInt(personalInfo.marital_status) - 1);
                    }
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
                emotionPicker.setOffset(2);
                emotionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        // Writes the code, label and final color, then rechecks both fields so the
                        // next button can become enabled.
                        personalInfo.marital_status = "" + (position + 1);
                        tvEmotion.setText(emotion[position]);
                        tvEmotion.setTextColor(ContextCompat.getColor(PublishMarriageSecActivity.this, R.color.TextColorFinal));
                        checkInfoCount();
                    }
                });
                emotionPicker.show();
                break;
            case R.id.layout_xo_time:
                showXoTime();
                break;
            default:
                break;
        }
    }

    private void showXoTime(){
        // Same pattern as the marital picker: option position i is stored in marry_time as i+1, so
        // "一年内结婚" at position 1 becomes "2".
        String[] emotion=new String[]{"可以闪婚","一年内结婚","二年内结婚","时机成熟才结婚"};
        final OptionPicker emotionPicker = (OptionPicker) setPickerConfig(new OptionPicker(this, emotion));
        emotionPicker.setCycleDisable(true);
        emotionPicker.setGravity(Gravity.BOTTOM);
        emotionPicker.setWidth(-1);
        try {
            // A stored "2" preselects index 1. A parse failure is logged and the default row is
            // kept.
            if (isNotNullZero(personalInfo.marry_time)) {
                emotionPicker.setSelectedIndex(Integer.parseInt(personalInfo.marry_time) - 1);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        emotionPicker.setOffset(2);
        emotionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                personalInfo.marry_time = "" + (position + 1);
                tv_xo.setText(emotion[position]);
                tv_xo.setTextColor(ContextCompat.getColor(PublishMarriageSecActivity.this, R.color.TextColorFinal));
                checkInfoCount();
            }
        });
        emotionPicker.show();
    }

    /**
     * 填充页面数据
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {
        // Fills the screen from the given object. The name falls back to usernum when the nickname
        // is empty.
        LiveUtils.showHeadIcon(personalInfo.headpho, iv_head, UserSession.getUserSex());
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            tv_name.setText(personalInfo.nickname);
        } else {
            tv_name.setText(personalInfo.usernum);
        }
        // Codes "1" to "3" get their own labels, and any other set code, such as "4" or "9", falls
        // to the last label. Unset values show a prompt and keep the layout's text color.
        if (isNotNullZero(personalInfo.marital_status)) {
            if ("1".equals(personalInfo.marital_status)) {
                tvEmotion.setText("未婚");
            } else if ("2".equals(personalInfo.marital_status)) {
                tvEmotion.setText("离异");
            }else if("3".equals(personalInfo.marital_status)){
                tvEmotion.setText("离异带子女");
            }else{
                tvEmotion.setText("丧偶");
            }
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            tvEmotion.setText("请选择当前婚姻状态");
        }
        // Same mapping for marry_time: any set code other than "1" to "3" shows "时机成熟才结婚".
        if (isNotNullZero(personalInfo.marry_time)) {
            if ("1".equals(personalInfo.marry_time)) {
                tv_xo.setText("可以闪婚");
            } else if ("2".equals(personalInfo.marry_time)) {
                tv_xo.setText("一年内结婚");
            }else if("3".equals(personalInfo.marry_time)){
                tv_xo.setText("二年内结婚");
            }else{
                tv_xo.setText("时机成熟才结婚");
            }
            tv_xo.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        } else {
            tv_xo.setText("请选择结婚时间");
        }
        // Run after the labels are filled so the button state reflects the incoming data, for
        // example disabled when only marital_status is set.
        checkInfoCount();
    }

    /**
     * 检测完善资料进度
     */
    private void checkInfoCount(){
        // Counts the two required fields. Both must be set (count 2) to enable tv_next and give it
        // the active background; any other count disables it.
        int count=0;
        if(isNotNullZero(personalInfo.marital_status)){
            count++;
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if(isNotNullZero(personalInfo.marry_time)){
            count++;
            tv_xo.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if(2==count){
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
            tv_next.setEnabled(true);
        }else{
            tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
            tv_next.setEnabled(false);
        }
    }


    /**
     * Shared styling for both pickers. It returns the same picker so callers can cast it back to
     * OptionPicker; gravity and size set here are defaults that callers may override.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        //设置线的颜色
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setDividerConfig(dividerConfig);
        //设置顶部线的颜色
        picker.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));

        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        int width = DimenUtil.dp2px(this, 300);
        int height = DimenUtil.dp2px(this, 225);
        picker.setSize(width, height);
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }


    /**
     * 判断字符有值 非 Null 非 0
     */
    private boolean isNotNullZero(String str) {
        // Null, empty and exactly "0" count as unset, since real codes start at "1"; a string such
        // as "00" still counts as set.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if ("0".equals(str)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getLayoutResId() {
        // Supplies the layout whose view ids the binding class looks up.
        return R.layout.activity_publish_marriage_sec;
    }
}
