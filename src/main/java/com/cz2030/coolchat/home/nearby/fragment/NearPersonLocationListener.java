/*
 * Handles each location fix. It copies the coordinates into the fragment first, because
 * saveLocation and loadNearPersons build their params from those fields, and then fires both
 * requests with the same point.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cz2030.coolchat.util.Logger;

public class NearPersonLocationListener implements BDLocationListener {
	final NearPersonFragment fragment;

	public NearPersonLocationListener(final NearPersonFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		fragment.longitude = location.getLongitude();
		fragment.latitude = location.getLatitude();
		Logger.debug("NearPersonFragment", fragment.longitude + "--经度--" + fragment.latitude + "--纬度--");
		fragment.saveLocation();
		fragment.loadNearPersons();
	}
}
