/*
 * Uses JavaScript alert() calls from the registration page as a message channel. An alert of the
 * form "call createSign {json}" has its fields concatenated with a fixed suffix, MD5-hashed, and
 * returned to the page through javascript:setSign. Other texts starting with "call" are shown as a
 * toast. Every alert is cancelled and reported as handled, so no dialog appears.
 */
package com.cz2030.coolchat.welcome.activity;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterWebChromeClient extends WebChromeClient {
	final RegisterPersonalActivity activity;

	RegisterWebChromeClient(RegisterPersonalActivity a) {
		activity = a;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		if (message.startsWith("call") && message.length() >= 5) {
			// For example, "call createSign {...}" loses its first five characters, "call ",
			// leaving "createSign {...}"; the first space, at index 10, separates the command from
			// the JSON.
			String str = message.substring(5);
			int lastIndex = str.indexOf(" ");
			if (lastIndex >= 0 && str.substring(0, lastIndex).equals("createSign")) {
				try {
					// substring(lastIndex) keeps the leading space, which JSONObject skips as
					// whitespace; a missing key throws and leaves the page without a sign.
					JSONObject json = new JSONObject(str.substring(lastIndex));
					String nickName = json.getString("nickName");
					String mobile = json.getString("mobile");
					String psw = json.getString("psw");
					String servhall = json.getString("servHall");
					String eids = json.getString("eids");
					 // The signed text is nickName, mobile, psw, servHall and eids joined in that
					 // order without separators, followed by the suffix, so the page must supply
					 // the same values for the sign to match.
					 String sign = nickName + mobile + psw + servhall+ eids+ "SIGN_SALT_PLACEHOLDER";
					sign = ImageUrlUtil.md5(sign);
					Log.d("reg", sign);
					activity.webView.loadUrl("javascript:setSign(\"" + sign + "\");");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else
				ToastUtil.showToast(activity, str);
		}
		// Cancelling the result and returning true stops the WebView from showing its own dialog,
		// including for alerts that do not start with "call".
		result.cancel();
		return true;
	}

}
