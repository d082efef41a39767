/*
 * First step of a multi-page marriage-profile publishing flow: it loads the signed-in user's
 * profile, shows its fields, lets the user edit them, and enables the next button only once every
 * required field is filled. initView reads intent extras and starts getData, whose callback merges
 * those extras into the loaded PersonalInfo and renders it through setPersonalInfo. Each picker
 * (study, work, birthday, height, hometown/area) and the label screen's result write into the
 * shared personalInfo and call checkInfoCount, which recomputes whether the next button is
 * enabled. The next button passes personalInfo to the following page. Closing after picker edits
 * offers to save through UserService.setUserinfo3.
 */
package com.mm.michat.collect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 发布征婚信息 - 页面1
 */
public class PublishMarriageFirstActivity extends MichatBaseActivity  {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.layout_height)
    RelativeLayout layoutHeight;
    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.layout_home)
    RelativeLayout layout_home;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.stv_birthday)
    TextView stvBirthday;
    @BindView(R.id.stv_height)
    TextView stvHeight;
    @BindView(R.id.layout_study)
    RelativeLayout layout_study;
    @BindView(R.id.stv_study)
    TextView stv_study;
    @BindView(R.id.stv_label)
    TextView stv_label;
    @BindView(R.id.stv_home)
    TextView stv_home;
    @BindView(R.id.stv_area)
    TextView stvArea;
    @BindView(R.id.stv_work)
    TextView stvWork;
    /**
     * Starts as an empty placeholder that is passed to getUserinfoByself, then is replaced by the
     * loaded profile in the success callback; every picker writes into whichever object is
     * current, and the next button hands that object on.
     */
    private PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Set to true by each picker callback; only left_1_click reads it, to decide whether to ask
     * about saving. The label result in onActivityResult does not set it.
     */
    private boolean isUpdate = false;
    /**
     * Read from the "isUpdate" extra; it chooses the title text and is stored on the profile as
     * update_marriage 1 or 0.
     */
    private boolean isUpdateMarriageInfo = false;
    /**
     * These four values come from intent extras and stay null when an extra is absent; getData
     * copies them onto the loaded profile so the later pages receive them.
     */
    private String introduce;//征婚宣言
    private String requirement;//对对象要求
    private String marry_time;//打算结婚时间
    private ArrayList<String> marriage_img;//照片
    private List<String> selectLabelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons suit the white status bar and title bar set up in initView.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected int getLayoutResId() {
        return  R.layout.activity_publish_marriage_first;
    }

    /**
     * Left empty; the title bar is configured in initView after the intent has been read.
     */
    @Override
    protected void initTopTitleBar() {
    }

    @Override
    public void left_1_click(boolean isDouble) {
        // Runs when the close image on the left of the title bar is tapped; initView registers
        // this activity as the title bar callback. Without edits the page simply closes.
        if (isUpdate) {
            AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setMsg("征婚资料已修改，退出前是否保存？");
            alertDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores a repeated tap on the save button so two save requests are not sent.
                    if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                        return;
                    }
                    // The activity finishes only from saveUserInfo's success callback, not here.
                    saveUserInfo();
                }
            });
            alertDialog.setNegativeButton("不保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // Not cancelable, so the user has to pick either save or don't save.
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null){
            // The extra key "isUpdate" feeds isUpdateMarriageInfo, not the isUpdate field that
            // tracks unsaved edits.
            isUpdateMarriageInfo = intent.getBooleanExtra("isUpdate",false);
            // Only for sex "1" are the study and work rows made visible; checkInfoCount uses the
            // same test to require 7 fields instead of 5.
            if ("1".equals(UserSession.getUserSex())) {
                layout_study.setVisibility(View.VISIBLE);
                layoutWork.setVisibility(View.VISIBLE);
            }
            introduce = intent.getStringExtra("introduce");
            requirement = intent.getStringExtra("requirement");
            marry_time = intent.getStringExtra("marry_time");
            marriage_img = intent.getStringArrayListExtra("marriage_img");
            // The title says this is page 1 of 7, with a different wording for editing versus
            // publishing.
            if (isUpdateMarriageInfo)
                titleBar.setCenterText("修改征婚信息（1/7）", R.color.TextColorPrimary3);
            else
                titleBar.setCenterText("发布征婚信息（1/7）", R.color.TextColorPrimary3);

        }
        titleBar.setStatusBarEnabled(PublishMarriageFirstActivity.this);
        titleBar.setStatusBarResource(PublishMarriageFirstActivity.this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImage(R.drawable.close_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // Registers this activity so title bar clicks reach left_1_click.
        titleBar.setTitleBarCall(this);
        // The load is asynchronous; rows keep their layout defaults until setPersonalInfo runs in
        // the callback.
        getData();
    }

    private void getData(){
        new UserService().getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                personalInfo = info;
                // The loaded object replaces the placeholder, so fields carried by the intent must
                // be copied onto it again here.
                personalInfo.update_marriage = isUpdateMarriageInfo ? 1 : 0;
                //personalInfo里整理部分数据，确保后面各页面数据存储不重置
                personalInfo.introduce = introduce;
                personalInfo.requirement = requirement;
                personalInfo.marry_time = marry_time;
                personalInfo.marriage_img = marriage_img;
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // An error code of -1 gets a fixed network message; any other code shows the
                // server's message. On failure personalInfo stays the placeholder and nothing is
                // rendered.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }


    @OnClick({R.id.layout_label, R.id.layout_height, R.id.layout_work, R.id.layout_birthday, R.id.layout_home,
            R.id.layout_area, R.id.tv_next,R.id.layout_study})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_label://标签
                // Only the label row and the next button are guarded against double taps; picker
                // rows open directly.
                if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                    return;
                }
                MiChatApplication.setLabelContent("0");
                Intent intent = new Intent();
                intent.setClass(this, SetUserLabelActivity.class);
                intent.putExtra("labeltext", personalInfo.label);
                intent.putExtra("needReturn", true);
                // Request code 110; onActivityResult checks for a result code of 110 from the
                // label screen.
                startActivityForResult(intent, 110);
                break;
            case R.id.layout_height://身高
                showHeight();
                break;
            case R.id.layout_work://工作
                showWork();
                break;
            case R.id.layout_birthday:
                showAge();
                break;
            case R.id.layout_home:
                showArea(0);
                break;
            case R.id.layout_area:
                showArea(1);
                break;
            case R.id.tv_next:
                // The guard uses the fixed key 1 rather than the view id.
                if (NoDoubleClickUtils.isDoubleClick(1)) {
                    return;
                }
                // The whole profile, including the carried intent fields, goes to the next page;
                // this activity stays open behind it.
                HomeIntentManager.navToPublishXOSecActivity(PublishMarriageFirstActivity.this, personalInfo);
                break;
            case R.id.layout_study:
                showStudy();
                break;
        }
    }


    private void showStudy() {

        // Education is stored as a 1-based string index into this array: picking "本科" (index 3)
        // stores "4", and setPersonalInfo maps it back with the same array.
        String[] studys = {"初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
        OptionPicker picker = new OptionPicker(this, studys);
        // setPickerConfig returns the same instance, so the cast is safe; the gravity 80
        // (Gravity.BOTTOM) and width -1 (match parent) set next replace the centered gravity set
        // there because they come later.
        picker = (OptionPicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(80);
        picker.setWidth(-1);
        try {
            // Index 0 is chosen first so a non-numeric education, whose parse error is caught and
            // logged, still leaves a valid selection.
            picker.setSelectedIndex(0);
            if (personalInfo != null && isNotNullZero(personalInfo.education)) {
                picker.setSelectedIndex(Integer.parseInt(personalInfo.education) - 1);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                KLog.e("???", "index:" + index);
                // Converts the 0-based picker index back to the stored 1-based code, e.g. index 0
                // becomes "1".
                personalInfo.education = (index + 1) + "";
                stv_study.setText(item);
                stv_study.setTextColor(ContextCompat.getColor(PublishMarriageFirstActivity.this, R.color.TextColorFinal));
                isUpdate = true;
                checkInfoCount();
            }
        });
        picker.show();
    }

    private void showWork() {
        final List<String> firstList = new ArrayList<>();
        for (int i = 0; i < UserConstants.WORK.length; i++) {
            firstList.add(UserConstants.WORK[i]);
        }
        // addwork() is read as a list of String arrays, one per entry of UserConstants.WORK at the
        // same index, giving the jobs of each category.
        final List worklist = UserConstants.addwork();
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @NonNull
            @Override
            public List<String> provideFirstData() {
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> secondList = new ArrayList<>();

                // Builds the second column from the array at the chosen category index each time
                // the first column changes.
                for (int i = 0; i < ((String[]) worklist.get(firstIndex)).length; i++) {
                    secondList.add((((String[]) worklist.get(firstIndex))[i]));
                }

                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }

            // Returning true makes the picker show only two columns, so provideThirdData is not
            // needed.
            @Override
            public boolean isOnlyTwo() {
                // 只显示一级、二级
                return true;
            }

        };
        LinkagePicker picker = new LinkagePicker<>(this, provider);
        picker = (LinkagePicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(80);
        picker.setWidth(-1);
        if (personalInfo != null && !StringUtil.isEmpty(personalInfo.work)) {
            try {
                // Work is stored as "category-job", the same format the pick callback writes. For
                // "A-B" the loop gives province_in "A" and city_in "B"; further parts are ignored.
                String[] temp = personalInfo.work.split("-");
                String province_in = "";
                String city_in = "";
                for (int i = 0; i < temp.length; i++) {

                    if (i == 0) {
                        province_in = temp[0];
                    } else if (i == 1) {
                        city_in = temp[1];
                    }
                }
                if (!StringUtil.isEmpty(province_in) && !StringUtil.isEmpty(city_in)) {
                    int firstSelect = 0;
                    int secondSelect = 0;
                    // If the stored category is not found, firstSelect stays 0 and the job search
                    // below runs within category 0; when several entries match, the last one wins.
                    for (int i = 0; i < firstList.size(); i++) {
                        if (firstList.get(i).equals(province_in)) {
                            firstSelect = i;
                        }
                    }

                    for (int j = 0; j < ((String[]) worklist.get(firstSelect)).length; j++

                            ) {
                        if (((String[]) worklist.get(firstSelect))[j].equals(city_in)) {
                            secondSelect = j;
                        }
                    }
                    picker.setSelectedIndex(firstSelect, secondSelect);
                } else {
                    picker.setSelectedIndex(0, 0);
                }
            } catch (Exception e) {
                // Any failure while matching, such as an index out of range, falls back to the
                // first entry of each column.
                picker.setSelectedIndex(0, 0);
            }
        } else {
            picker.setSelectedIndex(0, 0);
        }
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {

                // Joined with "-" so that the split in the next showWork call can restore both
                // wheel positions.
                stvWork.setText(first + "-" + second);
                stvWork.setTextColor(ContextCompat.getColor(PublishMarriageFirstActivity.this, R.color.TextColorFinal));
                personalInfo.work = first + "-" + second;
                isUpdate = true;
                checkInfoCount();
            }
        });
        picker.show();
    }


    private void showAge() {

        DatePicker picker = new DatePicker(this);

        picker = (DatePicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(80);
        picker.setWidth(-1);
        picker.setPadding(DimenUtil.dp2px(this, 10));
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        // Selectable birthdays run from 1960-01-01 to 2002-12-30.
        picker.setRangeEnd(2002, 12, 30);
        picker.setRangeStart(1960, 1, 1);

        // Birthday is expected as "year-month-day". A stored value with a missing part or a parse
        // error preselects 1990-01-01, while an empty or "0" birthday preselects 2002-01-01.
        if (personalInfo != null && isNotNullZero(personalInfo.birthday)) {
            try {
                String[] temp = personalInfo.birthday.split("-");
                String year = "";
                String month = "";
                String day = "";
                for (int i = 0; i < temp.length; i++) {

                    if (i == 0) {
                        year = temp[0];
                    } else if (i == 1) {
                        month = temp[1];
                    } else if (i == 2) {
                        day = temp[2];
                    }
                }
                if (!StringUtil.isEmpty(year) && !StringUtil.isEmpty(month) && !StringUtil.isEmpty(day)) {
                    // Integer.valueOf accepts zero-padded parts, so "1990-05-08" selects 1990, 5,
                    // 8.
                    picker.setSelectedItem(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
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
            public void onDatePicked(String year, String month, String day) {
                isUpdate = true;
                // The row shows the age derived from the picked date, while the profile keeps the
                // date string itself.
                stvBirthday.setText(LiveUtils.getAge(year + "-" + month + "-" + day) + "周岁");
                stvBirthday.setTextColor(ContextCompat.getColor(PublishMarriageFirstActivity.this, R.color.TextColorFinal));
                personalInfo.birthday = year + "-" + month + "-" + day;
                checkInfoCount();
            }
        });
        picker.show();
    }

    private void showHeight() {

        NumberPicker picker = new NumberPicker(this);
        picker = (NumberPicker) setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(80);
        picker.setWidth(-1);
        picker.setOffset(2);//偏移量
        // Heights from 140 to 230 cm in steps of 1; an empty or non-numeric stored height
        // preselects 170.
        picker.setRange(140, 230, 1);//数字范围
        picker.setLabel("cm");
        if (personalInfo != null && !StringUtil.isEmpty(personalInfo.height)) {
            try {
                picker.setSelectedItem(Integer.valueOf(personalInfo.height));
            } catch (Exception e) {
                picker.setSelectedItem(170);
            }
        } else {
            picker.setSelectedItem(170);
        }
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                isUpdate = true;
                stvHeight.setText(item.intValue() + " cm");
                // Stored as a plain integer string such as "175", without the unit shown on
                // screen.
                personalInfo.height = String.valueOf(item.intValue());
                stvHeight.setTextColor(ContextCompat.getColor(PublishMarriageFirstActivity.this, R.color.TextColorFinal));
                checkInfoCount();
            }
        });
        picker.show();
    }

    /**
     * i selects the target: 0 edits hometown, 1 edits area. Counties are hidden, so picks normally
     * give "province city", joined by a space.
     */
    private void showArea(final int i) {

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
                isUpdate = true;
                String area;
                // With no county the stored text has two space-separated parts, which the prefill
                // below splits apart again.
                if (county == null) {
                    area = province.getAreaName() + " " + city.getAreaName();
                } else {
                    area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                }
                if (i == 0) {
                    stv_home.setText(area);
                    personalInfo.hometown = area;
                    stv_home.setTextColor(ContextCompat.getColor(PublishMarriageFirstActivity.this, R.color.TextColorFinal));
                } else if (i == 1) {
                    stvArea.setText(area);
                    personalInfo.area = area;
                    stvArea.setTextColor(ContextCompat.getColor(PublishMarriageFirstActivity.this, R.color.TextColorFinal));
                }
                checkInfoCount();

            }
        });
        if (personalInfo != null) {
            try {
                String area = "";
                if (i == 0) {
                    area = personalInfo.hometown;
                } else if (i == 1) {
                    area = personalInfo.area;
                }
                // An empty value opens the picker on a fixed default location instead of a stored
                // one.
                if (TextUtils.isEmpty(area)) {
                    task.execute("北京", "北京市", "朝阳区");
                } else {
                    // For "P C" the loop gives province "P" and city "C"; only the first two parts
                    // are used, so a third county part is ignored.
                    String[] temp = area.split(" ");
                    String province = "";
                    String city = "";
                    for (int ii = 0; ii < temp.length; ii++) {
                        if (ii == 0) {
                            province = temp[0];
                        } else if (ii == 1) {
                            city = temp[1];

                        }
                    }
                    // Passes whatever parts were found so the picker opens at the saved place;
                    // with only a province, the city and county are left blank.
                    if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
                        task.execute(province, city, "");
                    } else if (!StringUtil.isEmpty(province)) {
                        task.execute(province, "", "");
                    } else {
                        task.execute("北京", "北京市", "朝阳区");
                    }

                }
            } catch (Exception e) {
                // Any parse error falls back to the same default location as an empty value.
                task.execute("北京", "北京市", "朝阳区");
            }
        } else {
            task.execute("北京", "北京市", "朝阳区");
        }
    }


    void setLabelInfo(String label) {
        // Exceptions are swallowed, so on an error the row keeps its previous text.
        try {
            if (!StringUtil.isEmpty(label)) {
                // Drops the last character and turns "|" separators into "、": "a|b|" becomes
                // "a、b". A one-character label becomes empty.
                label = label.substring(0, label.length() - 1);
                label = label.replace("|", "、");
                stv_label.setText(label);
                stv_label.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }
        } catch (Exception e) {
        }
    }

    public void setPersonalInfo(PersonalInfo info) {
        // Renders the loaded profile; the name row falls back to usernum when there is no
        // nickname.
        LiveUtils.showHeadIcon(info.headpho, iv_head, UserSession.getUserSex());
        if (!StringUtil.isEmpty(info.nickname)) {
            tv_name.setText(info.nickname);
        } else {
            tv_name.setText(info.usernum);
        }
        // Birthday, height, hometown, education and work treat "0" like an empty value, while area
        // and label are checked only for emptiness.
        if (isNotNullZero(info.birthday)) {
            stvBirthday.setText(LiveUtils.getAge(info.birthday) + "周岁");
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(info.height)) {
            stvHeight.setText(info.height + "cm");
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(info.area)) {
            stvArea.setText(info.area);
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(info.label)) {
            setLabelInfo(info.label);
        }

        if (isNotNullZero(info.hometown)) {
            stv_home.setText(info.hometown);
            stv_home.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // Education and work are only rendered for sex "1", matching the rows made visible in
        // initView.
        if ("1".equals(UserSession.getUserSex())) {
            if (isNotNullZero(info.education)) {
                String[] studys = {"初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
                // Maps the stored 1-based code back to text: "3" shows "大专".
                stv_study.setText(studys[(Integer.parseInt(info.education) - 1)]);
                stv_study.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }

            if (isNotNullZero(info.work)) {
                stvWork.setText(info.work);
                stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }
        }
        // Runs once after rendering so the next button reflects the loaded profile.
        checkInfoCount();
    }

    private void checkInfoCount() {
        // Counts filled required fields and enables the next button only when the count equals the
        // required total. Every user needs birthday, height, area, label and hometown (5); sex "1"
        // also needs education and work (7). Example: sex "1" with everything but work gives 6,
        // not 7, so the button stays disabled.
        int count = 0;
        int maxInfoCount = 7;
        if (isNotNullZero(personalInfo.birthday)) {
            count++;
            // Also recolors the birthday, height and area rows as filled; label and hometown rows
            // are recolored where they are set.
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (isNotNullZero(personalInfo.height)) {
            count++;
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            count++;
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtil.isEmpty(personalInfo.label)) {
            count++;
        }
        if (isNotNullZero(personalInfo.hometown)) {
            count++;
        }
        if ("1".equals(UserSession.getUserSex())) {
            maxInfoCount = 7;
            if (isNotNullZero(personalInfo.education)) {
                count++;
            }

            if (isNotNullZero(personalInfo.work)) {
                count++;
            }
        } else {
            // Other sexes need 5; education and work are not counted even when present, so the
            // total never goes above 5.
            maxInfoCount = 5;
        }
        // Requires an exact match, so the button is enabled only when every required field is
        // present.
        if (maxInfoCount == count) {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
            tv_next.setEnabled(true);
        } else {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
            tv_next.setEnabled(false);
        }
    }

    /**
     * 所有PickerView挑选器的通用属性配置
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        //设置分割线
        final WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        // Applies the shared divider, line, text and button colors, padding, a 300x225 dp size and
        // closing on an outside tap. The same picker is returned so callers can cast it back and
        // keep configuring it.
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setDividerConfig(dividerConfig);
        //设置顶部横线颜色
        picker.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));
        //设置字体颜色
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        //设置确定常规颜色值
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        //设置取消常规颜色值
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        //点击周边是否可关闭选择器
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    /**
     * 判断字符串是否不是空或0
     */
    private boolean isNotNullZero(String data) {
        // Null, "" and "0" all count as not set; any other text, including whitespace, counts as
        // set.
        return !(TextUtils.isEmpty(data) || "0".equals(data));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keyed on the label screen's result code 110 rather than the request code; the returned
        // labeltext updates the profile, the label row and the next button.
        if (resultCode == 110) {
            personalInfo.label = data.getStringExtra("labeltext");
            setLabelInfo(personalInfo.label);
            checkInfoCount();
        }
        // The base class still receives every result after the label handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存用户资料
     */
    private void saveUserInfo() {
        // Blocks the page with a loading indicator while the save request runs.
        showActionLoading("提交中");
        new UserService().setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast("保存成功");
                // After a successful save, several profile values are mirrored into UserSession;
                // the saved age is derived from the birthday string.
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.saveArea(personalInfo.area);
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveHeight(personalInfo.height);
                // Writes two stored flags before closing the page.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.w(errMsg);
                dismissLoading();
                // On failure the loading indicator is dismissed and the activity stays open, so
                // the user can try again or leave without saving.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

}
