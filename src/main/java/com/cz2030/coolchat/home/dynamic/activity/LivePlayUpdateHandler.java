/*
 * Logs the result of the join-live update. Success requires both what 0 and arg1 1. Every other
 * combination is logged as a warning with msg.obj appended, and the screen is not affected.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.Logger;

/**
 * 进入直播时更新在线人数的结果，只记录日志
 */
class LivePlayUpdateHandler extends Handler {
	final LivePlayActivity activity;

	LivePlayUpdateHandler(LivePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && msg.arg1 == 1) {
			Logger.debug("LivePlayActivity", "--进入直播--");
		} else {
			Logger.warn("LivePlayActivity", "--更新在线人数失败--" + msg.obj);
		}
	}
}
