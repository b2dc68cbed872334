/*
 * Routes update results for the email-verification screen. When what is 0 and arg1 is 1, it
 * finishes any AccountBindingActivity still reachable through its static instance, then opens
 * login-or-register and closes this screen. arg1 values -101, -102 and -1 each show a toast from
 * the message, other arg1 values are ignored, and what -1 is only logged.
 */
package com.cz2030.coolchat.welcome.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

class EmailVerificationHandler extends Handler {
	final EmailVerificationActivity activity;

	EmailVerificationHandler(EmailVerificationActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 成功跳转到登录界面
			switch (msg.arg1) {
			case 1:// 请求成功
				// Finishing the binding screen here keeps it from remaining in the back stack
				// behind the login screen, since EmailVerifyResponseHandler opened this screen
				// without closing it.
				if (AccountBindingActivity.instance != null)
					AccountBindingActivity.instance.finish();
				ActivityNavigator.startActivityAndFinish(activity,
						LoginOrRegisterActivity.class);
				break;
			case -101:

				ToastUtil.showToastFromMessage(activity, msg);
				break;
			case -102:
				ToastUtil.showToastFromMessage(activity, msg);
				break;
			case -1:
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
