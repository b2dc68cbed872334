/*
 * Handles the place picker's back and send buttons; any other view id is ignored. Send packs
 * lastLatLng's latitude and longitude and the current address into a Bundle for sendLocation.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Bundle;
import android.view.View;

import com.cz2030.coolchat.R;

class PlaceChoiceClickListener implements android.view.View.OnClickListener {
    final PlaceChoiceActivity activity;

    PlaceChoiceClickListener(PlaceChoiceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.btn_back:
                activity.goBack();
                return;
            case R.id.btn_location_send:
                Bundle bundle = new Bundle();
                // Relies on lastLatLng being non-null. Within these files it is set by
                // GeoCoderResultListener and PoiItemClickListener.
                bundle.putDouble("latitude", activity.lastLatLng.latitude);
                bundle.putDouble("longitude", activity.lastLatLng.longitude);
                bundle.putString("address", activity.address);
                activity.sendLocation(bundle);
                break;
        }
    }
}
