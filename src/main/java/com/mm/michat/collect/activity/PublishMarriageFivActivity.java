/*
 * Collects a user's partner preferences (desired hometown, region, height range, age range and,
 * for sex "2", education) into a PersonalInfo taken from the launching intent, as one step of a
 * multi-screen publish flow. initView reads that object and setPersonalInfo renders any values it
 * already holds. Each row tap opens a picker whose listener writes an encoded string back into
 * personalInfo, updates the row label and calls checkInfoCount to enable or disable the next
 * button. Next hands the same personalInfo to a follow-up screen chosen by sex. Closing either
 * exits at once or, in update mode, offers to save through UserService before finishing every
 * activity of the flow.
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

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DoublePicker;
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
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * initView registers this activity with titleBar.setTitleBarCall(this), and left_1_click is
 * overridden here to handle the close image set on the title bar's left side.
 */
public class PublishMarriageFivActivity extends MichatBaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.layout_home_wish)
    RelativeLayout layout_home_wish;
    @BindView(R.id.stv_home_wish)
    TextView stv_home_wish;
    @BindView(R.id.layout_area_wish)
    RelativeLayout layout_area_wish;
    @BindView(R.id.stv_area_wish)
    TextView stv_area_wish;
    @BindView(R.id.layout_height_wish)
    RelativeLayout layout_height_wish;
    @BindView(R.id.stv_height_wish)
    TextView stv_height_wish;
    @BindView(R.id.layout_age_wish)
    RelativeLayout layout_age_wish;
    @BindView(R.id.stv_age_wish)
    TextView stv_age_wish;
    @BindView(R.id.layout_study_wish)
    RelativeLayout layout_study_wish;
    @BindView(R.id.stv_study_wish)
    TextView stv_study_wish;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Shared draft that every picker listener mutates and that next or save sends on. initView
     * replaces this default instance with the intent's "personalInfo" extra, or with a fresh
     * object when that extra is absent.
     */
    private PersonalInfo personalInfo = new PersonalInfo();

    /**
     * Set from update_marriage == 1 in initView. It decides whether closing prompts to save or
     * exits immediately.
     */
    private boolean isUpdate;

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are needed because initView paints the status bar and title bar
        // white.
        OSStatusBarFontUtils.setStatusBarDarkIcon(PublishMarriageFivActivity.this, true);
    }

    @Override
    public void left_1_click(boolean click) {
        // The dialog is made non-cancelable, so the user must pick one of the two buttons. "Save"
        // exits only after the server accepts the data; "don't save" exits right away and discards
        // the edits.
        if (isUpdate) {   //修改状态
            AlertDialog dialog = new AlertDialog(PublishMarriageFivActivity.this).builder();
            dialog.setMsg("征婚资料已修改，退出前是否保存？");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUserInfo();
                }
            });
            dialog.setNegativeButton("不保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            exitActivity();
        }

    }

    /**
     * Uploads the whole personalInfo. On success it mirrors verify, nickname, area, an age
     * computed from birthday, and height into UserSession. On failure the loading indicator is
     * dismissed and the screen stays open.
     */
    private void saveUserInfo() {
        showActionLoading("提交中");
        new UserService().setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                KLog.w(message);
                dismissLoading();
                showShortToast("保存成功");
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.saveArea(personalInfo.area);
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveHeight(personalInfo.height);
                // Both preference flags are written before exitActivity, so they are stored by the
                // time the flow's activities finish.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                exitActivity();
            }

            @Override
            public void onFail(int errCode, String message) {
                KLog.w(message);
                dismissLoading();
                // An errCode of -1 gets a fixed network-failure message; any other code shows the
                // message text returned to the callback.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * Walks the task manager's list of tracked activities and finishes each one whose class name
     * contains "PublishMarriage". This closes this screen together with any other matching steps
     * of the flow in one pass.
     */
    private void exitActivity() {
        ArrayList<Activity> acts = ActivityTaskManager.getInstance().getACTIVITY_ARRAY();
        for (int i = 0; i < acts.size(); i++) {
            if (acts.get(i).getClass().getName().contains("PublishMarriage")) {
                acts.get(i).finish();
            }
        }
    }


    @Override
    protected void initView() {
        Intent i = getIntent();
        // When getIntent returns null, personalInfo keeps the field's default instance, nothing is
        // rendered, isUpdate stays false, and the title text is left unset.
        if (i != null) {
            personalInfo = i.getParcelableExtra("personalInfo");
            if (personalInfo == null) {
                personalInfo = new PersonalInfo();
            }
            // Rendering runs before isUpdate is assigned. setPersonalInfo does not read isUpdate,
            // so this order has no effect on what is shown.
            setPersonalInfo(personalInfo);
            isUpdate = personalInfo.update_marriage == 1;
            // Sex "2" sees this screen as step 4 of 7 and gets the education row made visible.
            // Everyone else sees step 5 of 7, and the education row keeps its visibility from the
            // layout. update_marriage switches the title between the edit and publish wording.
            if ("2".equals(UserSession.getUserSex())) {
                titleBar.setCenterText((personalInfo.update_marriage == 1) ?  "修改征婚信息（4/7）" : "发布征婚信息（4/7）", R.color.TextColorPrimary3);
                layout_study_wish.setVisibility(View.VISIBLE);
            } else {
                titleBar.setCenterText((personalInfo.update_marriage == 1) ?  "修改征婚信息（5/7）" : "发布征婚信息（5/7）", R.color.TextColorPrimary3);
            }
        }

        // Styles the title bar white with the close icon and a bold center title, then routes its
        // callbacks (including left_1_click) to this activity.
        titleBar.setStatusBarEnabled(PublishMarriageFivActivity.this);
        titleBar.setStatusBarResource(PublishMarriageFivActivity.this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImage(R.drawable.close_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_marriage_fiv;
    }

    /**
     * Each row opens its own picker. showArea takes 0 for the hometown row and 2 for the region
     * row.
     */
    @OnClick({R.id.tv_pre, R.id.tv_next, R.id.layout_study_wish, R.id.layout_age_wish, R.id.layout_height_wish, R.id.layout_home_wish, R.id.layout_area_wish})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_study_wish:
                showStudy();
                break;
            case R.id.layout_age_wish:
                showWishAge();
                break;
            case R.id.layout_height_wish:
                showWishHeight();
                break;
            case R.id.layout_home_wish:
                showArea(0);
                break;
            case R.id.layout_area_wish:
                showArea(2);
                break;
            case R.id.tv_pre:
                // Finishes only this screen and returns to the previous step; unlike exitActivity,
                // the rest of the flow stays open.
                this.finish();
                break;
            case R.id.tv_next:
                // Taps that NoDoubleClickUtils reports as repeated are dropped, so the next screen
                // is not launched twice.
                if (NoDoubleClickUtils.isDoubleClick(5)) {
                    return;
                }
                // The next screen depends on sex, matching the extra education requirement that
                // checkInfoCount applies to sex "2".
                if ("2".equals(UserSession.getUserSex())) {
                    HomeIntentManager.navToPublishXOGirlFiveActivity(PublishMarriageFivActivity.this, personalInfo);
                } else {
                    HomeIntentManager.navToPublishXOSixActivity(PublishMarriageFivActivity.this, personalInfo);
                }
                break;
        }
    }

    /**
     * Education is stored as the picked index as a string, except index 0 ("不限", no preference),
     * which is stored as "-1". For example, picking "本科" at index 4 stores "4".
     */
    private void showStudy() {
        final String[] textArr = new String[]{"不限", "初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
        final OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, textArr));
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        // The wheel starts at index 0. A stored "-1" maps back to 0, and any other value except
        // "0" is parsed directly as the index. A non-numeric value makes parseInt throw; the
        // exception is only logged, and the wheel stays at 0.
        try {
            picker.setSelectedIndex(0);
            if (personalInfo != null) {
                if (isNotNullZero(personalInfo.reg_education)) {
                    if ("-1".equals(personalInfo.reg_education)) {
                        picker.setSelectedIndex(0);
                    } else {
                        picker.setSelectedIndex(Integer.parseInt(personalInfo.reg_education));
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                KLog.e("???", "index:" + index);
                if (index == 0) {
                    personalInfo.reg_education = "-1";
                } else {
                    personalInfo.reg_education = index + "";
                }
                stv_study_wish.setText(item);
                stv_study_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * Offers ages 19 through 61 (43 entries, indices 0 to 42) plus "不限" at index 43 in both
     * wheels. The stored form is "start,end" with -1 for "no limit", and an age maps to index age
     * - 19. For example, "25,30" selects indices 6 and 11.
     */
    private void showWishAge() {
        final List<String> startList = new ArrayList<>();
        final List<String> endList = new ArrayList<>();
        for (int i = 19; i <= 61; i++) {
            startList.add(i + "");
            endList.add(i + "");
        }
        startList.add("不限");
        endList.add("不限");
        final DoublePicker picker = (DoublePicker) setPickerConfig(new DoublePicker(this, startList, endList));
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        picker.setSecondLabel("岁", "岁");
        int startPosition = 0;
        int endPosition = 0;
        try {
            // Preselection happens only for a non-empty value containing a comma; otherwise both
            // wheels keep their default position.
            if (personalInfo != null && !TextUtils.isEmpty(personalInfo.reg_age)) {
                if (personalInfo.reg_age.contains(",")) {
                    String[] arr = personalInfo.reg_age.split(",");
                    // A "-1" on either side maps to the last index ("不限"). A non-numeric part or a
                    // missing second part throws, and the catch resets both wheels to the first
                    // entry, 19.
                    if ("-1".equals(arr[0]) && "-1".equals(arr[1])) {
                        startPosition = startList.size() - 1;
                        endPosition = endList.size() - 1;
                    } else if ("-1".equals(arr[0])) {
                        startPosition = startList.size() - 1;
                        endPosition = Integer.parseInt(arr[1]) - 19;
                    } else if ("-1".equals(arr[1])) {
                        startPosition = Integer.parseInt(arr[0]) - 19;
                        endPosition = endList.size() - 1;
                    } else {
                        startPosition = Integer.parseInt(arr[0]) - 19;
                        endPosition = Integer.parseInt(arr[1]) - 19;
                    }
                    picker.setSelectedIndex(startPosition, endPosition);
                }
            }
        } catch (Exception e) {
            picker.setSelectedIndex(0, 0);
        }

        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                String start;
                String end;
                // When the first wheel is above the second, the two are swapped so the range is
                // ascending. For example, first 30 (index 11) and second 25 (index 6) give start
                // 25 and end 30. No swap happens when the first wheel is on "不限" (the last index),
                // so the open lower bound is kept.
                if (selectedFirstIndex > selectedSecondIndex && selectedFirstIndex != startList.size() - 1) {
                    start = startList.get(selectedSecondIndex);
                    end = endList.get(selectedFirstIndex);
                } else {
                    start = startList.get(selectedFirstIndex);
                    end = endList.get(selectedSecondIndex);
                }
                if ("不限".equals(start)) {
                    start = "-1";
                }
                if ("不限".equals(end)) {
                    end = "-1";
                }
                // Encoding: both open gives "-1,-1" with the label "不限". An open start stores
                // "-1,end" and shows end with "周岁以上" (and above). An open end stores "start,-1".
                // Equal bounds collapse to an open end, so 30 and 30 store "30,-1" and show
                // "30周岁以上".
                if ("-1".equals(start) && "-1".equals(end)) {
                    stv_age_wish.setText("不限");
                    personalInfo.reg_age = "-1,-1";
                } else if ("-1".equals(start)) {
                    stv_age_wish.setText(end + "周岁以上");
                    personalInfo.reg_age = "-1," + end;
                } else if ("-1".equals(end)) {
                    stv_age_wish.setText(start + "周岁以上");
                    personalInfo.reg_age = start + ",-1";
                } else {
                    if (start.equals(end)) {
                        stv_age_wish.setText(start + "周岁以上");
                        personalInfo.reg_age = start + ",-1";
                    } else {
                        stv_age_wish.setText(start + " - " + end + "周岁");
                        personalInfo.reg_age = start + "," + end;
                    }
                }
                stv_age_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * Uses the same scheme as showWishAge over 140 to 230 cm (91 entries, indices 0 to 90) with
     * "不限" at index 91, where a height maps to index cm - 140. For example, "170,180" selects
     * indices 30 and 40.
     */
    private void showWishHeight() {
        final List<String> startList = new ArrayList<>();
        final List<String> endList = new ArrayList<>();
        for (int i = 140; i <= 230; i++) {
            startList.add(i + "");
            endList.add(i + "");
        }
        startList.add("不限");
        endList.add("不限");
        final DoublePicker picker = (DoublePicker) setPickerConfig(new DoublePicker(this, startList, endList));
        picker.setCycleDisable(true);
        int startPosition = 0;
        int endPosition = 0;
        try {
            if (personalInfo != null && !TextUtils.isEmpty(personalInfo.reg_height)) {
                // The same decoding as in showWishAge applies: "-1" maps to the last index, and a
                // parse failure or missing part resets both wheels to 140 cm.
                if (personalInfo.reg_height.contains(",")) {
                    String[] arr = personalInfo.reg_height.split(",");
                    if ("-1".equals(arr[0]) && "-1".equals(arr[1])) {
                        startPosition = startList.size() - 1;
                        endPosition = endList.size() - 1;
                    } else if ("-1".equals(arr[0])) {
                        startPosition = startList.size() - 1;
                        endPosition = Integer.parseInt(arr[1]) - 140;
                    } else if ("-1".equals(arr[1])) {
                        startPosition = Integer.parseInt(arr[0]) - 140;
                        endPosition = endList.size() - 1;
                    } else {
                        startPosition = Integer.parseInt(arr[0]) - 140;
                        endPosition = Integer.parseInt(arr[1]) - 140;
                    }
                    picker.setSelectedIndex(startPosition, endPosition);
                }
            }
        } catch (Exception e) {
            picker.setSelectedIndex(0, 0);
        }
        picker.setSecondLabel("cm", "cm");
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                String start;
                String end;
                // The same ascending swap as in the age picker applies. For example, first 180 and
                // second 170 store "170,180", and a first wheel on "不限" is never swapped.
                if (selectedFirstIndex > selectedSecondIndex && selectedFirstIndex != startList.size() - 1) {
                    start = startList.get(selectedSecondIndex);
                    end = endList.get(selectedFirstIndex);
                } else {
                    start = startList.get(selectedFirstIndex);
                    end = endList.get(selectedSecondIndex);
                }
                if ("不限".equals(start)) {
                    start = "-1";
                }
                if ("不限".equals(end)) {
                    end = "-1";
                }
                // Mirrors the age encoding with "cm" labels. Equal bounds such as 170 and 170
                // store "170,-1" and show "170cm以上".
                if ("-1".equals(start) && "-1".equals(end)) {
                    stv_height_wish.setText("不限");
                    personalInfo.reg_height = "-1,-1";
                } else if ("-1".equals(start)) {
                    stv_height_wish.setText(end + "cm以上");
                    personalInfo.reg_height = "-1," + end;
                } else if ("-1".equals(end)) {
                    stv_height_wish.setText(start + "cm以上");
                    personalInfo.reg_height = start + ",-1";
                } else {
                    if (start.equals(end)) {
                        stv_height_wish.setText(start + "cm以上");
                        personalInfo.reg_height = start + ",-1";
                    } else {
                        stv_height_wish.setText(start + " - " + end + "cm");
                        personalInfo.reg_height = start + "," + end;
                    }
                }
                stv_height_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * The hometown row (where 0) picks a province and a city. The region row (where 2) sets the
     * wish mode and hides the city level, so only a province is kept. The county level is hidden
     * in both cases.
     */
    private void showArea(final int where) {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(true);
        if (where == 2) {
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
                // Parts are joined with single spaces. This matches the split(" ") used below to
                // preselect the picker the next time it opens.
                if (county == null) {
                    area = province.getAreaName() + " " + city.getAreaName();
                } else {
                    area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                }
                // Hometown stores the full "province city" text, while region stores only the
                // province name. Because of this, a reopened region picker finds a single token
                // and preselects by province alone.
                if (where == 0) {
                    stv_home_wish.setText(area);
                    personalInfo.hometown = area;
                    stv_home_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                } else if (where == 2) {
                    stv_area_wish.setText(province.getAreaName());
                    personalInfo.reg_area = province.getAreaName();
                    stv_area_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                }
                checkInfoCount();
            }
        });
        if (personalInfo != null) {
            try {
                // The where value selects which stored field seeds the picker's initial selection.
                String area = "";
                if (where == 0) {
                    area = personalInfo.hometown;
                } else if (where == 1) {
                    area = personalInfo.area;
                } else if (where == 2) {
                    area = personalInfo.reg_area;
                }
                if (TextUtils.isEmpty(area)) {
                    task.execute("北京", "北京市", "朝阳区");
                } else {
                    // The first token is taken as the province and the second as the city, and any
                    // further tokens are ignored. For example, "广东 深圳市" preselects that province
                    // and city with an empty county.
                    String[] arr = area.split(" ");
                    String city = "";
                    String province = "";
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            province = arr[0];
                        } else if (i == 1) {
                            city = arr[1];
                        }
                    }
                    if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
                        task.execute(province, city,"");
                    } else if (!StringUtil.isEmpty(province)) {
                        task.execute(province, "","");
                    } else {
                        // If no province can be read (for example, the value consists only of
                        // spaces), the picker falls back to the same default location used for an
                        // empty value.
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
     * Renders the head icon and name, falling back to usernum when nickname is empty. It then
     * decodes the stored values with the same encodings the pickers write, recolors filled labels
     * to TextColorFinal, and finally refreshes the next button through checkInfoCount.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {
        LiveUtils.showHeadIcon(personalInfo.headpho, iv_head, UserSession.getUserSex());

        if (!StringUtil.isEmpty(personalInfo.nickname))
            tv_name.setText(personalInfo.nickname);
        else
            tv_name.setText(personalInfo.usernum);

        // Age, height and education decoding share one try block. An exception in any of them (for
        // example, "25," splits into a single element, so arr[1] throws) skips the rest of that
        // block, logs the error, and continues with region and hometown, which are outside the
        // try.
        try {
            if (isNotNullZero(personalInfo.reg_age)) {
                if (personalInfo.reg_age.contains(",")) {
                    String[] arr = personalInfo.reg_age.split(",");
                    if ("-1".equals(arr[0]) && "-1".equals(arr[1])) {
                        stv_age_wish.setText("不限");
                    } else if ("-1".equals(arr[0])) {
                        stv_age_wish.setText(arr[1] + "周岁以上");
                    } else if ("-1".equals(arr[1])) {
                        stv_age_wish.setText(arr[0] + "周岁以上");
                    } else {
                        if (arr[0].equals(arr[1])) {
                            stv_age_wish.setText(arr[0] + "周岁以上");
                        } else {
                            stv_age_wish.setText(arr[0] + " - " + arr[1] + "周岁");
                        }
                    }
                    stv_age_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                }
            }
            if (isNotNullZero(personalInfo.reg_height)) {
                if (personalInfo.reg_height.contains(",")) {
                    String[] arr = personalInfo.reg_height.split(",");
                    if ("-1".equals(arr[0]) && "-1".equals(arr[1])) {
                        stv_height_wish.setText("不限");
                    } else if ("-1".equals(arr[0])) {
                        stv_height_wish.setText(arr[1] + "cm以上");
                    } else if ("-1".equals(arr[1])) {
                        stv_height_wish.setText(arr[0] + "cm以上");
                    } else {
                        if (arr[0].equals(arr[1])) {
                            stv_height_wish.setText(arr[0] + "cm以上");
                        } else {
                            stv_height_wish.setText(arr[0] + " - " + arr[1] + "cm");
                        }
                    }
                    stv_height_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                }
            }

            // Only sex "2" renders education. "-1" shows "不限", and any other value indexes the
            // same six labels used by showStudy; for example, "3" shows "大专".
            if ("2".equals(UserSession.getUserSex())) {
                if (isNotNullZero(personalInfo.reg_education)) {
                    String[] textArr = new String[]{"不限", "初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
                    if ("-1".equals(personalInfo.reg_education)) {
                        stv_study_wish.setText("不限");
                    } else {
                        stv_study_wish.setText(textArr[Integer.parseInt(personalInfo.reg_education)]);
                    }
                    stv_study_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
                }
            }
        } catch (Exception e) {
            KLog.e("???", e.getMessage());
        }

        // Region and hometown are shown as stored, with no decoding, because the pickers store
        // display text for them.
        if (isNotNullZero(personalInfo.reg_area)) {
            stv_area_wish.setText(personalInfo.reg_area);
            stv_area_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
        }

        if (isNotNullZero(personalInfo.hometown)) {
            stv_home_wish.setText(personalInfo.hometown);
            stv_home_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
        }

        checkInfoCount();
    }

    /**
     * Counts the filled preference fields and recolors each filled label as a side effect. The
     * next button is enabled only when the count equals the number required for the user's sex.
     * For example, a sex "2" user with age, height, region and hometown set but no education
     * reaches 4 of 5, so next stays disabled.
     */
    private void checkInfoCount() {
        float count = 0;
        if (isNotNullZero(personalInfo.reg_area)) {
            count++;
            stv_area_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_age)) {
            count++;
            stv_age_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.reg_height)) {
            count++;
            stv_height_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.hometown)) {
            count++;
            stv_home_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
        }
        // number of fields required before "next" is enabled; education only counts for sex "2"
        float sum;
        if ("2".equals(UserSession.getUserSex())) {
            sum = 5;
            if (isNotNullZero(personalInfo.reg_education)) {
                count++;
                stv_study_wish.setTextColor(ContextCompat.getColor(PublishMarriageFivActivity.this, R.color.TextColorFinal));
            }
        } else {
            sum = 4;
        }

        // Both values are small whole numbers held in floats, so the equality comparison is exact.
        if (sum == count) {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
            tv_next.setEnabled(true);
        } else {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
            tv_next.setEnabled(false);
        }
    }

    /**
     * Applies the shared divider, text and button colors, a centered gravity, 8 dp padding and a
     * 300×225 dp size to any wheel picker. It returns the same instance so that callers can cast
     * it back to its concrete type. The callers then override the gravity to bottom and call
     * setWidth(-1).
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
        picker.setSize(DimenUtil.dp2px(this, 300),DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    /**
     * Null, empty and the literal "0" count as unset; every other string counts as set. This
     * includes "-1", so choosing "不限" still completes a field for checkInfoCount.
     */
    private boolean isNotNullZero(String str) {
        return !TextUtils.isEmpty(str) && !"0".equals(str);
    }

}
