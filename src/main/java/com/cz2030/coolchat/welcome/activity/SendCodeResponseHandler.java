/*
 * Handles the reply to a send-code request from EmailVerificationActivity. On IsSucc true it
 * starts a 120-second countdown that locks the resend text and shows a success toast; otherwise it
 * toasts Msg. Unparsable replies and HTTP failures show the submit-failure toast.
 */
package com.cz2030.coolchat.welcome.activity;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseHandler extends TextHttpResponseHandler {
	final EmailVerificationActivity activity;

	SendCodeResponseHandler(EmailVerificationActivity a) {
		activity = a;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		activity.loadingDialog.dismiss();
		JSONObject json;
		try {
			json = new JSONObject(arg2);
			Logger.warn(activity.logTag, json.toString());
			boolean isSuccess = json.getBoolean("IsSucc");
			String msg = json.getString("Msg");
			if (isSuccess) {
				// 120000 ms with 1000 ms ticks shows roughly 119s, 118s and so on down on
				// timeTextView; a new timer replaces the field's reference, and an earlier one is
				// not cancelled here.
				activity.countDownTimer = new VerifyCodeCountDownTimer(activity, 120000,
						1000);
				activity.countDownTimer.start();
				ToastUtil.showToast(AppApplication.getInstance(), "发送成功！");
			} else {
				ToastUtil.showToast(AppApplication.getInstance(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToastById(activity, R.string.submit_info_fail);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		activity.loadingDialog.dismiss();
		Logger.verbose(activity.logTag, "返回码：" + arg0 + "  响应内容:" + arg2);
		ToastUtil.showToastById(activity, R.string.submit_info_fail);
	}

}
