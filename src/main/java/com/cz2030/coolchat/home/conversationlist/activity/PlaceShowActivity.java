/*
 * Displays one location on a Baidu map. initIntentData reads latitude, longitude and address from
 * the intent extras. initViews zooms to level 18 and calls showMarker, which drops a marker at the
 * location and centres the map on it. Back clicks and marker taps go to PlaceShowBackClickListener
 * and PlaceMarkerClickListener, which hold this activity. onDestroy releases the map view, the
 * overlays and the marker bitmap.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.base.SuperActivity;

public class PlaceShowActivity extends SuperActivity
{
  private RelativeLayout backButton;
  private TextView titleView;
  private MapView mapView;
  BaiduMap baiduMap;
  /**
   * Coordinates stay 0 when the intent carries no extras, so the marker then lands at latitude 0,
   * longitude 0.
   */
  private double longitude = 0;
  private double latitude = 0;
  String address = null;
  private Marker marker;
  InfoWindow infoWindow;
  private BitmapDescriptor markerIcon = BitmapDescriptorFactory
      .fromResource(R.drawable.ease_icon_marka);

  /**
   * 点击事件监听器
   */
  private View.OnClickListener backClickListener = new PlaceShowBackClickListener(this);

  // 定点
  private void showMarker()
  {
    // 按照经纬度确定地图位置
    LatLng ll = new LatLng(latitude, longitude);
    // 构建 MarkerOption，用于在地图上添加 Marker
    OverlayOptions option = new MarkerOptions().position(ll).icon(markerIcon).zIndex(9)
        .draggable(true);
    // 掉下动画
    ((MarkerOptions) option).animateType(MarkerOptions.MarkerAnimateType.drop);
    // 在地图上添加 Marker，并显示
    marker = (Marker) baiduMap.addOverlay(option);
    // The bounds span 0.019 degrees of longitude either side of the point, at the same latitude,
    // so their centre is the point itself. For longitude 116.400 the corners are 116.381 and
    // 116.419 and the centre is 116.400. Only the centre is applied, so the zoom of 18 set earlier
    // is kept.
    LatLng sw = new LatLng(latitude, longitude - 0.019);
    LatLng ne = new LatLng(latitude, longitude + 0.019);
    LatLngBounds bounds = new LatLngBounds.Builder().include(ne).include(sw).build();
    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
    baiduMap.setMapStatus(u);
  }

  /**
   * Marker点击事件监听器
   */
  private OnMarkerClickListener markerClickListener = new PlaceMarkerClickListener(this);

  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_place_show;
  }

  @Override
  protected void initIntentData()
  {
    super.initIntentData();
    Bundle b = getIntent().getExtras();
    // Bundle.getDouble returns 0.0 for a missing key, so a partial bundle also yields zero
    // coordinates.
    if (b != null)
    {
      // 纬度
      latitude = b.getDouble("latitude");
      // 经度
      longitude = b.getDouble("longitude");
      // 地址
      address = b.getString("address");
    }
  }

  @Override
  protected void initViews()
  {
    super.initViews();
    titleView = (TextView) findViewById(R.id.tv_title);
    backButton = (RelativeLayout) findViewById(R.id.btn_back);
    mapView = (MapView) findViewById(R.id.bmapView);
    baiduMap = mapView.getMap();
    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
    baiduMap.setMapStatus(msu);
    // showMarker reads latitude and longitude, so initIntentData must already have filled them
    // when this runs.
    showMarker();
  }

  @Override
  protected void initData()
  {
    super.initData();
    titleView.setText("用户位置信息");
    backButton.setVisibility(View.VISIBLE);
  }

  @Override
  protected void initListeners()
  {
    super.initListeners();
    backButton.setOnClickListener(backClickListener);
    // baiduMap is set in initViews, so this must run after it.
    baiduMap.setOnMarkerClickListener(markerClickListener);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    mapView.onDestroy();
    baiduMap.clear();
    // Recycling frees the icon's bitmap; the descriptor must not be used after this.
    markerIcon.recycle();
    latitude = 0;
    longitude = 0;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      goBack();
      // The back key is consumed. Back goes through goBack rather than the default finish.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    mapView.onResume();
  }
}
