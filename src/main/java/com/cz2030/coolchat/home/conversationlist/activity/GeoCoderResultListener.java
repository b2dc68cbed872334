/*
 * Receives Baidu geocoder results for PlaceChoiceActivity. A successful reverse lookup rebuilds
 * the place list with an entry for the looked-up point first, then any nearby POIs from the
 * result. It then selects that first entry, clears the map, hides the progress bar and records the
 * point and its address as the current choice. Forward geocode results and failed reverse lookups
 * change nothing.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCoderResultListener implements OnGetGeoCoderResultListener {
    final PlaceChoiceActivity activity;

    GeoCoderResultListener(PlaceChoiceActivity activity) {
        this.activity = activity;
    }

    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
        }
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // This first entry has an empty name and stands for the exact looked-up point, so
            // position 0 always exists after a success.
            PoiInfo info = new PoiInfo();
            info.address = result.getAddress();
            info.location = result.getLocation();
            info.name = "";
            activity.poiInfos.clear();
            activity.poiInfos.add(info);

            if (result.getPoiList() != null) {
                activity.poiInfos.addAll(result.getPoiList());
            }

            activity.poiAdapter.setSelected(0);
            activity.listView.setSelection(0);
            activity.baiduMap.clear();
            activity.progressBar.setVisibility(View.GONE);
            activity.updateMarkerImage(activity.markerImage);
            activity.lastLatLng = result.getLocation();
            activity.address = result.getAddress();

        }
    }
}
