/*
 * Opens the search result profile for a found user. On success it reads userId, nickName and photo
 * from the JSON reply, passes them to SearchFriendInfo as "userid", "nickname" and "photo", and
 * finishes the current screen. Otherwise it shows a toast built from the message.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.util.ToastUtil;

class OtherInfoSearchHandler extends Handler {
	final OtherInformationActivity activity;

	OtherInfoSearchHandler(OtherInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Handler's own handleMessage does nothing, so this call has no effect on the result.
		super.handleMessage(message);
		switch (message.what) {
			case 0 :
				if (message.arg1 == 1) {
					com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON
							.parseObject(message.obj.toString());
					Intent intent = new Intent(this.activity, SearchFriendInfo.class);
					intent.putExtra("userid", json.getString("userId"));
					intent.putExtra("nickname", json.getString("nickName"));
					intent.putExtra("photo", json.getString("photo"));
					this.activity.startActivity(intent);
					this.activity.finish();
				} else {
					ToastUtil.showToastFromMessage(this.activity, message);
				}
			default :
		}
	}
}
