/*
 * Shows a toast for the map SDK's key-check failure and network-error broadcasts, using the owning
 * activity's context; the "permission check ok" action, though registered, is received and
 * ignored.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cz2030.coolchat.util.ToastUtil;

public class PlaceChoiceSdkReceiver extends BroadcastReceiver {
	final PlaceChoiceActivity activity;

	public PlaceChoiceSdkReceiver(PlaceChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("permission check error"))
			ToastUtil.showToast(activity.context, "百度地图 key 验证出错!");
		else if (action.equals("network error"))
			ToastUtil.showToast(activity.context, "网络出错!");
	}
}
