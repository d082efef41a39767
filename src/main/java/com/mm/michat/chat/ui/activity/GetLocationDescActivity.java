/*
 * Lets the user pick a nearby place. It gets one location fix from the AMap location client, then
 * runs paged AMap POI searches within 3000 m of that point, filtered by the text in the search
 * box, and lists the hits. A good fix sets mCity, mLatLonPoint and getLocation, which gate and
 * feed later searches. initQuery must run before initPoiSearch, because the search reads the query
 * field. A text change restarts at page 1, scrolling near the end or tapping the footer fetches
 * the next page, and onPoiSearched merges the pages. Tapping a row returns that PoiItem as a
 * result extra and finishes.
 */
package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.event.OnPermissionGrantedEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.rom.RomUtils;
import com.mm.michat.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetLocationDescActivity extends MichatBaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.pb_loading)
    ProgressBar pbLading;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.cet_location)
    ClearEditText cetLocation;
    @BindView(R.id.tv_hint)
    AppCompatTextView tvHint;
    @BindView(R.id.rv_locationresult)
    EasyRecyclerView rvLocationresult;
    /**
     * These views live inside the list's empty and error views and are looked up by hand in
     * initView rather than bound by annotation.
     */
    ImageView ivEmpty;
    AppCompatTextView tvEmpty;
    RelativeLayout layoutEmpty;
    LinearLayout layoutNolocationpermission;
    AppCompatTextView tvOpenlocation;
    AppCompatTextView tvOpenlocationhint;
    RoundButton rbOpenlocationpermission;
    AppCompatTextView tvErrorgetloc;
    RoundButton rbErrorgetloc;

    /**
     * Mirrors the rows given to the adapter: it is cleared and refilled on page 1 and appended to
     * on later pages.
     */
    private List<PoiItem> mSearchData = new ArrayList<>();
    RecyclerArrayAdapter<PoiItem> mSearchAdapter;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    View emptyView;
    View errorView;
    /**
     * 1-based page number of the POI query. It is reset to 1 on each text change, raised by
     * onLoadMore, and lowered again if that page fails.
     */
    public int currentPage = 1;
    /**
     * Page size of each query; a page with fewer hits than this marks the end of the list.
     */
    public int count = 20;
    /**
     * City of the last successful fix, passed into every query together with keyWord.
     */
    public String mCity = "";
    /**
     * Trimmed text of the search box; onPoiSearched drops any result whose query string differs
     * from it.
     */
    public String keyWord= "";

    /**
     * Sent as the result code, not as a request code, when a place is chosen.
     */
    public static final int REQUEST_GETlOCATION_CODE = 8885;
    /**
     * Extra key under which the chosen PoiItem is returned to the caller.
     */
    public static final String POIITEM = "poiItem";

    PoiSearch.Query query;
    PoiSearch poiSearch;
    /**
     * Centre of the 3000 m search circle; it stays null until a fix succeeds.
     */
    public LatLonPoint mLatLonPoint = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_locationdesclist;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Stops any pending fix and releases the client before the activity goes away.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation after finishing; initView sets the matching enter animation.
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);

        // The client must exist before the permission check at the end of this method calls
        // startLocation on it.
        initLocationService();

        cetLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts at page 1 and clears any load-more in flight. Before the
                // first good fix no search runs, since there is no centre point yet.
                keyWord = cetLocation.getText().toString().trim();
                if(getLocation){
                    currentPage = 1;
                    isLoadingMore = false;
                    initQuery(keyWord, mCity);
                    initPoiSearch();
                    poiSearch.searchPOIAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        mSearchAdapter = new RecyclerArrayAdapter<PoiItem>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PlaceInfoViewHolder(parent);
            }
        };

        mSearchAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Returns the tapped PoiItem under POIITEM, with REQUEST_GETlOCATION_CODE as the
                // result code, then closes the screen.
                PoiItem poiItemSelect = mSearchAdapter.getAllData().get(position);

                Intent i = new Intent();
                i.putExtra(POIITEM, poiItemSelect);
                GetLocationDescActivity.this.setResult(REQUEST_GETlOCATION_CODE, i);
                finish();
            }
        });
        // Footer shown while more pages may exist; tapping it fetches the next page the same way
        // scrolling does.
        mSearchAdapter.setMore(R.layout.view_locationmore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {

            }

            @Override
            public void onMoreClick() {
                onLoadMore();
            }
        });

        // The empty view holds two states, the normal empty layout and a no-permission layout, and
        // the end of this method picks one.
        emptyView = rvLocationresult.getEmptyView();
        layoutEmpty = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (AppCompatTextView) emptyView.findViewById(R.id.tv_empty);

        layoutNolocationpermission = (LinearLayout) emptyView.findViewById(R.id.layout_nolocationpermission);
        tvOpenlocation = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocation);
        tvOpenlocationhint = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocationhint);
        rbOpenlocationpermission = (RoundButton) emptyView.findViewById(R.id.rb_openlocationpermission);
        // Asks again with request code 1005, the code that onPermissionsGranted and
        // onPermissionsDenied check for.
        rbOpenlocationpermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取位置权限
                EasyPermissions.requestPermissions(GetLocationDescActivity.this, "需要开启位置权限，才能看到附近的位置。", 1005, MichatBaseActivity.LocationPerms);
            }
        });

        errorView = rvLocationresult.getErrorView();
        tvErrorgetloc = (AppCompatTextView) errorView.findViewById(R.id.tv_errorgetloc);
        rbErrorgetloc = (RoundButton) errorView.findViewById(R.id.rb_errorgetloc);
        rbErrorgetloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only asks for a new fix; a good fix then runs the search again through
                // onLocationChanged.
                mLocationClient.startLocation();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLocationresult.setAdapter(mSearchAdapter);
        // Thin light-grey divider, drawn after the last row too but not around headers or footers.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.3f), DisplayUtil.dip2px(this, 12.0f), 10);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        rvLocationresult.addItemDecoration(divider);
        rvLocationresult.setLayoutManager(layoutManager);
        rvLocationresult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the last visible row is within four of the end.
                // Example: with 20 items, last visible index 16 meets 16 >= 20 - 4. dy > 0 skips
                // upward scrolls, and isLoadingMore blocks repeat requests.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 4) {
                    if (dy > 0 && !isLoadingMore) {
                        onLoadMore();
                    }
                }
            }
        });

        tvOpenlocation.setText("开启定位功能");

        // With permission, the fix starts and the spinner and normal empty layout show. Without
        // it, the no-permission layout shows and the system prompt opens under request code 1005.
        if(EasyPermissions.hasPermissions(this, LocationPerms)){
            //定位获取位置
            mLocationClient.startLocation();
            pbLading.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutNolocationpermission.setVisibility(View.GONE);
        }else{
            layoutEmpty.setVisibility(View.GONE);
            layoutNolocationpermission.setVisibility(View.VISIBLE);
            EasyPermissions.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。", 1005, LocationPerms);
        }
    }

    /**
     * 初始化定位sdk
     */
    public void initLocationService() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();

        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        KLog.d("MAPTEST", "initMaPLocationService finish");
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        //停止加载框
        pbLading.setVisibility(View.GONE);
        // Error code 0 is a good fix: it stores the city and point, marks the location as known,
        // searches for the current keyword and shows the progress state until onPoiSearched
        // answers.
        if(location.getErrorCode() == 0){
            getLocation = true;
            mCity = location.getCity();
            mLatLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            initQuery(keyWord, mCity);
            initPoiSearch();
            poiSearch.searchPOIAsyn();
            rvLocationresult.showProgress();
        }else if(location.getErrorCode() == 12){
            //显示异常窗口
            rvLocationresult.showError();
            // Clearing getLocation stops typing from starting searches until a later good fix.
            getLocation = false;
            //定位权限失败
            if(EasyPermissions.hasPermissions(this, LocationPerms)){
                //判断是否打开定位功能。
                if(!RomUtils.isLocationEnabled(this)){
                    // With location services off, the dialog's button follows an in-app link to
                    // the location switch; otherwise the SDK's own detail text is shown with no
                    // link.
                    showErrorInfo("您现在无法使用定位功能，请在设置中开启定位服务开关。", "in://power?type=locationswitch");
                }else {
                    showErrorInfo(location.getLocationDetail(),"");
                }
            }else{
                // The permission is missing, so the prompt is raised again; its outcome arrives in
                // onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。", 1005, LocationPerms);
            }
        }else{
            //显示异常窗口
            rvLocationresult.showError();
            getLocation = false;
            // Any other error code shows the SDK's detail text, or a generic retry message when
            // that text is empty.
            if(!StringUtil.isEmpty(location.getLocationDetail())){
                //自定义弹窗
                showErrorInfo(location.getLocationDetail(), "");
            }else {
                showErrorInfo("获取位置信息失败，请重试", "");
            }
        }
    }

    /**
     * True only after a fix with error code 0; every failed fix sets it back to false.
     */
    public boolean getLocation = false;


    /**
     * Set while a next-page request is in flight. It is cleared when the matching page arrives,
     * when a text change restarts paging, or when a search fails.
     */
    public boolean isLoadingMore = false;

    public PoiSearch.Query initQuery(String keyword, String city) {
        // Builds a fresh query on each call with an empty category. Page size and page number come
        // from count and currentPage at that moment, so callers must set currentPage first.
        query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(count);// 设置每页最多返回多少条poiItem
        query.setPageNum(currentPage);// 设置查询页码
        return query;
    }

    private PoiSearch initPoiSearch() {
        // Creates a new search object per request, tied to the query built just before and to a
        // 3000 m circle around mLatLonPoint; results come back in onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.setBound(new PoiSearch.SearchBound(
                mLatLonPoint, 3 * 1000));// 设置搜索区域为以当前位置为圆心，其周围3000米范围
        return poiSearch;
    }


    public void onLoadMore(){
        // Allows only one next-page request at a time; onPoiSearched clears the flag.
        if(isLoadingMore){
            return ;
        }
        isLoadingMore = true;
        // Example: after page 1 this requests page 2; if that search fails, onPoiSearched steps
        // back to page 1.
        currentPage += 1;
        initQuery(keyWord, mCity);
        initPoiSearch();
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // A result code of 1000 is handled as success; any other code shows a toast that includes
        // the code.
        if(resultCode == 1000){
            rvLocationresult.showRecycler();
            if(poiResult != null && poiResult.getPois() != null){
                int pageNum = poiResult.getQuery().getPageNum();
                // Drops stale replies. Typing "ca" then "caf" sends two searches, and the "ca"
                // reply is ignored once keyWord is "caf".
                if(!keyWord.equals(poiResult.getQuery().getQueryString())){
                    return;
                }
                int poiCount = poiResult.getPois().size();
                if(poiCount > 0){

                    tvHint.setVisibility(View.VISIBLE);
                    // Page 1 replaces the whole list. A later page is appended only if it is the
                    // page currentPage now asks for, and appending also ends the load-more.
                    if(pageNum == 1){
                        mSearchData.clear();
                        mSearchAdapter.clear();

                        mSearchData.addAll(poiResult.getPois());
                        mSearchAdapter.addAll(mSearchData);
                    }else if(currentPage == pageNum){
                        isLoadingMore = false;
                        mSearchData.addAll(poiResult.getPois());
                        mSearchAdapter.addAll(poiResult.getPois());
                    }
                    mSearchAdapter.stopMore();
                    // A short page ends paging: with count 20, a page of 13 hits swaps the footer
                    // for the no-more layout.
                    if(poiCount < count){
                        mSearchAdapter.setNoMore(R.layout.view_locationnomore);
                    }
                }else {
                    // No hits on page 1 hides the hint and shows the empty view. No hits on a
                    // later page just ends paging, since 0 is always below count.
                    if(pageNum == 1){
                        KLog.d("MAPTEST", "getPois == 0");
                        tvHint.setVisibility(View.GONE);
                        rvLocationresult.showEmpty();
                        //隐藏更多
                        mSearchAdapter.stopMore();
                        mSearchAdapter.setNoMore(R.layout.view_locationnomore);
                    }else{
                        isLoadingMore = false;
                        mSearchAdapter.stopMore();
                        if(poiCount < count){
                            mSearchAdapter.setNoMore(R.layout.view_locationnomore);
                        }
                    }
                }
            }
        }else {
            // Undoes the page step from onLoadMore so the next attempt asks for the same page; for
            // example, a failed page 3 leaves currentPage at 2.
            if(isLoadingMore){
                isLoadingMore = false;
                currentPage -= 1;
            }
            ToastUtil.showShortToastCenter("获取附近位置失败，请稍后重试" + resultCode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        
    }

    @OnClick(R.id.iv_topback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the location request (1005) starts a fix; the event tells other listeners that the
        // coarse location permission was granted.
        if (requestCode == 1005) {
            //定位获取位置
            mLocationClient.startLocation();
            EventBus.getDefault().post(new OnPermissionGrantedEvent(Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // On denial, a dialog is shown that closes this screen whichever button is pressed.
        if (requestCode == 1005) {
            showLocationPermission();
        }
    }

    public void showLocationPermission(){
        try {
            // The dialog cannot be cancelled, so the user must choose: open the in-app permission
            // link and finish, or cancel and finish. Errors while building the dialog are only
            // logged.
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("获取位置信息失败");
            alertDialog.setMsg("使用附近位置功能需要开启位置权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=location", GetLocationDescActivity.this);
                    finish();
                }
            });

            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    finish();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    public void showErrorInfo(String detail,final String jump) {
        // Posts a LiveTakeTwoCloseEvent of type BACKGROUND before the dialog is built.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("获取位置失败");
            alertDialog.setMsg(detail);
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows jump only when one was given, such as the location-switch link from
                    // onLocationChanged; the dialog then closes but the screen stays open.
                    if(!StringUtil.isEmpty(jump)){
                        PaseJsonData.parseWebViewTag(jump,GetLocationDescActivity.this);
                    }
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Row for one PoiItem: it inflates item_place and shows the item's title and snippet.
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
        }
    }
}
