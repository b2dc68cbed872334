/*
 * Feeds each Baidu location fix into PlaceChoiceActivity. It sets the my-location data on the map
 * and stores the fix as mapCenter. On the first fix only, it also pans the map there and starts a
 * reverse geocode of that point.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MyLocationListener implements BDLocationListener {
    final PlaceChoiceActivity activity;

    MyLocationListener(PlaceChoiceActivity activity) {
        this.activity = activity;
    }

    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // Fixes that arrive while mapView is null are dropped.
        if (activity.mapView == null) {
            return;
        }

        // Accuracy is passed as 0 whatever the fix reports; direction, latitude and longitude come
        // from the fix.
        MyLocationData data = (new MyLocationData.Builder()).accuracy(0.0F).direction(location.getDirection()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(data);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        activity.mapCenter = new LatLng(latitude, longitude);

        // only center the map and look up the address on the first fix
        if (activity.firstLocate) {
            // Cleared before the pan, so later fixes only update the location data and mapCenter.
            activity.firstLocate = false;
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(activity.mapCenter);
            activity.baiduMap.animateMapStatus(update);
            activity.geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(activity.mapCenter));
        }

    }
}
