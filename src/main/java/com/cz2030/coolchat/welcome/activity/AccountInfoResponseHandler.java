/*
 * Handles the reply to the account-info request for AccountBindingActivity. On success it parses
 * the JSON body and stores Mobile and Email in the activity's static fields. It then sets
 * phoneBound or emailBound according to isChinaMobile. When the chosen value is non-empty, it
 * posts an update request whose reply arrives as a Message at activity.handler. A parse error or
 * an HTTP failure shows a connection-failure toast and finishes the activity.
 */
package com.cz2030.coolchat.welcome.activity;

import android.text.TextUtils;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人账户信息
 * 
 */
class AccountInfoResponseHandler extends TextHttpResponseHandler {

	final AccountBindingActivity activity;

	AccountInfoResponseHandler(AccountBindingActivity a) {
		activity = a;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		// The dismiss is wrapped so that a dialog or window state that throws here still lets the
		// response be processed.
		try {
			if (activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
		} catch (Exception e) {
		}
		Logger.verbose(activity.logTag, "返回码：" + arg0 + "  响应内容:" + arg2);
		JSONObject json;
		try {
			Logger.verbose(activity.logTag, arg2);
			json = new JSONObject(arg2);
			Logger.verbose(activity.logTag, json.toString());
			// getString throws JSONException when a key is missing, so a body without Mobile or
			// Email goes to the catch branch and closes the screen.
			AccountBindingActivity.phoneNumber = json.getString("Mobile");
			AccountBindingActivity.email = json.getString("Email");
			Logger.verbose(activity.logTag, AccountBindingActivity.phoneNumber);
			Logger.verbose(activity.logTag, AccountBindingActivity.email);
			// isChinaMobile picks which field decides binding: the phone number in that case, the
			// email otherwise.
			if (activity.isChinaMobile) {
				if (!TextUtils.isEmpty(AccountBindingActivity.phoneNumber)) {
					activity.phoneBound = true;
					RequestParams params = new RequestParams();
					params.put("Token", activity.token);
					params.put("UserId", AccountBindingActivity.userId);
					params.put("Type", 1);
					// The PostRequest is created and not kept; its result comes back only through
					// activity.handler.
					new PostRequest(
							"https://api-v2.service.example/User/updateBindPhone",
							params, activity.handler);
				} else {
					activity.phoneBound = false;
				}
			} else {
				if (!TextUtils.isEmpty(AccountBindingActivity.email)) {
					activity.emailBound = true;
					RequestParams params = new RequestParams();
					params.put("Token", activity.token);
					params.put("UserId", AccountBindingActivity.userId);
					params.put("Type", 1);
					new PostRequest(
							"https://api-v2.service.example/User/updateBindPhone",
							params, activity.handler);
				} else {
					activity.emailBound = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToastById(activity, R.string.connect_failuer_toast);
			activity.finish();
		}

	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		Logger.verbose(activity.logTag, "返回码：" + arg0 + "  响应内容:" + arg2);
		activity.loadingDialog.dismiss();
		ToastUtil.showToastById(activity, R.string.connect_failuer_toast);
		// Finishing after a failed lookup means the binding screen is never left open without
		// account data.
		activity.finish();
	}

}
