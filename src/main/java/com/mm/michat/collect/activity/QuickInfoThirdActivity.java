/*
 * Collects optional profile details on a sign-up screen: work, height, housing, car, monthly
 * income, education, and a free-text self-description capped at 72 characters. Each bottom wheel
 * picker writes its choice into the shared personalInfo record and shows the chosen label on the
 * row. Option pickers store 1-based position codes, work is stored as "first-second", and height
 * is stored in cm. Next checks the text and hands personalInfo to the following screen without
 * submitting anything. Skip submits the record, and on success closes the sign-up screens, saves
 * session fields and opens home. initView must run before any click handler, because it is what
 * creates personalInfo.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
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
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickInfoThirdActivity extends MichatBaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.stv_work)
    TextView stvWork;

    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.stv_height)
    TextView stvHeight;

    @BindView(R.id.layout_height)
    RelativeLayout layoutHeight;

    @BindView(R.id.stv_room)
    TextView stv_room;
    @BindView(R.id.stv_car)
    TextView stv_car;
    @BindView(R.id.stv_monthly_income)
    TextView stv_monthly_income;
    @BindView(R.id.stv_study)
    TextView stv_study;

    @BindView(R.id.layout_room)
    RelativeLayout layout_room;
    @BindView(R.id.layout_car)
    RelativeLayout layout_car;
    @BindView(R.id.layout_monthly_income)
    RelativeLayout layout_monthly_income;
    @BindView(R.id.layout_study)
    RelativeLayout layout_study;

    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.rb_next)
    RoundButton rb_next;
    @BindView(R.id.et_input)
    EditText etInput;

    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindView(R.id.view_bottom)
    View view_bottom;

    /**
     * Shared record that every picker callback and both buttons read or write. It stays null only
     * if getIntent() returned null in initView.
     */
    private PersonalInfo personalInfo ;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_third;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons pair with the status-bar padding added in initView, since
        // hasTitleBar returns false and the layout draws under the status bar.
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

    /**
     * Updates the counter below the input as "length/72". At 72 or more, the number is wrapped in
     * a font tag and rendered through Html.fromHtml so it shows red. For example, 30 gives plain
     * "30/72", and 72 gives a red "72" followed by "/72".
     */
    private void setText(int length) {
        if (length >= 72) {
            String colorText = "<font color=\"#ff2c55\">" + length + "</font>";
            tvMaxLength.setText(Html.fromHtml(colorText + "/"+(72)));
        } else {
            tvMaxLength.setText(length + "/"+(72));
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to an empty PersonalInfo so picker callbacks and submit can assign fields
            // without null checks.
            personalInfo = intent.getParcelableExtra("personalInfo");
            if (personalInfo == null) {
                personalInfo = new PersonalInfo();
            }
        }

        int statusHeight = ToolsUtils.getStatusBarHeight(this);
        // Pushes the content below the status bar by exactly its height.
        ll_base.setPadding(0, statusHeight, 0, 0);

        // The filter both enforces the 72-character cap and keeps the counter in sync on each
        // edit.
        etInput.setFilters(new InputFilter[]{memotxInputFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit resets the text colour to black.
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Resets the counter to 0 whenever the field ends up empty, regardless of what the
                // filter last showed.
                if(StringUtil.isEmpty(etInput.getText().toString())){
                    setText(0);
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning true for IME_NULL, which an Enter key press reports, consumes it, so
                // Enter never reaches the field's default handling. Every other action is left to
                // the default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                //在触摸edit view获取焦点，page view不拦截它的事件
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    // On release, scrolls the container to its end so the input and the area below
                    // it come into view.
                    if (scroll_view != null){
                        scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    //如果是松开事件就让父页面拦截
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        // Opens the page at the top.
        scroll_view.scrollTo(0,0);
    }

    /**
     * One handler serves all bound clickable views and dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.rb_next, R.id.tv_skip, R.id.layout_work, R.id.layout_height, R.id.layout_room, R.id.layout_car, R.id.layout_monthly_income,R.id.layout_study})
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            // Sends whatever has been picked so far. Navigation to home happens once the request
            // succeeds.
            case R.id.tv_skip:
                submit();
                break;

            case R.id.rb_next:
                String contentDescribe = etInput.getText().toString();

                // When checkIsUnLawful returns false, the text is rejected with a toast and the
                // screen stays put.
                if (!StringUtil.checkIsUnLawful(contentDescribe)){
                    ToastUtil.showShortToastCenter("不能包含特殊字符");
                    return;
                }

                // Empty input leaves any memoText already carried in personalInfo untouched.
                if (!TextUtils.isEmpty(etInput.getText().toString()))
                personalInfo.memoText = etInput.getText().toString();

                // Passes the same personalInfo instance on, including picker choices. Nothing is
                // sent to the server from this button.
                HomeIntentManager.navToQuickFourActivity(QuickInfoThirdActivity.this,personalInfo);

                break;


            case R.id.layout_room:
                showBuyRoom();
                break;

            case R.id.layout_car:
                showBuyCar();
                break;

            case R.id.layout_monthly_income:
                showIncome();
                break;

            case R.id.layout_study:
                showStudy();
                break;

            case R.id.layout_work:
                showWork();
                break;
            case R.id.layout_height:
                showHeight();
                break;

        }
    }

    /**
     * Builds a small payload holding only sex and invite_num, serialises it with Gson, and
     * AES-encrypts it with MiChatApplication.TUSER and the app id. It is then sent together with
     * the full personalInfo. The loading dialog shown first is dismissed in onFail, or in
     * onSuccess after the cleanup loop.
     */
    private void submit() {
        showActionLoading("提交中");

        NewUserInfo newUserInfo  = new NewUserInfo();
        newUserInfo.sex = personalInfo.sex;
        newUserInfo.invite_num = personalInfo.invite_num;
        String privateUserInfo = (new Gson()).toJson(newUserInfo,NewUserInfo.class);
        String tuserSecreKey = AesUtils2.encrypt( privateUserInfo, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        new UserService().setUserinfoByLightLove(tuserSecreKey,personalInfo, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {

                            List<Activity> ACTIVITY_ARRAY = ActivityTaskManager.getInstance().getACTIVITY_ARRAY() ;
                            // Finishes every tracked activity whose class name contains "Quick",
                            // this one included, or "ChooseSexActivity". This clears the sign-up
                            // flow from the back stack before home is opened.
                            for (Activity activity : ACTIVITY_ARRAY) {
                                if (activity.getClass().getName().contains("Quick") || activity.getClass().getName().contains("ChooseSexActivity")) {
                                    KLog.e("???","清除:"+activity.getClass().getName());
                                    activity.finish();
                                }
                            }

                            // Tells event subscribers that info setup has finished.
                            EventBus.getDefault().post(new UserLoginEvent.SetInfoFinishEvent());
                            KLog.w(result);
                            dismissLoading();
                            // Copies the submitted fields into the local session so later screens
                            // read them without another request.
                            UserSession.saveNickname(personalInfo.nickname);
                            UserSession.setSelfHeadpho(personalInfo.smallheadpho);
                            UserSession.saveArea(personalInfo.area);
                            UserSession.saveAge(personalInfo.age);
                            UserSession.saveSignature(personalInfo.memoText);
                            UserSession.saveHeight(personalInfo.height);
                            // Records that the first-run flow is done ("isfrist" false) and sets
                            // "SettingParam" to true.
                            SPUtil.writeIsFristSP("isfrist", false);
                            SPUtil.writeIsFristSP("SettingParam", true);
                            HomeIntentManager.navToHomeActivity(QuickInfoThirdActivity.this,"first");
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // On failure the user stays on this screen with the picked values intact,
                        // so skip can be pressed again.
                        KLog.w(msg);
                        dismissLoading();
                    }
                }
        );
    }

    /**
     * 购车
     */
    private void showBuyCar() {
        // The array position defines the stored code, index+1: "已购车" is stored as "1" and "未购车" as
        // "2".
        String[] items = {"已购车","未购车"};
        final OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, items));

        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try{
            if(personalInfo!=null&&!TextUtils.isEmpty(personalInfo.have_car)){
                // Converts the stored code back to a wheel index, so "2" selects index 1. A
                // non-numeric code throws, is logged, and the picker opens with no preselection.
                picker.setSelectedIndex(Integer.parseInt(personalInfo.have_car)-1);
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Saves the code as a string, for example index 0 becomes "1".
                personalInfo.have_car = (index+1)+"";
                stv_car.setText(item);
                stv_car.setTextColor(getResources().getColor(R.color.TextColorFinal));

            }
        });
        picker.show();
    }

    /**
     * 购房：1:已购房 2:与父母同住 3:未购房
     */
    private void showBuyRoom() {
        String[] items = {"已购房","与父母同住","未购房"};
        final OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, items));

        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        try{
            if(personalInfo!=null&&!TextUtils.isEmpty(personalInfo.have_house)){
                // Maps the stored code to the wheel index, so "3" selects "未购房" at index 2.
                picker.setSelectedIndex(Integer.parseInt(personalInfo.have_house)-1);
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                personalInfo.have_house = (index+1)+"";
                stv_room.setText(item);
                stv_room.setTextColor(getResources().getColor(R.color.TextColorFinal));

            }
        });
        picker.show();
    }

    /**
     * 月收入
     */
    private void showIncome() {
        String[] items = {"4000元及以下","4000-6000元","6000-10000元","10000-20000元","20000元以上"}; // 1:4000及以下 2:4000-6000 3:6000-10000 4:10000-20000 5:大于20000
        final OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, items));

        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try{
            if(personalInfo!=null&&!TextUtils.isEmpty(personalInfo.income)){
                // For example, a stored income "5" selects index 4, "20000元以上". Unparsable values
                // are only logged.
                picker.setSelectedIndex((Integer.parseInt(personalInfo.income)-1));
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                personalInfo.income = (index+1)+"";
                stv_monthly_income.setText(item);
                stv_monthly_income.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    /**
     * 学历
     */
    private void showStudy() {
        // Codes follow array position, so "本科" is stored as "4".
        String[] items = {"初中及以下","高中及中专","大专","本科","硕士及以上"};
        final OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, items));

        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        try{
            if(personalInfo!=null&&!TextUtils.isEmpty(personalInfo.education)){
                picker.setSelectedIndex(Integer.parseInt(personalInfo.education)-1);
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                personalInfo.education = (index+1)+"";
                stv_study.setText(item);
                stv_study.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        });
        picker.show();
    }

    /**
     * 工作
     */
    private void showWork() {
        List<String> firstList = new ArrayList<String>();
        // The first column comes from UserConstants.WORK. The second column for entry i is
        // addwork().get(i), so both sources must stay aligned by index.
        for (int i = 0; i < UserConstants.WORK.length; i++) {
            firstList.add(UserConstants.WORK[i]);
        }

        final List<String[]> worklist = UserConstants.addwork();

        // A two-column provider: isOnlyTwo returns true and the third column is null.
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @NonNull
            @Override
            public List<String> provideFirstData() {
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Copies the sub-job array of the chosen first entry into a list each time the
                // first column changes.
                List<String> secondList = new ArrayList<String>();
                for (int i = 0; i < worklist.get(firstIndex).length; i++) {
                    secondList.add(worklist.get(firstIndex)[i]);
                }
                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };
        final LinkagePicker picker = (LinkagePicker) setPickerConfig(new LinkagePicker<>(QuickInfoThirdActivity.this, provider));

        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        String first = "";
        String second = "";
        if(personalInfo!=null&&!StringUtil.isEmpty(personalInfo.work)) {
            try {
                // A saved value "A-B" splits into first "A" and second "B". Any further "-" parts
                // are ignored, so round-tripping relies on neither name containing "-".
                String[] works = personalInfo.work.split("-");
                for (int i = 0; i < works.length; i++) {
                    if (i == 0) {
                        first = works[0];
                    } else if (i == 1) {
                        second = works[1];
                    }
                }

                if (!StringUtil.isEmpty(first) && !StringUtil.isEmpty(second)) {
                    int findex = 0;
                    // Keeps the last matching index. With no match, findex stays 0 and the second
                    // column is searched within entry 0.
                    for (int j = 0; j < firstList.size(); j++) {
                        if (firstList.get(j).equals(first)) {
                            findex = j;
                        }
                    }

                    int sencond = 0;
                    for (int k = 0; k < worklist.get(findex).length; k++) {
                        if (worklist.get(findex)[k].equals(second)) {
                            sencond = k;
                        }
                    }
                    // With both parts found, the wheels open on the saved job, for example
                    // (findex, sencond) = (2, 3).
                    picker.setSelectedIndex(findex, sencond);
                } else {
                    picker.setSelectedIndex(0, 0);
                }
            }catch (Exception e){
                // Any failure while restoring, such as an index out of range, falls back to the
                // first entry of each column.
                picker.setSelectedIndex(0, 0);
            }
        }else{
            picker.setSelectedIndex(0,0);
        }


        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                stvWork.setText(first + "-" + second);
                stvWork.setTextColor(ContextCompat.getColor(QuickInfoThirdActivity.this, R.color.TextColorFinal));
                // Stored in the same "first-second" form that is parsed above when the picker
                // reopens.
                personalInfo.work = first + "-" + second;
            }
        });
        picker.show();
    }

    /**
     * 显示身高
     */
    private void showHeight() {
        final NumberPicker picker = (NumberPicker) setPickerConfig(new NumberPicker(this));

        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOffset(2);
        // Whole centimetres from 140 to 230, in steps of 1.
        picker.setRange(140, 230, 1);
        picker.setLabel("cm");

        if(personalInfo!=null&&!StringUtil.isEmpty(personalInfo.height)) {
            try {
                // A saved "175" preselects 175. A non-numeric value throws and falls back to 170,
                // as does an empty one.
                picker.setSelectedItem(Integer.valueOf(personalInfo.height));
            }catch (Exception e){
                picker.setSelectedItem(170);
            }
        }else {
            picker.setSelectedItem(170);
        }

        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                stvHeight.setText(item.intValue() + " cm");
                // Stored as the integer text, for example "175", without the " cm" shown in the
                // row.
                personalInfo.height = item.intValue() + "";
                stvHeight.setTextColor(ContextCompat.getColor(QuickInfoThirdActivity.this, R.color.TextColorFinal));

            }
        });
        picker.show();
    }

    /**
     * Applies the shared colours, padding, size and cancel-on-outside-touch to any wheel picker.
     * It returns the same object so callers can cast back to the concrete type. Callers set
     * gravity and width after this call, so their BOTTOM and MATCH_PARENT override the CENTER set
     * here.
     */
    public WheelPicker setPickerConfig(WheelPicker pickerView) {

        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();//线配置
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));//线颜色
        pickerView.setDividerConfig(dividerConfig);
        pickerView.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));
        pickerView.setTextColor(getResources().getColor(R.color.TextColorPrimary));//主体色（主色）
        pickerView.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        pickerView.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        pickerView.setCancelTextColor(getResources().getColor(R.color.divider_color));
        pickerView.setGravity(Gravity.CENTER);
        pickerView.setPadding(DimenUtil.dp2px(this, 8.f));
        pickerView.setSize(DimenUtil.dp2px(this, 300.f), DimenUtil.dp2px(this, 225.f));
        pickerView.setCanceledOnTouchOutside(true);
        return pickerView;
    }

    InputFilter memotxInputFilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // destlength is the current length minus the replaced range plus the inserted
                // length. If it exceeds 72, the
                // whole insertion is dropped rather than trimmed: with 70 characters, pasting 5
                // gives 75, so nothing is inserted.
                int dindex = dest.toString().length();
                int sindex = source.toString().length();
                int destlength = dindex - (dend - dstart) + sindex;
                if (destlength > 72) {
                    return "";
                }

                // Inserting shows the resulting length. Deleting (end == start) shows what
                // remains, so deleting 3 of 10 characters shows 7. A rejected insertion returns
                // above and leaves the counter unchanged.
                if (end > start) {
                    setText(destlength);
                } else {
                    setText(dindex - (dend - dstart));
                }

                // An empty source with a non-empty replaced range is a deletion, and an empty
                // replacement lets it proceed. Any other source is accepted unchanged.
                if (source.length() < 1) {
                    if (dend - dstart >= 1) {
                        return dest.subSequence(dstart, dstart);
                    } else {
                        return source;
                    }
                } else {
                    return source;
                }
            } catch (Exception e) {
                // Any exception blocks the edit by returning an empty replacement.
                e.printStackTrace();
                return "";
            }
        }
    };
}
