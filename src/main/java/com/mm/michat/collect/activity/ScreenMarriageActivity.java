/*
 * Lets the user set partner search filters (area, height, age, education, income, car, home) and
 * keeps each choice in SharedPreferences under the same key as its server parameter. The rows come
 * from a server request; checkCondition then fills each row's shown value and the matching
 * search_* field from the stored value, or from the user's registration data when nothing is
 * stored. Tapping a row opens a wheel or address picker pre-set from that field. A pick writes the
 * new code back to the field, updates the row text, marks the screen as changed and saves the code
 * at once. On destroy, a change posts an EventBus event so other screens can refresh.
 */
package com.mm.michat.collect.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.adapter.ScreenConditionAdapter;
import com.mm.michat.collect.bean.ScreenConditionBean;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that edits the stored search filters. Each filter lives in three places that must stay in
 * step: a search_* field holding the code, the row's display value in mData, and the
 * SharedPreferences entry of the same name.
 */
public class ScreenMarriageActivity extends MichatBaseActivity {
    @BindView(R.id.ll_warncontent)
    LinearLayout llWarncontent;
    @BindView(R.id.mqv_warntext)
    TextView tvWarntext;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    /**
     * Rows shown by the adapter. This list is shared with the adapter, so click positions index
     * straight into it; each row's getParam() key picks the picker to open.
     */
    private List<ScreenConditionBean.DataDTO.ArrDTO> mData = new ArrayList<>();
    private ScreenConditionAdapter mAdapter;
    /**
     * For this array and the three below, the option's index is the stored code, except index 0
     * ("不限"), which is stored as "-1". checkCondition and the option pickers both rely on that
     * mapping, so reordering an array changes what saved codes mean.
     */
    private String[] studyArray = new String[]{"不限", "初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
    private String[] incomeArray = new String[]{"不限", "4000元及以下", "4000-6000元", "6000-10000元", "10000-20000元", "20000元以上"};
    private String[] roomArray = new String[]{"不限", "必须买房", "可以没房"};
    private String[] carArray = new String[]{"不限", "必须买车", "可以没车"};

    /**
     * Stored filter codes. Area is "-1" or space-separated names, such as "province city" or
     * "province city county".
     */
    private String search_area;
    /**
     * Height and age use the form "start,end", where "-1" on either side means that side has no
     * limit.
     */
    private String search_height;
    private String search_age;
    /**
     * Study, income, car and room hold an array index as text, or "-1" for the unlimited option.
     */
    private String search_study;
    private String search_income;
    private String search_car;
    private String search_room;
    private SPUtil spUtil;
    /**
     * Becomes true after any row value changes through notifyItemChange; onDestroy reads it to
     * decide whether to post the refresh event.
     */
    private boolean isUpdate = false;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_screen_marriage;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar icons to dark so they stay visible on the white title bar set in
        // initView.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starts Umeng page tracking under the class's simple name; onPause ends it under the same
        // name, so the two calls must stay paired.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        // Styles the shared title bar: white background, centre title, back arrow, and this
        // activity as the bar's callback target.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("筛选",R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // Shows the warning strip; its text is filled from the first server message in getData.
        llWarncontent.setVisibility(View.VISIBLE);

        recycle_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ScreenConditionAdapter(R.layout.item_screen_marriage_condition, mData);
        recycle_view.setAdapter(mAdapter);
        // Sends each tap to the matching picker by the row's param key. The row position is passed
        // on so the picker's callback can update that same row. Keys not listed here do nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mData.get(position).getParam()) {
                    case "search_area"://地区
                        showArea(position);
                        break;
                    case "search_height"://身高
                        showHeight(position);
                        break;
                    case "search_age"://年龄
                        showAge(position);
                        break;
                    case "search_study"://学历
                        showStudy(position);
                        break;
                    case "search_income"://月收入
                        showIncome(position);
                        break;
                    case  "search_car"://买车
                        showBuyCar(position);
                        break;
                    case "search_room"://买房
                        showBuyRoom(position);
                        break;
                }

            }
        });
        // Must be created before getData, because checkCondition reads saved filters from it once
        // the response arrives. The put*Param helpers also skip saving while it is null.
        spUtil=new SPUtil(UserSession.SP_USER_SESSION);
        getIntent();
        getData();
    }

    @Override
    protected void initData() {
        super.initData();
    }
    /**
     * Requests the filter rows from the server. Rows are appended, not replaced, so a second call
     * would add duplicate rows.
     */
    public void getData() {
        BlindDateHttpApi.getInstance().getBlindScreenCondition(new ReqCallback<ScreenConditionBean>() {
            @Override
            public void onSuccess(ScreenConditionBean resultBody) {
                try {
                    ScreenConditionBean.DataDTO dto=resultBody.getData();
                    List<ScreenConditionBean.DataDTO.ArrDTO> arr=dto.getArr();
                    // Only a non-empty row list loads saved values. Otherwise the search_* fields
                    // stay null and every picker opens at its default selection.
                    if(arr!=null&&arr.size()>0){
                        int age_min=dto.getAge_min();
                        int age_max=dto.getAge_max();
                        // The rows must be in mData before checkCondition runs, since it walks
                        // mData to set each row's value. The adapter is notified only after both
                        // steps, so the first draw already shows the restored values.
                        mData.addAll(arr);
                        checkCondition(age_min,age_max);
                        mAdapter.notifyDataSetChanged();
                    }
                    List<String> msg=dto.getMsg();
                    // Only the first message is shown; any later ones are ignored.
                    if(msg!=null&&msg.size()>0){
                        tvWarntext.setText(msg.get(0));
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }


    /**
     * 地区
     *
     * @param position
     */
    private void showArea(int position) {
        AddressPickTask task = new AddressPickTask(this);
        task.setWish(true);
        task.setHideProvince(false);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showShortToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Picking the "不限" province stores "-1", which checkCondition and the reopening
                // code below both read as no area limit.
                if(("不限").equals(province.getAreaName())){
                    search_area="-1";
                    mData.get(position).setValue("不限");
                }else{
                    // Names are joined with single spaces. The split(" ") below depends on that
                    // separator, so a name that contains a space would shift the parsed parts.
                    if (county == null) {
                        search_area =  province.getAreaName()+ " "+city.getAreaName();
                    } else {
                        search_area =  province.getAreaName()+ " "+city.getAreaName() + " "+county.getAreaName();
                    }
                    mData.get(position).setValue(search_area);

                }
                notifyItemChange(position);
                putAreaParam();
            }
        });
        try{
            if(TextUtils.isEmpty(search_area)){
                // With no saved area, the picker starts at a fixed default of province, city and
                // district.
                task.execute("北京", "北京市", "朝阳区");
            }else{
                if(("-1").equals(search_area)){
                    task.execute("不限","","");
                }else{
                    // Only the first two parts (province, city) are used to position the picker.
                    // For example, "A B C" starts at province A and city B with no county.
                    String[] str_ = search_area.split(" ");
                    String provice = "";
                    String city = "";
                    for (int i = 0; i < str_.length; i++) {
                        if (i == 0) {
                            provice = str_[0];
                        } else if (i == 1) {
                            city = str_[1];
                        }
                    }
                    if (!StringUtil.isEmpty(provice)&&!StringUtil.isEmpty(city)) {
                        task.execute(provice, city, "");
                    }else if(!StringUtil.isEmpty(provice)){
                        task.execute(provice, "", "");
                    }else {
                        task.execute("北京", "北京市", "朝阳区");
                    }
                }
            }
        }catch (Exception e){
            task.execute("北京", "北京市", "朝阳区");
        }
    }

    /**
     * Opens a two-wheel age range picker. Both wheels list 19 to 61 (43 entries, indexes 0 to 42),
     * with "不限" added at index 43.
     */
    private void showAge(int position) {
        final List<String> startList = new ArrayList<>();
        final List<String> endList = new ArrayList<>();
        for (int i = 19; i <= 61; i++) {
            startList.add(i + "");
            endList.add(i + "");
        }
        startList.add("不限");
        endList.add("不限");
        DoublePicker picker = (DoublePicker) setPickerConfig(new DoublePicker(this, startList, endList));
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setSecondLabel("岁", "岁");
        try {
            // Turns a saved "start,end" back into wheel indexes by subtracting 19, with "-1"
            // mapped to the last (不限) index. For example, "25,30" gives indexes 6 and 11, and
            // "-1,-1" gives 43 and 43.
            if(!TextUtils.isEmpty(search_age)&&search_age.contains(",")){
                int first = 0;
                int second = 0;
                String[] ages = search_age.split(",");
                if ("-1".equals(ages[0])&&"-1".equals(ages[1])) {
                    first = startList.size()-1;
                    second = endList.size()-1;
                } else {
                    if ("-1".equals(ages[0])) {
                        first = startList.size()-1;
                        second = Integer.parseInt(ages[1])-19;
                    } else if("-1".equals(ages[1])){
                        first = Integer.parseInt(ages[0])-19;
                        second = endList.size()-1;
                    }else{
                        first = Integer.parseInt(ages[0])-19;
                        second = Integer.parseInt(ages[1])-19;
                    }
                }

                picker.setSelectedIndex(first,second);
            }

        } catch (Exception e) {
            // A number outside 19 to 61, or a malformed value, throws here, and both wheels reset
            // to 19.
            picker.setSelectedIndex(0,0);
        }
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                String start = "";
                String end = "";
                // If the first wheel is above the second, the two are swapped so that start is the
                // smaller age. For example, indexes 11 and 6 give "25,30". No swap happens when
                // the first wheel is on 不限, so first=43 and second=6 keep start=-1 and end=25.
                if(selectedFirstIndex>selectedSecondIndex&&selectedFirstIndex!=startList.size()-1){
                    start=startList.get(selectedSecondIndex);
                    end=endList.get(selectedFirstIndex);
                }else {
                    start=startList.get(selectedFirstIndex);
                    end=endList.get(selectedSecondIndex);
                }
                if ("不限".equals(start)) {
                    start = "-1";
                }
                if ("不限".equals(end)) {
                    end="-1";
                }

                // Builds both the row text and the stored code. A "-1" side becomes an open-ended
                // "X 周岁以上" label. Equal bounds are saved as "start,-1", so picking 30 and 30
                // stores "30,-1", not "30,30".
                String text = "";
                if ("-1".equals(start) && "-1".equals(end)) {
                    text = "不限";
                    search_age = "-1,-1";
                } else {
                    if ("-1".equals(start)) {//start 是不限的 取 end
                        text = end  + " 周岁以上";
                        search_age="-1,"+end;
                    } else if ("-1".equals(end)) {//end 是不限的 取 start
                        text = start + " 周岁以上";
                        search_age=start+",-1";
                    } else {
                        if (start.equals(end)) {
                            text =start + " 周岁以上";
                            search_age=start+",-1";
                        } else {
                            text = start + " - " + end + " 周岁";
                            search_age = start + "," + end;
                        }
                    }
                }
                // Updates the tapped row and marks the screen changed, then saves the new code so
                // it survives the next launch.
                mData.get(position).setValue(text);
                notifyItemChange(position);
                putAgeParam();
            }
        });
        picker.show();
    }

    /**
     * Same range picker as showAge, but for heights 140 to 230 cm (91 entries, indexes 0 to 90),
     * with "不限" at index 91.
     */
    private void showHeight(int position) {
        final List<String> startList = new ArrayList<>();
        final List<String> endList = new ArrayList<>();
        for (int i = 140; i <= 230; i++) {
            startList.add(i + "");
            endList.add(i + "");
        }
        startList.add("不限");
        endList.add("不限");
        DoublePicker picker = (DoublePicker) setPickerConfig(new DoublePicker(this, startList, endList));
        picker.setCycleDisable(true);
        try {
            // Saved values map to indexes by subtracting 140. For example, "170,-1" gives indexes
            // 30 and 91. A value outside 140 to 230 or a malformed one falls to the catch and
            // resets both wheels to 140.
            if(!TextUtils.isEmpty(search_height)&&search_height.contains(",")){
                int first = 0;
                int second = 0;
                String[] heights = search_height.split(",");
                if ("-1".equals(heights[0])&&"-1".equals(heights[1])) {
                    first = startList.size()-1;
                    second = endList.size()-1;
                } else {
                    if ("-1".equals(heights[0])) {
                        first = startList.size()-1;
                        second = Integer.parseInt(heights[1])-140;
                    } else if("-1".equals(heights[1])){
                        first = Integer.parseInt(heights[0])-140;
                        second = endList.size()-1;
                    }else{
                        first = Integer.parseInt(heights[0])-140;
                        second = Integer.parseInt(heights[1])-140;
                    }
                }
                picker.setSelectedIndex(first,second);
            }


        } catch (Exception e) {
            picker.setSelectedIndex(0, 0);
        }
        picker.setSecondLabel("cm", "cm");
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                String start = "";
                String end = "";
                // Same swap rule as in showAge: the smaller index becomes start unless the first
                // wheel is on 不限.
                if(selectedFirstIndex>selectedSecondIndex&&selectedFirstIndex!=startList.size()-1){
                    start=startList.get(selectedSecondIndex);
                    end=endList.get(selectedFirstIndex);
                }else {
                    start=startList.get(selectedFirstIndex);
                    end=endList.get(selectedSecondIndex);
                }
                if ("不限".equals(start)) {
                    start = "-1";
                }
                if ("不限".equals(end)) {
                    end="-1";
                }
                // Same encoding as the age picker. A "-1" side or equal bounds produce an
                // open-ended "cm以上" label, and equal bounds are saved as "start,-1".
                String text = "";
                if ("-1".equals(start) && "-1".equals(end)) {
                    text = "不限";
                    search_height = "-1,-1";
                } else {
                    if ("-1".equals(start)) {//start 是不限的 取 end
                        text = end + "cm以上";
                        search_height="-1,"+end;
                    } else if ("-1".equals(end)) {//end 是不限的 取 start
                        text = start + "cm以上";
                        search_height=start+",-1";
                    } else {
                        if (start.equals(end)) {
                            text = start + "cm以上";
                            search_height=start+",-1";
                        } else {
                            text = start + " - " + end + "cm";
                            search_height=start+","+end;
                        }
                    }
                }
                mData.get(position).setValue(text);
                notifyItemChange(position);
                putHeightParam();
            }
        });
        picker.show();
    }

    /**
     * Single-wheel picker over studyArray, where the selected index is the stored code and index 0
     * is saved as "-1".
     */
    private void showStudy(int position) {
        OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, studyArray));
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            // Starts at index 0 ("不限"). isNotNullZero treats a null, empty or "0" value as unset,
            // so those also stay at 0. A stored index is parsed and selected directly; a
            // non-numeric value is only logged and the picker stays at 0.
            picker.setSelectedIndex(0);
            if(isNotNullZero(search_study)){
                if("-1".equals(search_study)){
                    picker.setSelectedIndex(0);
                }else{
                    picker.setSelectedIndex(Integer.parseInt(search_study));
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position2, String option) {
                KLog.e("???","index:"+position2);
                // Index 0 is saved as "-1" rather than "0", matching the way checkCondition shows
                // "-1" as 不限. For example, picking 本科 (index 4) saves "4".
                if (position2 == 0) {
                    search_study = "-1";
                }else{
                    search_study = (position2)+"";
                }
                mData.get(position).setValue(option);
                notifyItemChange(position);
                putStudyParam();
            }
        });
        picker.show();
    }

    /**
     * Same single-option flow as showStudy, over incomeArray. The picked index is the saved code,
     * and index 0 is saved as "-1".
     */
    private void showIncome(int position) {
        OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, incomeArray));
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            picker.setSelectedIndex(0);
            if(isNotNullZero(search_income)){
                if("-1".equals(search_income)){
                    picker.setSelectedIndex(0);
                }else{
                    picker.setSelectedIndex(Integer.parseInt(search_income));
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position2, String option) {
                if (position2 == 0) {
                    search_income = "-1";
                }else{
                    search_income = (position2)+"";
                }
                mData.get(position).setValue(option);
                notifyItemChange(position);
                putIncomeParam();
            }
        });
        picker.show();
    }

    /**
     * Same single-option flow over roomArray (three options), saved as search_room.
     */
    private void showBuyRoom(int position) {
        OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, roomArray));
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            picker.setSelectedIndex(0);
            if(isNotNullZero(search_room)){
                if("-1".equals(search_room)){
                    picker.setSelectedIndex(0);
                }else{
                    picker.setSelectedIndex(Integer.parseInt(search_room));
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position2, String option) {
                if (position2 == 0) {
                    search_room = "-1";
                }else{
                    search_room = (position2)+"";
                }
                mData.get(position).setValue(option);
                notifyItemChange(position);
               putRoomParam();
            }
        });
        picker.show();
    }

    /**
     * Same single-option flow over carArray (three options), saved as search_car.
     */
    private void showBuyCar(int position) {
        OptionPicker picker = (OptionPicker) setPickerConfig(new OptionPicker(this, carArray));
        picker.setCycleDisable(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            picker.setSelectedIndex(0);
            if(isNotNullZero(search_car)){
                if("-1".equals(search_car)){
                    picker.setSelectedIndex(0);
                }else{
                    picker.setSelectedIndex(Integer.parseInt(search_car));
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position2, String option) {
                if (position2 == 0) {
                    search_car = "-1";
                }else{
                    search_car = (position2)+"";
                }
                mData.get(position).setValue(option);
                notifyItemChange(position);
                putCarParam();
            }
        });
        picker.show();
    }

    /**
     * Redraws one row and records that something changed. Every picker callback goes through this
     * method, so isUpdate reflects any edit made on this screen.
     */
    private void notifyItemChange(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
        isUpdate=true;
    }

    /**
     * Applies the shared colours, divider, padding, size and bottom-dialog animation to any wheel
     * picker and returns the same object, so callers can cast it back. Callers set gravity and
     * width after this call, so their values override the CENTER gravity and 300dp width set here.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.primaryDividerColor));//线颜色
        picker.setDividerConfig(config);

        picker.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setAnimationStyle(R.style.BottomDialog_Animation);

        // Tapping outside closes the dialog without calling the pick listener, so the saved filter
        // stays as it was.
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    /**
     * Returns false for null, empty or "0". The option pickers use it to skip parsing and leave
     * the wheel at index 0 for those values.
     */
    private boolean isNotNullZero(String param){
        if(TextUtils.isEmpty(param)||("0").equals(param)){
            return false;
        }
        return true;
    }

    /**
     * Runs once after the rows arrive and fills each row's shown text and its search_* field. For
     * each filter, a saved SharedPreferences value wins; otherwise the matching UserSession
     * registration value is used. If neither is present, the row keeps the value the server sent.
     */
    private void checkCondition(int age_min,int age_max) {
        try {
            for (ScreenConditionBean.DataDTO.ArrDTO dto : mData) {
                switch (dto.getParam()) {
                    case "search_area"://地区
                        String search_area_= spUtil.getString("search_area");
                        if(!TextUtils.isEmpty(search_area_)){
                            search_area=search_area_;
                        }else{
                            if(!TextUtils.isEmpty(UserSession.getRegArea())) {
                                search_area = UserSession.getRegArea();
                            }
                        }
                        // A null search_area (nothing saved and no registration area) sets the row
                        // value to null.
                        dto.setValue(("-1").equals(search_area)?"不限": search_area);
                        break;
                    case "search_height"://身高
                        String search_height_=spUtil.getString("search_height");
                        if(!TextUtils.isEmpty(search_height_)){
                            search_height=search_height_;
                        }else{
                            if(!TextUtils.isEmpty(UserSession.getRegHeight())){
                                search_height=UserSession.getRegHeight();
                            }
                        }
                        String text="";
                        // The height is only shown when it contains a comma. Otherwise the row
                        // keeps its server value while search_height still holds whatever was
                        // loaded.
                        if (!TextUtils.isEmpty(search_height) && search_height.contains(",")) {
                            String[] heights = search_height.split(",");
                            String start_h=heights[0];
                            String end_h=heights[1];
                            if ("-1".equals(start_h) && "-1".equals(end_h)) {
                                text = "不限";
                            } else {
                                if ("-1".equals(start_h)) {//start_h 是不限的 取 end_h
                                    text = end_h + "cm以上";
                                } else if ("-1".equals(end_h)) {//end_h 是不限的 取 start_h
                                    text = start_h + "cm以上";
                                } else {
                                    if (start_h.equals(end_h)) {
                                        text = start_h + "cm以上";
                                    } else {
                                        text = start_h + " - " + end_h + "cm";
                                    }
                                }
                            }
                            dto.setValue(text);
                        }
                        break;
                    case "search_age"://年龄
                        String search_age_ = spUtil.getString("search_age");
                        if(!TextUtils.isEmpty(search_age_)){
                            search_age=search_age_;
                        }else{
                            if(!TextUtils.isEmpty(UserSession.getRegAge())){
                                search_age=UserSession.getRegAge();
                            }else if(!TextUtils.isEmpty(UserSession.getAge())) {
                                int age=Integer.parseInt(UserSession.getAge());
                                int start_age=age+age_min;
                                if(start_age<19){
                                    start_age=19;
                                }
                                int end_age=age+age_max;
                                search_age=start_age+","+end_age;
                            }
                        }
                        String text_="";
                        // Same labels as the age picker. It also rewrites search_age into its
                        // normal form, so equal bounds such as "30,30" become "30,-1" in the
                        // field, though that rewrite is not saved here.
                        if (!TextUtils.isEmpty(search_age) && search_age.contains(",")) {
                            String[] ages = search_age.split(",");
                            String start_age=ages[0];
                            String end_age=ages[1];
                            if ("-1".equals(start_age)&&"-1".equals(end_age)) {
                                text_ = "不限";
                                search_age="-1,-1";
                            } else {
                                if ("-1".equals(start_age)) {//start 是不限的 取 end
                                    text_ =end_age + "周岁以上";
                                    search_age="-1,"+end_age;
                                } else if("-1".equals(end_age)) {//end 是不限的 取 start
                                    text_ = start_age + "周岁以上";
                                    search_age=start_age+",-1";
                                }else {
                                    if (start_age.equals(end_age)) {
                                        text_ = start_age + "周岁以上";
                                        search_age=start_age+",-1";
                                    } else {
                                        text_ = start_age + " - " + end_age  + "周岁";
                                        search_age=start_age+","+end_age;
                                    }
                                }
                            }
                            dto.setValue(text_);
                        }

                        break;
                    case "search_study"://学历
                        String search_study_=spUtil.getString("search_study");
                        if(!TextUtils.isEmpty(search_study_)){
                            search_study=search_study_;
                        }else{
                            if(!TextUtils.isEmpty(UserSession.getRegStudy())){
                                search_study=UserSession.getRegStudy();
                            }
                        }
                        if(!TextUtils.isEmpty(search_study)) {
                            // "-1" shows 不限; any other value is used as an index into studyArray.
                            // For example, "4" shows the fifth entry. A non-numeric or
                            // out-of-range value throws and ends the whole loop, leaving the later
                            // rows unfilled.
                            dto.setValue(("-1").equals(search_study) ? "不限" : studyArray[Integer.parseInt(search_study)]);
                        }
                        break;
                    case "search_income"://月收入
                        String search_income_=spUtil.getString("search_income");
                        if(!TextUtils.isEmpty(search_income_)){
                           search_income=search_income_;
                        }else{
                            if(!TextUtils.isEmpty(UserSession.getRegIncome())){
                                search_income=UserSession.getRegIncome();
                            }
                        }
                        if(!TextUtils.isEmpty(search_income)) {
                            // Same index lookup into incomeArray as the study row above.
                            dto.setValue(("-1").equals(search_income) ? "不限" : incomeArray[Integer.parseInt(search_income)]);
                        }
                        break;
                    case "search_car"://买车
                        String search_car_=spUtil.getString("search_car");
                        if(!TextUtils.isEmpty(search_car_)){
                            search_car=search_car_;
                        }else{
                            if(!TextUtils.isEmpty(UserSession.getRegCar())){
                                search_car=UserSession.getRegCar();
                            }
                        }
                        if(!TextUtils.isEmpty(search_car)) {
                            // Same index lookup into carArray; valid codes are "-1", "1" and "2".
                            dto.setValue(("-1").equals(search_car) ? "不限" : carArray[Integer.parseInt(search_car)]);
                        }
                        break;
                    case  "search_room"://买房
                        String search_room_=spUtil.getString("search_room");
                        if(!TextUtils.isEmpty(search_room_)){
                            search_room=search_room_;
                        }else{
                            if(!TextUtils.isEmpty(UserSession.getRegRoom())){
                                search_room=UserSession.getRegRoom();
                            }
                        }
                        if(!TextUtils.isEmpty(search_room)) {
                            // Same index lookup into roomArray; valid codes are "-1", "1" and "2".
                            dto.setValue(("-1").equals(search_room) ? "不限" : roomArray[Integer.parseInt(search_room)]);
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The event is posted only when a row changed on this screen. The new values are already
        // in SharedPreferences because each pick saved them at once, so any receiver can read them
        // from there.
        if(isUpdate){
            EventBus.getDefault().post(new BlindDateSomeEven("blind_square_screen"));
            KLog.e("?????","更新咯");
        }
        super.onDestroy();
    }

    /**
     * Saves under the same key that checkCondition reads, so the next visit restores this choice.
     * The null guard skips saving if initView has not yet created spUtil.
     */
    private void putAreaParam() {
        if(spUtil!=null){
            spUtil.put("search_area",search_area);
        }
    }

    /**
     * Saves the "start,end" height code under the key read back in checkCondition.
     */
    private void putHeightParam() {
        if(spUtil!=null){
            spUtil.put("search_height",search_height);
        }
    }

    /**
     * Saves the age code exactly as the picker built it, which is already in the normal form that
     * checkCondition produces.
     */
    private void putAgeParam() {
        if(spUtil!=null){
            spUtil.put("search_age",search_age);
        }
    }
    /**
     * Saves the study index code, where "-1" means unlimited.
     */
    private void putStudyParam() {
        if(spUtil!=null){
            spUtil.put("search_study",search_study);
        }
    }
    /**
     * Saves the income index code, where "-1" means unlimited.
     */
    private void putIncomeParam() {
        if(spUtil!=null){
            spUtil.put("search_income",search_income);
        }
    }
    /**
     * Saves the car index code, where "-1" means unlimited.
     */
    private void putCarParam() {
        if(spUtil!=null){
            spUtil.put("search_car",search_car);
        }
    }
    /**
     * Saves the room index code, where "-1" means unlimited.
     */
    private void putRoomParam() {
        if(spUtil!=null){
            spUtil.put("search_room",search_room);
        }
    }


}
