/*
 * Opens an info window with the activity's address text above a map marker when the marker is
 * clicked.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.cz2030.coolchat.R;

/**
 * Marker点击事件
 * 
 */
class PlaceMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final PlaceShowActivity activity;

	PlaceMarkerClickListener(PlaceShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The popup is inflated with no parent because the map's InfoWindow holds it, not a view
		// group.
		View popupContent = activity.getLayoutInflater().inflate(R.layout.view_map_popup_layout, null);
		TextView content = (TextView) popupContent.findViewById(R.id.popupText);
		content.setText(activity.address);
		LatLng latLng = marker.getPosition();
		// The window is placed at the marker's position with -40 as the InfoWindow's vertical
		// offset, and it is stored on the activity.
		activity.infoWindow = new InfoWindow(popupContent, latLng, -40);
		activity.baiduMap.showInfoWindow(activity.infoWindow);
		// Returning true tells the map the click was handled.
		return true;
	}
}
