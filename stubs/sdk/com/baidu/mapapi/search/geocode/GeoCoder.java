// Stand-in for the Baidu geocoding service: answers from the coordinates asked about and the city in system property stub.location.city, on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) {
            return false;
        }
        // Every point gets the same city, with its coordinates as the address, while the Baidu SDK
        // looks the point up through its online geocoding service.
        String city = System.getProperty("stub.location.city", "北京市");
        PoiInfo poi = new PoiInfo();
        poi.name = city;
        poi.address = String.format(Locale.US, "%s (%.6f, %.6f)", city, point.latitude, point.longitude);
        poi.location = point;
        List<PoiInfo> poiList = new ArrayList<PoiInfo>();
        poiList.add(poi);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, poi.address, poiList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
