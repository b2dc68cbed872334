/*
 * Lets the user pick a place on a Baidu map and returns it to the caller. initData registers
 * PlaceChoiceSdkReceiver for SDK broadcasts and then calls initMap. initMap starts a repeating
 * location client, zooms the map, creates a GeoCoder and binds a PlaceAdapter over poiInfos to the
 * list. Clicks, list taps, location fixes and geocode results go to separate listener classes,
 * each holding this activity and using its package-visible fields. sendLocation returns a bundle
 * with RESULT_OK and finishes; onDestroy stops the client and releases the map, the GeoCoder and
 * the receiver.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.base.SuperActivity;

import java.util.ArrayList;

public class PlaceChoiceActivity extends SuperActivity
{
    // 地图上的控件
    MapView mapView;
    ListView listView;
    ProgressBar progressBar;
    // 返回按钮
    private RelativeLayout backButton;
    // 发送位置按钮
    private Button sendLocationButton;
    BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Starts true and is public, so code outside this class can read or change it.
     */
    public boolean firstLocate = true;
    ArrayList<PoiInfo> poiInfos;
    PlaceAdapter poiAdapter;
    /**
     * Loaded once when the activity is created and dropped in onDestroy.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
    private LocationClientOption locationOption;
    String address = "";
    GeoCoder geoCoder;
    LatLng mapCenter;
    Point screenPoint;
    LatLng lastLatLng;
    ImageView markerImage;
    
    /**
     * 点击事件监听器
     */
    private View.OnClickListener clickListener = new PlaceChoiceClickListener(this);
    
    /**
     * ListItemClick事件监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new PoiItemClickListener(this);
    
    /**
     * 定位SDK监听函数
     */
    private BDLocationListener locationListener = new MyLocationListener(this);

    /**
     * 地理编码检索监听函数
     */
    private OnGetGeoCoderResultListener geoCoderListener = new GeoCoderResultListener(this);
   
    /**
     * Shakes the view vertically. CycleInterpolator(1.0f) runs one sine cycle over 500 ms on a
     * 0-to-10 pixel Y translation. The view moves down 10 px by 125 ms, up to -10 px by 375 ms,
     * and is back at rest at 500 ms.
     */
    void updateMarkerImage(View view)
    {
      TranslateAnimation shakeAnimation = new TranslateAnimation(0, 0, 0, 10);
      shakeAnimation.setDuration(500);
      shakeAnimation.setInterpolator(new CycleInterpolator(1.0f));
      view.startAnimation(shakeAnimation);
    }
    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    private PlaceChoiceSdkReceiver sdkReceiver;
    // 添加标记的方法
    final void addMarker(LatLng latLng, BitmapDescriptor bitmapDescriptor, 
        float anchorX, float anchorY)
    {
      // 构建 MarkerOption，用于在地图上添加 Marker
      MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
      // Both anchor values must be positive. With either at zero or below, the SDK's default
      // anchor is kept, so an anchor of (0, 0) cannot be set here.
      if(anchorX > 0 && anchorY > 0)
      {
        // 设置覆盖物的锚点
        markerOptions.anchor(anchorX, anchorY);
      }
      // 使用所添加的 overlay 创建一个 overlay 对象，并添加到地图上
      baiduMap.addOverlay(markerOptions);
    }
    /**
     * 初始化地图
     */
    private void initMap()
    {
      mapView.showZoomControls(false);
      // baiduMap must be taken from mapView before anything below uses it; mapView itself comes
      // from initViews.
      baiduMap = mapView.getMap();
      // 开启定位图层
      baiduMap.setMyLocationEnabled(true);
      // 调用 LocationClient 的 start()方法，便可发起定位请求
      locationClient = new LocationClient(this);
      // 注册监听函数
      locationClient.registerLocationListener(locationListener);
      locationOption = new LocationClientOption();
      // 打开Gps
      locationOption.setOpenGps(true);
      // 设置定位模式
      locationOption.setLocationMode(LocationMode.Hight_Accuracy);
      // 设置百度地图坐标格式
      locationOption.setCoorType("bd09ll");
      // 设置发起定位请求的间隔时间
      locationOption.setScanSpan(1000);
      // With a 1000 ms scan span the client reports a fix about every second until onDestroy stops
      // it, and a POI list is requested with each location.
      locationOption.setLocationNotify(true);
      locationOption.setIsNeedLocationPoiList(true);
      locationOption.SetIgnoreCacheException(true);
      locationClient.setLocOption(locationOption);
      // The client starts only after the options are set, so its first request already uses GPS,
      // bd09ll coordinates and the POI list option.
      locationClient.start();
      MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
      baiduMap.setMapStatus(msu);
      poiInfos = new ArrayList<PoiInfo>();
      // Posting defers the runnable to the view's message queue, so it runs after the rest of
      // initMap has finished.
      mapView.post(new PlaceMarkerRunnable(this));
      // Read right after the zoom is set, this is the map's centre before any location fix
      // arrives.
      mapCenter = baiduMap.getMapStatus().target;
      // 初始化地图移动来使用的GeoCode
      // 创建地理编码检索实例
      geoCoder = GeoCoder.newInstance(); 
      // 设置地理编码检索监听者
      geoCoder.setOnGetGeoCodeResultListener(geoCoderListener); 
      poiAdapter = new PlaceAdapter(this,getApplicationContext(), poiInfos,
          R.layout.view_item_chose_place);
      listView.setAdapter(poiAdapter);
      listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Hands the chosen place (latitude, longitude, address) back to the chat and closes.
     */
    void sendLocation(Bundle bundle)
    {
      setResult(RESULT_OK, new Intent().putExtras(bundle));
      finish();
    }

    @Override
    protected int getLayoutId()
    {
      return R.layout.activity_place_choice;
    }

    @Override
    protected void initIntentData()
    {
      super.initIntentData();
    }

    @Override
    protected void initViews()
    {
      super.initViews();
      // 返回按钮
      backButton = (RelativeLayout) findViewById(R.id.btn_back);
      sendLocationButton = (Button) findViewById(R.id.btn_location_send);
      mapView = (MapView) findViewById(R.id.mapview);
      listView = (ListView) findViewById(R.id.lv_content);
      progressBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

    @Override
    protected void initData()
    {
      super.initData();
      // 注册 SDK 广播监听者
      IntentFilter iFilter = new IntentFilter();
      iFilter.addAction("permission check ok");
      iFilter.addAction("permission check error");
      iFilter.addAction("network error");
      sdkReceiver = new PlaceChoiceSdkReceiver(this);
      // Registered before initMap starts the location client, so key-check or network broadcasts
      // sent during start-up can be caught.
      registerReceiver(sdkReceiver, iFilter);
      // initMap needs mapView and listView, so initViews must have run first.
      initMap();
    }

    @Override
    protected void initListeners()
    {
      super.initListeners();
      backButton.setOnClickListener(clickListener);
      sendLocationButton.setOnClickListener(clickListener);
    }
    
    @Override
    protected void onDestroy()
    {
      super.onDestroy();
      // 退出时销毁定位
      locationClient.stop();
      // 关闭定位图层
      baiduMap.setMyLocationEnabled(false);
      mapView.onDestroy();
      mapView = null;
      markerIcon = null;
      // geoCoder is created in initMap, so this relies on initMap having run; the unregister below
      // pairs with the registerReceiver in initData.
      geoCoder.destroy();
      // 取消注册 SDK 广播监听者
      unregisterReceiver(sdkReceiver);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
      // Only back is consumed here; it goes through goBack.
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
        goBack();
        return true;
      }
      // Every other key keeps the default handling.
      return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
      super.onPause();
      // The map view is paused and resumed in step with the activity.
      mapView.onPause();
    }

    @Override
    protected void onResume()
    {
      super.onResume();
      mapView.onResume();
    }
}
