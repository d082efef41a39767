/*
 * Collects the first two profile answers, a birthday and an area, and hands them on in a
 * PersonalInfo to the next quick-info screen. initView seeds that object with the sex and invite
 * number from the launching intent. The age picker fills birthday, and the area comes from the
 * address picker or from a quick locate. Quick locate reuses the province, city and district
 * cached in MiChatApplication, or else starts an AMap location client. Every path that sets
 * birthday or location calls dealSureBtn to refresh the next button, which refuses to continue
 * until both are set; onDestroy stops and releases the location client if one was created.
 */
package com.mm.michat.collect.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.Calendar;

public class QuickInfoFirstActivity extends MichatBaseActivity {
    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.tv_top_desc)
    TextView tv_top_desc;
    @BindView(R.id.tv_choose_age)
    TextView tv_choose_age;
    @BindView(R.id.tv_choose_locate)
    TextView tv_choose_locate;
    @BindView(R.id.tv_quick_locate)
    TextView tv_quick_locate;
    @BindView(R.id.tv_next)
    TextView tv_next;

    private  PersonalInfo personalInfo; //提交资料用此对象
    /**
     * Picked date as year-month-day text; empty until the age picker returns, and tv_next will not
     * continue while it is empty.
     */
    private String birthday;
    /**
     * Area text from the address picker, the location listener or the cached quick-locate values;
     * tv_next will not continue while it is empty.
     */
    private String location;

    /**
     * Created lazily by initMaPLocationService on the first quick locate that finds no cached
     * province, so it stays null if that never happens.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_first;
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
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Pushes the root layout down by the status bar height, since hasTitleBar returns false
        // and nothing else here offsets the content.
        int statusheight = ToolsUtils.getStatusBarHeight(this);
        ll_base.setPadding(0,statusheight,0,0);
        // showLocate reads this object's area for preselection, and tv_next copies birthday and
        // location into it before passing it on.
        personalInfo = new PersonalInfo();
        Intent intent = getIntent();
        if(intent != null){
            personalInfo.sex = intent.getStringExtra("sex");
            personalInfo.invite_num = intent.getStringExtra("invite_num");
            // Only sex "2" changes the header text; any other value, or a missing extra, keeps the
            // layout's text.
            if("2".equals(personalInfo.sex)){
                tv_top_desc.setText("优先给您推荐本地年龄相近男生");
            }
        }

    }


    /**
     * Receives the clicks wired by QuickInfoFirstActivity_ViewBinding and tells them apart by view
     * id.
     */
    @OnClick({R.id.tv_next, R.id.tv_choose_age, R.id.tv_choose_locate, R.id.tv_quick_locate, R.id.iv_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose_age:
                showAge();
                break;
            case R.id.tv_choose_locate:
                showLocate();
                break;
            case R.id.tv_quick_locate:
                // From API 23 coarse location must be granted at runtime; a missing grant asks
                // with request code 0, and onRequestPermissionsResult continues from there.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkSelfPermission = checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
                    if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                        getLocation();
                    } else {
                         requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 0);
                    }
                } else {
                    getLocation();
                }
                break;
            case R.id.tv_next:
                // Age is checked before area, so with both missing only the age toast shows.
                if(TextUtils.isEmpty(birthday)){
                    ToastUtil.showShortToastCenter("请选择你的年龄");
                    return;
                }
                if(TextUtils.isEmpty(location)){
                    ToastUtil.showShortToastCenter("请选择你的地区");
                    return;
                }
                if(personalInfo != null){
                    personalInfo.birthday = birthday;
                    personalInfo.area = location;
                }
                HomeIntentManager.navToQuickSecondActivity(this,personalInfo);
                break;

        }
    }

    /**
     * Opens the address picker with provinces and cities but no counties, preselecting from
     * personalInfo.area when present and from fixed defaults otherwise.
     */
    private void showLocate() {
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
                if (county == null) {
                    tv_choose_locate.setText(province.getAreaName() + " " + city.getAreaName());
                } else {
                    tv_choose_locate.setText(province.getAreaName() + " " + city.getAreaName());
                }
                tv_choose_locate.setTextColor(ContextCompat.getColor(QuickInfoFirstActivity.this, R.color.TextColorFinal));
                // location is read back from the label, so it always has the form "province city",
                // e.g. "北京 北京市".
                location = tv_choose_locate.getText().toString();
                dealSureBtn();
                // A later fix of the quick locate must not replace the area picked here.
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                }
            }
        });
        // Preselection used when personalInfo.area is still empty.
        String defaultProvinceName = "北京";
        String defaultCityName = "北京市";
        String defaultDistrictName = "朝阳区";

        if(TextUtils.isEmpty(personalInfo.area)){
            task.execute(defaultProvinceName, defaultCityName, defaultDistrictName);
        }else {
            // The first two space-separated parts give province and city; for example, an area of
            // " 北京市" splits into "" and "北京市", so provinceName is empty and the two-argument
            // default call below runs.
            String split[] = personalInfo.area.split(" ");
            String provinceName = "";
            String cityName = "";
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    provinceName = split[0];
                }else if(i ==1 ){
                    cityName = split[1];
                }
            }
            if(!StringUtil.isEmpty(provinceName) && !StringUtil.isEmpty(cityName)){
                task.execute(provinceName,cityName,"");
            }else if(!StringUtil.isEmpty(provinceName)){
                task.execute(provinceName,"","");
            }else{
                task.execute(defaultProvinceName,defaultCityName);
            }
        }

    }




    /**
     * 显示年龄
     */
    private void showAge() {
        // Shows a bottom-anchored date picker; a pick stores birthday, shows the computed age and
        // refreshes the next button.
        DatePicker picker = new DatePicker(this);
        setPickerConfig(picker);
        picker.setCycleDisable(true);//禁用循环
        // Must come after setPickerConfig, which sets CENTER gravity, so the picker ends up at the
        // bottom.
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH)+1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Selectable dates run from 1960-01-01 to 2002-12-30, opening on 2002-01-01.
        picker.setRangeEnd(2002, 12, 30);
        picker.setRangeStart(1960, 1, 1);
        picker.setSelectedItem(2002, 1, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {

                // The picker's strings are joined with hyphens, so 1990, 05, 12 becomes
                // "1990-05-12", used for both the age and birthday.
                String age = LiveUtils.getAge(year  + "-" + month + "-" + day);
                tv_choose_age.setText(age + "周岁");
                tv_choose_age.setTextColor(ContextCompat.getColor(QuickInfoFirstActivity.this, R.color.TextColorFinal));
                birthday = year + "-" + month + "-" + day;
                dealSureBtn();
            }
        });
        picker.show();
    }

    /**
     * Shows "(1/2)" while either answer is missing; once both exist it switches to "(2/2)" and the
     * finished background.
     */
    private void dealSureBtn() {
        try {
            // tv_next is set to null on unbind, while picker and location callbacks may still
            // arrive.
            if (tv_next != null) {
                if(TextUtils.isEmpty(birthday) || TextUtils.isEmpty(location)){
                    tv_next.setText("下一步(1/2)");
                }else{
                    tv_next.setText("下一步(2/2)");
                    tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds the AMap client on the application context and registers a listener. Each successful
     * fix is stored in MiChatApplication and SPUtil, then written to location and the label.
     * Callers must run this before startLocation, since mLocationClient is null until then.
     */
    public void initMaPLocationService(){
        mLocationClient = new AMapLocationClient(MiChatApplication.getContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                KLog.d("MAPTEST","onLocationChanged");
                if (aMapLocation != null) {
                    // Only error code 0 is used; any other fix, or a null one, leaves location and
                    // the label unchanged.
                    if (aMapLocation.getErrorCode() == 0) {
                        String sProvince = String.valueOf(aMapLocation.getProvince());    //省
                        String sCityName = String.valueOf(aMapLocation.getCity());        //城市
                        String sDistrict = String.valueOf(aMapLocation.getDistrict());    //区域
                        // Each non-empty part is cached in MiChatApplication, which getLocation
                        // checks first, and saved under "Province", "City" or "District" in the
                        // SPNAME_SYS_SETTING preferences.
                        if (!StringUtil.isEmpty(sProvince)){
                            MiChatApplication.strProvince = sProvince;
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("Province", sProvince);
                        }
                        if (!StringUtil.isEmpty(sCityName)){
                            MiChatApplication.strCity = sCityName;
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("City", sCityName);
                        }
                        if (!StringUtil.isEmpty(sDistrict)){
                            MiChatApplication.strDistrict = sDistrict;
                            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("District", sDistrict);
                        }

                        // Only province and city form location here, matching the address picker's
                        // format.
                        location = sProvince  + " " + sCityName;
                        tv_choose_locate.setText(sProvince + " " + sCityName);
                        dealSureBtn();
                    }
                }
            }
        });

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 1000 * 60 * 15 = 900000 ms, fifteen minutes between fixes.
        mLocationOption.setInterval(1000 * 60 * 15);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        KLog.d("MAPTEST","initMaPLocationService finish");
    }

    /**
     * Uses the province, city and district cached in MiChatApplication when a province is there;
     * otherwise it starts the location client, creating it first if needed, and waits for the
     * listener.
     */
    private void getLocation(){
        if(!TextUtils.isEmpty(MiChatApplication.strProvince)){
            // The left operand is a String, so the ' ' chars append as spaces: "北京", "北京市" and
            // "朝阳区" give "北京 北京市 朝阳区", while the label below shows only "北京 北京市".
            location = MiChatApplication.strProvince + ' ' +MiChatApplication.strCity + ' ' +MiChatApplication.strDistrict;
            tv_choose_locate.setText(MiChatApplication.strProvince  + " " + MiChatApplication.strCity);
            dealSureBtn();
        }else{
            if(mLocationClient != null){
                mLocationClient.startLocation();
            }else{
                initMaPLocationService();
                mLocationClient.startLocation();
            }

        }
    }

    /**
     * Handles only request code 0 from the quick-locate click, checking the live permission state
     * instead of grantResults.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            try {
                // Any state other than PERMISSION_DENIED counts as granted and goes on to locate.
                if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_DENIED) {
                    getLocation();
                } else if (shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")) {
                    KLog.d("onRequestPermissionsResult = fail");
                } else {  //拒绝并且不在提示
                    try {
                        // When NoDoubleClickUtils reports a repeat for 555, it returns without
                        // stacking another dialog.
                        if(NoDoubleClickUtils.isDoubleClick(555)){
                            return;
                        }
                        LiveUtils.showAreaTipsDialog(getSupportFragmentManager(), "无法快速定位。请在应用管理中开启"+getResources().getString(R.string.app_name)+"的定位权限",
                                "去开启", "取消", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                PaseJsonData.parseWebViewTag("in://power?type=location", QuickInfoFirstActivity.this);
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    } catch (Exception e) {
                        KLog.e(e.getMessage());
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Applies the shared colors, divider, centered 300 by 225 dp size with 8 dp padding and
     * cancel-on-outside-touch to a picker, then returns the same picker so calls can be chained.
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
        picker.setPadding(DimenUtil.dp2px(this,8));
        picker.setSize(DimenUtil.dp2px(this,300), DimenUtil.dp2px(this,225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

}
