/*
 * Lets the user pick a nearby place on an AMap 2D map and return it to the caller as a
 * LocationInfoBean. initView sets up the map, a one-shot location client and the place list, then
 * either starts locating or asks for location permission with request code 1005. onLocationChanged
 * recentres the map and starts a 3000 m nearby POI search; onPoiSearched fills both mData and the
 * adapter, and tapping a row moves the map and pin and sets mSelectedPosi. The confirm button
 * returns the selected item's coordinates, title, snippet and a static-map URL with RESULT_OK, and
 * a search screen can replace the list with one picked place.
 */
package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.event.OnPermissionGrantedEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.rom.RomUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLocationActivity extends MichatBaseActivity
        implements AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {


    public static final int REQUEST_CODE = 1111;
    /**
     * Created in initLocationService during initView and null until then.
     */
    public AMapLocationClient mLocationClient = null;

    @BindView(R.id.map) MapView mMapView;

    /**
     * Fetched from mMapView in initMapView; the row click handler and onActivityResult read its
     * current zoom so a recentre keeps the zoom the user chose.
     */
    AMap aMap;

    UiSettings uiSettings;

    int currentPage = 0;// 当前页面，从0开始计数
    PoiSearch.Query query;// Poi查询条件类
    PoiSearch poiSearch;// POI搜索

    @BindView(R.id.rvPOI)  EasyRecyclerView mRvPOI;
    @BindView(R.id.pb) ProgressBar mPb;
    @BindView(R.id.ll_map) LinearLayout llMap;

    public AMapLocationClientOption mLocationOption = null;

    LinearLayoutManager layoutManager;

    @BindView(R.id.iv_openserach) ImageView ivOpenserach;
    @BindView(R.id.iv_topback) ImageView ivTopback;

    RecyclerArrayAdapter<PoiItem> mAdapter;

    LinearLayoutManager searchLayoutManager;

    // 地图上的图标
    MarkerOptions mMarkerOption;
    /**
     * Holds the single pin drawn by drawMapMarker, which removes it before adding the next so only
     * one pin shows.
     */
    Marker currmarker;

    @BindView(R.id.tv_right) AppCompatTextView tvRight;
    @BindView(R.id.rlMap) RelativeLayout mRlMap;
    @BindView(R.id.rl_normaltitle) RelativeLayout rlNormaltitle;
    @BindView(R.id.rl_titlebar) RelativeLayout rlTitlebar;
    @BindView(R.id.rl_locationdetaillist) RelativeLayout rlLocationdetaillist;
    @BindView(R.id.tv_centertitle) AppCompatTextView tvCentertitle;
    @BindView(R.id.view_top) View view_top;

    /**
     * The list's empty view, looked up in initView; it carries a location-failure panel with a
     * refresh button and a no-permission panel with a permission button, and initView shows
     * exactly one of the two.
     */
    View emptyView;
    LinearLayout layoutEmptylocation;
    AppCompatTextView tvEmptylocation;
    AppCompatTextView tvEmptylocationhint;
    RoundButton rbEmptylocationrefre;
    LinearLayout layoutNolocationpermission;
    AppCompatTextView tvOpenlocation;
    AppCompatTextView tvOpenlocationhint;
    RoundButton rbOpenlocationpermission;


    MyLocationStyle myLocationStyle; //小蓝点样式


    /***
     * - 缩放级别范围为3~20
     * - 缩放级别的大小表示视野的大小，数字越小视野越大，视图中显示的地图内容就越多； 反之亦然
     * - zoomlevel	地图级比例尺
     * 3	洲
     * 4	大洲、大国
     * 5	省、直辖市、自治区
     * 6	省
     * 7-10 	城市
     * 11-12	区县市
     * 13-15 	镇
     * 或小区
     * 16 - 19	街道
     * 20	建筑物
     */
    float zoomPosition = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView has to get onCreate with the saved state before it can draw; the other
        // lifecycle overrides forward pause, resume, save and destroy to it in the same way.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops the location request and releases the client; the null check covers the case where
        // initView never created it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    public void left_1_click(boolean flag) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish so it replaces the default transition,
        // matching the entry transition set in initView.
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mylocation;
    }

    @Override
    public void initView() {
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);

        // A failed ping only shows a warning toast; map, location and list setup still run.
        if(!NetworkUtil.isAvailableByPing()){
            ToastUtil.showLongToastCenter("网络不给力，请检查网络设置。");
        }
        initMapView();
        // The location client must exist before the permission branch below calls startLocation on
        // it.
        initLocationService();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mAdapter = new RecyclerArrayAdapter<PoiItem>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PlaceInfoViewHolder(parent);
            }
        };
        // Selecting a row records its index, redraws every row so only that row shows the select
        // icon, and moves the map and pin to the place at the zoom the user currently has, not the
        // stored default.
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mSelectedPosi = position;
                mAdapter.notifyDataSetChanged();
                PoiItem poiInfo = mAdapter.getAllData().get(position);
                zoomPosition = aMap.getCameraPosition().zoom;
                moveMapCenter(poiInfo.getLatLonPoint().getLatitude(), poiInfo.getLatLonPoint().getLongitude(), zoomPosition);
                drawMapMarker(poiInfo.getLatLonPoint().getLatitude(), poiInfo.getLatLonPoint().getLongitude());
            }
        });

        // The two panels and their buttons live inside the EasyRecyclerView's empty view, so they
        // are found through it rather than bound by ButterKnife; both buttons route to onClick.
        emptyView = mRvPOI.getEmptyView();
        layoutEmptylocation = (LinearLayout)emptyView.findViewById(R.id.layout_emptyuser);
        tvEmptylocation = (AppCompatTextView)emptyView.findViewById(R.id.tv_emptyuser);
        tvEmptylocationhint = (AppCompatTextView)emptyView.findViewById(R.id.tv_emptyuserhint);
        rbEmptylocationrefre = (RoundButton)emptyView.findViewById(R.id.rb_emptyuserrefre);
        layoutNolocationpermission = (LinearLayout)emptyView.findViewById(R.id.layout_nolocationpermission);
        tvOpenlocation = (AppCompatTextView)emptyView.findViewById(R.id.tv_openlocation);
        tvOpenlocationhint = (AppCompatTextView)emptyView.findViewById(R.id.tv_openlocationhint);
        rbOpenlocationpermission = (RoundButton)emptyView.findViewById(R.id.rb_openlocationpermission);

        rbEmptylocationrefre.setOnClickListener(this);
        rbOpenlocationpermission.setOnClickListener(this);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this,0.3f),DisplayUtil.dip2px(this,12),10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        mRvPOI.addItemDecoration(itemDecoration);
        mRvPOI.setAdapter(mAdapter);
        mRvPOI.setLayoutManager(layoutManager);

        tvEmptylocationhint.setVisibility(View.GONE);

        tvEmptylocation.setText("获取定位失败，请稍后重试");
        tvOpenlocation.setText("开启定位功能");

        // With permission, locating starts at once and the failure panel is readied in case the
        // fix fails; without it, the empty view shows the permission panel and a request with code
        // 1005 is made, whose outcome arrives in onPermissionsGranted or onPermissionsDenied.
        if(EasyPermissions.hasPermissions(this, LocationPerms)){ // have
            mLocationClient.startLocation();

            layoutEmptylocation.setVisibility(View.VISIBLE);
            layoutNolocationpermission.setVisibility(View.GONE);
        }else {
            mRvPOI.showEmpty();
            layoutEmptylocation.setVisibility(View.GONE);
            layoutNolocationpermission.setVisibility(View.VISIBLE);
            EasyPermissions.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。", 1005, LocationPerms);
        }

    }


    /**
     *
     * @param latitude
     * @param longitude
     * @param zoom    - 缩放级别范围为3~20
     */
    public void moveMapCenter(double latitude,double longitude,float zoom){
        // Animates the camera to the point at the given zoom; onLocationChanged passes
        // zoomPosition, which is 17 unless a row click or search result has replaced it with the
        // live zoom.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        aMap.animateCamera(mCameraUpdate);
    }

    public void drawMapMarker(double latitude,double longitude){
        // Drops the previous pin first, so repeated selections leave one pin; the icon bitmap is
        // decoded from resources on every call.
        if(currmarker != null) {
            currmarker.remove();
        }

        mMarkerOption = new MarkerOptions();
        mMarkerOption.position(new LatLng(latitude, longitude));
        mMarkerOption.draggable(false);
        mMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location)));
        currmarker = aMap.addMarker(mMarkerOption);

    }

    /**
     * Configures a one-shot, high-accuracy client bound to the application context, with this
     * activity as listener; it does not start locating, which happens through startLocation in
     * initView, onPermissionsGranted or the refresh button.
     */
    public void initLocationService() {

        //初始化client
        mLocationClient = new AMapLocationClient(MiChatApplication.getContext());

        // 设置定位监听
        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();

        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);

        // Together with once-location, each startLocation call is expected to produce one callback
        // to onLocationChanged rather than a stream of updates.
        mLocationOption.setOnceLocationLatest(true);

        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);

        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);

        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);

        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        KLog.d("MAPTEST", "initMaPLocationService finish");

    }

    /**
     * 初始化AMap对象
     */
    public void initMapView() {

        // The map is fetched only on the first call; later calls restyle the same map.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        // Blue-dot refresh interval of 3000 ms.
        myLocationStyle.interval(3000);
        myLocationStyle.myLocationType(2);

        myLocationStyle.showMyLocation(true);

        // Alpha 0 makes the accuracy circle's border and fill fully transparent, so only the
        // custom icon marks the user's position.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.bg_locationicon));


// 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。

        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);

        uiSettings = aMap.getUiSettings();

        //隐藏地图缩放按钮
        uiSettings.setZoomControlsEnabled(false);

        //隐藏指南针
        uiSettings.setCompassEnabled(false);

        //设置地图是否显示定位按钮
        uiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮

        //设置地图是否可以手动滑动
        uiSettings.setScrollGesturesEnabled(true);

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // Only request code 1005, the one used for every location permission request here, starts
        // locating; the posted event carries the coarse-location permission name for other
        // subscribers.
        if(requestCode == 1005){
            // 启动定位
            mLocationClient.startLocation();

            EventBus.getDefault().post(new OnPermissionGrantedEvent(android.Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial leads to a dialog that either opens permission settings or closes the picker.
        if(requestCode == 1005){
            showLocationPermission();
        }
    }


    @Override
    public void initData() {
    }


    public  void showLocationPermission(){
        try {
            AlertDialog builder = new AlertDialog(this).builder();
            builder.setCancelable(false);
            builder.setTitle("地理位置需要定位权限");
            builder.setMsg("使用地理位置功能需要定位权限，请前往系统设置设置");

            builder.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=location",MyLocationActivity.this);
                }}).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                    // Cancelling closes the picker with no result set, so the caller receives
                    // RESULT_CANCELED.
                    finish();
                }
            }).show();

        }catch (Exception e){
            // Any failure while building or showing the dialog is only logged.
            KLog.e(e.getMessage());
        }
    }


    /**
     * 获取定位的微缩地图图片地址
     *
     * 点标注格式：markers=size，color，label:location1;location2……
     * size规定了标注点的尺寸，分为 tiny，mid或small 如果不填写，默认为small
     * color不填写为默认颜色
     * label：定义了标注点上显示的字符
     */
    private String getMapUrl(double latitude,double longtitude){

        // Longitude comes before latitude in both location and markers; for latitude 39.9 and
        // longitude 116.4 the URL carries location=116.4,39.9 and markers=mid,,A:116.4,39.9, with
        // zoom fixed at 16 and a 750*300 image.
        String urlStr = "https://restapi.amap.com/v3/staticmap?location=" + longtitude + "," + latitude + "&zoom=16&size=750*300&markers=mid,,A:" + longtitude + "," + latitude + "&key=YOUR_AMAP_KEY";
        KLog.d("MAPTEST",urlStr);

        return  urlStr;
    }


    @Override
    public void onClick(View v){
        // Handles the two empty-view buttons: refresh retries a one-shot fix, and the permission
        // button repeats the request with code 1005.
        switch (v.getId()){
            case R.id.rb_emptyuserrefre:
                mLocationClient.startLocation();
                break;
            case R.id.rb_openlocationpermission:
                EasyPermissions.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。", 1005, LocationPerms);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_openserach, R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_openserach:
                // The search screen's reply is handled in onActivityResult under the same request
                // code.
                startActivityForResult(new Intent(this,GetLocationDescActivity.class), GetLocationDescActivity.REQUEST_GETlOCATION_CODE);
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:
                // Three outcomes: a valid selected index returns the place with RESULT_OK and
                // closes; a non-empty list with an out-of-range index asks the user to choose; an
                // empty list reports that locating failed. With 30 results and mSelectedPosi 0,
                // the first item is returned.
                if(mData != null && mData.size() > mSelectedPosi){

                    PoiItem data = mData.get(mSelectedPosi);
                    Intent intent = new Intent();
                    // The bean carries latitude, longitude, title, snippet and the static-map URL
                    // built from the same coordinates.
                    intent.putExtra("location",new LocationInfoBean(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude(), data.getTitle(),data.getSnippet(),getMapUrl(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude())));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if(mData != null && mData.size() > 0){
                    ToastUtil.showShortToastCenter("请先选择位置信息");
                } else {
                    ToastUtil.showShortToastCenter("获取定位失败，请尝试重新定位");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without data, or without a poiItem extra, leaves the list and map untouched.
        if (requestCode == GetLocationDescActivity.REQUEST_GETlOCATION_CODE && data != null) {
            PoiItem poiItem = (PoiItem) data.getParcelableExtra("poiItem");
            if(poiItem != null){
                // mData and the adapter are cleared and refilled together so a selected index
                // means the same item in both; the picked place becomes the only row, already
                // selected.
                mData.clear();
                mAdapter.clear();
                mData.add(poiItem);
                mSelectedPosi = 0;
                mAdapter.addAll(mData);
                zoomPosition = aMap.getCameraPosition().zoom;
                moveMapCenter(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), zoomPosition);
                drawMapMarker(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            }
        }

    }

    /**
     * Error code 0 recentres the map, builds the city query and starts an async nearby search,
     * showing progress until onPoiSearched. Code 12 shows the empty view and, if permission is
     * held, explains that the system location switch is off or shows the client's detail text,
     * otherwise requests permission. Any other code shows the detail text or a generic failure
     * message.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {//错误码等于0就直接拿数据就好，不等于0就是有异常，不能拿exception去判断
            KLog.d("MAPTEST", " AMapLocation.getLatitude()= " + aMapLocation.getLatitude() + "-- location.getLongitude()= " + aMapLocation.getLongitude());

            moveMapCenter(aMapLocation.getLatitude(), aMapLocation.getLongitude(), zoomPosition);
            query = initQuery(aMapLocation.getCity());
            // initPoiSearch reads the query field, so initQuery must run first.
            poiSearch = initPoiSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            poiSearch.searchPOIAsyn();

            mRvPOI.showProgress();
        } else if (aMapLocation.getErrorCode() == 12) {
            mRvPOI.showEmpty();
            if(EasyPermissions.hasPermissions(this,LocationPerms)){
                if(!RomUtils.isLocationEnabled(this)){
                    //如果没有打开定位服务的总开关
                    showErrorInfo("您现在无法使用定位功能，请在设置中开启定位服务开关。", "in://power?type=locationswitch");
                }else{
                    showErrorInfo(aMapLocation.getLocationDetail(), "");
                }
            }else {
                EasyPermissions.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。", 1005, LocationPerms);
            }
        }else {
            mRvPOI.showEmpty();
            if(!StringUtil.isEmpty(aMapLocation.getLocationDetail())){
                showErrorInfo(aMapLocation.getLocationDetail(), "");
            }else {
                showErrorInfo("定位失败，请检查网络或权限后重试", "");
            }
        }
    }

    /**
     * Builds a query with empty keyword and type, restricted to the given city, up to 30 items per
     * page, page currentPage (0 unless changed); it also stores the query in the field
     * initPoiSearch reads.
     */
    public  PoiSearch.Query initQuery(String city){
        query = new PoiSearch.Query("", "", city);// 第一个参数表示关键字，第二个参数表示查询类型，第三个参数表示查询城市
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        return query;
    }


    /**
     * Creates a search over the stored query, bounded to a 3000 m circle around the given point,
     * reporting back to this activity's onPoiSearched.
     */
    private PoiSearch initPoiSearch(Double latitude,Double longtitude){
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longtitude);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint,3000));// 设置周边搜索的中心点以及半径,第一个参数表示中心点，第二个参数表示查询距离，单位米
        return poiSearch;
    }

    /**
     * mData mirrors the adapter's rows in the same order; mSelectedPosi indexes both and is reset
     * to 0 each time the list is refilled.
     */
    private List<PoiItem> mData = new ArrayList<>();
    private  int mSelectedPosi = 0; // 默认选中第一个

    /**
     * Only result code 1000 with a non-empty list fills the rows; a null result, a null list, zero
     * items or any other code shows the empty view. showRecycler runs first so a successful result
     * replaces the progress state.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        mRvPOI.showRecycler();
        if (i == 1000) {
            if (poiResult != null && poiResult.getPois() != null) {
                if (poiResult.getPois().size() > 0) {


                    // The progress bar is hidden only when results arrive.
                    mPb.setVisibility(View.GONE);
                    mData.clear();
                    mAdapter.clear();
                    mData.addAll(poiResult.getPois());
                    // The first result starts selected, so the confirm button can return it
                    // without a tap.
                    mSelectedPosi = 0;
                    mAdapter.addAll(mData);

                } else {
                    KLog.d("MAPTEST", "getPois == 0");
                    mRvPOI.showEmpty();
                }
            }else {
                mRvPOI.showEmpty();
            }
        }else {
            mRvPOI.showEmpty();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Posts a LiveTakeTwoCloseEvent of type BACKGROUND, then shows a dialog with the message;
     * confirming opens jumpWeb through the tag handler only when it is non-empty, and then
     * dismisses the dialog. An empty jumpWeb, as most failure branches of onLocationChanged pass,
     * just closes it.
     */
    public void showErrorInfo(String errorInfo,String jumpWeb) {
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            AlertDialog builder = new AlertDialog(this).builder();
            builder.setCancelable(false);
            builder.setTitle("获取位置失败");
            builder.setMsg(errorInfo);

            builder.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!StringUtil.isEmpty(jumpWeb)){
                        PaseJsonData.parseWebViewTag(jumpWeb,MyLocationActivity.this);
                    }
                    builder.dismiss();
                }
            }).show();

        }catch (Exception e){
            KLog.e(e.getMessage());
        }
    }


    /**
     * An inner class so setData can compare its row position with the activity's mSelectedPosi;
     * the view fields are looked up directly in the constructor from item_place.
     */
    public class PlaceInfoViewHolder extends BaseViewHolder<PoiItem> {

        @BindView(R.id.place_name)
        AppCompatTextView placeName;
        @BindView(R.id.place_adress)
        AppCompatTextView placeAdress;
        @BindView(R.id.place_select)
        ImageView placeSelect;

        public PlaceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_place);
            placeName = $(R.id.place_name);
            placeAdress = $(R.id.place_adress);
            placeSelect = $(R.id.place_select);
        }

        @Override
        public void setData(PoiItem data) {
            super.setData(data);
            placeName.setText(data.getTitle());
            placeAdress.setText(data.getSnippet());

            // Only the row at mSelectedPosi shows the select icon; rows refresh through
            // notifyDataSetChanged when the selection moves.
            if(mSelectedPosi == getPosition()){
                placeSelect.setVisibility(View.VISIBLE);
            }else {
                placeSelect.setVisibility(View.GONE);
            }
        }
    }

}
