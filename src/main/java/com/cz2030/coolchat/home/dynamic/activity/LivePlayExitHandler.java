/*
 * Handles the reply to the leave-live update. It logs only what and arg1, then finishes the
 * activity whatever the result, so a failed update never keeps the user on the screen.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.Logger;

/**
 * 离开直播时更新在线人数的结果：无论成功与否都关闭界面
 */
class LivePlayExitHandler extends Handler {
	final LivePlayActivity activity;

	LivePlayExitHandler(LivePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.debug("LivePlayActivity", "--离开直播--" + msg.what + "," + msg.arg1);
		activity.finish();
	}
}
