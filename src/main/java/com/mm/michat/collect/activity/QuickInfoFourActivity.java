/*
 * Collects a new user's preferences for a partner (age range, height range, province, car,
 * housing, monthly income and education) through bottom wheel pickers, then submits them to finish
 * sign-up. initView takes the PersonalInfo passed in the launching Intent, or a blank one, and
 * every picker callback writes its choice into that shared object as a code string, so initView
 * must run before any click is handled. submit encrypts a small NewUserInfo holding sex and invite
 * number and sends it with the whole PersonalInfo through UserService. On success it closes the
 * setup screens, stores profile fields locally and opens the home screen. setPickerConfig gives
 * all pickers the same look before each caller adjusts position and width.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickInfoFourActivity extends MichatBaseActivity {

    @BindView(R.id.rb_next)
    RoundButton rb_next;

    /**
     * Each stv_ text view shows the current choice for one preference and switches to
     * TextColorFinal once a value is picked; the matching layout_ row below opens its picker.
     */
    @BindView(R.id.stv_age_wish)
    TextView stv_age_wish;
    @BindView(R.id.stv_area_wish)
    TextView stv_area_wish;
    @BindView(R.id.stv_car_wish)
    TextView stv_car_wish;
    @BindView(R.id.stv_height_wish)
    TextView stv_height_wish;
    @BindView(R.id.stv_monthly_income_wish)
    TextView stv_monthly_income_wish;
    @BindView(R.id.stv_room_wish)
    TextView stv_room_wish;
    @BindView(R.id.stv_study_wish)
    TextView stv_study_wish;

    /**
     * These rows are the click targets handled in onViewClick; the car and house rows are made
     * visible in initView only for one session sex value.
     */
    @BindView(R.id.layout_age_wish)
    RelativeLayout layout_age_wish;
    @BindView(R.id.layout_area_wish)
    RelativeLayout layout_area_wish;
    @BindView(R.id.layout_car_wish)
    RelativeLayout layout_car_wish;
    @BindView(R.id.layout_height_wish)
    RelativeLayout layout_height_wish;
    @BindView(R.id.layout_monthly_income_wish)
    RelativeLayout layout_monthly_income_wish;
    @BindView(R.id.layout_room_wish)
    RelativeLayout layout_room_wish;
    @BindView(R.id.layout_study_wish)
    RelativeLayout layout_study_wish;

    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    /**
     * Shared preference record. initView fills it from the "personalInfo" extra, or with a new
     * PersonalInfo when that extra is absent; every picker callback then changes it and submit
     * sends it whole. It stays unset if getIntent returns null.
     */
    private PersonalInfo personalInfo;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_four;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            personalInfo = intent.getParcelableExtra("personalInfo");
            if (personalInfo == null) {
                personalInfo = new PersonalInfo();
            }
        }

        // With no title bar, the root layout is padded down by the status bar height so its top
        // content sits below the bar.
        int statusBarHeight = ToolsUtils.getStatusBarHeight(this);
        ll_base.setPadding(0,statusBarHeight,0,0);

        // Car and house preferences are made visible only when the session sex is "2"; for any
        // other value the two rows keep the visibility the layout gives them, and their pickers
        // can be reached only when they are visible.
        if("2".equals(UserSession.getUserSex())){
            layout_car_wish.setVisibility(View.VISIBLE);
            layout_room_wish.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({ R.id.iv_back,R.id.layout_age_wish, R.id.layout_area_wish,
            R.id.layout_car_wish, R.id.layout_height_wish, R.id.layout_monthly_income_wish,R.id.layout_room_wish,
            R.id.layout_study_wish,R.id.rb_next})
    public void onViewClick(View view) {
        // Each preference row opens its own picker, iv_back just finishes this screen, and rb_next
        // starts the upload.
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.layout_age_wish://期望年龄
                showAge();
                break;
            case R.id.layout_area_wish://期望位置
                showLocate();
                break;
            case R.id.layout_car_wish://是否购车
                showBuyCar();
                break;
            case R.id.layout_height_wish://期望身高
                showHeight();
                break;
            case R.id.layout_monthly_income_wish://月收入
                showIncome();
                break;
            case R.id.layout_room_wish://是否购房
                showBuyRoom();
                break;
            case R.id.layout_study_wish://学历
                showStudy();
                break;
            case R.id.rb_next://提交
                submit();
                break;
            default: break;
        }
    }

    private void submit() {
        showActionLoading("提交中");
        // Only sex and invite_num go into the encrypted payload; the preferences chosen on this
        // screen reach the server through personalInfo, which is passed next to it.
        NewUserInfo newUserInfo = new NewUserInfo();
        newUserInfo.sex = personalInfo.sex;
        newUserInfo.invite_num = personalInfo.invite_num;

        Gson gson = new Gson();
        String userStr = gson.toJson(newUserInfo, NewUserInfo.class);
        // The Gson JSON of NewUserInfo is encrypted by AesUtils2 using MiChatApplication.TUSER and
        // the app id.
        String encrypt = AesUtils2.encrypt(userStr, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

        UserService userserver = new UserService();
        userserver.setUserinfoByLightLove(encrypt, personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                // Any exception inside this block is caught and dropped, so the steps after the
                // failing one do not run.
                try {
                    // Finishes every tracked activity whose class name contains "Quick" (this one
                    // included) or "ChooseSexActivity", so the setup steps are closed before the
                    // home screen opens.
                    for (Activity activity : ActivityTaskManager.getInstance().getACTIVITY_ARRAY()) {
                        if (activity.getClass().getName().contains("Quick") || activity.getClass().getName().contains("ChooseSexActivity")){
                            KLog.e("???","清除:"+activity.getClass().getName());
                            activity.finish();
                        }
                    }
                    // Tells subscribers that profile setup has finished.
                    EventBus.getDefault().post(new UserLoginEvent.SetInfoFinishEvent());
                    KLog.w(obj);
                    dismissLoading();
                    // Caches nickname, head photo, area, age, signature and height in the local
                    // session; these come from the Intent's PersonalInfo, because this screen
                    // changes none of them.
                    UserSession.saveNickname(personalInfo.nickname);
                    UserSession.setSelfHeadpho(personalInfo.smallheadpho);
                    UserSession.saveArea(personalInfo.area);
                    UserSession.saveAge(personalInfo.age);
                    UserSession.saveSignature(personalInfo.memoText);
                    UserSession.saveHeight(personalInfo.height);
                    // Clears the first-run flag and sets "SettingParam" before opening home with
                    // the "first" argument.
                    SPUtil.writeIsFristSP("isfrist", false);
                    SPUtil.writeIsFristSP("SettingParam", true);
                    HomeIntentManager.navToHomeActivity(QuickInfoFourActivity.this,"first");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int erroCode, String msg) {
                // On failure the message is only logged; the loading dialog closes and the user
                // stays on this screen to try again.
                KLog.w(msg);
                dismissLoading();
            }
        });
    }

    /**
     * Both wheels list ages 19 to 61 (43 entries, where index i is age 19 + i), followed by "不限"
     * at index 43. A wheel index and an age therefore convert by adding or subtracting 19.
     */
    private void showAge() {
        List<String> startList = new ArrayList<>();
        List<String> endList = new ArrayList<>();
        for (int i=19;i<=61;i++){
            String str = ""+i;
            startList.add(str);
            endList.add(str);
        }
        startList.add("不限");
        endList.add("不限");

        DoublePicker picker = new DoublePicker(QuickInfoFourActivity.this, startList,endList);
        setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        picker.setSecondLabel("岁","岁");
        // Restores a saved reg_age of the form "first,second". A first value of "-1" or a second
        // value of "不限" selects the last index, and other values become age − 19. For example,
        // "25,30" selects indices 6 and 11, and "-1,30" selects 43 and 11.
        if (personalInfo!=null && !TextUtils.isEmpty(personalInfo.reg_age) && personalInfo.reg_age.contains(",")) {
            String[] age = personalInfo.reg_age.split(",");
            int firstInt = 0;
            int secondInt = 0;
            if ("-1".equals(age[0])){
                firstInt = startList.size()-1;
            }else {
                firstInt = Integer.parseInt(age[0])-19;
            }
            secondInt = "不限".equals(age[1]) ? endList.size()-1 : Integer.parseInt(age[1])-19;
            picker.setSelectedIndex(firstInt,secondInt);
        }

        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                String selectFrist = "";
                String selectSecond = "";
                // Orders the two picks so the smaller index becomes the lower bound. Because "不限"
                // is the last index, it always lands in selectSecond unless both wheels are on it.
                // Example: wheels at 11 and 6 give "25" and "30".
                if(selectedFirstIndex > selectedSecondIndex){
                    selectFrist = startList.get(selectedSecondIndex);
                    selectSecond = endList.get(selectedFirstIndex);
                }else {
                    selectFrist = startList.get(selectedFirstIndex);
                    selectSecond = endList.get(selectedSecondIndex);
                }

                // This branch is reached only when both wheels are on "不限". Otherwise an open
                // upper end stores "-1,<age>" and shows "<age>周岁以上" (picks 43 and 11 store
                // "-1,30"), while a closed range stores "25,30" and shows "25 - 30周岁".
                if(selectFrist.equals("不限")){
                    stv_age_wish.setText(selectSecond + "周岁以上");
                    personalInfo.reg_age = "-1,"+selectSecond;
                }else if(selectSecond.equals("不限")){
                    stv_age_wish.setText(selectFrist + "周岁以上");
                    personalInfo.reg_age = "-1,"+selectFrist;
                }else {
                    stv_age_wish.setText(selectFrist + " - " + selectSecond + "周岁");
                    personalInfo.reg_age = selectFrist+","+selectSecond;
                }
                // Switching to TextColorFinal marks the row as filled in.
                stv_age_wish.setTextColor(ContextCompat.getColor(QuickInfoFourActivity.this, R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    private void showLocate() {
        // The address picker is limited to province level, with city and county hidden, in wish
        // mode. Only the province's area name is stored, in reg_area; the city and county
        // arguments are ignored.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(true);
        task.setWish(true);
        task.setHideCity(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                // Shown when the address data cannot be loaded; reg_area is left unchanged.
                showShortToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {

                String area = province.getAreaName();
                personalInfo.reg_area = area;
                stv_area_wish.setText(area);
                stv_area_wish.setTextColor(ContextCompat.getColor(QuickInfoFourActivity.this, R.color.TextColorFinal));
            }
        });
        // Starts the task with "北京" as its argument; the result arrives through the callback
        // above.
        task.execute("北京");
    }

    private void showBuyCar() {
        // The option order defines the stored code, so inserting or reordering entries changes the
        // meaning of saved reg_car values.
        String[] buyCar = new String[]{"不限", "已购车", "未购车"};

        OptionPicker picker = new OptionPicker(QuickInfoFourActivity.this, buyCar);
        setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        try {
            // Index 0 is set first so that it stays selected when reg_car is null, empty, "0" or
            // "-1", or when parsing throws and the error is only logged.
            picker.setSelectedIndex(0);
            if (personalInfo!=null && isNotNullZero(personalInfo.reg_car)) {
                if("-1".equals(personalInfo.reg_car)) {
                    picker.setSelectedIndex(0);
                }else {
                    picker.setSelectedIndex(Integer.parseInt(personalInfo.reg_car));
                }
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // "不限" is stored as "-1" and other options as their index digit, so reg_car "2"
                // later reopens on "未购车".
                if (index == 0) {
                    personalInfo.reg_car = "-1";
                } else {
                    personalInfo.reg_car = index+"";
                }

                stv_car_wish.setText(item);
                stv_car_wish.setTextColor(ContextCompat.getColor(QuickInfoFourActivity.this, R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    private void showBuyRoom() {
        // Uses the same index encoding as the car picker with four options: "-1" for "不限", then
        // "1" to "3"; for example, reg_house "2" means "与父母同住".
        String[] buyRoom = new String[]{"不限", "已购房", "与父母同住","未购房"};


        OptionPicker picker = new OptionPicker(QuickInfoFourActivity.this, buyRoom);
        setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        try {
            picker.setSelectedIndex(0);
            if (personalInfo!=null && isNotNullZero(personalInfo.reg_house)) {
                if("-1".equals(personalInfo.reg_house)) {
                    picker.setSelectedIndex(0);
                }else {
                    picker.setSelectedIndex(Integer.parseInt(personalInfo.reg_house));
                }
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (index == 0) {
                    personalInfo.reg_house = "-1";
                } else {
                    personalInfo.reg_house = index+"";
                }
                stv_room_wish.setText(item);
                stv_room_wish.setTextColor(ContextCompat.getColor(QuickInfoFourActivity.this, R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    private void showIncome() {
        // Uses the same encoding for income: "-1" for "不限", then "1" for "4000元及以下" up to "5" for
        // "20000元以上".
        String[] income = new String[]{"不限","4000元及以下","4000-6000元","6000-10000元","10000-20000元","20000元以上"};

        OptionPicker picker = new OptionPicker(QuickInfoFourActivity.this, income);
        setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        try {
            picker.setSelectedIndex(0);
            if (personalInfo!=null && isNotNullZero(personalInfo.reg_income)) {
                if("-1".equals(personalInfo.reg_income)) {
                    picker.setSelectedIndex(0);
                }else {
                    picker.setSelectedIndex(Integer.parseInt(personalInfo.reg_income));
                }
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (index == 0) {
                    personalInfo.reg_income = "-1";
                } else {
                    personalInfo.reg_income = index+"";
                }
                stv_monthly_income_wish.setText(item);
                stv_monthly_income_wish.setTextColor(ContextCompat.getColor(QuickInfoFourActivity.this, R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    private void showStudy() {
        // Uses the same encoding for education: "-1" for "不限", then "1" to "5" from "初中及以下" to
        // "硕士及以上".
        String[] study = new String[]{"不限","初中及以下","高中及中专","大专","本科","硕士及以上"};


        OptionPicker picker = new OptionPicker(QuickInfoFourActivity.this, study);
        setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        try {
            picker.setSelectedIndex(0);
            if (personalInfo!=null && isNotNullZero(personalInfo.reg_education)) {
                if("-1".equals(personalInfo.reg_education)) {
                    picker.setSelectedIndex(0);
                }else {
                    picker.setSelectedIndex(Integer.parseInt(personalInfo.reg_education));
                }
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (index == 0) {
                    personalInfo.reg_education = "-1";
                } else {
                    personalInfo.reg_education = index+"";
                }
                stv_study_wish.setText(item);
                stv_study_wish.setTextColor(ContextCompat.getColor(QuickInfoFourActivity.this, R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    private void showHeight() {
        // Heights from 140 to 230 cm give 91 entries per wheel (index i is 140 + i cm), plus "不限"
        // at index 91.
        List<String> startList = new ArrayList<>();
        List<String> endList = new ArrayList<>();
        for (int i=140;i<=230;i++){
            String str = ""+i;
            startList.add(str);
            endList.add(str);
        }
        startList.add("不限");
        endList.add("不限");

        DoublePicker picker = new DoublePicker(QuickInfoFourActivity.this, startList,endList);
        setPickerConfig(picker);
        picker.setCycleDisable(true);
        // Uses the same restore rule as the age picker with an offset of 140: reg_height "170,180"
        // selects indices 30 and 40, and "-1,180" selects 91 and 40.
        if (personalInfo!=null && !TextUtils.isEmpty(personalInfo.reg_height) && personalInfo.reg_height.contains(",")) {
            String[] age = personalInfo.reg_height.split(",");
            int firstInt = 0;
            int secondInt = 0;
            if ("-1".equals(age[0])){
                firstInt = startList.size()-1;
            }else {
                firstInt = Integer.parseInt(age[0])-140;
            }
            secondInt = "不限".equals(age[1]) ? endList.size()-1 : Integer.parseInt(age[1])-140;
            picker.setSelectedIndex(firstInt,secondInt);
        }
        picker.setSecondLabel("cm","cm");
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(-1);
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                String selectFrist = "";
                String selectSecond = "";
                // Uses the same ordering and "不限" handling as the age picker. For example, wheels
                // at 40 and 30 store "170,180", while wheels at 91 and 40 store "-1,180" and show
                // "180cm以上".
                if(selectedFirstIndex > selectedSecondIndex){
                    selectFrist = startList.get(selectedSecondIndex);
                    selectSecond = endList.get(selectedFirstIndex);
                }else {
                    selectFrist = startList.get(selectedFirstIndex);
                    selectSecond = endList.get(selectedSecondIndex);
                }

                if(selectFrist.equals("不限")){
                    stv_height_wish.setText(selectSecond + "cm以上");
                    personalInfo.reg_height = "-1,"+selectSecond;
                }else if(selectSecond.equals("不限")){
                    stv_height_wish.setText(selectFrist + "cm以上");
                    personalInfo.reg_height = "-1,"+selectFrist;
                }else {
                    stv_height_wish.setText(selectFrist + " - " + selectSecond + "cm");
                    personalInfo.reg_height = selectFrist+","+selectSecond;
                }
                stv_height_wish.setTextColor(ContextCompat.getColor(QuickInfoFourActivity.this, R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    /**
     * Applies the shared divider, line, text and button colours, padding, a 300×225 dp size and
     * tap-outside cancel to any WheelPicker, then returns the same picker. Callers call it first
     * and then set BOTTOM gravity and width -1, which replace the centre gravity and width set
     * here.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setDividerConfig(dividerConfig);
        //顶部线条颜色
        picker.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));
        //item文字颜色
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        //顶部确定按钮颜色
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        //点击item颜色
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        //取消按钮颜色
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        //中间显示选中内容
        picker.setGravity(Gravity.CENTER);

        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    /**
     * True only for a non-empty string other than "0". Null, "" and "0" all mean no saved choice,
     * so the picker stays on index 0.
     */
    private boolean isNotNullZero(String str){
        return !TextUtils.isEmpty(str) && !"0".equals(str);
    }
}
