/*
 * Receives the reply to saveLocation's request. what 0 only logs, and what -1 shows a toast built
 * from the message and logs. Any other code is ignored, so a save result never touches the list.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

class LocationHandler extends Handler{
	final NearPersonFragment fragment;
	
	LocationHandler(final NearPersonFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Logger.debug("NearPersonFragment", "LocationHandler success!!");
			break;
		case -1:
			ToastUtil.showToastFromMessage(AppApplication.getInstance(), msg);
			Logger.debug("NearPersonFragment", "LocationHandler fail, please check it!!");
			break;			
		default:
			break;
		}
	}
}
