/*
 * Handles the result of a scan lookup on this handler's thread. A successful lookup opens the
 * friend info screen with details from the returned JSON, and an error shows a toast built from
 * the message.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.home.contactlist.activity.SearchFriendInfo;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 显示扫描结果
 */
class SweepResultHandler extends Handler {
	final SweepActivity activity;

	SweepResultHandler(SweepActivity sweepActivity) {
		this.activity = sweepActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 0 is handled, and within it arg1 selects the result.
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 1) {//成功
				// msg.obj is turned to a string and parsed as JSON, so it must hold text with
				// userId, nickName and photo fields.
				com.alibaba.fastjson.JSONObject jobj = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
				Intent intent = new Intent(this.activity, SearchFriendInfo.class);
				intent.putExtra("userid", jobj.getString("userId"));
				intent.putExtra("nickname", jobj.getString("nickName"));
				intent.putExtra("photo", jobj.getString("photo"));
				this.activity.startActivity(intent);
			} else if (msg.arg1 == -1) {//错误
				// Any arg1 other than 1 or -1 does nothing.
				ToastUtil.showToastFromMessage(this.activity, msg);
			}
			break;
		default:
			break;
		}
	}
}
