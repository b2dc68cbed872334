/*
 * Handles the real-name verification reply on the main thread. It closes the loading dialog first.
 * On success it swaps the unverified layout for the verified one and fills it with the submitted
 * ID card, the name and the current time.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import com.cz2030.coolchat.util.DefaultValues;
class NameAuthenticationHandler extends Handler {
	final NameAuthenticationActivity activity;

	NameAuthenticationHandler(NameAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			activity.loadingDialog.dismiss();
			// 请求实名验证后的标志
			Logger.debug(activity.tag, msg.toString());
			// 根据服务器返回的关键字进行处理
			switch (msg.arg1) {
			// The displayed values come from the activity's idCard and realName fields, not from
			// the reply. Those fields must therefore still hold what was submitted.
			case 1: {
				ToastUtil.showToastById(activity,R.string.submit_info_success);
				activity.noAuthLayout.setVisibility(View.GONE);
				activity.authedLayout.setVisibility(View.VISIBLE);
				activity.idCardView.setText(activity.idCard);
				activity.nameView.setText(activity.realName);
				activity.timeView.setText(DefaultValues.currentTime());
				break;
			}
			// Codes -2, -3 and any other arg1 all show the server's message as a toast.
			case -2: {
				ToastUtil.showToastFromMessage(activity, msg);
				break;
			}
			case -3: {
				ToastUtil.showToastFromMessage(activity, msg);

				break;
			}
			// 其他错误
			default:
				ToastUtil.showToastFromMessage(activity, msg);

			}
			break;
		}
		case -1: {
			activity.loadingDialog.dismiss();
			ToastUtil.showToastById(activity, R.string.submit_info_fail);
			break;
		}
		}

	}

}
