/*
 * Routes network replies for nearby list screens to the owning BaseNearbyActivity. A successful,
 * non-empty body (what 0, arg1 1) goes to startLocalLoad; failures (what -1) and unsuccessful
 * replies go to dispatchMessage.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

class BaseNearbyHandler extends Handler {
	final BaseNearbyActivity activity;

	BaseNearbyHandler(BaseNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		Log.i("zyingyong", message.toString());
		switch (message.what) {
			case -1 :
				this.activity.dispatchMessage(message);
				break;
			case 0 :
				if (message.arg1 == 1) {
					String response = message.obj.toString();
					// An empty body is dropped silently, so no list update and no dispatchMessage
					// happen for it.
					if (!TextUtils.isEmpty(response)) {
						this.activity.startLocalLoad(response);
					}
				} else {
					this.activity.dispatchMessage(message);
				}
			default :
		}
	}
}
