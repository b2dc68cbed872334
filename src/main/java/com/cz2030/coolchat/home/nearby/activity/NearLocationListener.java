/*
 * Baidu location callback for the nearby people screen: each fix stores longitude and latitude on
 * the activity, then saves that position and requests the nearby list, in that order.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class NearLocationListener implements BDLocationListener {

    final NearPersonActivity activity;

    /**
	 * 构造方法
	 * 
	 * @param activity 必须为{@link NearPersonActivity}的子类
	 */
	NearLocationListener(final NearPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.longitude = location.getLongitude();
        activity.latitude = location.getLatitude();

        // 保存当前位置
        activity.saveLocation();
        // 获取附近的人列表
        activity.loadNearPersons();
    }
}
