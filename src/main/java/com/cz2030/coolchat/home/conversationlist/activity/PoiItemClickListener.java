/*
 * Makes a tapped row of the place list the current choice. It marks the row selected, stores its
 * location and address in lastLatLng and address, which the send button reads, then pans the map
 * there and draws one marker.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.PoiInfo;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final PlaceChoiceActivity activity;

    PoiItemClickListener(PlaceChoiceActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.poiAdapter.setSelected(position);
        // Clearing first removes the earlier marker, so only the new one is shown.
        activity.baiduMap.clear();

        PoiInfo info = (PoiInfo) activity.poiAdapter.getItem(position);
        activity.lastLatLng = info.location;
        activity.address = info.address;

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(activity.lastLatLng);
        activity.baiduMap.animateMapStatus(update);
        activity.updateMarkerImage(activity.markerImage);
        activity.addMarker(activity.lastLatLng, activity.markerIcon, 0.5F, 0.5F);
    }
}
