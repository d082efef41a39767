/*
 * Shows a shared location on a map. The JSON in the "location" intent extra is parsed into a
 * LocationInfoBean, the camera moves to its coordinates at zoom 19 and a single marker is drawn
 * there. The address and title rows appear only when they have text. The activity forwards its own
 * lifecycle calls to the MapView. Tapping the route text hands a geo: URI to a map app, and custom
 * transitions are applied on entry and exit.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

public class SeeLocationActivity extends MichatBaseActivity {

  @BindView(R.id.view_top)
  View view_top;

  @BindView(R.id.map)
  MapView mMapView;

  AMap aMap;

  @BindView(R.id.rlMap)
  RelativeLayout rlMap;

  @BindView(R.id.iv_topback)
  ImageView ivTopback;

  @BindView(R.id.tv_centertitle)
  AppCompatTextView tvCentertitle;


  @BindView(R.id.tv_queryroute)
  AppCompatTextView tvQueryroute;

  @BindView(R.id.tv_adress)
  AppCompatTextView tvAdress;

  @BindView(R.id.tv_adresstitle)
  AppCompatTextView tvAdresstitle;

  /**
   * Raw JSON from the intent; initView closes the screen when it is empty or fails to parse.
   */
  String locationinfo = "";
  LocationInfoBean locationInfoBean = new LocationInfoBean();

  UiSettings uiSettings;

  private String title;
  private String address;
  private double Latitude;
  /**
   * Holds the longitude from getLng. Together with Latitude it forms the pair used for the camera,
   * the marker and the geo URI.
   */
  private double LatLonPoint;

  MarkerOptions mMarkerOption; //定位icon

  /**
   * Kept so drawMapMarker can remove the previous marker before adding a new one, leaving at most
   * one on the map.
   */
  Marker currmarker;//定位小图标


  @Override
  protected int getLayoutResId() {
    return R.layout.activity_seelocation;
  }

  @Override
  protected void getIntentData() {
    super.getIntentData();
    locationinfo = getIntent().getStringExtra("location");
  }

  @Override
  public void finish() {
    super.finish();
    // The transition is set right after super.finish so it applies to this close. Every path that
    // closes the screen goes through this override, including the error exits in initView.
    this.overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
  }

  @Override
  public void initView() {
    // Sets the entry transition, which pairs with the one set in finish.
    this.overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);
    // Validation runs before any map call, so a bad payload closes the screen without touching
    // aMap.
    if (StringUtil.isEmpty(locationinfo)) {
      ToastUtil.showLongToastCenter("位置信息有误");
      finish();
      return;
    }

    locationInfoBean = JsonParse.getLocationMessageInfo(locationinfo);
    if (locationInfoBean == null) {
      ToastUtil.showLongToastCenter("位置信息有误");
      finish();
      return;
    }
    title = locationInfoBean.getPoi();
    address = locationInfoBean.getAddress();
    Latitude = locationInfoBean.getLat();
    LatLonPoint = locationInfoBean.getLng();
    initMapView();
    moveMapCenter(Latitude, LatLonPoint, 19);
    drawMapMarker(Latitude, LatLonPoint);
    // The address and title rows are hidden when empty, so no blank line shows under the map.
    if (!StringUtil.isEmpty(address)) {
      tvAdress.setText(address);
      tvAdress.setVisibility(View.VISIBLE);
    } else {
      tvAdress.setVisibility(View.GONE);
    }
    if (!StringUtil.isEmpty(title)) {
      tvAdresstitle.setText(title);
      tvAdresstitle.setVisibility(View.VISIBLE);
    } else {
      tvAdresstitle.setVisibility(View.GONE);
    }
  }

  public void initMapView() {
    // getMap is called only once; later calls reuse the stored AMap.
    if (aMap == null) aMap = mMapView.getMap();
    aMap.getUiSettings().setMyLocationButtonEnabled(true);
    aMap.setMyLocationEnabled(false);
    // Panning stays enabled while the zoom buttons, compass and my-location button are hidden, and
    // the device's own location is not drawn.
    uiSettings = aMap.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);//去掉缩放按钮
    uiSettings.setCompassEnabled(false);
    uiSettings.setMyLocationButtonEnabled(false);
    uiSettings.setScrollGesturesEnabled(true);
  }

  /**
   * 移动到某个地址
   *
   * @param lat
   * @param lon
   */
  public void moveMapCenter(double lat, double lon, float zoom) {
    // newLatLngZoom sets the centre and zoom in one update, so the animation ends exactly at that
    // point and level.
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
    aMap.animateCamera(cameraUpdate);
  }

  /**
   * 在指定位置绘制标记，替换之前的标记
   *
   * @param lat
   * @param lon
   */

  public void drawMapMarker(double lat, double lon) {
    // Removing the old marker first keeps only one marker on the map.
    if (currmarker != null) {
      currmarker.remove();
    }
    mMarkerOption = new MarkerOptions();
    mMarkerOption.position(new LatLng(lat, lon));
    mMarkerOption.draggable(false);
    // The icon bitmap is decoded from the drawable on every call.
    mMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(
            BitmapFactory.decodeResource(getResources(), R.drawable.icon_location)));
    currmarker = aMap.addMarker(mMarkerOption);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The MapView needs its own onCreate with the saved state before it can draw. Each lifecycle
    // override below forwards the matching call in the same way.
    mMapView.onCreate(savedInstanceState);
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
    // Saving the map's state into the same bundle lets onCreate restore it.
    mMapView.onSaveInstanceState(outState);
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
  }


  @OnClick({R.id.iv_topback, R.id.tv_queryroute})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_topback:
        finish();
        break;
      case R.id.tv_queryroute:
        // 创建 Uri 对象
        Uri uri = Uri.parse("geo:"+Latitude+","+LatLonPoint
                +(StringUtil.isEmpty(title) ? "" : "?q="+Uri.encode(title)));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles geo: URIs, startActivity throws ActivityNotFoundException.
        // It is caught here so a toast appears instead of a crash.
        try {
          startActivity(intent);
        } catch (Exception e) {
          ToastUtil.showLongToastCenter("请检查是否安装第三方地图导航软件");
        }
        break;
      default:
        break;
    }

  }

}
