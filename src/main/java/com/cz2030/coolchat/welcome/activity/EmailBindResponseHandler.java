/*
 * Handles the reply to an email-binding submission from EmailVerificationActivity. IsSucc true
 * sends a follow-up update POST whose result arrives at that activity's handler. IsSucc false
 * toasts the server's Msg. An unparsable body or an HTTP failure shows the submit-failure toast
 * without leaving the screen.
 */
package com.cz2030.coolchat.welcome.activity;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EmailBindResponseHandler extends TextHttpResponseHandler {
	final EmailVerificationActivity activity;

	EmailBindResponseHandler(EmailVerificationActivity a) {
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
				RequestParams params=new RequestParams();
				params.put("Token", activity.token);
				// UserId comes from the static AccountBindingActivity.userId, not from this
				// activity, so it must have been set before this screen opened.
				params.put("UserId", AccountBindingActivity.userId);
				params.put("Type", 1);
				new PostRequest(
						"https://api-v2.service.example/User/updateBindPhone",
						params, activity.handler);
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
		Logger.verbose(activity.logTag, "返回码：" + arg0 + "  响应内容:" + arg2+"  错误信息:"+arg3.toString());
		ToastUtil.showToastById(activity, R.string.submit_info_fail);
	}

}
