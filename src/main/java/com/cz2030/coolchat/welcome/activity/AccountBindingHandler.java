/*
 * Reacts to messages that update requests post to the account-binding screen. When what is 0 and
 * arg1 is 1, it opens the login-or-register screen and closes this one. Any other arg1 shows a
 * toast built from the message, and what -1 is only logged.
 */
package com.cz2030.coolchat.welcome.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.util.Logger;

class AccountBindingHandler extends Handler {
	final AccountBindingActivity activity;

	AccountBindingHandler(AccountBindingActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 成功跳转到登录界面
			switch (msg.arg1) {
			case 1:// 请求成功
				ActivityNavigator.startActivityAndFinish(activity,
						LoginOrRegisterActivity.class);
				break;
			default:
				ToastUtil.showToastFromMessage(activity, msg);
				break;
			}
			break;
		case -1:
			Logger.debug(activity.logTag, "更新失败。。。");
			break;
		}
	}
}
