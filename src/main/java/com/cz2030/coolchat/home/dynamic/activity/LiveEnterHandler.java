/*
 * Handles the access check reply. The channel opened is whatever selectedModel holds when the
 * reply arrives, and the tap that started the check set it. When what is -1 and arg1 is 0, the
 * timeout text is shown; any other failure shows a toast built from the message.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 进入直播频道权限的检测结果：有权限时打开直播播放界面
 */
class LiveEnterHandler extends Handler {
	final LiveActivity activity;

	LiveEnterHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (1 == msg.arg1) {
					ActivityNavigator.startActivityWithExtra(activity.context, LivePlayActivity.class,
							"model", activity.selectedModel);
				} else {
					ToastUtil.showToastFromMessage(activity.context, msg);
				}
				break;
			case -1:
				if (msg.arg1 == 0) {
					ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
				} else {
					ToastUtil.showToastFromMessage(activity.context, msg);
				}
				break;
			default:
				break;
		}
	}
}
